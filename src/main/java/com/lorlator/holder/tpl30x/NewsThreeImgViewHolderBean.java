/*
 * Data for the three-image cell. Its strings default to "", while image_data starts null, which
 * NewsThreeImgHolder treats as having no images. The holder's call rewrites the two checkbox
 * flags.
 */
package com.lorlator.holder.tpl30x;

import com.lorlator.holder.BaseFeedHolderBean;

import java.util.List;

public class NewsThreeImgViewHolderBean extends BaseFeedHolderBean {
    public String url = "";
    public String short_title = "";
    public String title = "";
    public String image_count = "";    // 图片个数
    public List<String> image_data;    // 图
    public String comment_show = "";
    public String media_source = ""; // 媒体
    public String publish_time = ""; // 发布时间
    public String content_tag = "";
    public String content_id="";

    public boolean isShowPublishTime;
    public boolean isToShowCheckStyle;
    public boolean isChecked;

    public String link = "";
}
