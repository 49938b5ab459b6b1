/*
 * Holds the data behind a playoff bracket view: a season, a status and a list of team cells, each
 * placed by bracket, round and order. Cells are created by a constructor and then filled through
 * chained setters that return this. Some setters touch more than one field: setTeamScore also
 * updates the cell status state, and setTeamIconUrl also stores tid, so a later setTid call
 * replaces the id without changing the icon. Every class here implements Serializable, so a whole
 * bracket can be serialized as one object graph.
 */
package cn.com.galvevio.sports.teamplayer.againstgraph;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * NBA 晋级图实体类
 */
public class NBATeamSeriesBean implements Serializable {

    /**
     * Starts as an empty list from the no-arg constructor; the setter replaces the reference
     * rather than copying the elements.
     */
    private ArrayList<NBATeamCellBean> mNBATeamCellBeans;
    private String season;
    private int status;

    /**
     * The stored season is returned plus one, so "2016" comes back as "2017"; a null or empty
     * value is returned unchanged.
     */
    public String getSeason() {
        if (!TextUtils.isEmpty(season)) {
            return String.valueOf(Integer.parseInt(season) + 1);
        }
        return season;
    }

    public NBATeamSeriesBean setSeason(String season) {
        this.season = season;
        return this;
    }

    public NBATeamSeriesBean() {
        mNBATeamCellBeans = new ArrayList<>();
    }

    public ArrayList<NBATeamCellBean> getNBATeamCellBeans() {
        return mNBATeamCellBeans;
    }

    public NBATeamSeriesBean setNBATeamCellBeans(ArrayList<NBATeamCellBean> NBATeamCellBeans) {
        mNBATeamCellBeans = NBATeamCellBeans;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public NBATeamSeriesBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public static class NBATeamCellBean implements Serializable {
        /**
         * The %s placeholder is filled with the team id in setTeamIconUrl.
         */
        private final static String NBA_TEAM_SMALL_LOGO = "https://www.sinaimg.cn/lf/sports/2017nba/%s.png";

        /**
         * Defaults to an existing cell with round 256, order 256 and pos "none", leaving only the
         * bracket chosen by the caller.
         */
        public NBATeamCellBean(int bracket) {
            this(true, bracket, 256, 256, "none");
        }

        /**
         * @param bracket 分组
         * @param round   第几轮
         * @param order   第几个位置
         */
        public NBATeamCellBean(boolean is_exist, int bracket, int round, int order, String pos) {
            cellStatus = new NBATeamCellStatus(is_exist, pos);
            this.bracket = bracket;
            this.round = round;
            this.order = order;
            // A cell that does not exist shows "-" as its score. Existing cells keep a null score
            // until setTeamScore runs, and a later setTeamScore also overwrites the "-".
            if (!is_exist) {
                nbaTeamScore = "-";
            }
        }

        /**
         * 队标
         */
        private String nbaTeamIconUrl;
        /**
         * 队名
         */
        private String nbaTeamName;

        private String nbaTeamScore;
        /**
         * 赛季完结比分
         */
        private String nbaTeamFinalScore;
        /**
         * 队标状态
         */
        private NBATeamCellStatus cellStatus;

        /**
         * 球队id
         */
        private String tid;

        private String sid;

        /**
         * 种子
         */
        private String seed;

        public String getTeamIconUrl() {
            return nbaTeamIconUrl;
        }

        public String getTeamName() {
            return nbaTeamName;
        }

        public String getTeamScore() {
            return nbaTeamScore;
        }

        /**
         * The argument is a team id, not a URL. It is stored as tid and formatted into the logo
         * template to build the icon address.
         */
        public NBATeamCellBean setTeamIconUrl(String teamId) {
            tid = teamId;
            nbaTeamIconUrl = String.format(NBA_TEAM_SMALL_LOGO, teamId);
            return this;
        }

        public NBATeamCellBean setTeamName(String name) {
            nbaTeamName = name;
            return this;
        }

        /**
         * Only the exact string "4" marks the cell state 1 (advanced). Any other value, including
         * null or "3", sets state 2.
         */
        public NBATeamCellBean setTeamScore(String score) {
            nbaTeamScore = score;
            if ("4".equals(nbaTeamScore)) {
                cellStatus.setState(1);
            } else {
                cellStatus.setState(2);
            }
            return this;
        }

        public String getNbaTeamFinalScore() {
            return nbaTeamFinalScore;
        }

        public NBATeamCellBean setNbaTeamFinalScore(String nbaTeamFinalScore) {
            this.nbaTeamFinalScore = nbaTeamFinalScore;
            return this;
        }

        public String getTid() {
            return tid;
        }

        /**
         * Overwrites the tid that setTeamIconUrl stored, but leaves the icon URL built from the
         * earlier id.
         */
        public NBATeamCellBean setTid(String tid) {
            this.tid = tid;
            return this;
        }

        public String getSeed() {
            return seed;
        }

        public NBATeamCellBean setSeed(String seed) {
            this.seed = seed;
            return this;
        }

        /**
         * 当前对战属于的组
         */
        private int bracket;

        public NBATeamCellBean setBracket(int bracket) {
            this.bracket = bracket;
            return this;
        }

        public int getBracket() {
            return bracket;
        }

        public int getRound() {
            return round;
        }

        public int getOrder() {
            return order;
        }

        /**
         * 当前第几轮
         */
        private int round;
        /**
         * 当前cell 的位置
         */
        private int order;

        public NBATeamCellStatus getCellStatus() {
            return cellStatus;
        }
    }

    /**
     * Per-cell display flags. The state changes only through setState, which setTeamScore calls,
     * and the king flag changes only through setking.
     */
    public static class NBATeamCellStatus implements Serializable {
        /**
         * 是否晋级：1 晋级，2 未晋级
         */
        private int state = 2;
        private String pos;
        private String status;
        /**
         * 是否存在
         */
        private boolean is_exist;

        public NBATeamCellStatus(boolean is_exist, String pos) {
            this.is_exist = is_exist;
            this.pos = pos;
        }

        /**
         * Same defaults as NBATeamCellBean(int): the cell exists and pos is "none".
         */
        public NBATeamCellStatus() {
            this(true, "none");
        }

        /**
         * Stays false unless setking(true) is called.
         */
        private boolean is_king;

        public int getState() {
            return state;
        }

        public boolean isExist() {
            return is_exist;
        }

        public NBATeamCellStatus setState(int state) {
            this.state = state;
            return this;
        }

        public NBATeamCellStatus setking(boolean is_king) {
            this.is_king = is_king;
            return this;
        }

        public boolean isKing() {
            return is_king;
        }

        public String getPos() {
            return pos;
        }
    }
}
