/*
 * Caches the feed list of a video recommendation response in SQLite, one table per request URL
 * without its query, and rebuilds a FeedVideoListData from that table for first-page requests. put
 * and read each point the shared SQLSentenceCallbackForNewsTab at the table before calling
 * DBManager. Unlike the general feed cacher, it stores only feed rows with the response-level
 * req_time, keeps no pdps, and does not check since_id on read.
 */
package cn.com.galvevio.sports.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.bean.FeedVideoListData;

import com.base.sqlite.DBManager;
import com.android.volley.Cache;
import com.selvolia.ARouter;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.base.encode.MD5;
import com.base.log.Config;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed流数据 缓存到DB.
 */
public class FeedDBCacherForVideoRecommend implements AResponseCache<FeedVideoListData> {

    private DBManager mDBManager;
    private SQLSentenceCallbackForNewsTab callbackForNewsTab;

    public FeedDBCacherForVideoRecommend(Context context) {
        mDBManager = DBManager.getInstance(context);
        callbackForNewsTab = new SQLSentenceCallbackForNewsTab();
    }

    /**
     * Uses the same page code rule as the general feed cacher: action=1 gives minus down, action=2
     * gives up, and otherwise the result is 0. For example, ...?a=1&action=2&up=4 splits into
     * ?a=1, action=2 and up=4, giving 4.
     */
    private int getPageIndex(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (!key.contains("?")) {
            return 0;
        }
        String paramers = key.substring(key.indexOf("?"));
        if (TextUtils.isEmpty(paramers)) {
            return 0;
        }
        if (!paramers.contains("&")) {
            return 0;
        }
        String[] params = paramers.split("&");
        int action = 0;
        int up = 0;
        int down = 0;
        for (String str : params) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            if (!str.contains("=")) {
                continue;
            }
            int index = str.indexOf("=");
            String key1 = str.substring(0, index);
            String value1 = str.substring(index + 1);
            if (key1.equals("action")) {
                action = Integer.parseInt(value1);
            } else if (key1.equals("down")) {
                down = Integer.parseInt(value1);
            } else if (key1.equals("up")) {
                up = Integer.parseInt(value1);
            }
        }
        int pagecode = 0;
        if (1 == action) {
            pagecode = (-down);
        } else if (2 == action) {
            pagecode = up;
        }
        return pagecode;
    }

    /**
     * Drops the query and prefixes T to the MD5 of the rest, so every page of one URL shares a
     * table; an empty key gives an empty name.
     */
    private String getTableName(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (key.contains("?")) {
            key = key.substring(0, key.indexOf("?"));
        }
        return "T" + MD5.EncoderByMD5(key);
    }

    @Override
    public void put(String key, Cache.Entry<FeedVideoListData> entry) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String tableName = getTableName(key);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        // Set before the entry checks, so an early return still leaves the callback on this key's
        // table.
        callbackForNewsTab.setTableName(tableName);
        if (entry == null) {
            return;
        }
        if (entry.response == null) {
            return;
        }
        if (entry.response.feed == null) {
            return;
        }
        // An empty feed returns before the drop, so an empty response leaves the previously cached
        // rows in place.
        if(entry.response.feed.isEmpty()) return;

        //清空DB
        mDBManager.drop(callbackForNewsTab);
        //属于第几页
        int pageIndex = getPageIndex(key);
        //待存储对象
        List<NewsDataItemBean> list = new ArrayList<>();
        //feed
        if (entry.response.feed != null) {
            // All rows get the response-level req_time, and no since_id is stored here.
            String reqTime = entry.response.req_time;
            // Rows come from expandZtNews. Nulls it returns are skipped when tagging but are still
            // added to the stored list.
            List<NewsDataItemBean> expandList = FeedUtil.expandZtNews(entry.response.feed);
            for (NewsDataItemBean feedItemData : expandList) {
                if (feedItemData == null) {
                    continue;
                }
                feedItemData.db_category = "feed";
                feedItemData.db_page_code = pageIndex;
                //reqTime 存DB
                feedItemData.db_req_time = reqTime;
            }
            list.addAll(expandList);
        }

        //存DB
        mDBManager.add(list, false, callbackForNewsTab);
    }

    @Override
    public void remove(String key) {
        //do nothing
    }

    @Override
    public Cache.Entry<FeedVideoListData> read(String key, AResponseParser<FeedVideoListData> parser) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Config.e("Cache_Key = " + key);
        // Any present non-zero up, down or offset, or any ctime, marks a later page, so null sends
        // the request to the network. since_id is not checked here.
        Bundle bundle = ARouter.getArguments(key);
        if (bundle != null) {
            String up = bundle.getString("up");
            String down = bundle.getString("down");
            Config.e("Cache_up = " + up + ", down = " + down);
            //上拉加载
            if (!TextUtils.isEmpty(up) && !("0").equals(up)) {
                return null;
            }
            //下拉加载
            if (!TextUtils.isEmpty(down) && !("0").equals(down)) {
                return null;
            }
            String ctime = bundle.getString("ctime");
            if (!TextUtils.isEmpty(ctime)) {
                return null;
            }
            String offset = bundle.getString("offset");
            if (!TextUtils.isEmpty(offset) && !("0").equals(offset)) {
                return null;
            }
        }
        String tableName = getTableName(key);
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        callbackForNewsTab.setTableName(tableName);

        // Only the feed field is filled, from the rows tagged feed in the table that put wrote.
        FeedVideoListData data = new FeedVideoListData();

        //feed
        List<NewsDataItemBean> tempList = mDBManager.query(callbackForNewsTab,
                NewsDataItemBean.class, "feed");
        data.feed = tempList;

        // A missing or empty result is a miss. On a hit, ttl and softTtl are set to twice the
        // current millisecond time, which puts expiry far beyond now.
        if (data.feed != null &&
                data.feed.size() > 0) {
            //只有Feed有数据才返回
            Cache.Entry<FeedVideoListData> entry = new Cache.Entry<>();
            entry.response = data;
            entry.ttl = System.currentTimeMillis() * 2;
            entry.softTtl = System.currentTimeMillis() * 2;
            return entry;
        }

        return null;
    }

}
