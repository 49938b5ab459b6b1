/*
 * Contract for supplying a device ID, which is an empty string when it cannot be obtained.
 */
package com.sina.weibo.sdk;

public interface IDeviceId {
	
	/**
	 * 获取设备ID，当获取失败的时候返回空字符串
	 */
	public String getDeviceId();

}
