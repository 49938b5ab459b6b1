/*
 * Caches, per interactive live entry, the chosen vote option in a two-column SQLite table reached
 * through AMatchDBHelper. The single instance creates the table when it is first built. Each
 * method that touches the database opens the writable handle, runs one statement and closes it,
 * and all of them are synchronized on the instance. insert records an option, getOptionsId reads
 * it back, hasChosen checks for any row and delete empties the table. Errors are printed and
 * swallowed, so callers see an empty string, false or no change.
 */
package com.lorlator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 互动直播页面--投票选项ID
 */
public class InteractVoteTable {

    private static final String TABLE_NAME = "interact_vote";

    private static final String ENTRY_ID = "entry_id";     //字段--互动直播mid

    private static final String OPTIONS_ID = "options_id";     //字段--投票选项 ID


    private final AMatchDBHelper mDBHelper;

    /**
     * Built lazily by getInstance; later calls return it whatever context they pass.
     */
    private static InteractVoteTable mInstance = null;


    private InteractVoteTable(Context context) {
        mDBHelper = new AMatchDBHelper(context);
        // Runs create here so the table exists before any other method is called on the instance.
        create();
    }


    public static InteractVoteTable getInstance(Context context) {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (InteractVoteTable.class) {
                if (mInstance == null) {
                    mInstance = new InteractVoteTable(context);
                }
            }
        }
        return mInstance;
    }


    public synchronized void create() {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS makes repeat calls harmless, so create can run on every construction.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append('(')
                .append(ENTRY_ID).append(" TEXT, ")
                .append(OPTIONS_ID).append(" TEXT")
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

    public synchronized void delete() {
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

    //查询缓存的投票选项号
    @SuppressWarnings("all")
    public synchronized String getOptionsId(String entryId) {
        SQLiteDatabase sld = mDBHelper.getWritableDatabase();
        if (sld == null) {
            return "";
        }

        // Stays empty when the database cannot be opened, when no row matches or when the query
        // throws.
        String optionsId = "";
        Cursor c = null;
        try {
            String sql = "select * from " + TABLE_NAME + " where entry_id = ?";
            // String.valueOf turns a null entryId into the text "null", which is what gets bound.
            c = sld.rawQuery(sql, new String[]{String.valueOf(entryId)});
            // insert never replaces rows, so one entry can have several; the loop keeps
            // overwriting optionsId and returns the value from the last row read.
            while (c.moveToNext()) {
                optionsId = c.getString(c.getColumnIndex(OPTIONS_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            sld.close();
        }
        return optionsId;
    }

    /**
     * Adds a row unconditionally, so calling it twice for the same entry leaves two rows.
     */
    public synchronized void insert(String entryId, String option_id) {
        SQLiteDatabase sld = mDBHelper.getWritableDatabase();
        if (null == sld) {
            return;
        }

        try {
            ContentValues cv = new ContentValues();
            cv.put(ENTRY_ID, entryId);
            cv.put(OPTIONS_ID, option_id);

            sld.insert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sld.close();
        }
    }


    @SuppressWarnings("all")
    //判断是否投票过
    public synchronized boolean hasChosen(String entryId) {
        // Null or empty ids return false before the database is opened.
        if (TextUtils.isEmpty(entryId)) {
            return false;
        }
        SQLiteDatabase sld = mDBHelper.getWritableDatabase();
        if (sld == null) {
            return false;
        }

        Cursor c = null;
        try {
            String sql = "select * from " + TABLE_NAME + " where entry_id = ?";
            c = sld.rawQuery(sql, new String[]{entryId});
            // Any matching row counts as voted, whatever its options_id holds.
            if (c != null && c.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            sld.close();
        }
        return false;
    }


}
