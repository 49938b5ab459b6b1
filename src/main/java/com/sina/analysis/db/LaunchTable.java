/*
 * Defines the launch table's session id, date and time columns, with static helpers that count,
 * insert, read and delete rows. The count, read and delete helpers look only at sessions other
 * than the current one, filtering on session_id != ? with the id bound as text.
 */
package com.sina.analysis.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LaunchTable extends AbsTable {
	public static final String TABLE_NAME = "launch";
	public static final String SESSION_ID = "session_id";
	public static final String DATE = "date";
	public static final String TIME = "time";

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
		return sb.toString();
	}

	/**
	 * Example: with rows for s1 and s2 and current id s2, the count is 1, so the result is false;
	 * with only s2 rows the count is 0, so the result is true. If the cursor has no first row, the
	 * result stays false. The cursor is closed before returning.
	 */
	public static boolean isEmpty(SQLiteDatabase db, String curSessionId) {
		boolean isEmpty = false;
		String sql = "select count(*) from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(curSessionId) });
		if (c.moveToFirst()) {
			isEmpty = c.getInt(0) == 0;
		}
		c.close();
		return isEmpty;
	}

	public static long insert(SQLiteDatabase db, ContentValues cv) {
		return db.insert(TABLE_NAME, null, cv);
	}
	
	public static void detele(SQLiteDatabase db, String curSessionId) {
		String sql = "delete from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		db.execSQL(sql, new Object[] { String.valueOf(curSessionId) });
	}
	
	public static Cursor getCursor(SQLiteDatabase db, String curSessionId) {
		String sql = "select * from " + TABLE_NAME + " where " + SESSION_ID + " != ?";
		return db.rawQuery(sql, new String[] { String.valueOf(curSessionId) });
	}
}
