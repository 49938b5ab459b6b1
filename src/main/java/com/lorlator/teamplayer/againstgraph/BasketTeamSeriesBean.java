/*
 * Models a basketball playoff bracket for one season. The series bean extends ScoreRankBean and
 * carries season, status, event and a list of cell beans. Each cell is one team slot with its
 * position, score, icon and a status object. Cells are created through constructors that build
 * their status, then filled with chained setters; NBA and CBA data use separate setters for ids,
 * icons and scores. A status starts with state 2, and setWinner or setCBATeamScore can switch it
 * to 1.
 */
package com.lorlator.teamplayer.againstgraph;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorlator.bean.ScoreRankBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BasketTeamSeriesBean extends ScoreRankBean {

    private String season;

    private String seasonName;

    private int status;

    private String event;

    /**
     * Prepended to CBA team ids by setCBATeamId.
     */
    private static final String CBA_SUFFIX = "cba_";

    /**
     * Format template that setNBATeamIconUrl fills with the team id.
     */
    private static final String NBA_TEAM_SMALL_LOGO = "https://www.sinaimg.cn/lf/sports/2017nba/%s.png"; //%s为tid

    /**
     * Starts as an empty list rather than null; the setter requires a non-null list.
     */
    private ArrayList<BasketTeamCellBean> mBasketTeamCellBeans = new ArrayList<>();

    public ArrayList<BasketTeamCellBean> getBasketTeamCellBeans() {
        return mBasketTeamCellBeans;
    }

    public String getEvent() {
        return event;
    }

    public String getSeason() {
        // Returns the stored season plus one, so "2019" gives "2020"; a null or empty season is
        // returned as is, and a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(season)) {
            return String.valueOf((Integer.parseInt(season) + 1));
        }
        return season;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public int getStatus() {
        return status;
    }

    public BasketTeamSeriesBean setBasketTeamCellBeans(@NonNull ArrayList<BasketTeamCellBean>
                                                               basketTeamCellBeans) {
        // Keeps the caller's list itself, so later changes to it show up here.
        mBasketTeamCellBeans = basketTeamCellBeans;
        return this;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public BasketTeamSeriesBean setSeason(String season) {
        this.season = season;
        return this;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public BasketTeamSeriesBean setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * One team slot in the bracket; it is serialized together with its status.
     */
    public static class BasketTeamCellBean implements Serializable {
        private int bracket;
        private String seed;
        private int round;
        private int order;
        private String teamName;
        private String teamScore;
        private String tid;
        private String teamIconUrl;
        private String sid;
        private String teamFinalScore;
        private BasketTeamCellStatus cellStatus;
        public boolean exposed;
        /**
         * Leaves cellStatus null, and setWinner and setCBATeamScore need a status, so they need a
         * cell built by one of the other constructors.
         */
        public BasketTeamCellBean(){
        }


        public BasketTeamCellBean(int bracket) {
            // Marks the slot as existing, with round and order both 0x100 and pos "none".
            this(true, bracket, 0x100, 0x100, "none");
        }

        public BasketTeamCellBean(boolean isExist, int bracket, int round, int order, String pos) {
            cellStatus = new BasketTeamCellStatus(isExist, pos);
            this.bracket = bracket;
            this.round = round;
            this.order = order;
            // A slot without a team shows "-" as its score.
            if (!isExist) {
                teamScore = "-";
            }
        }

        public int getBracket() {
            return bracket;
        }

        public BasketTeamCellStatus getCellStatus() {
            return cellStatus;
        }

        public int getOrder() {
            return order;
        }

        public int getRound() {
            return round;
        }

        public String getSeed() {
            return seed;
        }


        public String getTeamFinalScore() {
            return teamFinalScore;
        }

        public String getTeamIconUrl() {
            return teamIconUrl;
        }

        public String getTeamName() {
            // Falls back to "-" for a null or empty name; getTeamScore does the same for the
            // score.
            return TextUtils.isEmpty(teamName) ? "-" : teamName;
        }

        public String getTeamScore() {
            return TextUtils.isEmpty(teamScore) ? "-" : teamScore;
        }

        public String getTid() {
            return tid;
        }

        public BasketTeamCellBean setBracket(int bracket) {
            this.bracket = bracket;
            return this;
        }

        public BasketTeamCellBean setCBATeamIconUrl(String url) {
            this.teamIconUrl = url;
            return this;
        }

        public BasketTeamCellBean setCBATeamId(String tid) {
            // Stores the prefix plus the id, so "12" becomes "cba_12"; an empty id leaves tid
            // unchanged.
            if (!TextUtils.isEmpty(tid)) {
                this.tid = CBA_SUFFIX + tid;
            }
            return this;
        }

        public BasketTeamCellBean setCBATeamScore(String teamScore, int status) {
            this.teamScore = teamScore;
            // Sets state 1 when the score equals the value for the given status, otherwise 2:
            // status 3 or 4 needs "4", 2 needs "3", and 1 needs "2". For example, status 2 with
            // score "3" gives 1 and with "2" gives 2; any other status leaves the state unchanged.
            switch (status) {
                case 4:
                case 3:
                    if ("4".equals(this.teamScore)) {
                        this.cellStatus.setState(1);
                    } else {
                        this.cellStatus.setState(2);
                    }
                    break;
                case 2:
                    if ("3".equals(this.teamScore)) {
                        this.cellStatus.setState(1);
                    } else {
                        this.cellStatus.setState(2);
                    }
                    break;
                case 1:
                    if ("2".equals(this.teamScore)) {
                        this.cellStatus.setState(1);
                    } else {
                        this.cellStatus.setState(2);
                    }
                    break;
            }
            return this;
        }

        /* 设置tid并由tid生成球队小图标地址 */
        public BasketTeamCellBean setNBATeamIconUrl(String id) {
            // Also stores the id as tid, so a later setTid or setCBATeamId replaces it.
            tid = id;
            teamIconUrl = String.format(NBA_TEAM_SMALL_LOGO, id);
            return this;
        }

        public BasketTeamCellBean setNBATeamScore(String teamScore) {
            this.teamScore = teamScore;
            return this;
        }


        public BasketTeamCellBean setSeed(String seed) {
            this.seed = seed;
            return this;
        }

        public BasketTeamCellBean setTeamFinalScore(String teamFinalScore) {
            this.teamFinalScore = teamFinalScore;
            return this;
        }

        public BasketTeamCellBean setTeamName(String teamName) {
            this.teamName = teamName;
            return this;
        }

        public BasketTeamCellBean setTid(String tid) {
            this.tid = tid;
            return this;
        }

        public BasketTeamCellBean setWinner(String iswin) {
            // Only "1" gives state 1; null or any other string gives 2.
            if ("1".equals(iswin)) {
                this.cellStatus.setState(1);
            } else {
                this.cellStatus.setState(2);
            }
            return this;
        }
    }

    public static class BasketTeamCellStatus implements Serializable {
        /**
         * Starts at 2, the same value setWinner assigns for any flag other than "1".
         */
        private int state = 2;
        private boolean is_king;   // 总冠军
        private String pos;

        private boolean is_exist;
        private String status;

        public String getPos() {
            return pos;
        }

        public int getState() {
            return state;
        }

        public boolean isExist() {
            return is_exist;
        }

        public boolean isKing() {
            return is_king;
        }

        public BasketTeamCellStatus setState(int state) {
            this.state = state;
            return this;
        }

        public BasketTeamCellStatus setking(boolean king) {
            is_king = king;
            return this;
        }

        public BasketTeamCellStatus(){
            // Default status: the slot exists, its position is "none" and it is not king.
            this(true, "none");
        }

        public BasketTeamCellStatus(boolean isExist, String pos) {
            is_exist = isExist;
            this.pos = pos;
        }

    }

}
