/*
 * Opens a socket to a fixed connect host on port 16000, sends a connect message built from stored
 * preferences, and uses the parsed reply to choose the task's next state. A ConnectPacket with
 * result 0 stores either the auth server or the gateway address on the shared SocketPushTask and
 * switches to AuthState or LoginState. An AuthPacket reply goes straight to dealAuthResult. Other
 * replies, a non-zero connect result and parse errors set the connection state again, so the next
 * run repeats this exchange.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.ConnectMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.ConnectPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

/**
 * <p>
 * Title:建立TCP连接，返回是否需要授权，如不需要则直接发送登录消息
 * </p>
 */
public class ConnectionState implements IPushState
{
	private SocketPushTask mSocketPushTask;
	/**
	 * Number of attempts to open the socket before giving up; sending happens only after one
	 * succeeds.
	 */
	private int mRetryNum = 1;
	
	public ConnectionState(SocketPushTask task)
	{
		mSocketPushTask = task;
	}
	
	@Override
	public int request()
	{
		LogUtil.debug("PushTask.ConnectionState");
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(3), 
													mSocketPushTask.getPrefUtil().getGdid(), 
													mSocketPushTask.getPrefUtil().getAid(), 
													mSocketPushTask.getPrefUtil().getGsid(), 
													String.valueOf(mSocketPushTask.getPrefUtil().getUid()),
													NetworkState.netStatus.toString());

		SocketManager socketMgr = null;
		
		for(int i = 0; i < mRetryNum; i++)
		{
			try
			{
   				socketMgr = new SocketManager("push-connect.example", 
													16000, 
													mSocketPushTask.getSinaPushService());
				break;
			}
			catch(IOException e)
			{
				LogUtil.error("Conn IOException:" + e.getMessage());
				mSocketPushTask.getLogMgr().writeIOExLog(e, "ConnectionState");
				// With mRetryNum 1, a failure at i = 0 fails the test 0 < 0, so request() returns
				// 48 without sending anything; on success, break leaves the loop at once.
				if(i < mRetryNum -1) continue;
				else return 48;
			}
		}
		
		try
		{
			// The uid sent is a constant, not the stored uid logged above; the session comes from
			// the stored gsid instead.
			ConnectMessage connectMessage = new ConnectMessage(mSocketPushTask.getPrefUtil().getAid(),
													 mSocketPushTask.getPrefUtil().getGdid(),
													 mSocketPushTask.getPrefUtil().getClient_ua(),
													 Integer.parseInt(mSocketPushTask.getPrefUtil().getAppId()),
													 mSocketPushTask.getPrefUtil().getGsid(),
													 123456L,// 此处用户uid无效
													 "", 0);
			LogUtil.debug("Connection -> send: " + connectMessage);
			BinMessage resultMsg = socketMgr.sendMessageWithResponse(connectMessage.getBinMessage());
			// Closed before parsing because the reply is already read; finally shuts the same
			// manager down again.
			socketMgr.shutDownConnection();
			Packet packetTemp = BinMessageParser.parse(resultMsg);
			LogUtil.debug("Connection -> recv: " + packetTemp);
			
			if(packetTemp instanceof ConnectPacket)
			{
				ConnectPacket conPacket = (ConnectPacket)packetTemp;
				//连接服务器成功
				if(conPacket.getResult() == 0) 
				{
					// Only 1 (auth needed) and 0 (go to gateway) change the state; any other value
					// keeps the current state but still returns 0.
					int authMode = conPacket.getNeedAuth();
					
					// 保存授权服务器参数，跳入授权状态
					if(1 == authMode)
					{ 
						// AuthState later reads this address and port through getAuthServer and
						// getAuthPort.
						mSocketPushTask.setAuthServer(conPacket.getServerIp());
						mSocketPushTask.setAuthPort(conPacket.getServerPort());
						mSocketPushTask.setState(mSocketPushTask.getAuthState());
					}
					
					// 保存网关服务器参数，跳入登陆状态
					else if(0 == authMode)
					{ 
						// LoginState later opens its long-lived socket with this gateway address
						// and port.
						mSocketPushTask.setGateway(conPacket.getServerIp());
						mSocketPushTask.setGatewayPort(conPacket.getServerPort());
					    mSocketPushTask.setState(mSocketPushTask.getLoginState());
					}
					
					return 0;
				} 
				else
				{
					// A non-zero connect result returns 33, which callers can tell apart from the
					// 48 used for transport and parse failures.
					mSocketPushTask.setState(mSocketPushTask.getConnectionState());
					return 33;
				}
 			}
			else if(packetTemp instanceof AuthPacket)
			{
				AuthPacket packet = (AuthPacket)packetTemp;
				// The server may answer the connect message with an auth result directly; that
				// code is returned unchanged.
				return mSocketPushTask.dealAuthResult(packet);
			}
			else
			{
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
				// Any other packet type returns 49.
				return 49;
			}
		}
		catch(PushParseException e)
		{
			LogUtil.error("CoonnetionState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14), 
										  ConnectionState.class.getName(), 
										  "request", 
										  e.getMessage());

			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;
		}
		catch(IOException e)
		{
			mSocketPushTask.getLogMgr().writeIOExLog(e, "ConnectionState");
			LogUtil.debug("Conn IOExcption : " + e.getMessage());
			return 48;
		}
		finally
		{

			if(socketMgr != null)
				socketMgr.shutDownConnection();
		}	
	}
}
