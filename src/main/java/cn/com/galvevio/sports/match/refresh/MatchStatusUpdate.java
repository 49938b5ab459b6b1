/*
 * A plain holder with public fields and no logic. Every field starts as 0 or null until whoever
 * reads the fast status fills it.
 */
package cn.com.galvevio.sports.match.refresh;

/**
 * The fast status of one match (MatchHighSpeedLoader): state, live-room state, the two teams with their
 * scores, date, time and the period label.
 */
public class MatchStatusUpdate {

    public int status;
    public int zbjzt;

    public String newTeam1Id;
    public String newTeam2Id;
    public String team1, team2;
    public String score1, score2;
    public String date, time;
    public String periodCn;
}
