/*
 * Static helpers insert, read, count and clear rows of the crash table, whose date, time and
 * report TEXT columns come from columnDefinitions; the instance methods feed
 * DatabaseTable.getCreateSql when the schema is built.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CrashTable extends DatabaseTable {

    public static long deleteAll(SQLiteDatabase db) {
        // Passing a null where clause deletes every row of the table; the returned value is the
        // number of rows removed.
        return db.delete("crash", null, null);
    }

    public static Cursor queryAll(SQLiteDatabase db) {
        return db.rawQuery("select * from crash", null);
    }

    public static boolean isEmpty(SQLiteDatabase db) {
        return DatabaseTable.isTableEmpty(db, "crash");
    }

    @Override
    public String columnDefinitions() {
        StringBuilder builder = new StringBuilder();
        builder.append("date").append(" TEXT, ");
        builder.append("time").append(" TEXT, ");
        builder.append("report").append(" TEXT, ");
        return builder.toString();
    }

    @Override
    public String getTableName() {
        return "crash";
    }

    public static long insert(SQLiteDatabase db, ContentValues value) {
        return db.insert("crash", null, value);
    }
}
