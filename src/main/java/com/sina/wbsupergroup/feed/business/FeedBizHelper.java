/*
 * Answers two yes/no questions about a Status: whether it was posted by the logged-in user, and
 * whether its comment-management info turns on comment approval. Both return false on null input.
 */
package com.sina.wbsupergroup.feed.business;

import android.text.TextUtils;

import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.utils.StaticInfo;

public class FeedBizHelper {

    /**
     * Returns false when either uid is empty, so two missing ids never count as a match.
     */
    public static boolean isMyBlog(Status blog) {
        User user = StaticInfo.getLoginUser();
        return (blog != null
                && !TextUtils.isEmpty(blog.getUserId())
                && user != null
                && !TextUtils.isEmpty(user.getUid())
                && TextUtils.equals(user.getUid(), blog.getUserId()));
    }

    public static boolean isBlogCommentApprovalEnable(Status blog) {
        // Approval counts as on only when the approval comment type is exactly 1.
        return (blog != null
                && blog.getCommentManageInfo() != null
                && blog.getCommentManageInfo().getApprovalCommentType() == 1);
    }

}
