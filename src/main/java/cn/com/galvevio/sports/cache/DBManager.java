/*
 * Provides a generic store for cached records that subclasses adapt by supplying SQL strings and a
 * cursor decoder for their type. Each public method holds one shared lock, opens a writable
 * database, does its work and closes the database in a finally block. SQLException is printed and
 * swallowed, so callers see null, an empty list or no effect rather than an error.
 */
package cn.com.galvevio.sports.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DBManager<T, D extends SQLiteOpenHelper> {
	
	/**
	 * Serializes all public methods of this manager, so one call cannot close the database while
	 * another call is still using it.
	 */
	private Object lock = new Object();
	
	protected D mDBHelper;
	
	protected abstract String isExistSQL(T data);
	
	protected abstract String insertSQL(T data);
	
	protected abstract String querySQL();
	
	protected abstract T decodeCursor(Cursor cursor);
	
	protected abstract String updateSQL(T older, T newer);
	
	public DBManager(D helper) {
		mDBHelper = helper;
	}
	
	/**
	 * Returns the stored row that isExistSQL selects, decoded into T, or null for null input, no
	 * match or a failed query.
	 */
	public T isExist(T data) {
		synchronized (lock) {
			T result = null;
			if (data == null) {
				return result;
			}
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				// The finally block still runs after this return, so the database is closed once
				// the lookup is done.
				return isExist(data, db);

			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
			
			return result;
		}
	}
	
	/**
	 * Works on a database the caller has already opened, so update can check for the row and write
	 * it within one open.
	 */
	private T isExist(T data, SQLiteDatabase db) {
		T result = null;
		if (data == null || db == null) {
			return result;
		}
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(isExistSQL(data), null);
			// Only the first matching row is decoded, and any further matches are ignored.
			if (cursor.moveToFirst()) {
				result = decodeCursor(cursor);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	public void add(T data) {
		synchronized (lock) {
			if (data == null) {
				return;
			}
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				add(data, db);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
	private void add(T data, SQLiteDatabase db) {
		db.execSQL(insertSQL(data));
	}
	
	/**
	 * Inserts the whole list in one transaction, skipping null elements.
	 */
	public void add(List<T> datalist) {
		synchronized (lock) {
			if (datalist == null || datalist.size() == 0) {
				return;
			}

			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				// 同时插入一批数据时在开始的地方需要调用beginTransaction()然后在末尾需要调用setTransactionSuccessful()和endTransaction()
				db.beginTransaction();
				try {
					for (T data : datalist) {
						if (data != null) {
							add(data, db);
						}
					}
					// If any insert throws, this line is skipped and endTransaction rolls the
					// batch back. For example, with three items and a failure on the second, none
					// are stored, and the exception is caught below.
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
	public List<T> query() {
		synchronized (lock) {
			ArrayList<T> datalist = new ArrayList<T>();
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				cursor = db.rawQuery(querySQL(), null);
				// The cursor starts before the first row, so moveToNext visits every row, and an
				// empty result gives an empty list.
				while (cursor.moveToNext()) {
					datalist.add(decodeCursor(cursor));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			
			return datalist;
		}
	}
	
	public void update(T data) {
		synchronized (lock) {
			if (data == null) {
				return;
			}
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				T older = isExist(data, db);
				// When no existing row matches, nothing is written, so update never inserts a new
				// row.
				if (older != null) {
					db.execSQL(updateSQL(older, data));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
	/**
	 * Can drop any table by name in this helper's database, and it returns true on every path,
	 * including after a caught failure.
	 */
	public boolean drop(String tableName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				db.execSQL("drop table if exists " + tableName);
				return true;
			} catch (SQLException e) {
			} catch (Throwable e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}

			return true;
		}
	}
}
