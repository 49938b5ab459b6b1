/*
 * Holder data copied from FootballLineupSubstituteTeamHeaderModel; the link fields keep their
 * team1/team2 names while the rest use left/right.
 */
package com.lorlator.match.lineup;

import com.base.aholder.AHolderBean;

/**
 * The header of the substitutes ("tpl_football_substitute_team_header"): team 1 on the left,
 * team 2 on the right.
 */
public class FootballSubstituteTeamHeaderHolderBean extends AHolderBean {
    public String logoOfLeftTeam;
    public String nameOfLeftTeam;
    public String logoOfRightTeam;
    public String nameOfRightTeam;
    public String team1Link;
    public String team2Link;
}
