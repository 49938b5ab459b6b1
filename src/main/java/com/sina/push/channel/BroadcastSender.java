/*
 * Sends broadcasts scoped to this app through one shared instance: each intent's action is a fixed
 * prefix plus the stored app id, and each intent carries an integer "action" extra. Signals carry
 * only that code, while daily reports also carry the report object and a "1"/"0"
 * process-statistics flag.
 */
package com.sina.push.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sina.push.service.report.MPSDaily;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;

public class BroadcastSender {

	private static final BroadcastSender instance = new BroadcastSender();

	private BroadcastSender() {
	}

	public static BroadcastSender getInstance() {
		return instance;
	}

	public void sendSignal(Context context) {
		if (context != null) {
			Intent intent = createActionIntent(context, 100013);
			context.sendBroadcast(intent);
		}
	}

	public void sendDailyReport(Context context, MPSDaily report) {
		if (context != null && report != null) {
			Intent intent = createActionIntent(context, 10012);
			intent.putExtra("REPORT_BEAN", report);
			intent.putExtra("STAT_WITH_PROCESS", NetUtil.isStatWithProcess() ? "1"
					: "0");
			context.sendBroadcast(intent);
		}
	}

	private Intent createActionIntent(Context context, int action) {
		Intent intent = new Intent("com.sina.push.msg.broadcast."
				+ PreferenceUtil.getInstance(context).getAppId());
		intent.putExtra("action", action);
		// Limiting the intent to the caller's own package keeps other apps from receiving it. The
		// check passes on every platform level from 4 upward.
		if (Build.VERSION.SDK_INT >= 4) {// 添加包名显性广播
			intent.setPackage(context.getPackageName());
		}
		return intent;
	}

}
