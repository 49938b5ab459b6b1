/*
 * Parses a ranking response into a list of user entries with uid, wealth, screen name and avatar
 * URL. parse checks the shared Status wrapper and reads the data array from its result. It fills
 * this instance's list and returns the instance itself as the parsed value.
 */
package cn.com.galvevio.sports.model;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichRankData implements AResponseParser<RichRankData> {
    public static class RichRankDataBean {
        @JsonReaderField
        public String uid;
        @JsonReaderField
        public String wealth;
        @JsonReaderField
        public String screen_name;
        @JsonReaderField
        public String profile_image_url;
    }

    @JsonReaderField
    public List<RichRankData.RichRankDataBean> data;


    public RichRankData() {
    }

    /**
     * Returns null when the status is missing, has no result, is not a success, or has an absent
     * or empty data array. Array entries that are not objects are skipped, and optString turns
     * missing keys into empty strings. Each successful call replaces the previous list.
     */
    @Override
    public RichRankData parse(byte[] data, String charset) throws Exception {
        Status status = Status.parse(data, charset);
        if (status == null || status.result == null || !status.isSuccess()) return null;
        JSONArray resultArray = status.result.optJSONArray("data");
        if (resultArray == null || resultArray.length() == 0) return null;
        this.data = new ArrayList<>();
        for (int i = 0, length = resultArray.length(); i < length; i++) {
            JSONObject json = resultArray.optJSONObject(i);
            if (json == null) continue;
            RichRankData.RichRankDataBean bean = new RichRankData.RichRankDataBean();
            bean.uid = json.optString("uid");
            bean.wealth = json.optString("wealth");
            bean.screen_name = json.optString("screen_name");
            bean.profile_image_url = json.optString("profile_image_url");

            this.data.add(bean);

        }
        return this;
    }
}
