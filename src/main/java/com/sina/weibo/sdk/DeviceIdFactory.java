/*
 * Lazily creates and caches one DeviceId for the process, and later calls return it whatever
 * context they pass.
 */
package com.sina.weibo.sdk;

import android.content.Context;

public class DeviceIdFactory {

	private static volatile IDeviceId sInstance = null;
	
	private DeviceIdFactory() {
		
	}

	public static synchronized IDeviceId getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new DeviceId(context);
		}
		
		return sInstance;
	}
	
}
