/*
 * Opens the app database "Sprots.db" at schema version 25 through a shared helper that is created
 * lazily. Both creation and every open run DatabaseTable.createAll. Because the statements use IF
 * NOT EXISTS, repeated runs only add tables that are missing. An upgrade first saves the news and
 * match channel lists to shared preferences as "#SEPARATOR#"-joined strings. It then drops every
 * table listed in sqlite_master and builds the schema again.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.ellevel.DBTableUtils;
import com.base.log.Config;
import com.base.util.SharedPreferencesUtil;

/**
 * 数据库构造类
 *
 * **/

public class SportsDatabaseHelper extends SQLiteOpenHelper {
	private static SportsDatabaseHelper instance = null;

    public SportsDatabaseHelper(Context context) {
        super(context, "Sprots.db", null, 25);
    }

    /**
     * The context passed on the first call is kept. Later calls return that helper whatever
     * context they pass.
     */
    public static SportsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SportsDatabaseHelper(context);
        }
        return instance;
    }

	/*
	 * 获取Channel表的名字
	 */
	private String loadNewsChannels(SQLiteDatabase db) {
		// Returns null when the table is absent, and an empty string when no row has a non-empty
		// name.
		if (!DBTableUtils.tableExists(db, "MY_CHANNELS"))
			return null;
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		try {
			// Only rows with d_d=0 are read, in auto_time order. Names "a" and "b" give
			// "a#SEPARATOR#b", and empty names are skipped so no empty segment appears.
			cursor = db.rawQuery("select d_b from MY_CHANNELS where d_d=0 order by auto_time", null);
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (!TextUtils.isEmpty(name)) {
					if (builder.length() > 0)
						builder.append("#SEPARATOR#");
					builder.append(name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return builder.toString();
	}

	/*
	 * 获取Match表的名字
	 */
	private String loadMatchChannels(SQLiteDatabase db) {
		if (!DBTableUtils.tableExists(db, "MY_MATCH_CHANNELS"))
			return null;
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		try {
			// Same join as loadNewsChannels, taken from catalogitem_id where catalogitem_d=0.
			cursor = db.rawQuery("select catalogitem_id from MY_MATCH_CHANNELS where catalogitem_d=0 order by auto_time", null);
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (!TextUtils.isEmpty(name)) {
					if (builder.length() > 0)
						builder.append("#SEPARATOR#");
					builder.append(name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return builder.toString();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        DatabaseTable.createAll(db);
	}

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Running createAll on every open creates any table in the TABLES list that an existing
        // file lacks, without a version change.
        this.onCreate(db);
    }

    /**
	 *
	 * 将原有的频道表存储到SharePreference中，然后删除所有表并重建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//获取新闻频道
		String newChannlesName = loadNewsChannels(db);
		Config.e("Channel_News_DB: " + newChannlesName);
		// The check covers both null and empty, so stored preferences stay as they were when the
		// table is missing or has no names.
		if(!TextUtils.isEmpty(newChannlesName)){
			SharedPreferencesUtil.put(SportsApp.getContext(), "channel_for_news", newChannlesName);
		}
		//获取比赛频道
		String matchChannelsName = loadMatchChannels(db);
		Config.e("Channel_Match_DB: " + matchChannelsName );
		if(!TextUtils.isEmpty(matchChannelsName )){
			SharedPreferencesUtil.put(SportsApp.getContext(), "channel_for_match", matchChannelsName);
		}
		//删除数据库相关表
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
		while (cursor.moveToNext()) {
			db.execSQL("drop table if exists " + cursor.getString(0));
		}
		cursor.close();
		this.onCreate(db);
	}

	/**
	 * Reads the static instance, so getInstance must have run first or this throws a
	 * NullPointerException.
	 */
	public SQLiteDatabase getDatabase() {
		return instance.getWritableDatabase();
	}

}
