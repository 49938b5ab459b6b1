/*
 * Message type strings compared with the msg_type returned by the server. NOTICE and COMMENT
 * change how MbRequestResultItem parses an entry.
 */
package com.sina.wbsupergroup.display.messagebox.model;

public class MessageTypeConstants {

    // 通知 //
    public static final String NOTICE = "notice";
    // 转发@ //
    public static final String MENTION_STATUS = "mention_status";
    // 评论 //
    public static final String COMMENT = "comment";
    // 点赞 //
    public static final String ATTITUDE = "attitude";
    // 评论@ //
    public static final String MENTION_CMT = "mention_cmt";
    // 所有@ //
    public static final String MENTION = "mention";

}
