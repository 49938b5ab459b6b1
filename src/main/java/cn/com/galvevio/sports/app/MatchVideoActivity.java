/*
 * Hosts MatchFragment in content_frame, locked to portrait with the title bar hidden. It relays
 * window focus, touch and configuration changes to a single registered WindowEventListener.
 * finish() in landscape only switches the screen to portrait instead of closing, so leaving takes
 * a second finish once portrait is restored. Activity results are passed to AccountUtils share
 * handling.
 */
package cn.com.galvevio.sports.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.match.detail.MatchFragment;

public class MatchVideoActivity extends SubActivityTitle {

    /**
     * Only one listener is kept. setListener replaces any earlier one, and null turns the
     * forwarding off.
     */
    public WindowEventListener listener;

    /**
     * 设置window事件监听
     *
     * @param l
     */
    public void setListener(WindowEventListener l) {
        listener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees each touch before normal dispatch but cannot consume it, since the
        // super result is always returned.
        if (listener != null)
            listener.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void finish() {
        // In landscape, this only requests portrait and the activity stays open. super.finish runs
        // only when finish is called again in portrait.
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.finish();
        }

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to AccountUtils.onShareActivityResult with a trailing 0, and the
        // superclass method is not called.
        AccountUtils.onShareActivityResult(requestCode, resultCode, data, 0);
    }

    // window事件监听（焦点、触摸、配置改变）
    public interface WindowEventListener {
        public void onWindowFocus(boolean value);

        public void onTouch(MotionEvent ev);

        public void onConfigChanged(Configuration newConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onConfigChanged(newConfig);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The title view may be absent from the layout, hence the null check before hiding it.
        View titleView = findViewById(R.id.layout_title);
        if (titleView != null)
            titleView.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate, after onCreate has finished. commitAllowingStateLoss lets the
        // replace go through even if instance state has already been saved.
        contentFragment = getFragment(MatchFragment.class.getName());
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.content_frame, contentFragment);
        t.commitAllowingStateLoss();
        addPushLog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (listener != null) {
            listener.onWindowFocus(hasFocus);
        }
    }

    // 拦截返回事件
    public interface BackPressInterceptor {
        boolean interceptBack();
    }
}
