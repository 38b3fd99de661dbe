/*
 * Holds one process-wide SpaceTimeDb helper and hands out its writable database; initialize must
 * run before getInstance.
 */
package com.melveren.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBSingleton {
    private static DBSingleton ourInstance;
    private SpaceTimeDb db;

    /**
     * Returns null until initialize has been called; each initialize call replaces the held
     * instance.
     */
    public static DBSingleton getInstance() {
        return ourInstance;
    }

    private DBSingleton(Context context) {
        db = new SpaceTimeDb(context);
    }

    public SQLiteDatabase getDb() {
        return db.getWritableDatabase();
    }

    public static void initialize(Context context) {
        ourInstance = new DBSingleton(context);
    }
}
