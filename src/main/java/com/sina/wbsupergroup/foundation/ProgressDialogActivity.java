/*
 * Shows a full-screen loading indicator as an activity and closes it on the first of three
 * triggers: a CloseProgressEvent, a login state change, or a 6 second timeout. It listens on the
 * event bus from onCreate until onDestroy. Every close goes through the overridden finish, so it
 * disappears without a transition animation.
 */
package com.sina.wbsupergroup.foundation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;
import app.manager.MainHandler;

import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcff.account.CloseProgressEvent;
import com.sina.weibo.wcff.account.LoginStateChangeEvent;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;

public class ProgressDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProgressDialogUtil.createLoadingLayout(R.string.sg_foundation_loading, this));
        BusSaferUtil.safeRegister(this);
        // close automatically after a timeout
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips finish when an event has already closed the activity, so the triggers
                // cannot finish it twice.
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        }, 6000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusSaferUtil.safeUnRegister(this);
    }

    @Subscribe
    public void handleClose(CloseProgressEvent event){
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Subscribe
    public void loginStateChanged(LoginStateChangeEvent event){
        if (isFinishing()) {
            return;
        }
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
