/*
 * Watches its own height to hide the bottom panel while the keyboard is up and to bring it back
 * afterwards, remembering whether the panel had been showing.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The post editor's root: while the soft keyboard takes the lower part of the window (the
 * layout shrinks by more than a quarter), the hide view (the bottom panel) is hidden; it shows
 * again when the layout grows back if it was showing before.
 */
public class PostEditLayout extends LinearLayout {

    private View hideView;
    /**
     * True only between a shrink that found the panel visible and the next large grow, so a panel
     * that was already closed stays closed.
     */
    private boolean hiddenOnShrink;

    public PostEditLayout(Context context) {
        super(context);
    }

    public PostEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideView(View view) {
        hideView = view;
    }

    public View getHideView() {
        return hideView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An oldh of 0 is the first layout, not a keyboard. E.g. a drop from 1600 to 1000 is 600,
        // more than 400, so the panel hides.
        if (hideView != null && oldh > 0 && oldh - h > oldh / 4) {
            hiddenOnShrink = hideView.getVisibility() == View.VISIBLE;
            // Posted so the visibility change, which asks for a new layout, runs after this layout
            // pass instead of inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    hideView.setVisibility(View.GONE);
                }
            });
        } else if (hiddenOnShrink && h - oldh > h / 4) {
            hiddenOnShrink = false;
            post(new Runnable() {
                @Override
                public void run() {
                    hideView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
