/*
 * Both drawing and touches go through the RedPointViewHelper. onDraw paints the image and then the
 * badge, and onTouchEvent hands every touch to the helper, whose way back to ImageView's own
 * handling is onSuperTouchEvent. The attachment is made in the constructor, so register can be
 * called at once with any number of type ids.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view (e.g. the message icon of a top bar) with a badge at its right top. register puts it
 * in red-point groups (message types); unregister and release take it out again.
 */
public class RedPointImageView extends AppCompatImageView implements RedPointHost {

    private final RedPointViewHelper redPointViewHelper;
    private final RedPointAttachment attachment;

    public RedPointImageView(Context context) {
        this(context, null);
    }

    public RedPointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        redPointViewHelper = new RedPointViewHelper(this, context, attrs, RedPointViewHelper.RedPointGravity.RightTop);
        attachment = new RedPointAttachment(this, redPointViewHelper);
    }

    public RedPointViewHelper getRedPointViewHelper() {
        return redPointViewHelper;
    }

    public void register(int... types) {
        attachment.registerRedGroup(types);
    }

    public void unregister() {
        attachment.unregisterRedGroup();
    }

    public void release() {
        unregister();
    }

    /** Size of the dot in dp: the padding around the (empty) badge text is half of it. */
    public void setRedPointSize(int width, int height) {
        // Example: 10 by 10 gives a padding of 5 on every side of the empty text.
        redPointViewHelper.setPaddingHorizontal(width / 2.0F);
        redPointViewHelper.setPaddingVertical(height / 2.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after the image so it sits on top.
        redPointViewHelper.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return redPointViewHelper.onTouchEvent(event);
    }

    @Override
    public boolean onSuperTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void redraw() {
        // Uses postInvalidate rather than invalidate, so a redraw can be asked for from a thread
        // other than the UI thread.
        postInvalidate();
    }
}
