/*
 * Plain data holder with public string fields and no logic; even the rank number and the counts
 * stay as received text.
 */
package com.lorlator.teamplayer.prank;

/**
 * One row of a football player ranking: rank number, player, team and the counted items (item1,
 * with item3 shown in brackets when it is not "0").
 */
public class MatchPlayerBean {
    public String num;
    public String pic;
    public String player_id;
    public String player_name;
    public String team_name;
    public String item1;
    public String item3;
}
