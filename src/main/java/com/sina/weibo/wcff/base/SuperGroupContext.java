/*
 * Application-wide AppContext singleton built from the Application passed to init. getInstance
 * returns null until init runs, and each init call replaces the instance. AppCore and its app
 * context come from the AppCore singleton, while the system contexts come from the stored
 * Application.
 */
package com.sina.weibo.wcff.base;

import android.app.Application;
import android.content.Context;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.core.AppCore;

public class SuperGroupContext implements AppContext{

    private Application application;
    private static SuperGroupContext instance;

    private SuperGroupContext(Application application){
        this.application = application;
    }

    public static SuperGroupContext getInstance(){
        return instance;
    }

    public static void init(Application application) {
        instance = new SuperGroupContext(application);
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
    public Application getSysApplication() {
        return application;
    }

    @Override
    public Context getSysApplicationContext() {
        return application.getApplicationContext();
    }

    @Override
    public Context getSysContext() {
        // Returns the Application's base context rather than the Application itself.
        return application.getBaseContext();
    }
}
