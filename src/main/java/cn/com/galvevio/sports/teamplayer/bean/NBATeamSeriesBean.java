/*
 * Serializable model for a playoff bracket, holding a season, a list of team cells and a status.
 * Each NBATeamCellBean places a team by bracket, round and order and owns an NBATeamCellStatus.
 * Its setters build the logo URL from the team id and derive the status state from the series
 * score. Setters return this so calls can be chained.
 */
package cn.com.galvevio.sports.teamplayer.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class NBATeamSeriesBean implements Serializable {
    /**
     * Format pattern whose %s is replaced by the team id in setTeamIconUrl.
     */
    private static final String NBA_TEAM_SMALL_LOGO = "https://img.example/lf/sports/2017nba/%s.png";
    private String season;
    private ArrayList<NBATeamCellBean> mNBATeamCellBeans = new ArrayList<>();
    private int status;

    /**
     * Returns the stored season plus one as text, e.g. "15" gives "16"; null or empty is returned
     * unchanged, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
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

    public ArrayList<NBATeamCellBean> getNBATeamCellBeans() {
        return mNBATeamCellBeans;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to the passed list show
     * through getNBATeamCellBeans.
     */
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


        private String nbaTeamIconUrl;
        private String nbaTeamName;
        private String nbaTeamScore;
        private String nbaTeamFinalScore;
        private String tid;
        private String seed;//种子序号
        private int bracket;//何处列
        private int round;//轮次 第几轮
        private int order;//位置 第几轮 第几个
        private String sid;
        private NBATeamCellStatus cellStatus;

        /**
         * Delegates with is_exist true, pos "none" and the fixed round and order values 256.
         */
        public NBATeamCellBean(int bracket) {
            this(true, bracket, 256, 256,"none");
        }

        public NBATeamCellBean(boolean is_exist, int bracket, int round, int order, String pos) {
            this.cellStatus = new NBATeamCellStatus(is_exist, pos);
            this.bracket = bracket;
            this.round = round;
            this.order = order;
            // A cell that does not exist shows "-" as its score, and a later setTeamScore call
            // overwrites it.
            if (!is_exist)
                this.nbaTeamScore = "-";
        }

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
         * Takes a team id despite the name: it stores the id in tid as well and formats it into
         * the logo URL, so a later setTid changes tid but not the URL.
         */
        public NBATeamCellBean setTeamIconUrl(String teamId) {
            this.tid = teamId;
            this.nbaTeamIconUrl = String.format(NBA_TEAM_SMALL_LOGO, teamId);
            return this;
        }

        public NBATeamCellBean setTeamName(String name) {
            this.nbaTeamName = name;
            return this;
        }

        public NBATeamCellBean setTeamScore(String score) {
            this.nbaTeamScore = score;
            // Only the exact string "4" sets state 1; any other score, including null or "3",
            // resets it to 2, so calling this again can undo state 1.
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

        public NBATeamCellStatus getCellStatus() {
            return cellStatus;
        }
    }

    /**
     * Per-cell display state: state stays 2 until setTeamScore changes it, and is_king changes
     * only through setking.
     */
    public static class NBATeamCellStatus implements Serializable {
        private int state = 2;//1胜利 2非结束
        private boolean is_exist;//是否存在
        private boolean is_king;   //是否为最后胜利者
        private String status;
        private String pos;

        public NBATeamCellStatus(boolean is_exist, String pos) {
            this.is_exist = is_exist;
            this.pos = pos;
        }

        /**
         * Defaults to an existing cell with pos "none", matching the single-argument
         * NBATeamCellBean constructor.
         */
        public NBATeamCellStatus() {
            this(true,"none");
        }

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
            return this.is_king;
        }

        public String getPos() {
            return pos;
        }
    }


}
