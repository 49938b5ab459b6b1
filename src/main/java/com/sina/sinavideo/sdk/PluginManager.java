/*
 * Loads the plug-in package and records the shared status, caches one static proxy per class
 * attached to that package, and on initPlayer asks DLProxyManager to install every waiting holder.
 * A reload clears the cached proxies, so ones fetched afterwards point at the new package.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;

import com.sina.sinavideo.coreplayer.IVDReadyListener;
import com.sina.sinavideo.dynamicload.DLProxyManager;
import com.sina.sinavideo.dynamicload.DLStaticProxyBase;
import com.sina.sinavideo.dynamicload.internal.DLPluginManager;
import com.sina.sinavideo.dynamicload.internal.DLPluginPackage;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the player plug-in and gives the static proxies that make its objects. initPlayer loads
 * it (again, on a reload) and installs the SDK objects that wait for it.
 */
public class PluginManager {
    /**
     * Set by every constructor as well as by getInstance, so the most recently built PluginManager
     * is the one getInstance returns.
     */
    private static PluginManager sInstance;
    /**
     * Static and shared, so getIsPluginReady reflects the last load made by any instance.
     */
    private static PluginStatus sStatus = PluginStatus.NotReady;

    private final Context mContext;
    private final IVDReadyListener mReadyListener;
    private final Map<Class<?>, DLStaticProxyBase> mProxies = new HashMap<Class<?>, DLStaticProxyBase>();
    private DLPluginPackage mPluginPackage;

    public PluginManager(Context context, IVDReadyListener readyListener) {
        mContext = context;
        mReadyListener = readyListener;
        sInstance = this;
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (sInstance == null) {
            // Created with no ready listener and loaded at once, unlike an instance built
            // directly, which loads only when initPlayer is called.
            sInstance = new PluginManager(context.getApplicationContext(), null);
            sInstance.loadPlugin();
        }
        return sInstance;
    }

    public static PluginStatus getPluginStatus() {
        return sStatus;
    }

    public static boolean getIsPluginReady() {
        return sStatus == PluginStatus.Ready;
    }

    private synchronized void loadPlugin() {
        // Dropping the cached proxies makes getDLStaticProxy build new ones attached to the new
        // package instead of the old one.
        mProxies.clear();
        mPluginPackage = DLPluginManager.getInstance(mContext).getPackage(DLPluginManager.BUNDLED_PLUGIN);
        sStatus = mPluginPackage != null ? PluginStatus.Ready : PluginStatus.NotReady;
    }

    /**
     * Loads the plug-in (again, when reload is set) and installs the SDK objects waiting for it.
     */
    public void initPlayer(boolean reload) {
        // Without reload, a second call reuses the loaded package and only installs again.
        if (reload || mPluginPackage == null) {
            loadPlugin();
        }
        if (getIsPluginReady()) {
            // Every proxy registered with DLProxyManager is installed on each call, including ones
            // that are already installed.
            DLProxyManager.getInstance().install();
        }
    }

    /**
     * The proxy of the given class, attached to the loaded plug-in; null before it is loaded.
     */
    public synchronized <T extends DLStaticProxyBase> T getDLStaticProxy(Class<T> clazz) {
        if (mPluginPackage == null) {
            return null;
        }
        DLStaticProxyBase proxy = mProxies.get(clazz);
        if (proxy == null) {
            try {
                // Needs a public no-argument constructor. If that fails, the error is printed and
                // null is returned; nothing is cached, so the next call tries again.
                proxy = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            proxy.attach(mPluginPackage);
            mProxies.put(clazz, proxy);
        }
        return clazz.cast(proxy);
    }
}
