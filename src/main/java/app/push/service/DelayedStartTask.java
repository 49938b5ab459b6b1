/*
 * Posted by ServiceScheduler to deliver one command code to the push service after a delay. It
 * reads the app id or the service action from preferences when it runs, not when it is posted.
 * With the new adapter on, it broadcasts under the app's permission; otherwise it starts the
 * service through an explicit intent.
 */
package app.push.service;

import android.content.Context;
import android.content.Intent;

import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

class DelayedStartTask implements Runnable {

	final Context context;
	final int command;

	DelayedStartTask(Context context, int command) {
		this.context = context;
		this.command = command;
	}

	@Override
	public void run() {
		// Any exception is printed and swallowed, so it does not reach the Looper of the thread
		// running the handler.
		try {
			boolean newSdkEnabled = NetUtil.isNewPushAdapterEnabled(context);
			String action;
			if (newSdkEnabled) {
				action = "com.sina.new.pushservice.adapter.action." + PreferenceUtil
						.getInstance(context).getAppId();
			} else {
				action = PreferenceUtil.getInstance(context).getServiceAction();
			}
			PushLog.debug("startServiceDelayed" + action);
			// A null or empty action means there is nowhere to send the command, so it is dropped.
			if (action != null && !action.equals("")) {
				Intent intent = new Intent(action);
				intent.putExtra("key.command", command);
				if (newSdkEnabled) {
					context.sendBroadcast(intent, "com.sina.push.sdk.broadcast.permission"
							+ PreferenceUtil.getInstance(context).getAppId());
				} else {
					PushUtils.startServiceSafely(context, PushUtils.getExplicitIntent(context, intent));
				}
				PushLog.info("ServiceUtil启动service");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}
