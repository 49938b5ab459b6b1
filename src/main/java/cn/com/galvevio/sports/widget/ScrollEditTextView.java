/*
 * An edit box that takes focus when built and, on each down or move touch, asks its ancestors not
 * to intercept touches while canVerticalScroll reports scrollable text. Otherwise it lets them
 * intercept, then hands the event to the normal edit-text handling.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollEditTextView extends AppCompatEditText {
    public ScrollEditTextView(Context context) {
        super(context);
        init();
    }

    public ScrollEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, so each instance is enabled, focusable by touch and asks for
     * focus as soon as it exists.
     */
    private void init() {
        this.setEnabled(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    /**
     * Scrollable room is the text layout height minus the view height without padding.
     */
    public boolean canVerticalScroll() {
        //滚动的距离
        int scrollY = getScrollY();
        //控件内容的总高度
        int scrollRange = getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        //由于可能存在偏差，所以通常还要-1
        int scrollDiff = scrollRange - scrollExtent;
        if (scrollDiff == 0) {
            return false;
        }
        // Example: layout 500, visible 300, diff 200. At scrollY 0 the second test (0 < 199)
        // holds, and any positive scrollY passes the first.
        return (scrollY > 0) || (scrollY < scrollDiff - 1);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = event.getAction();
        // Only down and move are checked, so the parent's permission is updated throughout the
        // drag.
        if (i == MotionEvent.ACTION_DOWN || i == MotionEvent.ACTION_MOVE) {
            if (canVerticalScroll()) {
                //当可以向下滚动的时候，让Parent以及祖父控件
                //不可以滚动
                this.getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                // 到达滚动底部的时候，让父控件以及祖父控件
                //可以滚动
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
