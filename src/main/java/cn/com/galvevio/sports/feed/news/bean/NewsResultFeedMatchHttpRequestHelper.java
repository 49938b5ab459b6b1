/*
 * Decodes the match news response. decode builds the result bean from the "result" string, the
 * bean decodes "status" and a "data" object, and that object fills two lists of news items from
 * the "news" and "zt" arrays. getResponseCode gives 0 only when status.code is 0. Malformed JSON
 * makes decode throw, possibly after result has already been replaced.
 */
package cn.com.galvevio.sports.feed.news.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import com.rentarex.bean.BaseJSONParserBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsResultFeedMatchHttpRequestHelper extends BaseNewsFeedHttpRequestHelper {

    @JsonReaderField()
    public BaseNewsResultFeedBean result;


    @Override
    public void decode(String pString) throws Exception {
        if (TextUtils.isEmpty(pString)) {
            return;
        }
        // Invalid JSON throws here, before result is replaced.
        JSONObject jsonObject = new JSONObject(pString);
        result = new BaseNewsResultFeedBean();
        result.decodeJSON(jsonObject.optString("result"));
    }


    @Override
    public int getResponseCode() {
        int code = 1;
        // A missing result or status counts as failure, returning 1.
        if (result != null && result.status != null && result.status.code == 0) {
            code = 0;//网络请求真正意义上的成功
        }
        return code;
    }


    @JsonReaderClass
    public static class BaseNewsResultFeedBean extends BaseJSONParserBean {
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public NewsFeedBeanForMatch data;

        @Override
        public void decodeJSON(String pString) throws Exception {
            if (TextUtils.isEmpty(pString)) {
                return;
            }

            // The status bean is assigned before data is decoded, so if data throws, status is
            // still set.
            JSONObject jsonObject = new JSONObject(pString);
            status = new SportsStatusBean();
            status.decodeJSON(jsonObject.optString("status"));
            data = new NewsFeedBeanForMatch();
            data.decodeJSON(jsonObject.optString("data"));
        }

    }


    @JsonReaderClass
    public static class NewsFeedBeanForMatch extends BaseJSONParserBean {
        @JsonReaderField
        public List<NewsDataItemBean> zt;
        @JsonReaderField
        public List<NewsDataItemBean> news;

        /**
         * The two arrays are decoded independently, so one being absent never affects the other.
         */
        @Override
        public void decodeJSON(String pString) throws Exception {
            if (TextUtils.isEmpty(pString)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(pString);
            if (jsonObject.has("news")) {
                JSONArray jsonArray = jsonObject.optJSONArray("news");
                // optJSONArray returns null for a non-array value, and an empty array is skipped
                // too, so news stays null rather than empty and readers must null-check it.
                if (jsonArray != null && jsonArray.length() > 0) {
                    news = new ArrayList<>(jsonArray.length());
                    for (int i = 0, C = jsonArray.length(); i < C; i++) {
                        NewsDataItemBean bean = new NewsDataItemBean();
                        // Each element is turned back into a string with optString and decoded by
                        // its own bean.
                        bean.decodeJSON(jsonArray.optString(i));
                        news.add(bean);
                    }
                }
            }
            if (jsonObject.has("zt")) {
                JSONArray jsonArray = jsonObject.optJSONArray("zt");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Sized to the array length up front, as for news.
                    zt = new ArrayList<>(jsonArray.length());
                    for (int i = 0, C = jsonArray.length(); i < C; i++) {
                        NewsDataItemBean bean = new NewsDataItemBean();
                        bean.decodeJSON(jsonArray.optString(i));
                        zt.add(bean);
                    }
                }
            }
        }
    }
}
