/*
 * Creates an empty database and delegates all schema work. onCreate makes nothing, so each table
 * must come from the SQLSentenceCallback that uses it. An upgrade runs only the SQL of whichever
 * callback was set most recently.
 */
package com.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * The database of DBManager. Tables are made by each SQLSentenceCallback when DBManager uses it;
 * an upgrade runs the upgrade SQL of the callback installed last.
 */
class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "base.db";
    private static final int DB_VERSION = 20;

    private SQLSentenceCallback<?> callback;

    DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    void setSQLSentenceCallback(SQLSentenceCallback<?> callback) {
        this.callback = callback;
    }

    /**
     * Left empty on purpose: tables are created when their callback is used, not when the file is
     * created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade when the database is first opened, so the callback must
        // be set before that first open. When it is null, the version still rises to DB_VERSION
        // but no SQL runs.
        if (callback != null) {
            String sql = callback.onUpgradeSQL();
            if (!TextUtils.isEmpty(sql)) {
                // execSQL runs one statement, so the upgrade SQL has to be a single statement;
                // empty or null text is skipped.
                db.execSQL(sql);
            }
        }
    }
}
