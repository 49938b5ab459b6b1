/*
 * Maps charger connect and disconnect broadcasts onto ServiceScheduler.setKeepAlive: true while
 * power is connected, false once it is removed.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.service.ServiceScheduler;
import com.sina.push.utils.PushLog;

public class BatteryStateReceiver extends BroadcastReceiver{
	
	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null action falls through with no effect, so action.equals below never sees null.
		if(intent.getAction() != null){
			if(action.equals("android.intent.action.ACTION_POWER_CONNECTED")){
				PushLog.info("电源连接，记录状态");
				ServiceScheduler.setKeepAlive(context,true );
			}else if(action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")){
				PushLog.info("电源断开，记录状态");
				ServiceScheduler.setKeepAlive(context,false );
			}
		}
	}


}
