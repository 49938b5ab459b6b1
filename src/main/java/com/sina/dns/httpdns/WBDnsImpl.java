/*
 * Java front for a native DNS resolver. init passes the application context to the network, device
 * and local-store helpers and runs the bootstrap. It can register a network listener, then builds
 * a native configuration and adapter and keeps the adapter handle. Each lookup and maintenance
 * method checks the static initialized flag first. Before init succeeds they log an error and
 * return null or do nothing; afterwards they pass adapterHandle to the matching native call. The
 * listener routes network changes into clearCache and reDetectIpv6, so init must finish before
 * anything else is called.
 */
package com.sina.dns.httpdns;

import android.content.Context;
import android.util.Log;

import com.sina.dns.httpdns.bootstrap.Bootstrap;
import com.sina.dns.httpdns.device.WBDnsDeviceInfo;
import com.sina.dns.httpdns.entity.DnsEntity;
import com.sina.dns.httpdns.localstore.WBDnsLocalStore;
import com.sina.dns.httpdns.net.NetChangeCallback;
import com.sina.dns.httpdns.net.NetworkStateMonitor;
import com.sina.dns.httpdns.net.WBDnsNetInfo;

import java.util.Map;

public class WBDnsImpl extends WBDns {
    /**
     * Static and volatile, so the flag is shared by every instance. It is written last in init,
     * after adapterHandle, so a thread that sees true also sees the handle stored by that init.
     */
    private static volatile boolean initialized = false;

    /**
     * Native adapter handle; 0 means none exists, and init throws rather than keep a 0 handle.
     */
    private long adapterHandle = 0;

    /**
     * Copied from the configuration in init and decides whether network changes are listened for.
     */
    private boolean netListenerEnabled = true;


    private static void logNotInitialized() {
        Log.e("httpdns", "waiting for httpdns initialize");
    }

    @Override
    public void init(Context context) {
        // Builds a default configuration from the context and delegates to the two-argument init.
        WBDnsConfiguration configuration = new WBDnsConfiguration.Builder(context).build();
        init(context, configuration);
    }

    @Override
    public void init(Context context, WBDnsConfiguration configuration) {
        Context context1;
        // Uses the application context when a context is given; a null context is passed on as
        // null to every helper.
        if (context != null) {
            context1 = context.getApplicationContext();
        } else {
            context1 = context;
        }
        netListenerEnabled = configuration.netListenerEnabled;
        // The static helpers get the context and callback first, because their getters read those
        // fields.
        WBDnsNetInfo.setContext(context1);
        WBDnsDeviceInfo.setup(context1, configuration.extInfoObtainerCallback);
        WBDnsLocalStore.init(context1);
        Bootstrap.init();
        if (netListenerEnabled) {
            // The listener forwards changes to reDetectIpv6 and clearCache, which only log and
            // return until initialized becomes true.
            NetworkStateMonitor.register(context1, new NetChangeListener());
        }
        // Every configuration field is passed by position, so this argument order must match the
        // native declaration below.
        long configHandle = nativeCreateWBDnsConfiguration(configuration.appId,
                configuration.ip,
                configuration.serverIp,
                configuration.path,
                configuration.schema,
                configuration.schemaFallback,
                configuration.cacheDisabled,
                configuration.useHttp,
                configuration.useHttpFallback,
                configuration.collectHttpDns,
                configuration.collectSniffer,
                configuration.collectAlldns,
                configuration.ipsSelection,
                configuration.serverTrust);

        adapterHandle = nativeCreateWBDnsAdapter(configHandle);

        // A zero handle aborts init with an exception and leaves initialized false, so later calls
        // keep logging and returning early.
        if (adapterHandle == 0) {
            throw new NullPointerException("Context Adapter creation failed.");
        }
        // Set only after a nonzero adapter handle is stored, so no native call ever receives a
        // handle from a failed init.
        initialized = true;
    }

    @Override
    void clearCache() {
        if (!initialized) {
            logNotInitialized();
            return;
        }

        nativeClearCache(adapterHandle);
    }

    @Override
    public String[] getIpsByDomain(String domain) {
        if (!initialized) {
            logNotInitialized();
            // Before init this returns null rather than an empty array, so callers must check for
            // null; the other lookups below do the same.
            return null;
        }

        return nativeGetIpsByDomain(adapterHandle, domain);
    }

    @Override
    public DnsEntity getIpsDetailByDomain(String domain) {
        if (!initialized) {
            logNotInitialized();
            return null;
        }

        return nativeGetIpsDetailByDomain(adapterHandle, domain);
    }

    @Override
    public Map<String, String> getIpsWithSourceByDomain(String domain) {
        if (!initialized) {
            logNotInitialized();
            return null;
        }

        return nativeGetIpsWithSourceByDomain(adapterHandle, domain);
    }

    @Override
    public void preload(String[] domains) {
        if (!initialized) {
            logNotInitialized();
            return;
        }

        nativePreload(adapterHandle, domains);
    }

    @Override
    void reDetectIpv6() {
        if (!initialized) {
            logNotInitialized();
            return;
        }

        nativeDetectIpv6(adapterHandle);
    }

    /**
     * Static natives receive only the handle, while instance natives also receive this object.
     */
    private static native void nativeDetectIpv6(long handle);
    private static native long nativeCreateWBDnsAdapter(long configHandle);
    private static native void nativeClearCache(long handle);
    private native void nativePreload(long handle, String[] domains);
    private native String[] nativeGetIpsByDomain(long handle, String domain);
    private native DnsEntity nativeGetIpsDetailByDomain(long handle, String domain);
    private native Map<String, String> nativeGetIpsWithSourceByDomain(long handle, String domain);
    private static native long nativeCreateWBDnsConfiguration(String appId,
                                                              String ip,
                                                              String serverIp,
                                                              String path,
                                                              String schema,
                                                              String schemaFallback,
                                                              boolean cacheDisabled,
                                                              boolean useHttp,
                                                              boolean useHttpFallback,
                                                              boolean collectHttpDns,
                                                              boolean collectSniffer,
                                                              boolean collectAlldns,
                                                              boolean ipsSelection,
                                                              boolean serverTrust
    );
    /**
     * Inner class, so each callback runs the enclosing instance's methods against that instance's
     * adapterHandle.
     */
    private class NetChangeListener implements NetChangeCallback {
        @Override
        public void onReDetectIpv6() {
            reDetectIpv6();
        }

        @Override
        public void onClearCache() {
            clearCache();
        }
    }
}
