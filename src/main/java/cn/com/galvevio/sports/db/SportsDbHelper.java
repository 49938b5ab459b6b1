/*
 * Opens the app's SQLite file through one shared helper and keeps its schema in step with
 * SQLTable. Creation and every open run the IF NOT EXISTS create statements, so a table added to
 * the list appears without a version bump. A version change first reads two channel orders out of
 * old tables and passes them to ChannelUtils.saveString. It then drops every table and recreates
 * the SQLTable set, so all other stored rows are lost.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import base.common.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;

import com.ellevel.DBTableUtils;
import com.base.util.ChannelUtils;

public class SportsDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open call onUpgrade, which wipes and rebuilds every
     * table.
     */
    private static final int DATABASE_VERSION = 25;

    private static SportsDbHelper instance;

    public SportsDbHelper(Context ctx) {
        super(ctx, "Sprots.db", null, DATABASE_VERSION);
    }

    /**
     * @param mContext mContext
     * @return SportsDbHelper
     */
    public static SportsDbHelper getInstance(Context mContext) {
        // Lazily creates the helper on the first call. The context passed to any later call is
        // ignored once an instance exists.
        if (instance == null) {
            instance = new SportsDbHelper(mContext);
        }
        return instance;
    }

    /**
     * 加载资讯栏目排序 <br>
     *
     * @param db db
     * @return String
     */
    private String loadNewsChannels(SQLiteDatabase db) {
        // Returns null when the old table is absent, and an empty string when no usable rows
        // exist. In both cases onUpgrade saves nothing.
        boolean isTableExists = DBTableUtils.tableExists(db, "MY_CHANNELS");
        if (!isTableExists) {
            return null;
        }

        StringBuilder channels = new StringBuilder();
        Cursor cursor = null;
        try {
            // Reads channel ids in auto_time order from rows with d_d=0 and joins the non-empty
            // ones. For example, rows "a", "", "b" give "a#SEPARATOR#b".
            cursor = db.rawQuery("select d_b from MY_CHANNELS where d_d=0 order by auto_time", null);
            while (cursor.moveToNext()) {
                String channel = cursor.getString(0);
                if (!TextUtils.isEmpty(channel)) {
                    if (channels.length() > 0) {
                        channels.append("#SEPARATOR#");
                    }
                    channels.append(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return channels.toString();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    	SQLTable.createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Rerunning creation on each open does not disturb existing tables because every statement
        // uses IF NOT EXISTS.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //===========读取老数据Start===========
        String oldNewsSorts = loadNewsChannels(db);
        // Channel orders must be read before the drop loop below, since the old tables are gone
        // once it runs.
        Logger.debug("Channel_News_DB: " + oldNewsSorts);
        if (!TextUtils.isEmpty(oldNewsSorts)) {
            ChannelUtils.saveString(SportsApp.getAppContext(), "channel_for_news", oldNewsSorts);
        }
        String oldMatchSorts = loadMatchChannels(db);
        Logger.debug("Channel_Match_DB: " + oldMatchSorts);
        if (!TextUtils.isEmpty(oldMatchSorts)) {
            ChannelUtils.saveString(SportsApp.getAppContext(), "channel_for_match", oldMatchSorts);
        }
        //===========读取老数据End===========

        Cursor c = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
    	// Drops every table that sqlite_master lists, not only the SQLTable ones. onCreate then
    	// rebuilds just the SQLTable set.
    	while (c.moveToNext()) {
    		String tableName = c.getString(0);
    		db.execSQL("drop table if exists " + tableName);
    	}
    	c.close();
        onCreate(db);
    }

	/**
	 * Reads the static instance, so getInstance must have run first. Each call returns that
	 * helper's writable database.
	 */
	public SQLiteDatabase getDatabase() {
		return instance.getWritableDatabase();
	}

    /**
     * 加载比赛栏目排序
     *
     * @param db db
     * @return String
     */
    private String loadMatchChannels(SQLiteDatabase db) {
        // Same pattern as the news loader, over MY_MATCH_CHANNELS rows filtered by
        // catalogitem_d=0.
        boolean isTableExists = DBTableUtils.tableExists(db, "MY_MATCH_CHANNELS");
        if (!isTableExists) {
            return null;
        }

        StringBuilder channels = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select catalogitem_id from MY_MATCH_CHANNELS where catalogitem_d=0 " +
                    "order by auto_time", null);
            while (cursor.moveToNext()) {
                String channel = cursor.getString(0);
                if (!TextUtils.isEmpty(channel)) {
                    if (channels.length() > 0) {
                        channels.append("#SEPARATOR#");
                    }
                    channels.append(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return channels.toString();
    }

}
