/*
 * Turns a server response into the data for a bottom tag card on a secondary page, as either a
 * standings row or a scorer row. parse runs the base parsing first and then reads the "data"
 * object only when the code is 0. parseData picks the target class from the match_stage value and
 * lets Gson fill it from the object's JSON text. The result is left in the shared item field, and
 * a missing data object is reported through the code instead.
 */
package com.sina.news.article.bean;

import com.google.gson.Gson;
import com.lorlator.http.BaseParser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 二级页底部世界杯标签组数据解析Bean
 *
 */
public class WcBottomCard extends BaseParser {
    /**
     * Holds a WcBottomCardItem2 when match_stage is "2" and a WcBottomCardItem otherwise, so
     * callers must check the runtime type before reading fields; it stays null until a parse with
     * code 0 finds a data object.
     */
    public WcBottomCardBase item;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            // optJSONObject returns null when "data" is absent or is not an object, and parseData
            // turns that null into an error code.
            JSONObject json2 = getObj().optJSONObject("data");
            parseData(json2);
        }
    }

    private void parseData(JSONObject json) {
        if (json == null) {
            // Code -3 marks a successful response that has no usable data object, and item is left
            // as it was.
            setCode(-3);
            return;
        }
        // The object is written back to text because Gson maps from a JSON string; the string is
        // built once and reused by either branch.
        String json2 = json.toString();
        // match_stage "2" carries scorer data, everything else standings data
        if ("2".equals(json.optString("match_stage"))) {
            item = new Gson().fromJson(json2, WcBottomCardItem2.class);
        } else {
            item = new Gson().fromJson(json2, WcBottomCardItem.class);
        }
    }

    /**
     * Description: 二级页底部世界杯标签组信息基类
     *
     */
    public class WcBottomCardBase implements Serializable {

    }

    /**
     * Description: 二级页底部世界杯标签组积分榜信息
     *
     */
    public class WcBottomCardItem extends WcBottomCardBase {
        /**
         * Every value is kept as a String, and Gson fills a field only when its name matches a
         * JSON key exactly, so renaming a field silently leaves it null.
         */
        public String sl_id;
        public String home_win;
        public String count;
        public String away_losegoal;
        public String type_id;
        public String home_truegoal;
        public String opta_id;
        public String team_order;
        public String away_draw;
        public String away_win;
        public String group;
        public String l_type;
        public String home_losegoal;
        public String team_id;
        public String away_goal;
        public String away_truegoal;
        public String draw;
        public String losegoal;
        public String logo;
        public String away_score;
        public String league_id;
        public String man_ctrl;
        public String score;
        public String away_lose;
        public String home_lose;
        public String lose;
        public String home_goal;
        public String goal;
        public String team_cn;
        public String home_score;
        public String win;
        public String match_stage;
        public String truegoal;
        public String home_draw;
    }

    /**
     * Description: 二级页底部世界杯标签组射手信息
     *
     */
    public class WcBottomCardItem2 extends WcBottomCardBase {
        /**
         * The same rule holds here: field names must match the response keys as they stand, item
         * through item7 included.
         */
        public String item1;
        public String item3;
        public String item2;
        public String item5;
        public String sl_team_id;
        public String league;
        public String item4;
        public String team_name;
        public String id;
        public String item;
        public String order_num;
        public String logo;
        public String team_id;
        public String match_stage;
        public String item7;
        public String item6;
        public String num;
        public String year;
        public String player_team;
        public String league_cn;
        public String player_id;
        public String item_cn;
        public String player_name;
        public String last_modify;

    }
}
