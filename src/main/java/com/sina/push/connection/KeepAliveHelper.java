/*
 * Turns network, screen and foreground/background events into start requests for the push service
 * and tells the preference tracker about keep-alive state. Event handlers check that push is
 * enabled and then post a DelayedServiceStarter with a random delay on one shared handler. Going
 * to the background can instead start the service at once, throttled by a shared last-trigger
 * time.
 */
package com.sina.push.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushUtils;

import java.util.Random;

/**
 * 保活辅助类
 */
public class KeepAliveHelper
{
	/**
	 * Created when the class loads, so it uses the looper of the thread that first touches this
	 * class; every delayed start is posted to it.
	 */
	private static Handler handler = new Handler();
	// 最近触发后台保活的时间
	private static long lastTriggerTime=-1L;
	// 最小触发后台保活间隔时间
	private static long minInterval=10*60*1000L;

	public static void scheduleStart(Context context, int command, int type)
	{
		handler.postDelayed(new DelayedServiceStarter(context, command), randomDelay(type));
	}

	public static void onNetworkChanged(Context context)
	{
		boolean isEnabled = PreferenceUtil.getInstance(context).isPushServiceEnabled();
		if (isEnabled)
			scheduleStart(context, 618, 1);
	}

	public static void onScreenChanged(Context context)
	{
		boolean isEnabled = PreferenceUtil.getInstance(context).isPushServiceEnabled();
		if (isEnabled)
			scheduleStart(context, 605, 1);
	}

	/**
	 * 前后台切换时调用
	 */
	public static void onForegroundChanged(Context context, boolean isBackground)
	{
		LogUtil.info("微博前后台切换，是否切后台 = " + isBackground);
		if (isBackground)
		{
			PreferenceUtil.getInstance(context).getTracker().onEnterBackground();
			PreferenceUtil.getInstance(context).setHeartbeatInterval(System.currentTimeMillis());
			if (NetUtil.isNewPushAdapterEnabled(context))
			{
				// With the initial -1 the first background switch always passes; after a trigger
				// at time t, a switch at t+5 min is skipped and one at t+10 min passes, since the
				// check is >= 600000 ms.
				if((System.currentTimeMillis() - lastTriggerTime)>=minInterval)
				{
					String mService = PreferenceUtil.getInstance(context).getServiceAction();
					LogUtil.info("startServiceDelayed"+mService);
					if(mService!=null && !mService.equals(""))
					{
						Intent intent = new Intent(mService);
						intent.putExtra("key.command", 624);
						PushUtils.startServiceSafely(context, PushUtils.getExplicitIntent(context, intent));
						// The window restarts only when a start was actually issued, so an empty
						// action does not block the next attempt.
						lastTriggerTime = System.currentTimeMillis();
					}
				}
				else
				{
					LogUtil.info("background too frequent, do not trigger background keep alive");
				}
				
			}
		}
		else
		{
			PreferenceUtil.getInstance(context).getTracker().onEnterForeground();
			PreferenceUtil.getInstance(context).setScreenOffTime(System.currentTimeMillis());
		}
		PreferenceUtil.getInstance(context).setRegisterFlag(isBackground);
		if (PreferenceUtil.getInstance(context).isPushServiceEnabled())
		{
			// Only the foreground switch posts a delayed start here; a background switch starts
			// the service only through the throttled branch above, and only with the new adapter
			// enabled.
			if (!isBackground)
				scheduleStart(context, 620, 1);
		}
	}

	private static long randomDelay(int type)
	{
		Random rand = new Random();
		// Delay is 0 to 999 ms; type only picks the log text (0 network, 1 screen, anything else
		// boot).
		long delay = rand.nextInt(1000);
		if (type == 0)
		{
			LogUtil.info("Network changed, start service and ckeck socket after: " + delay + "ms,current time" + System.currentTimeMillis());
		}
		else if (type == 1)
		{
			LogUtil.info("Screen changed, start service and ckeck socket after: " + delay + "ms,current time" + System.currentTimeMillis());
		}
		else
		{
			LogUtil.info("boot complete, start service and ckeck socket after: " + delay + "ms,current time" + System.currentTimeMillis());
		}
		return delay;
	}

	public static void setLogEnabled(Context context, boolean enable)
	{
		if (enable)
		{
			PreferenceUtil.getInstance(context).getTracker().onKeepAliveStart();
		}
		else
		{
			PreferenceUtil.getInstance(context).getTracker().onKeepAliveStop();
		}

	}
}
