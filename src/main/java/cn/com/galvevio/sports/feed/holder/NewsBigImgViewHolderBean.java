/*
 * Holds one news item's display data as public fields: every string starts as an empty string
 * rather than null, and the three boolean flags start false.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

import java.util.List;

public class NewsBigImgViewHolderBean extends AHolderBean {
    public String short_title = "";
    public String title = "";
    public String short_summary = "";
    public String url = "";
    public String image_count = "";
    public String comment_show = "";
    public String content_tag = "";
    /**
     * 新闻发布时间
     */
    public String publish_time = "";
    public String media_source = "";
    /**
     * Unlike the string fields, this list has no initialiser and stays null until assigned.
     */
    public List<String> image_data;
    public boolean isShowPublishTime;
    public boolean isChecked;
    public boolean isToShowCheckStyle;
}
