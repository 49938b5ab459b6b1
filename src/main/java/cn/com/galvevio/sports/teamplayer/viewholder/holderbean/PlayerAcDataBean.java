/*
 * Plain holder-bean that carries a player's assists, goals and appearances as strings.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

public class PlayerAcDataBean extends AHolderBean {
    public String assists;
    public String goal;
    public String appearance;
}
