/*
 * Push payload read from JSON, nested as the push field of CommentPostBean. It mirrors
 * CommunityMsgBean's ids, text and readed and deleted flags, but has only plain ids and no nested
 * user or club records. It also carries device_token.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

/**
 * Desc: 推送bean
 * <p>
 */

public class CommunityPushBean extends CommunityBaseBean {
    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public String time;
    @JsonReaderField
    public String user_from;
    @JsonReaderField
    public String user_to;
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String app;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String type;
    @JsonReaderField
    public String target_id;
    @JsonReaderField
    public String refer_id;
    @JsonReaderField
    public String reply_id;
    @JsonReaderField
    public String text;
    @JsonReaderField
    public int readed;
    @JsonReaderField
    public int deleted;
    @JsonReaderField
    public String device_token;
}
