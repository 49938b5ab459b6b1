/*
 * Static helpers for the push client, linked by a few shared paths. Storage paths prefer the
 * external cache or files directory when isSdCardMounted reports mounted. The icon cache under
 * getIconCacheDir backs loadBitmapFromDisk, saveBitmapToDisk and loadBitmapWithFallback, which
 * tries disk before HttpHelper.fetchBitmap. Cache file names always come from toSafeFileName
 * applied to the URL. For service control, NetUtil.isNewServiceEnabled picks between
 * SinaPushNewService and SinaPushService in isPushServiceAlive, startServiceSafely and
 * getExplicitIntent. The remaining helpers read the stored app id and manifest metadata, build
 * user-agent and multipart strings, and turn bytes and collections into text.
 */
package com.sina.push.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.datacenter.PushConfig;
import com.sina.push.network.HttpHelper;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;

/**
 * 工具类
 */
public class PushUtils {

    /**
     * 读取字符串
     * @param inputStream
     */
    public static String readStream(InputStream inputStream) throws IOException {
        // Lines are appended with their terminators dropped, so a stream holding "a\nb" yields
        // "ab". Bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer resultBuffer = new StringBuffer();
        try {
            String temp;
            while ((temp = reader.readLine()) != null) {
                resultBuffer.append(temp);
            }
            reader.close();
        } catch (IOException e) {
            throw e;
        }

        return resultBuffer.toString();
    }

    /**
     * Returns the absolute path to the application specific cache directory on
     * the filesystem. The external cache directory is preferred when the SD card
     * is mounted.
     *
     * @param context The context to use
     * @return The cache dir path
     */
    public static String getCacheDirPath(Context context) {
        if (context == null) {
            return "";
        }
        String result = "";

        File cacheDir = null;
        // External cache is tried only when storage reports mounted. getExternalCacheDir can still
        // return null, and then the internal cache dir is used. An empty string results only when
        // both directories are null.
        boolean isExternalMounted = isSdCardMounted();
        if (isExternalMounted) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            result = cacheDir.getAbsolutePath();
        }

        return result;
    }

    /**
     * return something like "zh_cn", "en_us"
     */
    public static String getLocale(Context context) {
        // Locale.toString joins language and country with an underscore, so Chinese in China
        // becomes "zh_cn" after lowercasing. A null context throws NullPointerException here.
        String locale = context.getResources().getConfiguration().locale.toString().toLowerCase();
        // every locale starting with "en" is treated as plain "en"
        if (!TextUtils.isEmpty(locale) && locale.startsWith("en")) {
            locale = "en";
        }

        return locale;
    }

    /**
     * 得到图标cache的文件夹, 缓存路径优先选用外置储存
     *
     * @param context
     * @return
     */
    public static String getIconCacheDir(Context context) {
        if (context == null) {
            return "";
        }

        // When getCacheDirPath yields an empty string, the result is "/sina/mps/icon/" at the
        // filesystem root. Callers' isEmpty checks therefore catch only a null context.
        String dirStr = getCacheDirPath(context) + "/sina/mps/icon/";

        return dirStr;
    }

    /**
     * 获取app基本信息
     *
     * @return String user-agent
     */
    public static String getUserAgent(Context mContext) {

        String version = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (null != packageInfo) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Fields are joined by double underscores. A device with manufacturer M, model X, version
        // name 1.0 and release 9 gives "M X__sinaweibo__1.0__android9". If the package lookup
        // fails the version part is empty; if versionName is null it is written as "null".
        return String.format("%s__%s__%s__%s", Build.MANUFACTURER + " " + Build.MODEL, "sinaweibo", version, "android" + Build.VERSION.RELEASE);
    }

    /**
     * 端口是否在20000--30000之间
     *
     * @return Boolean
     */
    public static boolean isPortInRange(Context mContext) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(mContext);
        if (TextUtils.isEmpty(preferenceUtil.getAppId())) {
            return false;
        } else {
            // The stored app id is parsed as the port number. True covers 20000 through 29999, so
            // 20000 passes and 30000 fails. A non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            int port = Integer.valueOf(preferenceUtil.getAppId());
            if (port > 19999 && port < 30000) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 端口是否为1004
     *
     * @param mContext
     * @return
     */
    public static boolean isPort1004(Context mContext) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(mContext);
        if (TextUtils.isEmpty(preferenceUtil.getAppId())) {
            return false;
        } else {
            // Parsing is the same as in isPortInRange, but only the exact value 1004 matches. An
            // empty id gives false.
            int port = Integer.valueOf(preferenceUtil.getAppId());
            if (port == 1004) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断SinaPushService(or NewService)是否存活
     */
    public static boolean isPushServiceAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list is capped at 1000 entries. A match must run in this package's ":remote" process
        // under the short class name chosen below.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(1000);
        if (serviceInfos == null || serviceInfos.size() == 0) {
            PushLog.notice("SinaPushService is not alive, serviceInfos == null");
            return false;
        }
        boolean result = false;
        boolean isNewServiceEnabled = NetUtil.isNewServiceEnabled(context);
        // Service names are compared as fully qualified strings. They must change together with
        // the service classes' package or names.
        String serviceName = isNewServiceEnabled ? "com.sina.push.service.SinaPushNewService" : "com.sina.push.service.SinaPushService";

        for (int i = 0, size = serviceInfos.size(); i < size; i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceInfos.get(i);
            if ((context.getPackageName() + ":remote").equals(serviceInfo.process) && serviceName.equals(serviceInfo.service.getShortClassName())) {
                String msg;
                // The new service counts as alive as soon as it is listed. The loop stops at the
                // first accepted entry, and entries that match neither test leave result false.
                if (isNewServiceEnabled) {
                    msg = "SinaPushNewService is alive \uff1a" + "activeSince=" + serviceInfo.activeSince + "," + "crashCount=" + serviceInfo.crashCount + ", restarting=" + serviceInfo.restarting + ",started=" + serviceInfo.started;
                    PushLog.info(msg);
                    result = true;
                    break;
                } else if (serviceInfo.started) {
                    // the old service only counts as alive once it has been started
                    msg = "SinaPushService is alive \uff1a" + "activeSince=" + serviceInfo.activeSince + "," + "crashCount=" + serviceInfo.crashCount + ", restarting=" + serviceInfo.restarting + ",started=" + serviceInfo.started;
                    PushLog.info(msg);
                    result = true;
                    break;
                }
            }
        }
        if (!result) {
            PushLog.notice("SinaPushService is not alive, no running SinaPushService ");
        }

        return result;
    }

    /**
     * 暂时关闭日志, 延迟一段时间后重新开启
     *
     * @param context
     */
    public static void startDelayedReset(Context context) {
        // Logging is turned off now, and a background thread turns it back on after
        // PushConfig.heartbeatInterval milliseconds. Overlapping calls each start their own
        // thread, so the first thread to finish re-enables logging for all of them.
        PreferenceUtil.getInstance(context).setLoggable(false);

        new Thread(new DelayedTask(context)).start();
    }

    /**
     * Holds the context used to reach PreferenceUtil once the wait ends.
     */
    static private class DelayedTask implements Runnable {
        private Context context;

        public DelayedTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(PushConfig.heartbeatInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // This runs after a full sleep and after an interrupt alike. An interrupted wait
                // therefore re-enables logging early rather than leaving it off.
                PreferenceUtil.getInstance(context).setLoggable(true);
            }
        }
    }

    /**
     * Reads entries from the meta-data bundle of this app's own application info.
     */
    public static class MetaDataReader {
        public static int getMetaDataInt(Context context, String name) {
            // The metadata is looked up twice, once to test and once to read. A missing key or a
            // failed lookup gives 0. A value that is not an Integer, such as a string, makes the
            // cast throw ClassCastException.
            if (getMetaDataValue(context, name) != null) {
                return (Integer) getMetaDataValue(context, name);
            } else {
                return 0;
            }
        }

        public static Object getMetaDataValue(Context context, String name) {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = null;
            Object value = null;
            try {
                // Any failure, including an unknown package, is printed and yields null. A missing
                // metaData bundle or a missing key also yields null.
                appInfo = context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    value = appInfo.metaData.get(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

    /**
     * 先读disk cache, 读不到再交给HttpHelper获取
     *
     * @param context
     * @param imageUrl
     * @return
     */
    public static Bitmap loadBitmapWithFallback(Context context, String imageUrl) {
        Bitmap bm = null;
        bm = PushUtils.loadBitmapFromDisk(context, imageUrl);
        if (bm == null) {
            bm = HttpHelper.fetchBitmap(context, imageUrl);
        }

        return bm;
    }

    /**
     * 安全地启动服务
     */
    public static void startServiceSafely(Context context, Intent intent) {
        // Start failures are logged and sent through TraceBroadcaster instead of propagating to
        // the caller.
        if (context == null || intent == null) {
            return;
        }
        boolean isNewServiceEnabled = NetUtil.isNewServiceEnabled(context);
        PushLog.info("startServiceSafely, newServiceEnabled = " + isNewServiceEnabled);
        TraceBroadcaster.getInstance(context).sendTraceLog("startServiceSafely, newServiceEnabled = " + isNewServiceEnabled);
        // With the new service enabled, startService runs only when isPushServiceAlive finds no
        // live instance. SinaPushNewService.enqueue is called whether or not that start ran. With
        // the new service disabled, only startService is used.
        if (isNewServiceEnabled) {
            // service未存活时先启动
            if (!PushUtils.isPushServiceAlive(context)) {
                try {
                    context.startService(intent);
                } catch (Exception e) {
                    PushLog.error("start service error", e);
                    TraceBroadcaster.getInstance(context).sendTraceLog("start Service Error:" + e.getMessage());
                }
            }
            SinaPushNewService.enqueue(context, intent);
        } else {
            try {
                context.startService(intent);
            } catch (Exception e) {
                PushLog.error("start Service Error", e);
                TraceBroadcaster.getInstance(context).sendTraceLog("start Service Error:" + e.getMessage());
            }
        }
    }

    /**
     * 构造multipart格式的body, 以结束符结尾
     *
     * @param params
     * @param endToken
     * @return
     */
    public static String buildMultipartBody(Bundle params, String endToken) {
        // Each part is a Content-Disposition header, a blank line, the URL-encoded value, and a
        // boundary line "--" + endToken. Key "a" with value "x y" and token T gives the header for
        // "a", then "x+y", then "\r\n--T\r\n". Output begins directly with the first header, and
        // byte[] entries are skipped.
        if (params == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (String key : params.keySet()) {
            Object parameter = params.get(key);
            if (parameter != null && ((parameter instanceof byte[]))) {
                continue;
            }

            // Bundle.getString returns null for a value that is not a String, such as an Integer.
            // Such a value is therefore sent as an empty string.
            String value = params.getString(key);
            if (value == null) {
                value = "";
            }

            builder.append("Content-Disposition: form-data; name=\"" + URLEncoder.encode(key) + "\"\r\n\r\n" + URLEncoder.encode(value));
            builder.append("\r\n--" + endToken + "\r\n");
        }

        return builder.toString();
    }

    /**
     * Returns the absolute path to the application specific files directory on
     * the filesystem. The external files directory is preferred when the SD card
     * is mounted.
     *
     * @param context The context to use
     * @return The files dir path
     */
    public static String getFilesDirPath(Context context) {
        if (context == null) {
            return "";
        }

        String result = "";

        File file = null;
        // Mirrors getCacheDirPath using the files directories. getExternalFilesDir(null) gives the
        // top-level external files directory.
        boolean isExternalMounted = isSdCardMounted();
        if (isExternalMounted) {
            file = context.getExternalFilesDir(null);
        }
        if (file == null) {
            file = context.getFilesDir();
        }
        if (file != null) {
            result = file.getAbsolutePath();
        }

        return result;
    }

    /**
     * 大端字节序转为int, 最后一个字节为最低位
     */
    public static int bytesToInt(byte[] b) {
        int mask = 0xff;
        int res = 0;
        int l = b.length - 1;
        // For {0x01, 0x02}, l is 1. Index 1 adds 0x02 << 0 = 2, and index 0 adds 0x01 << 8 = 256,
        // for a total of 258. An empty array gives 0. Java masks int shift counts to 5 bits, so a
        // fifth byte from the end shifts by 32, wraps to 0 and is added at the lowest position.
        for (int i = l; i >= 0; --i) {
            res += (b[i] & mask) << (l - i) * 8;
        }

        return res;
    }

    public static void logHexBytes(String tag, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder(tag).append(": ");
        for (byte b : data) {
            // Bytes print unsigned with no zero padding, so 0x0A shows as "a" and 0xFF as "ff".
            builder.append(Integer.toHexString(b & 0xff)).append(" ");
        }
        PushLog.info(builder.toString());
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false. Every call logs
        // its outcome.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            PushLog.info("isSDCardExist = true");
            return true;
        }

        PushLog.info("isSDCardExist = false");
        return false;
    }

    /**
     * 递归求取目录大小
     */
    @SuppressWarnings("unused")
    public static long getDirSize(File dir) {
        // Anything that is not a directory returns -1. Otherwise file lengths are summed, and each
        // nested directory adds its own recursive total.
        if (dir.isDirectory() == false) {
            return -1;
        }

        long size = 0;
        File[] fileList = dir.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getDirSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    public static Bitmap loadBitmapFromDisk(Context context, String imageUrl) {
        Bitmap bitmap = null;
        InputStream is = null;

        try {
            if (TextUtils.isEmpty(imageUrl)) {
                return null;
            }

            final String dirStr = getIconCacheDir(context);
            if (TextUtils.isEmpty(dirStr)) {
                return null;
            }

            // The name comes from toSafeFileName, the same mapping saveBitmapToDisk writes under,
            // so the two must keep using it together. A missing file or undecodable data yields
            // null. The finally block closes any opened stream on every path.
            File file = new File(dirStr, toSafeFileName(imageUrl));
            if (file.exists()) {
                is = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (FileNotFoundException e) {
            // ignore
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return bitmap;
    }

    /**
     * 将filename转化为安全的文件名
     *
     * @param filename
     * @return
     */
    public static String toSafeFileName(String filename) {
        if (filename != null && !"".equals(filename.trim())) {
            // "/" 和 ":" 替换为 "_"
            filename = filename.replace('/', '_').replace(':', '_');
            return filename;
        } else {
            return null;
        }
    }


    public static void saveBitmapToDisk(Context mContext, String url, Bitmap bitmap) throws FileNotFoundException {
        final String dirStr = getIconCacheDir(mContext);
        if (TextUtils.isEmpty(dirStr)) {
            return;
        }
        File directory = new File(dirStr);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(dirStr, toSafeFileName(url));
        FileOutputStream fileOutputStream;

        // A FileNotFoundException from opening the file reaches the caller. The boolean that
        // compress returns is not checked, so an encoding failure goes unreported.
        fileOutputStream = new FileOutputStream(file);
        try {
            // The format depends on whether the lowercased URL contains "png" anywhere, including
            // a query string. Matches are saved as PNG and all others as JPEG at quality 100; PNG
            // ignores the quality value.
            if (url.toLowerCase().contains("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
            }
        }
    }

    public static Bitmap scaleBitmap(Context mContext, Bitmap bitmap) {
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();

        float f1 = 0;
        double d3 = -1;
        double d6 = -1;

        // scale relative to an 480x800 screen with a 350x350 target
        d3 = (double) mContext.getResources().getDisplayMetrics().heightPixels / 800.0 * 350.0 / bmHeight;
        d6 = (double) mContext.getResources().getDisplayMetrics().widthPixels / 480.0 * 350.0 / bmWidth;

        // The factor never exceeds 1, so small bitmaps are not enlarged. When a factor is below 1,
        // the smaller one wins. A 720x1280 screen and a 700x700 bitmap give d3 = 1.6*350/700 = 0.8
        // and d6 = 1.5*350/700 = 0.75. So f1 is 0.75 and the result is about 525x525.
        if (d3 >= 1 && d6 >= 1) {
            f1 = (float) 1.0;
        } else if (d3 >= 1 && d6 < 1) {
            f1 = (float) d6;
        } else if (d3 < 1 && d6 >= 1) {
            f1 = (float) d3;
        } else if (d3 < 1 && d6 < 1) {
            f1 = (float) (d3 > d6 ? d6 : d3);
        }

        Matrix matrix = new Matrix();
        matrix.postScale(f1, f1);

        Bitmap b = null;
        try {
            // If createBitmap throws, the exception is printed and the method returns null, so
            // callers must handle a null result.
            b = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
            PushLog.verbose("bmWidth bmHeight f1 d3 d6 :" + bmWidth + " " + bmHeight + " " + f1 + " " + d3 + " " + d6 + "   " + b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * 数组转为字符串
     *
     * @param arr
     * @return String
     */
    public static String arrayToString(String[] arr) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // {"a","b"} gives "{a,b}", and null or empty input gives "{}". Null elements print as
        // "null".
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                sb.append(arr[i]);
                if (i < arr.length - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 列表转为字符串
     *
     * @param list
     * @return String
     */
    public static String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // Uses the same format as arrayToString, applied to a list.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sb.append("" + list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 给intent添加显式启动,兼容android5.0以上版本
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PushLog.info("getExplicitIntent");
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        // Only the action is copied into the query intent. Categories, data and any component on
        // the original do not narrow the match.
        Intent implicitIntentTmp = new Intent(implicitIntent.getAction());
        List<ResolveInfo> resolveInfos = null;
        try {
            resolveInfos = pm.queryIntentServices(implicitIntentTmp, 0);
        } catch (Throwable t) {
            PushLog.error("Exception when getExplicitIntent", t);
        }
        // With no match, API 21 and above gets a copy addressed to this app's own service class,
        // chosen by isNewServiceEnabled. Older versions fall through and get the original implicit
        // intent back unchanged.
        if (resolveInfos == null || resolveInfos.size() < 1) {
            PushLog.info("resolveInfos == null || resolveInfos.size() < 1");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上只能用显式启动服务
                PushLog.info("SDK_INT >= 21 need Explicit intent to start service");
                Intent explicitIntent = new Intent(implicitIntent);
                explicitIntent.setPackage(context.getPackageName());
                if (NetUtil.isNewServiceEnabled(context)) {
                    explicitIntent.setClass(context, SinaPushNewService.class);
                } else {
                    explicitIntent.setClass(context, SinaPushService.class);
                }
                return explicitIntent;
            }
        } else {
            // prefer a service from this app's own package
            ResolveInfo serviceInfo = resolveInfos.get(0);
            // The loop keeps the last match from this app's package. If none matches, the first
            // resolved service is used, even one from another app.
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.serviceInfo.packageName.equals(context.getPackageName())) {
                    serviceInfo = resolveInfo;
                }
            }
            String packageName = serviceInfo.serviceInfo.packageName;
            PushLog.info("PackageName=" + packageName);
            String className = serviceInfo.serviceInfo.name;
            PushLog.info("ComponentName=" + className);
            ComponentName component = new ComponentName(packageName, className);
            // Create a new intent. Use the old one for extras
            Intent explicitIntent = new Intent(implicitIntent);
            // Set the component to be explicit
            explicitIntent.setComponent(component);
            return explicitIntent;
        }

        return implicitIntent;
    }

    /**
     * 安全的注册receiver, 如果失败, 忽略异常
     */
    public static void registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            // A null scheduler makes onReceive run on the main thread. Any Throwable, including
            // one caused by a null filter, is printed and not rethrown.
            context.registerReceiver(receiver, filter, broadcastPermission, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
