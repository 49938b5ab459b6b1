/*
 * Static helpers for the terminate table, whose rows carry a session id, date, time and an INTEGER
 * duration, the one non-text column among these tables; queries and deletes target every session
 * other than the one passed in.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// 用于统计app自己当次session的访问时长的切片日志表
public class TerminateTable extends DatabaseTable {
    public static void deleteExceptSession(SQLiteDatabase db, String sessionId) {
        db.execSQL("delete from terminate where session_id != ?", new Object[]{String.valueOf(sessionId)});
    }

    public static Cursor queryExceptSession(SQLiteDatabase db, String sessionId) {
        // The caller must close the returned cursor; its columns match the ones
        // SessionDurationRecord.readCursor looks up.
        return db.rawQuery("select * from terminate where session_id != ?", new String[]{String.valueOf(sessionId)});
    }

    @Override
    public String columnDefinitions() {
        StringBuilder builder = new StringBuilder();
        builder.append("session_id").append(" TEXT, ");// unique_sessionId
        builder.append("date").append(" TEXT, ");// 日期
        builder.append("time").append(" TEXT, ");// 时间
        builder.append("duration").append(" INTEGER, ");// sessionId访问时长持续时间
        return builder.toString();
    }

    @Override
    public String getTableName() {
        return "terminate";
    }

    public static long insert(SQLiteDatabase db, ContentValues value) {
        return db.insert("terminate", null, value);
    }
}
