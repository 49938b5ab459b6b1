/*
 * Adds one public field to the inherited bean; it stays null until a parser assigns it.
 */
package com.lorlator.teamplayer.team.parser.bean;

import com.lorlator.bean.ShareInfo;

/**
 * The app's CBA team info bean, plus the team page's share info that CbaTeamParser reads from
 * "share_info".
 */
public class TeamInfoBean extends cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamInfoBean {
    public ShareInfo shareInfo;
}
