/*
 * Stores which option was picked for each entry in an interact_vote table with two text columns,
 * reached through the app-wide database from SportsApp. insert adds one row per call, and
 * getOptionsId reads the picked option back. The two hasChosen overloads report whether an entry
 * has any row, or has a row with a given option. delete clears every row at once.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

public class InteractVoteTable extends AbsTable {
	
	public static final String TABLE_NAME 	= 	"interact_vote";
	public static final String ENTRY_ID  	= 	"entry_id";
	public static final String OPTIONS_ID  	= 	"options_id";
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		StringBuilder info = new StringBuilder();
		info.append(ENTRY_ID).append(" TEXT, ");
		info.append(OPTIONS_ID).append(" TEXT, ");
		return info.toString();
	}
	
	/**
	 * No uniqueness is enforced, so voting twice on one entry adds a second row. Nothing happens
	 * when the database handle is null.
	 */
	public static void insert(String entry_id, String options_id) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		if (database != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(InteractVoteTable.ENTRY_ID, entry_id);
			contentValues.put(InteractVoteTable.OPTIONS_ID, options_id);
			database.insert(InteractVoteTable.TABLE_NAME, null, contentValues);
		}
	}
	
	public static void delete() {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		if (database != null) {
			// A locked database is printed to the log and swallowed, which leaves the rows in
			// place.
			try {
				database.delete(InteractVoteTable.TABLE_NAME, null, null);
			} catch (SQLiteDatabaseLockedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getOptionsId(String entry_id) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String options_id = "";
		String sql = "select * from " + InteractVoteTable.TABLE_NAME + " where " + ENTRY_ID + " = ?";
		Cursor cur = database.rawQuery(sql, new String[] { String.valueOf(entry_id) });
		// When one entry has several rows, the last row read wins; when it has none, the empty
		// string set above is returned.
		while(cur.moveToNext()) {
			options_id = cur.getString(cur.getColumnIndex(InteractVoteTable.OPTIONS_ID));
		}
		return options_id;
	}
	
	public static boolean hasChosen(String entry_id) {
		boolean result = false;
		// An empty or null id returns false without touching the database.
		if (!TextUtils.isEmpty(entry_id)) {
			SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
			if (database != null) {
				String sql = "select * from " + InteractVoteTable.TABLE_NAME;
				sql += " where " + ENTRY_ID + " = ?";
				Cursor cur = database.rawQuery(sql, new String[] { entry_id });
				if (cur != null && cur.getCount() > 0) {
					result = true;
					cur.close();
				}else {
					cur.close();
				}
			}
		}
		return result;
	}
	
	public static boolean hasChosen(String roomId, String entry_id, String options_id) {
		boolean result = false;
		if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(entry_id) && !TextUtils.isEmpty(options_id)) {
			SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
			if (database != null) {
				String sql = "select * from " + InteractVoteTable.TABLE_NAME;
				// Only entry_id and options_id are matched. For example, entry "e1" with option
				// "o2" is true only if some row holds exactly that pair.
				sql += " where " + ENTRY_ID + " = ? and " + OPTIONS_ID + " = ?";
				Cursor cur = database.rawQuery(sql, new String[] { entry_id, options_id });
				if (cur != null && cur.getCount() > 0) {
					result = true;
					cur.close();
				}else {
					cur.close();
				}
			}
		}
		return result;
	}

}
