/*
 * Tells single taps from double taps on a view. Each click is timestamped, and a click within the
 * system double-tap timeout of the previous one reports onDoubleClick at once. A lone click
 * reports onSingleClick from a runnable posted to MainHandler, only after the timeout passes with
 * no second click.
 */
package com.sina.wbsupergroup.video.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import app.manager.MainHandler;

/**
 * 文件描述：点击事件帮助类
 */
public class ClickUtils {
    private long[] mHits = new long[2];
    private ClickListener mClickListener;
    private boolean mIsWaitDoubleClick;

    public ClickUtils(ClickListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null!");
        }
        this.mClickListener = listener;
    }

    public void bindView(View v){
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.this.onClick();
            }
        });

    }


    public void onClick() {
        // mHits keeps the last two click times. Example with a 300 ms timeout: clicks at 1000 and
        // 1200 give 1000 >= 900, so a double; the first click's runnable then finds the flag false
        // and does nothing.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (mHits[mHits.length - 1] - ViewConfiguration.getDoubleTapTimeout())) {
            mIsWaitDoubleClick = false;
            mClickListener.onDoubleClick();
        } else {
            mIsWaitDoubleClick = true;
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsWaitDoubleClick) {
                        mIsWaitDoubleClick = false;
                        mClickListener.onSingleClick();
                    }
                }
            }, ViewConfiguration.getDoubleTapTimeout());
        }
    }

    public interface ClickListener {
        void onDoubleClick();
        void onSingleClick();
    }
}
