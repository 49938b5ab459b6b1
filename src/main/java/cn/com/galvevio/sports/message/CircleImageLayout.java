/*
 * Wraps a single ImageView, centred in the frame, whose picture swaps between two thumb drawables.
 * All three constructors end in the last one, which adds the view and starts it grey, so an
 * inflated instance never shows an empty frame. playPraiseAnimation sets the red picture before
 * scaling, so the pop already shows the praised state.
 */
package cn.com.galvevio.sports.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

/**
 * The praise (like) thumb of a message row. It shows the red thumb once the comment is praised and
 * the grey one before; playPraiseAnimation switches to red with a short pop.
 */
public class CircleImageLayout extends FrameLayout {

    private ImageView thumbView;

    public CircleImageLayout(Context context) {
        this(context, null);
    }

    public CircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbView = new ImageView(context);
        addView(thumbView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setThumbImageView(false);
    }

    /** Shows the praised (red) or the not yet praised thumb. */
    public void setThumbImageView(boolean praised) {
        thumbView.setImageResource(praised ? R.drawable.ic_comment_praise_red : R.drawable.ic_comment_praise_black);
    }

    /** After a successful praise: the red thumb, grown from half size about its centre. */
    public void playPraiseAnimation() {
        setThumbImageView(true);
        // The pivot is at 0.5 of the view's own width and height. Over 300 ms the thumb grows from
        // 50% to full size about its centre.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        thumbView.startAnimation(animation);
    }
}
