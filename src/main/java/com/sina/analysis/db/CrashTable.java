/*
 * Describes the crash table of date, time and report text, with static helpers that insert rows,
 * clear the table and read it whole.
 */
package com.sina.analysis.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CrashTable extends AbsTable {
	public static final String TABLE_NAME = "crash";
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String REPORT = "report";
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		// Each column definition is followed by a comma and space, the last one included.
		StringBuilder sb = new StringBuilder();
		sb.append(DATE).append(" TEXT, ");
		sb.append(TIME).append(" TEXT, ");
		sb.append(REPORT).append(" TEXT, ");
		
		return sb.toString();
	}
	
	public static boolean isEmpty(SQLiteDatabase db) {
		return isEmpty(db, TABLE_NAME);
	}
	
	public static long insert(SQLiteDatabase db, ContentValues cv){
		return db.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * With no where clause this removes every row, not only rows from past sessions as the session
	 * tables do.
	 */
	public static long detele(SQLiteDatabase db){
		return db.delete(TABLE_NAME,null,null);
	}
	
	/**
	 * Returns every row without filtering; the caller owns the cursor and must close it.
	 */
	public static Cursor getCursor(SQLiteDatabase db) {
		String sql = "select * from "+TABLE_NAME;
		return db.rawQuery(sql, null);
	}
}
