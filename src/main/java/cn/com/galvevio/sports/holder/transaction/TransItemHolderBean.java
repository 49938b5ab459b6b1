/*
 * Flat holder for one deal row: its type, text, player and team as strings, empty by default
 * except leagueId, which starts as "nba".
 */
package cn.com.galvevio.sports.holder.transaction;

import com.base.aholder.AHolderBean;

public class TransItemHolderBean extends AHolderBean {

    public String type = "";
    public String typeDesc = "";
    public String desc = "";
    public String playerId = "";
    public String playerName = "";
    public String playerLogo = "";
    public String teamId = "";
    public String teamName = "";
    public String teamLogo = "";
    public String leagueId = "nba";
}
