/*
 * Extends com.base.util.CommonUtil with short forwarders to process, network and carrier helpers,
 * and reads single values from properties files in the app's assets.
 */
package custom.android.util;

import android.content.Context;

import com.base.util.DeviceInfo2;
import com.base.util.ProcessUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Common helpers of the custom.android code (on top of com.base.util.CommonUtil).
 */
public class CommonUtil extends com.base.util.CommonUtil {

    public static boolean isAppOnForeground(Context context) {
        return ProcessUtil.isAppOnForeground(context);
    }

    public static int getConnectionType(Context context) {
        return NetworkUtil.getConnectionType(context);
    }

    public static String getLocalIpAddress() {
        return NetworkUtil.getLocalIpAddress();
    }

    public static String getProvidersName(Context context) {
        return DeviceInfo2.getCarrierName(context);
    }

    public static void addShorCut(Context context, String className) {
        // createShortcut is inherited from com.base.util.CommonUtil.
        createShortcut(context, className);
    }

    /** A value of a properties file of the app's assets; null when the file or key is missing. */
    public static String getProperties(Context context, String fileName, String key) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            // Properties.load on a stream reads ISO 8859-1, so other characters in the file must
            // be written as Unicode escapes.
            properties.load(in);
            return properties.getProperty(key);
        } catch (IOException e) {
            // Only a missing or unreadable file lands here; a missing key already yields null from
            // getProperty.
            return null;
        } finally {
            if (in != null) {
                // The stream is closed on every path, and a failure to close is ignored so it
                // cannot replace the result.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
