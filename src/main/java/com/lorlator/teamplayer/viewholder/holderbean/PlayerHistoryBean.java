/*
 * Turns a player's per-season stat records into display rows and keeps them in mHistoryBeanList on
 * the receiving bean. parseList must run first. After that, getFixList reads the season label of
 * each row for the fixed column, and getScrollList hands out the same list for the scrolling part,
 * so both reflect the latest parseList call. Each row is a fresh PlayerHistoryBean whose own list
 * stays null.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.parser.PlayerHistoryParser;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayerHistoryBean extends BaseParser {
    public String saiJi;
    public String shouchangChuchang;
    public String time;
    public String score;
    public String lanBan;
    public String zhuGong;
    public String shiWu;
    public String gaiMao;
    public String qiangDuan;
    public String mingZhongLv;
    public String sanFenMingZhongLv;
    public String faQiuMingZhongLv;
    public String fanGui;

    public String historyTitle;

    public List<PlayerHistoryBean> mHistoryBeanList;

    public List<String> getFixList() {
        List<String> list = new ArrayList<>();
        // Before any parseList call the list is null, so an empty list is returned.
        if(mHistoryBeanList == null) return list;
        for (int i = 0; i < mHistoryBeanList.size(); i++) {
            list.add(mHistoryBeanList.get(i).saiJi);
        }
        return list;
    }

    public List<PlayerHistoryBean> getScrollList() {
        return mHistoryBeanList;
    }

    /**
     * Replaces mHistoryBeanList on every call, and null or empty input leaves an empty list there.
     * Rows keep the input order.
     */
    public List<PlayerHistoryBean> parseList(List<PlayerHistoryParser.StatsBean.SeasonsBean> historyBeanList) {
        mHistoryBeanList = new ArrayList<>();
        if(historyBeanList == null || historyBeanList.isEmpty()) return mHistoryBeanList;

        for (PlayerHistoryParser.StatsBean.SeasonsBean statsBean : historyBeanList) {
            PlayerHistoryBean item = new PlayerHistoryBean();
            if(TextUtils.isEmpty(statsBean.season)) {
                item.saiJi = "/";
            } else {
                // A season such as "2019" keeps its last two digits and adds one, giving "19/20".
                // "2009" gives "09/10" and "2099" gives "99/100". The season must be numeric from
                // its third character on, or parseInt throws.
                String year1 = statsBean.season.substring(2);
                String year2 = String.valueOf(Integer.parseInt(year1) + 1);
                item.saiJi = year1 + "/" + year2;
            }
            item.shouchangChuchang = statsBean.started + "/" + statsBean.played;
            item.time = statsBean.minutes;
            item.score = statsBean.points;
            // Only rebounds are reformatted, to one decimal rounded half up: "7.36" becomes "7.4"
            // and "8" becomes "8.0". An empty value shows as "0.0". The other stats are copied as
            // given.
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            if(!TextUtils.isEmpty(statsBean.rebounds)) {
                item.lanBan = String.valueOf(df.format(Double.parseDouble(statsBean.rebounds)));
            } else {
                item.lanBan = String.valueOf(0.0);
            }
            item.zhuGong = statsBean.assists;
            item.shiWu = statsBean.turnovers;
            item.gaiMao = statsBean.blocks;
            item.qiangDuan = statsBean.steals;
            item.mingZhongLv = statsBean.field_goals_pct;
            item.sanFenMingZhongLv = statsBean.three_points_pct;
            item.faQiuMingZhongLv = statsBean.free_throws_pct;
            item.fanGui = statsBean.personal_fouls;
            mHistoryBeanList.add(item);
        }
        return mHistoryBeanList;
    }
}
