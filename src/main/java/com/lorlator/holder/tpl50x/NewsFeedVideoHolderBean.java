/*
 * Public fields of one video feed item, filled from feed data and read by NewsFeedVideoHolder;
 * publish_time starts as an empty string rather than null.
 */
package com.lorlator.holder.tpl50x;

import com.lorlator.holder.BaseFeedHolderBean;

public class NewsFeedVideoHolderBean extends BaseFeedHolderBean {
    public String info;
    public String url;
    public String title;
    public String short_title;
    public String short_summary;
    public String link;
    public String ctime;
    public String display_tpl;
    public String media;
    public String channel_id;
    public String image;
    public String[] image_data;
    public String image_count;
    public String comment_show;
    public String comment_id;
    public String content_tag;
    public String open_type;
    public String content_id;
    public String publish_time = "";
    public String video_length;


    //通过回调传递参数让其知道该holder是否show编辑状态，会特殊的得到payload数据
    public boolean isToShowCheckStyle;
    public boolean isChecked;
    /**
     * When true, the holder shows the publish time and narrows the media name.
     */
    public boolean isShowPublishTime;
}
