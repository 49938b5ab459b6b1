/*
 * Reports whether a named table exists by scanning every table name listed in sqlite_master.
 */
package com.ellevel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class DBTableUtils {
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        if (db == null) {
            return false;
        }
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select name from sqlite_master where type='table' ", null);
            while (cursor.moveToNext()) {
                String string = cursor.getString(0);
                // The match is exact and case-sensitive; a null database, an empty name or any
                // exception during the scan yields false.
                if (string.equals(tableName)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
