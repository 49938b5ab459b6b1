/*
 * Keeps the matches a user follows in a match_attentions table keyed by livecast_id, with an
 * integer status and a text period. isAttentioned checks for a row through the private getCursor
 * query. update uses that check to either change the row in place or insert a new one. getCount
 * tallies rows per status, while delete and deleteAll remove one match or all of them.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

public class MatchAttentionsTable extends AbsTable {
	
	public static final String TABLE_NAME 	= 	"match_attentions";
	public static final String LIVECAST_ID  = 	"livecast_id";
	public static final String STATUS  = 		"status";
	public static final String PERIOD  = 		"period";
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		StringBuilder info = new StringBuilder();
		info.append(LIVECAST_ID).append(" TEXT, ");
		info.append(STATUS).append(" INTEGER, ");
		info.append(PERIOD).append(" TEXT, ");
		return info.toString();
	}
	
	public static boolean isEmpty() {
		return AbsTable.isEmpty(TABLE_NAME);
	}
	
	/**
	 * Uses the caller's database instead of the shared one, and returns the new row id, or -1 on
	 * failure.
	 */
	public static long insert(SQLiteDatabase db, ContentValues values) {
		return db.insert(TABLE_NAME, null, values);
	}
	
	public static void update(String livecast_id, ContentValues contentValues) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		// When no row exists, the values are inserted as given, so they must carry LIVECAST_ID for
		// later lookups to find the row.
		if (isAttentioned(livecast_id)) {
			database.update(TABLE_NAME, contentValues, LIVECAST_ID + " = ?", new String[] { livecast_id });
		}else {
			database.insert(TABLE_NAME, null, contentValues);
		}
	}
	
	public static int deleteAll() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		return db.delete(TABLE_NAME, null, null);
	}
	
	public static int delete(String livecast_id) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		return db.delete(TABLE_NAME, LIVECAST_ID + " = ?", new String[] { String.valueOf(livecast_id) });
	}
	
	public static int getCount(int status) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// The status is an int and is written straight into the SQL; count() skips rows whose
		// livecast_id is NULL.
		String sql = "select count(" + LIVECAST_ID + ") from " + TABLE_NAME + " where " + STATUS + "=" + status;
		Cursor cur = db.rawQuery(sql, null);
		int count = 0;
		while(cur.moveToNext()) {
			count = cur.getInt(0);
		}
		cur.close();
		return count;
	}
	
	public static boolean isAttentioned(String livecast_id) {
		boolean result = false;
		if (!TextUtils.isEmpty(livecast_id)) {
			Cursor cur = getCursor(livecast_id);
			if (cur == null) {
				return result;
			}
			if (cur.getCount() == 0) {
				cur.close();
				return result;
			}
			String mLivecastId = null;
			while(cur.moveToNext()) {
				mLivecastId = cur.getString(cur.getColumnIndex(LIVECAST_ID));
			}
			cur.close();
			// The query already matched this non-empty id, so any row found normally yields true.
			if (!TextUtils.isEmpty(mLivecastId)) {
				result = true;
			}
		}
		return result;
	}
	
	private static Cursor getCursor(String livecast_id) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "select * from " + MatchAttentionsTable.TABLE_NAME + " where " + LIVECAST_ID + " = ?";
		return database.rawQuery(sql, new String[] { livecast_id });
	}

}
