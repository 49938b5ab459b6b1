/*
 * Stores ad click and impression tracking URLs as JSON string sets under the keys "ad_error_click"
 * and "ad_error_impression", stamping each URL with the action time, and later resends them. Each
 * cache method reads the stored set, adds URLs to it and writes the set back. sendErrorExposure
 * reads both sets, hands each non-empty one to the thread pool as an AdExposureThread, then clears
 * its key.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.NetWorkHelper;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.download.AdExposureThread;
import cn.com.galvevio.sax.mob.download.ThreadPool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdErrorExposureUtil {

    /**
     * Null or empty input leaves storage untouched. Because a set is used, a URL that is identical
     * after substitution is stored once; for example, "t=__ACTIONTIME__" with time 1700 becomes
     * "t=1700".
     */
    public static void cacheErrorClick(Context context,final List<String> clickUrl,long currentTime) {
        if ( clickUrl==null||clickUrl.size() == 0) {
            return;
        }
        Set<String> strings = parseSet(SPHelper.getString(context, "ad_error_click"));
        for (String urlStr : clickUrl) {
            String replace = urlStr.replace("__ACTIONTIME__", String.valueOf(currentTime));
            strings.add(replace);
        }
        SPHelper.setString(context,"ad_error_click",new Gson().toJson(strings));
    }
    // 网络不可用时缓存曝光地址，__ACTIONTIME__ 替换为传入的时间
    public static void cacheErrorImpression(Context context,final List<String> urls,long currentTime) {
        if ( urls==null||urls.size() == 0) {
            return;
        }
        Set<String> strings = parseSet(SPHelper.getString(context, "ad_error_impression"));
        for (String urlStr : urls) {
           String replace = urlStr.replace("__ACTIONTIME__", String.valueOf(currentTime));
           strings.add(replace);
        }
        SPHelper.setString(context,"ad_error_impression",new Gson().toJson(strings));
    }

    /**
     * 网络不可用时缓存可见曝光监测地址, 与曝光地址一起在网络恢复后补发
     */
    public static void cacheVisionMonitor(Context context, final List<String> urls, long currentTime) {
        // Vision URLs go into the same impression set, so a URL already cached as an impression is
        // not added twice.
        cacheErrorImpression(context, urls, currentTime);
    }

    /**
     * A null or empty string, or JSON that parses to null, gives a new empty HashSet, so callers
     * can always add to the result.
     */
    private static Set<String> parseSet(String json) {
        Set<String> set = null;
        if (!TextUtils.isEmpty(json)) {
            set = new Gson().fromJson(json, new TypeToken<Set<String>>() {
            }.getType());
        }
        if (set == null) {
            set = new HashSet<>();
        }
        return set;
    }
    public static void sendErrorExposure(Context context,AdDataEngine mAdDataEngine) {
        // Without a network nothing is read or cleared, so cached URLs wait for a later call.
        if (!NetWorkHelper.isNetworkAvailable(context)) {
            return;
        }
        Set<String> exposure = parseSet(SPHelper.getString(context,"ad_error_impression"));
        Set<String> click = parseSet(SPHelper.getString(context,"ad_error_click"));
        if (!exposure.isEmpty()) {
            AdExposureThread adExposureThread = new AdExposureThread(exposure, mAdDataEngine);
            ThreadPool.getInstance().execute(adExposureThread);
            // The key is cleared as soon as the task is submitted, not after it finishes.
            SPHelper.setString(context,"ad_error_impression",null);
        }
        if (!click.isEmpty()) {
            AdExposureThread adExposureThread = new AdExposureThread(click, mAdDataEngine);
            ThreadPool.getInstance().execute(adExposureThread);
            SPHelper.setString(context,"ad_error_click",null);
        }
    }
}
