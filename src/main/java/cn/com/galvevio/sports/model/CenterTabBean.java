/*
 * Plain fields for one center tab: switch and focus flags, web address, icon addresses and title.
 */
package cn.com.galvevio.sports.model;

public class CenterTabBean {
    public int tabSwitch = 0;
    public String web_url = "";
    public String icon_url = "";
    public String icon_seurl = "";
    public String icon_title = "";
    public int isfocus = 0;
}
