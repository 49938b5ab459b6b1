/*
 * Consumes every touch on the button by returning true for every action. Because the touch
 * listener takes the event, the view's own touch handling never runs, and a click listener set on
 * the button does not fire. Only the up event does any work.
 */
package cn.com.galvevio.sports.touch;

import android.view.MotionEvent;
import android.view.View;

import cn.com.galvevio.sports.utils.FeedbackViewUtils;

import com.lorlator.trends.bean.Feedback;

/**
 * Touch listener of a feed item's dislike button: the press is kept from the item (anchor), and
 * a release on the button opens the feedback dialog placed at the button.
 */
public class DislikeTouchListener implements View.OnTouchListener {
    private final View anchor;
    private final Feedback feedback;

    public DislikeTouchListener(View anchor, Feedback feedback) {
        this.anchor = anchor;
        this.feedback = feedback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor may have been detached; with no parent there is no one to ask.
                if (anchor.getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture, so the up event still
                    // reaches the button.
                    anchor.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to the button: a lift at x = -5, or at x = width + 1,
                // is outside, so nothing opens; dragging off the button cancels the tap.
                if (event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                    FeedbackViewUtils.showFeedbackDialog(v, feedback);
                }
                return true;
            default:
                // Move and cancel events are consumed too, so the whole gesture stays with the
                // button.
                return true;
        }
    }
}
