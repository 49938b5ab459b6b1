/*
 * Reads the user's followed authors from the "data" array. The array's length is counted first.
 * Only when it is above zero is each entry copied into a SubscribeAuthorItemBean, inserted into
 * WatchFocusTable through the app's shared database, and added to the public list. All inserts for
 * one answer share a single transaction.
 */
package cn.com.galvevio.sports.parser;

import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.WatchFocusTable;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatchFocusMySubParser extends BaseParser {

    /**
     * Set to the array length by parseCount; it stays 0 when data is missing, so the list step is
     * skipped.
     */
    private int total;
    public List<SubscribeAuthorItemBean> subscribeAuthorItemBeanList = new ArrayList<>();

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            // A missing array sets code -3 here, while an empty one leaves the code at 0 with
            // nothing parsed.
            parseCount(getObj().optJSONArray("data"));
            if (total > 0) {
                parseWatchFocusList(getObj().optJSONArray("data"));
            }
        }
    }

    private void parseCount(JSONArray obj) {
        if (obj == null) {
            setCode(-3);
        } else {
            this.total = obj.length();
        }
    }

    private void parseWatchFocusList(JSONArray jsonArray) {
        if (jsonArray == null) {
            setCode(-3);
        } else {
            SQLiteDatabase db = SportsApp.getDatabaseHelper().getDatabase();
            // The transaction is marked successful only after every entry has been inserted. If
            // any entry throws, endTransaction rolls back the whole batch.
            db.beginTransaction();
            try {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                SubscribeAuthorItemBean subscribeAuthorItemBean = new SubscribeAuthorItemBean();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                subscribeAuthorItemBean.pic = jsonObject.optString("pic");
                subscribeAuthorItemBean.uid = jsonObject.optString("uid");
                subscribeAuthorItemBean.name = jsonObject.optString("name");
                subscribeAuthorItemBean.intro = jsonObject.optString("intro");
                subscribeAuthorItemBean.status = jsonObject.optString("status");
                subscribeAuthorItemBean.mtype = jsonObject.optString("mtype");
                subscribeAuthorItemBean.mtype_cn = jsonObject.optString("mtype_cn");
                subscribeAuthorItemBean.mtype_sub = jsonObject.optString("mtype_sub");
                subscribeAuthorItemBean.mtype_sub_cn = jsonObject.optString("mtype_sub_cn");
                subscribeAuthorItemBean.level = jsonObject.optString("level");
                subscribeAuthorItemBean.source = jsonObject.optString("source");
                subscribeAuthorItemBean.recommended_ch = jsonObject.optString("recommended_ch");
                // 插入关注作者数据库
                WatchFocusTable.insert(db, subscribeAuthorItemBean);
                // Entries are appended and the list is never cleared, so a second parse on the
                // same instance adds to the first answer's authors.
                subscribeAuthorItemBeanList.add(subscribeAuthorItemBean);
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
