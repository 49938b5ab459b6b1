/*
 * Holds one team's area, id, name and logo for a holder view, plus a selection flag.
 */
package cn.com.galvevio.sports.holder.transaction;

import com.base.aholder.AHolderBean;

public class TransTeamHolderBean extends AHolderBean {
    public String area = "";
    public String teamId = "";
    public String teamName = "";
    public String teamLogo = "";
    /**
     * Starts unselected; string fields start empty rather than null.
     */
    public boolean isSelected = false;
}
