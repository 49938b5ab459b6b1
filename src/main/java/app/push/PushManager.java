/*
 * Client-side entry point that sends push commands (init, enable switch, alias, socket refresh) to
 * a push service as intents and reads stored ids back. A single instance comes from getInstance.
 * Most calls do nothing until init has set the static initialized flag. sendCommand picks the
 * intent action from the adapter settings, then either broadcasts under an app-specific permission
 * or starts the service through an explicit intent. Socket shutdown is handed to the shared
 * TaskExecutor.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import app.crypto.packet.SocketConnection;
import app.push.config.HeartbeatConfig;
import app.push.executor.TaskExecutor;

import com.sina.push.datacenter.PushConfig;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.TraceBroadcaster;

public class PushManager implements PushApi {
	/**
	 * Built once with the builder's defaults when the class loads, and shared through getConfig.
	 */
	private static HeartbeatConfig config;

	static {
		config = new HeartbeatConfig.Builder()
				.build();
	}

	public static HeartbeatConfig getConfig() {
		return config;
	}
	/**
	 * Static, so it is shared by the whole process, not just one instance.
	 */
	private static boolean initialized = false;
	private static PushManager instance;
	private String appId;
	/**
	 * Stays -1 until init maps key[1] to a channel type; refreshSocketConnection acts only when
	 * this is 0.
	 */
	private int channelCode = -1;
	/**
	 * While false, sendCommand uses the new-service action even when the new adapter is on.
	 */
	private boolean newAdapterEnabled = false;

	private Context context;

	/**
	 * Package-private so that ShutdownRunnable can close it.
	 */
	SocketConnection connection = null;

	private PushManager(Context context) {
		this.context = context;
	}

	public String getDeviceToken() {
		return PreferenceUtil.getInstance(context).getInstallId();
	}

	public void refreshSocketConnection() {
		PushLog.info("refresh Socket Connection channelCode=" + channelCode
				+ ",isInit=" + initialized);
		if (channelCode == 0 && initialized) {
			// Command 602 always goes out on channel 0.
			sendCommand(context, 0, 602);
		} else {
			PushLog.notice("Don't support this function");
		}
	}

	public void shutdownConnection() {
		TaskExecutor.getInstance().execute(new ShutdownRunnable(this));
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The first caller's
	 * context is kept, and later contexts are ignored.
	 */
	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);
		}
		return instance;
	}

	public void init(String... key) {
		// The flag is set before the key check, so a rejected key array still enables the gated
		// methods.
		initialized = true;
		if (key == null || (key.length != 4 && key.length != 6)) {
			return;
		}

		// key[0] becomes the app id that ends every action name built in sendCommand.
		this.appId = key[0];
		this.channelCode = PushConfig.toChannelType(key[1]);
		if (key.length == 6) {
			String address = key[4];
		}

		if (initialized) {
			// Command 500 carries all the keys; with more than one argument they travel as the
			// params array.
			sendCommand(context, channelCode, 500, key);
		}
	}

	public String getGdid() {
		PushLog.info("getGdid function is invoked,pid="
				+ Process.myPid() + " ,channelCode=" + channelCode
				+ " ,isInit=" + initialized);
		String gdid;
		// Before init, this returns an empty string instead of reading preferences.
		if (initialized) {
			gdid = PreferenceUtil.getInstance(context).getGdid();
		} else {
			gdid = "";
		}

		PushLog.info("getGdid function is invoked, gdid ="
				+ gdid);

		return gdid;
	}

	private void sendCommand(Context context, int channel, int cmdcode,
			String... args) {
		PushLog.info("sendCmd--->[channel=" + channel + ",cmdcode=" + cmdcode
				+ "]");
		int useNSDK = 0;
		String action;
		// Command 500 always uses the new-service action when the new adapter is on. Other codes
		// switch to the adapter broadcast only when newAdapterEnabled is also true. For example,
		// app id x with code 507 and the flag false gives "sina.push.action.new.service.x".
		if (NetUtil.isNewPushAdapterEnabled(this.context)) {
			if (cmdcode == 500 || !newAdapterEnabled) {
				action = "sina.push.action.new.service." + this.appId;
			} else {
				action = "com.sina.new.pushservice.adapter.action."
						+ this.appId;
				useNSDK = 1;

			}
		} else {
			action = "sina.push.action.service." + this.appId;
		}
		Intent intent = new Intent(action);

		intent.putExtra("key.command.channel", channel);
		intent.putExtra("key.command", cmdcode);
		// One argument goes under key.command.param as a string, and several go under
		// key.command.params as an array. With no arguments, neither extra is added.
		if (args != null && args.length > 0) {
			if (args.length == 1) {
				intent.putExtra("key.command.param", args[0]);
			} else {
				intent.putExtra("key.command.params", args);
			}
		}

		if (useNSDK != 0) {
			PushLog.info("PushManager, sendCommand with broadcast, code = " + cmdcode);
			TraceBroadcaster.getInstance(this.context).sendTraceLog("PushManager, sendCommand with broadcast, code = " + cmdcode);
			// Only receivers holding the permission named with the app id appended get this
			// broadcast.
			context.sendBroadcast(intent, "com.sina.push.sdk.broadcast.permission" + this.appId);
		} else {
			TraceBroadcaster.getInstance(this.context).sendTraceLog("PushManager, sendCommand with service, code = " + cmdcode);
			PushUtils.startServiceSafely(context, PushUtils.getExplicitIntent(context, intent));
		}
	}

	public void setPushEnabled(boolean enabled) {
		// The global switch changes even before init, but the service is told only after init, as
		// "1" or "0".
		PushConfig.sdkEnabled = enabled;
		if (initialized) {
			String enable = enabled ? "1" : "0";
			sendCommand(context, 0, 508, enable);
		}
	}

	public void setAlias(String alias) {
		// A null or empty alias, or a call made before init, sends nothing.
		if (TextUtils.isEmpty(alias) || !initialized)
			return;
		sendCommand(context, 0, 507, alias);
	}
}
