/*
 * Wraps a single shared Otto bus so that events are posted on the main thread and registration
 * errors don't propagate to callers.
 */
package com.sina.wbsupergroup.utils;

import android.os.Looper;

import app.manager.MainHandler;
import com.squareup.otto.Bus;

public class BusSaferUtil {
    /**
     * Otto's default Bus enforces the main thread, which is why posts from other threads are
     * handed to MainHandler.
     */
    private static final Bus sBus = new Bus();

    private BusSaferUtil() {
    }

    /**
     * 投递事件:在主线程中直接投递,否则切换到主线程Handler投递
     */
    public static void safePost(final Object event) {
        if(Looper.myLooper() == Looper.getMainLooper()) {//在主线程中调用,线程安全
            sBus.post(event);
        }else {//Handler#post
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sBus.post(event);
                }
            });
        }

    }

    public static void safeRegister(Object object) {
        try {
            sBus.register(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Otto throws when asked to unregister an object that isn't registered; here that exception is
     * dropped silently, whereas safeRegister prints it.
     */
    public static void safeUnRegister(Object object) {
        try {
            sBus.unregister(object);
        } catch (Exception e) {
        }
    }
}
