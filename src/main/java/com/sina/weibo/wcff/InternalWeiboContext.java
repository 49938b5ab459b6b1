/*
 * Provides a WeiboContext with no Activity behind it by forwarding each context and application
 * accessor to a wrapped AppContext. It is the fallback when no Activity-backed context is
 * available, so getActivity returns null and callers must handle that. As in the Activity variant,
 * the statistics and session-log accessors return null.
 */
package com.sina.weibo.wcff;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.log.SessionLog;
import com.sina.weibo.wcff.statistics.StatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StatisticsHelper;

public class InternalWeiboContext implements WeiboContext {
    private AppContext mAppContext;

    public InternalWeiboContext(AppContext context) {
        mAppContext = context;
    }

    @Override
    public AppContext getAppContext() {
        // Returns the wrapped object's own getAppContext result, not the wrapped object itself.
        return mAppContext.getAppContext();
    }

    @Override
    public AppCore getAppCore() {
        return mAppContext.getAppCore();
    }

    @Override
    public Context getSourceContext() {
        // The source context is the wrapped system context, because there is no Activity to start
        // from.
        return mAppContext.getSysContext();
    }

    @Override
    public Application getSysApplication() {
        return mAppContext.getSysApplication();
    }

    @Override
    public Context getSysApplicationContext() {
        return mAppContext.getSysApplicationContext();
    }

    @Override
    public Context getSysContext() {
        return mAppContext.getSysContext();
    }

    @Override
    public void onPreNavigation(Bundle bundle) {
        StatisticsHelper.putLastStatisticsInfo(bundle, getFullStatisticsInfo());
    }
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public StackStatisticsInfo getFullStatisticsInfo() {
        return null;
    }

    @Override
    public StackStatisticsInfo getLastStatisticsInfo() {
        return null;
    }

    @Override
    public SessionLog getSessionLog() {
        return null;
    }

    @Override
    public StatisticsInfo getStatisticsInfo() {
        return null;
    }

}
