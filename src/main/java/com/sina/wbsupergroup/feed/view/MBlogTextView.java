package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of a post: taps on links go to the movement method; with dispatch to parent on,
 * taps on plain text are left to the parent view.
 */
public class MBlogTextView extends AppCompatTextView {
    private boolean mDispatchToParent;

    public MBlogTextView(Context context) {
        super(context);
    }

    public MBlogTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MBlogTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchToParent(boolean dispatchToParent) {
        mDispatchToParent = dispatchToParent;
    }

    private boolean isClickOnSpan(MotionEvent event, Spannable text) {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x > layout.getLineWidth(line)) {
            return false;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = text.getSpans(off, off, ClickableSpan.class);
        return links != null && links.length != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod movementMethod = getMovementMethod();
        CharSequence text = getText();
        if (movementMethod != null && text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            boolean onSpan = isClickOnSpan(event, spannable);
            movementMethod.onTouchEvent(this, spannable, event);
            if (onSpan) {
                return true;
            }
            if (mDispatchToParent) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
