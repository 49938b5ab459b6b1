/*
 * Stores the focus, feed and special sections of a feed response in one SQLite table and rebuilds
 * a response from it, acting as an EntryStore for cached results. put derives a table name from
 * the key's part before '?', sets it on the shared SQL callback, drops the table, tags each item
 * with its section and a page code parsed from the query, then inserts them all. get points the
 * callback at the same table and queries each section back by its tag. The pdps lists go
 * separately through the PdpsCacheManager singleton, keyed by the full cache key.
 */
package cn.com.galvevio.sports.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.res.log.Logger;

import cn.com.galvevio.sports.feed.NewsFeedItemUtil;
import cn.com.galvevio.sports.feed.news.bean.FeedFocusData;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedFocusBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFocusBean;
import com.lorlator.bean.NewsSpecialBean;

import com.base.sqlite.DBManager;
import com.android.volley.Cache;
import com.selvolia.ARouter;
import com.obneren.EntryStore;
import com.base.encode.StringEncoder;

import java.util.ArrayList;
import java.util.List;

public class FocusFeedCache implements EntryStore<FeedFocusData> {

    private final DBManager database;
    /**
     * One callback is shared by put and get and its table name is rewritten on each call, so every
     * call must set it before any drop, add or query.
     */
    private final SQLSentenceCallbackForNewsTab callback;

    public FocusFeedCache(Context context) {
        database = DBManager.getInstance(context);
        callback = new SQLSentenceCallbackForNewsTab();
    }

    /**
     * 解析cache_key中的page
     */
    private int parsePageCode(String cacheKey) {
        if(TextUtils.isEmpty(cacheKey)){
            return 0;
        }
        if(!cacheKey.contains("?")){
            return 0;
        }
        // The kept substring starts with '?', so the first part keeps it: 'u?a=1&action=1&down=3'
        // splits into '?a=1', 'action=1' and 'down=3', giving -3.
        String paramStr = cacheKey.substring(cacheKey.indexOf("?"));
        if(TextUtils.isEmpty(paramStr)){
            return 0;
        }
        // Parameters are read only when the query contains '&'; a query with a single parameter
        // gives page 0.
        if(paramStr.contains("&")){
            String[] params = paramStr.split("&");
            int up = 0;
            int down = 0;
            int action = 0;
            for(String item:params){
                if(TextUtils.isEmpty(item)){
                    continue;
                }
                if(!item.contains("=")){
                    continue;
                }
                int index = item.indexOf("=");
                String key = item.substring(0,index);
                String value = item.substring(index+1);
                if(key.equals("action")){
                    // A non-numeric value makes Integer.parseInt throw NumberFormatException,
                    // which propagates out of put.
                    action = Integer.parseInt(value);
                }else if(key.equals("down")){
                    down = Integer.parseInt(value);
                }else if(key.equals("up")){
                    up = Integer.parseInt(value);
                }
            }
            // Action 1 yields the negated down count and action 2 the up count, so
            // 'u?t=0&action=2&up=4' gives 4; any other action gives 0.
            if(1 == action){
                return -down;
            }else if(2 == action){
                return up;
            }
        }
        return 0;
    }

    /**
     * 表名为 "T" + 编码后的URL(不含?之后的参数)
     */
    private String buildTableName(String cacheKey) {
        if(TextUtils.isEmpty(cacheKey)){
            return "";
        }
        //取?之前的
        if(cacheKey.contains("?")){
            int index = cacheKey.indexOf("?");
            cacheKey = cacheKey.substring(0,index);
        }
        // Every query variant of one base URL maps to this same table, so a put for any page
        // replaces what an earlier page stored.
        return "T"+StringEncoder.encode(cacheKey);
    }

    /**
     * A null entry, response or data leaves the table untouched, while non-null data with empty
     * sections still drops it and stores nothing.
     */
    @Override
    public void put(String key, Cache.Entry<FeedFocusData> entry) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        String tableName = buildTableName(key);
        if(TextUtils.isEmpty(tableName)){
            return;
        }
        callback.setTableName(tableName);
        if(null != entry && null != entry.response && null != entry.response.data){
            //1.先删除
            database.drop(callback);
            // All rows from one put share this page code, e.g. 0 when the key has no '&'.
            int pageCode = parsePageCode(key);
            //2.填充转换
            List<NewsDataItemBean> datas = new ArrayList<>();
            //2.1 feed
            if(null != entry.response.data.feed && null != entry.response.data.feed.data){
                String req_time = entry.response.data.feed.req_time;
                String since_id = entry.response.data.feed.since_id;
                // Feed items are expanded through NewsFeedItemUtil.expandZtNews before tagging,
                // and only feed rows carry req_time and since_id.
                List<NewsDataItemBean> feeds = NewsFeedItemUtil.expandZtNews(entry.response.data.feed.data);
                for(NewsDataItemBean item:feeds){
                    if(null == item){
                        continue;
                    }
                    item.db_category = SQLSentenceCallbackForNewsTab.FEED;
                    item.db_page_code = pageCode;
                    item.db_req_time = req_time;
                    item.db_sinceId = since_id;
                }
                datas.addAll(feeds);
            }
            //2.2 focus
            if(null != entry.response.data.focus && null != entry.response.data.focus.data){
                for(NewsDataItemBean item:entry.response.data.focus.data){
                    if(null == item){
                        continue;
                    }
                    item.db_category = SQLSentenceCallbackForNewsTab.FOCUS;
                    item.db_page_code = pageCode;
                }
                datas.addAll(entry.response.data.focus.data);
            }
            //2.3 special
            if(null != entry.response.data.special && null != entry.response.data.special.data){
                for(NewsDataItemBean item:entry.response.data.special.data){
                    if(null == item){
                        continue;
                    }
                    item.db_category = SQLSentenceCallbackForNewsTab.SPECIAL;
                    // Special rows are also marked with addType 3.
                    item.addType = 3;
                    item.db_page_code = pageCode;
                }
                datas.addAll(entry.response.data.special.data);
            }
            //3.存储
            database.add(datas,false,callback);
            // pdps lists are saved only for page 0 and only when both feed and focus exist; they
            // stay in memory until PdpsCacheManager.save persists them.
            if(pageCode == 0 && null != entry.response.data && null!= entry.response.data.feed &&null != entry.response.data.focus){
                PdpsCacheManager.getInstance().savePdps(key,entry.response.data.feed.pdps,entry.response.data.focus.pdps);
            }
        }
    }

    @Override
    public void remove(String s) {
    }

    /**
     * Serves only first-page requests, and only when the stored feed section is non-empty;
     * otherwise returns null.
     */
    @Override
    public Cache.Entry<FeedFocusData> get(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        Logger.log("Cache_Key = "+key);
        //判断模块参数是否齐全,必须是 up=0&down=0&ctime=""&offset=0&since_id=0
        Bundle queryBundle = ARouter.getArguments(key);
        // With an arguments bundle, up, down, offset and since_id must each be absent or '0' and
        // ctime must be absent, else null is returned; a null bundle skips these checks.
        if(null != queryBundle){
            String up = queryBundle.getString("up");
            String down = queryBundle.getString("down");
            Logger.log("Cache_up = "+up+", down = "+down);
            if((TextUtils.isEmpty(up) || "0".equals(up)) && (TextUtils.isEmpty(down) || "0".equals(down))){
                String ctime = queryBundle.getString("ctime");
                if(TextUtils.isEmpty(ctime)){
                    String offset = queryBundle.getString("offset");
                    if(TextUtils.isEmpty(offset) || "0".equals(offset)){
                        String sinceId = queryBundle.getString("since_id");
                        if(TextUtils.isEmpty(sinceId) || "0".equals(sinceId)){

                        }else{
                            return null;
                        }
                    }else{
                        return null;
                    }
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }
        String tableName = buildTableName(key);
        if(TextUtils.isEmpty(tableName)){
            return null;
        }
        callback.setTableName(tableName);
        FeedFocusData response = new FeedFocusData();
        response.data = new NewsFeedFocusBean();
        //1.focus
        response.data.focus = new NewsFocusBean();
        // Each section is read from the same table, filtered by the category tag that put stored.
        response.data.focus.data = database.query(callback,NewsDataItemBean.class,SQLSentenceCallbackForNewsTab.FOCUS);
        // pdps are looked up by the full key, so a key whose query differs from the one saved gets
        // an empty list.
        response.data.focus.pdps = PdpsCacheManager.getInstance().getFocus(key);
        //2.feed
        response.data.feed = new NewsFeedBean();
        response.data.feed.data = database.query(callback,NewsDataItemBean.class,SQLSentenceCallbackForNewsTab.FEED);
        response.data.feed.pdps = PdpsCacheManager.getInstance().getFeed(key);

        //3. special
        response.data.special = new NewsSpecialBean();
        response.data.special.data = database.query(callback,NewsDataItemBean.class,SQLSentenceCallbackForNewsTab.SPECIAL);
        // An exception stops decoding at the failing item but is caught, so later special items
        // stay undecoded and the response is still returned.
        try {
            if(null != response.data.special.data){
                for(NewsDataItemBean it:response.data.special.data){
                    if(null != it){
                        it.decodePotato(it.potato);
                        it.decodeSpecialBody(it.body);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //4. check isEmpty or not
        List<NewsDataItemBean> feedData = response.data.feed.data;
        // Focus and special rows alone are not enough; an empty feed returns null.
        if(null != feedData && feedData.size() > 0){
            //5.convert.
            Cache.Entry<FeedFocusData> entry = new Cache.Entry<>();
            entry.response = response;
            // Both ttl values are twice the current epoch milliseconds, a time far beyond now.
            entry.ttl = System.currentTimeMillis()*2;
            entry.softTtl = System.currentTimeMillis()*2;
            return entry;
        }
        return null;
    }

}
