package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

/**
 * Desc: 帖子列表bean
 * <p>
 */

public class FeedPostListBean extends CommunityBaseBean {
    /**
     * Response wrapper holding a page of posts.
     */
    @JsonReaderField
    public List<FeedPostItemBean> data;
}
