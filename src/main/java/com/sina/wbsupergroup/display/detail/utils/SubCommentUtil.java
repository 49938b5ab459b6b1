/*
 * Opens the sub-comment screen for a comment by turning its root id, and optionally its own id,
 * into a scheme URI and routing to it. The two short entry points differ only in the extKey they
 * hand on, "detail_weibo" or null, and both go through startSubCommentActivity. That method checks
 * its arguments, quietly returns when the comment or its root id is missing, and otherwise
 * navigates with the Router. Callers must pass an Activity that is a BaseActivity.
 */
package com.sina.wbsupergroup.display.detail.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.feed.utils.DetailSchemeUtil;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.base.BaseActivity;

public class SubCommentUtil {

    public static void startSubCommentActivityFromDetailWeibo(@NonNull Activity context,
                                                              @NonNull FloorCommentViewData data,
                                                              @NonNull Status detailWeibo,
                                                              boolean commentIdPriority) {
        startSubCommentActivity(context, data, detailWeibo, "detail_weibo", commentIdPriority);
    }

    public static void startSubCommentActivityFromOther(@NonNull Activity context,
                                                              @NonNull FloorCommentViewData data,
                                                              @NonNull Status detailWeibo,
                                                              boolean commentIdPriority) {
        startSubCommentActivity(context, data, detailWeibo, null, commentIdPriority);
    }

    public static void startSubCommentActivity(@NonNull Activity context,
                                               @NonNull FloorCommentViewData data,
                                               @NonNull Status detailWeibo,
                                               @Nullable String extKey,
                                               boolean commentIdPriority) {
        // These checks run before any field is read.
        WBPreconditions.checkNotNull(data);
        WBPreconditions.checkNotNull(context);
        WBPreconditions.checkNotNull(detailWeibo);
        JsonComment mComment = data.getComment();
        if (mComment == null) {
            return;
        }
        String mid = mComment.getRootId();
        // With commentIdPriority false the URI gets an empty comment id and carries only the root
        // id; with true it also carries this comment's own id.
        String cid = commentIdPriority ? mComment.getId() : "";
        // Without a root id there is nothing to open, so the call ends with no navigation and no
        // error.
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Uri uri =
                DetailSchemeUtil.createSubCmtSchemeUri(mid, cid,
                        String.valueOf(detailWeibo.getIsShowBulletin()), extKey);
        // The context is cast to BaseActivity for navigation, so any other Activity type throws
        // ClassCastException here; router interceptors are skipped for this route.
        Router.getInstance().build(uri).packageName(context.getPackageName()).disableInterceptors()
                .navigation((BaseActivity) context);
    }
}
