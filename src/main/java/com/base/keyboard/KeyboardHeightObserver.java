/*
 * KeyboardHeightProvider calls it only when the measured height differs from the last height it
 * reported.
 */
package com.base.keyboard;

/**
 * Told the soft keyboard's height in px (0 when it is hidden) and the screen orientation
 * (Configuration.ORIENTATION_*) whenever the height changes.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
