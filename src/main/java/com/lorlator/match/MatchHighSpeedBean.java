/*
 * Plain holder for one real-time match snapshot (status, team ids, names, scores, date, time and
 * period label), filled by MatchHighSpeedRequest.
 */
package com.lorlator.match;

public class MatchHighSpeedBean {

    public int status;
    public int zbjzt;

    public String newTeam1Id;     // 新球队1Id
    public String newTeam2Id;     // 新球队2Id
    public String team1, team2;   // 球队名字
    public String score1, score2; // 球队比分
    public String matchDate, matchTime;
    public String periodCn;
}
