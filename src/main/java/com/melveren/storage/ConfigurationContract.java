/*
 * Names the configuration table and its key and value text columns, which SpaceTimeDb uses to
 * build its create statement.
 */
package com.melveren.storage;

import android.provider.BaseColumns;

public final class ConfigurationContract {

    public static abstract class ConfigurationEntry implements BaseColumns {
        public static final String TABLE_NAME = "ConfigurationTable";
        public static final String COLUMN_NAME_Key = "key";
        public static final String COLUMN_NAME_Value = "value";
    }
}
