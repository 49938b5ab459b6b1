/*
 * Static helpers over the "team_attentions" SQLite table of followed teams, reached through the
 * app-wide database held by SportsApp. In each row, host marks the home team with 1, and flag is
 * read as the follow marker. The query methods return open Cursors that the caller must close,
 * while the boolean helpers and list builders close the cursors they open. setHostTeam and
 * resetHost only rewrite the host column and never add or remove rows. insert, deleteByTeamId and
 * deleteAll change which teams are followed, and getTableName and getColumns describe the table to
 * SQLTable.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.res.util.Logger2;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.TeamItem;
import com.ellevel.DBTableUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamAttentionTable extends SQLTable {

	/**
	 * 重置主队
	 */
	public static void resetHost() {
		// Clears the host mark on every row that currently has one, so afterwards no row has host
		// = 1.
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "update " + "team_attentions"
				+ " set " + "host"
				+ " = 0 where " + "host" + " = 1";
		database.execSQL(sql);
	}

	/**
	 * 设置主队
	 */
	public static void setHostTeam(String updateId) {
		// Both updates run in one transaction so they commit together. Rows with team_id equal to
		// updateId get host 1 and every other row gets 0; for example, rows A (0) and B (1) become
		// A (1) and B (0) after setHostTeam("A").
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "update " + "team_attentions" + " set " + "host" + " = 1 where " + "team_id" + " =?";
		String sql2 = "update " + "team_attentions" + " set " + "host" + " = 0 where " + "team_id" + " != ?";
		Logger2.log(sql);
		Logger2.log(sql2);
		database.beginTransaction();
		database.execSQL(sql, new Object[]{String.valueOf(updateId)});
		database.execSQL(sql2, new Object[]{String.valueOf(updateId)});
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public static boolean tableExists() {
		return DBTableUtils.tableExists(SportsApp.getDatabase().getDatabase(), "team_attentions");
	}

	/**
	 * Returns null rather than an empty list when there are no rows, so callers must null-check.
	 * Ids come in queryAll's order, with host rows first.
	 */
	public static List<String> getTeamIds(){
		Cursor cursor = queryAll();
		List<String> list = null;
		while (cursor != null && cursor.moveToNext()) {
			String team_id = cursor.getString(cursor.getColumnIndex("team_id"));
			if(list==null){
				list = new ArrayList<String>();
			}
			list.add(team_id);
		}
		if(cursor!=null){
			cursor.close();
		}
		return list;
	}

	/**
	 * 以TeamItem为类型返回所有关注的数据
	 */
	public static List<TeamItem> getAttentionList() {
		// Returns an empty list when the table has no rows, and null only if the cursor itself is
		// null. Each TeamItem fills itself from the current cursor row.
		Cursor cursor = queryAll();
		if (cursor != null) {
			List<TeamItem> list = new ArrayList<TeamItem>();
			while (cursor.moveToNext()) {
				TeamItem team = new TeamItem();
				team.getAttentionCursor(cursor);
				list.add(team);
			}
			cursor.close();
			return list;
		}
		return null;
	}

	public static Cursor queryAll() {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		// Ordering by host descending puts the host team, whose host is 1, ahead of the other
		// rows.
		String sql = "select * from " + "team_attentions" + " order by " + "host" + " desc";
		return database.rawQuery(sql, null);
	}

	public static Cursor queryHost() {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "select * from " + "team_attentions" + " where " + "host" + " = 1";
		Logger2.log(sql);
		return database.rawQuery(sql, null);
	}

	public static Cursor queryHostByTeamId(String teamId) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "select * from " + "team_attentions"
				+ " where " + "team_id" + " = ? "
				+ "and " + "host" + " = 1";
		Logger2.log(sql);
		return database.rawQuery(sql, new String[]{String.valueOf(teamId)});
	}

	public static Cursor queryByTeamId(String teamId) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "select * from "
				+ "team_attentions"
				+ " where " + "team_id" + " = ?";
		return database.rawQuery(sql, new String[]{String.valueOf(teamId)});
	}

	public static Cursor queryHostByMatchType(String match_type) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		String sql = "select * from " + "team_attentions"
				+ " where " + "match_type" + " = ?"
				+ " and " + "host" + " = 1";
		Logger2.log(sql);
		return database.rawQuery(sql, new String[]{String.valueOf(match_type)});
	}

	/**
	 * An empty match_type returns false without querying. Only host rows with this match_type are
	 * read.
	 */
	public static boolean isHostByMatchType(String match_type) {
		if (TextUtils.isEmpty(match_type)) {
			return false;
		}
		Cursor c = queryHostByMatchType(match_type);
		if (c == null || c.getCount() == 0) {
			if (c!=null) {
				c.close();
			}
			return false;
		}
		int flag = 0;
		// The loop keeps only the last row's flag, so the result depends on the final row; for
		// example, flags 1 then 0 give false.
		while (c.moveToNext()) {
			flag = c.getInt(c.getColumnIndex("flag"));
		}
		c.close();
		if (flag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same last-row flag rule as isHostByMatchType, restricted to host rows with this team id.
	 */
	public static boolean isHostByTeamId(String teamId) {
		if (TextUtils.isEmpty(teamId)) {
			return false;
		}
		Cursor c = queryHostByTeamId(teamId);
		if (c == null || c.getCount() == 0) {
			if (c != null) {
				c.close();
			}
			return false;
		}
		int flag = 0;
		while (c.moveToNext()) {
			flag = c.getInt(c.getColumnIndex("flag"));
		}
		c.close();
		if (flag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the team_id of the first host row, or "" when no row has host = 1.
	 */
	public static String getHostTeamId(){
		String str="";
		Cursor cursor = queryHost();
		if(cursor!=null){
			if(cursor.moveToNext()){
				str = cursor.getString(cursor.getColumnIndex("team_id"));
			}
			cursor.close();
		}
		return str;
	}

	/**
	 * True only when a host row exists and the last host row read has flag 1.
	 */
	public static boolean isHostFlagged() {
		Cursor c = queryHost();
		if (c == null || c.getCount() == 0) {
			if (c != null) {
				c.close();
			}
			return false;
		}
		int flag = 0;
		while (c.moveToNext()) {
			flag = c.getInt(c.getColumnIndex("flag"));
		}
		c.close();
		if (flag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * A team counts as followed only if it has a row and the last matching row has flag 1. An
	 * empty id or no rows gives false.
	 */
	public static boolean isAttention(String teamId) {
		if (TextUtils.isEmpty(teamId)) {
			return false;
		}
		Cursor c = queryByTeamId(teamId);
		if (c == null) {
			return false;
		}
		if (c.getCount() == 0) {
			c.close();
			return false;
		}
		int flag = 0;
		while (c.moveToNext()) {
			flag = c.getInt(c.getColumnIndex("flag"));
		}
		c.close();
		if (flag == 1) {
			return true;
		}
		return false;
	}

	public static long insert(SQLiteDatabase db, ContentValues values) {
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return db.insert("team_attentions", null, values);
	}

	public static int deleteByTeamId(String teamId) {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		// Returns the number of rows removed; 0 when the team was not stored.
		int ret = database.delete("team_attentions", "team_id" + " = ?", new String[]{String.valueOf(teamId)});
		return ret;
	}

	public static int deleteAll() {
		SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
		int ret = database.delete("team_attentions", null, null);
		return ret;
	}


	@Override
	public String getTableName() {
		return "team_attentions";
	}


	@Override
	public String getColumns() {
		// Column definitions for the table, with every entry, the last included, followed by ", ".
		return "flag" + " INTEGER, " + "team_id" + " TEXT, " + "team_name" + " TEXT, "
				+ "team_logo" + " TEXT, " + "match_type" + " TEXT, " + "league_type" + " TEXT, "
				+ "host" + " INTEGER, " + "atten_time" + " INTEGER, ";
	}

}
