/*
 * Holds a left and right entry side by side, each with a name, slogan, logo, URL and ek value, all
 * starting as empty strings rather than null.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class GoldGuideHolderBean extends AHolderBean {

    public String nameLeft = "";
    public String nameRight = "";

    public String sloganLeft = "";
    public String sloganRight = "";

    public String logoLeft = "";
    public String logoRight = "";

    public String urlLeft = "";
    public String urlRight = "";

    public String ekLeft = "";
    public String ekRight = "";


}
