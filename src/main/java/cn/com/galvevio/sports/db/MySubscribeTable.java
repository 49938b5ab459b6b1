/*
 * Keeps follow records in the my_subscribe table. Each row holds a weibo id, a uid, an update time
 * and a status. Static synchronized methods work on the app's shared database. When that database
 * handle is null they return 0, false or null instead of touching it. Batch inserts use
 * isSubscribed to skip pairs already stored. Batch updates rewrite the time and force the status
 * to 1. queryAllByWeiboId reads back every row for one weibo id as a map keyed by uid.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.bean.BaseSubscribe;
import cn.com.galvevio.sports.config.bean.SubscribeAuthorItem;

import com.base.log.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 关注类
 *
 */
public class MySubscribeTable extends DatabaseTable {
    /**
     * Matches rows on both weibo_id and uid and sets status to 1. The count rises for each item
     * whose update returns a non-negative number, and that includes 0 rows matched, so an item
     * with no stored row is still counted.
     */
    public static synchronized int updateSubscribes(List<SubscribeAuthorItem> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return 0;
        }
        int size = list.size();
        int command_ok = 0;
        for (int i = 0; i < size; i++) {
            BaseSubscribe subscribe = list.get(i);
            ContentValues cv = new ContentValues();
            cv.put("weibo_id", subscribe.weiboId);
            cv.put("update_time", subscribe.updateTime);
            cv.put("status", 1);
            // String.valueOf turns a null id into the text "null", which then matches no normal
            // row.
            int updateId = db.update("my_subscribe", cv, "weibo_id= ? and uid= ?",
                    new String[]{String.valueOf(subscribe.weiboId),
                            String.valueOf(subscribe.uid)});
            if (updateId >= 0) {
                command_ok++;
            }
        }
        return command_ok;
    }

    /**
     * Every column ends with ", " because buildCreateSql removes the last two characters. This
     * gives "weibo_id TEXT, uid TEXT, update_time TEXT, status INTEGER".
     */
    @Override
    public String getFields() {
        StringBuilder sb = new StringBuilder();
        sb.append(MySubscribeTable.WEIBO_ID).append(" TEXT, ");
        sb.append(MySubscribeTable.UID).append(" TEXT, ");
        sb.append(MySubscribeTable.UPDATE_TIME).append(" TEXT, ");
        sb.append(MySubscribeTable.STATUS).append(" INTEGER, ");
        return sb.toString();
    }

    private static final String TABLE_NAME = "my_subscribe";
    private static final String WEIBO_ID = "weibo_id";
    private static final String UID = "uid";
    private static final String UPDATE_TIME = "update_time";
    private static final String STATUS = "status";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Inserts only pairs not already stored, always with status 1 whatever the item's own status.
     * If one pair appears twice in the list, the second copy is skipped because the first was
     * inserted just before. insert returns -1 on failure, so only successful rows are counted.
     */
    public static synchronized int insertSubscribes(List<SubscribeAuthorItem> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return 0;
        }
        int size = list.size();
        int command_ok = 0;
        for (int i = 0; i < size; i++) {
            BaseSubscribe subscribe = list.get(i);
            Config.d("dbLog : addButch:"
                    + subscribe.weiboId
                    + ","
                    + subscribe.uid
                    + ","
                    + subscribe.updateTime
                    + ","
                    + subscribe.status);

            // The existence check and the insert run inside this synchronized method, so another
            // synchronized writer cannot add the same pair in between.
            if (!isSubscribed(subscribe.weiboId, subscribe.uid)) {
                ContentValues cv = new ContentValues();
                cv.put(WEIBO_ID, subscribe.weiboId);
                cv.put(UID, subscribe.uid);
                cv.put(UPDATE_TIME, subscribe.updateTime);
                cv.put(STATUS, 1);
                long insertId = db.insert(TABLE_NAME, null, cv);
                if (insertId >= 0) {
                    command_ok++;
                }
            }
        }
        return command_ok;
    }

    /**
     * An empty weibo id or uid gives false without a query. Otherwise the method returns true when
     * at least one row has both values.
     */
    public static boolean isSubscribed(String weiboId, String uid) {
        if (TextUtils.isEmpty(weiboId) || TextUtils.isEmpty(uid)) {
            return false;
        }
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return false;
        }
        String sql = "select * from my_subscribe where "
                + WEIBO_ID + " = ?"
                + " and " + UID + " = ?";
        Config.d(sql);
        Cursor cursor = db.rawQuery(sql, new String[]{weiboId, uid});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Inserts with no duplicate check, unlike insertSubscribes, so calling it twice stores two
     * rows for the same pair.
     */
    public static synchronized boolean insertSubscribe(String weiboId, String uid, String updateTime, int status) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(WEIBO_ID, weiboId);
        values.put(UID, uid);
        values.put(UPDATE_TIME, updateTime);
        values.put(STATUS, status);
        long inertnum = db.insert(TABLE_NAME, null, values);
        return inertnum != -1;
    }

    /**
     * Removes every row for the pair and returns true only if at least one row was deleted.
     */
    public static synchronized boolean deleteSubscribe(String weiboId, String uid) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return false;
        }
        int num = db.delete(TABLE_NAME, WEIBO_ID + "= ? and " + UID + " = ?", new String[]{weiboId, uid});
        return num != 0;
    }

    /**
     * Because update returns the number of rows changed, never a negative number, this returns
     * true whenever the database is open, even if no row matched.
     */
    public static synchronized boolean updateStatus(String weiboId, String uid, int status) {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        int updateId = db.update(TABLE_NAME, values, WEIBO_ID + " = ? and " + UID + " = ?",
                new String[]{String.valueOf(weiboId), String.valueOf(uid)});
        return updateId >= 0;
    }

    /**
     * Returns null when the database handle is null, and an empty map when no rows match. If
     * several rows share a uid, the one read last replaces the earlier ones in the map.
     */
    public static synchronized Map<String, BaseSubscribe> queryAllByWeiboId(String weiboId) {
        Map<String, BaseSubscribe> map = new HashMap<String, BaseSubscribe>();
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + WEIBO_ID + " = ?", new String[]{weiboId});
        while (cursor.moveToNext()) {
            BaseSubscribe subscribe = new BaseSubscribe();
            subscribe.weiboId = cursor.getString(cursor.getColumnIndex(WEIBO_ID));
            subscribe.uid = cursor.getString(cursor.getColumnIndex(UID));
            subscribe.updateTime = cursor.getString(cursor.getColumnIndex(UPDATE_TIME));
            subscribe.status = cursor.getInt(cursor.getColumnIndex(STATUS));
            Config.d("dbLog : quaryAll: uid: "
                    + subscribe.uid
                    + ",update_time: "
                    + subscribe.updateTime
                    + ",status: "
                    + subscribe.status);

            map.put(subscribe.uid, subscribe);
        }
        cursor.close();
        return map;
    }


}
