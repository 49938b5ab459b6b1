/*
 * Broadcast receiver base that wraps the platform Context in framework context objects before
 * handing off to subclasses. Each broadcast wraps the given Context in an AppContext, wraps that
 * in a WeiboContext, and calls the abstract onReceive overload with it. Subclasses supply a
 * session log by overriding getSessionLog, which returns null here.
 */
package com.sina.weibo.wcff.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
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

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    public abstract void onReceive(WeiboContext context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        AppContext appContext = new BroadcastReceiveAppContext(context);
        onReceive(new BroadcastReceiveWeiboContext(appContext), intent);
    }

    protected SessionLog getSessionLog() {
        return null;
    }

    /**
     * WeiboContext view for a single broadcast. Most calls go to the wrapped AppContext, there is
     * no previous statistics info and no activity, and onPreNavigation only stores full statistics
     * in the bundle.
     */
    private class BroadcastReceiveWeiboContext implements WeiboContext {
        private AppContext mContext;

        public BroadcastReceiveWeiboContext(AppContext context) {
            mContext = context;
        }

        @Override
        public AppContext getAppContext() {
            // Resolves to the BroadcastReceiveAppContext wrapper itself, since its getAppContext
            // returns this.
            return mContext.getAppContext();
        }

        @Override
        public AppCore getAppCore() {
            return mContext.getAppCore();
        }

        @Override
        public StackStatisticsInfo getFullStatisticsInfo() {
            return StatisticsHelper.createFullStatisticsInfo(this);
        }

        @Override
        public StackStatisticsInfo getLastStatisticsInfo() {
            return null;
        }

        @Override
        public SessionLog getSessionLog() {
            return BaseBroadcastReceiver.this.getSessionLog();
        }

        @Override
        public StatisticsInfo getStatisticsInfo() {
            return StatisticsHelper.createSessionStatisticsInfo(this);
        }

        @Override
        public Application getSysApplication() {
            return mContext.getSysApplication();
        }

        @Override
        public Context getSysApplicationContext() {
            return mContext.getSysApplicationContext();
        }

        @Override
        public Context getSysContext() {
            return mContext.getSysContext();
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
        public Context getSourceContext() {
            return mContext.getSysContext();
        }
    }

    /**
     * AppContext over the receiver's Context. AppCore comes from the singleton, and getAppContext
     * returns this wrapper rather than AppCore's app context.
     */
    private class BroadcastReceiveAppContext implements AppContext {
        private Context mContext;

        public BroadcastReceiveAppContext(Context context) {
            mContext = context;
        }

        @Override
        public AppCore getAppCore() {
            return AppCore.getInstance();
        }

        @Override
        public Application getSysApplication() {
            // Throws on every call, and so does the WeiboContext's getSysApplication, which
            // delegates here. Code running from a receiver must use getSysApplicationContext
            // instead.
            throw new UnsupportedOperationException("unsupported");
        }

        @Override
        public Context getSysApplicationContext() {
            return mContext.getApplicationContext();
        }

        @Override
        public Context getSysContext() {
            return mContext;
        }

        @Override
        public AppContext getAppContext() {
            return this;
        }
    }

}
