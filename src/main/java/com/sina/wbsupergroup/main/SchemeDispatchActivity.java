package com.sina.wbsupergroup.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.router.InitInterceptor;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.core.AppCore;

/**
 * Receives the super-topic links (chaohua:// and the AN-prefixed scheme) from outside and hands
 * them to the router; while the SDK is not ready, the link goes through the init page first.
 */
public class SchemeDispatchActivity extends AbstractActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatch(intent);
        finish();
    }

    private void dispatch(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        Route route = Router.getInstance().build(uri);
        if (!AppCore.isSDKInit()) {
            route.addInterceptor(new InitInterceptor(-1));
        }
        route.navigation(this);
    }

    /**
     * Opens before AppCore is ready too.
     */
    @Override
    protected boolean needInit() {
        return false;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }
}
