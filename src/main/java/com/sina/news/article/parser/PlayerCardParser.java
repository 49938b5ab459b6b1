package com.sina.news.article.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 比赛页面球员卡片
 */

public class PlayerCardParser extends BaseParser {

    @Override
    public void parse(String jsonData) {
        super.parse(jsonData);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    /**
     * {
     "matchId": "0qbv",
     "home": {
     "tid": "5XWic",
     "team_name": "绿军",
     "items": [
     {
     "item": "lastGoal",
     "pid": "92qvW",
     "jersey_number": "44",
     "first_name": "Kelly",
     "last_name": "Oubre",
     "score": 17
     }
     ]
     },
     "away": {
     "tid": "jWh5",
     "team_name": "湖人",
     "items": [
     {
     "item": "mostValuablePlayer",
     "pid": "ncM8J",
     "jersey_number": "55",
     "first_name": "Nick",
     "last_name": "Young",
     "score": 35
     }
     ]
     }
     }
     */

    @SerializedName("matchId")
    public String matchId; // 0qbv
    @SerializedName("home")
    public HomeBean home;
    @SerializedName("away")
    public AwayBean away;

    /**
     * A null data object leaves all three fields untouched. A missing home or away key leaves only
     * that side untouched. matchId is reassigned every time and becomes "" when its key is absent.
     */
    private void parseData(JSONObject dataObj) {
        if (dataObj != null) {
            if (dataObj.has("home")) {
                // has() is also true when the value is JSON null or not an object. In that case
                // optJSONObject returns null and that side is left untouched.
                JSONObject item = dataObj.optJSONObject("home");
                if (item != null) {
                    String itemStr = item.toString();
                    home = new Gson().fromJson(itemStr, PlayerCardParser.HomeBean.class);
                }
            }
            if (dataObj.has("away")) {
                JSONObject item = dataObj.optJSONObject("away");
                if (item != null) {
                    String itemStr = item.toString();
                    away = new Gson().fromJson(itemStr, PlayerCardParser.AwayBean.class);
                }
            }


            matchId = dataObj.optString("matchId");
        }
    }

    /**
     * AwayBean and HomeBean have the same shape. Each is parsed separately from its own key.
     */
    public static class AwayBean extends BaseBean {
        /**
         * tid : jWh5
         * team_name : 湖人
         * items : [{"item":"mostValuablePlayer","pid":"ncM8J","jersey_number":"55","first_name":"Nick","last_name":"Young","score":35}]
         */

        @SerializedName("tid")
        public String tid;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("items")
        public List<ItemsBean> items;
    }

    public static class HomeBean extends BaseBean {
        /**
         * tid : 5XWic
         * team_name : 绿军
         * items : [{"item":"lastGoal","pid":"92qvW","jersey_number":"44","first_name":"Kelly","last_name":"Oubre","score":17}]
         */

        @SerializedName("tid")
        public String tid;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("items")
        public List<ItemsBean> items;
    }

    public static class ItemsBean extends BaseBean {
        /**
         * item : mostValuablePlayer
         * pid : ncM8J
         * jersey_number : 55
         * first_name : Nick
         * last_name : Young
         * score : 35
         */

        @SerializedName("item")
        public String item;
        @SerializedName("pid")
        public String pid;
        @SerializedName("jersey_number")
        public String jerseyNumber;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        /**
         * score is an int, so Gson accepts 17 or "17" but fails the whole side on a non-numeric
         * value. jerseyNumber stays a String, so values such as "07" keep their leading zero.
         */
        @SerializedName("score")
        public int score;
    }
}
