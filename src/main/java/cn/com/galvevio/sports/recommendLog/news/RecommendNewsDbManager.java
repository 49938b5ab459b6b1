/*
 * A lazily created singleton that keeps news log payloads which failed to send, keyed by session
 * id. The private constructor builds the helper and the table, then runs the table's CREATE TABLE
 * IF NOT EXISTS, so the table exists before any query. Every method is synchronized on the
 * instance. Each one takes SQL text from the table, runs it on a freshly opened database and
 * closes the cursor and database in a finally block.
 */
package cn.com.galvevio.sports.recommendLog.news;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.recommendLog.base.BaseLogStore;
import cn.com.galvevio.sports.recommendLog.base.RecommendLogDbHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewsDbManager extends BaseLogStore<RecommendNewsModel> {

    /**
     * These statics are assigned only by the private constructor and are then shared by every
     * call.
     */
    private static RecommendNewsDbManager instance;
    private static RecommendLogDbHelper helper;
    private static RecommendNewsTable table;

    private RecommendNewsDbManager() {
        super();
        helper = new RecommendLogDbHelper();
        table = new RecommendNewsTable();

        helper.executeTable(table);
    }

    public static RecommendNewsDbManager getInstance() {
        if (instance == null) {
            instance = new RecommendNewsDbManager();
        }
        return instance;
    }

    /**
     * Returns the number of rows the select matches, or 0 when no cursor comes back.
     */
    public synchronized  int countBySession(String sessionId) {
        int value = 0;


        SQLiteDatabase db = helper.getReadableDatabase();
        // The session id is embedded in the SQL text; RecommendNewsTable doubles its single
        // quotes.
        Cursor cursor = db.rawQuery(table.selectBySession(sessionId), null);

        try {
            if (cursor != null) {
                value = cursor.getCount();
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return value;
    }

    public synchronized void deleteBySession(String sessionId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            if (db != null) {
                db.execSQL(table.deleteBySession(sessionId));
            }

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** Every stored log, oldest first. */
    public synchronized List<RecommendNewsModel> queryAll() {
        List<RecommendNewsModel> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The column order matches the model constructor: index 0 is sessionId and index 1 is
        // json.
        Cursor cursor = db.rawQuery(" SELECT sessionId, json FROM " + table.tableName(), null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new RecommendNewsModel(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * No duplicate check is made here; handleSendResult counts by session before it inserts.
     */
    public synchronized void insert(RecommendNewsModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            if (db != null) {
                db.execSQL(table.insertSql(model));
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


}
