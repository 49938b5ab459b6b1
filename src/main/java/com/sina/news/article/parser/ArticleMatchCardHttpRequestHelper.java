/*
 * Fetches match-card data for an article and turns a JSON array response into a list of match
 * items. The getURL and getHttpMethod overrides supply the request address and method, and the two
 * decodeData overloads receive the response. Only the array overload fills list, mapping each
 * element onto ArticleMatchItem with Gson by field name, so list stays null until an array
 * response has been decoded.
 */
package com.sina.news.article.parser;

import android.content.Context;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.rentarex.helper.BaseSportResultHttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleMatchCardHttpRequestHelper  extends BaseSportResultHttpRequestHelper {

    /**
     * Replaced with a fresh ArrayList on each array decode, so results from an earlier response
     * are discarded rather than appended to.
     */
    public List<ArticleMatchItem> list;

    @Override
    public String getURL(Context context) {
        return "http://api.example/api/article/match_card?";
    }


    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    protected void decodeData(JSONArray jArray) throws Exception {
        list = new ArrayList<ArticleMatchItem>();
        for (int i = 0; i< jArray.length() ; i++) {
            // Each element is turned back into text so that Gson fills ArticleMatchItem by
            // matching JSON keys to field names exactly, case included; for example, key "Team1"
            // fills Team1. If an element is not an object, optJSONObject returns null, toString
            // throws, and the whole decode stops with list partly filled.
            ArticleMatchItem item = new Gson().fromJson(jArray.optJSONObject(i).toString(),ArticleMatchItem.class);
            list.add(item);
        }
    }
    @Override
    protected void decodeData(JSONObject jObject) throws Exception{

    }

    @Override
    public String getResponseMsg() {
        return "";
    }


    /**
     * One match entry as sent by the server. Every field is a String, so scores, ids and times
     * stay text and must be parsed by the caller. Field names mirror the JSON keys, mixing
     * capitalised and snake_case styles, so renaming a field stops Gson filling it from its key.
     */
    public class ArticleMatchItem extends BaseBean {
      public String Discipline_cn;
      public String Dress1;
      public String Flag1_small;
      public String LiverId;
      public String odds_id;
      public String android;
      public String ImgUrl;
      public String LeagueType;
      public String Dress2;
      public String narrator;
      public String LiveMode;
      public String if_rotate_video;
      public String data_from;
      public String match_status;
      public String LiveUrl;
      public String is_show;
      public String LiveStatusExtra_cn;
      public String rec_ovx;
      public String Team1Id;
      public String Team2Id;
      public String VideoUrl;
      public String promo_teamid;
      public String VideoBeginTime;
      public String odds_url;
      public String preview_url;
      public String Flag1;
      public String MatchId;
      public String NewsUrl;
      public String OptaId;


      public String Url1;
      public String ShortTitle;
      public String Team2;

      public String VideoEndTime;
      public String if_more_info;
      public String IfHot;
      public String MatchCity;
      public String Season;
      public String date;
      public String status_cn;
      public String Title;

      public String status;
      public String video_live_status;
      public String Round;
      public String LiveStatusExtra;

      public String Score2;
      public String Liver;
      public String MatchType;
      public String Flag2_small;
      public String LeagueType_cn;
      public String Round_cn;
      public String Team1;

      public String Score1;

      public String Flag2;
      public String livecast_id;
      public String Situation;
      public String m3u8;

      public String VideoLiveUrl;
      public String Television;

      public String Discipline;
      public String comment_id;
      public String CommentChannel;
      public String time;
      public String match_url;

      public String tpl;
      public String weitv_url;
      public String Url2;
      public String period;
      public String period_cn;
      public String group;

        /**
         * Gson fills the fields directly; this constructor does not read its JSONObject argument.
         */
        public ArticleMatchItem(JSONObject json) {
        }

    }

}
