/*
 * Records received push ids, each with a time value, in a push table and prunes old ones. Every
 * method takes the shared database from SportsApp and closes it in a finally block once its single
 * statement has run, even when that statement throws.
 */
package cn.com.galvevio.sports.db;

import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;

import custom.android.util.Config;

public class PushTable extends AbsTable {
	
	public static final String TABLE_NAME = "push";
	
	private static final String PUSH_ID = "push_id";
	
	private static final String TIME = "time";
	

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		StringBuilder info = new StringBuilder();
		info.append(PUSH_ID).append(" TEXT, ").append(TIME).append(" INTEGER, ");
		return info.toString();
	}
	
	
	public static boolean isEmpty() {
		return AbsTable.isEmpty(TABLE_NAME);
	}
	
	
	public static void insert(int id) {
		// The id is written into both the push_id and time columns, as numeric literals in the SQL
		// text.
		String sql = "insert into " + TABLE_NAME + " ("
				+ PUSH_ID + "," + TIME + ") values ("
				+ id + "," + id + ");";
		Config.d("insert push info:" + sql);
		SQLiteDatabase db =null;
		try {
			db = SportsApp.getDatabase().getDatabase();
			db.execSQL(sql);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	
	// Removes the given push and every entry whose time is at least seven days old.
	public static void delete(int currentPushId) {
		// The cutoff is the current epoch seconds minus 604800, the number of seconds in seven
		// days. At 1,000,000 seconds the cutoff is 395,200.
		long currentTime = System.currentTimeMillis() / 1000 - 7 * 24 * 3600;
		String sql = "delete from " + TABLE_NAME + " where " + PUSH_ID + " = " + currentPushId + " or " + TIME + "<=" + currentTime;
		SQLiteDatabase db =null;
		try {
			db = SportsApp.getDatabase().getDatabase();
			db.execSQL(sql);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}	
	
	
	/**
	 * Returns how many rows were removed.
	 */
	public static int clear() {
		SQLiteDatabase db=null;
		try {
			db = SportsApp.getDatabase().getDatabase();
	        return db.delete(TABLE_NAME, null, null);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
