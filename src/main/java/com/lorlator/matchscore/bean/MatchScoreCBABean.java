/*
 * Plain public string fields with no logic; all values are text, and unset fields stay null.
 */
package com.lorlator.matchscore.bean;

/**
 * A row of the CBA table (MatchScoreCBAParser).
 */
public class MatchScoreCBABean {
    public String order;
    public String logo;
    public String name;
    public String win_lose;
    public String status;
    public String shenglv;
    public String sl_id;
    public String direType;
    public String direNum;
}
