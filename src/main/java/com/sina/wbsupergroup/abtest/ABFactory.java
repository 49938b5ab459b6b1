/*
 * Hands out one ABEngine per user id, creating it on first request and caching it in a concurrent
 * map for reuse. Engines are built with the context stored by init, or with the context from Utils
 * if init has not stored one yet.
 */
package com.sina.wbsupergroup.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.sina.wbsupergroup.abtest.core.ABEngineImplNew;
import com.sina.wbsupergroup.abtest.interfaces.ABEngine;
import com.sina.weibo.wcfc.utils.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ABFactory {

    private static Map<String, ABEngine> abEngines = new ConcurrentHashMap<>();
    private static volatile Context context = null;

    public static ABEngine getABEngine(String uid) {

        if (TextUtils.isEmpty(uid))
            return null;

        ABEngine engine = abEngines.get(uid);
        if (engine == null) {
            // The second lookup under the lock keeps two threads from both creating an engine for
            // the same uid.
            synchronized (abEngines) {
                engine = abEngines.get(uid);
                if (engine == null) {
                    engine = new ABEngineImplNew(uid, context == null ? Utils.getContext() : context);
                    abEngines.put(uid, engine);
                }
            }
        }
        return engine;
    }

    public static synchronized void init(Context con) {
        // Once a non-null context is stored, later calls are ignored; engines created earlier keep
        // the context they were built with.
        if (context != null)
            return;
        context = con;
    }
}
