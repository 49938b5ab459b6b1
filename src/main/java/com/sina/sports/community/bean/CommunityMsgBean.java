/*
 * One message entry read from JSON. Sender and recipient ids are each paired with a nested user
 * profile, and the target and refer ids are each paired with a club record. It also carries reply
 * id, text, and int readed and deleted flags.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

/**
 * Desc: 消息详情bean
 * <p>
 */

public class CommunityMsgBean extends CommunityBaseBean {
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String app;
    @JsonReaderField
    public String type;
    @JsonReaderField
    public String time;
    @JsonReaderField
    public String user_from;
    @JsonReaderField
    public CommunityUserBean user_from_info;
    @JsonReaderField
    public String user_to;
    @JsonReaderField
    public CommunityUserBean user_to_info;
    @JsonReaderField
    public String target_id;
    /**
     * The target is read into the club type, so only club fields are available for it.
     */
    @JsonReaderField
    public CommunityClubBean target_info;
    @JsonReaderField
    public String refer_id;
    @JsonReaderField
    public CommunityClubBean refer_info;
    @JsonReaderField
    public String reply_id;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String text;
    @JsonReaderField
    public int readed;
    @JsonReaderField
    public int deleted;
}
