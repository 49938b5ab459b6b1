/*
 * Measures how long the app stays in the background and reopens the MobSplashAd screen when it
 * returns after more than ten minutes. onStop stamps the time when the app leaves the foreground;
 * onResume turns that stamp into elapsed time and first reloads cached config if none is held.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.app.MobSplashAd;
import cn.com.galvevio.sports.config.ConfigModel;

import custom.android.util.CommonUtil;
import custom.android.util.Config;

public class MobSplashAdModel {

	private static MobSplashAdModel mModel;

	/**
	 * Starts true, so the onResume at first launch does not show the ad.
	 */
	private boolean isAppOnForeground = true;

	private long homeTime = 0;

	private MobSplashAdModel() {
	}

	public static MobSplashAdModel getInstance(Context context) {
		if (mModel == null) {
			synchronized (LogModel.class) {
				if (mModel == null)
					mModel = new MobSplashAdModel();
			}
		}
		return mModel;
	}

	public void onResume(Context context) {
		if (!isAppOnForeground) {
			if(ConfigModel.getInstance().getConfigInfo() == null || ConfigModel.getInstance().getConfigInfo().isEmpty()){
				ConfigModel.getInstance().readCacheData();
			}

			isAppOnForeground = CommonUtil.isAppOnForeground(context);

			// homeTime holds the stop timestamp until here and elapsed milliseconds after: stopped
			// at 1,000,000 and resumed at 1,700,000 gives 700,000, above 600,000, so the ad opens.
			homeTime = System.currentTimeMillis() - homeTime;
				Config.e("onResume homeTime: " + homeTime);
				if (homeTime > 10 * 60 * 1000 && homeTime < System.currentTimeMillis()) {
					Jump(context);
				}
		}
	}

	public void onStop(Context context) {
		isAppOnForeground = CommonUtil.isAppOnForeground(context);
		if (!isAppOnForeground) {
			homeTime = System.currentTimeMillis();
			Config.e("onStop homeTime: " + homeTime);
		}
	}

	private void Jump(Context context) {
		if(context != null)
		{
			Intent intent = new Intent();
			intent.setClass(context, MobSplashAd.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passes false under "key_type" to the ad screen.
			intent.putExtra("key_type",false);
			context.startActivity(intent);
		}
	}

}
