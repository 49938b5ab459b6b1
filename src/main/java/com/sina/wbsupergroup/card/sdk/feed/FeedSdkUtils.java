/*
 * Feed feature switches, all of which resolve to constants. isEnable and
 * AbManager.isFeatureEnabled ignore their key and return false, so every keyed switch reads false.
 * isFeedFullTextNotShowEnable is fixed at true. The two top-level keyed flags are evaluated once
 * at class load, while the AbManager checks are evaluated on each call.
 */
package com.sina.wbsupergroup.card.sdk.feed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class FeedSdkUtils {
    /**
     * 默认不打开
     */
    private static boolean IsFeedDetailLikeAttitudeEnable = isEnable("feed_like_attitude_enable");
    public static final boolean IsRecyclerViewReplaceEnable = isEnable("feed_recyclerview_replace");

    public static boolean isFeedLikeAttitudeEnable() {
        return IsFeedDetailLikeAttitudeEnable;
    }

    public static boolean isFeedRecyclerViewReplaceEnable() {
        return IsRecyclerViewReplaceEnable;
    }

    public static boolean isFeedFullTextNotShowEnable() {
        return true;
    }

    public static boolean isNumDisplayStragetyEnable() {
        return false;
    }

    /**
     * Switches evaluated on every call through isFeatureEnabled rather than cached in static
     * fields.
     */
    public static class AbManager {

        public static boolean isEnableAdapterRefactor() {
            return isFeatureEnabled("feed_adapter_list_refactor");
        }

        public static boolean isFeedImageBugTraceEnable() {
            return isFeatureEnabled("feed_image_bug_trace_enable");
        }

        /**
         * 正反馈入库动画
         */
        public static boolean isEnablePositiveInsertAnim() {
            return isFeatureEnabled("feed_positive_feedback_animation_effect_enable");
        }

        public static boolean isFeedPageNewCommonButton() {
            return isFeatureEnabled("feed_page_common_button_reconstruct");
        }

        private static boolean isFeatureEnabled(String type) {
            return false;
        }


    }

    /**
     * Returns a new mutable SpannableStringBuilder built from text, so spans can be added to the
     * result.
     */
    public static Spannable createSpannable(CharSequence text) {
        return (new SpannableStringBuilder(text));
    }

    private static boolean isEnable(String type) {
        return false;
    }

}
