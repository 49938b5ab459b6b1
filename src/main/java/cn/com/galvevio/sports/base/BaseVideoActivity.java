/*
 * An activity locked to portrait that passes touch, configuration and window-focus events to
 * registered OnKeyDownPortrait listeners. When finish is called in landscape, it rotates back to
 * portrait instead of closing. On main-thread getResources calls it recomputes screen density
 * through AutoSize. The listener list is shared by every callback and is emptied only when finish
 * really closes the activity, after any FragmentArticle content has set the activity result.
 */
package cn.com.galvevio.sports.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.app.SubActivityTitle;

import com.base.util.ScreenUtils;
import com.sina.news.article.FragmentArticle;
import com.lorlator.imp.OnKeyDownPortrait;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

public class BaseVideoActivity extends SubActivityTitle {


    /**
     * Listeners in registration order; addOnKeyDownPortrait keeps out nulls and duplicates.
     */
    private final List<OnKeyDownPortrait> keyDownPortraits = new ArrayList<>();


    /**
     * A null listener, or one already in the list by equals, is ignored, so registering twice
     * still gives one callback per event.
     */
    public void addOnKeyDownPortrait(OnKeyDownPortrait onKeyDownPortrait) {
        if (onKeyDownPortrait == null) {
            return;
        }
        if (keyDownPortraits.contains(onKeyDownPortrait)) {
            return;
        }
        keyDownPortraits.add(onKeyDownPortrait);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners see each touch before normal dispatch, but the value returned is always the
        // superclass result, so they cannot consume the event here.
        for (OnKeyDownPortrait keyDownPortrait : keyDownPortraits) {
            if (keyDownPortrait == null) {
                continue;
            }
            keyDownPortrait.onFinishEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Starts in portrait; finish uses this same request to undo a landscape rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 当前 横屏的话要设置成 竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void finish() {
        // In landscape, finish only asks for portrait and returns with the activity still open, so
        // a second finish call, now in portrait, is needed to close it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            Fragment contentFragment = this.contentFragment;
            // Only FragmentArticle content can supply a result; a null intent leaves the activity
            // result unchanged.
            if (contentFragment != null && contentFragment instanceof FragmentArticle) {
                Intent intent = ((FragmentArticle) contentFragment).setResult();
                if (intent != null) {
                    setResult(Activity.RESULT_OK, intent);
                }
            }
            // Cleared before closing so no further events reach the listeners.
            keyDownPortraits.clear();
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (OnKeyDownPortrait keyDownPortrait : keyDownPortraits) {
            if (keyDownPortrait == null) {
                continue;
            }
            // Each listener gets the new configuration after the superclass has handled it.
            keyDownPortrait.ChangeConfig(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (OnKeyDownPortrait keyDownPortrait : keyDownPortraits) {
            if (keyDownPortrait == null) {
                continue;
            }
            keyDownPortrait.OnWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public Resources getResources() {
        // 下面适配横竖屏旋转使 屏幕密度 适配
        if (Looper.getMainLooper() == Looper.myLooper()) {
            int width = ScreenUtils.getScreenWidth(this);
            int height = ScreenUtils.getScreenHeight(this);
            try {
                AutoSize.checkAndInit(getApplication());
                // 375 是固定的基准 dp 尺寸，以较短的一边为基准
                AutoSizeCompat.autoConvertDensity(super.getResources(), 375.0F, width < height);
            } catch (Exception e) {
                // If init or conversion throws, the trace is printed and the resources are
                // returned unadjusted.
                e.printStackTrace();
            }
        }
        return super.getResources();
    }
}
