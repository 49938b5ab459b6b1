/*
 * Plain holder of three strings, a title, a league and a value, with no logic.
 */
package cn.com.galvevio.sports.teamplayer.player.parser.bean;

import com.base.bean.BaseBean;

public class LeagueBean extends BaseBean {

    public String Title;
    public String League;
    public String Val;
}
