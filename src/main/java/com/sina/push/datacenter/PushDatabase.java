/*
 * Owns the local SQLite file that backs the push provider: a one-row table of three identifier
 * columns and a table of message ids. Version 7 is current. On upgrade the old preference table is
 * moved aside and both tables are rebuilt empty. Old values are then copied into the new row and
 * into shared preferences, and the old copy is dropped, all inside one transaction.
 */
package com.sina.push.datacenter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.sina.push.utils.SharedPreferenceWrapper;
import com.sina.push.utils.PushLog;

public class PushDatabase extends SQLiteOpenHelper {

	private Context context;

	public PushDatabase(Context context) {
		super(context, "sinapush.db", null, 7);
		this.context = context;
	}

	/**
	 * Copies values from the renamed old table into the new row and the sina_push_pref shared
	 * preferences. For version 2 only aid comes from the table, appid and gdid are taken from
	 * preferences, and the row gets an empty gx_gdid. Any other old version hits default and
	 * inserts no row.
	 */
	private void migrateFromVersion(SQLiteDatabase db, int oldVer, String tempTable) {
		PushLog.info("DataBase update, transfer data from version: " + oldVer);
		String aid, gsid, uid, appid, gdid, gxGdid;
		SharedPreferenceWrapper ps = SharedPreferenceWrapper.getInstance(context, "sina_push_pref");
		switch(oldVer) {
			case 2:
				aid = getValueByKey(db, tempTable, "key.aid");
				if(!TextUtils.isEmpty(aid)) {
					ps.putString("key.aid", aid);
				}

				appid = ps.getString("key.appid", "");
				gdid = ps.getString("key.gdid", "");

				ps.putLong("key.uid.new", ps.getLong("key.uid", 0L));
				ps.putString("key.gwid", gdid);

				db.execSQL("insert into sinapush_preference(gdid,gx_gdid,appid) values(?,'',?);",
						new Object[]{gdid, appid});
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				appid = getValueByKey(db, tempTable, "key.appid");
				gdid = getValueByKey(db, tempTable, "key.gdid");
				gxGdid = getValueByKey(db, tempTable, "key.gx.gdid");
				aid = getValueByKey(db, tempTable, "key.aid");
				gsid = getValueByKey(db, tempTable, "key.gsid");
				uid = getValueByKey(db, tempTable, "key.uid");

				db.execSQL("insert into sinapush_preference(gdid,gx_gdid,appid) values(?,?,?);",
						new Object[]{gdid, gxGdid, appid});

				if(!TextUtils.isEmpty(aid)) {
					ps.putString("key.aid", aid);
				}

				if(!TextUtils.isEmpty(gsid)) {
					ps.putString("key.gsid", gsid);
				}

				if(!TextUtils.isEmpty(uid)) {
					// Long.parseLong throws on a non-numeric uid; the exception reaches
					// onUpgrade's catch, so the transaction is not marked successful and the table
					// changes roll back.
					ps.putLong("key.uid.new", Long.parseLong(uid));
				}

				if(!TextUtils.isEmpty(gdid)) {
					ps.putString("key.gwid", gdid);
				}

				break;
			default:
				break;
		}
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists sinapush_preference(gdid text,gx_gdid text,appid text);";
		db.execSQL(sql);// 创建表存储push参数
		// Seeds the single row that the provider's query and update act on, since update only
		// changes rows that already exist.
		db.execSQL("insert into sinapush_preference(gdid,gx_gdid,appid) values('','','');");

		sql = "create table if not exists pushdata(msgid text);";
		db.execSQL(sql);// 创建表存储push消息id
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion) {
			try {
				db.beginTransaction();
				// 删除之前的PushData数据
				db.execSQL("DROP TABLE IF EXISTS pushdata");
				db.execSQL("ALTER TABLE sinapush_preference RENAME TO _temp");
				db.execSQL("create table if not exists sinapush_preference(gdid text,gx_gdid text,appid text);");
				db.execSQL("create table if not exists pushdata(msgid text);");
				// 对之前的数据，进行迁移，迁移至新的Pref存储
				migrateFromVersion(db, oldVersion, "_temp");
				db.execSQL("DROP TABLE IF EXISTS _temp");
				// Reached only when every step succeeded; otherwise endTransaction rolls back the
				// drop, rename and create statements.
				db.setTransactionSuccessful();
			} catch(SQLException e) {
				PushLog.warn("DB.onUpdate " + e.getMessage());
			} catch (Exception e) {
				PushLog.warn(e.getMessage());
			} finally {
				db.endTransaction();
				PushLog.debug("DB update finish!");
			}
		}
	}

	/**
	 * Looks up a value by key in the old key/value table, reading its "value" column; returns ""
	 * when no row matches or the query throws.
	 */
	private String getValueByKey(SQLiteDatabase db, String table, String key) {
		String value = "";
		Cursor cursor = null;
		try {
			cursor = db.query(table, null, "key=?", new String[] {key}, null, null, null);
			if (cursor.getCount() == 0) {
				return "";
			}
			if (cursor.moveToFirst()) {
				value = cursor.getString(cursor.getColumnIndex("value"));
			}
		} catch (Exception e) {
			PushLog.warn("getValueByKey: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		PushLog.verbose("SinaPushDB->getValueByKey:[" + key + ", " + value + "]");
		return value;
	}
}
