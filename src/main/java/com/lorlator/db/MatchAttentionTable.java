/*
 * Keeps the matches a user follows in an SQLite table keyed by livecast id and uid, reached
 * through AMatchDBHelper. A lazily built single instance creates the table on construction, and
 * each synchronized method opens the writable database, runs its statements and closes it. insert
 * and insertMore update the row matching livecast id and uid and insert only when nothing was
 * updated. delete removes one pair, deleteAll clears the table, getCount counts rows by status and
 * isAttentioned checks one pair. Exceptions are printed and swallowed, leaving results such as 0
 * or false.
 */
package com.lorlator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorlator.bean.MatchItem;

import java.util.List;

public class MatchAttentionTable {

	private static final String TABLE_NAME = "match_attentions";
	
	public static final String LIVECAST_ID = "livecast_id";
	public static final String UID = "uid";
	public static final String STATUS = "status";
	public static final String PERIOD = "period";
	
	/**
	 * Set once by getInstance; later calls reuse it whatever context they pass.
	 */
	private static MatchAttentionTable mInstance;
	private final AMatchDBHelper mDBHelper;
	
	/**
	 * 单例模式
	 */
	private MatchAttentionTable(Context context) {
		mDBHelper = new AMatchDBHelper(context);
		create();
	}
	
	public static MatchAttentionTable getInstance(Context context) {		
		if (mInstance == null) {
			synchronized (MatchAttentionTable.class) {
				if (mInstance == null) {
					mInstance = new MatchAttentionTable(context);
				}
			}
		}
		return mInstance;
	}

	public synchronized void create() {
		StringBuilder sb = new StringBuilder();
		// IF NOT EXISTS lets the constructor run this against an existing table without error.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append('(')
				.append(LIVECAST_ID).append(" TEXT, ")
				.append(UID).append(" TEXT, ")
				.append(STATUS).append(" INTEGER, ")
				.append(PERIOD).append(" TEXT")
				.append(')');

		SQLiteDatabase sld = mDBHelper.getWritableDatabase();
		if (null == sld) {
			return;
		}
		try {
			sld.execSQL(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sld.close();
		}

	}
	
	public synchronized void delete(String livecast_id, String uid) {
		SQLiteDatabase sld = mDBHelper.getWritableDatabase();
		if (sld == null) {
			return;
		}

		try {
			// Removes only rows where both livecast id and uid match. String.valueOf turns a null
			// argument into the text "null", so it matches only rows storing that text.
			sld.delete(TABLE_NAME, LIVECAST_ID + " = ? and " + UID + " = ?",
					new String[]{String.valueOf(livecast_id), String.valueOf(uid)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sld != null) {
				sld.close();
			}
		}
	}

	public synchronized void deleteAll() {
		SQLiteDatabase sld = mDBHelper.getWritableDatabase();
		if (null == sld) {
			return;
		}
		try {
			sld.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sld.close();
		}
		
	}
	
	@SuppressWarnings("all")
	public synchronized int getCount(int status) {
	    SQLiteDatabase sld = mDBHelper.getWritableDatabase();
        if (sld == null) {
            return 0;
        }
	    Cursor c = null;
	    int result = 0;
	    // count(livecast_id) skips rows whose livecast_id is NULL.
	    String sql = "select count(livecast_id) from match_attentions";
        try {
            // A status of -1 counts all rows; any other value adds a filter, e.g. getCount(2) runs
            // "... where status=2".
            if(-1 != status){
                sql += " where status=" + status;
            }
            c = sld.rawQuery(sql, null);
            while(null != c && c.moveToNext()){
                result = c.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            sld.close();
        }
	    return result;
	}

	public synchronized void insert(MatchItem item, String uid) {
		if (item == null) {
			return;
		}
		SQLiteDatabase sld = mDBHelper.getWritableDatabase();
		if (null == sld) {
			return;
		}
		try {
			// The columns written come from item.getContentValues(); uid appears only in the match
			// condition.
			ContentValues cv = item.getContentValues();
			// 去重
			int update = sld.update(TABLE_NAME, cv, LIVECAST_ID + " = ? and " + UID + " = ?",
					new String[]{String.valueOf(item.getLivecast_id()), String.valueOf(uid)});
			// update returns the number of rows changed; 0 means the pair isn't stored yet, so a
			// new row is added instead.
			if (update <= 0) {
				sld.insert(TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sld != null) {
				sld.close();
			}
		}
	}
	
	public synchronized void insertMore(List<MatchItem> list,String uid) {
		if (list == null || list.isEmpty()) {
			return;
		}
		SQLiteDatabase sld = mDBHelper.getWritableDatabase();
		if (null == sld) {
			return;
		}
		try {
			// One transaction covers the whole list, so if an exception is thrown none of the
			// items is written.
			sld.beginTransaction();
			for (MatchItem item : list) {
				// Null entries are skipped instead of aborting the batch.
				if (item == null) {
					continue;
				}
				ContentValues cv = item.getContentValues();
				// 去重
				int update = sld.update(TABLE_NAME, cv, LIVECAST_ID + " = ? and " + UID + " = ?",
						new String[]{String.valueOf(item.getLivecast_id()), String.valueOf(uid)});
				if (update <= 0) {
					sld.insert(TABLE_NAME, null, cv);
				}
			}
			// Marked successful only after the loop completes; if an exception skips this line,
			// endTransaction in finally rolls everything back.
			sld.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sld != null) {
				// inTransaction covers the case where beginTransaction itself threw, so
				// endTransaction is not called without an open transaction.
				if (sld.inTransaction()) {
					sld.endTransaction();
				}
				sld.close();
			}
		}
	}
	
	@SuppressWarnings("all")
	public synchronized boolean isAttentioned(String livecast_id, String uid) {
	    // An empty or null livecast id returns false without opening the database.
	    if(TextUtils.isEmpty(livecast_id)){
	        return false;
	    }
	    
	    SQLiteDatabase sld = mDBHelper.getWritableDatabase();
	    if (sld == null) {
	        return false;
	    }
	    Cursor c = null;
	    try {
	        String select_sql = "select * from " + TABLE_NAME + " where " + LIVECAST_ID + " = ? and " + UID + " = ?";
	        c = sld.rawQuery(select_sql, new String[]{livecast_id, String.valueOf(uid)});
	        while (c != null && c.moveToNext()) {
	            String string = c.getString(c.getColumnIndex(LIVECAST_ID));
	            // The query already filters by livecast id, so this repeats the check on the value
	            // read back. The first match returns true, and finally still closes the cursor and
	            // the database.
	            if (!TextUtils.isEmpty(string) && string.equals(livecast_id)) {
	                return true;
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        if (c != null) {
	            c.close();
	        }
	        if (sld != null) {
	            sld.close();
	        }
	    }
	    return false;
	}
	
}
