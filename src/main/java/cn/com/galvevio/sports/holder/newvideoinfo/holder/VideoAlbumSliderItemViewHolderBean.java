/*
 * Plain holder of display text, cover image link, playing flag and identifiers for one video album
 * slider item.
 */
package cn.com.galvevio.sports.holder.newvideoinfo.holder;

import com.base.aholder.AHolderBean;

public class VideoAlbumSliderItemViewHolderBean extends AHolderBean {

    public String videoTime;
    public String videoCoverUrl;
    public String videoName;
    public boolean isCurrPlaying;

    /**
     * These identifiers default to empty strings, while the display fields above default to null.
     */
    public String mid = "";
    public String news_id = "";
    public String url = "";
    public String comment_id = "";
    public String userId = "";
}
