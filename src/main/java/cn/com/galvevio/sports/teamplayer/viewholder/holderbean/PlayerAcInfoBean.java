/*
 * Plain holder-bean that carries a player's order, country, position and flag values as strings.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

public class PlayerAcInfoBean extends AHolderBean {
    public String order;
    public String country;
    public String position;
    public String flag;
}
