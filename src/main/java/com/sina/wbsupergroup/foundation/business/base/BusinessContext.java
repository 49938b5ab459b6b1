/*
 * Wraps a WeiboContext and delegates most calls to it, adding an optional Fragment and a
 * per-instance ServiceManager created lazily. getFullStatisticsInfo and getStatisticsInfo pass
 * this wrapper to StatisticsHelper rather than the wrapped context, while getLastStatisticsInfo
 * delegates. onPreNavigation stores the full statistics info into the navigation arguments.
 */
package com.sina.wbsupergroup.foundation.business.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.foundation.business.impls.ServiceManager;
import com.sina.wbsupergroup.foundation.business.interfaces.IServiceManager;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.log.SessionLog;
import com.sina.weibo.wcff.statistics.StatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StatisticsHelper;

public class BusinessContext implements IBusinessContext {
    private WeiboContext mWeiboContext;
    private IServiceManager mServiceManager;
    /**
     * Null until setFragment is called; the wrapper only stores it and never reads it itself.
     */
    private Fragment fragment;
    public BusinessContext(@NonNull WeiboContext context) {
        mWeiboContext = context;
    }

    @Override
    public Activity getActivity() {
        return mWeiboContext.getActivity();
    }

    @Override
    public AppContext getAppContext() {
        return mWeiboContext.getAppContext();
    }

    @Override
    public AppCore getAppCore() {
        return mWeiboContext.getAppCore();
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public StackStatisticsInfo getFullStatisticsInfo() {
        // Built from this wrapper, so StatisticsHelper sees the wrapper's own overrides rather
        // than the wrapped context's.
        return StatisticsHelper.createFullStatisticsInfo(this);
    }

    @Override
    public StackStatisticsInfo getLastStatisticsInfo() {
        return mWeiboContext.getLastStatisticsInfo();
    }

    @Override
    public IServiceManager getServiceManager() {
        // Created on the first call and reused afterward, so services registered through it live
        // as long as this wrapper.
        if (mServiceManager == null) {
            mServiceManager = new ServiceManager();
        }
        return mServiceManager;
    }

    @Override
    public SessionLog getSessionLog() {
        return mWeiboContext.getSessionLog();
    }

    @Override
    public Context getSourceContext() {
        // Returns the same system context as getSysContext.
        return mWeiboContext.getSysContext();
    }

    @Override
    public StatisticsInfo getStatisticsInfo() {
        return StatisticsHelper.createSessionStatisticsInfo(this);
    }

    @Override
    public Application getSysApplication() {
        return mWeiboContext.getSysApplication();
    }

    @Override
    public Context getSysApplicationContext() {
        return mWeiboContext.getSysApplicationContext();
    }

    @Override
    public Context getSysContext() {
        return mWeiboContext.getSysContext();
    }

    public WeiboContext getWeiboContext() {
        return mWeiboContext;
    }

    @Override
    public void onPreNavigation(Bundle args) {
        // Writes the current full statistics into args so the next page can read it back as its
        // last statistics info.
        StatisticsHelper.putLastStatisticsInfo(args, getFullStatisticsInfo());
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
