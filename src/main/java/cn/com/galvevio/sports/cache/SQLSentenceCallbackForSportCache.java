/*
 * Builds the SQL for a cache table, named at run time, with one row per cached entry. Each row
 * holds the URL, the page number, the path of the cache file and a time. insertSQL and
 * decodeCursor map a CacheObject to a row and back by the same column constants.
 * getTableCreatedTime reports the smallest time in the table.
 */
package cn.com.galvevio.sports.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.base.sqlite.DBManager;
import com.base.sqlite.SQLSentenceCallback;

public class SQLSentenceCallbackForSportCache implements SQLSentenceCallback<CacheObject> {
	public static final String PAGE = "page";
	public static final String URL = "url";
	public static final String TIME = "time";
	public static final String CACHE_FILE_PATH = "filepath";
	private String mTableName;

	@Override
	public String getTableName() {
		return mTableName;
	}

	public void setTableName(String mTableName) {
		this.mTableName = mTableName;
	}

	@Override
	public String onCreateSQL() {
		// The column order here matches the column list used in insertSQL. The text columns are
		// url and filepath; page and time are integers.
		return "create table if not exists " + mTableName + "(" + URL + " TEXT" + "," + PAGE + " INTEGER" + "," + CACHE_FILE_PATH + " TEXT" + "," + TIME
				+ " INTEGER" + ")";
	}

	public String onUpgradeSQL() {
		return "drop table if exists " + mTableName;
	}

	@Override
	public String isExistSQL(CacheObject obj) {
		return null;
	}

	@Override
	public String insertSQL(CacheObject obj) {
		// The numeric fields go in unquoted. The two text fields are escaped and quoted, so a url
		// of it's is stored as 'it''s'.
		return "insert into " + mTableName + "(" + URL + "," + PAGE + "," + CACHE_FILE_PATH + "," + TIME + ")" + " values " + "('" + escape(obj.url) + "'," + obj.page
				+ ",'" + escape(obj.filePath) + "'," + obj.time + ")";
	}

	// Doubles single quotes so a value cannot end the SQL string literal.
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public String updateSQL(CacheObject oldobj, CacheObject newobj) {
		return null;
	}

	@Override
	public String querySQL(String[] keys) {
		// The keys are ignored. Every row is returned, ordered by time with the oldest first.
		return "select * from " + mTableName + " order by " + TIME;
	}

	@Override
	public CacheObject decodeCursor(Cursor cursor) {
		CacheObject cacheObject = new CacheObject();
		// Each column is found by name, so the order of columns in the result does not matter.
		cacheObject.url = cursor.getString(cursor.getColumnIndex(URL));
		cacheObject.page = cursor.getInt(cursor.getColumnIndex(PAGE));
		cacheObject.filePath = cursor.getString(cursor.getColumnIndex(CACHE_FILE_PATH));
		cacheObject.time = cursor.getLong(cursor.getColumnIndex(TIME));
		return cacheObject;
	}

	public String deleteSQL(String... keys) {
		return null;
	}

	public long getTableCreatedTime(DBManager databaseManager) {
		long firsttime = 0L;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = databaseManager.getSQLiteDatabase();
			// With ascending order and limit 1, this returns the oldest time. The loop below
			// therefore runs at most once.
			String querysql = "select " + TIME + " from " + getTableName() + " order by " + TIME + " asc limit 1";
			String[] selectionArgs = null;
			cursor = databaseManager.rawQuery(database, querysql, selectionArgs);
			for (; cursor.moveToNext();) {
				firsttime = cursor.getLong(cursor.getColumnIndex(TIME));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			databaseManager.releaseSQLiteDatabase();
		}
		// This stays 0 when the table has no rows or the query throws SQLException.
		return firsttime;
	}

	public long getTableLastChangedTime(DBManager databaseManager) {
		return 0;
	}
}
