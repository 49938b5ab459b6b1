/*
 * Event payload carrying a blog id and the updated Status, held in two public fields that the
 * constructor sets.
 */
package com.sina.wbsupergroup.feed.event;

import com.sina.wbsupergroup.sdk.models.Status;

/**
 * 更新微博某个字段
 */
public class UpdateWeiboEvent {

    public String blogId;
    public Status blog;

    public UpdateWeiboEvent (String blogId, Status status) {
        this.blogId = blogId;
        this.blog = status;
    }

}
