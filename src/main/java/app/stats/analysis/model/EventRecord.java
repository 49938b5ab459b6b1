/*
 * One logged event, stored as ContentValues for the event table, rebuilt from a cursor row, and
 * turned into JSON for output. The attributes text stays raw in storage and is parsed only in
 * toJson: tag "olympic" treats it as JSON text, while any other tag splits it as a flat comma list
 * of key and value items, lifting out one bracketed list segment first.
 */
package app.stats.analysis.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {

    private String sessionId;
    private String date;// 日期
    private String time;// 时间
    private String eventId;// 事件Id
    private String tag;// 事件标签
    private String attributes;// 事件附带属性键值对
    /**
     * Marker put in place of the bracketed segment so that the commas inside it do not split it.
     */
    private String placeholder = "####";
    /**
     * The bracketed segment, brackets included, that the placeholder stands for.
     */
    private String complexAttributes; //包含List的data

    public ContentValues toContentValues() {
        ContentValues contentValue = new ContentValues();
        contentValue.put("session_id", this.sessionId);
        contentValue.put("date", this.date);
        contentValue.put("time", this.time);
        contentValue.put("event_id", this.eventId);
        contentValue.put("tag", this.tag);
        contentValue.put("attributes", this.attributes);
        return contentValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 把attributes字符串转成Json
     */
    private JSONObject parseAttributes() {
        JSONObject jsonAttributes = new JSONObject();
        if (TextUtils.isEmpty(this.attributes)) {
            return jsonAttributes;
        }
        // Drops the first and last characters and all spaces; for example "{a, 1, b, [x, y]}"
        // becomes "a,1,b,[x,y]".
        this.attributes = this.attributes.substring(1, this.attributes.length() - 1).replace(" ", "");
        // Only the first [ and the first ] are used, so a single list segment is supported; in the
        // example complexAttributes becomes "[x,y]" and attributes becomes "a,1,b,####".
        if (this.attributes.contains("[") && (this.attributes.indexOf("[") < this.attributes.indexOf("]"))) {
                this.complexAttributes = this.attributes.substring(this.attributes.indexOf("["), this.attributes.indexOf("]") + 1);
        }
        if (!TextUtils.isEmpty(this.complexAttributes)) {
            this.attributes = this.attributes.replace(this.complexAttributes, this.placeholder);
        }
        String[] attrs = this.attributes.split(",");
        try {
            // Items are taken in pairs, even index as key and the next as value, so a trailing odd
            // item is dropped; the example yields a:"1" and b:"[x,y]", the list kept as a string.
            for (int i = 0; i < attrs.length / 2; i++) {
                if (this.placeholder.equals(attrs[2 * i + 1])) {
                    //分析出这个是含有List的数据
                    jsonAttributes.put(attrs[2 * i], complexAttributes);
                }else {
                    jsonAttributes.put(attrs[2 * i], attrs[2 * i + 1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonAttributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", this.sessionId);
            jsonObject.put("date", this.date);
            jsonObject.put("time", this.time);
            jsonObject.put("event_id", this.eventId);
            // A null or empty tag leaves the tag key out of the output.
            if (!TextUtils.isEmpty(tag)) {
                jsonObject.put("tag", this.tag);
            }
            // For tag olympic the stored text must be valid JSON; otherwise the JSONException
            // skips the attributes key and is only logged.
            if (!TextUtils.isEmpty(tag) && "olympic".equals(tag)) {
                jsonObject.put("attributes", new JSONObject(this.attributes));
            } else {
                jsonObject.put("attributes", this.parseAttributes());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void readCursor(Cursor cursor) {
        this.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
        this.date = cursor.getString(cursor.getColumnIndex("date"));
        this.time = cursor.getString(cursor.getColumnIndex("time"));
        this.eventId = cursor.getString(cursor.getColumnIndex("event_id"));
        this.tag = cursor.getString(cursor.getColumnIndex("tag"));
        this.attributes = cursor.getString(cursor.getColumnIndex("attributes"));
    }

}
