/*
 * Holds process-wide static state: URLs already read, ids of top ads the user closed, a shared
 * Volley RequestQueue and a screen Bitmap. Null or empty keys are ignored and return false, and
 * repeated adds store duplicates.
 */
package cn.com.galvevio.sports.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.galvevio.sports.request.HttpUtil;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

public class StaticVariable {
	private static List<String> readedList = new ArrayList<String>();
	private static List<String> closedOfTopAD = new ArrayList<String>();

	public static boolean isReaded(String url) {
		return TextUtils.isEmpty(url) ? false : readedList.contains(url);
	}

	public static boolean addReaded(String url) {
		return TextUtils.isEmpty(url) ? false : readedList.add(url);
	}

	public static boolean isClosedOfTopAD(String id) {
		return TextUtils.isEmpty(id) ? false : closedOfTopAD.contains(id);
	}

	public static boolean addClosedOfTopAD(String id) {
		return TextUtils.isEmpty(id) ? false : closedOfTopAD.add(id);
	}

	private static RequestQueue mRequestQueue;
	public static void setRequestQueue(RequestQueue requestQueue) {
		mRequestQueue = requestQueue;
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/**
	 * Clears only the closed-ad ids; the read list is kept.
	 */
	public static void init() {
		closedOfTopAD.clear();

	}

	public static Bitmap screenBitmap;

	/**
	 * Cancels pending requests through HttpUtil before dropping the queue and the bitmap;
	 * readedList and closedOfTopAD are left as they are.
	 */
	public static void clear() {
		HttpUtil.cancelAllRequest();
		mRequestQueue = null;
		screenBitmap = null;
	}

}
