/*
 * Pulls a personal feed out of a successful response: the data value is re-read as JSON, and each
 * element of its feed.data array becomes a news item in kandianFeed. Null results from an
 * unsuccessful status, an empty data value, a feed value that is not an object or lacks data, or
 * any exception inside the try, including a data value under feed that is not an array. A data
 * object with no feed key, or an empty feed.data array, still returns this with kandianFeed unset.
 */
package cn.com.galvevio.sports.feed.news.bean;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PersonalKandianFeedData implements AResponseParser<PersonalKandianFeedData> {
    public List<NewsDataItemBean> kandianFeed;

    @Override
    public PersonalKandianFeedData parse(byte[] bytes, String s) throws Exception {

        Status status = Status.parse(bytes, s);
        if (status != null && status.result != null && status.isSuccess()) {
            // optString gives a nested object back as its JSON text, which the tokenizer turns
            // back into a JSONObject; a missing key gives an empty string and ends the parse with
            // null.
            String jsonString = status.result.optString("data");
            if (TextUtils.isEmpty(jsonString)) return null;
            try {
                Object jsonElement = new JSONTokener(jsonString).nextValue();
                if (jsonElement instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) jsonElement;
                    if (jsonObject.has("feed")) {
                        JSONObject feedJson = jsonObject.optJSONObject("feed");
                        if (feedJson == null || !feedJson.has("data")) {
                            return null;
                        }
                        // getJSONArray throws rather than returning null when data is not an
                        // array, and the catch below turns that into a null result.
                        JSONArray jsonArray = feedJson.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            kandianFeed = new ArrayList<>(jsonArray.length());
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                NewsDataItemBean bean = new NewsDataItemBean();
                                bean.decodeJSON(jsonArray.optString(i));
                                kandianFeed.add(bean);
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
