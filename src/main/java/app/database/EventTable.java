/*
 * Static helpers for the event table, which stores one row per logged event with its session,
 * timestamp, id, tag and raw attribute text; rows are read or cleared for every session except the
 * given one.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EventTable extends DatabaseTable {
    public static void deleteExceptSession(SQLiteDatabase db, String sessionId) {
        // String.valueOf turns a null id into the text "null"; rows whose session_id is NULL never
        // satisfy != in SQL, so they are neither deleted nor returned.
        db.execSQL("delete from event where session_id != ?", new Object[]{String.valueOf(sessionId)});
    }

    public static Cursor queryExceptSession(SQLiteDatabase db, String sessionId) {
        return db.rawQuery("select * from event where session_id != ?", new String[]{String.valueOf(sessionId)});
    }


    @Override
    public String columnDefinitions() {
        StringBuilder builder = new StringBuilder();
        builder.append("session_id").append(" TEXT, ");// unique_sessionId
        builder.append("date").append(" TEXT, ");// 日期
        builder.append("time").append(" TEXT, ");// 时间
        builder.append("event_id").append(" TEXT, ");// 事件ID
        builder.append("tag").append(" TEXT, ");
        builder.append("attributes").append(" TEXT, ");// 自定义属性键值对
        builder.append("isComplex").append(" TEXT, ");// 是否有复杂attributes
        return builder.toString();
    }

    @Override
    public String getTableName() {
        return "event";
    }

    public static long insert(SQLiteDatabase db, ContentValues value) {
        return db.insert("event", null, value);
    }

}
