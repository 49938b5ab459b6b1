/*
 * Owns one LongConnection per push service instance and gives that service a single front for
 * controlling it and sending outbound messages. Either constructor records one service variant,
 * leaving the other null, takes the application context and builds the connection with this
 * controller as its owner. Control calls are forwarded to the connection, while the dispatch and
 * send methods turn message objects into packets with toPacket before handing them over;
 * broadcastStatus logs the connection state and announces it inside the app's own package.
 */
package com.sina.push.connection;

import android.content.Context;
import android.content.Intent;

import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.HeartBeatMessage;
import com.sina.push.message.ReverseHeartBeatMessage;
import com.sina.push.message.SmartHeartBeatMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

public class PushController
{
	private Context context;
	private SinaPushService service;
	private SinaPushNewService newService;
	private LongConnection connection;

	/**
	 * Only the old-style service is set here, so getNewService returns null for a controller built
	 * this way.
	 */
	public PushController(SinaPushService s)
	{
		this.service = s;
		context = service.getApplicationContext();
		connection = new LongConnection(this);
	}

	/**
	 * Only the new-style service is set here, so getService returns null for a controller built
	 * this way.
	 */
	public PushController(SinaPushNewService s)
	{
		this.newService = s;
		context = newService.getApplicationContext();
		connection = new LongConnection(this);
	}

	private boolean isRunning()
	{
		if (this.connection != null)
		{
			return this.connection.isRunning();
		}
		return false;
	}

	public void startConnection()
	{
		if (this.connection != null)
		{
			this.connection.start();
		}
	}

	public void stop()
	{
		if (this.connection != null)
		{
			this.connection.stop();
		}
	}

	public void restart()
	{
		LogUtil.info("切换账号的时候重新启动Socket");
		if (this.connection != null)
		{
			this.connection.restart();
		}
	}

	/**
	 * Returns 0 when there is no connection; broadcastStatus logs 0 as unavailable, 1 as available
	 * and anything else as unknown.
	 */
	public int getConnectionState()
	{
		if (this.connection != null)
		{
			return this.connection.getConnectionState();
		}
		return 0;
	}
	
	// 获取 Connection
	public LongConnection getConnection()
	{
		if (this.connection != null)
		{
			return this.connection;
		}
		return null;
	}

	public SinaPushService getService()
	{
		return this.service;
	}

	public SinaPushNewService getNewService()
	{
		return this.newService;
	}

	public void release()
	{
		if (this.connection != null)
		{
			this.connection.release();
		}
	}

	public void onSocketEvent()
	{
		if (this.connection != null)
		{
			this.connection.onSocketEvent();
		}
	}

	public boolean isConnected()
	{
		return connection.isConnected();
	}

	public void checkConnection()
	{
		if (connection != null)
			connection.checkConnection();
	}

	public void configure(boolean stat, boolean firstStart, boolean isUserTrigger)
	{
		if (connection != null)
			connection.configure(stat, firstStart, isUserTrigger);
	}

	public void setBackground(boolean state)
	{
		if (connection != null)
			connection.setBackground(state);
	}

	public void setLongConnectionEnabled(boolean b)
	{
		if (connection != null)
		{
			connection.setLongConnectionEnabled(b);
		}
	}


	/**
	 * 发送点击通知点击反馈
	 */
	public void sendClickFeedback(ClickFeedBackMessage data)
	{
		// A null message is dropped silently; otherwise it is converted to a packet before it
		// reaches the connection.
		if (data != null)
		{
			connection.sendClickFeedback(data.toPacket());
		}
	}

	/**
	 * 发送通知删除反馈包
	 */
	public void sendDeleteFeedback(DeleteFeedBackMessage data)
	{
		if (data != null)
		{
			connection.sendDeleteFeedback(data.toPacket());
		}
	}

	public void broadcastStatus(long retry)
	{
		LogUtil.info("长连接是否运行状态:" + isRunning());
		int state = getConnectionState();
		if (state == 0)
		{
			LogUtil.info("線程长连接連接狀態:不可用");
		}
		else if (state == 1)
		{
			LogUtil.info("線程长连接連接狀態:可用");
		}
		else
		{
			LogUtil.info("線程长连接連接狀態:未知");
		}
		LogUtil.info("长连接重试次数:" + retry);

		// 发送广播
		Intent i = new Intent();
		// Limiting the intent to this app's package keeps the status broadcast inside the app; the
		// action name ends with the app id, so only receivers registered for that exact action get
		// it.
		i.setPackage(context.getPackageName());
		i.putExtra("action", 10009);
		i.setAction("com.sina.push.msg.broadcast." + PreferenceUtil.getInstance(context).getAppid());
		context.sendBroadcast(i);
	}

	public void dispatchDeleteFeedBack(DeleteFeedBackMessage data)
	{
		if (this.connection != null)
		{
			this.connection.dispatchDeleteFeedBack(data);
		}
	}

	public void dispatchClickFeedBack(ClickFeedBackMessage data)
	{
		if (this.connection != null)
		{
			this.connection.dispatchClickFeedBack(data);
		}
	}

	public void setFlags(boolean screenState, boolean widgetState)
	{
		if (connection != null)
		{
			connection.setFlags(screenState, widgetState);
		}
	}

	public void dispatchUpload(UploadMessage data)
	{
		// Skips when either the message or the connection is null.
		if (data != null && connection != null)
		{
			connection.sendUpload(data.toPacket());
		}
	}

	public void dispatchBusiness(BusinessMessage data)
	{
		if (data != null)
		{
			connection.sendBusiness(data.toPacket());
		}
	}

	public void dispatchHeartBeat(HeartBeatMessage data)
	{
		if (data != null)
		{
			connection.sendHeartBeat(data.toPacket());
		}
	}

	public void dispatchReverseHeartBeat(ReverseHeartBeatMessage data)
	{
		if (data != null)
		{
			connection.sendReverseHeartBeat(data.toPacket());
		}
	}

	public void dispatchSmartHeartBeat(SmartHeartBeatMessage data)
	{
		LogUtil.info("发送智能心跳数据");
		if (data != null)
		{
			// Smart heartbeats go out through the same sendHeartBeat call as ordinary heartbeats.
			connection.sendHeartBeat(data.toPacket());
		}
	}

}
