/*
 * One duration slice of a session, carried between the terminate table and JSON: toContentValues
 * writes session_id, date, time and duration for insert, readCursor loads the same four columns,
 * and toJson emits them under the same names.
 */
package app.stats.analysis.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionDurationRecord {
    private String sessionId;// unique_sessionId
    private String date;// 日期
    private String time;// 时间
    /**
     * Stays 0 until setDuration is called, so a record built without it stores and reports a zero
     * duration; it is written to the INTEGER duration column.
     */
    private long duration;// sessionId访问时长持续时间

    public ContentValues toContentValues() {
        ContentValues contentValue = new ContentValues();
        contentValue.put("session_id", this.sessionId);
        contentValue.put("date", this.date);
        contentValue.put("time", this.time);
        contentValue.put("duration", this.duration);
        return contentValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", this.sessionId);
            jsonObject.put("date", this.date);
            jsonObject.put("time", this.time);
            jsonObject.put("duration", this.duration);
        } catch (JSONException e) {
            // Errors are only logged; the object built so far is returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void readCursor(Cursor cursor) {
        this.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));// unique_sessionId
        this.date = cursor.getString(cursor.getColumnIndex("date"));// 日期
        this.time = cursor.getString(cursor.getColumnIndex("time"));// 时间
        // Read with getLong to match the INTEGER column and the long field.
        this.duration = cursor.getLong(cursor.getColumnIndex("duration"));// sessionId访问时长持续时间
    }

}
