/*
 * Runs the long-lived receive loop on the gateway socket that LoginState stored on the shared
 * SocketPushTask, after it stops the HTTP push path and arms heartbeat alarm 2. Each packet is
 * handled by type. A heartbeat may reset the alarm interval. A pushed message goes to the service
 * and may be acknowledged. A click result updates the task's pending click-feedback map. A
 * disconnect waits and then closes the socket. Every exit passes through finally, which cancels
 * the alarm and the heartbeat timeout timer and shuts down the socket.
 */
package com.sina.push.spns.connection.state;

import android.os.SystemClock;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.message.PushFeedBackMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.ClickMsgPacket;
import com.sina.push.spns.response.DisconnectPacket;
import com.sina.push.spns.response.HeartBeatPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

/**
 * Long-lived state that reads packets from the gateway socket LoginState stored on the task. The
 * while(true) loop ends through an exception, or with 64 when a disconnect packet says not to
 * reconnect.
 */
public class DataState implements IPushState
{
	private SocketPushTask mSocketPushTask;

	public DataState(SocketPushTask mSocketPushTask)
	{
		this.mSocketPushTask = mSocketPushTask;
	}

	@Override
	public int request()
	{
		LogUtil.debug("PushTask.DataState");
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(6), NetworkState.netStatus.toString());
		// Pushes arrive over this socket from here on, so the HTTP push path is stopped before
		// reading starts.
		mSocketPushTask.getSinaPushService().getPushTaskManager().stopHttpPush();

		try
		{
			// The first trigger is one interval past the current elapsedRealtime; for example, a
			// 300000 ms interval at 1000000 gives 1300000. Alarm id 2 is also cancelled in finally
			// and by the heartbeat and disconnect handlers.
			long startTime = SystemClock.elapsedRealtime() + mSocketPushTask.getHeartBeatActiveInteval();

			// 心跳定时器
			mSocketPushTask.getSinaPushService().getPushAlarmManager()
					.registerAlarm(2, mSocketPushTask.getHeartBeatActiveInteval(), startTime);

			while(true)
			{
				// An IOException from this read, or from sending a delivery acknowledgement,
				// leaves the loop through the IOException catch below.
				BinMessage resultMsg = mSocketPushTask.getSocketMgr().readBinMessage();
				Packet packet = BinMessageParser.parse(resultMsg);

				LogUtil.debug("recv: " + packet);

				if(packet instanceof HeartBeatPacket)
					// 处理服务器心跳请求
					dealHeartBeatPacket(packet);

				else if(packet instanceof PushMsgPacket)
				{
					// 处理服务器下行消息
					dealPushMsgPacket(packet);

					// Only pushed messages refresh the last-active time; heartbeats and click
					// results do not.
					mSocketPushTask.setLastSocketActiveTime(SystemClock.elapsedRealtime());
				}

				else if(packet instanceof DisconnectPacket)
				{
					// 处理服务器下线消息
					if(64 == dealDisconnectPacket(packet))
						return 64;
				}

				else if(packet instanceof ClickMsgPacket)
					// 处理服务器点击反馈
					dealClickMsgPacket(packet);
			}
		}
		catch(InterruptedException e)
		{
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14), DataState.class.getName(),
					"request", e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());

			// An interrupt during a disconnect wait returns 1 after the connection state is set.
			return 1;
		}
		catch(PushParseException e)
		{
			LogUtil.error("DataState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14), DataState.class.getName(),
					"request", e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());

			return 48;
		}
		catch(IOException e)
		{
			mSocketPushTask.getLogMgr().writeIOExLog(e, "DataState");
			LogUtil.error("DataState IOExcption : " + e.getMessage());
			// This catch has no return of its own, so after finally runs, the method reaches the
			// shared return 48 below.
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
		}
		
		finally
		{
			// Runs on every exit, including return 64, so no heartbeat alarm or timeout timer
			// outlives the socket.
			mSocketPushTask.getSinaPushService().getPushAlarmManager().cancleAlarm(2);
			mSocketPushTask.cancleHBTimeOutTimer();
			if (mSocketPushTask.getSocketMgr() != null) {
				mSocketPushTask.getSocketMgr().shutDownConnection();
			}
		}

		return 48;
	}

	/**
	 * 更新心跳间隔
	 * 
	 * @param activeTime
	 */
	public void updateHeartBeatInterval(long activeTime)
	{
		// Only changes the stored value; unlike dealHeartBeatPacket, it does not cancel or
		// re-register alarm 2.
		mSocketPushTask.setHeartBeatActiveInteval(activeTime);
	}

	/**
	 * 处理服务器心跳请求
	 * 
	 * @param packet
	 */
	private void dealHeartBeatPacket(Packet packet)
	{
		// Any heartbeat from the server clears the pending heartbeat timeout.
		mSocketPushTask.cancleHBTimeOutTimer();
		boolean isDelay = true;// 是否延迟一个心跳间隔再发送心跳请求
		if(isDelay)
		{
			// 更新心跳间隔
			long inteval = ((HeartBeatPacket) packet).getHeartBeatTime() * 1000;

			if(mSocketPushTask.getHeartBeatActiveInteval() != inteval)
			{
				LogUtil.debug("previous=" + mSocketPushTask.getHeartBeatActiveInteval() + ",server set HB inteval= "
						+ inteval);
				mSocketPushTask.setHeartBeatActiveInteval(inteval);

				mSocketPushTask.getSinaPushService().getPushAlarmManager().cancleAlarm(2);
				long startTime = SystemClock.elapsedRealtime() + mSocketPushTask.getHeartBeatActiveInteval();
				mSocketPushTask.getSinaPushService().getPushAlarmManager()
						.registerAlarm(2, mSocketPushTask.getHeartBeatActiveInteval(), startTime);
			}
		}
	}

	/**
	 * 处理服务器下行消息
	 * 
	 * @param packet
	 * @throws IOException
	 */
	private void dealPushMsgPacket(Packet packet) throws IOException
	{
		PushMsgPacket mPushMsgPacket = (PushMsgPacket) packet;
		// The message reaches the service before any acknowledgement is sent.
		mSocketPushTask.getSinaPushService().onPush(mPushMsgPacket);

		// 写日志
		if(mPushMsgPacket != null)
		{
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(7), mPushMsgPacket.getMsgID());
		}

		// Feedback flag 1 asks for a delivery acknowledgement on the same gateway socket, with no
		// reply awaited; a send failure is rethrown and ends the receive loop.
		if(1 == mPushMsgPacket.getFeedBack())
		{ // 反馈投递结果
			PushFeedBackMessage msg = new PushFeedBackMessage(String.valueOf(mPushMsgPacket.getMsgID()), mSocketPushTask.getPrefUtil()
					.getAid());

			LogUtil.debug("send: " + msg);

			try
			{
				mSocketPushTask.getSocketMgr().sendMessageOnly(msg.getBinMessage());
			}
			catch(IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * 处理服务器下线消息
	 * 
	 * @param packet
	 * @throws InterruptedException
	 */
	private int dealDisconnectPacket(Packet packet) throws InterruptedException
	{
		try
		{
			int state = 0;
			DisconnectPacket dcp = (DisconnectPacket) packet;
			int closewait = dcp.getCloseWait();
			int reconnetWait = dcp.getReconnectWait();

			// Waits closeWait seconds on the reading thread before closing; for example, 5 sleeps
			// 5000 ms.
			Thread.sleep(closewait * 1000);
			mSocketPushTask.getSocketMgr().shutDownConnection(); // 服务器下线，为正常下线
			mSocketPushTask.getSinaPushService().getPushAlarmManager().cancleAlarm(2);
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(18), String.valueOf(dcp.getReason()), String.valueOf(dcp.getCloseWait()), String.valueOf(dcp.getReconnectWait()));

			// A reconnect wait of -1 returns 64, which makes request() return 64. Otherwise the
			// thread sleeps reconnectWait seconds and this method returns 0. The connection state
			// is set in both cases.
			if(-1 == reconnetWait)
			{ // 不再连接
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
				state = 64;
			}
			else
			{
				Thread.sleep(reconnetWait * 1000);
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			}

			return state;
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 点击反馈返回处理
	 * 
	 * @param packet
	 */
	private void dealClickMsgPacket(Packet packet)
	{
		ClickMsgPacket p = (ClickMsgPacket) packet;

		LogUtil.debug("ClickFeedBack received result : " + p.getResult());

		// Result 0 drops the stored click message, and result 1 removes it and passes it to
		// sendClickFeedBack. Other results, and ids missing from the map, change nothing.
		if(p.getResult() == 0)
		{
			if(mSocketPushTask.getClickFeedBackMessageHashMaps().containsKey(p.getMsgID()))
			{
				mSocketPushTask.getClickFeedBackMessageHashMaps().remove(p.getMsgID());
				LogUtil.debug("ClickFeedBack received result = 0 " + "and remove msgid from hashMap. ");
			}
		}
		else if(p.getResult() == 1)
		{
			if(mSocketPushTask.getClickFeedBackMessageHashMaps().containsKey(p.getMsgID()))
			{
				ClickFeedBackMessage msg = (ClickFeedBackMessage) mSocketPushTask.getClickFeedBackMessageHashMaps().get(p.getMsgID());
				mSocketPushTask.getClickFeedBackMessageHashMaps().remove(p.getMsgID());
				mSocketPushTask.sendClickFeedBack(msg);
			}
		}
	}
}
