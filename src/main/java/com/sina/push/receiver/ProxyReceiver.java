/*
 * Reacts to a proxy-change broadcast by shutting down the current push connection and sending
 * command 607, with the new proxy and the stored proxy-enabled flag, to whichever push service is
 * available.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.PushManager;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

public class ProxyReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		if ("com.sina.push.msg.proxychanged".equals(intent.getAction())) {
			PushLog.info("ProxyReceiver proxyChange");
			PushManager.getInstance(context).shutdownConnection();
			String proxy = intent.getStringExtra("key.command.param");
			// The flag travels as the string "1" or "0" because params is a String array. For
			// example, with the proxy enabled params becomes {proxy, "1"}, and proxy is null if
			// the extra is absent.
			String proxyFlag = PreferenceUtil.getInstance(context).isProxyEnabled() ? "1" : "0";
			String params[] = { proxy, proxyFlag };
			// Forward the proxy change to the push service, by broadcast or by service start
			boolean useNewService = NetUtil.isNewServiceAvailable(context);
			String serviceAction = useNewService ? "com.sina.new.pushservice.adapter.action.1004" : "sina.push.action.service.1004";
			Intent mIntent = new Intent(serviceAction);
			mIntent.putExtra("key.command", 607);
			mIntent.putExtra("key.command.channel", 0);
			mIntent.putExtra("key.command.params", params);
			if (useNewService) {
				// The broadcast reaches only receivers holding the permission formed by appending
				// the app id to the base permission name.
				context.sendBroadcast(mIntent, "com.sina.push.sdk.broadcast.permission" + PreferenceUtil.getInstance(context).getAppId());
			} else {
				// The older service is reached through an explicit intent started via
				// startServiceSafely rather than through a broadcast.
				PushUtils.startServiceSafely(context, PushUtils.getExplicitIntent(context, mIntent));
			}
		}
	}
}
