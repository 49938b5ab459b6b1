/*
 * Stores the teams a user follows in the team_attentions table and marks some of them as host
 * teams through the host column, which holds 1 or 0. The static helpers get the shared database
 * from SportsApp, except insert, which writes through the handle it is given. The two host writers
 * each run two statements in one transaction: they set or keep host on one team and clear it on
 * the other teams of the same match type. The boolean checks open a cursor from one of the query
 * helpers, return false when it has no rows, and otherwise report whether the last row read has
 * flag 1.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.TeamItem;

import custom.android.util.Config;

public class TeamAttentionsTable extends AbsTable {

	public static final String TABLE_NAME = "team_attentions";

	public static final String FLAG = "flag";

	public static final String TEAM_ID = "team_id";

	public static final String TEAM_NAME = "team_name";

	public static final String TEAM_LOGO = "team_logo";

	public static final String MATCH_TYPE = "match_type";

	public static final String LEAGUE_TYPE = "league_type";

	public static final String HOST = "host";

	public static final String ATTEN_TIME = "atten_time";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		// Builds the column definitions for this table; no column is declared as a key, so the
		// schema itself allows several rows with the same team_id.
		StringBuilder info = new StringBuilder();

		info.append(FLAG).append(" INTEGER, ");

		info.append(TEAM_ID).append(" TEXT, ");

		info.append(TEAM_NAME).append(" TEXT, ");

		info.append(TEAM_LOGO).append(" TEXT, ");

		info.append(MATCH_TYPE).append(" TEXT, ");

		info.append(LEAGUE_TYPE).append(" TEXT, ");

		info.append(HOST).append(" INTEGER, ");

		info.append(ATTEN_TIME).append(" INTEGER, ");

		return info.toString();
	}

	public static boolean isEmpty() {
		return isEmpty(TABLE_NAME);
	}

	public static long insert(SQLiteDatabase db, ContentValues cv) {
		// Writes through the caller's database handle, unlike the other helpers, and returns what
		// SQLiteDatabase.insert returns: the new row id, or -1 on failure.
		return db.insert(TABLE_NAME, null, cv);
	}

	public static void insertAndUpdate(String team_id, ContentValues cv, String match_type) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		// The new row is inserted first and host is then cleared on every row of the same match
		// type whose team id differs, so the inserted team keeps the host value given in cv; both
		// steps run in one transaction.
		String sql = "update " + TABLE_NAME + " set " + HOST + " = 0 where " + TEAM_ID
				+ " != ? and " + MATCH_TYPE + " = ?";

		db.beginTransaction();

		db.insert(TABLE_NAME, null, cv);
		db.execSQL(sql, new Object[] { team_id, match_type });

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public static int deleteAll() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		return db.delete(TABLE_NAME, null, null);
	}
	
	public static int delete(String teamId) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		String where = TEAM_ID + " = ?";
		// Removes every row with this team id and returns how many were deleted.
		return db.delete(TABLE_NAME, where, new String[] { teamId });
	}

	/**
	 * Rewrites the rows of this team with the given values; returns how many rows changed.
	 */
	public static int update(String teamId, ContentValues cv) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		return db.update(TABLE_NAME, cv, TEAM_ID + " = ?", new String[] { teamId });
	}

	public static void clearHost() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		// Clears host for every match type at once, whereas updateHost only clears it within one
		// type.
		String sql = "update " + TABLE_NAME + " set " + HOST + " = 0 where " + HOST
				+ " = 1";

		db.execSQL(sql);
	}

	public static Cursor getHostTeamCursor() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from " + TABLE_NAME + " where " + HOST + " = 1";

		// Config.d logs the SQL text before the query runs.
		Config.d(sql);

		return db.rawQuery(sql, null);
	}

	public static void updateHost(String team_id, String match_type) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		// Example: teams A and B are both in match type "1" and A is host; updateHost("B", "1")
		// sets B to 1 and then A to 0. The first statement filters by team id only, so B's rows
		// under other match types also get host 1.
		String sql = "update " + TABLE_NAME + " set " + HOST + " = 1 where " + TEAM_ID
				+ " = ?";
		String sql2 = "update " + TABLE_NAME + " set " + HOST + " = 0 where "
				+ MATCH_TYPE + " = ? and " + TEAM_ID + " != ?";

		Config.d(sql);
		Config.d(sql2);

		db.beginTransaction();

		db.execSQL(sql, new Object[] { team_id });
		db.execSQL(sql2, new Object[] { match_type, team_id });

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public static boolean isAttentioned(String team_id) {
		if (TextUtils.isEmpty(team_id))
			return false;

		Cursor cursor = getCursor(team_id);

		int flag = 0;

		if (cursor != null) {

			if (cursor.getCount() == 0) {

				cursor.close();

				return false;
			}

			// Walks every matching row and keeps only the last flag, so rows with flag 1 then 0
			// give false. A null cursor skips this loop and gives false, since flag stays 0.
			while (cursor.moveToNext()) {

				flag = cursor.getInt(cursor.getColumnIndex(FLAG));
			}

			cursor.close();
		}

		return flag == 1 ? true : false;
	}

	public static boolean isSetHosted() {
		// Looks at host rows across all match types and answers whether the last one read has flag
		// 1.
		Cursor cursor = getHostTeamCursor();

		int flag = 0;

		if (cursor != null) {

			if (cursor.getCount() == 0) {

				cursor.close();

				return false;
			}

			while (cursor.moveToNext()) {

				flag = cursor.getInt(cursor.getColumnIndex(FLAG));
			}

			cursor.close();
		}

		return flag == 1 ? true : false;
	}

	public static boolean isHosted(String team_id) {
		if (TextUtils.isEmpty(team_id))
			return false;

		// Limits the rows to this team's rows that have host 1.
		Cursor cursor = getHostCursorById(team_id);

		int flag = 0;

		if (cursor != null) {

			if (cursor.getCount() == 0) {

				cursor.close();

				return false;
			}

			while (cursor.moveToNext()) {

				flag = cursor.getInt(cursor.getColumnIndex(FLAG));
			}

			cursor.close();
		}

		return flag == 1 ? true : false;
	}

	public static TeamItem isDisplineHostedItem(String discipline) {
		if (TextUtils.isEmpty(discipline)) {
			return null;
		}
		// An empty discipline gives null. Otherwise a TeamItem is always returned, left unfilled
		// when no host row matches; each matching row is passed to getAttentionCursor in turn.
		TeamItem item = new TeamItem();
		Cursor cursor = getDisplineHostCursor(discipline);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				item.getAttentionCursor(cursor);
			}
			cursor.close();
		}
		return item;
	}

	public static boolean isDisplineHosted(String discipline) {
		if (TextUtils.isEmpty(discipline))
			return false;

		// Applies the same last-row flag rule as isAttentioned, here to the host rows of the given
		// match type.
		Cursor cursor = getDisplineHostCursor(discipline);

		int flag = 0;

		if (cursor != null) {

			if (cursor.getCount() == 0) {

				cursor.close();

				return false;
			}

			while (cursor.moveToNext()) {

				flag = cursor.getInt(cursor.getColumnIndex(FLAG));
			}

			cursor.close();
		}

		return flag == 1 ? true : false;
	}

	/**
	 * 取球队数据.
	 * 
	 * @param team_id
	 *            球队ID
	 */
	public static Cursor getCursor(String team_id) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from " + TABLE_NAME + " where " + TEAM_ID + " = ?";

		return db.rawQuery(sql, new String[] { team_id });
	}

	public static Cursor getHostCursorById(String team_id) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from " + TABLE_NAME + " where " + TEAM_ID + " = ? and "
				+ HOST + " = 1";

		Config.d(sql);

		return db.rawQuery(sql, new String[] { team_id });
	}

	public static Cursor getDisplineHostCursor(String discipline) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from " + TABLE_NAME + " where " + MATCH_TYPE + " = ? and "
				+ HOST + " = 1";

		Config.d(sql);

		return db.rawQuery(sql, new String[] { discipline });
	}

	/**
	 * 取所有球队数据.
	 */
	public static Cursor getCursor() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from " + TABLE_NAME;

		return db.rawQuery(sql, null);
	}

	/**
	 * 取收藏表中的主队数据.
	 */
	public static Cursor getHostCursor() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from " + TABLE_NAME + " where " + HOST + " = 1";

		Config.d(sql);

		return db.rawQuery(sql, null);
	}

	/**
	 * 取收藏表中数据, 主队靠前.
	 */
	public static Cursor getOrderCursor() {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// Sorting on host descending puts rows with host 1 before rows with host 0; the query sets
		// no order within each group.
		String sql = "select * from " + TABLE_NAME + " order by " + HOST + " desc";
		return db.rawQuery(sql, null);
	}

}
