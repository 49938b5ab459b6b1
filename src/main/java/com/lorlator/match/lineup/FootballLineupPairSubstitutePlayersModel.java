/*
 * Plain data row for the substitutes list, which the adapter copies field by field into a
 * FootballSubstitutePlayerHolderBean.
 */
package com.lorlator.match.lineup;

/**
 * One row of the substitutes list: a substitute of each team side by side (either may be null
 * when one team has fewer), and whether the row is an even one (0, 2, 4, ...).
 */
public class FootballLineupPairSubstitutePlayersModel {
    public FootballLineupPlayerModel leftPlayer;
    public FootballLineupPlayerModel rightPlayer;
    public boolean isEvenLine;
}
