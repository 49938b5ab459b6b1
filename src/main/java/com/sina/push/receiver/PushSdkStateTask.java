/*
 * A Runnable queued by PushSDKReceiver that, off the broadcast thread, sets the log tag suffix to
 * the app id, initialises PushLog and logs the received action.
 */
package com.sina.push.receiver;

import android.content.Context;

import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;

class PushSdkStateTask implements Runnable {
	
	final String state ;
	final Context context ;
	
	PushSdkStateTask(PushSDKReceiver pushSDKReceiver, Context context, 
			String state) {
		super();
		this.context = context ;
		this.state = state ;
	}

	@Override
	public void run() {
		PushLog.setTagSuffix(PreferenceUtil.getInstance(context).getAppId());
		PushLog.init(context);
		PushLog.debug("PushSDKReceiver:"+state);
	}
}
