/*
 * Gson target for the first element of a per-game leader array in TeamLeaderAvgParser. That parser
 * reads only PlayerSSYID, PlayerSSYAvatar, CNName and the three averages; the team fields,
 * PlayerID and CNAlias are filled but not read there.
 */
package cn.com.galvevio.sports.teamplayer.team.parser.bean;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * 近期球队数据领袖-场均领袖
 */
public class TeamLeaderAvgBean extends BaseParser {
    public String TeamID;
    public String TeamSSYID;
    public String TeamSSYAvatar;
    public String TeamSSYPet;
    public String TeamCNName;
    public String TeamCNAlias;
    public String PlayerID;
    public String PlayerSSYID;
    public String CNName;
    public String CNAlias;

    public String PlayerSSYAvatar;
    public String PlayerSSYPet;

    public String PointsAverage;//场均得分
    public String ReboundsAverage;//场均篮板
    public String AssistsAverage;//场均助攻
}
