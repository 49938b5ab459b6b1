/*
 * Parses a medal-table feed card from JSON text. The top-level decoder reads an optional "pics"
 * object and a "rank" array, and passes each piece as its own JSON string to a nested bean whose
 * decodeJSON parses it again. The result is one optional picture-info bean plus a list of rank-row
 * beans in array order. Keys that are missing come back from optString as empty strings; only the
 * rank rows replace empty medal counts with "0".
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankFeedV2Bean extends BaseJSONParserBean {


    public TokyoOlympicMedalRankFeedCardPicInfoV2Bean pics;
    /**
     * Initialised up front so callers can iterate it even when the JSON has no "rank" array;
     * decodeJSON appends to it without clearing, so decoding twice into one instance accumulates
     * rows.
     */
    public List<TokyoOlympicMedalRankItemV2Bean> rank = new ArrayList<>();

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        // optString turns a nested object into its JSON text, which is what the nested decoder
        // parses; pics stays null when the key is absent or empty.
        String pics = jsonObject.optString("pics");
        if (!TextUtils.isEmpty(pics)) {
            this.pics = new TokyoOlympicMedalRankFeedCardPicInfoV2Bean();
            this.pics.decodeJSON(pics);
        }
        JSONArray rankArray = jsonObject.optJSONArray("rank");
        // The null check in the loop condition covers a missing "rank" key, and empty elements are
        // skipped rather than added as blank rows.
        for (int index = 0; rankArray != null && index < rankArray.length(); index++) {
            String rankBeanJson = rankArray.optString(index);
            if (!TextUtils.isEmpty(rankBeanJson)) {
                TokyoOlympicMedalRankItemV2Bean bean = new TokyoOlympicMedalRankItemV2Bean();
                bean.decodeJSON(rankBeanJson);
                rank.add(bean);
            }
        }
    }

    public static class TokyoOlympicMedalRankFeedCardPicInfoV2Bean extends BaseJSONParserBean {

        public String icon;
        public String bgimg;
        public String gold;
        public String silver;
        public String bronze;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            icon = jsonObject.optString("icon");
            bgimg = jsonObject.optString("bgimg");
            gold = jsonObject.optString("gold");
            silver = jsonObject.optString("silver");
            bronze = jsonObject.optString("bronze");

        }
    }

    public static class TokyoOlympicMedalRankItemV2Bean extends BaseJSONParserBean {

        public String rank;
        public String country;
        public String countryNameSSY;
        public String gold;
        public String silver;
        public String bronze;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            rank = jsonObject.optString("rank");
            country = jsonObject.optString("country");
            countryNameSSY = jsonObject.optString("countryNameSSY");
            gold = jsonObject.optString("gold");
            // A missing or empty count becomes "0", so a row carrying only gold "2" ends with gold
            // "2", silver "0", bronze "0".
            if (TextUtils.isEmpty(gold)) {
                gold = "0";
            }
            silver = jsonObject.optString("silver");
            if (TextUtils.isEmpty(silver)) {
                silver = "0";
            }
            bronze = jsonObject.optString("bronze");
            if (TextUtils.isEmpty(bronze)) {
                bronze = "0";
            }
        }
    }
}
