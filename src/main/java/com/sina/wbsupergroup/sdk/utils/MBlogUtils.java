/*
 * Holds small helpers for microblog items: checking whether a status's source may be clicked, and
 * storing a comment-like count in the default shared preferences.
 */
package com.sina.wbsupergroup.sdk.utils;

import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.utils.SharePrefManager;

public class MBlogUtils {

    private static final String TAG = "MBlogUtils";
    // 微博表态数目
    public static int weibo_cmd_like_counts = 0;
    public static final String LOCAL_VIDEO_SHORT_URL_PREFIX = "local_v://";

    public static boolean isSourceAllowClick(Status status) {
        if (status == null) {
            return false;
        }
        return isSourceAllowClick(status.getSourceAllowClick());
    }

    /**
     * Only the exact value 1 allows a click; 0, 2 and negative values all give false.
     */
    public static boolean isSourceAllowClick(int sourceAllowClick) {
        return sourceAllowClick == 1;
    }

    // 设置评论数点赞数目
    public static void setLikeCount(int cmt_likecount) {
        // Writes under the "weibo_cmt_like_count" key. Because apply() is used, the write to disk
        // happens asynchronously and this method does not wait for it.
        SharePrefManager.getDefaultSystemInstance(com.sina.weibo.wcfc.utils.Utils.getContext()).getEditor()
                .putInt("weibo_cmt_like_count", cmt_likecount).apply();
    }
}
