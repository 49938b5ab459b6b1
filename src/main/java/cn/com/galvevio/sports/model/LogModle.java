/*
 * Keeps one lazily created logging helper around LogManager. It sets the database name, app key,
 * from and wm values, and turns off automatic upload. On creation it marks the app as foreground
 * and sends a DAU request. onStop and onResume track when the app leaves and returns to the
 * foreground. Event methods forward ids and key/value attributes to the log manager.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;

import cn.com.galvevio.locallog.manager.LogManager;
import cn.com.galvevio.locallog.manager.LogParams;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.CommonUtil;

public class LogModle {
	private static LogModle mModle;
	private LogManager mLogManager;
	private LogParams mParams;
	/**
	 * Starts true because the constructor already brings logging to the foreground.
	 */
	private boolean isApplication = true;

	private LogModle(Context context) {
		mParams = new LogParams(context);
		mParams.setDbName("SinaSportsLog.db");
		mParams.setAppkey("YOUR_APP_KEY");
		mParams.setFrom(SportsUtil.getFrom(context));
		mParams.setWm(SportsUtil.getCHWM(context));
		mParams.setUploadLogDataAuto(false);
		mLogManager = LogManager.createInstance(mParams);
		mLogManager.bringToForeground(true);
		commitDAULogData(context);
	}

	/**
	 * Double-checked creation: only the first caller's context configures the instance, and later
	 * contexts are ignored.
	 */
	public static LogModle getInstance(Context context){
		if(mModle == null){
			synchronized (LogModle.class) {
				if (mModle == null) {
					mModle = new LogModle(context);
				}
			}
		}
		return mModle;
	}
	
	/**
	 * Acts only after an onStop found the app in the background, so moving between the app's own
	 * screens does not resend DAU.
	 */
	public void onResume(Context context){
		if(!isApplication){
			mLogManager.bringToForeground(true);
			commitDAULogData(context);
			isApplication = true;
		}
	}
	
	public void onStop(Context context){
		// If another of the app's screens is still in front, the app counts as foreground and
		// logging keeps running.
		isApplication = CommonUtil.isAppOnForeground(context);
		if(!isApplication){
			mLogManager.terminate();
		}
	}
	
	
	public void addEvent(String id){
		mLogManager.addEvents(id);
	}
	
	public void addLiveEvent(String matchid, String usetimelen){
		addEvent("live", "matchid", matchid, "usetimelen", usetimelen);
	}
	
	public void addVideoEvent(String vid, String usetimelen){
		addEvent("video", "vid ", vid, "usetimelen", usetimelen);
	}
	
	/**
	 * att is passed through as alternating keys and values, with an empty string as the first
	 * argument.
	 */
	private void addEvent(String id, String...att){
		mLogManager.addEvents("", id, att);
	}
	
	public void commitDAULogData(Context context) {
		// A null context sends nothing. Each call starts its own thread, and the response only
		// goes to the base receive.
		if(context != null){
			new Thread(new ProtocolRunnable(SinaUrl.logDauComment(context), new ProtocolParser() {
				@Override
				public void receive(String data) {
					super.receive(data);
				}
			})).start();
		}
	}
}
