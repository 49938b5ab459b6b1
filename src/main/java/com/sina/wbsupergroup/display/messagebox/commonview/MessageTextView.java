/*
 * TextView for message content that separates taps on links or clickable images from taps on plain
 * text. onTouchEvent uses isClickNormalText to decide. Span taps are consumed after the movement
 * method sees them. Plain-text taps also reach the movement method and are then either refused so
 * the parent can take them, or handled as a normal view touch. onDraw cuts text longer than two
 * lines down to two lines ending in an ellipsis.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sina.wbsupergroup.sdk.view.ClickableImageSpan;

/**
 * 可以拦截父View的点击事件的TextView
 */
public class MessageTextView extends AppCompatTextView {

    /**
     * False by default, so this view handles plain-text taps itself until
     * setDispatchToParent(true) is called.
     */
    private boolean mDispatchToParent;

    public MessageTextView(Context context) {
        super(context);
    }

    public MessageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only DOWN and UP are inspected; every other action counts as plain text. Touch coordinates
     * are shifted past the padding and by the scroll into text-layout space, then mapped to a line
     * and a character offset. Any ClickableSpan or ClickableImageSpan at that offset makes the
     * result false.
     */
    public boolean isClickNormalText(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            if (x > layout.getLineWidth(line)) {
                off = x;
            }


            if (getText() instanceof Spannable) {
                Spannable buffer = (Spannable) getText();
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link != null && link.length != 0) {
                    return false;
                }
                ClickableImageSpan[] image = buffer.getSpans(off, off, ClickableImageSpan.class);
                if (image != null && image.length != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e("getlineCount", getLineCount() + "");
        // With more than two lines, getLineVisibleEnd(1) is the offset after the second line. The
        // text is cut one character before that offset and "..." is appended. Example: if the
        // second line ends at 40, the first 39 characters plus the ellipsis remain. Calling
        // setText here makes the view lay out and draw again with the shortened text.
        if (getLineCount() > 2) {
            CharSequence charSequence = getText();
            int firstLineTextCount = getLayout().getLineVisibleEnd(1);
            if (charSequence.length() > firstLineTextCount) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                if (firstLineTextCount - 1 > 0) {
                    spannableStringBuilder.append(charSequence.subSequence(0, firstLineTextCount - 1)).append("...");
                }
                setText(spannableStringBuilder);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 点击到链接或图片时由MovementMethod处理并消耗事件，
     * 否则在允许时交给父控件处理。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod movementMethod = getMovementMethod();
        CharSequence text = getText();
        if (movementMethod != null && text instanceof Spannable) {
            if (!isClickNormalText(event)) {
                movementMethod.onTouchEvent(this, (Spannable) text, event);
                return true;
            } else {
                movementMethod.onTouchEvent(this, (Spannable) text, event);
                //允许向父控件分发点击事件
                if (mDispatchToParent)
                    return false;
            }
        }
        //当前响应点击
        return super.onTouchEvent(event);
    }

    public void setDispatchToParent(boolean isEnabled) {
        mDispatchToParent = isEnabled;
    }
}
