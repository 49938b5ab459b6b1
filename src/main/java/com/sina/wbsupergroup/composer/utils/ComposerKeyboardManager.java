/*
 * Registers a global layout listener on the activity's content view. It compares the visible
 * window frame with the root view's height to tell whether the keyboard is open.
 */
package com.sina.wbsupergroup.composer.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible area and reports when the soft keyboard opens (with its height)
 * or closes.
 */
public class ComposerKeyboardManager {
    public interface OnSoftKeyboardListener {
        void onShow(int keyboardHeight);

        void onHide();
    }

    public static void assistActivity(Activity activity, final OnSoftKeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        // Without a content view or a listener, nothing is registered.
        if (content == null || listener == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect mRect = new Rect();
            private boolean mShown;

            @Override
            public void onGlobalLayout() {
                content.getWindowVisibleDisplayFrame(mRect);
                int screenHeight = content.getRootView().getHeight();
                // Example: root 2000 px and visible bottom 1200 give 800, more than a quarter
                // (500), so the keyboard counts as shown; smaller gaps such as a navigation bar
                // stay under the quarter.
                int keyboardHeight = screenHeight - mRect.bottom;
                boolean shown = keyboardHeight > screenHeight / 4;
                // mShown limits calls to changes: onShow fires once per opening, so a height
                // change while the keyboard stays open is not reported.
                if (shown && !mShown) {
                    mShown = true;
                    listener.onShow(keyboardHeight);
                } else if (!shown && mShown) {
                    mShown = false;
                    listener.onHide();
                }
            }
        });
    }
}
