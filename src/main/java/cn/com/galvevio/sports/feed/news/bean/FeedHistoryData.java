/*
 * Turns a successful response whose result holds a non-empty data array into a list of news items,
 * one per array element, each decoded from that element's JSON text. An unsuccessful or missing
 * status, a missing or empty array, or an exception while decoding all yield null rather than an
 * empty list, so callers must null-check the result.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedHistoryData implements AResponseParser<FeedHistoryData> {

    @JsonReaderField
    public List<NewsDataItemBean> data;

    @Override
    public FeedHistoryData parse(byte[] bytes, String s) {
        Status status = Status.parse(bytes, s);
        if (status != null && status.result != null && status.isSuccess()) {
            JSONArray jsonArray = status.result.optJSONArray("data");
            // An empty array counts as a failure here: control falls through to the final return
            // of null.
            if (jsonArray != null && jsonArray.length() != 0) {
                try {
                    data = new ArrayList<>(jsonArray.length());
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        NewsDataItemBean bean = new NewsDataItemBean();
                        bean.decodeJSON(jsonArray.optString(i));
                        data.add(bean);
                    }
                    return this;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
