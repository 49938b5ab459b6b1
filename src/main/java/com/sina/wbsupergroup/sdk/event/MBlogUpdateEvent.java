package com.sina.wbsupergroup.sdk.event;

import com.sina.wbsupergroup.sdk.models.Status;

/**
 * Posted on the bus when a detail page changed a blog: the blog and the parts of the home feed to
 * refresh (bits added up: 1 follow state, 2 source).
 */
public class MBlogUpdateEvent {
    private Status blog;
    private int updateRange;

    public void setBlog(Status blog) {
        this.blog = blog;
    }

    public void addUpdateRange(int range) {
        updateRange |= range;
    }
}
