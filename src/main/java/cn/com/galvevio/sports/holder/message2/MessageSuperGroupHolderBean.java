/*
 * Message row data for a super group list, held as public string fields and a list of media items
 * on top of the holder bean base type.
 */
package cn.com.galvevio.sports.holder.message2;

import cn.com.galvevio.sports.message.supergroup.SuperGroupItemBean;

import com.base.aholder.AHolderBean;

import java.util.List;

public class MessageSuperGroupHolderBean extends AHolderBean {
    public String id;
    public String avatar_pic;
    public String title;
    public String content_text;
    public String created_at;
    public String scheme;
    public String content_id;

    /**
     * Holds the media items for this message. It has no initializer, so it stays null until it is
     * assigned.
     */
    public List<SuperGroupItemBean.MediaItem> mediaList;
}
