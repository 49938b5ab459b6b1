/*
 * Message summary holding one CommunityMsgTypeBean per message type, each carrying its own list,
 * plus a total unread count as an int.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

/**
 * Desc: 消息列表bean
 * <p>
 */

public class CommunityMsgListBean extends CommunityBaseBean {

    @JsonReaderField
    public List<CommunityMsgTypeBean> msg_type;
    @JsonReaderField
    public int unread_count_all;
}
