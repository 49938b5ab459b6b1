package com.lorlator.matchdata.bean;

/**
 * A category of the team/player ranking (id, name): the app's TeamPlayerLeftBean under the
 * module's name.
 */
public class TeamPlayerLeftBean extends cn.com.galvevio.sports.match.match_data.bean.TeamPlayerLeftBean {
}
