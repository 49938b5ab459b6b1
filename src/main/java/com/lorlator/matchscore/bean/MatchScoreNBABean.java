/*
 * Public string fields that stay null until set; isDifferent defaults to false, so a row is a team
 * row unless a caller marks it as a header.
 */
package com.lorlator.matchscore.bean;

/**
 * A row of the NBA standings (MatchScoreNBABaseParser): a team, or, with isDifferent, the header
 * of a group (conference, division) that carries only its title.
 */
public class MatchScoreNBABean {
    public String tid;
    public String logo;
    public String name_cn;
    public String rank;
    public String wins_losses;
    public String number;
    public String status;
    public String direType;
    public String direNum;
    public String area;

    public boolean isDifferent;
    public String title;
}
