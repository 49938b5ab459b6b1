/*
 * Records which option ids were chosen for each vote entry in the interact_vote table, one row per
 * insert. insertVote writes rows, and hasVote and getOptionsId read them back by entry id.
 * clearVotes empties the table. Each method fetches the database through SportsApp on every call.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * 投票数据表
 */
public class VoteTable extends SQLTable {

    /**
     * 表名
     */
    private static final String TABLE_NAME = "interact_vote";

    private static final String ENTRY_ID = "entry_id";
    private static final String OPTIONS_ID = "options_id";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getColumns() {
        StringBuilder columns = new StringBuilder();
        columns.append(ENTRY_ID).append(" TEXT, ");
        columns.append(OPTIONS_ID).append(" TEXT, ");
        return columns.toString();
    }

    /**
     * 根据投票id获取数据库中该投票的optionids
     * @param entryId
     * @return 该投票的optionids
     */
    public static String getOptionsId(String entryId) {
        // Starts empty, so an entry with no row yields "". With several rows, the last one read
        // wins.
        String result = "";
        Cursor cursor = SportsApp.getDatabase().getDatabase().rawQuery("select * from "
                + TABLE_NAME + " where " + ENTRY_ID + " = ?", new String[]{String.valueOf(entryId)});
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex(OPTIONS_ID));
        }
        return result;
    }

    /**
     * 是否已经投票了
     */
    public static boolean hasVote(String entryId) {
        if(TextUtils.isEmpty(entryId)) return false;
        boolean result = false;
        SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
        if(database == null) return false;
        Cursor cursor = database.rawQuery("select * from "
                + TABLE_NAME + " where " + ENTRY_ID + " = ?", new String[]{entryId});

        // True when at least one row matches, so inserting the same entry twice still counts as
        // one vote here.
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
            cursor.close();
        }else{
            result = false;
            cursor.close();
        }

        return result;
    }

    /**
     * Deletes every row. A locked-database exception is printed and leaves the table as it was.
     */
    public static void clearVotes() {
        SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
        if(database == null) return;
        try {
            database.delete(TABLE_NAME, null, null);
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a row without checking hasVote, so the same entry inserted twice stores two rows.
     */
    public static void insertVote(String entryId, String optionsId) {
        SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
        if(database == null) return;
        ContentValues values = new ContentValues();
        values.put(ENTRY_ID, entryId);
        values.put(OPTIONS_ID, optionsId);
        database.insert(TABLE_NAME, null, values);
    }
}
