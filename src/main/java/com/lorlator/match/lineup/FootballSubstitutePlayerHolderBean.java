/*
 * Holder data copied from FootballLineupPairSubstitutePlayersModel; isEvenLine passes the pair's
 * row parity through unchanged.
 */
package com.lorlator.match.lineup;

import com.base.aholder.AHolderBean;

/**
 * One row of substitutes ("tpl_football_substitute_player"): a player of each team.
 */
public class FootballSubstitutePlayerHolderBean extends AHolderBean {
    public FootballLineupPlayerModel leftPlayer;
    public FootballLineupPlayerModel rightPlayer;
    public boolean isEvenLine;
}
