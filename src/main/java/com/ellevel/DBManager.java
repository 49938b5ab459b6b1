/*
 * Serializes SQLite access for the process through one lazily created instance that owns a single
 * writable database. Each public operation takes the static lock, obtains the database through
 * getDatabase, runs SQL supplied by a DBEntityCallback through execSQL or rawQuery, and calls
 * release in a finally block. execSQL and rawQuery raise openCount once per statement, and release
 * lowers it by one, closing the database only when the count is already zero. save, saveAll and
 * query call createTable first, which itself counts and releases one statement.
 */
package com.ellevel;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private final DBHelper dbHelper;

    /**
     * Guards both singleton creation and every public operation; Java monitors are reentrant, so
     * save, saveAll and query can call createTable, which takes the same lock, while already
     * holding it.
     */
    private static final Object lock = new Object();
    private static DBManager instance = null;

    private SQLiteDatabase database;
    /**
     * Example: on a freshly opened database, createTable's execSQL raises this to 1 and its
     * release lowers it to 0 without closing; only a further release at 0 closes the database.
     */
    private int openCount = 0;

    private DBManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the instance, not on lock; with a nonzero count it only decrements, so the
     * database stays open.
     */
    public synchronized void release() {
        if (database != null) {
            if (openCount > 0) {
                openCount--;
            } else {
                database.close();
                database = null;
                openCount = 0;
            }
        }
    }

    /**
     * Opening resets the counter; this method is not synchronized itself, and the callers here
     * invoke it while holding lock.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
            openCount = 0;
        }
        return database;
    }

    /**
     * Returns true only when the drop statement ran without SQLException; a null callback or empty
     * table name returns false without touching the database.
     */
    public <T> boolean dropTable(DBEntityCallback<T> callback) {
        if (callback == null || TextUtils.isEmpty(callback.getTableName())) {
            return false;
        }
        synchronized (lock) {
            try {
                execSQL(getDatabase(), "drop table if exists " + callback.getTableName());
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                release();
            }
        }
        return false;
    }

    public void execSQL(SQLiteDatabase database, String sql) {
        openCount++;
        database.execSQL(sql);
    }

    public Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectArgs) {
        openCount++;
        return database.rawQuery(sql, selectArgs);
    }

    public <T> void createTable(DBEntityCallback<T> callback) {
        if (callback == null) {
            return;
        }
        String createSQL = callback.onCreateSQL();
        if (TextUtils.isEmpty(createSQL)) {
            return;
        }
        synchronized (lock) {
            try {
                DBLogger.log("SQL_CREATE : " + createSQL);
                execSQL(getDatabase(), createSQL);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                release();
            }
        }
    }

    /**
     * Decodes the first row returned by the callback's existence query; returns null when that
     * query is empty, finds no row or raises SQLException, and closes any cursor it opened.
     */
    private <T> T findExisting(T data, SQLiteDatabase database,
                               DBEntityCallback<T> callback) {
        if (data == null || database == null || callback == null) {
            return null;
        }
        Cursor cursor = null;
        String findSQL = callback.isExistSQL(data);
        try {
            if (!TextUtils.isEmpty(findSQL)) {
                DBLogger.log("SQL_IS_EXIST : " + findSQL);
                cursor = rawQuery(database, findSQL, null);
                if (cursor.moveToFirst()) {
                    return callback.decodeCursor(cursor);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public <T> void save(T data, boolean replace, DBEntityCallback<T> callback) {
        if (data == null || callback == null) {
            return;
        }
        // insertSQL is required up front even when replace later chooses an update, so an entity
        // without an insert statement is never saved.
        String insertSQL = callback.insertSQL(data);
        if (TextUtils.isEmpty(insertSQL)) {
            return;
        }
        synchronized (lock) {
            try {
                createTable(callback);
                insertOrUpdate(data, getDatabase(), replace, callback);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                release();
            }
        }
    }

    private <T> void insertOrUpdate(T data, SQLiteDatabase database, boolean replace,
                                    DBEntityCallback<T> callback) {
        if (data == null || database == null || callback == null) {
            return;
        }
        // With replace, an existing row found through isExistSQL is updated from the stored data
        // to the new data; with no match, or without replace, a plain insert runs.
        if (replace) {
            T datainDB = findExisting(data, database, callback);
            if (datainDB != null) {
                String updateSQL = callback.updateSQL(datainDB, data);
                if (!TextUtils.isEmpty(updateSQL)) {
                    DBLogger.log("SQL_UPDATE : " + updateSQL);
                    execSQL(database, updateSQL);
                }
            } else {
                String insertSQL = callback.insertSQL(data);
                if (!TextUtils.isEmpty(insertSQL)) {
                    DBLogger.log("SQL_INSERT : " + insertSQL);
                    execSQL(database, insertSQL);
                }
            }
        } else {
            String insertSQL = callback.insertSQL(data);
            if (!TextUtils.isEmpty(insertSQL)) {
                DBLogger.log("SQL_INSERT : " + insertSQL);
                execSQL(database, insertSQL);
            }
        }
    }

    /**
     * All rows run inside one transaction opened before createTable; null elements are skipped.
     */
    public <T> void saveAll(List<T> data, boolean replace, DBEntityCallback<T> callback) {
        if (callback == null || data == null || data.size() == 0) {
            return;
        }
        synchronized (lock) {
            SQLiteDatabase database = getDatabase();
            database.beginTransaction();
            try {
                createTable(callback);
                for (T s : data) {
                    if (s != null) {
                        insertOrUpdate(s, database, replace, callback);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                // Rows written before the SQLException are still committed, because the finally
                // block marks the transaction successful in every case; the counter is reset so
                // the release below closes the database.
                openCount = 0;
            } finally {
                database.setTransactionSuccessful();
                database.endTransaction();
                release();
            }
        }
    }

    /**
     * Returns null for a null callback or an empty query, otherwise a list that is empty on error;
     * rows decode through the callback when clazz is null and through CursorMapper otherwise, and
     * null results are dropped.
     */
    public <T> ArrayList<T> query(DBEntityCallback<T> callback, Class<T> clazz,
                                  String... values) {
        if (callback == null) {
            return null;
        }
        String sql = callback.querySQL(values);
        if (TextUtils.isEmpty(sql)) {
            return null;
        }
        synchronized (lock) {
            ArrayList<T> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                createTable(callback);
                DBLogger.log("SQL_QUERY : " + sql);
                cursor = rawQuery(getDatabase(), sql, null);
                if (cursor != null) {
                    DBLogger.log("SQL_QUERY COUNT = " + cursor.getCount());
                    T data;
                    while (cursor.moveToNext()) {
                        if (clazz == null) {
                            data = callback.decodeCursor(cursor);
                        } else {
                            CursorMapper<T> mapper = new CursorMapper<T>();
                            data = mapper.mapCursor(cursor, clazz);
                        }
                        if (data != null) {
                            list.add(data);
                        }
                    }
                } else {
                    DBLogger.log("SQL_QUERY COUNT = 0");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                release();
            }
            return list;
        }
    }
}
