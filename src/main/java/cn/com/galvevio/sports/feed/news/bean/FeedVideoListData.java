/*
 * Reads a video feed page: the data value of a successful response is re-read as JSON, its
 * req_time, end and hongbaoToken strings are kept, and each element of its feed array becomes a
 * news item that also carries the page's hongbaoToken. Null comes back for an unsuccessful status,
 * an empty data value or an exception while parsing. A data value that is not an object, or one
 * without a non-empty feed array, still returns this with feed left unset.
 */
package cn.com.galvevio.sports.feed.news.bean;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FeedVideoListData implements AResponseParser<FeedVideoListData> {

    @JsonReaderField
    public String req_time;   //拉取时间的
    @JsonReaderField
    public String end;
    @JsonReaderField
    public String hongbaoToken;

    @JsonReaderField
    public List<NewsDataItemBean> feed;

    /**
     * True only once some parse has built the feed list, which happens only when a feed array with
     * at least one element was seen.
     */
    public boolean checkResultVideoFeed() {
        return feed != null;
    }

    @Override
    public FeedVideoListData parse(byte[] bytes, String s) {
        Status status = Status.parse(bytes, s);
        if (status != null && status.result != null && status.isSuccess()) {
            // optString turns a nested object into its JSON text, so the tokenizer below gets it
            // back as a JSONObject; a missing key gives an empty string.
            String jsonString = status.result.optString("data");
            if (TextUtils.isEmpty(jsonString)) return null;
            try {
                Object jsonElement = new JSONTokener(jsonString).nextValue();
                if (jsonElement instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) jsonElement;
                    req_time = jsonObject.optString("req_time");
                    end = jsonObject.optString("end");
                    hongbaoToken = jsonObject.optString("hongbaoToken");

                    if (jsonObject.has("feed")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("feed");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            feed = new ArrayList<>(jsonArray.length());
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                NewsDataItemBean bean = new NewsDataItemBean();
                                bean.decodeJSON(jsonArray.optString(i));
                                // Each item receives the token read above, which is an empty
                                // string when the page carries none.
                                bean.hongbaoToken = hongbaoToken;
                                feed.add(bean);
                            }
                        }
                    }
                }
                return this;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
