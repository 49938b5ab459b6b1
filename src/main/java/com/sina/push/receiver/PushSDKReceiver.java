/*
 * Listens for connectivity and boot broadcasts. When the host app permits network use, a
 * PushSdkStateTask is queued on the TaskExecutor for logging setup, and a connectivity change also
 * refreshes NetworkStatus. If push is enabled in preferences, the receiver then schedules a
 * service command: 505 with third argument 0 for a connectivity change, or 504 with third argument
 * 2 for boot completion.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.push.executor.TaskExecutor;
import app.push.service.ServiceScheduler;
import com.sina.push.network.NetworkStatus;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;

import java.lang.reflect.Method;

/**
 * Handles connectivity and boot broadcasts and passes them on to the push service.
 */
public class PushSDKReceiver extends BroadcastReceiver {
    
	// Asks the host app by reflection whether network requests are allowed; defaults to true.
	public static boolean  isNetAllowed() {
		boolean res = true;
		try {
			// Reflection lets this run when the class is absent. A missing class or method, a null
			// result or a non-Boolean result all land in the catch and yield true.
			Class<?> clazz = Class.forName("com.sina.weibo.utils.OEMUtils");
			Method m = clazz.getMethod("isAllowNetRequest");
			Object o = m.invoke(null);
			 res = (Boolean) o;
		} catch (Exception e) {
			PushLog.warn("PushSDKReceiver err:" + e.getMessage());
			res = true;
		} 
		PushLog.info(" PushSDKReceiver.isAllowNetRequest="+res);
		return res;
	}
	@Override
    public void onReceive(final Context context, final Intent intent) {
		// When the host app forbids network requests, the broadcast is dropped entirely, including
		// the logging task.
		if(!isNetAllowed())	{
			return ;
		} 
        final String state = intent.getAction(); 
		// The task is queued before the action is checked, so it runs even for a null action.
		TaskExecutor.getInstance().execute(new PushSdkStateTask(this, context, state));
        if (state != null) {
            // The network state changed.
            if (state.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            	PushLog.info("CONNECTIVITY_ACTION"+NetworkStatus.detectNetworkType(context));
            	// The network status is refreshed whether or not the push service is enabled.
            	NetworkStatus.refreshNetStatus(context);
            }
            PreferenceUtil prefs = PreferenceUtil.getInstance(context);
            // The scheduling below depends on this preference; with push disabled, only logging
            // and the status refresh happen.
            boolean isBootable = prefs.isPushServiceEnabled();
            PushLog.debug("isBootable:" + isBootable);
            if (isBootable) {
                if (state.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                	PushLog.info("NetWork Changed.");
                	PushLog.debug("debug NetWork Changed");

                	ServiceScheduler.postDelayedCommand(context, 505,0);
                } else if (state.equals(Intent.ACTION_BOOT_COMPLETED)) {
                	PushLog.debug("Boot Completed.");
                	ServiceScheduler.postDelayedCommand(context, 504,2);
                }
            }
        }
    } 
}
