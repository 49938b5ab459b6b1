/*
 * Parses a small video feed response into a list of NewsDataItemBean and the since_id cursor found
 * under data.feed. It returns null for a missing or failed status or an empty data value.
 * Otherwise it returns this object, even when data or feed is not an object, and leaves those
 * fields unset.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmallVideoFeedParser implements AResponseParser<SmallVideoFeedParser> {

    public List<NewsDataItemBean> feed;
    public String since_id;

    @Override
    public SmallVideoFeedParser parse(byte[] byteArray, String jsonpCallback) throws Exception {
        Status status = Status.parse(byteArray, jsonpCallback);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            return null;
        }

        // The check uses optString, so a missing data key returns null before the object lookup.
        if (TextUtils.isEmpty(status.result.optString("data"))) return null;

        JSONObject obj = status.result.optJSONObject("data");

        if (obj != null) {

            JSONObject feedObj = obj.optJSONObject("feed");
            if (feedObj != null) {
                since_id = feedObj.optString("since_id");
                JSONArray feedArr = feedObj.optJSONArray("data");
                if (feedArr != null && feedArr.length() > 0) {
                    // feed stays null, not empty, when the array is missing or empty.
                    feed = new ArrayList<>(feedArr.length());
                    for (int i = 0, length = feedArr.length(); i < length; i++) {
                        NewsDataItemBean item = new NewsDataItemBean();
                        item.decodeJSON(feedArr.optString(i));
                        feed.add(item);
                    }
                }
            }
        }

        return this;
    }
}
