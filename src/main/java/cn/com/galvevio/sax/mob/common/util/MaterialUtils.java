/*
 * Checks whether an ad's image, H5 or video material is already in the local cache, and picks
 * image URLs for display. Most checks look the material up in a map from SPHelper, keyed by an MD5
 * of the URL. On a hit they write the current date back under that key, so even a query changes
 * cache state. The typed overloads all route into isMaterialExist(Context, String, String), which
 * maps a type string to a code and then dispatches. The AdDataEngine overload asks an
 * AdCacheReadManager from AdCacheManagerFactory instead.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;
import android.view.WindowManager;

import cn.com.galvevio.sax.mob.AdCacheReadManager;
import cn.com.galvevio.sax.mob.AdConfiguration;
import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.factories.AdCacheManagerFactory;

import com.sina.snbaselib.SNTextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MaterialUtils {
    /**
     * 缓存已经匹配 图片素材的匹配;
     * 未匹配时按屏幕高宽比选择图片地址
     */
    public static String getImageMaterialUrl(Context context, boolean is, List<String> keyList, List<String> imageUrls) {
        String url ="";
        if (is) {
            url = Strings.getFirstKey(keyList, imageUrls, "image");
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            int width = wm.getDefaultDisplay().getWidth();
            if (((float) height) / ((float) width) < 2) {
                url = imageUrls.get(0);
            } else {
                if (imageUrls.size() < 2) {
                    url = imageUrls.get(0);
                } else {
                    if (imageUrls.get(1).startsWith("http")) {
                        url = imageUrls.get(1);
                    } else {
                        url = imageUrls.get(0);
                    }
                }
            }
        }
        return url;
    }
    /**
     * 获取将要匹配h5素材是否存在，如果存在返回true,不存在返回false
     */
    public static boolean isH5MaterialExist(Context context, String h5Url) {
        Map<String, ?> h5Map = SPHelper.getAllH5Cache(context);
        // H5 keys carry an "h5_" prefix before the hash, and the URL is hashed as given, without
        // trimming.
        String key = "h5_" + MD5.getMD5(h5Url);
        if (h5Map.containsKey(key)) {
            // A hit refreshes the stored date for this entry.
            SPHelper.updateCacheH5Date(context, key, DateUtils.convertDateToString(new Date()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取将要匹配图片素材是否存在，如果存在返回true,不存在返回false
     */
    public static boolean isImageMaterialExist(Context context, String imageUrl) {
        Map<String, ?> map = SPHelper.getAllImageCache(context);
        // Image keys are the bare MD5 of the URL, with no prefix or suffix.
        String key = MD5.getMD5(imageUrl);
        if (map.containsKey(key)) {
            SPHelper.updateCacheImageDate(context, key, DateUtils.convertDateToString(new Date()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any null engine, context, config or ad info yields false. A top-vision video counts as
     * present before any cache lookup. Otherwise the first matching flag decides which cache is
     * asked, in this order: image, video, H5, splash video.
     */
    public static boolean isMaterialExist(AdDataEngine adDataEngine, SaxAdInfo adInfo, AdConfiguration part) {
        if (adDataEngine == null) return false;
        Context context = adDataEngine.getContext();
        if (context == null || part == null || adInfo == null) return false;

        if (adInfo.isTopVisionVideo()) {
            return true;
        }
        AdCacheReadManager cacheManager = AdCacheManagerFactory.create(context);
        // Without a cache manager, nothing counts as cached.
        if (cacheManager == null) return false;

        if (part.isImage()) {
            return cacheManager.hasImageCache(part.getImageUrl());
        } else if (part.isVideo()) {
            return cacheManager.hasVideoCache(part.getVideoUrl());
        } else if (part.isH5()) {
            return cacheManager.hasH5Cache(part.getH5Url());
        } else if (part.isSplashVideo()) {
            return cacheManager.hasVideoCache(part.getSplashVideoUrl());
        } else {
            return false;
        }
    }
    /**
     * 获取将要匹配视频素材是否存在，如果存在返回true,不存在返回false
     */
    public static boolean isVideoMaterialExist(Context context, String ontherUrl) {

        Map<String, ?> map = SPHelper.getAllVideoCache(context);
        // Video keys hash the URL after trimming and then append ".mp4", so " x " and "x" map to
        // the same entry.
        String key = MD5.getMD5(Strings.trimAllSpace(ontherUrl)) + ".mp4";
        if (map.containsKey(key)) {
            SPHelper.updateCacheVideoDate(context, key, DateUtils.convertDateToString(new Date()));
            return true;

        } else {
            return false;
        }

    }

    /**
     * 是否拥有匹配的素材
     */
    public static boolean isMaterialExist(Context context, String onThe, String type) {
        // An empty type or URL is never treated as cached.
        if (SNTextUtils.isEmpty(type) || SNTextUtils.isEmpty(onThe)) {
            return false;
        }
        boolean hasMaterial = false;

        // Unknown types leave the code at -1, which reaches the default branch and returns false.
        int typeChar = -1;
        switch (type) {
            case "image":
                typeChar = 0;
                break;
            case "mp4":
                typeChar = 2;
                break;
            case "app_splash_mp4":
                typeChar = 4;
                break;
            case "app_splash_h5":
                typeChar = 1;
                break;
            case "topview":
                typeChar = 3;
                break;
        }
        switch (typeChar) {
            case 0:
                hasMaterial = isImageMaterialExist(context, onThe);
                break;
            case 1:
                hasMaterial = isH5MaterialExist(context, onThe);
                break;
            // "mp4", "topview" and "app_splash_mp4" all share the video cache lookup.
            case 2:
            case 3:
            case 4:
                hasMaterial = isVideoMaterialExist(context, onThe);
                break;
            default:
                break;
        }
        return hasMaterial;
    }

    /**
     * 类型为"image"的全部素材地址(按顺序)
     */
    public static List<String> getImageMaterialUrl(List<String> types, List<String> srcs) {
        List<String> urls = new ArrayList<>();
        if (types == null || srcs == null) {
            return urls;
        }
        for (int i = 0; i < types.size() && i < srcs.size(); i++) {
            if ("image".equals(types.get(i)) && !SNTextUtils.isEmpty(srcs.get(i))) {
                urls.add(Strings.trimAllSpace(srcs.get(i)));
            }
        }
        return urls;
    }

    /**
     * top vision视频由宿主缓存, 视为存在; 其他按类型查本地缓存
     */
    public static boolean isMaterialExist(Context context, boolean isTopVision, String type, String material) {
        // The argument order here is type then material, and it is swapped into the (material,
        // type) order of the core check.
        return isTopVision || isMaterialExist(context, material, type);
    }

    public static boolean isMaterialExist(Context context, String adId, String path, String type) {
        // The path is what gets checked; only path and type reach the lookup.
        return isMaterialExist(context, path, type);
    }

    public static boolean isVideoMaterialExist(Context context, String adId, String url) {
        // Only the URL is passed on to the two-argument video check.
        return isVideoMaterialExist(context, url);
    }
}
