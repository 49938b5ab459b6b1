/*
 * Holder data that FootballLineupRecycleAdapter.transform fills from a FootballLinesDataParser.
 */
package com.lorlator.match.lineup;

import com.base.aholder.AHolderBean;

import java.util.List;

/**
 * The starting lineups of both teams ("tpl_football_starter_lineup"): the teams, their formations,
 * goalkeepers and formation lines, and the referee.
 */
public class FootballStarterLineupHolderBean extends AHolderBean {
    public String logoOfTeam1;
    public String nameOfTeam1;
    public String lineupFormationOfTeam1;
    public String team1Link;
    public String logoOfTeam2;
    public String nameOfTeam2;
    public String lineupFormationOfTeam2;
    public String team2Link;
    public String nameOfReferee;
    public FootballLineupPlayerModel goalkeeperofTeam1;
    public FootballLineupPlayerModel goalkeeperofTeam2;
    /**
     * Formation lines of team 1, each inner list being one line of players, taken by reference
     * from the parser; the goalkeeper is held apart in goalkeeperofTeam1, and team 2 follows the
     * same shape.
     */
    public List<List<FootballLineupPlayerModel>> starterLineupOfTeam1;
    public List<List<FootballLineupPlayerModel>> starterLineupOfTeam2;
}
