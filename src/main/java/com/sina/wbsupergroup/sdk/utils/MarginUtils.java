/*
 * Computes and caches the common left/right feed margin, and applies left/right margins to a
 * view's layout params, skipping the update when the margins already match.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

import com.sina.wbsupergroup.foundation.R;

public class MarginUtils {

    /**
     * -1 means "not loaded yet"; the first getFeedMarginLR call fills it from the dimension
     * resource.
     */
    private static int commonFeedMarginLR = -1;

    /**
     * getDimension returns a float, which is cast to int and so truncated. If the resource ever
     * resolves to -1, it is reloaded on every call.
     */
    public static int getFeedMarginLR() {
        if (commonFeedMarginLR == -1) {
            commonFeedMarginLR = (int) com.sina.weibo.wcfc.utils.Utils.getContext().getResources().getDimension(R.dimen.feed_common_margin_lr);
        }
        return commonFeedMarginLR;
    }

    public static void setMarginLR(View view, int[] margins) {
        if (view == null) {
            return;
        }
        // margins[0] is the left margin and margins[1] the right; a shorter array leaves the view
        // unchanged.
        if (margins == null || margins.length < 2) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            // When the current params are null or not margin params, fresh WRAP_CONTENT params are
            // created, so the view's previous width and height settings are replaced.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A negative entry keeps the existing margin. Example: existing left 8 and right 0 with
        // margins {-1, 16}: 8 differs from -1, so the block runs, left stays 8 and right becomes
        // 16.
        if (marginLayoutParams.leftMargin != margins[0] || marginLayoutParams.rightMargin != margins[1]) {
            if (margins[0] >= 0) {
                marginLayoutParams.leftMargin = margins[0];
            }
            if (margins[1] >= 0) {
                marginLayoutParams.rightMargin = margins[1];
            }
            view.setLayoutParams(marginLayoutParams);
        }
    }
}
