/*
 * Works out which phone maker's push channel applies on this device, and tests per-maker bits in
 * an int mask. detectSysType runs the maker checks in a fixed order and returns the first match,
 * or SYS_TYPE_DEFAULT if none match. The Huawei and Meizu checks read system data by reflection,
 * while the vivo, OPPO and Xiaomi checks go through proxy objects that may be absent. The is...On
 * helpers do only bit arithmetic on a mask the caller supplies.
 */
package com.sina.weibo.unifypushsdk.syschannel.model;

import android.content.Context;

import com.sina.weibo.core.utils.LogUtil;
import com.sina.weibo.unifypushsdk.MiPushProxy;
import com.sina.weibo.unifypushsdk.OppoPushProxy;
import com.sina.weibo.unifypushsdk.VivoPushProxy;
import com.sina.weibo.unifypushsdk.syschannel.mipush.IMiPush;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.Method;

/**
 * 厂商类型
 */
public enum SysType {
	/**
	 * 未指定
	 */
	SYS_TYPE_DEFAULT,
	/**
	 * 小米
	 */
	SYS_TYPE_MIUI,
	/**
	 * 华为
	 */
	SYS_TYPE_HUAWEI,
	/**
	 * 魅族
	 */
	SYS_TYPE_MEIZU,
	/**
	 * vivo
	 */
	SYS_TYPE_VIVO,
	/**
	 * oppo
	 */
	SYS_TYPE_OPPO;

	/**
	 * Single-bit masks with the values 1, 2, 8, 16 and 32, so no constant uses bit value 4.
	 */
	public static final int MIUI_FLAG = (1<<0);
	public static final int HUAWEI_FLAG = (1<<1);
	public static final int MEIZU_FLAG = (1<<3);
	public static final int VIVO_FLAG = (1<<4);
	public static final int OPPO_FLAG = (1<<5);

	public static final String EMOTION_UI_PREFIX = "EmotionUI_";

	private static final String TAG = "SysType";
	
	public final static SysType detectSysType(Context context){
		// A device that matches several checks gets the earliest one, so Huawei wins over vivo,
		// OPPO and Xiaomi; Meizu is not checked here, so this method does not return
		// SYS_TYPE_MEIZU.
		SysType sysType = SysType.SYS_TYPE_DEFAULT;
		if (isEmuiSysChannel(context)) {
			sysType = SysType.SYS_TYPE_HUAWEI;
		} else if(isVivoSysChannel2(context)){
			sysType = SysType.SYS_TYPE_VIVO;
		} else if(isOPPOSysChannel(context)){
			sysType = SysType.SYS_TYPE_OPPO;
		} else if (isMIUISysChannel(context)) {
			sysType = SysType.SYS_TYPE_MIUI;
		}
		return sysType;
	}
	
	/**
	 * 是否是华为推送通道
	 */
	public static boolean isEmuiSysChannel(Context context) {

		boolean isEmui = false;
		int mEmuiApiLevel = 0;

		// If the class is missing, the call fails or the value does not parse as an int, the code
		// enters the catch block and the level stays 0, so the result is false.
		try {
			Class<?> mSystemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method mSystemPropertiesGetMethod = mSystemPropertiesClass.getDeclaredMethod("get", String.class);
			mEmuiApiLevel = Integer.parseInt(
					(String) mSystemPropertiesGetMethod.invoke(mSystemPropertiesClass, "ro.build.hw_emui_api_level"));
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}

		if (mEmuiApiLevel >= 11) {
			isEmui = true;
		}
		
		return isEmui;
	}
	
	/**
	 * 是否是魅族通道
	 */
	public static boolean isMeizuSysChannel(Context context) {
		// isBrandMeizu is static, hence invoke(null); if the class cannot be loaded or the call
		// fails, the exception is logged at debug level and false is returned.
		try {
			Class<?> mSystemPropertiesClass = Class.forName("com.meizu.cloud.pushsdk.util.MzSystemUtils");
			Method mSystemPropertiesGetMethod = mSystemPropertiesClass.getMethod("isBrandMeizu");
			return (Boolean)mSystemPropertiesGetMethod.invoke(null);
		} catch (Exception e) {
			PushLogUtil.d(TAG, e.toString());
		}
		return false;
	}
	
	/**
	 * 是否是小米通道
	 */
	public static boolean isMIUISysChannel(Context context) {
		boolean isMIUISysChannel = false;
		IMiPush pushService = MiPushProxy.getProxy();
		// With no proxy the answer is false rather than an error, and each call logs its result.
		if(pushService != null){
			isMIUISysChannel = pushService.isMIUISysChannel(context);
		}
		LogUtil.d(TAG, "isMIUISysChannel: " + isMIUISysChannel);
		return isMIUISysChannel;
	}

	public static boolean isOPPOSysChannel(Context context) {
		boolean isSysChannel = false;
		if(OppoPushProxy.getProxy() != null){
			isSysChannel = OppoPushProxy.getProxy().isOppoSysChannel(context);
		}
		LogUtil.d(TAG, "isOPPOSysChannel: " + isSysChannel);
		return isSysChannel;
	}

	public static boolean isVivoSysChannel2(Context context) {
		boolean isSysChannel = false;
		if(VivoPushProxy.getProxy() != null){
			isSysChannel = VivoPushProxy.getProxy().isVivoSysChannel(context);
		}
		LogUtil.d(TAG, "isVivoSysChannel: " + isSysChannel);
		return isSysChannel;
	}

	public static boolean isHUAWEIOn(int sysFlag){
		// True exactly when the bit is clear: sysFlag 2 gives false, and 0 or 1 gives true; the
		// four helpers below follow the same pattern with their own bits.
		return (sysFlag & SysType.HUAWEI_FLAG) != HUAWEI_FLAG;
	}
	public static boolean isMEIZUOn(int sysFlag){
		return (sysFlag & SysType.MEIZU_FLAG) != MEIZU_FLAG;
	}
	public static boolean isMIUIOn(int sysFlag){
		return (sysFlag & SysType.MIUI_FLAG) != MIUI_FLAG;
	}

	public static boolean isOPPOOn(int sysFlag){
		return (sysFlag & SysType.OPPO_FLAG) != OPPO_FLAG;
	}
	public static boolean isVIVOOn(int sysFlag){
		return (sysFlag & SysType.VIVO_FLAG) != VIVO_FLAG;
	}
}
