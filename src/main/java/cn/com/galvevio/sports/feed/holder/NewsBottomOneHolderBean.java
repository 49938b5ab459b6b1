/*
 * Holds public data fields: all nine strings start as empty strings, so reads return "" rather
 * than null unless a field is set to null.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class NewsBottomOneHolderBean extends AHolderBean{
    public String show_bottom = "";
    public String bottom_type = "";
    public String enter_tag = "";
    public String title = "";
    public String message = "";
    public String url = "";
    public String ad_pic = "";
    public String ad_url = "";
    public String open_type = "";
}
