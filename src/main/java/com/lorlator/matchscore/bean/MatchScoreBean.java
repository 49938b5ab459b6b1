/*
 * Plain public string fields with no logic or defaults; every value, counts included, is held as
 * text, and unset fields stay null.
 */
package com.lorlator.matchscore.bean;

/**
 * A row of a football league table (MatchScoreParser).
 */
public class MatchScoreBean {
    public String team_order;
    public String logo;
    public String team_cn;
    public String count;
    public String win_draw_lose;
    public String truegoal_losegoal;
    public String score;
    public String sl_id;
    public String direType;
    public String direNum;
}
