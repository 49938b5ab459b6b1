/*
 * Plain public fields, filled by whoever parses the notice. The constructor sets the inherited
 * display_tpl, which picks the row's layout, so every instance uses the same template. mediaList
 * is not created and stays null until it is set.
 */
package cn.com.galvevio.sports.message.supergroup;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * A super-topic notice of the message box, shown by the "tpl_message_2" holder: the topic's title
 * and avatar, the post it is about and the post's pictures or videos.
 */
public class SuperGroupItemBean extends NewsDataItemBean {

    public String itemId;
    public String scheme;
    public String createdAt;
    public String groupTitle;
    public String avatarPic;
    public String contentId;
    public String contentText;
    public List<MediaItem> mediaList;

    public SuperGroupItemBean() {
        display_tpl = "tpl_message_2";
    }

    public static class MediaItem implements Serializable {
        /** "video" for a video, else a picture. */
        public String type;
        public String url;
    }
}
