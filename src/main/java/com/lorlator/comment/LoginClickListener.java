/*
 * Wraps a click listener so that a click made while logged out starts the login flow instead, with
 * a 300 ms guard against repeated taps.
 */
package com.lorlator.comment;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.imp.OnLoginCompletedListener;

public class LoginClickListener implements View.OnClickListener {
    private final View.OnClickListener mListener;

    /**
     * elapsedRealtime, in milliseconds, of the last logged-out click that started login; 0 until
     * then.
     */
    private long clickTime;
    /**
     * When true, the wrapped listener is replayed with the same view once login completes. The
     * one-argument constructor leaves it false, so there a login started by a click does not then
     * perform the click.
     */
    private boolean isCallback;

    public LoginClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public LoginClickListener(View.OnClickListener listener, boolean callback) {
        mListener = listener;
        isCallback = callback;
    }

    @Override
    public void onClick(final View v) {
        final Object obj = v.getTag(R.id.sssdk_tag_click);
        boolean notLoginClick = false;
        // A Boolean true under the sssdk_tag_click tag lets the click through without login; a
        // missing tag or false keeps the login check.
        if (obj != null && (Boolean) obj) {
            notLoginClick = true;
        }
        if (!LorlaTor.isLogin() && !notLoginClick) {
            long currentTime = SystemClock.elapsedRealtime();
            // Drops a second logged-out click within 300 ms of the last one that started login.
            // elapsedRealtime keeps the gap unaffected by wall-clock changes.
            if (Math.abs(currentTime - clickTime) < 300) {
                return;
            }
            clickTime = currentTime;
            LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                @Override
                public void loginCompleted(Context context) {
                    if (mListener != null) {
                        if (isCallback) {
                            mListener.onClick(v);
                        }
                    }
                }

                @Override
                public void loginFailed(Context context) {

                }
            });
        } else {
            // When logged in, or when the view is tagged to skip login, the click passes straight
            // through.
            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    }
}
