/*
 * SQLite open helper for the database file: it creates the configuration table on first open and,
 * on a version change, drops and recreates it.
 */
package com.melveren.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SpaceTimeDb extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "SpaceTime.db";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes all stored configuration
     * rows.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Only key and value columns are created, with no uniqueness rule, so the same key may be
     * stored more than once.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + ConfigurationContract.ConfigurationEntry.TABLE_NAME + " (" +
                    ConfigurationContract.ConfigurationEntry.COLUMN_NAME_Key + " TEXT, " +
                    ConfigurationContract.ConfigurationEntry.COLUMN_NAME_Value + " TEXT" +
                    ");";



    SpaceTimeDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ConfigurationContract.ConfigurationEntry.TABLE_NAME);

        // create fresh tables; old data is discarded
        onCreate(db);
    }
}
