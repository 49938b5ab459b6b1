/*
 * Runs table work for callback-defined records through one shared SQLite handle. Each public
 * operation takes the class-wide lock and hands its SQLSentenceCallback to the helper. Most then
 * run createTable first, build SQL through the callback and execute it with execSQL or rawQuery.
 * Those two methods count statements in execCount, and each operation ends in
 * releaseSQLiteDatabase, which either consumes one count or, when none is left, closes the handle
 * so that the next getSQLiteDatabase reopens it. Failures are mostly printed and turned into null,
 * empty, false or zero results instead of being thrown.
 */
package com.base.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.base.log.BaseLog;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * getTableCreatedTimeByAutoTime and getTableLastChangedTimeByAutoTime sort on this column; a
     * table lacking it makes those queries fail, and they return 0.
     */
    public static final String COLUMN_AUTO_TIME = "auto_time";

    /**
     * Created once by getInstance; the Context passed on any later call is ignored.
     */
    private static DBManager mInstance = null;
    /**
     * Serializes every public operation. Java monitors are reentrant, so an operation can call
     * createTable or the public isExist, which lock it again, on the same thread without blocking.
     */
    private static final Object lock = new Object();
    /**
     * One helper serves every table; each operation sets its own callback on it before touching
     * the database, so the helper sees the callback of the call in progress.
     */
    private DBHelper helper;
    private SQLiteDatabase database;
    /**
     * Counts statements run through execSQL or rawQuery since the handle was opened; releases
     * spend this count one by one before any release may close the handle.
     */
    private int execCount = 0;

    private DBManager(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from building two managers.
     */
    public static DBManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens a writable database lazily and reuses it until a release closes it; a freshly opened
     * handle starts with a zero count. Every caller in this class holds lock when calling it.
     */
    public SQLiteDatabase getSQLiteDatabase() {
        if (database == null) {
            database = helper.getWritableDatabase();
            execCount = 0;
        }
        return database;
    }

    /**
     * Example: after two execSQL calls the count is 2, so the first release makes it 1, the second
     * makes it 0, and only the third closes the database and clears the field.
     */
    public synchronized void releaseSQLiteDatabase() {
        if (database != null) {
            if (execCount > 0) {
                execCount--;
            } else {
                database.close();
                database = null;
                execCount = 0;
            }
        }
    }

    /**
     * The count rises before the statement runs, so a statement that throws still counts, and the
     * caller's single release then only decrements it.
     */
    public void execSQL(SQLiteDatabase db, String sql) {
        execCount = execCount + 1;
        db.execSQL(sql);
    }

    /**
     * Counts the same way as execSQL; the caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        execCount = execCount + 1;
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * The helper's onUpgrade receives the stored version as the old one and 20 as the new one. No
     * statement passes through execSQL or rawQuery here, so if the count is zero on entry, the
     * final release closes the handle.
     */
    public <T> void upgradeDB(SQLSentenceCallback<T> callback) {
        synchronized (lock) {
            try {
                helper.setSQLSentenceCallback(callback);
                SQLiteDatabase db = getSQLiteDatabase();
                helper.onUpgrade(db, db.getVersion(), 20);
            } finally {
                releaseSQLiteDatabase();
            }
        }
    }

    /**
     * Runs the callback's create statement. Nearly every other operation calls this first, so the
     * statement runs again on each call, and an SQLException from it is only printed. Nothing
     * happens for a null callback or empty SQL.
     */
    public <T> void createTable(SQLSentenceCallback<T> callback) {
        if (callback != null) {
            String sql = callback.onCreateSQL();
            if (!TextUtils.isEmpty(sql)) {
                synchronized (lock) {
                    try {
                        helper.setSQLSentenceCallback(callback);
                        BaseLog.log("SQL_CREATE : " + sql);
                        execSQL(getSQLiteDatabase(), sql);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        // execSQL has already raised the count by one, so this release only
                        // decrements it and never closes a handle that a caller such as add(List)
                        // or update fetched before calling createTable.
                        releaseSQLiteDatabase();
                    }
                }
            }
        }
    }

    /**
     * Returns the first row matched by isExistSQL, decoded by the callback. Returns null when the
     * bean or callback is null, the SQL is empty, no row matches or the query fails.
     */
    public <T> T isExist(T bean, SQLSentenceCallback<T> callback) {
        T reault = null;
        if (bean != null && callback != null) {
            String sql = callback.isExistSQL(bean);
            if (!TextUtils.isEmpty(sql)) {
                synchronized (lock) {
                    try {
                        helper.setSQLSentenceCallback(callback);
                        createTable(callback);
                        // The return inside try still runs the finally block, so the handle is
                        // released on the found path too.
                        return isExist(bean, getSQLiteDatabase(), callback);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        releaseSQLiteDatabase();
                    }
                }
            }
        }
        return reault;
    }

    /**
     * Works on a handle the caller already holds and neither locks nor releases it; update and the
     * private add use it. Only the first matching row is decoded, and later rows are ignored.
     */
    private <T> T isExist(T bean, SQLiteDatabase db, SQLSentenceCallback<T> callback) {
        T reault = null;
        if (bean != null && db != null && callback != null) {
            Cursor cursor = null;
            try {
                String sql = callback.isExistSQL(bean);
                if (!TextUtils.isEmpty(sql)) {
                    BaseLog.log("SQL_IS_EXIST : " + sql);
                    cursor = rawQuery(db, sql, null);
                    if (cursor.moveToFirst()) {
                        reault = callback.decodeCursor(cursor);
                        return reault;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return reault;
    }


    /**
     * The insertSQL check comes first, so an empty insert statement makes the whole call do
     * nothing, even when isExistUpdate would have led to an update.
     */
    public <T> void add(T bean, boolean isExistUpdate, SQLSentenceCallback<T> callback) {
        if (bean != null && callback != null) {
            String sql = callback.insertSQL(bean);
            if (!TextUtils.isEmpty(sql)) {
                synchronized (lock) {
                    try {
                        helper.setSQLSentenceCallback(callback);
                        createTable(callback);
                        add(bean, getSQLiteDatabase(), isExistUpdate, callback);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        releaseSQLiteDatabase();
                    }
                }
            }
        }
    }

    /**
     * Empty SQL skips the step. An SQLException from the statement is not caught here; it reaches
     * the caller, which lets add(List) roll back its batch.
     */
    private <T> void add(T bean, SQLiteDatabase db, boolean isExistUpdate, SQLSentenceCallback<T> callback) {
        if (bean != null && db != null && callback != null) {
            // Example: with isExistUpdate true and no matching row, isExist returns null and the
            // bean is inserted; with a match, updateSQL(target, bean) receives the stored row
            // first and the new bean second.
            if (isExistUpdate) {
                T target = isExist(bean, db, callback);
                if (target != null) {
                    String sql = callback.updateSQL(target, bean);
                    if (!TextUtils.isEmpty(sql)) {
                        BaseLog.log("SQL_UPDATE : " + sql);
                        execSQL(db, sql);
                    }
                } else {
                    String sql = callback.insertSQL(bean);
                    if (!TextUtils.isEmpty(sql)) {
                        BaseLog.log("SQL_INSERT : " + sql);
                        execSQL(db, sql);
                    }
                }
            } else {
                String sql = callback.insertSQL(bean);
                if (!TextUtils.isEmpty(sql)) {
                    BaseLog.log("SQL_INSERT : " + sql);
                    execSQL(db, sql);
                }
            }
        }
    }

    /**
     * Adds all non-null beans in one transaction on one handle. If any statement throws, the loop
     * exits before setTransactionSuccessful, endTransaction rolls back every bean in the batch,
     * and the exception is printed. A null or empty list does nothing.
     */
    public <T> void add(List<T> beanList, boolean isExistUpdate, SQLSentenceCallback<T> callback) {
        if (callback != null && beanList != null && beanList.size() != 0) {
            synchronized (lock) {
                try {
                    helper.setSQLSentenceCallback(callback);
                    SQLiteDatabase db = getSQLiteDatabase();
                    createTable(callback);
                    // The transaction begins after createTable, so the create statement runs
                    // outside it.
                    db.beginTransaction();
                    try {
                        for (T bean : beanList) {
                            if (bean != null) {
                                add(bean, db, isExistUpdate, callback);
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    releaseSQLiteDatabase();
                }
            }
        }
    }

    /**
     * Returns null when the callback is null or querySQL gives empty SQL; otherwise returns a
     * list. With target null each row goes through the callback's decodeCursor, otherwise through
     * DBUtil reflection, and rows that decode to null are dropped.
     */
    public <T> List<T> query(SQLSentenceCallback<T> callback, Class<T> target, String... objs) {
        List<T> reault = null;
        if (callback != null) {
            String sql = callback.querySQL(objs);
            if (!TextUtils.isEmpty(sql)) {
                synchronized (lock) {
                    // The list is created before the query, so a failure after this point yields
                    // an empty list rather than null.
                    reault = new ArrayList<T>();
                    Cursor cursor = null;
                    try {
                        helper.setSQLSentenceCallback(callback);
                        createTable(callback);
                        BaseLog.log("SQL_QUERY : " + sql);
                        cursor = rawQuery(getSQLiteDatabase(), sql, null);
                        if (cursor != null) {
                            BaseLog.log("SQL_QUERY COUNT = " + cursor.getCount());
                            while (cursor.moveToNext()) {
                                T t = null;
                                if (target == null) {
                                    t = callback.decodeCursor(cursor);
                                } else {
                                    t = DBUtil.decodeCursor(cursor, target);
                                }
                                if (t != null) {
                                    reault.add(t);
                                }
                            }
                        } else {
                            BaseLog.log("SQL_QUERY COUNT = 0");
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        releaseSQLiteDatabase();
                    }
                }
            }
        }
        return reault;
    }

    /**
     * Only changes a row that isExist finds; a bean with no matching row is not inserted.
     */
    public <T> void update(T bean, SQLSentenceCallback<T> callback) {
        if (bean != null && callback != null) {
            synchronized (lock) {
                try {
                    helper.setSQLSentenceCallback(callback);
                    SQLiteDatabase db = getSQLiteDatabase();
                    createTable(callback);
                    T target = isExist(bean, db, callback);
                    if (target != null) {
                        String sql = callback.updateSQL(target, bean);
                        if (!TextUtils.isEmpty(sql)) {
                            BaseLog.log("SQL_UPDATE : " + sql);
                            execSQL(db, sql);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    releaseSQLiteDatabase();
                }
            }
        }
    }

    /**
     * objs is handed to deleteSQL unchanged, so its meaning is defined by the callback.
     */
    public <T> void delete(SQLSentenceCallback<T> callback, String... objs) {
        if (callback != null) {
            synchronized (lock) {
                try {
                    helper.setSQLSentenceCallback(callback);
                    SQLiteDatabase db = getSQLiteDatabase();
                    createTable(callback);
                    String sql = callback.deleteSQL(objs);
                    if (!TextUtils.isEmpty(sql)) {
                        BaseLog.log("SQL_DELETE : " + sql);
                        execSQL(db, sql);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    releaseSQLiteDatabase();
                }
            }
        }
    }

    /**
     * Returns false for a null callback, an empty table name or an SQLException, and true
     * otherwise, including when the table did not exist, because of "if exists". Unlike the other
     * operations it does not call createTable first.
     */
    public <T> boolean drop(SQLSentenceCallback<T> callback) {
        boolean reault = false;
        if (callback != null && !TextUtils.isEmpty(callback.getTableName())) {
            synchronized (lock) {
                // The result is set before the attempt, and the catch is the only place that turns
                // it back to false.
                reault = true;
                try {
                    helper.setSQLSentenceCallback(callback);
                    SQLiteDatabase db = getSQLiteDatabase();
                    // The table name is appended as it stands, so it must be a valid SQLite
                    // identifier.
                    execSQL(db, "drop table if exists " + callback.getTableName());
                } catch (SQLException e) {
                    reault = false;
                } finally {
                    releaseSQLiteDatabase();
                }
            }
        }
        return reault;
    }

    /**
     * Returns the smallest auto_time value in the table, read from the first row of an ascending
     * sort. Returns 0 when the callback or its table name is missing or the query fails.
     */
    public <T> long getTableCreatedTimeByAutoTime(SQLSentenceCallback<T> callback) {
        long reault = 0;
        if (callback != null && !TextUtils.isEmpty(callback.getTableName())) {
            synchronized (lock) {
                Cursor cursor = null;
                try {
                    helper.setSQLSentenceCallback(callback);
                    createTable(callback);
                    StringBuilder sql = new StringBuilder();
                    sql.append("select ")
                            .append(COLUMN_AUTO_TIME)
                            .append(" from ")
                            .append(callback.getTableName())
                            .append(" order by ")
                            .append(COLUMN_AUTO_TIME)
                            .append(" asc limit 1");
                    cursor = rawQuery(getSQLiteDatabase(), sql.toString(), null);
                    // No row means the table is empty, which leaves the result at 0.
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(COLUMN_AUTO_TIME);
                        reault = cursor.getLong(index);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    releaseSQLiteDatabase();
                }
            }
        }
        return reault;
    }

    /**
     * Same query as the created-time one but sorted descending, so the largest auto_time value is
     * returned; 0 for an empty table or a failed query.
     */
    public <T> long getTableLastChangedTimeByAutoTime(SQLSentenceCallback<T> callback) {
        long reault = 0;
        if (callback != null && !TextUtils.isEmpty(callback.getTableName())) {
            synchronized (lock) {
                Cursor cursor = null;
                try {
                    helper.setSQLSentenceCallback(callback);
                    createTable(callback);
                    StringBuilder sql = new StringBuilder();
                    sql.append("select ")
                            .append(COLUMN_AUTO_TIME)
                            .append(" from ")
                            .append(callback.getTableName())
                            .append(" order by ")
                            .append(COLUMN_AUTO_TIME)
                            .append(" desc limit 1");
                    cursor = rawQuery(getSQLiteDatabase(), sql.toString(), null);
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(COLUMN_AUTO_TIME);
                        reault = cursor.getLong(index);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    releaseSQLiteDatabase();
                }
            }
        }
        return reault;
    }

    /**
     * Passes this manager to the callback so that the callback can query back, for example through
     * getTableCreatedTimeByAutoTime; the lock is reentrant, so such calls on this thread proceed.
     */
    public <T> long getTableCreatedTime(SQLSentenceCallback<T> callback) {
        long reault = 0;
        if (callback != null && !TextUtils.isEmpty(callback.getTableName())) {
            synchronized (lock) {
                helper.setSQLSentenceCallback(callback);
                createTable(callback);
                reault = callback.getTableCreatedTime(this);
            }
        }
        return reault;
    }

    /**
     * Follows the same pattern for the last-changed time, handing this manager to the callback's
     * getTableLastChangedTime.
     */
    public <T> long getTableLastChangedTime(SQLSentenceCallback<T> callback) {
        long reault = 0;
        if (callback != null && !TextUtils.isEmpty(callback.getTableName())) {
            synchronized (lock) {
                helper.setSQLSentenceCallback(callback);
                createTable(callback);
                reault = callback.getTableLastChangedTime(this);
            }
        }
        return reault;
    }
}
