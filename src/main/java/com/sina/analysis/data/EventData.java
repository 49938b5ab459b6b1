/*
 * Holds one recorded event as strings and moves it between a SQLite row and upload JSON.
 * getContentValues writes six columns for an insert, and parse reads them back from a cursor.
 * toJSONObject builds the outgoing object and turns the stored attributes text into a nested
 * object, either by direct JSON parsing or by the comma splitting in getAttrsJSONObject.
 */
package com.sina.analysis.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {
	private String session_id;
	private String date;
	private String time;
	private String event_id;
	private String attributes;
	private String tag;
	private String subStr;
	
	/**
	 * Placeholder that stands in for the bracketed part of attributes while the text is split on
	 * commas, so commas inside the brackets do not break the key/value pairs.
	 */
	private String replaceStr = "####";
	
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("session_id", session_id);
		cv.put("date", date);
		cv.put("time", time);
		cv.put("event_id", event_id);
		cv.put("tag", tag);
		cv.put("attributes", attributes);
		return cv;
	}
	
	/**
	 * Reads the row the cursor currently points at, so the caller must have moved the cursor onto
	 * a row first.
	 */
	public void parse(Cursor c) {
		this.session_id = c.getString(c.getColumnIndex("session_id"));
		this.date = c.getString(c.getColumnIndex("date"));
		this.time = c.getString(c.getColumnIndex("time"));
		this.event_id = c.getString(c.getColumnIndex("event_id"));
		this.tag = c.getString(c.getColumnIndex("tag"));
		this.attributes = c.getString(c.getColumnIndex("attributes"));
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}
	
	public JSONObject toJSONObject(){
		JSONObject item = new JSONObject();
		try {
			item.put("session_id", session_id);
			item.put("date", date);
			item.put("time", time);
			item.put("event_id", event_id);
			if (!TextUtils.isEmpty(tag)) {
				item.put("tag", tag);
			}
			// With tag olympic, the attributes text must already be valid JSON. If parsing fails,
			// control jumps to the empty catch and attributes is left out of the returned object.
			if (!TextUtils.isEmpty(tag) && "olympic".equals(tag)) {
				item.put("attributes", new JSONObject(attributes));
			} else {
				item.put("attributes", getAttrsJSONObject());
			}
		} catch (JSONException e) {
		}
		return item;
	}
	/**
	 * 将attrs string 转换为jsonobject
	 */
	private JSONObject getAttrsJSONObject(){
		JSONObject jo = new JSONObject();
		if(!TextUtils.isEmpty(attributes))
		{
			// Example: "{a, 1, b, [x, y]}" loses its first and last characters and all spaces,
			// giving "a,1,b,[x,y]". Then "[x,y]" is swapped for ####, and the split yields a→1 and
			// b→[x,y]. An odd trailing item is dropped because the loop runs length/2 times. The
			// stripped text is stored back into attributes.
			attributes=attributes.substring(1, attributes.length()-1).replace(" ","");
			if(attributes.contains("[")&&attributes.indexOf("[")<attributes.indexOf("]"))
			    subStr=attributes.substring(attributes.indexOf("["),attributes.indexOf("]")+1);
			if(!TextUtils.isEmpty(subStr))
				attributes=attributes.replace(subStr, replaceStr);
			String[]ats=attributes.split(",");
			try{
				for(int i=0;i<ats.length/2;i++){
					if(replaceStr.equals(ats[2*i+1]))
					  jo.put(ats[2*i], subStr);
					else
					  jo.put(ats[2*i], ats[2*i+1]);
				}
			}catch(JSONException e){}
		}
		return jo;
	}
}
