/*
 * Plain data holder for one scheduled game. It has schedule, live room, type, season, round and
 * status fields, then the visiting, home and opposing teams with their ids, names, avatars and
 * scores. Host, dates, time and stadium follow, and TeamStats nests one team's box score figures.
 */
package cn.com.galvevio.sports.teamplayer.team.parser.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;

public class TeamLastBean extends BaseParser {
    public String ScheduleID;
    public String LivecastID;
    public String ScheduleTypeID;
    public String Season;
    public String Round;
    public String Status;
    public String StatusCNName;

    public String VisitingTeamID;
    public String VisitingTeamSSYID;

    public String VisitingTeamName;
    public String VisitingTeamCNName;
    public String VisitingTeamENName;
    public String VisitingTeamENAlias;
    public String VisitingTeamSSYAvatar;
    public String VisitingTeamSSYPet;
    public String VisitingTeamScore;

    public String HomeTeamID;
    public String HomeTeamSSYID;

    public String HomeTeamName;
    public String HomeTeamCNName;
    public String HomeTeamENName;
    public String HomeTeamENAlias;
    public String HomeTeamSSYAvatar;
    public String HomeTeamSSYPet;
    public String HomeTeamScore;

    public String AgainstTeamID;
    public String AgainstTeamSSYID;
    public String AgainstTeamName;
    public String AgainstTeamCNName;
    public String AgainstTeamSSYAvatar;
    public String AgainstTeamSSYPet;

    public String Host;
    public String dates;
    public String time;
    public String stadium;
    public TeamStatsBean TeamStats;

    /**
     * Box score for one team in the game. It holds ids and alias, a Quarter field, and counts for
     * points, rebounds split into offensive and defensive, assists, steals, blocks, turnovers and
     * fouls. It also holds attempted and made field goals, threes and free throws with their
     * percentages. Every value is a string, so any arithmetic needs parsing first.
     */
    public static class TeamStatsBean extends BaseBean {
        public String ScheduleID;
        public String LivecastID;
        public String TeamID;
        public String TeamSSYID;
        public String TeamCNAlias;
        public String TeamSSYAvatar;
        public String TeamSSYPet;
        public String Quarter;
        public String Points;//得分
        public String Rebounds;
        public String ReboundsOffensive;
        public String ReboundsDefensive;
        public String Assists;//助攻
        public String FieldGoalsAttempted;
        public String FieldGoals;
        public String Steals;//抢断
        public String Blocked;//盖帽
        public String Turnovers;//失误
        public String PersonalFouls;
        public String ThreePointAttempted;
        public String ThreePointGoals;
        public String FreeThrowsAttempted;
        public String FreeThrows;
        public String FieldGoalsPercentage;
        public String ThreePointPercentage;
        public String FreeThrowsPercentage;
    }
}
