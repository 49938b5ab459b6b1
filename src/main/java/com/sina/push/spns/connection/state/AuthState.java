/*
 * Sends one authorization request to the server and port that ConnectionState stored on the shared
 * SocketPushTask, over a socket opened only for this exchange. The parsed reply goes to the task's
 * dealAuthResult, and its code is returned unchanged. A parse failure, a reply that is not an
 * AuthPacket, and an I/O error all set the task back to its connection state and return 48. The
 * socket is closed as soon as the reply arrives and again in finally.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.AuthMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

/**
 * <p>
 * Title:授权状态处理类
 * </p>
 * <p>
 * Description: 发送授权消息
 * </p>
 */
public class AuthState implements IPushState
{
	/**
	 * Shared task that supplies the auth address, preferences and logging; request() changes its
	 * state only on the failure paths.
	 */
	private SocketPushTask mSocketPushTask;
	
	public AuthState(SocketPushTask mSocketPushTask)
	{
		this.mSocketPushTask = mSocketPushTask;
	}

	@Override
	public int request()
	{
		LogUtil.debug("PushTask.AuthState");
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(4), 
													mSocketPushTask.getPrefUtil().getGdid(), 
													mSocketPushTask.getPrefUtil().getAid(),
													NetworkState.netStatus.toString());
		
		SocketManager socketMgr = null;
		
		try
		{
			// If opening the socket throws IOException, socketMgr stays null and the finally block
			// skips the shutdown.
			socketMgr = new SocketManager(mSocketPushTask.getAuthServer(), 
											              mSocketPushTask.getAuthPort(),
											              mSocketPushTask.getSinaPushService());
				
			// The stored app id is parsed with Integer.parseInt before anything is sent; the other
			// trailing arguments are the same fixed values on every auth request.
			AuthMessage authMessage = new AuthMessage(mSocketPushTask.getPrefUtil().getAid(),
																mSocketPushTask.getPrefUtil().getGdid(),
																mSocketPushTask.getPrefUtil().getClient_ua(),
																"",
																Integer.parseInt(mSocketPushTask.getPrefUtil().getAppId()),
																"",
																1,
																0);

			LogUtil.debug("send: " + authMessage);
				
			BinMessage resultMsg = socketMgr.sendMessageWithResponse(authMessage.getBinMessage());
			// Parsing does not need the connection, so it is closed here; finally calls
			// shutDownConnection again on the same manager.
			socketMgr.shutDownConnection();
				
			// Any other reply type throws ClassCastException, which falls back to the connection
			// state like a parse failure.
			AuthPacket packet = (AuthPacket) BinMessageParser.parse(resultMsg);
			LogUtil.debug("recv: " + packet);
				
			// Success and auth-level rejection are both decided inside dealAuthResult, so this
			// state never sets the next state on that path itself.
			return mSocketPushTask.dealAuthResult(packet);
		}
		catch(PushParseException e)
		{
			LogUtil.error("AuthState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(
							   String.valueOf(14), 
							   AuthState.class.getName(), 
							   "request", 
							   e.getMessage());
	
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;
		}
		catch(ClassCastException e)
		{
			LogUtil.error("AuthState: unexpected reply type");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;
		}
		catch(IOException e)
		{
			mSocketPushTask.getLogMgr().writeIOExLog(e, "AuthState");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());

			return 48;
		}
		finally
		{
			// Null only when the SocketManager constructor threw, so there is nothing to close.
			if(socketMgr != null)
				socketMgr.shutDownConnection();
		}
	}
}
