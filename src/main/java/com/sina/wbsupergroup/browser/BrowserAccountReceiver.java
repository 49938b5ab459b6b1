/*
 * Turns account-switch broadcasts into the browser's own login-done or login-cancelled actions and
 * resends them through Utils.sendAppInsideBroadcast. Each resent intent carries only the new
 * action and no extras from the incoming one. Any other action, including WEIBO_NO_USER, sends
 * nothing.
 */
package com.sina.wbsupergroup.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.utils.Constants;

public class BrowserAccountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.WEIBO_SWITCH_USER_DONE.equals(action)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(BrowserConstants.ACTION_USER_LOGIN_DONE);
            Utils.sendAppInsideBroadcast(context, sendIntent);
        } else if (Constants.WEIBO_SWITCH_USER_CANCELLED.equals(action)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(BrowserConstants.ACTION_USER_LOGIN_CANCELLED);
            Utils.sendAppInsideBroadcast(context, sendIntent);
        } else if (Constants.WEIBO_NO_USER.equals(action)) {

        }
    }
}
