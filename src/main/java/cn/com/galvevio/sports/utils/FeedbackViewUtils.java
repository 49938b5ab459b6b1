/*
 * Attaches a dislike-feedback touch handler to a view and opens the feedback dialog at an anchor
 * view's on-screen position.
 */
package cn.com.galvevio.sports.utils;

import android.view.View;

import cn.com.galvevio.sports.dialog.DislikeDialog;
import cn.com.galvevio.sports.touch.DislikeTouchListener;

import com.lorlator.trends.bean.Feedback;
import com.lorlator.util.ViewUtils;

public class FeedbackViewUtils {

    public static void bindFeedbackTouch(View anchor, View clickView, Feedback feedback) {
        if (anchor == null || clickView == null) {
            return;
        }
        // With feedback, the click view is shown and gets the touch listener; without it, the view
        // is hidden and any earlier listener is left in place.
        if (feedback != null) {
            ViewUtils.VISIBLE(clickView);
            clickView.setOnTouchListener(new DislikeTouchListener(anchor, feedback));
        } else {
            ViewUtils.GONE(clickView);
        }
    }

    public static void showFeedbackDialog(View anchor, Feedback feedback) {
        // A feedback with zero reasons opens no dialog.
        if (anchor == null || feedback == null || feedback.getReasonCount() == 0) {
            return;
        }
        // The anchor's on-screen x and y are written into this two-element array, which is passed
        // to the dialog.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        new DislikeDialog(anchor.getContext(), feedback, location).show();
    }

}
