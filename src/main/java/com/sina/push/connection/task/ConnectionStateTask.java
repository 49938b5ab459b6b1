/*
 * Performs one connect handshake: it builds a list of three gateway addresses, opens a socket to
 * the first that answers, sends a ConnectMessage built from stored identity fields and hands the
 * parsed reply to the LongConnection. Each outcome is written to the shared LogLevel record and
 * reported through PushLogReporter, and failures are also recorded with ErrorReporter along with
 * the host or ip involved. connect() returns the status from handleConnectResponse on a proper
 * reply, 49 when another packet type arrives and 48 on socket, parse or data errors; after the
 * socket is open, failures also move the connection to its idle state.
 */
package com.sina.push.connection.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.push.config.ConfigInitializer;
import com.sina.push.connection.LongConnection;
import com.sina.push.datacenter.DataCenterConfig;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ConnectMessage;
import com.sina.push.parser.BinMessageParser;
import com.sina.push.response.ConnectResponse;
import com.sina.push.response.Packet;
import com.sina.push.socket.BinaryMessage;
import com.sina.push.socket.SocketBase;
import com.sina.push.utils.AppUtils2;
import com.sina.push.utils.ConnectionConfig;
import com.sina.push.utils.ErrorReporter;
import com.sina.push.utils.LogLevel;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogReporter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * 连接状态
 * 
 */
public class ConnectionStateTask implements PushTask
{
	private LongConnection connection;
	private Context context;
	private int maxRetry = 3;
	private int connectPort;
	private String[] connectHosts;
	private PushLogReporter statistics;
	private LogLevel mpsLog;
	private StringBuilder errorMessage;
	private PreferenceUtil preference;

	public ConnectionStateTask(LongConnection connection)
	{
		this.connectHosts = new String[] { "gateway.example", "gateway.example", "gateway.example", };
		this.connectPort = 4828;
		this.connection = connection;
		this.preference = this.connection.getPreference();
		this.statistics = connection.getLogReporter();
		this.mpsLog = preference.getMPSLog();
		// Each host gets one attempt; every address array set in connect() also has three entries,
		// so this count stays valid after the array is swapped.
		maxRetry = connectHosts.length;
		this.context = connection.getContext();

	}

	@Override
	public int connect()
	{
		LogUtil.info("PushTask.ConnectionState");
		ErrorReporter.getInstance(context).recordMessage("ConnectionState request aid=" + preference.getAid() + " uid=" + preference.getUid());
		/** 性能log开始 **/
		System.nanoTime();
		long timeStart = System.currentTimeMillis();
		preference.setMPSConnectStartTime(timeStart);
		/** 性能log结束 **/
		mpsLog.markConnectStart();
		// Collects the message of each failed attempt so the final report shows all of them.
		errorMessage = new StringBuilder();
		// 判断移动或者联通，用第三个ip替换
		if (ConfigInitializer.getCarrierType(context) == 1)
		{
			// For carrier types 1 to 3, slot 2 (the last host tried) gets that carrier's address;
			// the first two hosts stay as built in the constructor.
			LogUtil.info("ConnectionState: set backup ip to CMCC");
			mpsLog.setCarrier(1);
			connectHosts[2] = "203.0.113.1";
		}
		else if (ConfigInitializer.getCarrierType(context) == 2)
		{
			LogUtil.info("ConnectionState: set backup ip to CUCC");
			mpsLog.setCarrier(2);
			connectHosts[2] = "203.0.113.2";
		}
		else if (ConfigInitializer.getCarrierType(context) == 3)
		{
			LogUtil.info("ConnectionState: set backup ip to CT");
			mpsLog.setCarrier(3);
			connectHosts[2] = "203.0.113.3";
		}
		else
		{
			mpsLog.setCarrier(0);
			Random sc = new Random(System.currentTimeMillis());
			// Java's % keeps the sign of the dividend, so abs is needed: nextInt() = -7 gives -7 %
			// 3 = -1 and index 1, while 8 gives index 2.
			int index = Math.abs(sc.nextInt() % 3);
			switch (index)
			{
				case 0:
					connectHosts[2] = "203.0.113.1";
					break;
				case 1:
					connectHosts[2] = "203.0.113.2";
					break;
				case 2:
					connectHosts[2] = "203.0.113.3";
					break;
			}
		}

		// 满足条件时使用固定IP直连
		if (AppUtils2.useDirectIp(context))
		{
			// Direct-ip mode puts one fixed address in all three slots, so all three attempts dial
			// the same place.
			connectHosts = new String[] { "203.0.113.4", "203.0.113.4", "203.0.113.4" };
			connectPort = 4828;
		}

		// Checked last, so a custom server wins over both the carrier choice and direct-ip mode.
		if (DataCenterConfig.useCustomServer)
		{
			connectHosts = new String[] { ConnectionConfig.host, ConnectionConfig.host, ConnectionConfig.host };
			connectPort = ConnectionConfig.port;
		}

		LogUtil.info("mConnDNS:" + Arrays.toString(connectHosts));
		LogUtil.info("mConnPort:" + connectPort);
		SocketBase socket = null;
		String host = "";
		String ip = "";
		// Tries hosts in order and stops at the first socket that opens; each failure branch
		// either continues to the next host or, on the last host, reports and returns, so reaching
		// the code after the loop means a socket was opened.
		for (int i = 0; i < maxRetry; i++)
		{
			LogUtil.info("PushTask.ConnectionState.mRetryNum = " + maxRetry);
			try
			{

				host = connectHosts[i];
				ip = "";
				int retry = i + 1;
				mpsLog.setRetryIndex(i);
				mpsLog.setAttemptAddress(retry, host + ":" + connectPort);

				// 创建判断是否是proxy的通道
				LogUtil.info("ConnectionState: isProxy = " + LongConnection.isProxy() + ", isProxyEnabled = " + preference.isProxyEnabled());
				// The proxy flag needs both the connection-wide proxy check and the stored
				// preference.
				socket = new SocketBase(host, connectPort, context, LongConnection.isProxy() && preference.isProxyEnabled(), 1);
				mpsLog.setConnectedAddress(retry, socket.getSocket().getInetAddress().getHostAddress() + ":" + connectPort);
				ip = socket.getSocket().getInetAddress().getHostAddress();
				mpsLog.setLocalAddress(socket.getSocket().getLocalAddress().getHostAddress());
				preference.setMPSConnectSuccessIP(socket.getSocket().getInetAddress().getHostAddress());
				break;
			}
			catch (IOException e)
			{
				LogUtil.error("Conn IOException:" + e.getMessage());
				if (i >= maxRetry - 1)
				{
					LogUtil.error("ConnectionState: io Error", e);
					ErrorReporter.getInstance(context).recordMessage("ConnectionState IOException:" + e.getMessage());
					logConnectionError(host, ip, "ConnectMessage IOException:" + e.getMessage());
					/** 性能log开始 **/
					if (!"NoSignalException".equals(e.getMessage()))
					{
						// Every final IOException comes here except one whose message is exactly
						// "NoSignalException"; that one goes to reportNoSignal without a result or
						// error text.
						mpsLog.setResult(LogLevel.FAILED);
						mpsLog.setSuccess(false);
						errorMessage.append("IOException when establish Socket : " + e.getMessage());
						mpsLog.setErrorMessage(errorMessage.toString());
						statistics.report(mpsLog);
					}
					else
						statistics.reportNoSignal(mpsLog);
					/** 性能log结束 **/
					return 48;
				}
				// With three failing hosts the text reads "...: a | ...: b | ... : c", the last
				// message added by the final-failure branch without a separator.
				errorMessage.append("IOException when establish Socket: " + e.getMessage() + " | ");
				continue;
			}
			catch (PushException e)
			{
				LogUtil.error("Conn IOException:" + e.getMessage());
				if (i >= maxRetry - 1)
				{
					LogUtil.error("ConnectionState: Data Error", e);
					/** 性能log开始 **/
					mpsLog.setResult(LogLevel.FAILED);
					mpsLog.setSuccess(false);
					errorMessage.append("PushException when establish Socket : " + e.getMessage());
					mpsLog.setErrorMessage(errorMessage.toString());
					statistics.report(mpsLog);
					ErrorReporter.getInstance(context).recordMessage("ConnectionState PushException:" + e.getMessage());
					logConnectionError(host, ip, "ConnectMessage PushException:" + e.getMessage());
					/** 性能log结束 **/
					return 48;
				}
				errorMessage.append("PushException when establish Socket : " + e.getMessage() + " | ");
				continue;
			}
		}
		// 发送UID连接的时候需要的字段
		try
		{
			/** 性能log开始 **/
			String gateway = preference.getGateWay_ID();
			String appid = preference.getAppid();
			mpsLog.markSendStart();
			// The stored app id must be numeric; parseInt throws NumberFormatException otherwise,
			// and none of the catches below handle it.
			ConnectMessage conn = new ConnectMessage(preference.getAid(), gateway, preference.getClient_ua(), Integer.parseInt(appid), preference.getGsid(), preference.getUid(), "", 0);
			BinaryMessage respBin = conn.toPacket();
			LogUtil.info("发送连接信息::" + conn);
			// Blocks until the reply arrives; the socket is closed right after and before parsing,
			// so on the success path it does not outlive this call.
			BinaryMessage resp = socket.sendAndReceive(respBin);
			mpsLog.markSendEnd();
			// 连接成功之后断开连接
			Packet packet;
			LogUtil.info("shutdownConnection:ConnectionState关闭连接1");
			socket.close();
			packet = BinMessageParser.parse(resp);
			LogUtil.info("接收到连接信息::" + packet);
			if (packet instanceof ConnectResponse)
			{
				// The connection decides the final status; only 0 marks the log as a success and
				// records the success time.
				int status = connection.handleConnectResponse((ConnectResponse) packet);
				if (status == 0)
				{
					mpsLog.setSuccess(true);
					preference.setMPSConnectSuccessTime(System.currentTimeMillis());
				}
				else
				{
					mpsLog.setSuccess(false);
				}
				return status;
			}
			LogUtil.info("ConnectionSate and shutdownConnection");
			shutdownConnection(socket);
			/** 性能log开始 **/
			mpsLog.setResult(LogLevel.FAILED);
			mpsLog.setSuccess(false);
			mpsLog.setErrorMessage("Wrong Packet Received When Connect");
			statistics.report(mpsLog);
			connection.setState(connection.getIdleState());
			/** 性能log结束 **/
			logConnectionError(host, ip, "Wrong Packet Received When Connect");
			return 49;
		}
		catch (PushParseException e)
		{
			// shutdownConnection ignores null and may close a socket already closed above,
			// depending on where the error was thrown.
			shutdownConnection(socket);
			LogUtil.error("CoonnetionState: msg purse Error", e);
			/** 性能log开始 **/
			mpsLog.setResult(LogLevel.FAILED);
			mpsLog.setSuccess(false);
			mpsLog.setErrorMessage("PushParseException when connect : " + e.getMessage());
			statistics.report(mpsLog);
			connection.setState(connection.getIdleState());
			/** 性能log结束 **/
			ErrorReporter.getInstance(context).recordMessage("ConnectMessage PushParseException:" + e.getMessage());
			logConnectionError(host, ip, "ConnectMessage PushParseException:" + e.getMessage());
			return 48;
		}
		catch (IOException e)
		{
			shutdownConnection(socket);
			LogUtil.error("CoonnetionState: io Error:", e);
			/** 性能log开始 **/
			mpsLog.setResult(LogLevel.FAILED);
			mpsLog.setSuccess(false);
			mpsLog.setErrorMessage("IOException when connect : " + e.getMessage());
			statistics.report(mpsLog);
			ErrorReporter.getInstance(context).recordMessage("ConnectMessage IOException:" + e.getMessage());
			logConnectionError(host, ip, "ConnectMessage IOException:" + e.getMessage());
			connection.setState(connection.getIdleState());
			/** 性能log结束 **/
			return 48;
		}
		catch (PushException e)
		{
			shutdownConnection(socket);
			/** 性能log开始 **/
			mpsLog.setResult(LogLevel.FAILED);
			mpsLog.setSuccess(false);
			mpsLog.setErrorMessage("PushException when connect : " + e.getMessage());
			statistics.report(mpsLog);
			ErrorReporter.getInstance(context).recordMessage("ConnectMessage PushException:" + e.getMessage());
			logConnectionError(host, ip, "ConnectMessage PushException:" + e.getMessage());
			LogUtil.error("ConnetionState: Data Error:", e);
			connection.setState(connection.getIdleState());
			/** 性能log结束 **/
			return 48;
		}

	}

	private static String selectHost(String host, String ip)
	{
		// Prefers the resolved ip; with no ip it falls back to the host name, and with neither it
		// returns an empty string. Example: host h with an empty ip gives h, while a non-empty ip
		// is returned whatever the host.
		if (TextUtils.isEmpty(ip))
		{
			return TextUtils.isEmpty(host) ? "" : host;
		}
		else
		{
			return ip;
		}
	}

	private void logConnectionError(String host, String ip, String error)
	{
		LogUtil.info("[ConnectionState]发生连接错误，错误信息是：" + error);
		Bundle extra = new Bundle();
		extra.putLong("connect_log_time", preference.getMPSConnectStartTime() * 1000L);
		extra.putString("connect_log_error", error);
		// The ip stays empty when the failure came before a socket opened, so the host name is
		// logged then.
		extra.putString("connect_log_host", selectHost(host, ip));
		ErrorReporter.getInstance(context).recordConnectLog(extra);
	}

	private void shutdownConnection(SocketBase socket)
	{
		LogUtil.info("[ConnectionState]关闭连接");
		if (socket != null)
		{
			socket.close();
		}
	}

	@Override
	public boolean isSameType(PushTask task)
	{
		// Matches any task whose type is 1, which is what getType returns here, so two connect
		// tasks count as the same type.
		return 1 == task.getType();
	}

	@Override
	public int getType()
	{
		return 1;
	}

	@Override
	public String toString()
	{
		return "ConnectionState";
	}

}
