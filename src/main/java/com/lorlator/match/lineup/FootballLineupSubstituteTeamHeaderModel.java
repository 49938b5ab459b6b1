/*
 * Plain data for the substitutes header; the adapter copies its logos, names and links into
 * FootballSubstituteTeamHeaderHolderBean, but not the ids or lid.
 */
package com.lorlator.match.lineup;

/**
 * The header above the substitutes: both teams' logos, names, ids and links, and the league.
 */
public class FootballLineupSubstituteTeamHeaderModel {
    public String logoOfTeam1;
    public String nameOfTeam1;
    public String logoOfTeam2;
    public String nameOfTeam2;
    public String team1Id;
    public String team2Id;
    public String lid;
    public String team1Link;
    public String team2Link;
}
