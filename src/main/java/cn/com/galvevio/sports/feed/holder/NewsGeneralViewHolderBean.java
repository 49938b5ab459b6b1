/*
 * Data for a general news item, read by NewsGeneralHolder. Every string except openType defaults
 * to empty, so unset fields read as "" rather than null.
 */
package cn.com.galvevio.sports.feed.holder;

import com.lorlator.holder.BaseFeedHolderBean;

/**
 * 新闻feed流
 */

public class NewsGeneralViewHolderBean extends BaseFeedHolderBean{
    public String addition_icon="";
    public String addition_title="";
    //新闻内容
    public String short_title="";
    public String title="";
    public String short_summary="";
    public String publish_time = "";
    public String media_source = "";
    public String match_time = "";
    public String comment_show ="";
    //标签
    public String content_tag = "";
    public String image = "";
    /**
     * Shows the publish time even for templates other than tpl_205 and tpl_504.
     */
    public boolean isShowPublishTime;
    public String openType;

    public String url="";

    public boolean isChecked;
    public boolean isToShowCheckStyle;
}
