/*
 * Reads display sizes, density and system bar heights from DisplayMetrics, WindowManager and
 * framework dimension resources, and sets the appearance of the system bars on an activity's
 * window. Most getters return 0 or "" for a null argument instead of throwing. The later methods
 * add aliases that forward to the main getters, plus window-based variants: getScreenHeight2
 * measures the activity's window area, getScreenRealHeight reads the whole display, and
 * getNavigationBarHeight2 takes the difference. hasNavigationBar combines a framework boolean
 * resource with the qemu.hw.mainkeys system property, read by reflection.
 */
package com.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import base.common.log.Logger;

public class ScreenUtils {

	/**
	 * 获取屏幕像素密度
	 */
	public static float getDensity(Resources resource) {
		if (resource == null) return 0.0f;
		DisplayMetrics displaymetrics = resource.getDisplayMetrics();
		return displaymetrics.density;
	}
	

	/**
	 * 获取竖屏下的屏幕大小
	 */
	public static int getOrientedScreenSize(Context context) {

		if (context == null) return 0;
		int screenSize = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null){
			return screenSize;
		}
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		// Returns the side that is the width in portrait; e.g. a 1080x2340 display gives 1080 in
		// portrait, and still 1080 in landscape, where the metrics read 2340x1080.
		// ORIENTATION_UNDEFINED takes the else branch.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			screenSize = outMetrics.widthPixels;
		} else{
			screenSize = outMetrics.heightPixels;
		}
		return screenSize;
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		if (context == null) return 0;
		int screenHeight = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(outMetrics);
			screenHeight = outMetrics.heightPixels;
		}
		return screenHeight;
	}
	public static int getContentHeight(Context context) {
		// For an activity this is the decor view's current height, which stays 0 until the decor
		// view has been laid out; any other context falls back to getScreenHeight.
		if (context != null&&context instanceof Activity) {
			Activity activity = (Activity ) context;
			if (activity.getWindow() != null&&activity.getWindow().getDecorView() != null) { return activity.getWindow().getDecorView().getHeight(); }
		}
		return getScreenHeight(context);
	}
	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		if (context == null) return 0;
		int screenWidth = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(outMetrics);
			screenWidth = outMetrics.widthPixels;
		}
		return screenWidth;
	}
	
	// 获得手机状态栏的高度
	public static int getStatusBarHeight(Resources resource) {
		if (resource == null) return 0;
		int statusBarHeight = 0;
		// Looks up the framework dimension by name at run time; an identifier of 0 means no such
		// resource exists, and the method returns 0.
		int resourceId = resource.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0){
			statusBarHeight = resource.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		// Returns the configured navigation_bar_height only when hasNavigationBar reports a bar;
		// it does not tell whether the bar is currently shown, which getNavigationBarHeight2
		// measures instead.
		if (hasNavigationBar(context)) {
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("navigation_bar_height", "dimen","android");
			if (resourceId > 0) {
				result = res.getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}
	@TargetApi (Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean hasNavigationBar(Context context) {
		Resources rs = context.getResources();
		// config_showNavigationBar gives the device default; the system property then overrides
		// it, with "1" turning the bar off, "0" turning it on, and any other value or null keeping
		// the default.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id != 0) {
			boolean hasNavigationBar = rs.getBoolean(id);
			String navBarOverride = getSystemProperty();
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
			return hasNavigationBar;
		}
		// Without that resource, a device that has no permanent menu key is taken to have a
		// navigation bar.
		return !ViewConfiguration.get(context).hasPermanentMenuKey();
	}
	/**
	 * 获取屏幕的像素高度
	 */
	public static int getScreenHeightPx(Resources resource) {
		if (resource == null) return 0;
		DisplayMetrics displaymetrics = resource.getDisplayMetrics();
		return displaymetrics.heightPixels;
	}

	/**
	 * 获取屏幕的像素宽度
	 */
	public static int getScreenWidthPx(Resources resource) {
		if (resource == null) return 0;
		DisplayMetrics displaymetrics = resource.getDisplayMetrics();
		return displaymetrics.widthPixels;
	}

	/**
	 * 获取屏幕大小的字符串
	 */
	public static String getScreenSizeString(Resources resource) {
		if (resource == null) return "";
		// The values are stored as floats, so the result reads like "1080.0x2340.0".
		float[] screenSize = {resource.getDisplayMetrics().widthPixels, resource.getDisplayMetrics().heightPixels};
		return screenSize[0] + "x" + screenSize[1];
	}

	/**
	 * 获取系统属性 qemu.hw.mainkeys 的值
	 */
	private static String getSystemProperty() {

		String str = null;
		// Below KITKAT, or if the reflective call throws, null is returned, and hasNavigationBar
		// then keeps the resource default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Class systemPropertiesClass;
			try {
				systemPropertiesClass = Class.forName("android.os.SystemProperties");
				Method m = systemPropertiesClass.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				str = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * 获取屏幕像素的密度
	 */
	public static int getDensityDpi(Resources resource) {
		if (resource == null) return 0;
		DisplayMetrics displaymetrics = resource.getDisplayMetrics();
		return displaymetrics.densityDpi;
	}


	//设置状态栏的颜色
	public static void setStatusBarDark(Activity activity,boolean dark){
		if( activity == null )   return ;
		try {
			Window window = activity.getWindow();
			View decorView = window.getDecorView();

			// dark maps to SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which needs API 23 (M), so a dark
			// request on an older API takes the else branch. The flags are compared as a whole
			// value, so any other flag already set also causes a reset to exactly this pair.
			if(dark&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				if (decorView.getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			}else {
				if (decorView.getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				}
			}
		}catch (Exception e){
			Logger.error("StatusBar_Color: error = " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * From here to setStatusBarColor, each method is an alias that forwards unchanged to one of
	 * the getters or the setter above, with the same null handling.
	 */
	public static int getScreenWidth(Resources resource) {
		return getScreenWidthPx(resource);
	}

	public static int getScreenHeight(Resources resource) {
		return getScreenHeightPx(resource);
	}

	public static float getScreenDensity(Resources resource) {
		return getDensity(resource);
	}

	public static int getScreenDensityDpi(Resources resource) {
		return getDensityDpi(resource);
	}

	public static String getScreenResolution(Resources resource) {
		return getScreenSizeString(resource);
	}

	public static String getResolution(Resources resource) {
		return getScreenSizeString(resource);
	}

	public static int getPortraitcreeenWidth(Context context) {
		return getOrientedScreenSize(context);
	}

	public static void setStatusBarColor(Activity activity, boolean dark) {
		setStatusBarDark(activity, dark);
	}

	/**
	 * Width of the activity's window area, without the system bars.
	 */
	public static int getScreenWidth2(Activity activity) {
		if (activity == null) return 0;
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * Height of the activity's window area, without the system bars.
	 */
	public static int getScreenHeight2(Activity activity) {
		if (activity == null) return 0;
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * Height of the whole display, system bars included.
	 */
	public static int getScreenRealHeight(Context context) {
		if (context == null) return 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) return 0;
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getRealMetrics is available from API 17.
		windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * Height the navigation bar takes from the activity now: the real display height less the
	 * window area; 0 when the bar is hidden.
	 */
	public static int getNavigationBarHeight2(Activity activity) {
		if (activity == null) return 0;
		// E.g. a real height of 2340 and a window height of 2214 give 126; the max with 0 keeps
		// the result from going negative when the window reading is the larger one.
		return Math.max(0, getScreenRealHeight(activity) - getScreenHeight2(activity));
	}

	public static void setNavigationBarBackgroundColor(View view, int color) {
		if (view != null) {
			setNavigationBarBackgroundColor(view.getContext(), color);
		}
	}

	/**
	 * Colours the navigation bar of the activity the context stands for.
	 */
	public static void setNavigationBarBackgroundColor(Context context, int color) {
		// Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until it
		// reaches an Activity or a context that is no wrapper.
		while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
			context = ((android.content.ContextWrapper) context).getBaseContext();
		}
		// setNavigationBarColor needs API 21 (LOLLIPOP); on older versions, or when no activity
		// was found, nothing is changed.
		if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			((Activity) context).getWindow().setNavigationBarColor(color);
		}
	}
}
