/*
 * Caches the feed list of a video-list response in a SQLite table and rebuilds a response from it,
 * acting as an EntryStore. put takes the table name from the key's part before '?', sets it on the
 * shared SQL callback, drops the table, tags each expanded feed item with a page code parsed from
 * the query and the response's req_time, and inserts them. get points the callback at the same
 * table and queries the feed rows back. The callback's table name is instance state, so each call
 * sets it before any database work.
 */
package cn.com.galvevio.sports.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.res.log.Logger;

import cn.com.galvevio.sports.feed.NewsFeedItemUtil;
import cn.com.galvevio.sports.feed.news.bean.FeedVideoListData;
import com.lorlator.trends.bean.NewsDataItemBean;

import com.base.sqlite.DBManager;
import com.android.volley.Cache;
import com.selvolia.ARouter;
import com.obneren.EntryStore;
import com.base.encode.StringEncoder;

import java.util.ArrayList;
import java.util.List;

public class VideoListCache implements EntryStore<FeedVideoListData> {

    private DBManager database;
    /**
     * Shared by put and get; its table name is rewritten on each call.
     */
    private SQLSentenceCallbackForNewsTab callback;

    public VideoListCache(Context context) {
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
        // The kept substring starts with '?'; 'v?t=1&action=1&down=2' splits into '?t=1',
        // 'action=1' and 'down=2', giving -2.
        String paramStr = cacheKey.substring(cacheKey.indexOf("?"));
        if(TextUtils.isEmpty(paramStr)){
            return 0;
        }
        // A query without '&' is never parsed and gives 0; a non-numeric value for action, down or
        // up throws NumberFormatException.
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
                    action = Integer.parseInt(value);
                }else if(key.equals("down")){
                    down = Integer.parseInt(value);
                }else if(key.equals("up")){
                    up = Integer.parseInt(value);
                }
            }
            // Action 1 yields the negated down count, action 2 the up count, any other action 0.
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
        // All query variants of one base URL share this table, so a put for any page replaces what
        // an earlier page stored.
        return "T"+StringEncoder.encode(cacheKey);
    }

    @Override
    public void put(String key, Cache.Entry<FeedVideoListData> entry) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        String tableName = buildTableName(key);
        if(TextUtils.isEmpty(tableName)){
            return;
        }
        callback.setTableName(tableName);
        // Nothing is dropped unless the feed list is non-empty, so an empty response keeps the old
        // rows.
        if(null != entry && null != entry.response && null != entry.response.feed && !entry.response.feed.isEmpty()){
            //1.先删除
            database.drop(callback);
            int pageCode = parsePageCode(key);
            //2.填充转换
            List<NewsDataItemBean> datas = new ArrayList<>();
            //2.1 feed
            if(null != entry.response.feed){
                String req_time = entry.response.req_time;
                List<NewsDataItemBean> feeds = NewsFeedItemUtil.expandZtNews(entry.response.feed);
                for(NewsDataItemBean item:feeds){
                    if(null == item){
                        continue;
                    }
                    item.db_category = SQLSentenceCallbackForNewsTab.FEED;
                    // All rows from one put carry the same page code and req_time; no since_id is
                    // stored here.
                    item.db_page_code = pageCode;
                    item.db_req_time = req_time;
                }
                datas.addAll(feeds);
            }
            //3.存储
            database.add(datas,false,callback);
        }
    }

    @Override
    public void remove(String s) {
    }

    /**
     * Serves only first-page requests that find stored feed rows; otherwise returns null.
     */
    @Override
    public Cache.Entry<FeedVideoListData> get(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        Logger.log("Cache_Key = "+key);
        //判断模块参数是否齐全,必须是 up=0&down=0&ctime=""&offset=0
        Bundle queryBundle = ARouter.getArguments(key);
        // With an arguments bundle, up, down and offset must each be absent or '0' and ctime
        // absent, else null is returned; since_id is not checked, and a null bundle skips the
        // checks.
        if(null != queryBundle){
            String up = queryBundle.getString("up");
            String down = queryBundle.getString("down");
            Logger.log("Cache_up = "+up+", down = "+down);
            if((TextUtils.isEmpty(up) || "0".equals(up)) && (TextUtils.isEmpty(down) || "0".equals(down))){
                String ctime = queryBundle.getString("ctime");
                if(TextUtils.isEmpty(ctime)){
                    String offset = queryBundle.getString("offset");
                    if(!TextUtils.isEmpty(offset) && !"0".equals(offset)) {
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
        FeedVideoListData response = new FeedVideoListData();
        //2.feed
        response.feed = database.query(callback,NewsDataItemBean.class,SQLSentenceCallbackForNewsTab.FEED);
        //3. check isEmpty or not
        List<NewsDataItemBean> feedData = response.feed;
        // A null or empty feed query gives null rather than an empty entry.
        if(null != feedData && feedData.size() > 0){
            //4.convert.
            Cache.Entry<FeedVideoListData> entry = new Cache.Entry<>();
            entry.response = response;
            // Both ttl values are twice the current epoch milliseconds, far beyond now.
            entry.ttl = System.currentTimeMillis()*2;
            entry.softTtl = System.currentTimeMillis()*2;
            return entry;
        }
        return null;
    }
}
