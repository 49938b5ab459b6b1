/*
 * Decodes a medal-rank feed card into three parts: an optional picture set, an optional medal
 * summary for one country, and a ranked list. Each nested object is taken out as JSON text via
 * optString and handed to the matching nested bean's own decodeJSON. The three nested classes are
 * inner classes, so each instance is tied to an enclosing feed bean; decodeJSON supplies that bean
 * implicitly. Medal and count fields in the nested beans default to "0" when empty, so an absent
 * count reads as zero.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankFeedBean extends BaseJSONParserBean {

    public TokyoOlympicMedalRankFeedCardPicInfoBean pics;
    public TokyoOlympicCHNMedalInfoBean chn;
    public List<TokyoOlympicMedalRankItemBean> rank;


    /**
     * The list is created here rather than in decodeJSON, so it is never null, even when the JSON
     * has no rank array. Because of this, each decodeJSON call appends to the list instead of
     * replacing it.
     */
    public TokyoOlympicMedalRankFeedBean() {
        rank = new ArrayList<>();
    }

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        // optString returns a nested object's JSON text. A missing key gives an empty string,
        // which skips creation and leaves pics null.
        String picStringArray = jsonObject.optString("pics");
        //pics
        if (!TextUtils.isEmpty(picStringArray)) {
            pics = new TokyoOlympicMedalRankFeedCardPicInfoBean();
            pics.decodeJSON(picStringArray);
        }
        //CHN
        String chn_string = jsonObject.optString("chn");
        // The same pattern applies here: chn stays null when the key is absent or empty.
        if (!TextUtils.isEmpty(chn_string)) {
            chn = new TokyoOlympicCHNMedalInfoBean();
            chn.decodeJSON(chn_string);
        }
        //Rank
        JSONArray rank_array = jsonObject.optJSONArray("rank");
        // The null check sits in the loop condition, so a missing or non-array "rank" simply runs
        // zero iterations.
        for (int i = 0; rank_array != null && i < rank_array.length(); i++) {
            String rank_inner_string = rank_array.optString(i);
            // Empty entries are skipped, so rank can hold fewer items than the array.
            if (!TextUtils.isEmpty(rank_inner_string)) {
                TokyoOlympicMedalRankItemBean tokyoOlympicMedalRankItemBeanTemp = new TokyoOlympicMedalRankItemBean();
                tokyoOlympicMedalRankItemBeanTemp.decodeJSON(rank_inner_string);
                rank.add(tokyoOlympicMedalRankItemBeanTemp);
            }
        }
    }


    /**
     * Declared as a non-static inner class, so an instance can only be created through an
     * enclosing feed bean. It holds a reference to that bean.
     */
    public class TokyoOlympicMedalRankFeedCardPicInfoBean extends BaseJSONParserBean {
        public String background;
        public String gold;
        public String silver;
        public String bronze;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            background = jsonObject.optString("background");
            gold = jsonObject.optString("gold");
            silver = jsonObject.optString("silver");
            bronze = jsonObject.optString("bronze");
        }
    }


    public class TokyoOlympicCHNMedalInfoBean extends BaseJSONParserBean {
        public String rank;
        public String flag;
        public String name;
        public String name_cn;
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
            flag = jsonObject.optString("flag");
            name = jsonObject.optString("name");
            name_cn = jsonObject.optString("name_cn");
            gold = jsonObject.optString("gold");
            silver = jsonObject.optString("silver");
            bronze = jsonObject.optString("bronze");
            // Missing or empty medal counts become "0". For example, {"gold":"3"} yields gold "3",
            // silver "0" and bronze "0". Non-empty values are kept as given.
            if (TextUtils.isEmpty(gold)) {
                gold = "0";
            }
            if (TextUtils.isEmpty(silver)) {
                silver = "0";
            }
            if (TextUtils.isEmpty(bronze)) {
                bronze = "0";
            }
        }
    }

    public class TokyoOlympicMedalRankItemBean extends BaseJSONParserBean {
        public String rank;
        public String name;
        public String name_cn;
        public String count;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            rank = jsonObject.optString("rank");
            name = jsonObject.optString("name");
            name_cn = jsonObject.optString("name_cn");
            count = jsonObject.optString("count");
            // Only count gets a default. Rank and the names stay empty strings when their keys are
            // missing.
            if (TextUtils.isEmpty(count)) {
                count = "0";
            }
        }
    }
}
