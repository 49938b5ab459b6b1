/*
 * Runs the push client as an unbound service. onCreate builds the user-agent string, initializes
 * the push SDK singleton with it and allows pushing. It then starts or disables push according to
 * the stored switcher preference. While ConstantData.CLIENT_ID is still empty, each onStart tries
 * to fill it from the SDK's device id. When that succeeds, it reports the stored remind mode to
 * the server in the background. onDestroy disables the push service again.
 */
package cn.com.galvevio.sports.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.fragment.RemindFragment;
import cn.com.galvevio.sports.task.NoticeReminToServerTask;
import cn.com.galvevio.utils.ConstantData;

import com.sina.push.spns.PushSystemMethod;

public class StartPushService extends Service {
	private PushSystemMethod mMethod;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
		// CLIENT_UA must be set before initialize because it is passed as the user-agent argument;
		// it has four fields joined by double underscores.
		ConstantData.CLIENT_UA = String.format("%s__%s__%s__%s", Build.MANUFACTURER + " " + Build.MODEL, 
				"SinaSports", SportsApp.getVersionName(), SportsApp.getOSVer());
		
		mMethod = PushSystemMethod.getInstance(getApplicationContext());
		mMethod.initialize("YOUR_PUSH_APP_ID", "cn.com.galvevio.sports", ConstantData.CLIENT_UA, "sina.push.action.service.1021", 
				"sina.push.action.msgreceive.1021", "sina_sports", "");
		mMethod.setCanPushFlag(1);
		startMpsPush();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// CLIENT_ID is assigned, and the server notified, only by the first start that finds a
		// device id; if getGdid() is still null the check repeats on the next start.
		if (ConstantData.CLIENT_ID == null
				|| ConstantData.CLIENT_ID.trim().length() == 0) {
			if (mMethod.getGdid() != null) {
				ConstantData.CLIENT_ID = mMethod.getGdid();
				noticeRemindToServer();
			}
		}
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		quitMpsPush();
		super.onDestroy();
	}
	
	public void startMpsPush() {
		// Defaults to true, so push stays on until the user turns the switcher off.
		Boolean checkedRemind = SharedPreferenceData.getBooleanSp(getApplicationContext(), R.string.key_push_switcher_status, true);

		if (checkedRemind) {
			mMethod.setPushServiceEnabled(true);
			mMethod.appStart();
		} else {
			quitMpsPush();
		}
	}

	public void quitMpsPush() {
		// The guard lets quitMpsPush be called even before onCreate has obtained mMethod.
		if (mMethod != null) {
			mMethod.setPushServiceEnabled(false);
		}
	}
	
	private void postGdid(){
	}
	

	private void noticeRemindToServer(){
		int remindMode = SharedPreferenceData.getIntSp(this, R.string.key_remind_status, RemindFragment.RemingStatus.ECommon.ordinal());
		NoticeReminToServerTask remindAsyncTask = new NoticeReminToServerTask();
		remindAsyncTask.execute(new Integer[]{remindMode});
	}
}
