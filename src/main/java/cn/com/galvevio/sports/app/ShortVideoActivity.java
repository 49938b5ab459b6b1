/*
 * Passes touch, configuration and window-focus events on to registered OnKeyDownPortrait
 * listeners, and finishes in two steps when not in portrait. A first finish outside portrait only
 * asks for portrait; a finish in portrait sets the result from the fragment, clears the listeners
 * and closes. Listeners are held until that final finish.
 */
package cn.com.galvevio.sports.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.fragment.ShortVideoFragment;

import com.lorlator.imp.OnKeyDownPortrait;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoActivity extends SubActivity {

    private final List<OnKeyDownPortrait> keyDownListeners = new ArrayList<>();

    public void addOnKeyDownPortrait(OnKeyDownPortrait keyDown) {
        if (keyDown == null) {
            return;
        }
        // Null and already-added listeners, compared by equals, are ignored, so each gets every
        // event once.
        if (keyDownListeners.contains(keyDown)) {
            return;
        }
        keyDownListeners.add(keyDown);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (OnKeyDownPortrait keyDown : keyDownListeners) {
            if (keyDown == null) continue;
            keyDown.onFinishEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void finish() {
        int orie = getResources().getConfiguration().orientation;
        // Outside portrait this only requests portrait and returns, so a later finish is needed to
        // actually close.
        if (Configuration.ORIENTATION_PORTRAIT != orie) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (contentFragment instanceof ShortVideoFragment) {
                // The result is set only when the fragment is a ShortVideoFragment and returns a
                // non-null intent.
                Intent intent = ((ShortVideoFragment) contentFragment).setResult();
                if (intent != null) {
                    setResult(RESULT_OK, intent);
                }
            }
            keyDownListeners.clear();
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (OnKeyDownPortrait keyDown : keyDownListeners) {
            if (keyDown == null) continue;
            keyDown.ChangeConfig(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (OnKeyDownPortrait keyDown : keyDownListeners) {
            if (keyDown == null) continue;
            keyDown.OnWindowFocusChanged(hasFocus);
        }
    }


}
