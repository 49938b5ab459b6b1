/*
 * Converts a JSON array of season records into display rows for one history table. Gson maps each
 * element onto RegPostHistBean, and its fields are then copied into a PlayerHistoryBean, with
 * setDefault putting "-" in place of empty values. Rows are appended to list in array order. The
 * title only labels the table and plays no part in parsing.
 */
package com.lorlator.teamplayer.player.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.RegPostHistBean;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerHistoryBean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One history table, regular season or playoffs according to title, with one row per entry in
 * array order and every missing field shown as "-".
 */
public class RegPostHistParser extends BaseParser {

    /**
     * Created once in the constructor and only appended to, so a second parserJson call adds its
     * rows after those of the first.
     */
    public ArrayList<PlayerHistoryBean> list;
    public String title;

    public RegPostHistParser(String title) {
        list = new ArrayList<>();
        this.title =title;
    }

    /**
     * obj must not be null, since its length is read without a check.
     */
    public void parserJson(JSONArray obj) {
        for (int i = 0; i < obj.length(); i++) {
            JSONObject jsonObject = obj.optJSONObject(i);
            // A fresh Gson is used per element. JSON fields that are missing leave the bean's
            // strings null, and setDefault later turns them into "-".
            RegPostHistBean historyBean = new Gson().fromJson(jsonObject.toString(), RegPostHistBean.class);
            //一.准备数据
            PlayerHistoryBean playerHistoryBean = new PlayerHistoryBean();
            //1.赛季
            if(TextUtils.isEmpty(historyBean.Season))
                playerHistoryBean.saiJi="-";
            else {
                // Season keeps everything after its first two characters, and the end year is that
                // number plus one. A four-digit Season ending in 15 gives "15-16". A non-numeric
                // remainder throws NumberFormatException.
                String startYear = historyBean.Season.substring(2);
                String endYear = Integer.parseInt(startYear) + 1 + "";
                playerHistoryBean.saiJi = startYear + "-" + endYear;
            }
            //2.“首/出”传（首发/出赛）
            playerHistoryBean.shouchangChuchang=setDefault(historyBean.GamesStarted) + "/" + setDefault(historyBean.Games);
            //3.“时间”- Minutes
            playerHistoryBean.time = setDefault(historyBean.MinutesAverage);
            //4.“得分”- Points
            playerHistoryBean.score = setDefault(historyBean.PointsAverage);
            //5.“篮板”- Rebounds
            playerHistoryBean.lanBan = setDefault(historyBean.ReboundsAverage);
            //6.“助攻”- Assists
            playerHistoryBean.zhuGong = setDefault(historyBean.AssistsAverage);
            //7.“失误”- Turnovers
            playerHistoryBean.shiWu = setDefault(historyBean.TurnoversAverage);
            //8.“盖帽”- Blocked Shots,
            playerHistoryBean.gaiMao = setDefault(historyBean.BlockedAverage);
            //9.“抢断”- Steals
            playerHistoryBean.qiangDuan = setDefault(historyBean.StealsAverage);
            //10.“命中率”-FieldGoalsPercentage
            playerHistoryBean.mingZhongLv = setDefault(historyBean.FieldGoalsPercentage);
            //11.“三分命中率”-ThreePointPercentage
            playerHistoryBean.sanFenMingZhongLv = setDefault(historyBean.ThreePointPercentage);
            //12.“罚球命中率”-FreeThrowsPercentage
            playerHistoryBean.faQiuMingZhongLv = setDefault(historyBean.FreeThrowsPercentage);
            //13.“犯规”- PersonalFoulsAverage
            playerHistoryBean.fanGui = setDefault(historyBean.PersonalFoulsAverage);
            //二.添加
            list.add(playerHistoryBean);
        }
    }

    /**
     * Null counts as empty as well, so "首/出" reads "-/82" when only the games count, say 82, is
     * present.
     */
    private String setDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "-";
        }
        return str;
    }
}
