/*
 * Works like RedPointImageView: it draws the badge after the text and hands touches to the helper.
 * It creates its attachment lazily on the first addRedPointTypes, so until then the view is in no
 * group and release does nothing.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view (a tab of the tab strip) with a badge at the right top of its text. addRedPointTypes
 * puts it in red-point groups (message types), release takes it out again.
 */
public class RedPointTextView extends AppCompatTextView implements RedPointHost {

    private final RedPointViewHelper redPointViewHelper;
    private RedPointAttachment attachment;

    public RedPointTextView(Context context) {
        this(context, null);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        redPointViewHelper = new RedPointViewHelper(this, context, attrs, RedPointViewHelper.RedPointGravity.RightTop);
    }

    public RedPointViewHelper getRedPointViewHelper() {
        return redPointViewHelper;
    }

    public void addRedPointTypes(int[] types) {
        // The attachment is reused on later calls, so types from several calls add up in the same
        // attachment.
        if (attachment == null) {
            attachment = new RedPointAttachment(this, redPointViewHelper);
        }
        attachment.registerRedGroup(types);
    }

    public void release() {
        if (attachment != null) {
            // The attachment is kept after release, and a later addRedPointTypes registers it
            // again.
            attachment.unregisterRedGroup();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        redPointViewHelper.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper decides what each touch does, and onSuperTouchEvent is its way back to
        // TextView's handling.
        return redPointViewHelper.onTouchEvent(event);
    }

    @Override
    public boolean onSuperTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void redraw() {
        postInvalidate();
    }
}
