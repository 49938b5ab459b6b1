/*
 * Plain row model for a team or player list entry, carrying ids, names, logos and the penalty,
 * score and order strings shown for it.
 */
package cn.com.galvevio.sports.match.match_data.bean;

import com.base.bean.BaseViewHolderBean;

public class TeamPlayerItemBean extends BaseViewHolderBean {
    public String playerId;
    public String playerName;
    public String teamName;
    public String teamId;

    public String penalty;
    public String score;
    public String order;

    public String teamLogo;
    public String playerLogo;
}
