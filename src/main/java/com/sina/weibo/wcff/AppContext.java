/*
 * Declares the accessors through which code reaches the app-level context, the AppCore and the
 * Android application, application context and system context without holding an Activity.
 */
package com.sina.weibo.wcff;

import android.app.Application;
import android.content.Context;

import com.sina.weibo.wcff.core.AppCore;

public interface AppContext {

    AppContext getAppContext();

    AppCore getAppCore();

    Application getSysApplication();

    Context getSysApplicationContext();

    Context getSysContext();
}
