/*
 * Holds process-wide static SDK state: one network-change receiver registered on the Application,
 * and optionally a log uploader attached to it as a listener. init creates and wires them, destory
 * undoes that work, and the listener helpers require init first.
 */
package com.sina.sinavideo.util;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver;
import com.sina.sinavideo.util.statistics.LogPushManager;

/**
 * PlayerSDK提供的代理静态类，该工具具有应用广播接收和日志上传的能力
 */
public class PlayerSDKProxy {

	/**
	 * The uploader is created only when the host app's package name equals this value.
	 */
	private static final String PACKAGE_NAME = "com.sina.sinavideo";

	private static LogPushManager mPushManager;
	private static NetworkBroadcastReceiver mBroadcastReceiver;
	/**
	 * Remembers exactly the receiver handed to registerReceiver, so destory can unregister it even
	 * after setNetworkBroadcastReceiver has replaced mBroadcastReceiver.
	 */
	private static NetworkBroadcastReceiver mRegisteredReceiver;

	/**
	 * 使用PlayerSDK中的工具时，必须先在Application中调用该方法
	 */
	public static void init(final Application application) {
		// A second init does nothing while a receiver is set. This also covers a receiver supplied
		// through the setter, in which case nothing gets registered.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new NetworkBroadcastReceiver();
			application.registerReceiver(mBroadcastReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			mRegisteredReceiver = mBroadcastReceiver;
			if (PACKAGE_NAME.equals(application.getPackageName())) {
				mPushManager = new LogPushManager(application);
				mBroadcastReceiver.addListener(mPushManager);
			}
		}
	}

	/**
	 * 释放init所创建的对象
	 */
	public static void destory(final Application application) {
		if (mRegisteredReceiver != null) {
			application.unregisterReceiver(mRegisteredReceiver);
			mRegisteredReceiver = null;
		}
		if (mBroadcastReceiver != null) {
			// Detaches whichever push manager is current, including one set through
			// setLogPushManager.
			mBroadcastReceiver.removeListener(mPushManager);
			mBroadcastReceiver = null;
		}
		if (mPushManager != null) {
			mPushManager.destory();
		}
		mPushManager = null;
	}

	/**
	 * 如果您不使用我们预定义的LogPushManager，可以通过该方法来设定自己的日志上传LogPushManager
	 * 
	 * @param pm
	 *            自定义的LogPushManager
	 */
	public static void setLogPushManager(LogPushManager pm) {
		// The manager is only stored here; it is not added as a listener to the receiver.
		mPushManager = pm;
	}

	/**
	 * 如果您不使用我们预定义的NetworkBroadcastReceiver，可以通过该方法来设定自己的网络状态广播接收器
	 */
	public static void setNetworkBroadcastReceiver(NetworkBroadcastReceiver nbr) {
		// The receiver set here is not registered with the Application; destory unregisters only
		// the receiver that init registered.
		mBroadcastReceiver = nbr;
	}

	public static NetworkBroadcastReceiver getNetworkBroadcastReceiver() {
		return mBroadcastReceiver;
	}

	public static LogPushManager getLogPushManager() {
		return mPushManager;
	}

	public static void addListener(NetworkBroadcastReceiver.NetworkNotifyListener listener) {
		// Throws a RuntimeException if neither init nor the setter has provided a receiver.
		if (mBroadcastReceiver == null) {
			throw new RuntimeException(
					"mBroadcastReceiver is null, Please use PlayerSDK.init()!");
		} else {
			mBroadcastReceiver.addListener(listener);
		}
	}

	public static void removeListener(NetworkBroadcastReceiver.NetworkNotifyListener listener) {
		if (mBroadcastReceiver == null) {
			throw new RuntimeException(
					"mBroadcastReceiver is null, Please use PlayerSDK.init()!");
		} else {
			mBroadcastReceiver.removeListener(listener);
		}
	}
}
