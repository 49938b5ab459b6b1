/*
 * Pairs one substitute from each team for a row of the substitutes list.
 */
package cn.com.galvevio.sports.feed.shortcut;

import cn.com.galvevio.sports.parser.FootballLineupPlayerModel;

/**
 * One row of the substitutes list: team 1's substitute on the left, team 2's on the right. The
 * shorter bench leaves its side null on the last rows; isEvenLine marks rows 0, 2, 4 and so on.
 */
public class FootballLineupPairSubstitutePlayersModel {
    /**
     * Public fields, filled directly by whoever builds the rows.
     */
    public FootballLineupPlayerModel leftPlayer;
    public FootballLineupPlayerModel rightPlayer;
    public boolean isEvenLine;
}
