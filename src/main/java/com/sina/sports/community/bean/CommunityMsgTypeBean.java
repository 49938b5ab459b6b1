/*
 * One message-type group: its type, an unread count read as a string rather than an int, and the
 * CommunityMsgBean entries in that group.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

/**
 * Desc: 消息分类列表bean
 * <p>
 */

public class CommunityMsgTypeBean extends CommunityBaseBean {
    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public String type;
    @JsonReaderField
    public String unread_count;
    @JsonReaderField
    public List<CommunityMsgBean> msg_list;
}
