/*
 * Process-wide static store of read-item IDs, plus a shared Volley RequestQueue and a screen
 * bitmap. An ID goes either into one untyped list or into one of three lists chosen by type
 * constant. Empty IDs and unknown types make add and check return false. The lists are plain
 * ArrayLists, so duplicates are kept and lookups scan linearly. clear drops only the queue and
 * bitmap, while clearReadRecord empties all four lists.
 */
package com.lorlator.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

public class StaticVariable {

    public static final String NEWS = "news";
    public static final String VIDEO = "video";
    public static final String ALBUM = "album";


    private static final List<String> readedList = new ArrayList<>();

    private static final List<String> articlList = new ArrayList<>();

    private static final List<String> albumlList = new ArrayList<>();

    private static final List<String> videoList = new ArrayList<>();

    public static Bitmap screenBitmap;
    private static RequestQueue mRequestQueue;

    public static boolean addReaded(String type, String id) {
        // For example, addReaded("video", "42") appends to videoList and returns true, while an
        // unknown type such as "live" returns false; a null type throws NullPointerException in
        // the String switch.
        List<String> list = getReadList(type);
        if (!TextUtils.isEmpty(id) && list != null) {
            return list.add(id);
        }
        return false;
    }

    public static boolean addReaded(String id) {
        if (!TextUtils.isEmpty(id)) {
            return readedList.add(id);
        }
        return false;
    }

    public static void clear() {

        mRequestQueue = null;
        screenBitmap = null;
    }

    public static void clearReadRecord() {
        readedList.clear();
        articlList.clear();
        albumlList.clear();
        videoList.clear();
    }

    /**
     * Returns null for any type other than the three constants, which callers treat as "not
     * tracked".
     */
    private static List<String> getReadList(String type) {
        List<String> list = null;
        switch (type) {
            case NEWS:
                list = articlList;
                break;
            case VIDEO:
                list = videoList;
                break;
            case ALBUM:
                list = albumlList;
                break;
        }
        return list;
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public static boolean isReaded(String id) {
        if (!TextUtils.isEmpty(id)) {
            return readedList.contains(id);
        }
        return false;
    }

    public static boolean isReaded(String type, String id) {
        List<String> list = getReadList(type);
        if (!TextUtils.isEmpty(id) && list != null) {
            return list.contains(id);
        }
        return false;
    }

    public static void setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }
}
