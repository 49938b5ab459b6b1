/*
 * Turns the host app's background and foreground broadcasts into calls on
 * ServiceScheduler.onForegroundChanged, passing true for the background action and false for the
 * foreground action.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.service.ServiceScheduler;
import com.sina.push.utils.PushLog;

public class BackorForgroundReceiver extends BroadcastReceiver{
	
	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null action returns before equals is called; any other action is ignored.
		if(intent.getAction() != null){
			if(action.equals("com.sina.weibo.action.BACK_TO_BACKGROUND")){
				PushLog.info("微博切后台，记录状态");
				ServiceScheduler.onForegroundChanged(context, true);
			}else if(action.equals("com.sina.weibo.action.BACK_TO_FORGROUND")){
				PushLog.info("微博切前台，记录状态");
				ServiceScheduler.onForegroundChanged(context, false);
			}
		}
	}


}
