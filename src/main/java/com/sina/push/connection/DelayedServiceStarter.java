/*
 * Runs later on a handler to wake the push side with a command code: it picks a target action,
 * puts the command in the "key.command" extra, and either broadcasts it or starts a service from
 * it.
 */
package com.sina.push.connection;

import android.content.Context;
import android.content.Intent;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushUtils;

/**
 * 延迟启动服务
 */
final class DelayedServiceStarter implements Runnable
{
	final Context context;
	final int command;

	DelayedServiceStarter(Context context, int command)
	{
		this.context = context;
		this.command = command;
	}

	@Override
	public void run()
	{
		try
		{
			boolean useNewAdapter=false;
			String sAction;
			if (NetUtil.isNewPushAdapterEnabled(context)) {
				useNewAdapter = true;
				sAction = "com.sina.new.pushservice.adapter.action." + PreferenceUtil.getInstance(context).getAppId();
			}
			else
			{
				useNewAdapter = false;
				sAction = PreferenceUtil.getInstance(context).getServiceAction();
			}
			LogUtil.debug("startServiceDelayed"+sAction);
			// A null or empty action means no target is configured, so nothing is sent.
			if (sAction != null && !sAction.equals(""))
			{
				Intent i = new Intent(sAction);
				i.putExtra("key.command", command);
				// The new-adapter path goes out as a broadcast that only receivers holding the
				// app-id-suffixed permission get; the other path starts a service through an
				// explicit intent.
				if (useNewAdapter) {
					context.sendBroadcast(i,"com.sina.push.sdk.broadcast.permission"+PreferenceUtil.getInstance(context).getAppId());
				}
				else {
					PushUtils.startServiceSafely(context, PushUtils.getExplicitIntent(context, i));
				}
				LogUtil.info("ServiceUtil启动service");
			}
		}
		catch (Exception e)
		{
			// Any failure is only printed, so nothing escapes into the handler thread that ran
			// this task.
			e.printStackTrace();
		}
	}
}
