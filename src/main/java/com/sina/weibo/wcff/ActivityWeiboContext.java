/*
 * Adapts one Activity to the WeiboContext interface, so code that needs a WeiboContext can be
 * given a plain Activity. The Activity serves as both the source and the system context and
 * supplies the application objects. The app context and core come from the AppCore singleton
 * instead. The statistics and session-log accessors return null, so navigation records whatever
 * getFullStatisticsInfo yields.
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

public class ActivityWeiboContext implements WeiboContext {
    private Activity activity;

    public ActivityWeiboContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public AppContext getAppContext() {
        return AppCore.getInstance().getAppContext();
    }

    @Override
    public AppCore getAppCore() {
        return AppCore.getInstance();
    }

    @Override
    public Context getSourceContext() {
        return activity;
    }

    @Override
    public Application getSysApplication() {
        return activity.getApplication();
    }

    @Override
    public Context getSysApplicationContext() {
        return activity.getApplicationContext();
    }

    @Override
    public Context getSysContext() {
        return activity;
    }

    @Override
    public void onPreNavigation(Bundle bundle) {
        // Stores getFullStatisticsInfo into the outgoing bundle before navigation; in this class
        // that value is null.
        StatisticsHelper.putLastStatisticsInfo(bundle, getFullStatisticsInfo());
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
