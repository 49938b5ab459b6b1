/*
 * Default device ID provider; getDeviceId always returns an empty string.
 */
package com.sina.weibo.sdk;

import android.content.Context;

/**
 * 设备ID的默认实现，始终返回空字符串
 */
public class DeviceId implements IDeviceId {

	private Context mContext;
	
	protected DeviceId(Context context) {
		this.mContext = context.getApplicationContext();
	}

	@Override
	public String getDeviceId() {
		return "";
	}

}
