/*
 * Plain data holder with public string fields only; the rank, the stat value and the summary line
 * are all kept as text.
 */
package com.lorlator.teamplayer.prank;

/**
 * One row of an NBA player ranking (regular season or playoffs): rank, player, team and the stat
 * value, plus an optional summary line and team logo.
 */
public class MatchPlayerNBABean {
    public String ranking;
    public String player_id;
    public String player_logo;
    public String last_name_cn;
    public String team_name_cn;
    public String teamLogo;
    public String stat;
    public String des;
}
