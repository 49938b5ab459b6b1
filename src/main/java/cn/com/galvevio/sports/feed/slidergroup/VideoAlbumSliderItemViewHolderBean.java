/*
 * Holds the display data for one video album slider card; VideoAlbumGroupAdapter fills every field
 * except news_id, url and comment_id.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import com.base.aholder.AHolderBean;

public class VideoAlbumSliderItemViewHolderBean extends AHolderBean {
    public String videoCoverUrl;
    public String videoTime;
    public String videoName;

    public String mid = "";

    public String news_id = "";

    public String url = "";

    public String comment_id = "";

    public String userId = "";

    public boolean isCurrPlaying;
}
