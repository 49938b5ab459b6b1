/*
 * Sets up a SQLite cache database where every helper instance shares one database file but owns
 * its own table. The table is named in the constructor and has url, page, filepath and time
 * columns. Because onOpen repeats the create statement, a helper whose table name is new still
 * gets its table in a file that already exists.
 */
package cn.com.galvevio.sports.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "sinasports_cache.db";
	
	private static final int DATABASE_VERSION = 1;
	
	public static final String URL = "url";
	
	public static final String PAGE = "page";
	
	public static final String CACHE_FILE_PATH = "filepath";
	
	public static final String TIME = "time";
	
	private String mTableName;
	
	public String getTableName() {
		return mTableName;
	}
	
	/**
	 * The table name is kept for onCreate and onUpgrade, which build their SQL from it.
	 */
	public DBHelper(Context context, String tablename) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mTableName = tablename;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate only when the file is first made, so without this call a
		// second table name would never be created.
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ").append(mTableName).append("(")
				.append(URL).append(" TEXT,")
				.append(PAGE).append(" INTEGER,")
				.append(CACHE_FILE_PATH).append(" TEXT,")
				.append(TIME).append(" INTEGER)");
		
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only this instance's table is dropped and rebuilt, so cached rows in it are lost on a
		// version change.
		db.execSQL("drop table if exists " + mTableName);
		onCreate(db);

	}
}
