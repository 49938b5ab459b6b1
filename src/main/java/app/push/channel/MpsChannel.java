/*
 * Runs one push channel that owns a connection proxy and the broadcast receivers and alarms around
 * it. start() registers the receivers and alarm actions, schedules a recurring connection check
 * and then opens the connection. stop() undoes each of these, guarded by per-receiver registered
 * flags. In between, handleCommand() accepts only commands with channel code 0 and sends each
 * command code to a helper. A helper may forward a message to the proxy, update stored
 * preferences, reschedule heartbeat alarms or request a connection check. Every helper shares the
 * context, preferences and alarm manager taken from whichever service built the channel.
 */
package app.push.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.HeartBeatMessage;
import com.sina.push.message.ReverseHeartBeatMessage;
import com.sina.push.message.SmartHeartBeatMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.LocalScheme;
import com.sina.push.model.PushCommand;
import com.sina.push.model.SchemeWhiteList;
import com.sina.push.network.NetworkStatus;
import com.sina.push.receiver.BackorForgroundReceiver;
import com.sina.push.receiver.BatteryStateReceiver;
import com.sina.push.receiver.NewServiceAdaptReceiver;
import com.sina.push.receiver.ScreenMonitorReceiver;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import app.push.service.ServiceProxy;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.TraceBroadcaster;
import com.sina.push.utils.WeiboUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MPS直连通道：负责长连接的启动与关闭、心跳闹钟、相关广播接收器的注册，以及分发投递到本通道的指令。
 */
public class MpsChannel implements Channel2 {
	/**
	 * Monotonic start time set in start(). stop() and checkSocketState() subtract it from
	 * System.nanoTime() to get the channel's age.
	 */
	private long startNanos;
	/**
	 * Created in start() and set back to null in stop(). Most command helpers dereference it, so
	 * commands are expected between those two calls.
	 */
	private ServiceProxy socket = null;
	/**
	 * Only one of the two service fields is set, depending on which constructor ran. start()
	 * builds the proxy from newService when it is non-null, otherwise from this one.
	 */
	private SinaPushService pushService;
	private SinaPushNewService newService;
	private PushAlarmManager alarmManager;
	private Context context;
	private PreferenceUtil preferences;
	private DeleteReceiver deleteReceiver;
	/**
	 * Each registered flag pairs with its receiver field. stop() checks both before unregistering
	 * and clears the flag first, so a second stop() skips that receiver and Android's
	 * IllegalArgumentException for an unregistered receiver is not raised.
	 */
	private boolean deleteRegistered = false;
	private BroadcastReceiver screenReceiver;
	private BroadcastReceiver batteryReceiver;
	private BroadcastReceiver backgroundReceiver;
	private BroadcastReceiver serviceAdaptReceiver;
	private boolean screenRegistered = false;
	private boolean batteryRegistered = false;
	private boolean backgroundRegistered = false;
	private boolean serviceAdaptRegistered = false;

	/**
	 * prepare() is called before getAlarmManager(), so the alarm manager is read only after the
	 * service has prepared itself.
	 */
	MpsChannel(SinaPushService pushService) {
		this.pushService = pushService;
		this.context = pushService.getApplicationContext();
		this.preferences = this.pushService.getPreferences();
		this.pushService.prepare();
		this.alarmManager = this.pushService.getAlarmManager();
	}

	/**
	 * Same setup as the other constructor, for the other service type. Leaving pushService null
	 * makes start() build the proxy from this service.
	 */
	MpsChannel(SinaPushNewService newService) {
		this.newService = newService;
		this.context = newService.getApplicationContext();
		this.preferences = this.newService.getPreferences();
		this.newService.prepare();
		this.alarmManager = this.newService.getAlarmManager();
	}

	/**
	 * Every receiver and alarm action is registered before startConnection(), which runs as the
	 * final step. Each receiver is registered with a permission string that ends in the app id.
	 */
	@Override
	public void start() {
		PushLog.info("初始化MPS通道...");
		TraceBroadcaster.getInstance(this.context).sendTraceLog("MPSChannel init");
		boolean isDebug = PushLog.enabled;
		// Recorded before any registration, so the durations measured later cover the whole setup.
		this.startNanos = System.nanoTime();
		this.deleteReceiver = new DeleteReceiver();
		IntentFilter localIntentFilter1 = new IntentFilter();
		// The fixed prefix plus the app id. DeleteReceiver rebuilds the same string to match
		// incoming intents, so the two must change together.
		String deleteAction = "com.sina.notification.delete.action." + preferences.getAppId();
		localIntentFilter1.addAction(deleteAction);
		PushUtils.registerReceiverSafely(this.context, this.deleteReceiver, localIntentFilter1,
				"com.sina.push.sdk.broadcast.permission" + preferences.getAppId());
		this.deleteRegistered = true;
		String heartbeatAction = "com.sina.heartbeat.action." + this.preferences.getAppId();
		this.alarmManager.registerAction(heartbeatAction);
		PushLog.info("初始化MPS通道后注册，注册检测智能心跳的广播。");
		String heartBeat = "com.sina.smart.heartbeat.action" + this.preferences.getAppId();
		this.alarmManager.registerAction(heartBeat);
		PushLog.info("初始化MPS通道后注册，注册检测长连接运行的广播。");
		String ConnectionAction = "com.sina.pushtask.isruning.action." + this.preferences.getAppId();
		this.alarmManager.registerAction(ConnectionAction);
		PushLog.info("初始化MPS通道后注册，定时检测长连接的状态的闹钟，当前设置为5分钟检测一次。");
		// 5 * 60000 = 300000 ms. The first trigger is one interval ahead on the elapsed-realtime
		// clock: with elapsedRealtime at 1000000 it fires at 1300000, and the alarm is registered
		// as type 5.
		long time = 5 * 60000;
		long eltime = SystemClock.elapsedRealtime() + time;
		PushLog.info("初始化MPS通道后注册，定时检测长连接的状态的闹钟，当前设置为5分钟检测一次。第一次触发的时间为：" + eltime);
		this.alarmManager.setAlarm(5, time, eltime);
		if (this.newService != null) {
			this.socket = new ServiceProxy(this.newService);
		} else {
			this.socket = new ServiceProxy(this.pushService);
		}
		PushLog.info("MPS通道缓存Gdid值:" + this.preferences.getGdid());

		// A failure while registering the screen receiver is only printed, so the other receivers
		// and the connection start still go ahead.
		try {
			this.screenReceiver = new ScreenMonitorReceiver();
			IntentFilter screenFilter = new IntentFilter();
			screenFilter.addAction("android.intent.action.SCREEN_ON");
			screenFilter.addAction("android.intent.action.SCREEN_OFF");
			PushUtils.registerReceiverSafely(this.context, this.screenReceiver, screenFilter,
					"com.sina.push.sdk.broadcast.permission" + preferences.getAppId());
		} catch (Throwable e2) {
			e2.printStackTrace();
		}
		// Registered only when NetUtil.isSupported() holds, and stop() checks the same condition
		// before unregistering it.
		if (NetUtil.isSupported(this.context)) {
			this.serviceAdaptReceiver = new NewServiceAdaptReceiver(newService);
			PushUtils.registerReceiverSafely(this.context, this.serviceAdaptReceiver, new IntentFilter(
					"com.sina.new.pushservice.adapter.action." + this.preferences.getAppId()),
					"com.sina.push.sdk.broadcast.permission" + this.preferences.getAppId());
			this.serviceAdaptRegistered = true;
		}
		//注册电源监听器，监听充电状态
		batteryReceiver = new BatteryStateReceiver();
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
		batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		PushUtils.registerReceiverSafely(this.context, this.batteryReceiver, batteryFilter,
				"com.sina.push.sdk.broadcast.permission" + preferences.getAppId());
		this.batteryRegistered = true;

		// Foreground/background tracking is registered only when isPort1004() holds.
		// launchWeiboByScheme() uses the same gate.
		if (PushUtils.isPort1004(this.context)) {
			//注册前后台监听器
			this.backgroundReceiver = new BackorForgroundReceiver();
			IntentFilter backOrForgroundFilter = new IntentFilter();
			backOrForgroundFilter.addAction("com.sina.weibo.action.BACK_TO_BACKGROUND");
			backOrForgroundFilter.addAction("com.sina.weibo.action.BACK_TO_FORGROUND");
			PushUtils.registerReceiverSafely(this.context, this.backgroundReceiver, backOrForgroundFilter,
					"com.sina.push.sdk.broadcast.permission" + preferences.getAppId());
			this.backgroundRegistered = true;
		}
		this.screenRegistered = true;
		// Opens the connection last, after every receiver and alarm action is in place.
		this.socket.startConnection();
	}

	/**
	 * Closes the connection first, then releases receivers and alarms. Each receiver block clears
	 * its flag before unregistering and nulls the field afterwards, so calling stop() twice does
	 * no second teardown.
	 */
	@Override
	public void stop() {
		
		PushLog.info("关闭MPS通道");
		if (this.socket != null) {
			this.socket.stopConnection();
			this.socket = null;
		}
		if ((this.deleteReceiver != null) && (this.deleteRegistered)) {
			this.deleteRegistered = false;
			this.context.unregisterReceiver(this.deleteReceiver);
			this.deleteReceiver = null;
		}
		// cancelAll() also removes the recurring check scheduled in start() and any heartbeat
		// alarms set by the heartbeat helpers.
		if (this.alarmManager != null)
			this.alarmManager.cancelAll();
		if ((this.screenReceiver != null) && (this.screenRegistered)) {
			this.screenRegistered = false;
			this.context.unregisterReceiver(this.screenReceiver);
			this.screenReceiver = null;
		}
		if ((this.batteryReceiver != null) && (this.batteryRegistered)) {
			this.batteryRegistered = false;
			this.context.unregisterReceiver(this.batteryReceiver);
			this.batteryReceiver = null;
		}
		if ((this.backgroundReceiver != null) && (this.backgroundRegistered)) {
			this.backgroundRegistered = false;
			this.context.unregisterReceiver(this.backgroundReceiver);
			this.backgroundReceiver = null;
		}
		// For the adapter receiver, an unregistration failure is printed and ignored, and the
		// field is still cleared.
		if (NetUtil.isSupported(this.context)) {
			if ((this.serviceAdaptReceiver != null) && (this.serviceAdaptRegistered)) {
				this.serviceAdaptRegistered = false;
				try {
					this.context.unregisterReceiver(this.serviceAdaptReceiver);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				this.serviceAdaptReceiver = null;
			}
		}
		// Nanoseconds divided by 1000000 give milliseconds. Only values strictly between 3000 and
		// 3600000 are logged: 120000 ms is logged, 2500 ms is not.
		long duration = (System.nanoTime() - this.startNanos) / 1000000L;
		if ((duration > 3000L) && (duration < 3600000L))
			PushLog.info("MPS quit, duration= " + duration + "ms");

		boolean isDebug = PushLog.enabled;
	}

	/**
	 * Null commands and commands with a non-zero channel code are dropped silently. Connection
	 * checks pass checkSocketState three flags: reset, resetSession and whether to ignore the
	 * background-inactive state. Code 610 passes (true,false,true), 614 passes (true,true,true),
	 * screen-on and return to foreground pass (false,false,true), and 602 passes
	 * (false,false,false).
	 */
	@Override
	public void handleCommand(PushCommand command) {
		if (command == null) {
			return;
		}
		if (!checkChannelCode(command.getChannelCode())) {
			return;
		}
		int cmd = command.getCmdCode();
		PushLog.debug("mpschannel.operate:cmdCode=" + cmd);
		// Cases 610, 614 and the default's check use return instead of break. Nothing follows the
		// switch, so both exits end the method the same way.
		switch (cmd) {
		case 615://发送心跳数据
			PushLog.info("MPSChannel CMD_SEND_HEARTBEAT_DATA");
			sendHeartBeat(command);
			break;
		case 617:
			PushLog.info("MPSChannel CMD_SEND_DELETE_FEEDBACK_DATA");
			sendDeleteFeedback(command);
			break;
		case 616:// 发送点击反馈数据
			PushLog.info("MPSChannel CMD_SEND_CLICK_FEEDBACK_DATA");
			sendClickFeedback(command);
			break;
		case 613:
			PushLog.info("MPSChannel CMD_SEND_BUSINESS_DATA");
			sendBusiness(command);
			break;
		case 612:
			PushLog.info("MPSChannel CMD_CHANNEL_HB");
			handleChannelHb(command);
			break;
		case 611:
			PushLog.info("MPSChannel CMD_CHANNEL_STATE!");
			replyChannelState(command);
			break;
		case 610:
			PushLog.info("MPSChannel CMD_CHANNEL_CONNECTED!");
			PushLog.info("初始化通道后，检测长连接状态。");
			checkSocketState(true, false, true);
			return;
		case 603:
			PushLog.info("MPSChannel CMD_SWITCH_USER!");
			TraceBroadcaster.getInstance(this.context).sendTraceLog("MPSChannel CMD_SWITCH_USER!");
			switchUser(command);
			break;
		case 622:
			PushLog.info("MPSChannel CMD_SEND_REVERSE_HEARTBEAT_FB_DATA");
			sendReverseHeartBeat(command);
			break;
		case 621:
			PushLog.info("MPSChannel CMD_TRIGGER_SMART_HEARTBEAT");
			PushLog.info("智能心跳定时任务");
			onSmartHeartBeat();
			break;
		case 623:
			PushLog.info("MPSChannel CMD_SEND_SMART_HEARTBEAT_DATA");
			sendSmartHeartBeat(command);
			break;
		case 614:
			PushLog.info("MPSChannel CMD_RECONNECT_WESYNC");
			PushLog.info("weSync主动强制重连，检测长连接状态。");
			checkSocketState(true, true, true);
			return;
		case 600:
			PushLog.info("手动通过指令码600，检测长连接状态。");
			onAlarmHeartBeat();
			break;
		case 601:
			PushLog.info("短连接暂不支持");
			break;
		// Records screen state and last-active time before the connection check, then may launch a
		// stored scheme.
		case 605:// 亮屏
			updateScreenState(true);
			updateLastActive();
			PushLog.info("屏幕点亮，检测长连接状态。");
			checkSocketState(false, false, true);
			launchWeiboByScheme();
			break;
		case 618:
			PushLog.info("MPSChannel CMD_SCREEN_OFF");
			updateScreenState(false);
			break;
		case 602:
			PushLog.info("手动通过指令码602，检测长连接状态。");
			checkSocketState(false, false, false);
			break;
		case 607:
			triggerProxy(command);
			break;
		case 505:
			PushLog.info("MPSChannel CMD_CONNECTIVITY_CHANGED");
			onNetworkChanged();
			break;
		case 608:// WeSync上传
			sendUpload(command);
			break;
		case 606:// 按消息id发送点击反馈
			sendClickFeedbackById(command.getParam());
			break;
		case 604:// 设置连接状态
			setAutoReconnect(command);
			break;
		case 619:
			PushLog.info("MPSChannel CMD_SEND_DELETE_FEEDBACK_DATA");
			updateBatteryOpt(command);
			break;
		case 620:
			PushLog.info("MPSChannel CMD_BACK_AND_FORTH_CHANGED");
			// Only a return to the foreground triggers a check; moving to the background does
			// nothing here.
			if (!this.preferences.isBackground()) {
				PushLog.info("切换到前台，检测长连接状态。");
				checkSocketState(false, false, true);
			}
			break;
		// Unlisted codes trigger a reset check only when the stored network type is not UNKNOW;
		// otherwise they are ignored.
		default:
			if (this.preferences.getNetworkType() != NetworkStatus.NetworkType.UNKNOW) {
				PushLog.info("从PreferenceUtil获取的网络状态不是UNKNOW，检测长连接状态。");
				checkSocketState(true, false, false);
				return;
			}
		}
	}
	
	/**
	 * 校验指令的通道码，MPS通道的通道码为0
	 * 
	 * @param cmdChannelCode 指令的通道码
	 * @return 如果cmdChannelCode非法，返回false
	 */
	private boolean checkChannelCode(int cmdChannelCode) {
		PushLog.debug("mpschannel.operate:cmdChannelCode=" + cmdChannelCode);
		if (cmdChannelCode != 0) {
			PushLog.warn("cmdChannelCode invalid, current channel= 0");
			return false;
		}
		return true;
	}

	/**
	 * 更新屏幕状态
	 * 
	 * @param isPower
	 *            :亮屏或者灭屏
	 */
	private void updateScreenState(boolean isPower) {
		// Both branches store a wall-clock timestamp, and the screen-off flag is always the
		// inverse of isPower. For example, isPower=false records the off time and sets screenOff
		// to true.
		if (isPower) {
			this.preferences.getTracker().onScreenOn();
			this.preferences.setLastScreenOnTime(System.currentTimeMillis());
		} else {
			this.preferences.getTracker().onScreenOff();
			this.preferences.setScreenOffTime(System.currentTimeMillis());
		}
		this.preferences.setScreenOff(!isPower);
	}

	/**
	 * 修改长连接状态（主动断开标记）
	 * 
	 * @param command
	 */
	private void setAutoReconnect(PushCommand command) {
		try {
			// Boolean.parseBoolean returns true only for a case-insensitive "true". Any other
			// string, including null, yields false and turns auto-reconnect off.
			boolean isAutoConnect = Boolean.parseBoolean(command.getParam());
			this.preferences.setAutoReconnect(isAutoConnect);
		} catch (Exception e) {
		}
	}

	/**
	 * 切换用户：参数合法时保存用户id及alias，然后重新建立连接
	 * 
	 * @param command
	 *            用户id及alias的封装
	 */
	private void switchUser(PushCommand command) {
		String[] cmddParams = command.getParams();
		PushLog.debug("mpschannel.operate:cmdParams=" + PushUtils.arrayToString(cmddParams));
		// Stores credentials only when there are exactly two params: index 0 goes to setUid, index
		// 1 to setGsid. The connection is still restarted in the foreground when the params are
		// missing or malformed.
		if ((cmddParams != null) && (cmddParams.length == 2)) {
			this.preferences.setUid(cmddParams[0]);
			this.preferences.setGsid(cmddParams[1]);
		}
		if (this.socket != null) {
			this.socket.setForeground(true);
			this.socket.restartConnection();
		}
	}

	/**
	 * 返回连接状态
	 * 
	 * <br>
	 * 已连接时写入"1" <br>
	 * 否则写入"0" <br>
	 * 
	 * @param command
	 *            投递到mps通道的指定内容
	 * 
	 */
	private void replyChannelState(PushCommand command) {
		// With no proxy this method sets no result at all.
		if (this.socket != null) {
			if (this.socket.getConnectionState() == 1) {
				command.setResult("1");
			} else {
				command.setResult("0");
			}
		}
	}

	/**
	 * 根据指令参数设置后台状态
	 * 
	 * @param command
	 */
	private void handleChannelHb(PushCommand command) {
		try {
			// Any param other than a case-insensitive "true" passes false to setBackground.
			boolean isactive = Boolean.parseBoolean(command.getParam());
			if (this.socket != null)
				this.socket.setBackground(isactive);
		} catch (Exception e) {
		}
	}

	/**
	 * 发送心跳数据
	 * 
	 * @param command
	 *            包含需要心跳发送的内容
	 */
	public void sendHeartBeat(PushCommand command) {
		// The cast requires the command to carry a HeartBeatMessage; any other type throws
		// ClassCastException, which handleCommand does not catch. The other send helpers follow
		// the same pattern for their own message types.
		HeartBeatMessage message = (HeartBeatMessage) command.getMessage();
		this.socket.forwardHeartBeat(message);
		PushLog.info("上传心跳数据:" + message);
	}

	/**
	 * 发送删除反馈数据
	 * 
	 * @param command
	 *            包含需要删除反馈内容的内容
	 */
	public void sendDeleteFeedback(PushCommand command) {
		DeleteFeedBackMessage message = (DeleteFeedBackMessage) command.getMessage();
		this.socket.forwardDeleteFeedBack(message);
		PushLog.info("上传删除反馈数据:" + message);
	}

	/**
	 * 发送点击反馈数据
	 * 
	 * @param command
	 *            包含需要点击反馈内容的内容
	 */
	public void sendClickFeedback(PushCommand command) {
		ClickFeedBackMessage message = (ClickFeedBackMessage) command.getMessage();
		this.socket.forwardClickFeedBack(message);
		PushLog.info("上传点击反馈数据:" + message);
	}

	/**
	 * 发送数据
	 * 
	 * @param command
	 *            包含需要数据反馈的内容的内容
	 */
	public void sendBusiness(PushCommand command) {
		BusinessMessage message = (BusinessMessage) command.getMessage();
		this.socket.forwardBusinessMessage(message);
	}

	/**
	 * 发送WeSync UPLOAD
	 * 
	 */
	public void sendUpload(PushCommand command) {
		// Goes through the proxy's onUpload rather than a forward method.
		UploadMessage message = (UploadMessage) command.getMessage();
		this.socket.onUpload(message);
		PushLog.info("Wesync上传数据:" + message);
	}

	/**
	 * 发送反向心跳反馈
	 * 
	 * @param command
	 */
	public void sendReverseHeartBeat(PushCommand command) {
		ReverseHeartBeatMessage message = (ReverseHeartBeatMessage) command.getMessage();
		this.socket.forwardReverseHeartBeat(message);
		PushLog.info("上传反向心跳反馈数据:" + message);
	}

	/**
	 * 发送智能心跳反馈
	 * 
	 * @param command
	 */
	public void sendSmartHeartBeat(PushCommand command) {
		SmartHeartBeatMessage message = (SmartHeartBeatMessage) command.getMessage();
		PushLog.info("上传智能心跳数据:" + message);
		// Logs before forwarding, unlike the other send helpers, so the log line appears even if
		// forwarding throws.
		this.socket.forwardSmartHeartBeat(message);
	}

	/**
	 * 发送点击反馈数据
	 * 
	 * @param messageID
	 *            需要点击反馈的消息id
	 */
	private void sendClickFeedbackById(String messageID) {
		// Whole seconds since the epoch, narrowed to int. For example, 123456789 ms becomes
		// 123456.
		long ctime = System.currentTimeMillis();
		int time = (int) (ctime / 1000L);
		// Unlike sendClickFeedback(), the message is built here from the id, the stored aid and
		// the current time, and is sent through onClickFeedBack.
		ClickFeedBackMessage message = new ClickFeedBackMessage(messageID, this.preferences.getAid(), time);
		this.socket.onClickFeedBack(message);
		PushLog.info("已经发送点击反馈");
	}

	/**
	 * 检测长连接状态，并在通道运行3秒到1小时之间时输出运行时长
	 * 
	 * @param reset
	 *            是否复位
	 * @param resetSession
	 *            是否通知
	 * @param isIgnoreBackgroundActive
	 *            是否忽略非活跃状态
	 */

	private void checkSocketState(boolean reset, boolean resetSession, boolean isIgnoreBackgroundActive) {
		// With no proxy only the duration log below runs.
		if (this.socket != null) {
			PushLog.debug("checkAndDebugSocketState(), isRest=" + reset + " ,isNotify=" + resetSession
					+ ",isIgnoreInActive=" + isIgnoreBackgroundActive);
			this.socket.setNetworkState(reset, resetSession, isIgnoreBackgroundActive);
		}
		long duration = (System.nanoTime() - this.startNanos) / 1000000L;
		if ((duration > 3000L) && (duration < 3600000L))
			PushLog.info("MPS running, duration= " + duration + "ms");
	}

	/**
	 * 网络发生改变
	 * <ul>
	 * <li>通知连接网络变化，如果连接仍然存活，那么触发心跳
	 * </ul>
	 */

	private void onNetworkChanged() {
		PushLog.debug("网络发生变化");
		if (this.socket == null) {
			return;
		}
		// Closes the current connection first. Heartbeats go out only if the proxy still reports
		// itself alive: resetHeartBeat when the preference asks for it, a smart heartbeat
		// otherwise.
		this.socket.closeConnection();
		if (this.socket.isAlive()) {
			PushLog.debug("网络发生变化，发送智能心跳。");
			if (this.preferences.isResetHeartBeat()) {
				this.socket.getLongConnection().resetHeartBeat();
			} else {
				socket.getLongConnection().sendSmartHeartBeat();
			}
		}
	}

	/**
	 * 智能心跳触发策略
	 * <ul>
	 * <li>当心跳触发时，做两个动作，1是激活心跳，2是取消并在需要时重新设置智能心跳闹钟
	 * </ul>
	 */

	private void onSmartHeartBeat() {
		PushLog.debug("根据定时策略，发送智能心跳。");
		if (this.socket != null) {
			// Notifies the proxy first, then takes the next interval from
			// computeHeartBeatInterval() on the long connection.
			this.socket.onBackground();
		} else {
			return;
		}
		long interval = this.socket.getLongConnection().computeHeartBeatInterval();
		PushLog.info("根据定时策略，发送智能心跳后，取消智能心跳。");
		// The alarm is cancelled before hasAlarm is checked, so the check normally sees none and
		// re-arms it one interval later. An interval of 240000 ms re-arms it at elapsedRealtime +
		// 240000. When triggerInactive is set, the alarm stays cancelled and no further smart
		// heartbeat is scheduled here.
		this.alarmManager.cancelAlarm(3);
		boolean isAggressive = this.preferences.isTriggerInactive();
		if (isAggressive) {
			PushLog.info("BatteryOpt: trigger inactive operation when onTriggerHB");
		}
		if ((this.alarmManager.hasAlarm(3) == false) && (!isAggressive)) {// 如果没有智能心跳闹钟
			// 则添加该Alarm。
			long trigger = SystemClock.elapsedRealtime() + interval;
			this.alarmManager.setAlarm(3, interval, trigger);
			PushLog.info("no ALARM_TYPE_SMART_HEARTBEAT, add it! heartBeatActiveInteval:" + interval);
		}
	}

	/**
	 * 普通心跳触发策略
	 * <ul>
	 * <li>当心跳触发时，做两个动作，1是激活心跳，2是取消并在需要时重新设置普通心跳闹钟
	 * </ul>
	 */
	private void onAlarmHeartBeat() {
		PushLog.info("走定时发送普通心跳包策略。");
		
		// Uses the stored interval rather than computing one. The logged difference is in
		// milliseconds on the elapsed-realtime clock, e.g. current 500000 and last active 440000
		// give 60000.
		long interval = this.socket.getLongConnection().getHeartBeatInterval();
		PushLog.info("Alarm HB: interval " + interval);
		long lastActiveTime = this.socket.getLongConnection().getLastActiveTime();
		PushLog.info("Alarm HB: lastActive " + lastActiveTime);
		PushLog.info("Alarm HB: current1 " + SystemClock.elapsedRealtime());
		PushLog.info("Alarm HB: current2 " + System.currentTimeMillis());
		long curTime = SystemClock.elapsedRealtime();
		PushLog.info("Alarm HB: curElapsedRealTime " + curTime);
		PushLog.info("current-lastActive= " + (curTime - lastActiveTime) + "ms");
		if (this.socket != null) {
			PushLog.info("Alarm HB: sent!");
			this.socket.onForeground();
			// Same cancel-then-re-arm pattern as onSmartHeartBeat, for alarm type 2 with the
			// stored interval. Setting triggerInactive leaves it cancelled.
			this.alarmManager.cancelAlarm(2);
			boolean isAggressive = this.preferences.isTriggerInactive();
			if (isAggressive) {
				PushLog.info("BatteryOpt: trigger inactive operation when onTriggerHB");
			}
			if ((this.alarmManager.hasAlarm(2) == false) && (!isAggressive)) {// 如果没有Alarm_Type_Heartbeat
				// 则添加该Alarm。
				long trigger = SystemClock.elapsedRealtime() + interval;
				this.alarmManager.setAlarm(2, interval, trigger);
				PushLog.info("no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:" + interval);
			}
		}
	}

	/**
	 * 更新电池优化相关标志位 <br>
	 * 依次为：alarmWakeup、autoReconnect、backgroundTime、screenOffTime、customHBInterval
	 * 
	 * @param command 5个参数, eg:1,1,1,1,1
	 */
	private void updateBatteryOpt(PushCommand command) {
		// Needs exactly five params in fixed order; any other count changes no preference. Flags
		// are true only for the exact string "1", and numbers that fail to parse are stored as -1.
		// For example, 1,0,600000,x,45000 stores wakeup true, reconnect false, background 600000,
		// screen-off time -1 and custom interval 45000.
		String[] params = command.getParams();
		if (params.length != 5) {
			return;
		}
		boolean isAlarmWakeup = params[0].equals("1"); // 是否闹钟唤醒
		this.preferences.setAlarmWakeUp(isAlarmWakeup);
		boolean isAutoReconnect = params[1].equals("1");// 是否重连
		this.preferences.setAutoReconnect(isAutoReconnect);
		long inactiveTime = -1L;
		try {
			inactiveTime = Long.valueOf(params[2]).longValue();
		} catch (NumberFormatException e) {
		}

		this.preferences.setBackgroundTime(inactiveTime);
		long backgroudInactiveTime = -1L;
		try {
			backgroudInactiveTime = Long.valueOf(params[3]).longValue();
		} catch (NumberFormatException e) {
		}

		this.preferences.setScreenOffTime(backgroudInactiveTime);
		long eager = -1L;
		try {
			eager = Long.valueOf(params[4]).longValue();
		} catch (NumberFormatException e) {
		}

		this.preferences.setCustomHeartbeatInterval(eager);

		PushLog.info("updateBatteryOpt, isAlarmWakeup = " + isAlarmWakeup + ", isAutoReconnect = " + isAutoReconnect
				+ ", screenOffTime = " + backgroudInactiveTime + ", backgroundTime = " + inactiveTime
				+ ", customHBInterval = " + eager);
	}

	private void triggerProxy(PushCommand command) {
		PushLog.info("MPSChannel CMD_CHANGE_PROXY_ACTION");
		String[] proxyParams = command.getParams();
		// Needs exactly two params. Each flag is true only for the string "1", so ["1","0"] passes
		// (true, false) to setNetworkFlags.
		if (proxyParams.length != 2) {
			return;
		}
		String isProxyStr = proxyParams[0];
		PushLog.info("triggerProxy isProxy =" + isProxyStr);
		String isProxyEnabled = proxyParams[1];
		PushLog.info("triggerProxy isProxyEnabled =" + isProxyEnabled);
		boolean isProxy = "1".equals(isProxyStr);
		boolean isProxyEnabled2 = "1".equals(isProxyEnabled);
		this.socket.setNetworkFlags(isProxy, isProxyEnabled2);
	}

	private void updateLastActive() {
		// Stored in wall-clock milliseconds, unlike the elapsed-realtime values used for alarms.
		long time = System.currentTimeMillis();
		this.preferences.setLastActiveTime(time);
	}

	/**
	 * 删除事件接收器
	 * 
	 */
	private class DeleteReceiver extends BroadcastReceiver {
		/**
		 * 收到通知删除广播时发送删除反馈
		 * 
		 * @param context
		 * @param intent
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the action against the same app-id string start() registered and reads the
			// message id from an extra whose key also ends in the app id. The feedback carries the
			// stored aid and the current time in whole seconds. Any exception is printed and not
			// rethrown.
			try {
				PushLog.info("NotifyDeleteReceiver onReceive , action: " + intent.getAction());
				String action = intent.getAction();
				String deleteAction = "com.sina.notification.delete.action." + MpsChannel.this.preferences.getAppId();
				if (deleteAction.equals(action)) {
					PushLog.debug("onReceive deleteAction:" + deleteAction);
					String msgID = intent.getStringExtra("key.notification.data.from.sina.mps."
							+ MpsChannel.this.preferences.getAppId());
					PushLog.info("NotifyDeleteReceiver onReceive ,msgID: " + msgID);
					long ctime = System.currentTimeMillis();
					int time = (int) (ctime / 1000L);
					DeleteFeedBackMessage message = new DeleteFeedBackMessage(msgID,
							MpsChannel.this.preferences.getAid(), time);
					MpsChannel.this.socket.onDeleteFeedBack(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on screen-on and does nothing unless isPort1004() holds, the app checked by WeiboUtil
	 * is installed and scheme data is stored. Any launch clears the stored data. A zero time, or a
	 * window that excludes now, also clears it. A whitelist mismatch or unparsable JSON leaves it
	 * stored for a later screen-on.
	 */
	private void launchWeiboByScheme() {
		if (!PushUtils.isPort1004(context)) {
			return;
		}
		if (!WeiboUtil.isWeiboInstalled(context)) {
			return;
		}
		String schemeJson = preferences.getLockSchemeData();

		PushLog.info("localpushservice startweibo >>  schemeJson" + schemeJson);
		if (TextUtils.isEmpty(schemeJson)) {
			return;
		}
		LocalScheme ls = parseScheme(schemeJson);
		if (ls == null) {
			PushLog.info("localpushservice startweibo >> locakschemme=null");
			return;
		}
		PushLog.info("localpushservice startweibo >>  thistime" + System.currentTimeMillis() / 1000l);
		PushLog.info("localpushservice startweibo >> scheme" + ls.getScheme());
		PushLog.info("localpushservice startweibo >> startTime" + ls.getStartTime());
		PushLog.info("localpushservice startweibo >>  endTime" + ls.getEndTime());
		long startTime = ls.getStartTime();
		long endTime = ls.getEndTime();
		// Seconds since the epoch, compared directly with starttime and endtime. With starttime
		// 100 and endtime 200, now 150 passes and now 250 clears the data without launching.
		long now = System.currentTimeMillis() / 1000;
		SchemeWhiteList ltSchemeWhiteList = ls.getWhitelist();
		ArrayList<String> fromList = ltSchemeWhiteList.getFrom();
		ArrayList<String> wmWhiteList = ltSchemeWhiteList.getWm();
		PushLog.info("localpushservice startweibo >> wmWhiteList" + wmWhiteList.toString());
		PushLog.info("localpushservice startweibo >> From size" + wmWhiteList.size());
		PushLog.info("localpushservice startweibo >> From" + fromList.toString());
		PushLog.info("localpushservice startweibo >> From size" + fromList.size());
		String scheme = ls.getScheme();
		if (startTime == 0 || endTime == 0) {
			clearLocalScheme();
			return;
		}
		if (!(startTime <= now && now <= endTime)) {
			clearLocalScheme();
			return;
		}

		// 业务逻辑 先看from然后看wm
		if (fromList.size() > 0) {
			PushLog.info("localpushservice startweibo >> From size>0");
			if (fromList.contains(preferences.getFrom())) {
				if (wmWhiteList.size() > 0) {
					PushLog.info("localpushservice startweibo >> wm size>0");
					if (wmWhiteList.contains(preferences.getWm())) {
						saveAndLaunchScheme(scheme);
					}
				} else {
					PushLog.info("no wm");
					saveAndLaunchScheme(scheme);
				}
			}
		} else {
			PushLog.info("no from");
			if (wmWhiteList.size() > 0) {
				if (wmWhiteList.contains(preferences.getWm())) {
					saveAndLaunchScheme(scheme);
				}
			} else {
				PushLog.info("no wm no from");
				saveAndLaunchScheme(scheme);
			}
		}
	}

	private void clearLocalScheme() {
		preferences.setLockSchemeData("");
	}

	/**
	 * An empty scheme skips the launch but still clears the stored data.
	 */
	private void saveAndLaunchScheme(String s) {
		if (!TextUtils.isEmpty(s)) {
			WeiboUtil.launchScheme(context, s);
		}
		clearLocalScheme();
	}

	/**
	 * Returns null only when the text is not a JSON object. Missing fields become 0, an empty
	 * string or empty lists through the opt getters, so {"scheme":"x"} yields empty whitelists and
	 * no time window copied.
	 */
	private LocalScheme parseScheme(String schemeJson) {
		JSONObject root = null;
		try {
			root = new JSONObject(schemeJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		LocalScheme schemeResult = new LocalScheme();

		long startTime = root.optLong("starttime");
		long endTime = root.optLong("endtime");
		String schemeString = root.optString("scheme");
		JSONObject whitelist = root.optJSONObject("whitelist");
		JSONArray wmArray = whitelist == null ? null : whitelist.optJSONArray("wm");
		JSONArray fromArray = whitelist == null ? null : whitelist.optJSONArray("from");
		ArrayList<String> wmWhiteList = new ArrayList<String>();
		ArrayList<String> fromList = new ArrayList<String>();
		for (int i = 0; wmArray != null && i < wmArray.length(); i++) {
			wmWhiteList.add(wmArray.optString(i));
		}
		for (int j = 0; fromArray != null && j < fromArray.length(); j++) {
			fromList.add(fromArray.optString(j));
		}
		SchemeWhiteList schemeWhiteList = new SchemeWhiteList();
		schemeWhiteList.setWm(wmWhiteList);
		schemeWhiteList.setFrom(fromList);

		// The window is copied only when both ends are positive and end is after start. Start 200
		// with end 100 is dropped, leaving LocalScheme's own values.
		if (startTime > 0 && endTime > 0 && endTime > startTime) {
			schemeResult.setStartTime(startTime);
			schemeResult.setEndTime(endTime);
		}
		if (!TextUtils.isEmpty(schemeString)) {
			schemeResult.setScheme(schemeString);
		}
		schemeResult.setWhitelist(schemeWhiteList);

		return schemeResult;
	}
}
