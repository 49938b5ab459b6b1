/*
 * Static helpers for the launch table of session_id, date and time rows, with the same insert,
 * query and delete shape as the event and terminate tables, plus a count that checks whether rows
 * from other sessions remain.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// 用于统计app被唤起的logTable
public class LaunchTable extends DatabaseTable {

    public static void deleteExceptSession(SQLiteDatabase db, String sessionId) {
        db.execSQL("delete from launch where session_id != ?", new Object[]{String.valueOf(sessionId)});
    }

    public static Cursor queryExceptSession(SQLiteDatabase db, String sessionId) {
        return db.rawQuery("select * from launch where session_id != ?", new String[]{String.valueOf(sessionId)});
    }

    @Override
    public String columnDefinitions() {
        StringBuilder builder = new StringBuilder();
        builder.append("session_id").append(" TEXT, ");// unique_sessionId
        builder.append("date").append(" TEXT, ");// 日期
        builder.append("time").append(" TEXT, ");// 时间
        return builder.toString();
    }

    @Override
    public String getTableName() {
        return "launch";
    }

    /**
     * Hides the static DatabaseTable.isTableEmpty with the same parameter types but a different
     * meaning: the string is a session id, and the result is true only when no row belongs to
     * another session, NULL session_id rows not being counted.
     */
    public static boolean isTableEmpty(SQLiteDatabase db, String sessionId) {
        Cursor cursor = db.rawQuery("select count(*) from launch where session_id != ?", new String[]{String.valueOf(sessionId)});
        boolean result = cursor.moveToFirst() && cursor.getInt(0) == 0;
        cursor.close();
        return result;
    }

    public static long insert(SQLiteDatabase db, ContentValues value) {
        return db.insert("launch", null, value);
    }
}
