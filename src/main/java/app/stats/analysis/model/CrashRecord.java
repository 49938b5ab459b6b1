/*
 * Holds one crash entry and moves it between three forms: toContentValues for inserting into the
 * crash table, readCursor for loading a row back, and toJson for output, all keyed by date, time
 * and report.
 */
package app.stats.analysis.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashRecord {

    private String date;// 日期
    private String time;// 时间
    private String report;// 报告

    public ContentValues toContentValues() {
        ContentValues contentValue = new ContentValues();
        contentValue.put("report", this.report);
        contentValue.put("date", this.date);
        contentValue.put("time", this.time);
        return contentValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("report", this.report);
            jsonObject.put("date", this.date);
            jsonObject.put("time", this.time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void readCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("date");
        // A NULL column leaves the field untouched, so a reused instance keeps its earlier value
        // for that column.
        if (!cursor.isNull(index)) {
            this.date = cursor.getString(index);
        }
        index = cursor.getColumnIndex("time");
        if (!cursor.isNull(index)) {
            this.time = cursor.getString(index);
        }

        index = cursor.getColumnIndex("report");
        if (!cursor.isNull(index)) {
            this.report = cursor.getString(index);
        }
    }
}
