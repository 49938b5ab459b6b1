/*
 * Plain data holder for one game's leader. It carries the schedule and live room ids, and each
 * side's ids, name, avatar, SSYPet field and score. It also carries the player's ids, avatar and
 * CNName, the opposing team's name, and six counting stats. All values are public strings with no
 * conversion or checks of their own.
 */
package cn.com.galvevio.sports.teamplayer.team.parser.bean;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * 比赛数据领袖
 */
public class TeamGameLeaderBean extends BaseParser {
    public String ScheduleID;
    public String LivecastID;//直播间id
    public String HomeTeamID;
    public String HomeTeamName;
    public String HomeTeamSSYID;
    public String HomeTeamSSYAvatar;
    public String HomeTeamSSYPet;
    public String HomeTeamScore;

    public String VisitingTeamID;
    public String VisitingTeamName;
    public String VisitingTeamSSYID;
    public String VisitingTeamSSYAvatar;
    public String VisitingTeamSSYPet;
    public String VisitingTeamScore;

    public String PlayerID;
    public String PlayerSSYID;
    public String PlayerSSYAvatar;
    public String PlayerSSYPet;
    public String CNName;//中文名字

    public String AgainstTeamName;

    public String Points;//得分
    public String Rebounds;//篮板
    public String Assists;//助攻
    public String ThreePointGoals;//三分命中
    public String Blocked;//盖帽
    public String Steals;//抢断
}
