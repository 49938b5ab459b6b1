/*
 * Defines the terminate table, which adds an integer duration column to session id, date and time.
 * Its static helpers insert rows and read or delete the rows of sessions other than the current
 * one.
 */
package com.sina.analysis.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TerminateTable extends AbsTable {
	public static final String TABLE_NAME = "terminate";
	public static final String SESSION_ID = "session_id";
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String DURATION = "duration";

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
		// Duration is the only INTEGER column in these table definitions; every other column is
		// TEXT.
		sb.append(DURATION).append(" INTEGER, ");
		return sb.toString();
	}

	public static long insert(SQLiteDatabase db, ContentValues cv) {
		return db.insert(TABLE_NAME, null, cv);
	}
	
	public static void detele(SQLiteDatabase db, String curSessionId) {
		String sql = "delete from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		db.execSQL(sql, new Object[] { String.valueOf(curSessionId) });
	}
	
	/**
	 * Uses the same filter as detele, so reading and then deleting with one id touches the same
	 * rows. The caller must close the returned cursor.
	 */
	public static Cursor getCursor(SQLiteDatabase db, String curSessionId) {
		String sql = "select * from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		return db.rawQuery(sql, new String[] { String.valueOf(curSessionId) });
	}
}
