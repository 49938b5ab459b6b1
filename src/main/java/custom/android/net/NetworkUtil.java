/*
 * Reports whether a network is up, by delegation, and names the active connection from
 * ConnectivityManager.
 */
package custom.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Network state as the custom.android network code names it: the access point of a mobile
 * connection ("3gnet", "cmwap", ...) or "wifi".
 */
public class NetworkUtil {

    public static boolean isNetWorkAvailable(Context context) {
        return com.base.util.NetworkUtil.isNetWorkAvailable(context);
    }

    /** "wifi", the lower-case access point name of a mobile connection, or "" when none. */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // Wi-Fi is checked first because for Wi-Fi the extra info holds the network name, not
            // an access point.
            return "wifi";
        }
        String apn = info.getExtraInfo();
        // Locale.US keeps the lower-casing the same on every device locale: "CMWAP" gives "cmwap"
        // even in Turkish, where the default would turn "I" into a dotless i.
        return apn == null ? "" : apn.toLowerCase(Locale.US);
    }
}
