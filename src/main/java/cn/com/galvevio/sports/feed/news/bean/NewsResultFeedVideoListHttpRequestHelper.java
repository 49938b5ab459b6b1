/*
 * Decodes a video list response in three nested levels. decode reads the top-level object and
 * gives its "result" member to NewsResultBeanForVideoList, which builds a SportsStatusBean from
 * "status" and a NewsFeedBeanForVideoList from "data"; that bean reads req_time, end and a list of
 * NewsDataItemBean from "feed". Empty input at any level returns before that level's fields are
 * set. getResponseCode and checkResultVideoFeed then inspect the decoded tree.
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
import org.json.JSONTokener;

public class NewsResultFeedVideoListHttpRequestHelper extends BaseNewsFeedHttpRequestHelper {

    @JsonReaderField
    public NewsResultBeanForVideoList result;

    @JsonReaderClass
    public static class NewsResultBeanForVideoList extends BaseJSONParserBean {
        // status
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public NewsFeedBeanForVideoList data;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)) return;
            JSONObject nJsonObject = new JSONObject(json);
            status = new SportsStatusBean();
            // optString gives an empty string for a missing key, so both child beans are still
            // created; a missing "data" leaves a non-null data whose feed stays null.
            status.decodeJSON(nJsonObject.optString("status"));
            data = new NewsFeedBeanForVideoList();
            data.decodeJSON(nJsonObject.optString("data"));

        }
    }

    @JsonReaderClass
    public static class NewsFeedBeanForVideoList extends BaseJSONParserBean {
        @JsonReaderField
        public List<NewsDataItemBean> feed;
        @JsonReaderField
        public String req_time;
        @JsonReaderField
        public String end;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)) return;
            // nextValue accepts any JSON value; anything other than an object is ignored and
            // leaves all three fields null.
            Object nObject = new JSONTokener(json).nextValue();
            if (nObject instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) nObject;
                this.req_time = jsonObject.optString("req_time");
                this.end = jsonObject.optString("end");
                if (jsonObject.has("feed")) {
                    JSONArray feedArray = jsonObject.optJSONArray("feed");
                    // An empty or non-array "feed" leaves feed null rather than an empty list, so
                    // a non-null feed here holds at least one item and checkResultVideoFeed
                    // rejects an empty feed.
                    if (feedArray != null && feedArray.length() > 0) {
                        feed = new ArrayList<>(feedArray.length());
                        for (int i = 0, size = feedArray.length(); i < size; i++) {
                            NewsDataItemBean itemBean = new NewsDataItemBean();
                            itemBean.decodeJSON(feedArray.optString(i));
                            feed.add(itemBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void decode(String json) throws Exception {
        if (TextUtils.isEmpty(json)) return;
        JSONObject jsonObject = new JSONObject(json);
        this.result = new NewsResultBeanForVideoList();
        this.result.decodeJSON(jsonObject.optString("result"));
    }

    @Override
    public int getResponseCode() {
        // Returns 0 only when result and its status are present and status.code is 0; any missing
        // part or other code maps to 1.
        return result != null && result.status != null && result.status.code == 0 ? 0 : 1;
    }

    public boolean checkResultVideoFeed() {
        if (result == null) return false;
        if (result.data == null) return false;
        if (result.data.feed == null) return false;
        return true;
    }
}
