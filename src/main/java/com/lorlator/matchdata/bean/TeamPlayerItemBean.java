/*
 * A plain display row that the CBA leaders parser fills: names and logos default to "-", order is
 * the 1-based array position, and score is stored as read.
 */
package com.lorlator.matchdata.bean;

import com.base.aholder.AHolderBean;

/**
 * A row of a team or player ranking: the rank, the player or team with its logo, and the score
 * (with the penalty goals of a football scorer).
 */
public class TeamPlayerItemBean extends AHolderBean {
    public String playerId;
    public String playerName;
    public String playerLogo;
    public String teamId;
    public String teamName;
    public String teamLogo;
    public String order;
    public String score;
    public String penalty;
}
