/*
 * Parses a match-feed response into two lists of news items, news and zt, read from the data
 * object of a successful response. parse fills these public fields and returns itself. It returns
 * null when the response fails or has no data object.
 */
package cn.com.galvevio.sports.feed.news.bean;

import cn.com.galvevio.sports.api.ApiResponse;

import com.lorlator.trends.bean.NewsDataItemBean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedMatchData implements AResponseParser<FeedMatchData> {
    @JsonReaderField
    public List<NewsDataItemBean> news;
    @JsonReaderField
    public List<NewsDataItemBean> zt;


    @Override
    public FeedMatchData parse(byte[] bytes, String charset) throws Exception {
        ApiResponse response = ApiResponse.parseBytes(bytes, charset);
        if (null != response && null != response.result && response.isSuccess()) {
            JSONObject data = response.result.optJSONObject("data");
            if (null == data) {
                return null;
            }
            // A list is built only when its key holds a non-empty array, so a missing or empty
            // array leaves the field null rather than an empty list.
            if (data.has("news")) {
                JSONArray array = data.optJSONArray("news");
                if (null != array && array.length() > 0) {
                    news = new ArrayList<>(array.length());
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        NewsDataItemBean itemBean = new NewsDataItemBean();
                        // Each element is read back as JSON text through optString and decoded
                        // into a new bean.
                        String itemObj = array.optString(i);
                        itemBean.decodeJSON(itemObj);
                        news.add(itemBean);
                    }
                }
            }
            // Same handling as for news, applied to the zt array.
            if (data.has("zt")) {
                JSONArray array = data.optJSONArray("zt");
                if (null != array && array.length() > 0) {
                    zt = new ArrayList<>(array.length());
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        NewsDataItemBean itemBean = new NewsDataItemBean();
                        String itemObj = array.optString(i);
                        itemBean.decodeJSON(itemObj);
                        zt.add(itemBean);
                    }
                }
            }
            return this;
        }
        return null;
    }

}
