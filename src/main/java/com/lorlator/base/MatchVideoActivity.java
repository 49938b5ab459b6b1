/*
 * Registered listeners receive each touch before normal dispatch, and configuration and focus
 * changes after the framework has handled them. They register through addOnKeyDownPortrait and
 * stay registered until finish actually closes the page, which clears the list.
 */
package com.lorlator.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.lorlator.imp.OnKeyDownPortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the match pages with video (route host of match.detail and push1, base of TitleActivity):
 * hosts the fragment named by fragment_classname, is held in portrait, and hands touch,
 * configuration and window focus changes to the registered OnKeyDownPortrait listeners.
 */
public class MatchVideoActivity extends BaseMatchActivity {

    /**
     * Listeners are called in registration order. The list is only emptied when the page really
     * closes.
     */
    private final List<OnKeyDownPortrait> keyDownPortraits = new ArrayList<>();

    /**
     * Null and already-registered listeners are ignored, so each listener is called once per event.
     */
    public void addOnKeyDownPortrait(OnKeyDownPortrait onKeyDownPortrait) {
        if (onKeyDownPortrait == null || keyDownPortraits.contains(onKeyDownPortrait)) {
            return;
        }
        keyDownPortraits.add(onKeyDownPortrait);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners run before the normal dispatch and their results are ignored, so they see
        // every touch, including ones a view later consumes, but cannot consume it themselves.
        for (OnKeyDownPortrait keyDownPortrait : keyDownPortraits) {
            keyDownPortrait.onFinishEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * In landscape, finish only turns the page back to portrait; a later call in portrait closes it.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void finish() {
        // Checks the current configuration, not the requested orientation. For example, pressing
        // back in landscape full screen rotates the page back and keeps it open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Clearing the list before closing means no listener is called for events that arrive
            // while the page is going away.
            keyDownPortraits.clear();
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The framework applies the new configuration first, so listeners read the updated
        // resources.
        for (OnKeyDownPortrait keyDownPortrait : keyDownPortraits) {
            keyDownPortrait.ChangeConfig(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called after the framework's own focus handling, for every registered listener.
        for (OnKeyDownPortrait keyDownPortrait : keyDownPortraits) {
            keyDownPortrait.OnWindowFocusChanged(hasFocus);
        }
    }
}
