/*
 * Holds one team's display fields for a list holder, each defaulting to an empty string.
 */
package cn.com.galvevio.sports.holder.team;

import com.base.aholder.AHolderBean;

public class TeamHolderBean extends AHolderBean {
    public String emblem = "";//LOGO
    public String team_cn = "";
    public String team = "";
    public String league = "";
    public String lid = "";
    public String id = "";
}
