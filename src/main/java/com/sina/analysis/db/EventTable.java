/*
 * Defines the event table's columns, with static helpers that insert a row and read or delete the
 * rows left by sessions other than the current one. getCursor and detele use the same session_id
 * != ? filter, so reading and then deleting with one id covers the same rows. The current
 * session's events stay in place.
 */
package com.sina.analysis.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EventTable extends AbsTable {
	public static final String TABLE_NAME = "event";
	public static final String SESSION_ID = "session_id";
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String EVENT_ID = "event_id";
	public static final String TAG = "tag";
	public static final String ATTRIBUTES = "attributes";

	public static final String ISCOMPLEX = "isComplex";
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(SESSION_ID).append(" TEXT, ");
		sb.append(DATE).append(" TEXT, ");
		sb.append(TIME).append(" TEXT, ");
		sb.append(EVENT_ID).append(" TEXT, ");
		sb.append(TAG).append(" TEXT, ");
		sb.append(ATTRIBUTES).append(" TEXT, ");
		sb.append(ISCOMPLEX).append(" TEXT, ");
		return sb.toString();
	}

	public static long insert(SQLiteDatabase db, ContentValues cv) {
		return db.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * The id is bound through String.valueOf, so a null id becomes the text null. Rows whose
	 * session_id is SQL NULL never satisfy != and are neither deleted nor returned.
	 */
	public static void detele(SQLiteDatabase db, String curSessionId) {
		String sql = "delete from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		db.execSQL(sql, new Object[] { String.valueOf(curSessionId) });
	}
	
	public static Cursor getCursor(SQLiteDatabase db, String curSessionId) {
		String sql = "select * from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		return db.rawQuery(sql, new String[] { String.valueOf(curSessionId) });
	}
}
