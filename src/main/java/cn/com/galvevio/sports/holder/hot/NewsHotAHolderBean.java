/*
 * Carries the data for one hot-news feed item drawn by NewsHotHolder; the string fields start
 * empty rather than null, and isToShowCheckStyle and isChecked hold edit-mode state that the
 * holder's call method rewrites.
 */
package cn.com.galvevio.sports.holder.hot;

import com.lorlator.holder.BaseFeedHolderBean;

public class NewsHotAHolderBean extends BaseFeedHolderBean {

    public String title = "";

    public String publish_time = "";

    public String media_source = "";

    public String comment_show = "";

    public String content_tag = "";

    public String image = "";

    public String url = "";

    public String hotIconLight = "";

    public String hotIconDark = "";

    public boolean isShowPublishTime;

    /**
     * Both flags are read by show on every bind, so whatever call last wrote here is what a reused
     * row displays.
     */
    public boolean isToShowCheckStyle;
    public boolean isChecked;
    public String openType;

}
