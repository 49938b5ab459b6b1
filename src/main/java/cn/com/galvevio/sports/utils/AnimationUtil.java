/*
 * Collects small UI feedback helpers. The three-argument startPop overloads use only the message
 * and show it through ToastUtil, and startTip shows ToastUtil's network error toast. The two
 * animation helpers do nothing when given a null view.
 */
package cn.com.galvevio.sports.utils;

import android.widget.Toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * Result pops for send actions, the network tip, and small view animations.
 */
public class AnimationUtil {

    /** Outcome shown by a pop. */
    public enum SendPop {
        send_ok, send_fail
    }

    public static void startPop(Context context, SendPop type, String message) {
        ToastUtil.showToast(message);
    }

    /** A pop that stays about the seconds given: a long one from four seconds on. */
    public static void startPop(Context context, SendPop type, String message, int seconds) {
        // Toast offers only two lengths: seconds = 3 gives LENGTH_SHORT, and seconds = 4 gives
        // LENGTH_LONG.
        Toast.makeText(context, message, seconds > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void startPop(View view, SendPop type, String message) {
        ToastUtil.showToast(message);
    }

    /** The tip for a request that failed for want of a network. */
    public static void startTip(Context context) {
        ToastUtil.showNetErrorToast();
    }

    public static void startTranslateAnimation(View view, float fromX, float toX, float fromY, float toY, long duration) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // Keeps the view drawn at the end position. A view animation does not move the layout
        // position, so touches still land at the old place.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Grows or shrinks the view's width from startWidth to the given share of its parent's width.
     */
    public static void performAnimate(Context context, final View view, int startWidth, float ratio) {
        // A NaN ratio would cast to an int target of 0; it is turned away here instead.
        if (view == null || Float.isNaN(ratio)) {
            return;
        }
        View parent = (View) view.getParent();
        // Uses the parent's inner width. With no parent, or one not yet measured (width 0),
        // startWidth is used, so the target becomes startWidth × ratio.
        int fullWidth = parent != null && parent.getWidth() > 0
                ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() : startWidth;
        // Example: a parent 1000 px wide with 20 px padding on each side and a ratio of 0.5 gives
        // 960 × 0.5 = 480 px; the cast truncates any fraction.
        ValueAnimator animator = ValueAnimator.ofInt(startWidth, (int) (fullWidth * ratio));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A view with no layout params yet is left alone on each frame.
                if (params != null) {
                    params.width = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });
        animator.start();
    }
}
