/*
 * A process-wide registry of SDK objects that hold parts of the plug-in, with at most one per
 * class. install and uninstall run over all of them, so every holder can let go of the plug-in
 * before a reload and take it in again afterwards.
 */
package com.sina.sinavideo.dynamicload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK objects that hold a part of the plug-in, one per class, so that all of them can let go
 * of it before the plug-in is reloaded, and take it in again once it is loaded.
 */
public class DLProxyManager {
    private static final DLProxyManager sInstance = new DLProxyManager();
    private final Map<Class<?>, IDLProxyBase> mProxies = new HashMap<Class<?>, IDLProxyBase>();

    public static DLProxyManager getInstance() {
        return sInstance;
    }

    /**
     * A second proxy for the same class replaces the first, and the first then gets no further
     * install or uninstall calls.
     */
    public synchronized void put(Class<?> clazz, IDLProxyBase proxy) {
        mProxies.put(clazz, proxy);
    }

    public void install() {
        List<IDLProxyBase> proxies;
        synchronized (this) {
            // Copying under the lock and calling out after it lets a proxy's install call put
            // without disturbing this loop. It also keeps other threads from waiting while proxy
            // work runs.
            proxies = new ArrayList<IDLProxyBase>(mProxies.values());
        }
        for (IDLProxyBase proxy : proxies) {
            proxy.install();
        }
    }

    /**
     * Same snapshot pattern as install, so proxies registered during the loop are not reached
     * until the next call.
     */
    public void uninstall() {
        List<IDLProxyBase> proxies;
        synchronized (this) {
            proxies = new ArrayList<IDLProxyBase>(mProxies.values());
        }
        for (IDLProxyBase proxy : proxies) {
            proxy.uninstall();
        }
    }
}
