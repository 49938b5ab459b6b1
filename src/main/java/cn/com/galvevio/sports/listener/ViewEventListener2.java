/*
 * Receives a view's configuration changes, its on-screen visibility changes and its touch events.
 */
package cn.com.galvevio.sports.listener;

import android.content.res.Configuration;
import android.view.MotionEvent;

public interface ViewEventListener2 {

    void onConfigChanged(Configuration newConfig);

    void onVisibilityChanged(boolean isVisibleToScreen);

    void onTouch(final MotionEvent event);

}
