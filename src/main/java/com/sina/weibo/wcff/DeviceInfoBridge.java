/*
 * Reads device identifiers behind a guard. Each getter returns a value only after the
 * privacy-policy check in ExternalManagerHub passes, and uses Utils.getContext() when given a null
 * context. Each getter also catches any Throwable, so callers get the default value instead of an
 * exception.
 */
package com.sina.weibo.wcff;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.manager.ExternalManagerHub;

import com.sina.weibo.sdk.DeviceIdFactory;
import com.sina.weibo.sdk.DeviceInfo;
import com.sina.weibo.wcfc.utils.Utils;

/**
 * 提供设备信息桥接。仅在允许读取设备信息时才获取，出错时返回默认值。
 */
public class DeviceInfoBridge {

	public static String getDeviceId(Context context) {
		// Unlike the other getters, this one defaults to null rather than the empty string, so
		// callers must handle null.
		String deviceId = null;
		try{
			if (ExternalManagerHub.getInstance().isPrivacyPolicyAgreed()) {
				Context ctx = context == null ? Utils.getContext() : context;
				deviceId = DeviceIdFactory.getInstance(ctx).getDeviceId();
			}
		}catch (Throwable e) {
		}
		return deviceId;
	}

	public static String getWifiMac(Context context) {
		String mac = "";
		try{
			Context ctx = context == null ? Utils.getContext() : context;
			// The MAC is read only if the ACCESS_WIFI_STATE permission is also granted; otherwise
			// the empty string is returned.
			if (ExternalManagerHub.getInstance().isPrivacyPolicyAgreed() && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
				mac = DeviceInfo.getMacAddress(ctx);
			}
		}catch (Throwable e) {
		}
		return mac;
	}

	public static String getImei( Context context) {
		String imei = "";
		try{
			if (ExternalManagerHub.getInstance().isPrivacyPolicyAgreed()) {
				Context ctx = context == null ? Utils.getContext() : context;
				imei = DeviceInfo.getImei(ctx);
			}
		}catch (Throwable e) {
		}
		return imei;
	}

	public static String getImsi( Context context) {
		String imsi = "";
		try{
			if (ExternalManagerHub.getInstance().isPrivacyPolicyAgreed()) {
				Context ctx = context == null ? Utils.getContext() : context;
				imsi = DeviceInfo.getImsi(ctx);
			}
		}catch (Throwable e) {
		}
		return imsi;
	}
}
