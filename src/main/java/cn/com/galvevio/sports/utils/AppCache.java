/*
 * Keeps process-wide static state: a list of ids marked seen, three id lists picked by a type
 * string, the shared Volley RequestQueue and a default bitmap. Empty or null ids are turned away
 * before any list is touched, and lookups scan ArrayLists one entry at a time. clearAll empties
 * only the id lists, while release drops the queue and bitmap after calling
 * RequestUtils.stopAllRequests.
 */
package cn.com.galvevio.sports.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

public class AppCache {

    private final static List<String> seenIds = new ArrayList<>();

    private final static List<String> newsIds = new ArrayList<>();

    private final static List<String> albumIds = new ArrayList<>();

    private final static List<String> videoIds = new ArrayList<>();

    private static RequestQueue requestQueue;
    public static Bitmap defaultBitmap;

    /**
     * ArrayList.add returns true, so any non-empty id gives true, and a repeated id is added
     * again.
     */
    public static boolean markSeen(String id) {
        return !TextUtils.isEmpty(id) && seenIds.add(id);
    }

    /**
     * Any other string gives null, which addId and containsId turn into false; a null type throws
     * NullPointerException from the string switch.
     */
    private static List<String> listForType(String type) {
        switch (type) {
            case "news":
                return newsIds;
            case "video":
                return videoIds;
            case "album":
                return albumIds;
        }
        return null;
    }

    public static boolean isSeen(String id) {
        return !TextUtils.isEmpty(id) && seenIds.contains(id);
    }

    public static boolean addId(String type, String id) {
        List<String> targetList = listForType(type);
        return !TextUtils.isEmpty(id) && targetList != null && targetList.add(id);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static boolean containsId(String type, String id) {
        List<String> targetList = listForType(type);
        return !TextUtils.isEmpty(id) && targetList != null && targetList.contains(id);
    }

    public static void setRequestQueue(RequestQueue requestQueue) {
        AppCache.requestQueue = requestQueue;
    }

    public static void release() {
        cn.com.galvevio.sports.request.RequestUtils.stopAllRequests();
        requestQueue = null;
        defaultBitmap = null;
    }

    public static void clearAll() {
        seenIds.clear();
        newsIds.clear();
        albumIds.clear();
        videoIds.clear();
    }

}
