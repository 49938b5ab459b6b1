/*
 * Base service that acts as a WeiboContext, taking application objects from the AppCore singleton
 * and statistics from StatisticsHelper. Each onStartCommand stores the statistics info carried by
 * the start intent, and getLastStatisticsInfo returns it. onPreNavigation passes the service's
 * full statistics to the next component's bundle. The service has no activity and no session log,
 * so both getters return null.
 */
package com.sina.weibo.wcff.base;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.log.SessionLog;
import com.sina.weibo.wcff.statistics.StatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StatisticsHelper;

public abstract class BaseService extends Service implements WeiboContext {

    private StackStatisticsInfo mLastStatisticsInfo;

    @Override
    public AppContext getAppContext() {
        return AppCore.getInstance().getAppContext();
    }

    @Override
    public AppCore getAppCore() {
        return AppCore.getInstance();
    }

    @Override
    public StackStatisticsInfo getFullStatisticsInfo() {
        return StatisticsHelper.createFullStatisticsInfo(this);
    }

    @Override
    public StackStatisticsInfo getLastStatisticsInfo() {
        // Null until the first onStartCommand, then replaced on each later start, so it always
        // holds the info from the latest start intent.
        return mLastStatisticsInfo;
    }

    @Override
    public SessionLog getSessionLog() {
        return null;
    }

    @Override
    public StatisticsInfo getStatisticsInfo() {
        return StatisticsHelper.createSessionStatisticsInfo(this);
    }

    @Override
    public Application getSysApplication() {
        return getApplication();
    }

    @Override
    public Context getSysApplicationContext() {
        return getApplicationContext();
    }

    @Override
    public void onPreNavigation(Bundle bundle) {
        StatisticsHelper.putLastStatisticsInfo(bundle, getFullStatisticsInfo());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStatisticsInfo = StatisticsHelper.getLastStatisticsInfo(intent);
        // The parent's return value is passed through, so restart behavior is Service's default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public Context getSourceContext() {
        return this;
    }

    @Override
    public Context getSysContext() {
        return this;
    }
}
