/*
 * Plain data for a video feed item, read field by field by NewsFeedVideoHolder; its call method
 * also writes comment_show, isChecked and isToShowCheckStyle.
 */
package cn.com.galvevio.sports.feed.holder;

import com.lorlator.holder.BaseFeedHolderBean;

/**
 * 新闻Holder的bean
 */

public class NewsFeedVideoHolderBean extends BaseFeedHolderBean {
    public String title; // 标题
    public String short_title; // 短标题
    public String short_summary; // 摘要
    /**
     * Defaults to empty rather than null.
     */
    public String publish_time=""; // 发布时间
    public String media; // 媒体来源
    public String comment_id;
    public String url;
    public String info;
    public String display_tpl;
    public String ctime;
    public String channel_id;
    public String content_id;
    public String comment_show;
    public String open_type;
    public String content_tag;

    public String image; // 封面图
    public String[] image_data; // feed流多图
    public String image_count; // 图片数量
    /**
     * Milliseconds as a decimal string; values that cannot be parsed display as "00:00".
     */
    public String video_length; // 多媒体时长

    public boolean isChecked;
    public boolean isToShowCheckStyle;
    public boolean isShowPublishTime;

}
