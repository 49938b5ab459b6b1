/*
 * Holds a player's per-game averages for points, rebounds, assists, steals and blocks, each with a
 * Max and a Rank companion, plus an efficiency rating and its rank. Everything is a raw string
 * with no accessors. A caller that relates an average to its Max must parse both and guard against
 * null, empty or zero values itself.
 */
package cn.com.galvevio.sports.teamplayer.player.parser.bean;

import com.base.bean.BaseBean;

public class RadarBean extends BaseBean {

    public String AssistsAverage;
    public String AssistsAverageMax;
    public String AssistsAverageRank;
    public String BlockedAverage;
    public String BlockedAverageMax;
    public String BlockedAverageRank;
    public String PlayerEfficiencyRating;
    public String PlayerEfficiencyRatingRank;
    public String PointsAverage;
    public String PointsAverageMax;
    public String PointsAverageRank;
    public String ReboundsAverage;
    public String ReboundsAverageMax;
    public String ReboundsAverageRank;
    public String StealsAverage;
    public String StealsAverageMax;
    public String StealsAverageRank;
}
