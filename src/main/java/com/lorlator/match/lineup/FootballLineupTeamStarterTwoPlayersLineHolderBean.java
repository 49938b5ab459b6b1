/*
 * Bean for a two-player formation row; it shares its field layout with the one-, three-, four- and
 * five-player beans.
 */
package com.lorlator.match.lineup;

import com.base.aholder.AHolderBean;

import java.util.List;

/**
 * A formation line of two players of one team, its height and whether it is team 1 (which
 * picks the players' colour).
 */
public class FootballLineupTeamStarterTwoPlayersLineHolderBean extends AHolderBean {
    public List<FootballLineupPlayerModel> playerModels;
    public int heightOfLine;
    public boolean isTeam1;
}
