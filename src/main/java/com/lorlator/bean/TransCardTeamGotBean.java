/*
 * Every public field starts as an empty string, so a missing value reads as "" rather than null
 * and can be shown or compared directly.
 */
package com.lorlator.bean;

/**
 * One line of a deal card: what the team got (a player with his season stats, or a pick) and from
 * which team; an entry with itemType "" carries only a description line.
 */
public class TransCardTeamGotBean {
    /**
     * Checked against "" to choose which kind of line to show, so the default already means a
     * description-only line.
     */
    public String itemType = "";
    public String itemDesc = "";
    public String playerId = "";
    public String playerName = "";
    public String playerLogo = "";
    public String position = "";
    public String age = "";
    public String season = "";
    public String seasonDesc = "";
    public String points = "";
    public String rebounds = "";
    public String assists = "";
    public String fromId = "";
    public String fromName = "";
    public String fromLogo = "";
}
