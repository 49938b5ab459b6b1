/*
 * Classifies the current network for the framework, either from the system or from the state
 * NetWorkStateListener last saw. It also downloads zip archives through one lazily built
 * OkHttpClient that all downloads share.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.NetWorkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network state of the framework.
 */
public class NetUtils {
    private static OkHttpClient sDownloadClient;

    public enum NetworkState {
        WIFI, MOBILE, NOTHING
    }

    public static NetworkState getNetworkState(Context context) {
        if (!NetWorkUtils.isNetworkConnected(context)) {
            return NetworkState.NOTHING;
        }
        return NetWorkUtils.isWifi(context) ? NetworkState.WIFI : NetworkState.MOBILE;
    }

    public static boolean isNetConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    public static boolean isWifi(Context context) {
        return NetWorkUtils.isWifi(context);
    }

    /**
     * Whether the last state that NetWorkStateListener saw was Wi-Fi; asks the system while it
     * watches nothing.
     */
    public static boolean isCachedWifi(Context context) {
        NetworkState state = NetWorkStateListener.getInstance().getLastState();
        // getLastState() is null while no listener is registered, so the cached state is used only
        // while broadcasts keep it current; otherwise the system is asked.
        return state != null ? state == NetworkState.WIFI : isWifi(context);
    }

    /**
     * Class of the network: 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 0 none or unknown.
     */
    public static int getCacheNetworkClass(Context context) {
        // Wi-Fi is checked before the mobile type is read, so on Wi-Fi the result is 1 whatever
        // getApiNetWorkType() reports.
        if (isCachedWifi(context)) {
            return 1;
        }
        String type = NetWorkUtils.getApiNetWorkType();
        // The constants are on the left, so a null or unrecognised type falls through to 0.
        if (NetWorkUtils.TYPE_2G.equals(type)) {
            return 2;
        } else if (NetWorkUtils.TYPE_3G.equals(type)) {
            return 3;
        } else if (NetWorkUtils.TYPE_4G.equals(type)) {
            return 4;
        }
        return 0;
    }

    /**
     * Downloads the archive to path/id.zip. Returns the file, or null when the download failed.
     */
    public static File downloadZip(String url, String path, String id) {
        File dir = new File(path);
        // If the directory can be neither found nor created, the download ends before any request
        // is sent.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, id + ".zip");
        InputStream in = null;
        FileOutputStream out = null;
        Response response = null;
        try {
            response = getDownloadClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // An error status or an empty body returns before the output stream is opened, so no
            // file is created in that case.
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            in = body.byteStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return target;
        } catch (Exception e) {
            LogUtils.e(e);
            // A failure part-way through leaves a partial file, which is deleted so that callers
            // do not find a truncated archive at the target path.
            target.delete();
            return null;
        } finally {
            IOUtils.closeSilently(in);
            IOUtils.closeSilently(out);
            // The response is closed last, which releases its connection; closeSilently skips any
            // stream that is still null.
            IOUtils.closeSilently(response);
        }
    }

    private static synchronized OkHttpClient getDownloadClient() {
        // Synchronized so that concurrent first downloads share one client instead of each
        // building its own.
        if (sDownloadClient == null) {
            sDownloadClient = new OkHttpClient();
        }
        return sDownloadClient;
    }
}
