/*
 * Builds the two parallel lists a radar chart needs from one JSON object. Gson maps the object
 * onto RadarBean. setNameList then makes a label/value/rank-text triple per axis, and setRankList
 * makes the value-to-maximum ratio per axis. The efficiency score and rank are copied out as they
 * are. Both lists are created once in the constructor and only appended to, so one instance serves
 * one parse.
 */
package com.lorlator.teamplayer.player.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.RadarBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Five radar axes in a fixed order: points, steals, blocks, assists, rebounds. nameList and
 * rankList must keep the same order so that index i describes the same stat in both.
 */
public class RadarParser extends BaseParser {
    private RadarBean radarBean;
    public List<String[]> nameList;
    public List<Float> rankList;
    public String efficiencyScore;
    public String efficiencyRank;
    private boolean isTeam;
    public RadarParser(boolean isTeam) {
        nameList = new ArrayList<>();
        rankList = new ArrayList<>();
        this.isTeam=isTeam;
    }

    /**
     * Entry point: both list builders run only after radarBean is set, and each call adds five
     * more entries to each list.
     */
    public void parserJson(JSONObject obj) {
        Gson gson = new Gson();
        radarBean = gson.fromJson(obj.toString(), RadarBean.class);
        // The efficiency values are passed through without the "-" default.
        efficiencyScore = radarBean.PlayerEfficiencyRating;
        efficiencyRank = radarBean.PlayerEfficiencyRatingRank;
        setNameList();
        setRankList();
    }

    public void setNameList() {
        if (radarBean == null)
            return;
        // With PointsAverage "25.1" and rank "3" this adds {"得分", "25.1", "联盟NO.3"}; an empty
        // average shows "-".
        nameList.add(getStringValue("得分", setDefault(radarBean.PointsAverage), radarBean.PointsAverageRank));
        nameList.add(getStringValue("抢断", setDefault(radarBean.StealsAverage), radarBean.StealsAverageRank));
        nameList.add(getStringValue("盖帽", setDefault(radarBean.BlockedAverage), radarBean.BlockedAverageRank));
        nameList.add(getStringValue("助攻", setDefault(radarBean.AssistsAverage), radarBean.AssistsAverageRank));
        nameList.add(getStringValue("篮板", setDefault(radarBean.ReboundsAverage), radarBean.ReboundsAverageRank));

    }

    public void setRankList() {
        if (radarBean == null)
            return;
        // Uses the raw values, not the "-" default, so an empty average or maximum gives 0 here. A
        // non-numeric value makes parseFloat throw NumberFormatException.
        rankList.add(getFloatValue(radarBean.PointsAverage, radarBean.PointsAverageMax));
        rankList.add(getFloatValue(radarBean.StealsAverage, radarBean.StealsAverageMax));
        rankList.add(getFloatValue(radarBean.BlockedAverage, radarBean.BlockedAverageMax));
        rankList.add(getFloatValue(radarBean.AssistsAverage, radarBean.AssistsAverageMax));
        rankList.add(getFloatValue(radarBean.ReboundsAverage, radarBean.ReboundsAverageMax));
    }
    /**
     * Ratio of the value to the league maximum; for example, "20.5" over "41" gives 0.5. If either
     * is empty the result is 0. A zero maximum gives Infinity or NaN rather than an exception.
     */
    private Float getFloatValue(String data1, String data2) {
        Float value=0f;
        if(!TextUtils.isEmpty(data1)&&!TextUtils.isEmpty(data2)){
            value=Float.parseFloat(data1)/Float.parseFloat(data2);
        }
        return value;
    }

    /**
     * Null counts as empty too, so both missing and blank values become "-".
     */
    private String setDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "-";
        }
        return str;
    }

    /**
     * Returns {label, value, rank text}. A rank that is empty or "0" reads "未入榜"; otherwise it
     * reads "联盟NO." plus the rank.
     */
    private String[] getStringValue(String data1, String data2, String data3) {
        if(TextUtils.isEmpty(data3)||"0".equals(data3))
        return new String[]{data1, data2, "未入榜"};
        else
            return new String[]{data1, data2, "联盟NO."+data3};
    }
}
