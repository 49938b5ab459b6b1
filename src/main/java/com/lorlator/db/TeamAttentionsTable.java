/*
 * Stores the teams a user follows in a SQLite table and answers questions about them, including
 * which followed team is marked as the host. A single lazily created instance owns the helper, and
 * each public method is synchronized on that instance, opens the database, runs its statements and
 * closes the database again before returning. Database errors are printed and swallowed, so
 * callers get the default result (false, "", an empty list, or no change) instead of an exception.
 * The flag column marks a row as followed when it is 1, and the host column marks the host team
 * when it is 1.
 */
package com.lorlator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorlator.LorlaTor;
import com.lorlator.bean.TeamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Followed teams stored per user. Every read and write except isEmpty is scoped to the current
 * LorlaTor UID, so switching users shows a different set without deleting rows.
 */
public class TeamAttentionsTable {

		public static final String TABLE_NAME = "team_attentions";
		public static final String UID = "uid";
		public static final String FLAG = "flag";
		
		public static final String TEAM_ID = "team_id";
		public static final String TEAM_NAME = "team_name";
		public static final String TEAM_LOGO = "team_logo";
		public static final String MATCH_TYPE = "match_type";
		public static final String LEAGUE_TYPE = "league_type";
		
		public static final String HOST = "host";
		
		public static final String ATTEN_TIME = "atten_time";


		/**
		 * Created on first use by getInstance; there is one per process, and its monitor
		 * serializes every synchronized method below.
		 */
		private static TeamAttentionsTable mInstance;
		private final AMatchDBHelper mDBHelper;
		
		/**
		 * Building the instance also runs the table creation, so the table exists before any other
		 * method can be called.
		 */
		private TeamAttentionsTable(final Context context) {
			mDBHelper = new AMatchDBHelper(context);
			create();
			
		}
		
		
	
		
		/**
		 * Double-checked locking: the outer null test skips the lock once the instance exists, and
		 * the inner test stops two threads that both saw null from building two instances.
		 */
		public static TeamAttentionsTable getInstance() {
			if (mInstance == null) {
				synchronized (TeamAttentionsTable.class) {
					if (mInstance == null) {
						mInstance = new TeamAttentionsTable(LorlaTor.getContext());
					}
				}
			}
			return mInstance;
		}

		/**
		 * CREATE TABLE IF NOT EXISTS makes this a no-op on later runs against an existing
		 * database; the table has no key or unique constraint, so uniqueness of (team_id, uid)
		 * rests on insert and insertMore.
		 */
		private synchronized void create() {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME);
			sb.append('(').append(UID).append(" TEXT, ");
			sb.append(FLAG).append(" INTEGER, ");
			
			sb.append(TEAM_ID).append(" TEXT, ");
			sb.append(TEAM_NAME).append(" TEXT, ");
			sb.append(TEAM_LOGO).append(" TEXT, ");
			sb.append(MATCH_TYPE).append(" TEXT, ");
			sb.append(LEAGUE_TYPE).append(" TEXT, ");
			
			sb.append(HOST).append(" INTEGER, ");
			
			sb.append(ATTEN_TIME).append(" INTEGER");
			
			sb.append(')');
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				db.execSQL(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}

		/**
		 * Upsert for the current user: the row matching the item's id and the current UID is
		 * updated first, and a new row is inserted only when no row was updated. A null item is
		 * ignored.
		 */
		public synchronized void insert(final TeamItem item) {
			if (item == null) {
				return;
			}
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				ContentValues values = item.getContentValues();
				int rows = db.update(
						TABLE_NAME,
						values,
						TEAM_ID + " = ? and " + UID + " = ?",
						new String[]{String.valueOf(item.getId()), String.valueOf(LorlaTor.getUID())});
				if (rows <= 0) {
					db.insert(TABLE_NAME, null, values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}

		/**
		 * Same update-then-insert per item as insert, but inside one transaction; null items are
		 * skipped. If any statement throws, setTransactionSuccessful is never reached and
		 * endTransaction rolls back the whole batch.
		 */
		public synchronized void insertMore(List<TeamItem> list) {
			if (list == null || list.isEmpty()) {
				return;
			}
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				db.beginTransaction();
				for (TeamItem item : list) {
					if (item == null) {
						continue;
					}
					ContentValues values = item.getContentValues();
					int rows = db.update(
							TABLE_NAME,
							values,
							TEAM_ID + " = ? and " + UID + " = ?",
							new String[]{String.valueOf(item.getId()), String.valueOf(LorlaTor.getUID())});
					if (rows <= 0) {
						db.insert(TABLE_NAME, null, values);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The inTransaction test guards endTransaction in case beginTransaction itself
				// failed.
				if (db.inTransaction()) {
					db.endTransaction();
				}
				db.close();
			}
		}

		/**
		 * String.valueOf turns a null id into the text "null", so a null id matches no real team
		 * rather than failing.
		 */
		public synchronized void delete(String id) {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				db.delete(TABLE_NAME, TEAM_ID + " = ? and " + UID + " = ?",
						new String[]{String.valueOf(id), String.valueOf(LorlaTor.getUID())});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		
		/**
		 * Removes only the current user's rows; rows saved under other UIDs stay.
		 */
		public synchronized void deleteAll() {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				db.delete(TABLE_NAME, UID + " = ?", new String[]{String.valueOf(LorlaTor.getUID())});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		

		/**
		 * Copies flag and host from stored rows onto the matching items in the list, in place;
		 * items with no stored row keep their values. Items that are null or have an empty id are
		 * left out of the query and are not changed.
		 */
		public synchronized void setFlagAndHostForTeams(List<TeamItem> list) {
			if (list == null || list.isEmpty()) {
				return;
			}
			StringBuilder where = new StringBuilder();
			TeamItem item;
			for (int i = 0, n = list.size(); i < n; i++) {
				item = list.get(i);
				if (item == null || TextUtils.isEmpty(item.getId())) {
					continue;
				}
				// Ids are joined with " or " and the group is wrapped in parentheses, because AND
				// binds tighter than OR: for ids a and b the clause is (team_id='a' or
				// team_id='b') and uid = ?, whereas without the parentheses the UID filter would
				// apply only to b.
				if (where.length() == 0) {
					where.append("(");
				} else {
					where.append(" or ");
				}
				where.append(TEAM_ID).append("=").append(DatabaseUtils.sqlEscapeString(item.getId()));
			}
			// Every item was skipped, so there is no clause to run and the query is not sent.
			if (where.length() == 0) {
				return;
			}
			where.append(")");
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + where.toString() + " and "
						+ UID + " = ?", new String[]{String.valueOf(LorlaTor.getUID())});
				String teamDecodeId;
				int f;
				int h;
				// Each returned row is compared with every item in the list, so list items that
				// share an id all receive the same flag and host.
				while (cursor != null && cursor.moveToNext()) {
					teamDecodeId = cursor.getString(cursor.getColumnIndex(TEAM_ID));
					f = cursor.getInt(cursor.getColumnIndex(FLAG));
					h = cursor.getInt(cursor.getColumnIndex(HOST));
					for (TeamItem t : list) {
						if (t == null || TextUtils.isEmpty(t.getId())) {
							continue;
						}
						if (t.getId().equals(teamDecodeId)) {
							t.setFlag(f);
							t.setHost(h);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		
		/**
		 * Counts rows for all users, not just the current UID, and reports true when the database
		 * cannot be opened.
		 */
		public synchronized boolean isEmpty() {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return true;
			}
			Cursor cursor = null;
			boolean b = true;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME , null);

				if (cursor != null && cursor.getCount() > 0) {
					b = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return b;
		}
	
		
		/**
		 * True only if a row for this team and the current user has flag equal to 1; a stored row
		 * with another flag value still gives false.
		 */
		public synchronized boolean isAttentioned(String teamId) {
			if(TextUtils.isEmpty(teamId)) {
				return false;
			}
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return false;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + TEAM_ID + " = ? and "
						+ UID + " = ?", new String[]{teamId, String.valueOf(LorlaTor.getUID())});

				int flag;
				while (cursor != null && cursor.moveToNext()) {
					flag = cursor.getInt(cursor.getColumnIndex(FLAG));
					if (1 == flag) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}

			return false;
		}
		
		
		/**
		 * Requires both host = 1 in the query and flag = 1 on the row, so a hosted team that is no
		 * longer followed reports false.
		 */
		public synchronized boolean isHosted(String teamId) {
			if(TextUtils.isEmpty(teamId)) {
				return false;
			}
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return false;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + TEAM_ID + " = ? and "
						+ HOST + " = 1 and " + UID + " = ?",
						new String[]{teamId, String.valueOf(LorlaTor.getUID())});

				int flag;
				while (cursor != null && cursor.moveToNext()) {
					flag = cursor.getInt(cursor.getColumnIndex(FLAG));
					if (1 == flag) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}

			return false;
		}

		/**
		 * Like isHosted but for any team: true when the current user has at least one row that is
		 * both hosted and followed.
		 */
		public synchronized boolean isSetHosted() {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return false;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + HOST + " = 1 and " + UID + " = ?",
						new String[]{String.valueOf(LorlaTor.getUID())});

				int flag;
				while (cursor != null && cursor.moveToNext()) {
					flag = cursor.getInt(cursor.getColumnIndex(FLAG));
					if (1 == flag) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}

			return false;
		}
		
		/**
		 * Same host and flag test as isSetHosted, limited to rows whose match_type equals the
		 * given type.
		 */
		public synchronized boolean isDisplineHosted(String type) {
			if(TextUtils.isEmpty(type)) {
				return false;
			}
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return false;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + MATCH_TYPE + " = ? and "
						+ HOST + " = 1 and " + UID + " = ?",
						new String[]{type, String.valueOf(LorlaTor.getUID())});

				int flag;
				while (cursor != null && cursor.moveToNext()) {
					flag = cursor.getInt(cursor.getColumnIndex(FLAG));
					if (1 == flag) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}

			return false;
		}
		
		/**
		 * Returns the team id of the last hosted row the cursor yields for the current user, or ""
		 * when there is none or the query fails; the flag column is not checked here.
		 */
		public synchronized String getHostTeamId() {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return "";
			}
			Cursor cursor = null;
			String hostTeamId = "";
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + HOST + " = 1 and " + UID + " = ?",
						new String[]{String.valueOf(LorlaTor.getUID())});

				while (cursor != null && cursor.moveToNext()) {
					hostTeamId = cursor.getString(cursor.getColumnIndex(TEAM_ID));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}

			return hostTeamId;
		}

		/**
		 * Both updates run in one transaction so the user never ends up with the new host set
		 * while the old one is still marked. If the id has no row, the first update changes
		 * nothing and the second clears host on every row of the user.
		 */
		public synchronized void updateHost(final String id) {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				db.beginTransaction();
				db.execSQL("update " + TABLE_NAME + " set " + HOST + " = 1 where " + TEAM_ID
						+ " = ? and " + UID + " = ?",
						new Object[]{String.valueOf(id), String.valueOf(LorlaTor.getUID())});
				db.execSQL("update " + TABLE_NAME + " set " + HOST + " = 0 where " + TEAM_ID
						+ " != ? and " + UID + " = ?",
						new Object[]{String.valueOf(id), String.valueOf(LorlaTor.getUID())});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db.inTransaction()) {
					db.endTransaction();
				}
				db.close();
			}
		}

		/**
		 * Clears the host mark on the current user's rows without touching flag or any other
		 * column.
		 */
		public synchronized void clearHost() {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return;
			}
			try {
				db.execSQL("update " + TABLE_NAME + " set " + HOST + " = 0 where " + HOST + " = 1 and "
						+ UID + " = ?", new Object[]{String.valueOf(LorlaTor.getUID())});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		
		/**
		 * Ordering by host descending puts the hosted team (host = 1) first; the order of the
		 * other rows is not fixed by the query.
		 */
		public synchronized List<TeamItem> getAttentionTeams() {
			List<TeamItem> ret = new ArrayList<TeamItem>();
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return ret;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + UID + " = ? order by "
						+ HOST + " desc", new String[]{String.valueOf(LorlaTor.getUID())});
				TeamItem item;
				while (cursor != null && cursor.moveToNext()) {
					item = new TeamItem();
					item.getAttentionCursor(cursor);
					ret.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return ret;
		}

		/**
		 * Same query and order as getAttentionTeams but returns only ids, dropping rows whose
		 * team_id is null or empty.
		 */
		public synchronized List<String> getAttentionTeamIds() {
			List<String> ret = new ArrayList<String>();
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (db == null) {
				return ret;
			}
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + UID + " = ? order by "
						+ HOST + " desc", new String[]{String.valueOf(LorlaTor.getUID())});
				String id;
				while (cursor != null && cursor.moveToNext()) {
					 id = cursor.getString(cursor.getColumnIndex(TEAM_ID));
					 if(TextUtils.isEmpty(id)) {
						 continue;
					 }
					ret.add(id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return ret;
		}
		
}
