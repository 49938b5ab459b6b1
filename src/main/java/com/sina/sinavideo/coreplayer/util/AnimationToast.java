/*
 * Wraps a view shown inside a parent view; cancel removes it from the parent given to setParent.
 */
package com.sina.sinavideo.coreplayer.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * A toast shown as a view inside a parent layout (the player's), not as a system toast; cancel
 * takes it out of that layout.
 */
public class AnimationToast {
    private final View mView;
    private View mParent;

    public AnimationToast(View view) {
        mView = view;
    }

    public void setParent(View parent) {
        mParent = parent;
    }

    /**
     * Does nothing when no parent was set or when the parent is not a ViewGroup.
     */
    public void cancel() {
        if (mParent instanceof ViewGroup) {
            ((ViewGroup) mParent).removeView(mView);
        }
    }
}
