/*
 * Wraps a click listener so that the wrapped click runs only for a logged-in user or for a view
 * tagged as login-exempt. Any other click starts the login flow instead, with clicks less than 300
 * ms apart ignored. Once login completes, the original click is replayed only when
 * forwardAfterLogin is true.
 */
package cn.com.galvevio.sports.utils;

import android.os.SystemClock;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;

public class LoginClickListener implements View.OnClickListener {

    private View.OnClickListener delegate;
    private long lastClickTime = 0;
    /**
     * Controls whether the click is forwarded after a successful login; defaults to false.
     */
    private boolean forwardAfterLogin;

    public LoginClickListener(View.OnClickListener listener) {
        this.delegate = listener;
    }


    @Override
    public void onClick(View v) {
        // A view without the login_exempt tag counts as not exempt; when present, the tag must
        // hold a Boolean for the cast to succeed.
        final boolean loginExempt = (v.getTag(R.id.login_exempt) == null) ? false : (boolean) v.getTag(R.id.login_exempt);
        if (AccountUtils.isLogin() || loginExempt) {
            if (delegate != null) {
                delegate.onClick(v);
            }
        } else {
            //登录拦截 记录事件 判断是否继续代理后续逻辑
            final long time = SystemClock.elapsedRealtime();
            // The debounce applies only on the login path. On the first click lastClickTime is 0,
            // so the click passes. A click at 1000 ms followed by one at 1200 ms gives a
            // difference of 200, which is below 300, so the second click is dropped.
            if (Math.abs(time - lastClickTime) < 300)
                return;
            lastClickTime = time;
            AccountUtils.login(v.getContext(), new LoginListener() {
                @Override
                public void onComplete() {
                    if (delegate != null && forwardAfterLogin) {
                        delegate.onClick(v);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
