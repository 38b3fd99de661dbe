/*
 * Keeps string settings as key/value rows in the SQLite table ConfigurationTable, behind one
 * shared instance. Reads query by key and return the first row's value, or null when there is
 * none. Writes first count the rows for the key, then either update them or insert a new row, so
 * repeated puts of the same key keep a single row. The database handle is fetched lazily from
 * DBSingleton on the first query.
 */
package com.melveren.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melveren.storage.DBSingleton;

public class LocalConfigDao {


    private static LocalConfigDao dao = new LocalConfigDao();

    private LocalConfigDao() {

    }

    public static LocalConfigDao getDao() {
        return dao;
    }

    private SQLiteDatabase db;

    private SQLiteDatabase getDb() {
        if (db == null) {
            db = DBSingleton.getInstance().getDb();
        }
        return db;
    }


    private String[] projection = {
            "key",
            "value"
    };

    private String getDefaultSelection(){
       return "key = ?";
    }

    private String[] getDefaultSelectionValues(String key){
        return new String[] {key};
    }

    /**
     * Uses the db field directly, so it depends on selectQuery having already set it through
     * getDb, as putConfig does.
     */
    private void insertConfig(String key, String value){
        ContentValues values = new ContentValues();
        values.put("key",
                key);
        values.put("value", value);
        db.insert("ConfigurationTable", null, values);
    }

    private Cursor selectQuery(String key){
        Cursor c = getDb().query(
                "ConfigurationTable",  // The table to query
                projection,                               // The columns to return
                getDefaultSelection(),                                // The columns for the WHERE clause
                getDefaultSelectionValues(key),                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );
        return c;
    }

    /**
     * Like insertConfig, it reads the field directly and relies on an earlier selectQuery having
     * set it.
     */
    private void updateConfig(String key, String value){
        ContentValues values = new ContentValues();
        values.put("value", value);
        db.update("ConfigurationTable", values, getDefaultSelection(), getDefaultSelectionValues(key));
    }

    public String getConfig(String key) {
        Cursor cursor = selectQuery(key);
        try {
            // A key with no match gives null; otherwise only the first row's value is read.
            if (cursor.getCount() == 0) {
                return null;
            }
            int pos = cursor.getColumnIndex("value");
            cursor.moveToFirst();
            return cursor.getString(pos);
        } finally {
            cursor.close();
        }
    }

    /**
     * For example, the first putConfig for a key finds count 0 and inserts; a later one finds 1
     * and updates the value in place.
     */
    public void putConfig(String key, String value) {
        Cursor c = selectQuery(key);
        int count = c.getCount();
        // The cursor is closed before writing, since only its row count is needed.
        c.close();
        if (count > 0) {
            updateConfig(key, value);
        } else {
            insertConfig(key, value);
        }
    }
}
