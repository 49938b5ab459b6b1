/*
 * Opens the long-lived gateway socket at the address ConnectionState stored and keeps it on the
 * shared SocketPushTask so DataState can read from it. It then sends one login message and parses
 * one reply. Result 0 moves the task to its data state and returns 0. A non-zero result, an
 * unknown host, a parse failure or an I/O error sends the task back to its connection state with
 * 33, 49, 48 or 48.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.LoginMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.LoginPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * <p>
 * Title:登录状态处理类
 * </p>
 * <p>
 * Description: 发送登录消息
 * </p>
 */
public class LoginState implements IPushState
{
	private SocketPushTask mSocketPushTask;

	public LoginState(SocketPushTask mSocketPushTask)
	{
		this.mSocketPushTask = mSocketPushTask;
	}

	@Override
	public int request()
	{
		LogUtil.debug("PushTask.LoginState");
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(5), 
												    mSocketPushTask.getPrefUtil().getGdid(),
												    mSocketPushTask.getPrefUtil().getAid(),
												    NetworkState.netStatus.toString());

		try
		{
			// Unlike the other states, this socket is kept on the task and not closed here,
			// because DataState reads from it after a successful login.
			mSocketPushTask.setSocketMgr(new SocketManager(mSocketPushTask.getGateway(),
				   										   mSocketPushTask.getGatewayPort(),
															mSocketPushTask.getSinaPushService()));

			// The stored app id is parsed before the message is built; the last argument is a
			// fixed 0.
			LoginMessage loginMessage = new LoginMessage(mSocketPushTask.getPrefUtil().getGdid(),
					Integer.parseInt(mSocketPushTask.getPrefUtil().getAppId()), mSocketPushTask.getPrefUtil().getAid(), 0);
			LogUtil.debug("send: " + loginMessage);

			BinMessage resultMsg = mSocketPushTask.getSocketMgr().sendMessageWithResponse(loginMessage.getBinMessage());

			Packet tempPacket = BinMessageParser.parse(resultMsg);
			LogUtil.debug("recv: " + tempPacket);

			LoginPacket loginPacket = (LoginPacket) tempPacket;
			
			// Result 0 is the only success value; any other value is a server-side rejection
			// rather than a transport error.
			if(0 == loginPacket.getResult())
			{ 
				mSocketPushTask.setState(mSocketPushTask.getDataState());
				return 0;
			}
			else
			{ 
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
				return 33;
			}
		}
		catch(UnknownHostException e)
		{ 
			mSocketPushTask.getLogMgr().writeIOExLog(e, "LoginState");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 49;
		}
		catch(PushParseException e)
		{
			LogUtil.error("LoginState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(
					   String.valueOf(14), 
					   LoginState.class.getName(), 
					   "request", 
					   e.getMessage());
			
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;
		}
		catch(IOException e)
		{
			mSocketPushTask.getLogMgr().writeIOExLog(e, "LoginState");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());

			return 48;
		}
	}
}
