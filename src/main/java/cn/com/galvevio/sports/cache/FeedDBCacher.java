/*
 * Stores a paged feed response (feed items, focus items and special cards) in one SQLite table per
 * request URL, and rebuilds the response from that table for first-page requests. put and read
 * both derive the table from the URL without its query, point the shared
 * SQLSentenceCallbackForNewsTab at it, then go through DBManager. Rows in the table are told apart
 * by a db_category tag of feed, focus or special. The pdps lists are kept in FeedCacheManager
 * under the full key and only for page 0, and read pairs the DB rows with those lists.
 * setTableName must run before any DBManager call, because the callback holds the current table
 * for both paths.
 */
package cn.com.galvevio.sports.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.FeedUtil;

import com.base.sqlite.DBManager;
import com.android.volley.Cache;
import com.selvolia.ARouter;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.base.encode.MD5;
import com.base.log.Config;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedBean;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.bean.NewsFocusBean;
import com.lorlator.bean.NewsSpecialBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed流数据 缓存到DB.
 */
public class FeedDBCacher implements AResponseCache<FeedFocusData> {

    private final DBManager mDBManager;
    /**
     * Holds the table name set by the latest put or read; it is shared between both, so each of
     * them sets it before touching the DB.
     */
    private final SQLSentenceCallbackForNewsTab callbackForNewsTab;

    public FeedDBCacher(Context context) {
        mDBManager = DBManager.getInstance(context);
        callbackForNewsTab = new SQLSentenceCallbackForNewsTab();
    }

    /**
     * Turns the key's query into a signed page code: action=1 gives minus the down value, action=2
     * gives the up value, and anything else gives 0. Example: url?x=1&action=1&down=3 splits into
     * ?x=1, action=1 and down=3, so action is 1, down is 3 and the result is -3. A query without &
     * yields 0, and a non-numeric value for action, up or down throws NumberFormatException.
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
     * Strips the query so every page of one endpoint shares a table, then hashes the rest with MD5
     * and prefixes T so the name starts with a letter whatever the hash begins with. Example:
     * .../feed?page=1 and .../feed?page=2 both map to T plus the hash of .../feed. An empty key
     * gives an empty name, which callers treat as no cache.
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
    public void put(String key, Cache.Entry<FeedFocusData> entry) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String tableName = getTableName(key);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        // Set before the entry checks, so even a rejected entry leaves the callback pointing at
        // this key's table.
        callbackForNewsTab.setTableName(tableName);
        if (entry == null) {
            return;
        }
        if (entry.response == null) {
            return;
        }
        // A null data object returns before the drop, so the table keeps its previous rows. Past
        // this check the table is emptied whatever page this is, so it only ever holds the latest
        // response's rows.
        if (entry.response.data == null) {
            return;
        }

        //清空DB
        mDBManager.drop(callbackForNewsTab);
        //属于第几页
        int pageIndex = getPageIndex(key);
        //待存储对象
        List<NewsDataItemBean> list = new ArrayList<>();
        //feed
        if (entry.response.data.feed != null) {
            if (entry.response.data.feed.data != null) {
                // Every expanded feed row carries the response's req_time and since_id, so each
                // stored row keeps them alongside its own fields.
                String reqTime = entry.response.data.feed.req_time;
                String sinceId = entry.response.data.feed.since_id;
                // The list that is tagged and stored is the output of expandZtNews, not the raw
                // feed list. Null items are skipped when tagging but are still added to the list.
                List<NewsDataItemBean> expandList = FeedUtil.expandZtNews(entry.response.data.feed.data);
                for (NewsDataItemBean feedItemData : expandList) {
                    if (feedItemData == null) {
                        continue;
                    }
                    // The category tag is the selector that read passes to query, keeping feed,
                    // focus and special rows apart in one table.
                    feedItemData.db_category = "feed";
                    feedItemData.db_page_code = pageIndex;
                    //冗余一个 reqTime 和 一个 sinceId
                    feedItemData.db_req_time = reqTime;
                    feedItemData.db_sinceId = sinceId;
                }
                list.addAll(expandList);
            }
        }
        //焦点图
        if (entry.response.data.focus != null) {
            if (entry.response.data.focus.data != null) {
                // Focus rows get no req_time or since_id. Null items are skipped when tagging but
                // the whole list, nulls included, is added below.
                List<NewsDataItemBean> editFocusList = entry.response.data.focus.data;
                for (NewsDataItemBean feedItemData : editFocusList) {
                    if (feedItemData == null) {
                        continue;
                    }
                    feedItemData.db_category = "focus";
                    feedItemData.db_page_code = pageIndex;
                }
                list.addAll(entry.response.data.focus.data);
            }
        }
        //特制卡片
        if (entry.response.data.special != null) {
            if (entry.response.data.special.data != null) {
                // Special cards also get addType 3 and, like focus rows, no req_time or since_id.
                List<NewsDataItemBean> specialList = entry.response.data.special.data;
                for (NewsDataItemBean feedItemData : specialList) {
                    if (feedItemData == null) {
                        continue;
                    }
                    feedItemData.db_category = "special";
                    feedItemData.addType = 3;
                    feedItemData.db_page_code = pageIndex;
                }
                list.addAll(entry.response.data.special.data);
            }
        }
        //存DB
        mDBManager.add(list, false, callbackForNewsTab);
        //存pdps，只存第一页的pdps
        if (pageIndex == 0) {
            // pdps go to FeedCacheManager under the full key, and only for page 0, the only page
            // read serves. Both feed and focus must be present; otherwise nothing is saved and
            // read gets whatever FeedCacheManager already held.
            if (entry.response.data != null &&
                    entry.response.data.feed != null &&
                    entry.response.data.focus != null) {
                FeedCacheManager feedCacheManager = FeedCacheManager.getInstance();
                feedCacheManager.setList(key,
                        entry.response.data.feed.pdps,
                        entry.response.data.focus.pdps);
            }
        }
    }

    @Override
    public void remove(String key) {
        //do nothing
    }

    @Override
    public Cache.Entry<FeedFocusData> read(String key, AResponseParser<FeedFocusData> parser) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Config.e("Cache_Key = " + key);
        // When the key yields a Bundle, any present non-zero up, down, offset or since_id, or any
        // ctime at all, marks a later page. This cache never serves those, so null sends the
        // caller to the network. When no Bundle comes back, none of these checks run.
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
            String sinceId = bundle.getString("since_id");
            if (!TextUtils.isEmpty(sinceId) && !("0").equals(sinceId)) {
                return null;
            }
        }
        // This is the same URL-without-query table that put wrote, so any page's key reads the one
        // stored response.
        String tableName = getTableName(key);
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        callbackForNewsTab.setTableName(tableName);

        FeedFocusData data = new FeedFocusData();
        data.data = new NewsFeedFocusBean();
        //焦点图
        data.data.focus = new NewsFocusBean();
        data.data.focus.data = mDBManager.query(callbackForNewsTab,
                NewsDataItemBean.class, "focus");
        // pdps are looked up by the full key, and put only stored them for page 0.
        data.data.focus.pdps = FeedCacheManager.getInstance().getFocusList(key);
        //feed
        data.data.feed = new NewsFeedBean();
        List<NewsDataItemBean> tempList = mDBManager.query(callbackForNewsTab,
                NewsDataItemBean.class, "feed");
        data.data.feed.data = tempList;
        data.data.feed.pdps = FeedCacheManager.getInstance().getList(key);
        //特制卡片
        data.data.special = new NewsSpecialBean();
        data.data.special.data = mDBManager.query(callbackForNewsTab,
                NewsDataItemBean.class, "special");
        if (data.data.special.data != null) {
            // Each stored special item has its potato and body passed to decodePotato and
            // decodeSpecialBody. An exception stops decoding of the remaining items, but the read
            // still goes on and can return.
            try {
                for (NewsDataItemBean item : data.data.special.data) {
                    if (item != null) {
                        item.decodePotato(item.potato);
                        item.decodeSpecialBody(item.body);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Focus or special rows alone give null; only a non-empty feed list makes a cache hit.
        if (data.data.feed.data != null &&
                data.data.feed.data.size() > 0) {
            //只有Feed有数据才返回
            Cache.Entry<FeedFocusData> entry = new Cache.Entry<>();
            entry.response = data;
            // ttl and softTtl are set to twice the current time in milliseconds, a point far past
            // now, so the entry does not read as expired.
            entry.ttl = System.currentTimeMillis() * 2;
            entry.softTtl = System.currentTimeMillis() * 2;
            return entry;
        }

        return null;
    }

}
