/*
 * Every controller-bar control implements both calls; nothing here orders them.
 */
package com.sina.sinavideo.sdk.widgets;

/**
 * A control of the player's controller bar: hidden when it does not apply, reset to shown when a
 * new video opens.
 */
public interface VDBaseWidget {
    void hide();

    void reset();
}
