/*
 * Decodes a second layout of the medal-rank card: an optional picture set and a ranked list, with
 * no single-country summary. Each nested object's JSON text is passed to a nested bean's
 * decodeJSON, as in the first layout. The nested classes here are static, so they can be created
 * on their own. Each rank item carries separate gold, silver and bronze counts, each defaulting to
 * "0".
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankFeedV2Bean extends BaseJSONParserBean {

    public TokyoOlympicMedalRankFeedCardPicInfoV2Bean pics;
    public List<TokyoOlympicMedalRankItemV2Bean> rank;


    /**
     * The list is built in the constructor, so it is never null and repeated decodeJSON calls
     * append to it.
     */
    public TokyoOlympicMedalRankFeedV2Bean() {
        rank = new ArrayList<>();
    }

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        // optString returns the nested object as JSON text. A missing key gives an empty string
        // and leaves pics null.
        String picStringArray = jsonObject.optString("pics");
        //pics
        if (!TextUtils.isEmpty(picStringArray)) {
            pics = new TokyoOlympicMedalRankFeedCardPicInfoV2Bean();
            pics.decodeJSON(picStringArray);
        }
        //Rank
        JSONArray rank_array = jsonObject.optJSONArray("rank");
        // A missing or non-array "rank" makes the loop condition false at once, and empty entries
        // are skipped.
        for (int i = 0; rank_array != null && i < rank_array.length(); i++) {
            String rank_inner_string = rank_array.optString(i);
            if (!TextUtils.isEmpty(rank_inner_string)) {
                TokyoOlympicMedalRankItemV2Bean tokyoOlympicMedalRankItemByBean = new TokyoOlympicMedalRankItemV2Bean();
                tokyoOlympicMedalRankItemByBean.decodeJSON(rank_inner_string);
                rank.add(tokyoOlympicMedalRankItemByBean);
            }
        }
    }


    /**
     * Static nested class, so it needs no enclosing feed bean. It holds icon, background image and
     * the three medal picture values, with no defaults applied.
     */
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

    /**
     * Unlike the first layout's rank item, this one stores each medal count separately instead of
     * a single count.
     */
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
            // Each empty or missing medal count becomes "0". For example, {"gold":"2","bronze":""}
            // gives gold "2", silver "0" and bronze "0".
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
