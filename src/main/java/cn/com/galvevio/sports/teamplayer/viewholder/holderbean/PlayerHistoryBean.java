/*
 * Turns parsed per-season stats into display rows and keeps them in mHistoryBeanList on the
 * instance that did the parsing. parseList must run first; before that, getFixList returns an
 * empty list and getScrollList returns null. getFixList pulls out the season labels, while
 * getScrollList returns the row list itself. Each row is another PlayerHistoryBean whose own list
 * stays null.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.PlayerHistoryParser;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayerHistoryBean extends BaseParser {
    //赛季
    public String saiJi;
    //首发-出场
    public String shouchangChuchang;
    //时间
    public String time;
    //比分
    public String score;
    //篮板
    public String lanBan;
    //助攻
    public String zhuGong;
    //失误
    public String shiWu;
    //盖帽
    public String gaiMao;
    //抢断
    public String qiangDuan;
    //命中率
    public String mingZhongLv;
    //三分命中率
    public String sanFenMingZhongLv;
    //罚球命中率
    public String faQiuMingZhongLv;
    //犯规
    public String fanGui;

    public String historyTitle;

    public List<PlayerHistoryBean> mHistoryBeanList;

    /**
     * Builds a new list with one season label per row, in row order.
     */
    public List<String> getFixList() {
        List<String> list = new ArrayList<>();
        if (mHistoryBeanList == null) {
            return list;
        }
        for (int i = 0; i < mHistoryBeanList.size(); i++) {
            list.add(mHistoryBeanList.get(i).saiJi);
        }
        return list;
    }

    public List<PlayerHistoryBean> getScrollList() {
        return mHistoryBeanList;
    }

    public List<PlayerHistoryBean> parseList(List<PlayerHistoryParser.SeasonTypeStats.SeasonStat> list) {
        // The list is replaced on every call, so earlier rows are dropped even when the input is
        // null or empty.
        mHistoryBeanList = new ArrayList<>();
        if (list == null || list.isEmpty())
            return mHistoryBeanList;
        for (PlayerHistoryParser.SeasonTypeStats.SeasonStat item : list) {
            PlayerHistoryBean holderBean = new PlayerHistoryBean();
            if (TextUtils.isEmpty(item.season)) {
                holderBean.saiJi = "/";
            } else {
                //"2017" -> "17/18"
                String shortYear = item.season.substring(2);
                // Drops the first two characters and appends that number plus one, so "2017" gives
                // "17/18". A non-numeric tail throws NumberFormatException.
                holderBean.saiJi = shortYear + "/" + (Integer.parseInt(shortYear) + 1);
            }
            holderBean.shouchangChuchang = item.started + "/" + item.played;
            holderBean.time = item.minutes;
            holderBean.score = item.points;

            // Rebounds are rounded half-up to one decimal, so "7.25" becomes "7.3". Missing
            // rebounds are shown as "0.0".
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            if (!TextUtils.isEmpty(item.rebounds))
                holderBean.lanBan = decimalFormat.format(Double.parseDouble(item.rebounds));
            else
                holderBean.lanBan = String.valueOf(0.0);
            // The remaining stats are copied as they are, without formatting, including nulls.
            holderBean.zhuGong = item.assists;
            holderBean.shiWu = item.turnovers;
            holderBean.gaiMao = item.blocks;
            holderBean.qiangDuan = item.steals;
            holderBean.mingZhongLv = item.fieldGoalsPct;
            holderBean.sanFenMingZhongLv = item.threePointsPct;
            holderBean.faQiuMingZhongLv = item.freeThrowsPct;
            holderBean.fanGui = item.personalFouls;
            mHistoryBeanList.add(holderBean);
        }
        return mHistoryBeanList;
    }
}
