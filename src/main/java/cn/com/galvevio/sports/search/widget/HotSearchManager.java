/*
 * Holds the latest hot-search data in one shared instance: the hint keyword, the keyword list, the
 * hot-discussion icon flag and picture, search-info pairs and hot news. The constructor sets a
 * placeholder hint and starts the only request. On a response with code 0, every field is replaced
 * from the parser and each registered SearchDataListener is told of the new keywords and icon
 * settings. SearchView reads these fields when it builds a view and then registers itself, so it
 * sees both the values already stored and any that arrive later.
 */
package cn.com.galvevio.sports.search.widget;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.parser.HotSearchParser;
import cn.com.galvevio.sports.utils.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

public class HotSearchManager {
    /**
     * Created by the first getInstance call, which therefore also starts the network request.
     */
    static HotSearchManager instance;
    //搜索框
    public HotSearchParser.SearchKeywordInfo topKeyword;
    /**
     * Stays null until a successful response arrives; SearchView.showKeywords ignores a null list.
     */
    public ArrayList<HotSearchParser.SearchKeywordInfo> keywords;
    public boolean displayHotComment;
    public String hotCommentPic;
    public ArrayList<HotSearchParser.SearchInfo> searchInfos;
    public ArrayList<NewsDataItemBean> hotNews;

    /**
     * Listeners are only ever added, never removed; each createView call adds its SearchView.
     */
    List<SearchDataListener> listeners;

    public HotSearchManager() {
        // SearchView reads topKeyword.keyword directly, so this placeholder keeps the hint
        // non-null until a response replaces it.
        topKeyword = new HotSearchParser.SearchKeywordInfo("请输入搜索内容", "", "");
        displayHotComment = false;
        listeners = new ArrayList<>();
        fetchTopSearch();
    }

    public static HotSearchManager getInstance() {
        if (instance == null) {
            synchronized (SearchView.class) {
                instance = new HotSearchManager();
            }
        }
        return instance;
    }

    private void fetchTopSearch() {
        ObneRen.with().method(Request.Method.GET)
                .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/news/topsearch")
                .param("from", AppUtils.getFromCode(SportsApp.getContext()))
                .parser(new HotSearchParser())
                .success(new Response.Listener<HotSearchParser>() {
                    @Override
                    public void onResponse(HotSearchParser parser) {
                        // A null parser or a non-zero code keeps the earlier values and notifies
                        // no listener.
                        if (parser == null || parser.getResponseCode() != 0) {
                            return;
                        }
                        // All fields are assigned before listeners run, so a listener that reads
                        // getInstance() fields sees the new values.
                        HotSearchManager.this.topKeyword = parser.top;
                        HotSearchManager.this.keywords = parser.keywords;
                        HotSearchManager.this.displayHotComment = parser.displayHotComment;
                        HotSearchManager.this.hotCommentPic = parser.hotCommentPicLight;
                        HotSearchManager.this.searchInfos = parser.searchInfoArray;
                        HotSearchManager.this.hotNews = parser.currentHotNewsArray;
                        // Listeners receive only keywords, the flag and the picture; searchInfos
                        // and hotNews are available only through the fields.
                        for(SearchDataListener listener : listeners) {
                            listener.onKeywordsUpdated(HotSearchManager.this.keywords, HotSearchManager.this.displayHotComment, HotSearchManager.this.hotCommentPic);
                        }
                    }
                }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute();
    }

    /**
     * Passes the current keywords, which may still be null; the view fills itself in when the
     * listener fires.
     */
    public View createSearchView(Context context, SearchView.Style style) {
        return new SearchView(keywords).createView(context, style);
    }

    public void addListener(SearchDataListener l) {
        listeners.add(l);
    }

    /**
     * Example: entries ("A","a") and ("B","b") give
     * {"searchInfo":[{"show_key":"A","search_key":"a"},{"show_key":"B","search_key":"b"}]}. A null
     * or empty list gives "", but a list whose entries are all skipped gives {"searchInfo":[]}.
     */
    public String getSearchInfoJson() {
        if (searchInfos == null || searchInfos.isEmpty()) {
            return "";
        }
        StringBuilder infoStr = new StringBuilder();
        int size = searchInfos.size();
        for (int i = 0 ;i < size; i++) {
            HotSearchParser.SearchInfo si = searchInfos.get(i);
            if (si != null && si.showKey != null && si.searchKey != null) {
                // The comma goes only before the second and later written entries, so skipped
                // entries leave no stray commas.
                if (infoStr.length() > 0) {
                    infoStr.append(",");
                }
                infoStr.append("{\"show_key\":\"").append(si.showKey).append("\",")
                        .append("\"search_key\":\"").append(si.searchKey).append("\"}");
            }
        }
        return "{\"searchInfo\":[" + infoStr.toString() + "]}";
    }

    public interface SearchDataListener {
        void onKeywordsUpdated(List<HotSearchParser.SearchKeywordInfo> keywords, boolean displayHotComment, String hotCommentPic);
    }

}
