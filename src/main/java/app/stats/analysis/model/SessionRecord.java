/*
 * One app launch for a session, carried between the launch table and JSON: toContentValues and
 * readCursor use the session_id, date and time columns, and toJson emits the same three keys.
 */
package app.stats.analysis.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRecord {

    private String sessionId;// unique_sessionId
    private String date;// 日期
    private String time;// 时间

    public ContentValues toContentValues() {
        ContentValues contentValue = new ContentValues();
        contentValue.put("session_id", this.sessionId);
        contentValue.put("date", this.date);
        contentValue.put("time", this.time);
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

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is swallowed without logging, unlike in the other record classes, and
        // the partly filled object is returned.
        try {
            jsonObject.put("session_id", this.sessionId);
            jsonObject.put("date", this.date);
            jsonObject.put("time", this.time);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    public void readCursor(Cursor cursor) {
        // Columns are looked up by name through getColumnIndex, so the cursor may come from select
        // * with any column order.
        this.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));// unique_sessionId
        this.date = cursor.getString(cursor.getColumnIndex("date"));// 日期
        this.time = cursor.getString(cursor.getColumnIndex("time"));// 时间
    }
}
