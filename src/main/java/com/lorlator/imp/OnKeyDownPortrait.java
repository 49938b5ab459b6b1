/*
 * MatchVideoActivity calls onFinishEvent for every touch before normal dispatch, and calls the
 * other two methods after its own handling.
 */
package com.lorlator.imp;

import android.content.res.Configuration;
import android.view.MotionEvent;

/**
 * Window events a video host activity forwards to its video pages (see addOnKeyDownPortrait).
 */
public interface OnKeyDownPortrait {
    void ChangeConfig(Configuration newConfig);

    void OnWindowFocusChanged(boolean hasFocus);

    void onFinishEvent(MotionEvent event);
}
