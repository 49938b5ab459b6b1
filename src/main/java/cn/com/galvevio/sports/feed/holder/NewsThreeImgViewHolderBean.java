/*
 * Holds the data NewsThreeImgHolder binds: title text, a url used for read state, image URLs,
 * bottom-row text and edit-mode flags.
 */
package cn.com.galvevio.sports.feed.holder;

import com.lorlator.holder.BaseFeedHolderBean;

import java.util.List;

public class NewsThreeImgViewHolderBean extends BaseFeedHolderBean {

    public List<String> image_data;
    public String url;
    public String short_title;
    public String title;
    public String image_count;
    public String comment_show;
    public String media_source;
    public String publish_time;
    public String content_tag;
    public String content_id;
    public boolean isToShowCheckStyle;
    public boolean isChecked;
    public boolean isShowPublishTime;

    /**
     * Strings start empty rather than null, so the holder's isEmpty and equals checks work
     * directly; image_data stays null and the flags false.
     */
    public NewsThreeImgViewHolderBean(){
        url = "";
        short_title = "";
        title = "";
        image_count = "";
        comment_show = "";
        media_source = "";
        publish_time = "";
        content_tag = "";
        content_id = "";
    }
}
