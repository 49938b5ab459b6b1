/*
 * Supplies the request parameter values for the third-party ad API: names of cached materials,
 * rotation count, install time, screen size and a fixed ad size. The material names are the key
 * sets of the SPHelper caches for the requested types, joined by Strings.listToString.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;

import cn.com.galvevio.sax.mob.common.AdUrlGenerator;
import cn.com.galvevio.sax.mob.common.SPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 第三方广告接口的请求参数
 */
public class ApiParamsUtil {
    /**
     * Sent on every request whatever the real screen size is.
     */
    private static final String AD_SIZE = "720*1280";

    /**
     * 给定类型(mp4、app_splash_h5、topview、image)的已缓存素材名, 以分号分隔
     */
    public static String getCacheMaterialId(Context context, String... types) {
        List<String> ids = new ArrayList<>();
        for (String type : types) {
            Map<String, ?> cache;
            // Unknown types are skipped without error. Names from several types are appended in
            // argument order and duplicates are kept, so "mp4", "image" lists the video cache keys
            // before the image keys.
            switch (type) {
                case "mp4":
                    cache = SPHelper.getAllVideoCache(context);
                    break;
                case "app_splash_h5":
                    cache = SPHelper.getAllH5Cache(context);
                    break;
                case "topview":
                    cache = SPHelper.getAllTopViewCache(context);
                    break;
                case "image":
                    cache = SPHelper.getAllImageCache(context);
                    break;
                default:
                    cache = null;
            }
            if (cache != null) {
                ids.addAll(cache.keySet());
            }
        }
        return Strings.listToString(ids);
    }

    public static int getApiRotateCount(Context context) {
        return new AdUrlGenerator(context).getRotateCount();
    }

    public static long getInstallTime(Context context) {
        return DeviceUtils.getFirstInstallTime(context);
    }

    public static String getScreenSize(Context context) {
        // Width and available height in pixels joined by a comma, for example "1080,2160". The
        // height is heightPixels from the display metrics.
        return DeviceUtils.getScreenWidthPixels(context) + "," + DeviceUtils.getScreenAvailableHeight(context);
    }

    public static String getSize() {
        return AD_SIZE;
    }
}
