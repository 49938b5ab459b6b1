/*
 * Decodes a medal-table card made of an optional set of card pictures, the medal line for one
 * country under chn, and a ranked list of entries. decodeJSON fills pics and chn first, then
 * appends one item per non-empty rank element, and the three nested bean types do the per-object
 * parsing. The nested types are inner, non-static classes, so code outside an instance of this
 * class needs an enclosing instance to create them.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankFeedBean extends BaseJSONParserBean {
    /**
     * Created empty and only appended to, so it is never null, and a second decodeJSON call adds
     * to the earlier entries instead of replacing them.
     */
    public List<TokyoOlympicMedalRankItemBean> rank = new ArrayList<>();
    public TokyoOlympicCHNMedalInfoBean chn;
    public TokyoOlympicMedalRankFeedCardPicInfoBean pics;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }


        JSONObject jsonObject = new JSONObject(json);
        // optString returns an object's JSON text, so pics and chn are built only when their key
        // is present; otherwise they stay null.
        String pics_str = jsonObject.optString("pics");
        if (!TextUtils.isEmpty(pics_str)) {
            pics = new TokyoOlympicMedalRankFeedCardPicInfoBean();
            pics.decodeJSON(pics_str);
        }
        String chn_str = jsonObject.optString("chn");
        if (!TextUtils.isEmpty(chn_str)) {
            chn = new TokyoOlympicCHNMedalInfoBean();
            chn.decodeJSON(chn_str);
        }
        JSONArray rankArray = jsonObject.optJSONArray("rank");
        // A missing or non-array rank returns here, after pics and chn are already set, leaving
        // rank as it was.
        if (rankArray == null) {
            return;
        }
        String iteam_str;
        for (int i = 0; i < rankArray.length(); i++) {
            iteam_str = rankArray.optString(i);
            // Empty elements are skipped, so rank can end up shorter than the JSON array.
            if (!TextUtils.isEmpty(iteam_str)) {
                TokyoOlympicMedalRankItemBean item = new TokyoOlympicMedalRankItemBean();
                item.decodeJSON(iteam_str);
                rank.add(item);
            }
        }
    }

    /**
     * Medal line for one country, with medal counts kept as strings that default to "0" when
     * missing or empty; for example {"gold":"3"} leaves gold "3" and silver and bronze "0".
     */
    public class TokyoOlympicCHNMedalInfoBean extends BaseJSONParserBean {

        public  String bronze;

        public  String gold;

        public  String flag;

        public  String rank;

        public  String silver;

        public  String name;

        public  String name_cn;


        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)){
                return;
            }
            JSONObject itemObject = new JSONObject(json);

            rank = itemObject.optString("rank");
            flag = itemObject.optString("flag");
            name = itemObject.optString("name");
            name_cn = itemObject.optString("name_cn");
            gold = itemObject.optString("gold");
            silver = itemObject.optString("silver");
            bronze = itemObject.optString("bronze");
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

    /**
     * One row of the ranking; count becomes "0" when missing or empty, while rank and both names
     * stay empty strings.
     */
    public class TokyoOlympicMedalRankItemBean extends BaseJSONParserBean {

        public  String name_cn;

        public  String rank;

        public  String count;

        public  String name;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)){
                return;
            }
            JSONObject itemObject = new JSONObject(json);

            rank = itemObject.optString("rank");
            name = itemObject.optString("name");
            name_cn = itemObject.optString("name_cn");
            count = itemObject.optString("count");

            if (TextUtils.isEmpty(count)) {
                count = "0";
            }
        }
    }

    /**
     * Card artwork strings, a background and one picture per medal, with no defaults, so missing
     * keys give empty strings.
     */
    public class TokyoOlympicMedalRankFeedCardPicInfoBean extends BaseJSONParserBean {

        public String background;

        public String gold;

        public String silver;

        public String bronze;

        @Override
        public void decodeJSON(String json) throws Exception {
            if (TextUtils.isEmpty(json)){
                return;
            }
            JSONObject itemObject = new JSONObject(json);

            background = itemObject.optString("background");
            gold = itemObject.optString("gold");
            silver = itemObject.optString("silver");
            bronze = itemObject.optString("bronze");
        }
    }
}
