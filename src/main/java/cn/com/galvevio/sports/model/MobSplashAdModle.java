package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.app.MobSplashAd;

import custom.android.util.CommonUtil;
import custom.android.util.Config;

/**
 * <p>
 * 功能简介 全局控制 - 启动页时跳转判断
 * </p>
 */

public class MobSplashAdModle {

	private static MobSplashAdModle mModle = null;
	private boolean isApplication = true;//是否时在应用中，是:不用跳转启动页，否:跳转到启动页
	private long homeTime = 0l;//记录离开应用的时间

	public static MobSplashAdModle getInstance(Context context) {
		if (mModle == null) {
			synchronized (LogModel.class) {
				if (mModle == null) {
					mModle = new MobSplashAdModle();
				}
			}
		}
		return mModle;
	}

	private MobSplashAdModle() {
	}

	public void setIsApplication(boolean isApplication) {
		this.isApplication = isApplication;
	}

	public void onResume(Context context) {
		if(!isApplication) {//处于应用后台，跳转到启动页
			homeTime = System.currentTimeMillis() - homeTime;
			isApplication = true;
			Config.e("onResume homeTime: "+ homeTime);
			// The limit is 600000 ms. Leaving at T and returning at T+11 min gives 660000 and a
			// jump. The second check blocks a jump when homeTime was still 0 and the difference
			// equals the whole clock value.
			if(homeTime > 10 * 60 * 1000 && homeTime < System.currentTimeMillis()) {//大于10分钟
				Jump(context);
			}
		}
	}

	public void onStop(Context context) {
		isApplication = CommonUtil.isAppOnForeground(context);
		if(!isApplication) {
			homeTime = System.currentTimeMillis();
			Config.e("onStop homeTime: "+ homeTime);
		}
	}

	private void Jump(Context context) {
		if(context != null) {
			Intent intent = new Intent();
			intent.setClass(context, MobSplashAd.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("key_type", false);
			context.startActivity(intent);
		}
	}

}
