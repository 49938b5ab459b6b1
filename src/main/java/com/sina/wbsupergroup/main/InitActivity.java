package com.sina.wbsupergroup.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.router.InitInterceptor;
import com.sina.weibo.wcff.core.AppCore;

/**
 * The init page ("/main/splash", AppCore's init class): once the app has set up AppCore it marks
 * the SDK ready, opens the page that was waiting for it (dest_intent) and answers OK to whoever
 * started it for a result.
 */
public class InitActivity extends AbstractActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCore appCore = AppCore.getInstance();
        if (appCore.isInit()) {
            appCore.setSplash(true);
        }
        boolean ready = AppCore.isSDKInit();
        Intent destIntent = getIntent().getParcelableExtra(InitInterceptor.KEY_DEST_INTENT);
        if (ready && destIntent != null) {
            startActivity(destIntent);
        }
        setResult(ready ? RESULT_OK : RESULT_CANCELED);
        finish();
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
