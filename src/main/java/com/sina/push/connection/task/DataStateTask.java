/*
 * Runs the data phase of a long push connection: it starts heartbeats, records connection timing,
 * then reads and parses packets from the socket in a loop and sends each kind to its handler. A
 * disconnect packet or any exception ends the loop, and each exit path moves the connection to its
 * next state and returns a result code. The finally block always cancels both heartbeat alarms,
 * closes the socket and stores offline timing. State is shared through the connection's socket,
 * preferences, alarm manager and one log record reused for error reports.
 */
package com.sina.push.connection.task;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.sina.push.connection.LongConnection;
import com.sina.push.connection.PushController;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ActionFeedbackMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.PushFeedBackMessage;
import com.sina.push.model.ActionResult;
import com.sina.push.model.ControlInfo;
import com.sina.push.parser.BinMessageParser;
import com.sina.push.socket.BinaryMessage;
import com.sina.push.response.ActionPacket;
import com.sina.push.response.ClickMsgPacket;
import com.sina.push.response.DisconnectPacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.response.Packet;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.ReverseHeartBeatPacket;
import com.sina.push.response.SmartHeartBeatPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.report.MPSReporter;
import com.sina.push.utils.ErrorReporter;
import com.sina.push.utils.LogLevel;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogReporter;

import java.io.IOException;

public class DataStateTask implements PushTask
{
	private LongConnection connection;
	private Context context;
	private PushController pushConfig;
	private PreferenceUtil prefs;
	private PushLogReporter statistics;
	private PushAlarmManager alarmManager;
	/**
	 * Log record taken from preferences once per task; execute starts it, and the error paths
	 * fill, save and report it.
	 */
	private LogLevel mpsLog;

	public DataStateTask(LongConnection connection)
	{
		this.connection = connection;
		this.context = connection.getContext();
		this.pushConfig = connection.getController();
		this.prefs = connection.getPreferences();
		this.statistics = connection.getStatistics();
		this.alarmManager = connection.getAlarmManager();
		this.mpsLog = prefs.getMPSLog();
	}

	@Override
	public int execute()
	{
		LogUtil.info("PushTask.DataState");
		ErrorReporter.getInstance(this.context).record("DataState request");

		// Only an app id of "1004" gets the switch-channel broadcast here and, later, sync packet
		// handling.
		mpsLog.start();
		if("1004".equals(this.prefs.getAppid())){
			this.broadcastSwitchChannel();
		}
		Packet packet = null;
		try
		{
			// A heartbeat is sent right away, then the matching repeating alarm (3 for smart, 2
			// for plain) first fires one interval later; e.g. an interval of 240000 ms at elapsed
			// time 1000 gives a trigger at 241000.
			if(prefs.isSmartHeartbeatEnable()){
				LogUtil.info("连接成功建立之后，马上发送第一次智能心跳包");
				this.connection.sendSmartHeartBeat();
				long elapsedRealtime = SystemClock.elapsedRealtime();
				long interval = connection.getSmartHeartbeatInterval();
				alarmManager.setAlarm(3, interval, elapsedRealtime + interval);
			}else {
				this.connection.sendHeartBeat();
				long elapsedRealtime = SystemClock.elapsedRealtime();
				long interval = connection.getHeartbeatInterval();
				alarmManager.setAlarm(2, interval, elapsedRealtime + interval);
			}

			// Reports an offline gap only when the last active time is more than 3000 ms past the
			// active start; e.g. 10000 - 5000 = 5000 is reported, 2000 is not.
			if(prefs.getMPSLastActiveTime() - connection.getActiveStartTime() > 3000){
				statistics.reportOffline(context, prefs.getMPSLastActiveTime() - connection.getActiveStartTime(), connection.getActiveStartTime(), prefs.getMPSLastConnectTime());
			}

			// -1 marks a connect start that has already been consumed; resetting it means the
			// duration is recorded once per connect.
			if(prefs.getMPSConnectStartTime() != -1){
				long connectDuration = System.currentTimeMillis() - prefs.getMPSConnectStartTime();
				LogUtil.info("connectDuration = "+ connectDuration+", ConnectStartTime ="+ prefs.getMPSConnectStartTime());
				prefs.setMPSConnectStartTime(-1);
				prefs.setMPSLastConnectTime(connectDuration);
			}

			this.connection.setLastActiveTime(System.currentTimeMillis());
			prefs.setMPSLastActiveTime(System.currentTimeMillis());
			prefs.setMPSDuration(0);

			// The loop ends only by returning on a disconnect packet or by an exception; other
			// packet types, and sync packets for other app ids, are read and dropped.
			while (true)
			{
				LogUtil.info("循环读取长连接数据并进行解析");
				packet = BinMessageParser.parse(this.connection.getSocket().read());
				LogUtil.info("接收到數據包::" + packet);
				// Every packet, whatever its type, refreshes both last-active times.
				prefs.setMPSLastActiveTime(System.currentTimeMillis());
				prefs.setPushLastActiveTime(System.currentTimeMillis());

				if (packet instanceof HeartBeatPacket)
				{
					LogUtil.info("接收到普通心跳");
					this.reportEvent("HeartBeatPacket");
					handleHeartBeat(packet);
				}
				else if (packet instanceof PushMsgPacket)
				{
					this.reportEvent("PushMsgPacket");
					handlePushMsg(packet);
				}
				else if (packet instanceof DisconnectPacket)
				{
					LogUtil.info("接收离线包！");
					this.reportEvent("DisconnectPacket");
					return handleDisconnect(packet);
				}
				else if (packet instanceof ClickMsgPacket)
				{
					this.reportEvent("ClickMsgPacket");
					handleClickFeedBack(packet);
				}
				else if (packet instanceof ActionPacket)
				{
					this.reportEvent("ActionPacket");
					handleControlPacket(packet);
				}
				else if (packet instanceof WesyncMsgPacket && "1004".equals(this.prefs.getAppid()) ) {
					this.reportEvent("WesyncMsgPacket");
					handleSyncPacket(packet);
				}
				else if (packet instanceof ReverseHeartBeatPacket) {
					LogUtil.info("接收到反向心跳");
					this.reportEvent("ReverseHeartBeatPacket");
					handleReverseHeartBeat(packet);
				}
				else if (packet instanceof SmartHeartBeatPacket) {
					LogUtil.info("接收到智能心跳");
					this.reportEvent("SmartHeartBeatPacket");
					handleSmartHeartBeat(packet);
				}

			}
		}
		catch (InterruptedException e)
		{
			LogUtil.error("shutdownConnection:DataState.InterruptedException", e);
			shutdownConnection();
			mpsLog.setLevel(LogLevel.ERROR);
			mpsLog.setMessage("InterruptedException: " + e.getMessage());
			mpsLog.save();
			this.statistics.report(mpsLog);
			this.connection.switchState(this.connection.getNextState());
			return 1;
		}
		catch (PushParseException e)
		{
			LogUtil.error("DataState: msg purse Error", e);
			mpsLog.setLevel(LogLevel.ERROR);
			mpsLog.setMessage("PushParseException: " + e.getMessage());
			mpsLog.save();
			this.statistics.report(mpsLog);
			this.connection.switchState(this.connection.getNextState());
			return 80;
		}
		catch (IOException e)
		{
			LogUtil.error("shutdownConnection:DataState.IOException", e);
			shutdownConnection();
			LogUtil.error("DataState IOExcption : ", e);
			mpsLog.setLevel(LogLevel.ERROR);
			mpsLog.setMessage("DataState IOException: " + e.getMessage());
			mpsLog.save();
			this.statistics.report(mpsLog);
			this.connection.switchState(this.connection.getNextState());
			return 48;
		}
		catch (PushException e)
		{
			LogUtil.error("shutdownConnection:DataState.PushException", e);
			shutdownConnection();
			mpsLog.setLevel(LogLevel.ERROR);
			mpsLog.setMessage("PushException: " + e.getMessage());
			mpsLog.save();
			this.statistics.report(mpsLog);
			LogUtil.error("DataState PushExcption : ", e);
			this.connection.switchState(this.connection.getNextState());
			return 48;
		}
		finally
		{
			// Runs on every exit, including the normal return from handleDisconnect, so no
			// heartbeat or its alarm outlives the data phase.
			LogUtil.info("[DataState]阶段发生异常进行重连，先取消智能心跳。");
			this.alarmManager.cancelAlarm(2);
			this.alarmManager.cancelAlarm(3);
			connection.cancelSmartHeartbeat();
			connection.cancelHeartbeat();

			prefs.setMPSLastActiveTime(System.currentTimeMillis());
			LogUtil.error("shutdownConnection:DataState.finally");
			this.shutdownConnection();

			LogUtil.info("处理完服务端发送过来的消息后，判断是否触发非活跃状态操作，判断结果是：" + prefs.isTriggerInActive());
			// When no inactive trigger is set, a check alarm (id 5) repeats every 300000 ms, first
			// firing 300000 ms from now.
			if(!prefs.isTriggerInActive()){
				LogUtil.info("处理完服务端发送过来的消息后，注册定时检测长连接状态的闹钟，当前设置为5分钟检测一次。");
				long t = SystemClock.elapsedRealtime() + (5 * 60L * 1000L);
				LogUtil.info("处理完服务端发送过来的消息后，注册定时检测长连接状态的闹钟，当前设置为5分钟检测一次。第一次触发的时间为：" + t);
				alarmManager.setAlarm(5, 5 * 60L * 1000L, t);
			}

			// Only gaps strictly between 3000 ms and one hour are stored as the duration; e.g.
			// 5000 is stored, 4000000 is not and the earlier value remains.
			long offline = prefs.getMPSLastActiveTime() - connection.getActiveStartTime();
			if(offline > 3000 && offline < 60*60*1000){
				LogUtil.info("socket offline, duration= " + offline+"ms");
				prefs.setMPSDuration(offline);
			}
		}
	}

	private void handleHeartBeat(Packet packet){
		if(this.connection != null){
			this.connection.onHeartBeat((HeartBeatPacket) packet);
		}
	}

	private void handleReverseHeartBeat(Packet packet){
		if(this.connection != null){
			this.connection.onReverseHeartBeat((ReverseHeartBeatPacket) packet);
		}
	}

	private void handleSmartHeartBeat(Packet packet){
		if(this.connection != null){
			this.connection.onSmartHeartBeat((SmartHeartBeatPacket) packet);
		}
	}

	/**
	 * The switch-user flag is cleared once reported, so the next connect reports openChannel
	 * instead; the broadcast is limited to this app's package, uses action 10008 and carries the
	 * connect success time multiplied by 1000.
	 */
	private void broadcastSwitchChannel(){
		ActionResult t = new ActionResult();
		if (this.connection.isSwitchUser()) {
			t.setAction("SwitchUser");
			this.connection.setSwitchUser(false);
		}else {
			t.setAction("openChannel");
		}

		t.setResultCode(1);

		Intent intent = new Intent();
		intent.setPackage(this.context.getPackageName());
		intent.putExtra("mps_connect_success", this.prefs.getMPSConnectSuccessTime() * 1000L);
		intent.putExtra("mps_connect_ip", this.prefs.getMPSConnectSuccessIP());
		intent.putExtra("action", 10008);
		intent.putExtra("KEY_MSG_ACTION_SWITCH_CHANNEL", t);
		intent.setAction("com.sina.push.msg.broadcast." + this.prefs.getAppid());
		this.context.sendBroadcast(intent);
	}

	/**
	 * The null check lets this run even when no socket was opened.
	 */
	private void shutdownConnection()
	{
		LogUtil.error("shutdownConnection:DataState关闭连接");
		if (this.connection.getSocket() != null)
		{
			this.connection.getSocket().close();
		}
	}

	/**
	 * Waits reconnectAfter seconds, closes the socket and cancels both heartbeat alarms, then
	 * returns 64 at once when discontinueAfter is -1 or else waits discontinueAfter more seconds
	 * and returns 0; e.g. 5 and 10 sleep 5 s, then 10 s.
	 */
	private int handleDisconnect(Packet packet) throws InterruptedException
	{
		try
		{
			DisconnectPacket disConnPkt = (DisconnectPacket) packet;
			int reconnectAfter = disConnPkt.getReconnectAfter();
			int discontinueAfter = disConnPkt.getDiscontinueAfter();
			Thread.sleep(reconnectAfter * 1000);

			LogUtil.info("shutdownConnection:DataState关闭连接,处理断线消息");
			this.connection.getSocket().close();

			mpsLog.setLevel(LogLevel.ERROR);
			mpsLog.setMessage("Receive Disconnect Packet");
			mpsLog.save();
			this.statistics.report(mpsLog);

			this.alarmManager.cancelAlarm(2);
			LogUtil.info("取消智能心跳3");
			this.alarmManager.cancelAlarm(3);

			if (-1 == discontinueAfter)
			{
				this.connection.switchState(this.connection.getNextState());
				return 64;
			}
			else
			{
				Thread.sleep(discontinueAfter * 1000);
				this.connection.switchState(this.connection.getNextState());
			}

			return 0;

		}
		catch (InterruptedException e)
		{
			throw e;
		}
	}

	/**
	 * The connection handles the message first; a feedback flag of 1 then sends an acknowledgement
	 * with the message id as a string and the stored aid, and a write failure reaches execute's
	 * IOException branch, which returns 48.
	 */
	private void handlePushMsg(Packet packet) throws IOException
	{
		PushMsgPacket pushMsgPkt = (PushMsgPacket) packet;
		this.connection.onPushMessage(pushMsgPkt);

		// handle MSG feedback
		LogUtil.info("dealPushMsgPacket, isFeedBack = " + pushMsgPkt.getFeedBackFlag());
		if (1 == pushMsgPkt.getFeedBackFlag())
		{
			PushFeedBackMessage sendMsg = new PushFeedBackMessage(String.valueOf(pushMsgPkt.getMsgId()), prefs.getAid());
			try
			{
				BinaryMessage bmsg = sendMsg.toPacket();
				this.connection.getSocket().write(bmsg);
				LogUtil.debug("socket->send: " + sendMsg);
			}
			catch (IOException e)
			{
				throw e;
			}
		}
	}

	/**
	 * Types up to 100 are handled here and only type 1 acts: it stores the value as the loggable
	 * flag, reads it back and reports failure (1) if they differ; types above 100 are broadcast to
	 * the app with action 10004, e.g. type 150 value 2 becomes a ControlInfo of 150 and 2.
	 */
	private void handleControlPacket(Packet packet) throws IOException {
		ActionPacket controlPkt = (ActionPacket) packet;
		if (controlPkt.getType() <= 100) {
			if (controlPkt.getType() == 1) {
				int setLogResult;
				int revertCtrlType = controlPkt.getValue();
				prefs.setCommandLoggableFlag(revertCtrlType);
				setLogResult = prefs.getCommandLoggableFlag();
				LogUtil.verbose("setCommandLoggableFlag Result = " + setLogResult);
				boolean isFail = (revertCtrlType != setLogResult);

				ActionFeedbackMessage sendMsg = new ActionFeedbackMessage(
						controlPkt.getType(), revertCtrlType, isFail? 1 : 0);
				try
				{
					BinaryMessage bmsg = sendMsg.toPacket();
					this.connection.getSocket().write(bmsg);
					LogUtil.debug("socket->send: " + sendMsg);
				}
				catch (IOException e)
				{
					throw e;
				}
			}
		}else {
			LogUtil.debug("控制指令大于100，透传给客户端处理");
			ControlInfo msg = new ControlInfo();
			msg.setType(controlPkt.getType());
			msg.setValue(controlPkt.getValue());
			Intent intent = new Intent();
			intent.setPackage(this.context.getPackageName());
			intent.putExtra("action", 10004);
			intent.putExtra("KEY_MSG_COMMAND_INFO", msg);
			intent.setAction("com.sina.push.msg.broadcast." + this.prefs.getAppid());
			this.context.sendBroadcast(intent);
		}
	}

	/**
	 * Result 0 drops the pending click feedback for the message id; result 1 removes the pending
	 * message and passes it to the connection; any other result, or an id not pending, is ignored.
	 */
	private void handleClickFeedBack(Packet packet)
	{
		ClickMsgPacket clickPkt = (ClickMsgPacket) packet;
		LogUtil.debug("ClickFeedBack received result : " + clickPkt.getResult());
		if (0 == clickPkt.getResult())
		{
			if (this.connection.getClickFeedBackMap().containsKey(clickPkt.getMsgId()))
			{
				this.connection.getClickFeedBackMap().remove(clickPkt.getMsgId());
				LogUtil.debug("ClickFeedBack received result = 0 and remove msgid from hashMap. ");
			}
		}
		else if (1 == clickPkt.getResult() && this.connection.getClickFeedBackMap().containsKey(clickPkt.getMsgId()))
		{
			ClickFeedBackMessage sendMsg = (ClickFeedBackMessage) this.connection.getClickFeedBackMap().get(
					clickPkt.getMsgId());
			this.connection.getClickFeedBackMap().remove(clickPkt.getMsgId());
			this.connection.onClickFeedback(sendMsg);
		}
	}

	private void handleSyncPacket(Packet packet)
	{
		LogUtil.info("处理sync数据包");
		WesyncMsgPacket syncPkt = (WesyncMsgPacket) packet;
		this.connection.onWesyncPacket(syncPkt);
	}

	/**
	 * Each received packet type is reported by name, and only when a context exists.
	 */
	private void reportEvent(String eventId){
		if(context != null){
			MPSReporter.getInstance().onSocketActiveWithPacket(context, eventId);
		}
	}

	/**
	 * Matches any task whose state id is 3, the same id this task returns from getStateId.
	 */
	@Override
	public boolean isSameState(PushTask task)
	{
		return (3 == task.getStateId());
	}

	@Override
	public int getStateId()
	{
		return 3;
	}

	@Override
	public String toString()
	{
		return "DataState";
	}

}
