/*
 * Exposes a static emptiness check for the activity table by passing the table name constant to
 * the inherited helper.
 */
package com.sina.analysis.db;

import android.database.sqlite.SQLiteDatabase;

public class ActivityTable extends AbsTable {
	public static final String TABLE_NAME = "activity";

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public String getFieldInfo() {
		return null;
	}
	
	public static boolean isEmpty(SQLiteDatabase db) {
		return isEmpty(db, TABLE_NAME);
	}

}
