/*
 * Parses a successful response into a list of news items taken from the result's data array, one
 * item per element. Unlike FeedHistoryData, a success with no data key or an empty array still
 * returns this object with data left as it was, which is null on a fresh instance; only an
 * unsuccessful status gives null.
 */
package cn.com.galvevio.sports.feed.news.bean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedMatchVideoGifData implements AResponseParser<FeedMatchVideoGifData> {

    @JsonReaderField
    public List<NewsDataItemBean> data;

    @Override
    public FeedMatchVideoGifData parse(byte[] bytes, String s) throws Exception {
        Status status = Status.parse(bytes, s);
        if (status != null && status.result != null && status.isSuccess()) {
            if (status.result.has("data")) {
                JSONArray jsonArray = status.result.optJSONArray("data");
                // Exceptions from decoding are not caught here; they propagate to the caller of
                // parse.
                if (jsonArray != null && jsonArray.length() > 0) {
                    data = new ArrayList<>(jsonArray.length());
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        NewsDataItemBean bean = new NewsDataItemBean();
                        bean.decodeJSON(jsonArray.optString(i));
                        data.add(bean);
                    }
                }
            }
            return this;
        }
        return null;
    }
}
