/*
 * Tables that subclass this supply their column list through getFieldInfo(), and getFields()
 * passes that through. isEmpty counts a table's rows through the app database.
 */
package cn.com.galvevio.sports.db;

import android.database.Cursor;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * Base of the tables that give their columns as getFieldInfo(): a DatabaseTable whose fields are
 * that column list, created by SportsDatabaseHelper like the others.
 */
public abstract class AbsTable extends DatabaseTable {

    public abstract String getFieldInfo();

    @Override
    public String getFields() {
        return getFieldInfo();
    }

    /** True when the table has no row. */
    public static boolean isEmpty(String tableName) {
        Cursor cursor = null;
        try {
            // The table name is joined into the SQL text, so it must be a plain table name.
            cursor = SportsApp.getDatabase().getDatabase().rawQuery("select count(*) from " + tableName, null);
            // An empty result or a count of 0 both give true; for example, a table with 3 rows
            // gives false.
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        } finally {
            // The cursor is closed in finally, so it is released even when the query or read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
