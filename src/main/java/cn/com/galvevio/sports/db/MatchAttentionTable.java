/*
 * Keeps one row per livecast id in the match_attentions table and answers whether an id has a row
 * there. Each public method except updateAttention fetches the writable database through SportsApp
 * itself. updateAttention uses the database the caller passes in. setAttention and updateAttention
 * insert the caller's ContentValues exactly as given. Lookups by id therefore only find rows whose
 * values include the livecast_id column.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

public class MatchAttentionTable extends SQLTable {

    private static final String TABLE_NAME = "match_attentions";

    private static final String LIVECAST_ID = "livecast_id";
    private static final String STATUS = "status";
    private static final String PERIOD = "period";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Each column ends with ", " because getCreateSql strips the final two characters.
     */
    @Override
    public String getColumns() {
        StringBuilder columns = new StringBuilder();
        columns.append(LIVECAST_ID).append(" TEXT, ");
        columns.append(STATUS).append(" INTEGER, ");
        columns.append(PERIOD).append(" TEXT, ");
        return columns.toString();
    }

    /**
     * Returns true when a row with this id exists and its stored livecast_id is non-empty. Empty
     * or null ids return false before any query runs.
     */
    public static boolean isAttention(String livecastId) {
        if(TextUtils.isEmpty(livecastId)) return false;
        String ret = null;

        Cursor cursor = queryAttention(livecastId);
        if (cursor == null) {
            return false;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        }

        // With duplicate rows the last one read wins. Because the query matched this non-empty id,
        // any row yields a non-empty value.
        while (cursor.moveToNext()) {
            ret = cursor.getString(cursor.getColumnIndex(LIVECAST_ID));
        }
        cursor.close();
        return !TextUtils.isEmpty(ret);

    }

    private static long insertAttention(SQLiteDatabase db, ContentValues values) {
        return db.insert(TABLE_NAME, null, values);
    }

    public static int deleteAttention(String livecastId) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        // String.valueOf turns a null id into the text "null", so a null argument matches only
        // rows holding that literal.
        return db.delete(TABLE_NAME, LIVECAST_ID + " = ?", new String[]{String.valueOf(livecastId)});
    }

    private static Cursor queryAttention(String livecastId) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        return db.rawQuery("select * from " + TABLE_NAME + " where " + LIVECAST_ID + " = ?", new String[]{String.valueOf(livecastId)});
    }

    public static int clearAll() {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        return db.delete(TABLE_NAME, null, null);
    }

    /**
     * A true isAdd inserts only when no row exists yet, so repeated adds make no duplicates. A
     * false isAdd deletes every row with the id.
     */
    public static void setAttention(String livecastId, boolean isAdd, ContentValues values) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (isAdd && !isAttention(livecastId)) {
            insertAttention(db, values);
        } else if (!isAdd && isAttention(livecastId)) {
            deleteAttention(livecastId);
        }
    }

    /**
     * Works as an upsert. It updates every row with this id, and inserts values as a new row only
     * when zero rows changed.
     */
    public static void updateAttention(SQLiteDatabase db, String livecastId, ContentValues values) {
        int row = db.update(TABLE_NAME, values, LIVECAST_ID + " = ?", new String[]{String.valueOf(livecastId)});
        if (row <= 0) {
            insertAttention(db, values);
        }
    }
}
