/*
 * Stores per-match status rows (status, scores, period) keyed by livecast_id and reads one back as
 * a MatchStatusItem.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.client.MatchStatusItem;

public class MatchStatusTable extends AbsTable {

    public static final String TABLE_NAME = "match_status";

    public static final String LIVECAST_ID = "livecast_id";

    public static final String STATUS = "status";

    public static final String STATUS_CN = "status_cn";

    public static final String SCORE1 = "Score1";

    public static final String SCORE2 = "Score2";

    public static final String PERIOD = "period";

    public static final String PERIOD_CN = "period_cn";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getFieldInfo() {
        StringBuilder buffer = new StringBuilder();

        buffer.append(LIVECAST_ID).append(" INTEGER, ");
        buffer.append(STATUS).append(" TEXT, ");
        buffer.append(STATUS_CN).append(" TEXT, ");
        buffer.append(SCORE1).append(" TEXT, ");
        buffer.append(SCORE2).append(" TEXT, ");
        buffer.append(PERIOD).append(" TEXT, ");
        buffer.append(PERIOD_CN).append(" INTEGER, ");

        return buffer.toString();
    }

    public static int deleteAll() {
        // A null where clause deletes every row; the count removed is returned.
        return SportsApp.getDatabase().getDatabase().delete(TABLE_NAME, null, null);
    }

    public static long insert(ContentValues values) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        return db.insert(TABLE_NAME, null, values);
    }

    public static Cursor getCursor(String livecast_id) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

        String sql = "select * from " + TABLE_NAME + " where " + LIVECAST_ID + " = ?";

        // A null id becomes the text "null" through String.valueOf.
        return db.rawQuery(sql, new String[]{String.valueOf(livecast_id)});
    }

    public static MatchStatusItem getMatchStatusItem(String livecast_id){
        MatchStatusItem item = null;
        Cursor cur = getCursor(livecast_id);

        // Each row overwrites item, so with duplicate ids the last row returned wins.
        while(cur.moveToNext()){
            item = new MatchStatusItem(cur);
        }
        // MatchStatusItem is built while the cursor sits on its row; the cursor is closed only
        // after the loop.
        cur.close();

        // No row, or a row whose livecast_id reads empty, gives null, so a null result covers both
        // cases.
        if(item != null && TextUtils.isEmpty(item.getLivecast_id())){
            item = null;
        }

        return item;
    }

}
