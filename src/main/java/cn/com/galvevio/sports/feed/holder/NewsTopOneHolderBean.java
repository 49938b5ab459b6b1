/*
 * Feed-item data for the top banner entry; every field is a string defaulting to empty.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class NewsTopOneHolderBean extends AHolderBean {

    public String show_top = "";
    //banner类型：“2”为图片，“3”为文字
    public String top_type = "";
    public String tag = "";
    public String title = "";
    public String top_ad_pic = "";


}
