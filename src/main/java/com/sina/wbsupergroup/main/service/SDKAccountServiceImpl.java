package com.sina.wbsupergroup.main.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.wbsupergroup.expose.service.SDKAccountService;
import com.sina.weibo.wcfc.utils.Utils;

/**
 * Account service that hands a custom token to SDKServiceActivity, which exchanges it for a login.
 */
public class SDKAccountServiceImpl implements SDKAccountService {

    @Override
    public void authenCustomToken(String token) {
        authenCustomToken(Utils.getContext(), token);
    }

    @Override
    public void authenCustomToken(Context context, String token) {
        // A null or empty token launches nothing.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SDKServiceActivity.EXTRA_KEY_TOKEN, token);
        intent.setClass(Utils.getContext(), SDKServiceActivity.class);
        Utils.appendIntentPkgName(intent);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
