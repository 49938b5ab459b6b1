/*
 * Response bean for adding a post. The reader fills post_info, post_id and push, while the
 * overrides fix the request to a constant endpoint and method.
 */
package com.sina.sports.community.bean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.Map;

/*
 * Desc: 发帖bean
 */
public class CommentPostBean extends CommunityBaseBean {
    @JsonReaderField
    public FeedPostItemBean post_info;
    @JsonReaderField
    public String post_id;
    @JsonReaderField
    public CommunityPushBean push;

    @Override
    public int getHttpMethod() {
        // A fixed 1, replacing the base's requestMethod field.
        return 1;
    }

    @Override
    public String getURL(Context context) {
        String url = "http://unity.galvevio.com.cn/unity/post/add";
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        // Passes through the base result, which is null in CommunityBaseBean.
        Map<String, String> paramsMap = super.getParams();
        return paramsMap;
    }
}
