/*
 * Parses a match-card response into a list of match items. Status.parse first checks the envelope;
 * parse then reads the "data" array from the result and maps each element to an ArticleMatchItem
 * with Gson. The parser returns itself as the result, so the caller reads list from the returned
 * instance.
 */
package com.sina.news.article.parser;

import com.obneren.AResponseParser;
import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ArticleMatchCard implements AResponseParser<ArticleMatchCard> {

    /**
     * Filled only by parse. It is replaced with a new list on each successful parse and left
     * untouched when parse returns null.
     */
    public List<ArticleMatchItem> list;

    @Override
    public ArticleMatchCard parse(byte[] data, String charset) {
        Status s = Status.parse(data, charset);
        // A failed or unparsable status yields null rather than an empty card.
        if (s == null || s.result == null || !s.isSuccess()) {
            return null;
        }
        JSONArray jsonArray = s.result.optJSONArray("data");
        // An absent or empty array also yields null, so a non-null result always has at least one
        // item.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element must be a JSON object: optJSONObject returns null for anything else,
            // and calling toString on it then throws. Gson matches JSON keys to the field names
            // below exactly, including their capitals and underscores, so renaming a field leaves
            // it unfilled.
            ArticleMatchItem ai = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ArticleMatchItem.class);
            list.add(ai);
        }
        return this;
    }

    /**
     * Plain holder of string values copied from one match object. Keys absent from the JSON leave
     * their fields null.
     */
    public static class ArticleMatchItem extends BaseBean {
        private static final long serialVersionUID = 6383956305300128538L;
        public String android;
        public String Team1;
        public String Team2;
        public String MatchId;
        public String MatchType;
        public String IfHot;
        public String MatchCity;
        public String Round_cn;
        public String Situation;
        public String Team2Id;
        public String Team1Id;
        public String NewsUrl;
        public String VideoEndTime;
        public String LeagueType_cn;
        public String ImgUrl;
        public String CommentChannel;
        public String Score1;
        public String Score2;
        public String LiveStatusExtra_cn;
        public String Url1;
        public String Url2;
        public String Discipline_cn;
        public String rec_ovx;
        public String Television;
        public String VideoLiveUrl;
        public String LiveUrl;
        public String ShortTitle;
        public String Flag2;
        public String Flag1;
        public String Dress1;
        public String Dress2;
        public String Round;
        public String tpl;
        public String Title;
        public String LiveStatusExtra;
        public String status_cn;
        public String LiveType_cn;
        public String OptaId;
        public String group;
        public String status;
        public String Season;
        public String VideoBeginTime;
        public String Flag1_small;
        public String Flag2_small;
        public String Liver;
        public String m3u8;
        public String time;
        public String LiveMode;
        public String LiverId;
        public String LeagueType;
        public String VideoUrl;
        public String Discipline;
        public String odds_id;
        public String date;

        public String data_from;
        public String if_more_info;
        public String comment_id;
        public String if_rotate_video;
        public String preview_url;
        public String period_cn;
        public String period;
        public String livecast_id;
        public String is_show;
        public String narrator;
        public String match_status;
        public String odds_url;
        public String video_live_status;
        public String promo_teamid;
        public String match_url;
        public String weitv_url;
    }
}
