/*
 * Supplies the device network facts the player needs: a user-agent string, the DHCP DNS servers, a
 * coarse network class and a connection state. DEFAULT reads them from Android system services
 * through the context in the SDK global config, and NetUtils uses it when no provider is
 * configured. DEFAULT's getNetworkClass builds on its own getNetworkState. Its getLocalDNS goes
 * through NetUtils.getNetworkState instead, which may route to a configured provider.
 */
package com.sina.weibo.player.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.utils.VLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface NetworkStateProvider {
    /**
     * Integer states returned by getNetworkState, followed by the strings returned by
     * getNetworkClass.
     */
    int STATE_MOBILE = 1, STATE_WIFI = 2, STATE_UNAVAILABLE = 0;
    String TYPE_2G = "2g";
    String TYPE_3G = "3g";
    String TYPE_4G = "4g";
    String TYPE_MOBILE = "mobile";
    String TYPE_NA = "N/A";
    String TYPE_UNKNOWN = "unknown";
    String TYPE_WIFI = "wifi";

    NetworkStateProvider DEFAULT = new NetworkStateProvider() {

        private NetworkInfo getNetworkInfo() {
            ConnectivityManager manager = (ConnectivityManager) WBPlayerSDK.globalConfig().context()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            try {
                // A missing connectivity service makes manager null, and that NullPointerException
                // is swallowed along with the SecurityException raised when the permission is
                // missing. Either way the result is null, which callers treat as no network.
                networkInfo = manager.getActiveNetworkInfo();
            } catch (NullPointerException | SecurityException ignored) {
            }
            return networkInfo;
        }

        private String intToInetAddress(int ip) {
            byte[] ipByte = {
                    (byte) (ip & 0xFF),
                    (byte) ((ip >> 8) & 0xFF),
                    (byte) ((ip >> 16) & 0xFF),
                    (byte) ((ip >> 24) & 0xFF)
            };
            try {
                return InetAddress.getByAddress(ipByte).getHostAddress();
            } catch (UnknownHostException ignored) {
            }
            return "";
        }

        @Override
        public String generateUA() {
            StringBuilder builder = new StringBuilder();
            // The result reads manufacturer-model__weibo__<version>__android__android<release>.
            // Runs of whitespace in the version name become "_", so "1.2 beta" gives "1.2_beta".
            // Any failure, including a null version name, is logged and writes "unknown" in that
            // slot.
            builder.append(Build.MANUFACTURER).append("-").append(Build.MODEL).append("__")
                    .append("weibo").append("__");
            try {
                Context ctx = WBPlayerSDK.globalConfig().context();
                String appVersionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
                // 将版本号中的空白替换为下划线
                builder.append(appVersionName.replaceAll("\\s+", "_"));
            } catch (Exception e) {
                VLogger.e(NetUtils.class.getSimpleName(), e);
                builder.append("unknown");
            }
            builder.append("__").append("android").append("__android")
                    .append(Build.VERSION.RELEASE);
            return builder.toString();
        }

        @Override
        public String getLocalDNS() {
            String dns = "";
            // Only Wi-Fi yields DNS, as "dns1,dns2"; every other state returns the empty string.
            if (NetUtils.getNetworkState() == NetworkStateProvider.STATE_WIFI) {
                DhcpInfo di = ((WifiManager) WBPlayerSDK.globalConfig().context()
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
                dns = intToInetAddress(di.dns1) + "," + intToInetAddress(di.dns2);
            }
            return dns;
        }

        @Override
        public String getNetworkClass() {
            int state = getNetworkState();
            switch (state) {
                case NetworkStateProvider.STATE_MOBILE:
                    TelephonyManager manager = (TelephonyManager) WBPlayerSDK.globalConfig().context()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Every inner branch returns, so this case never falls through into
                    // STATE_WIFI; telephony types not listed give "unknown".
                    switch (manager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return NetworkStateProvider.TYPE_2G;
                        //3G
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return NetworkStateProvider.TYPE_3G;
                        //4G
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NetworkStateProvider.TYPE_4G;
                        default:
                            return NetworkStateProvider.TYPE_UNKNOWN;
                    }
                case NetworkStateProvider.STATE_WIFI:
                    return NetworkStateProvider.TYPE_WIFI;
                case NetworkStateProvider.STATE_UNAVAILABLE:
                    return NetworkStateProvider.TYPE_NA;
                default:
                    return NetworkStateProvider.TYPE_UNKNOWN;
            }
        }

        @Override
        public int getNetworkState() {
            NetworkInfo info = getNetworkInfo();
            // A network that is active but not available counts as unavailable.
            if (info != null && info.isAvailable()) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        //MOBILE
                        return STATE_MOBILE;
                    case ConnectivityManager.TYPE_WIFI:
                        return STATE_WIFI;
                }
                // Connection types other than mobile and Wi-Fi, such as Ethernet, are reported as
                // STATE_MOBILE.
                return STATE_MOBILE;
            }
            return STATE_UNAVAILABLE;
        }
    };

    String generateUA();

    String getLocalDNS();

    String getNetworkClass();

    int getNetworkState();
}
