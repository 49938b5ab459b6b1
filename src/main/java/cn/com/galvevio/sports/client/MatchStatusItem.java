/*
 * Holds one match's status, status_cn, Score1, Score2, period and period_cn and moves them between
 * a JSON stream, a database Cursor and ContentValues. The JsonReader constructor fills the fields
 * from one status object, the Cursor constructor reads a stored row, and getContentValues writes
 * back under the same seven column names, so a row written from one item reads back into the same
 * fields.
 */
package cn.com.galvevio.sports.client;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.galvevio.utils.JsonReader;
import cn.com.galvevio.utils.JsonReader.JsonToken;

import java.io.IOException;

public class MatchStatusItem {
	private String livecast_id;// data item's id
	private String status;
	private String status_cn;
	private String Score1;
	private String Score2;
	private String period;
	private String period_cn;

	/**
	 * The id comes from the caller, not from the object. If the value is not an object it is left
	 * unconsumed and every field but livecast_id stays null; an IOException partway through is
	 * printed and keeps the fields read so far.
	 */
	public MatchStatusItem(JsonReader rd, String livecast_id) {
		this.livecast_id = livecast_id;
		try {
			if (rd.peek() != JsonToken.BEGIN_OBJECT) {
				return;
			}
			rd.beginObject();
			while (rd.hasNext()) {
				String name = rd.nextName();
				if (name.equals("status")) {
					status = rd.nextString();
				} else if (name.equals("status_cn")) {
					status_cn = rd.nextString();
				} else if (name.equals("Score1")) {
					Score1 = rd.nextString();
				} else if (name.equals("Score2")) {
					Score2 = rd.nextString();
				} else if (name.equals("period")) {
					period = rd.nextString();
				} else if (name.equals("period_cn")) {
					period_cn = rd.nextString();
				} else {
					rd.skipValue();
				}
			}
			rd.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public MatchStatusItem(Cursor cur) {
		// Each column is looked up by name, so the cursor must include all seven columns.
		livecast_id = cur.getString(cur.getColumnIndex("livecast_id"));
		status = cur.getString(cur.getColumnIndex("status"));
		status_cn = cur.getString(cur.getColumnIndex("status_cn"));
		Score1 = cur.getString(cur.getColumnIndex("Score1"));
		Score2 = cur.getString(cur.getColumnIndex("Score2"));
		period = cur.getString(cur.getColumnIndex("period"));
		period_cn = cur.getString(cur.getColumnIndex("period_cn"));
	}

	public ContentValues getContentValues() {
		// Column names match the Cursor constructor, so a stored row round-trips; null fields are
		// put as nulls.
		ContentValues cv = new ContentValues();
		cv.put("livecast_id", livecast_id);
		cv.put("status", status);
		cv.put("status_cn", status_cn);
		cv.put("Score1", Score1);
		cv.put("Score2", Score2);
		cv.put("period", period);
		cv.put("period_cn", period_cn);
		return cv;
	}

	public String getLivecast_id() {
		return livecast_id;
	}

	public void setLivecast_id(String livecast_id) {
		this.livecast_id = livecast_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}

	public String getScore1() {
		return Score1;
	}

	public void setScore1(String score1) {
		Score1 = score1;
	}

	public String getScore2() {
		return Score2;
	}

	public void setScore2(String score2) {
		Score2 = score2;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriod_cn() {
		return period_cn;
	}

	public void setPeriod_cn(String period_cn) {
		this.period_cn = period_cn;
	}

}
