/*
 * Handles a page JS action that opens a community comment page. decodeJson stores an id taken from
 * the JSON, preferring "shequ_id" and falling back to "id". executeAction reads only that stored
 * id, splits it into post and comment ids, and passes them in a CommentBean inside a Bundle to
 * JumpUtil.toCommunityContent.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtil;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.sports.community.bean.CommentBean;

import org.json.JSONObject;

/**
 * @ClassName ActionGoToCommunity.java
 * @Description 跳转评论详情页
 */
public class ActionGoToCommunity extends BaseJSAction {
    private String shequ_id = "";

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        shequ_id = jsonObject.optString("shequ_id");
        if(TextUtils.isEmpty(shequ_id)) {
            // optString returns an empty string for a missing key, so an absent or empty
            // "shequ_id" falls through to "id".
            shequ_id = jsonObject.optString("id");
        }
    }

    @Override
    protected void executeAction(Context context, Object mWebViewTag, OnJSActionCallbackListener onJSActionCallbackListener) {
        if (!TextUtils.isEmpty(shequ_id)) {
            // 格式为 postId-commId
            String[] commentId = shequ_id.split("-");
            // An id with no "-" yields a single element, and nothing is opened. Parts after the
            // second are ignored, so "12-34-56" opens post 12, comment 34.
            if (commentId != null && commentId.length > 1) {
                CommentBean commentBean = new CommentBean();
                commentBean.postId = commentId[0];
                commentBean.commId = commentId[1];
                Bundle bundle = new Bundle();
                bundle.putSerializable("COMMENT_BEAN", commentBean);
                JumpUtil.toCommunityContent(context, bundle, isFromBrower);
            }
        }
    }
}
