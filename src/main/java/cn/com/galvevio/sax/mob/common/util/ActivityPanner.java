/*
 * Keeps input fields visible on full-screen activities when the soft keyboard opens.
 * assistActivity attaches a global layout listener to the first child of the content frame. On
 * each layout pass the listener measures the visible window frame and, when its height changes,
 * sets the child's height to the visible height if more than a quarter of the root view is
 * covered, or back to full height otherwise. The instance stays alive only through that listener.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时, 把内容区的高度缩到可见区域, 使输入框不被遮住
 */
public class ActivityPanner {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    /**
     * Last visible height that was handled. It starts at 0, so the first layout pass always
     * resizes; skipping unchanged heights stops requestLayout from setting off an endless chain of
     * layouts.
     */
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new ActivityPanner(activity);
    }

    private ActivityPanner(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent == null ? null : mChildOfContent.getLayoutParams();
        // If the activity has no content view yet, no listener is added, so this must be called
        // after setContentView.
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // Example: root 2000 px, visible 1200 px gives 800 px covered, which is more than 500, so
        // the height becomes 1200. Visible 1900 px gives only 100 px covered (status bar), so the
        // height stays 2000.
        if (keyboardHeight > fullHeight / 4) {
            mLayoutParams.height = fullHeight - keyboardHeight;
        } else {
            mLayoutParams.height = fullHeight;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
