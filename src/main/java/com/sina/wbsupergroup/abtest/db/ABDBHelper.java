/*
 * Stores AB-test strings in a SQLite table of text key and value columns, opening a writable
 * database as soon as it is constructed, which first runs onCreate or onUpgrade when needed.
 * insert deletes any rows for the key and then adds one, so each key holds a single row. get
 * returns null for an empty key or a failed read, an empty string when the key has no row, and the
 * stored value otherwise.
 */
package com.sina.wbsupergroup.abtest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class ABDBHelper extends SQLiteOpenHelper {
    public static final String db_name = "st_ab.db";

    public static final String ab_table_name = "st_ab_table";

    private SQLiteDatabase writableDatabase;

    public ABDBHelper(Context context, int version) {
        super(context, db_name, null, version);
        writableDatabase = getWritableDatabase();
    }

    private void createTable(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so one row per key depends on insert
        // deleting before adding.
        String sql = "create table " + ab_table_name + " ( ab_key text, ab_value text)";
        safeExecSQL(db, sql);
    }

    private void deleteTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS " + ab_table_name;
        safeExecSQL(db, sql);
    }

    private void add(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("ab_key", key);
        values.put("ab_value", value);
        writableDatabase.insert(ab_table_name, null, values);
    }

    private void del(String key) {
        String[] whereArgs = new String[1];
        whereArgs[0] = key;
        writableDatabase.delete(ab_table_name, "ab_key = ?", whereArgs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored config is lost until it is saved
        // again.
        deleteTable(db);
        createTable(db);
    }

    public String get(String key) {

        if (TextUtils.isEmpty(key))
            return null;

        Cursor cursor = writableDatabase.query(ab_table_name, new String[] {"ab_value"},
                "ab_key = ?", new String[] {key}, null, null, null, null);

        if (cursor == null)
            return null;

        try {
            cursor.moveToFirst();
        } catch (Exception e) {
            try {
                cursor.close();
            } catch (Exception w) {

            }
            return null;
        }

        String result = "";
        if (!cursor.isAfterLast()) {
            result = cursor.getString(cursor.getColumnIndex("ab_value"));
        }
        cursor.close();
        return result;
    }

    public void insert(String key, String value) {
        del(key);
        add(key, value);
    }

    private void safeExecSQL(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
