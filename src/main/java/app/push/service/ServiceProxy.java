/*
 * Sits between a push service, of the old or new kind depending on which constructor runs, and the
 * SocketPushTask that owns the long connection. It passes network, foreground and feedback events
 * to the task. The forward methods drop null messages and turn the others into packets with
 * toPacket before sending. logStatus logs the connection state and broadcasts a status event
 * within the app's own package.
 */
package app.push.service;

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
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;

public class ServiceProxy {
	/**
	 * Only one of service and newService is set, depending on the constructor; the other stays
	 * null.
	 */
	private SinaPushService service;

	private SinaPushNewService newService;

	private Context context;

	private SocketPushTask longConnection;

	public ServiceProxy(SinaPushService service) {
		this.service = service;
		context = this.service.getApplicationContext();
		// Each proxy creates one SocketPushTask and hands it this proxy.
		longConnection = new SocketPushTask(this);
	}

	private boolean isConnectionRunning() {

		if (longConnection != null) {
			return longConnection.isLongConnectionRunning();
		}
		return false;
	}

	public void startConnection() {

		if (longConnection != null) {
			longConnection.startLongConnection();
		}
	}

	public void stopConnection() {

		if (longConnection != null) {
			longConnection.stopLongConnection();
		}
	}

	public void restartConnection() {
		PushLog.info("切换账号的时候重新启动Socket");
		if (longConnection != null) {
			longConnection.restartLongConnection();
		}
	}

	public int getConnectionState() {
		if (longConnection != null) {
			return longConnection.getConnectionState();
		}
		// Returns 0 when there is no task; logStatus reads 0 as unavailable and 1 as available.
		return 0;
	}

	public SocketPushTask getLongConnection() {
		if (longConnection != null) {
			return longConnection;
		}
		return null;
	}

	public SinaPushService getService() {
		return service;
	}

	public void onForeground() {
		if (longConnection != null) {
			// Foreground sends a regular heartbeat, while onBackground sends a smart heartbeat.
			longConnection.sendHeartBeat();
		}
	}

	public void onBackground() {
		if (longConnection != null) {
			longConnection.sendSmartHeartBeat();
		}
	}

	public boolean isAlive() {
		// Unlike the methods around it, this calls the task without a null check.
		return longConnection.isDataState();
	}

	public void closeConnection() {
		if (longConnection != null) {
			// This only resets the smart heartbeat level; the socket itself is not touched here.
			longConnection.resetSmartLevel();
		}
	}

	public void setNetworkState(boolean isMobile, boolean isWifi,
			boolean flowCtrl) {
		if (longConnection != null) {
			longConnection.checkLongConnection(isMobile, isWifi, flowCtrl);
		}
	}

	public void setBackground(boolean isForeground) {
		if (longConnection != null) {
			longConnection.onProxyChanged(isForeground);
		}
	}

	public void onDeleteFeedBack(DeleteFeedBackMessage message) {
		if (longConnection != null) {
			longConnection.insertDeleteFeedBack(message);
		}
	}

	public void onClickFeedBack(ClickFeedBackMessage message) {
		if (longConnection != null) {
			longConnection.insertClickFeedBack(message);
		}
	}

	public void setNetworkFlags(boolean mobileNetwork, boolean wifiNetwork) {
		if (longConnection != null) {
			longConnection.restartSocketPushByProxy(mobileNetwork, wifiNetwork);
		}
	}

	/**
	 * Null messages are ignored. Otherwise the message is turned into a packet and sent as an
	 * upload.
	 */
	public void onUpload(UploadMessage message) {
		if (message == null)
			return;
		if (longConnection != null) {
			longConnection.sendUploadMessage(message.toPacket());
		}

	}

	public void forwardBusinessMessage(BusinessMessage message) {
		if (message == null)
			return;

		// The task is used directly here, without the null check that the on* methods make.
		longConnection.sendBusinessUploadMessage(message.toPacket());
	}

	public void forwardHeartBeat(HeartBeatMessage message) {
		if (message == null)
			return;

		longConnection.sendHeartBeatData(message.toPacket());
	}

	public void forwardReverseHeartBeat(ReverseHeartBeatMessage message) {

		if (message == null)
			return;
		longConnection.sendFeedBack(message.toPacket());
	}

	public void forwardSmartHeartBeat(SmartHeartBeatMessage message) {
		PushLog.info("发送智能心跳数据");
		if (message == null)
			return;

		longConnection.sendHeartBeatData(message.toPacket());
	}

	public void setForeground(boolean isForeground) {
		if (longConnection != null) {
			longConnection.setSwitchingUser(isForeground);
		}
	}

	/**
	 * Mirrors the other constructor but keeps the new service, so getService returns null for this
	 * proxy.
	 */
	public ServiceProxy(SinaPushNewService service) {
		newService = service;
		context = this.newService.getApplicationContext();

		longConnection = new SocketPushTask(this);
	}

	public SinaPushNewService getNewService() {
		return newService;
	}

	public void forwardClickFeedBack(ClickFeedBackMessage message) {
		if (message == null)
			return;

		// Sends the packet directly, whereas onClickFeedBack passes the message object to
		// insertClickFeedBack.
		longConnection.sendClickFeedBack(message.toPacket());
	}

	public void forwardDeleteFeedBack(DeleteFeedBackMessage message) {
		if (message == null)
			return;

		longConnection.sendDeleteFeedBack(message.toPacket());
	}

	/**
	 * reConnectionCount is only logged. The broadcast is restricted to this app's package and
	 * carries action code 10009, under an action name ending in the stored app id.
	 */
	public void logStatus(final long reConnectionCount) {
		PushLog.info("长连接是否运行状态:" + isConnectionRunning());
		int connectionState = getConnectionState();
		if (connectionState == 0) {
			PushLog.info("線程长连接連接狀態:不可用");
		} else if (connectionState == 1) {
			PushLog.info("線程长连接連接狀態:可用");
		} else {
			PushLog.info("線程长连接連接狀態:未知");
		}

		PushLog.info("长连接重试次数:" + reConnectionCount);

		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10009);

		intent.setAction("com.sina.push.msg.broadcast."
				+ PreferenceUtil.getInstance(context).getAppId());
		context.sendBroadcast(intent);
	}
}
