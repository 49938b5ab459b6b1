/*
 * Stores the league each team belongs to in a local SQLite table and answers lookups by team id. A
 * lazily created single instance owns one database helper. Its constructor creates the table. Each
 * other database method opens a writable database, runs one insert, query or delete, and closes it
 * again. These methods are synchronized on the instance, so their open and close steps don't
 * interleave across threads. A static helper maps major-league ids to their cup id.
 */
package com.lorlator.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorlator.LorlaTor;
import com.lorlator.bean.TeamOfLeagueItem;

import java.util.List;

public class TeamOfLeagueTable {
    public static final String TABLE_NAME = "teamofleague";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String LOGO = "logo";
    public static final String PROID = "proid";
    public static final String LEAGUE = "league";
    public static final String DISCIPLINE = "discipline";

    /**
     * The ids are quoted and comma-separated, the form an SQL IN list takes; the entries here map
     * to CHAMPIONSIDS through getChampionsId.
     */
    public static final String MAJORIDS = "'1','2','3','4','5','213'";
    public static final String CHAMPIONSIDS = "'10','328'";
    public static final String BASKETBALLIDS = "'nba','cba'";

    private final AMatchDBHelper mDBHelper;
    private static TeamOfLeagueTable mInstance;

    /**
     * Private, so instances come only from getInstance; create() runs here so the table exists
     * before any read or write.
     */
    private TeamOfLeagueTable(Context context) {
        mDBHelper = new AMatchDBHelper(context);
        create();
    }

    /** 根据主赛事获取杯赛Id*/
    public static String getChampionsId(String majorId) {
        // Worked cases: "213" gives "328", and any of "1" to "5" gives "10".
        if("213".equals(majorId)){
            return "328";
        }else if("1".equals(majorId)||"2".equals(majorId)||"3".equals(majorId)||"4".equals(majorId)||"5".equals(majorId)){
            return "10";
        }
        // Any other id, including null, has no cup mapping.
        return null;
    }


    public static TeamOfLeagueTable getInstance() {
        // Checks, locks, then checks again, so at most one constructor call wins while later calls
        // skip the lock.
        if (mInstance == null) {
            synchronized (TeamOfLeagueTable.class) {
                if (mInstance == null)
                    mInstance = new TeamOfLeagueTable(LorlaTor.getContext());
            }
        }
        return mInstance;
    }


    public synchronized void insert(TeamOfLeagueItem item) {
        if (item == null)
            return;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        if (database == null)
            return;
        try {
            // Row values come from item.getContentValues(); the table has no key, so inserting the
            // same team twice stores two rows.
            database.insert(TABLE_NAME, null, item.getContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }


    public synchronized void insertMore(List<TeamOfLeagueItem> list) {
        if (list == null || list.isEmpty())
            return;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        if (database == null)
            return;
        try {
            // All rows of the list go in one transaction rather than one commit per insert.
            database.beginTransaction();
            for (TeamOfLeagueItem item : list) {
                // Null entries are skipped, so a list of only nulls commits an empty transaction.
                if (item == null)
                    continue;
                database.insert(TABLE_NAME, null, item.getContentValues());
            }
            // Must come before endTransaction, otherwise the inserts are rolled back instead of
            // committed.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }


    public synchronized boolean isEmpty() {
        // Starts true, so a null database or a failed query also reports the table as empty.
        boolean result = true;
        Cursor cursor = null;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        if (database == null)
            return result;
        try {
            cursor = database.rawQuery("select * from " + TABLE_NAME, null);
            result = cursor == null || cursor.getCount() <= 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database.close();
        }
        return result;
    }


    public synchronized void deleteAll() {
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        if (database == null)
            return;
        try {
            // A null where clause deletes every row; the table itself stays.
            database.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    /**
     * Every column is TEXT with no key or constraint; IF NOT EXISTS makes repeat calls harmless.
     */
    private synchronized void create() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME);
        builder.append('(');
        builder.append(ID).append(" TEXT, ");
        builder.append(NAME).append(" TEXT, ");
        builder.append(LOGO).append(" TEXT, ");
        builder.append(PROID).append(" TEXT, ");
        builder.append(LEAGUE).append(" TEXT, ");
        builder.append(DISCIPLINE).append(" TEXT");
        builder.append(')');
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        if (database == null)
            return;
        try {
            database.execSQL(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }


    /** 根据球队Id拿到其所在联赛Id*/
    public synchronized String getMajorId(String teamId) {
        // Returns the league column of the team's row, or null when the team is unknown.
        TeamOfLeagueItem item = getTeam(teamId);
        if (item == null)
            return null;
        else
            return item.getLeague();
    }


    /**
     * Same lookup and same result as getMajorId.
     */
    public synchronized String getLeagueId(String teamId) {
        TeamOfLeagueItem item = getTeam(teamId);
        if (item == null)
            return null;
        else
            return item.getLeague();
    }

    public synchronized TeamOfLeagueItem getItem(String teamId) {
        return getTeam(teamId);
    }


    private synchronized TeamOfLeagueItem getTeam(String teamId) {
        // Null or empty ids return null without touching the database.
        if (TextUtils.isEmpty(teamId))
            return null;
        TeamOfLeagueItem item = null;
        Cursor cursor = null;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (db == null)
            return null;
        try {
            // teamId is bound as a parameter, not concatenated into the SQL.
            cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + ID + " = ?", new String[]{teamId});
            // Each matching row replaces the previous item, so with duplicate ids the last row the
            // cursor yields wins; no match leaves null.
            while (cursor != null && cursor.moveToNext()) {
                item = new TeamOfLeagueItem(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return item;
    }


}
