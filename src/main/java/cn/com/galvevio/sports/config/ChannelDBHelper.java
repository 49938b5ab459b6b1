/*
 * Stores and loads a whole list of ChannelItem rows in a DBManager table named by the caller. put
 * always replaces the table's contents: it drops the table first and then saves every item of a
 * non-empty list. get returns null for a null context or an empty table name, and otherwise
 * returns the query result. Each call builds a fresh DBCallback that supplies the table's SQL.
 */
package cn.com.galvevio.sports.config;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.galvevio.sports.channel.ChannelItem;

import com.ellevel.DBManager;
import com.ellevel.DBEntityCallback;
import com.obneren.jsonreader.TableSqlBuilder;

import java.util.ArrayList;
import java.util.List;

class ChannelDBHelper {

    public static ArrayList<ChannelItem> get(Context context, String TABLE_NAME) {
		ArrayList<ChannelItem> channelList = null;
    	if(null == context) {
    		return channelList;
    	}

		if(TextUtils.isEmpty(TABLE_NAME)) {
			return channelList;
		}

		return DBManager.getInstance(context).query(new DBCallback(TABLE_NAME), ChannelItem.class);
    }

    public static void put(Context context, String TABLE_NAME, List<ChannelItem> channelItems) {
        if(null == context) {
            return;
        }

        if(TextUtils.isEmpty(TABLE_NAME)) {
            return;
        }
        //先清空数据，然后更新。
		DBManager.getInstance(context).dropTable(new DBCallback(TABLE_NAME));
        if(null == channelItems || channelItems.isEmpty()) {
            return;
        }
        DBManager.getInstance(context).saveAll(channelItems, false, new DBCallback(TABLE_NAME));
    }

	private static class DBCallback implements DBEntityCallback<ChannelItem> {

		private final String TABLE_NAME;

		DBCallback(String TABLE_NAME) {
			this.TABLE_NAME = TABLE_NAME;
		}

		public String getTableName() {
			return TABLE_NAME;
		}

		public String onCreateSQL() {
			// Table columns are built from the ChannelItem class, and insertSQL builds rows from
			// the same type.
			return TableSqlBuilder.buildCreateTable(getTableName(), ChannelItem.class);
		}

		public String isExistSQL(ChannelItem bean) {
			return null;
		}

		public String insertSQL(ChannelItem bean) {
			return TableSqlBuilder.buildInsert(getTableName(), bean);
		}

		public String updateSQL(ChannelItem overview_item, ChannelItem new_overview_item) {
			return null;
		}

		public String deleteSQL(String... whereValues) {
			return null;
		}

		/**
		 * Selects every row with no filter, so the query arguments are ignored.
		 */
		public String querySQL(String[] querys) {
			return "select * from " + TABLE_NAME;
		}

		public long getTableLastChangedTime(DBManager db) {
			return 0;
		}

		public long getTableCreatedTime(DBManager db) {
			return 0;
		}

		/**
		 * The upgrade statement drops the table outright instead of migrating its rows.
		 */
		public String onUpgradeSQL() {
			return "drop table if exists " + TABLE_NAME;
		}

		public ChannelItem decodeCursor(Cursor cursor) {
			return null;
		}
	}
}
