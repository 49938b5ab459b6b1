/*
 * Translates screen-on into ServiceScheduler.scheduleNetworkCheck and screen-off into
 * ServiceScheduler.scheduleCheck, ignoring other and null actions.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.service.ServiceScheduler;
import com.sina.push.utils.PushLog;

public class ScreenMonitorReceiver extends BroadcastReceiver{
	
	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(intent.getAction() != null){
			if(action.equals("android.intent.action.SCREEN_ON")){
				PushLog.debug("屏幕点亮，检测长连接是否正常");
				ServiceScheduler.scheduleNetworkCheck(context);
			}else if(action.equals("android.intent.action.SCREEN_OFF")){
				PushLog.info("屏幕关闭，记录状态");
                ServiceScheduler.scheduleCheck(context);
			}
		}
	}
}
