/*
 * Plain data for the single-image news cell. Its public fields are read by NewsGeneralHolder, and
 * most strings default to "" so empty checks never meet null; openType has no default. The
 * holder's call rewrites the two checkbox flags.
 */
package com.lorlator.holder.tpl201;

import com.lorlator.holder.BaseFeedHolderBean;

public class NewsGeneralViewHolderBean extends BaseFeedHolderBean {
    public String addition_icon = ""; //角标标签Logo
    public String addition_title = "";//角标标签

    public String short_title = ""; // 短标题
    public String title = ""; // 标题
    public String short_summary = "";//简介
    public String publish_time = ""; // 发布时间
    public String media_source = ""; // 媒体
    public String match_time = "";// 比赛时间
    public String comment_show = ""; // 评论数
    public String content_tag = ""; //头条,标识
    public String image = "";// 右图
    public String openType;
    public boolean isShowPublishTime;
    public String url = "";
    public String link = "";

    public boolean isToShowCheckStyle;
    public boolean isChecked;

    public String content_id="";


}
