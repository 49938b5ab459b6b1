/*
 * Builds the best single-game entries for points, rebounds and assists from a JSON object with
 * Points, Rebounds and Assists arrays. parserJson takes the first element of each array and maps
 * it with Gson to a LastBean. addData turns that into one ItemsBean holding a single match row,
 * and season is updated from each element. items fills in the order points, rebounds, assists,
 * skipping empty arrays.
 */
package com.lorlator.teamplayer.player.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.LastBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最佳个人数据
 */
public class BestParser extends BaseParser {
    /**
     * Grows with each parserJson call and is never cleared.
     */
    public List<PlayerOfSeasonParser.ItemsBean> items=new ArrayList<>();
    /**
     * Ends as the Season of the last non-empty array handled. For example, Points season "2018"
     * then Assists "2019" leaves 2019; it stays 0 if no element has a season.
     */
    public int season;

    /**
     * 0:points   1:Rebounds   2:Assists
     */
    private PlayerOfSeasonParser.ItemsBean addData(LastBean.PlayerBean players, LastBean lastBean, String name){
        // A null player still yields an ItemsBean, but with no item name and no matches.
        PlayerOfSeasonParser.ItemsBean itemsBeans=null;
        if (players!=null){
            ArrayList<PlayerOfSeasonParser.ItemsBean.MatchsBean> matchsBeans=new ArrayList<>();
            itemsBeans=new PlayerOfSeasonParser.ItemsBean();
            itemsBeans.item=name;
            PlayerOfSeasonParser.ItemsBean.MatchsBean matchsBean=new PlayerOfSeasonParser.ItemsBean.MatchsBean();
            matchsBean.mid=lastBean.LivecastID;
            // home_name and home_score are read from the visiting-team fields, and away_name and
            // away_score from the home-team fields.
            matchsBean.home_name= setDefault(lastBean.VisitingTeamSSYPet);
            matchsBean.home_score=setDefault(lastBean.VisitingTeamScore);
            matchsBean.away_score=setDefault(lastBean.HomeTeamScore);
            matchsBean.away_name=setDefault(lastBean.HomeTeamSSYPet);
            // name must be one of the three lowercase keys; any other value leaves score null.
            switch (name){
                case "points":
                    matchsBean.score=setDefault(players.Points);
                    break;
                case "rebounds":
                    matchsBean.score=setDefault(players.Rebounds);
                    break;
                case "assists":
                    matchsBean.score=setDefault(players.Assists);
                    break;
            }
            matchsBeans.add(matchsBean);
            itemsBeans.matchs=matchsBeans;
        }else {
            itemsBeans=new PlayerOfSeasonParser.ItemsBean();
        }
        return itemsBeans;
    }
    private String setDefault(String data) {
        return TextUtils.isEmpty(data) ? "-" : data;
    }
    public void parserJson(JSONObject json) throws JSONException {
        JSONArray jsonArray1 = json.optJSONArray("Points");
        JSONArray jsonArray2 = json.optJSONArray("Rebounds");
        JSONArray jsonArray3 = json.optJSONArray("Assists");
        // Nothing is added unless all three arrays are present, even if one of them has data.
        if (null!=jsonArray1 && null!=jsonArray2 && null!=jsonArray3){
            if (jsonArray1.length()>0) {
                JSONObject jsonObject=jsonArray1.getJSONObject(0);
                LastBean lastBean=new Gson().fromJson(jsonObject.toString(),LastBean.class);
                LastBean.PlayerBean players=lastBean.Player;
                items.add(addData(players,lastBean,"points"));
                if (!TextUtils.isEmpty(lastBean.Season)){
                    // A non-numeric Season throws NumberFormatException, which parserJson does not
                    // catch.
                    season=Integer.parseInt(lastBean.Season);
                }

            }
            if (jsonArray2.length()>0) {
                JSONObject jsonObject=jsonArray2.getJSONObject(0);
                LastBean lastBean=new Gson().fromJson(jsonObject.toString(),LastBean.class);
                LastBean.PlayerBean players=lastBean.Player;
                items.add(addData(players,lastBean,"rebounds"));
                if (!TextUtils.isEmpty(lastBean.Season)){
                    season=Integer.parseInt(lastBean.Season);
                }
            }
            if (jsonArray3.length()>0) {
                JSONObject jsonObject=jsonArray3.getJSONObject(0);
                LastBean lastBean=new Gson().fromJson(jsonObject.toString(),LastBean.class);
                LastBean.PlayerBean players=lastBean.Player;
                items.add(addData(players,lastBean,"assists"));
                if (!TextUtils.isEmpty(lastBean.Season)){
                    season=Integer.parseInt(lastBean.Season);
                }
            }

        }

    }
}
