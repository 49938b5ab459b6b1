/*
 * Schedules delayed command deliveries to the push service and records foreground and background
 * switches. Each command is posted on a static Handler as a DelayedStartTask, after a random delay
 * of under a second. Entering the background restarts the service with command 624 when the new
 * adapter is on, at most once every ten minutes. Entering the foreground posts command 620 when
 * push is enabled.
 */
package app.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

import java.util.Random;

public class ServiceScheduler {

	/**
	 * The no-argument Handler binds to the Looper of the thread that loads this class, so that
	 * thread must have a Looper, such as the main thread.
	 */
	private static Handler handler = new Handler();
	/**
	 * Starting at -1 makes the first background switch always pass the ten-minute check.
	 */
	private static long lastBackgroundTime = -1;
	/**
	 * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000.
	 */
	private static long backgroundInterval = 1000 * 60 * 10;

	public static void scheduleCheck(Context context) {
		if (PreferenceUtil.getInstance(context).isPushServiceEnabled()) {
			// Command 618 uses delay type 1, so it is logged as a screen change.
			postDelayedCommand(context, 618,
					1);
		}
	}

	public static void onForegroundChanged(Context context, boolean isBackground) {
		PushLog.info("微博前后台切换，是否切后台 = " + isBackground);
		if (isBackground) {
			PreferenceUtil.getInstance(context).getTracker().onEnterBackground();
			PreferenceUtil.getInstance(context).setHeartbeatInterval(System.currentTimeMillis());

			if (NetUtil.isNewPushAdapterEnabled(context)) {
				// For example, if the last start was at time t and the time is now t + 300000, the
				// gap is below 600000 and no start is triggered.
				if (System.currentTimeMillis() - lastBackgroundTime >= backgroundInterval) {
					String action = PreferenceUtil
							.getInstance(context).getServiceAction();
					PushLog.info("startServiceDelayed" + action);
					if (action != null && !action.equals("")) {
						Intent intent = new Intent(action);
						intent.putExtra("key.command", 624);
						PushUtils.startServiceSafely(context, PushUtils.getExplicitIntent(context, intent));
						// The timestamp updates only after an intent was sent, so an empty action
						// does not start the ten-minute wait.
						lastBackgroundTime = System.currentTimeMillis();
					}
				} else {
					PushLog.info("background too frequent, do not trigger background keep alive");
				}
			}
		} else {
			PreferenceUtil.getInstance(context).getTracker().onEnterForeground();
			PreferenceUtil.getInstance(context).setScreenOffTime(System.currentTimeMillis());
		}
		PreferenceUtil.getInstance(context).setRegisterFlag(isBackground);

		// Only a switch to the foreground posts command 620.
		if (PreferenceUtil.getInstance(context).isPushServiceEnabled() && !isBackground) {
			postDelayedCommand(context, 620, 1);
		}
	}

	/**
	 * 生成一个随机的调度延迟
	 *
	 * @param type 类型，0-网络切换 1-灭屏切换 其他-开机
	 * @return 延迟毫秒数，小于1000
	 */
	private static long randomDelay(int type) {
		Random r = new Random();
		// nextInt(1000) gives a delay from 0 to 999 milliseconds.
		long delay = r.nextInt(1000);
		if (type == 0) {
			PushLog.info("Network changed, start service and ckeck socket after: " + delay + "ms,current time" + System.currentTimeMillis());
		} else if (type == 1) {
			PushLog.info("Screen changed, start service and ckeck socket after: " + delay + "ms,current time" + System.currentTimeMillis());
		} else {
			PushLog.info("boot complete, start service and ckeck socket after: " + delay + "ms,current time" + System.currentTimeMillis());
		}
		return delay;
	}

	public static void postDelayedCommand(final Context context, final int command, int type) {
		long delay = randomDelay(type);
		DelayedStartTask startTask = new DelayedStartTask(context, command);
		// The task runs on the handler's thread after the delay; no code shown here cancels a
		// pending task.
		handler.postDelayed(startTask, delay);
	}

	public static void scheduleNetworkCheck(Context context) {
		if (PreferenceUtil.getInstance(context).isPushServiceEnabled()) {
			// Command 605 also uses type 1, so it too is logged as a screen change.
			postDelayedCommand(context, 605, 1);
		}

	}

	public static void setKeepAlive(Context context, boolean state) {
		// Only the tracker is told here; no command is sent to the service.
		if (state)
			PreferenceUtil.getInstance(context).getTracker().onKeepAliveStart();
		else
			PreferenceUtil.getInstance(context).getTracker().onKeepAliveStop();

	}
}
