/*
 * Routes commands from a push service to the single channel it holds, creating, replacing or
 * closing that channel as needed. The synchronized onCommand is the entry point: code 500 saves
 * init parameters to preferences and then reuses or rebuilds the channel, and 501 closes the
 * channel and asks the service to stop. Codes 507 to 511 set connection or data-center values, and
 * other codes go to the channel, which is created first if missing. A channel is built only after
 * a 500 command has set the push-init flag to 1; until then, initChannel starts an InitChannelTask
 * thread instead.
 */
package com.sina.push.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.push.datacenter.DataCenterConfig;
import com.sina.push.model.Command;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import com.sina.push.service.message.GdidServiceMsg;
import com.sina.push.utils.AppUtils2;
import com.sina.push.utils.ConnectionConfig;
import com.sina.push.utils.ErrorReporter;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetworkUtil2;
import com.sina.push.utils.PreferenceUtil;

public class ChannelManager {

	/**
	 * Refreshed from preferences only in initChannel and otherwise only logged; ChannelFactory
	 * receives it but builds the same channel for any value.
	 */
	private int channelType = 0;
	
	/**
	 * The one live channel; null means none is open, which getChannelState reports as -1.
	 */
	private Channel channel;
	private SinaPushService service;
	
	private SinaPushNewService newService;
	private PreferenceUtil preferences;
	private Context context;

	public ChannelManager(SinaPushService service) {
		this.service = service;
		this.context = service.getApplicationContext();
		this.preferences = PreferenceUtil.getInstance(context);
	}
	
	public ChannelManager(SinaPushNewService newService) {
		this.newService = newService;
		this.context = newService.getApplicationContext();
		this.preferences = PreferenceUtil.getInstance(context);
	}

	/**
	 * If channel creation is deferred because push was never initialised, channel stays null and
	 * this command is dropped.
	 */
	private void dispatchDefault(Command command) {
		LogUtil.info("defaultAction command:" + command.getCmdCode());
		int state = getChannelState();
		if (state == -1) {
			LogUtil.info("没有任何通道，需要重新初始化");
			initChannel();
		} else {
			LogUtil.info("通道存在，不需要重新初始化");
		}

		if (channel != null) {
			channel.handleCommand(command);
		}
	}

	/**
	 * Handles code 500: it marks push as initialised, saves the requested channel type and app
	 * parameters, then keeps the running channel or closes it and opens a new one.
	 */
	private void onChannelOperation(Command command) {
		preferences.setPushInit(1);
		int newChannelType = command.getChannelCode();

		int runningChanelType = getChannelState();
		LogUtil.info("current running Channel=" + runningChanelType);

		preferences.setPushChannelType(newChannelType);

		String[] params = command.getParams();// 新初始化需要传的参数。
		LogUtil.debug("ChannelManager.onChannelOperation:[cmdCode="
				+ command.getCmdCode() + ",params="
				+ AppUtils2.arrayToString(params) + "]");
		ErrorReporter.getInstance(context).report("ChannelManager.onChannelOperation:[cmdCode="
						+ command.getCmdCode() + ",params="
						+ AppUtils2.arrayToString(params) + "]");
		// Only 4- or 6-element arrays are stored; null or any other length leaves the saved app
		// settings as they were. params[0] is both the app id and the channel id.
		if (params != null && (params.length == 4 || params.length == 6)) {
			LogUtil.initTag(params[0]);
			LogUtil.initLogFileDir(context);
			preferences.setAppid(params[0]);
			
			if (NetworkUtil2.useNewService(context)) {
				preferences.setServiceAction("sina.push.action.new.service." + params[0]);	
			} else {
				preferences.setServiceAction("sina.push.action.service." + params[0]);					
			}
			
			// pushinfo初始化
			if ("1004".equals(params[0])) {
				// For app id "1004" the layout is id, wm, from, version; for other ids params[1]
				// is skipped and no version is saved, e.g. {a, x, w, f} stores wm=w, from=f.
				preferences.setChannelId(params[0]);
				preferences.setWM(params[1]);
				preferences.setFrom(params[2]);
				preferences.setVersion(params[3]);
			} else {
				preferences.setChannelId(params[0]);
				preferences.setWM(params[2]);
				preferences.setFrom(params[3]);
			}
			// A 6-element array also supplies uid and gsid at indices 4 and 5.
			if (params.length == 6) {
				preferences.setUid(params[4]);
				preferences.setGsid(params[5]);
			}
		}

		// getChannelState returns 0 whenever a channel exists, so this branch is taken only when a
		// channel exists and the requested type is 0. The channel is then kept, sent a 610
		// command, and the stored gdid is broadcast again with action 10003.
		if (runningChanelType != -1
				&& channel != null
				&& newChannelType == runningChanelType) {

			LogUtil.info("Channel[type=" + newChannelType + "] already exists!");
			LogUtil.info("Channel[type=" + newChannelType + "] already exists! currentChannel:" + channel );
			if(channel != null){
				Command model = new Command();
				model.setChannelCode(newChannelType);
				model.setCmdCode(610);
				LogUtil.info("trigger CMD_CHANNEL_CONNECTED!");
				channel.handleCommand(model);
			}
			
			// 即使通道已存在也同步一次gdid
			GdidServiceMsg message = new GdidServiceMsg();
			message.setAppId(preferences.getAppid());
			message.setGdid(preferences.getGdid());
			Intent intent = new Intent("com.sina.push.msg.broadcast." + preferences.getAppid());
			intent.putExtra("action", 10003);
			intent.putExtra("KEY_MSG_GDID", message.getParams());
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			LogUtil.debug("gdid has not changed in channel already exists!" + preferences.getGdid());
			LogUtil.warning("Channel[type=" + newChannelType + "] already exists!");
			ErrorReporter.getInstance(context).report("channel already exists gdid="+ preferences.getGdid());
			return;
		}

		// For any other case the old channel is closed and cleared before initChannel replaces it,
		// so its connection is released first.
		if (channel != null) {
			channel.close();
			channel = null;
		}
		initChannel();
		LogUtil.info("init Channel successed!" + AppUtils2.arrayToString(params));

	}

	/**
	 * Reports presence only: -1 for no channel, 0 otherwise, whatever the channel's type.
	 */
	private int getChannelState() {
		if (channel == null) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Synchronized so commands from different threads cannot interleave while the channel field is
	 * being closed or replaced.
	 */
	synchronized public void onCommand(Command command) {

		if (command == null) {
			return;
		}

		LogUtil.initTag(preferences.getAppid()); 
		LogUtil.initLogFileDir(context);

		int cmdCode = command.getCmdCode();

		switch (cmdCode) {
		case 500:
			onChannelOperation(command);
			break;
		case 501:
			closeChannel();
			break;
		case 507:
			String ip = command.getParam();
			if (!TextUtils.isEmpty(ip)) {
				ConnectionConfig.pushIp = ip;
			}
			break;
		case 510:
			String protocol = command.getParam();
			ConnectionConfig.pushProtocol = protocol;
			break;
		case 511:
			// Integer.valueOf throws on a null or non-numeric parameter, and that exception leaves
			// onCommand.
			int port = Integer.valueOf(command.getParam());
			ConnectionConfig.pushPort = port;
			break;
		case 508:
			// Only the exact string "1" turns the flag on; the parameter must not be null.
			DataCenterConfig.dataDebugger = command.getParam().equals("1");
			break;
		case 509:
			DataCenterConfig.degrade = command.getParam().equals("1");
			break;
		case 505:
			LogUtil.info("CMD_CONNECTIVITY_CHANGED: " + channel);
			// With no channel this only builds one and does not forward the connectivity command;
			// otherwise the channel handles the change itself.
			if(channel == null){
				initChannel();
			}else{
				channel.handleCommand(command);
			}
			break;
		case 506:
			// Records org type 1, then takes the same forwarding path as the default case.
			preferences.setOrgType(1);
			dispatchDefault(command);
			break;
		default:
			dispatchDefault(command);
			break;
		}
	}

	public MPSChannel getMPSChannel() {
		if(channel != null && channel instanceof MPSChannel){
			return (MPSChannel)channel;
		}
		return null;
	}
	
	/**
	 * Drops the channel, then asks whichever service owns this manager to schedule its stop.
	 */
	public void closeChannel() {
		LogUtil.info("ChannelManager.closeChannel=" + channelType);
		if (channel != null) {
			channel.close();
			channel = null;
		}
		if(service != null) {
			service.scheduleStop();			
		} else if(newService != null) {
			newService.scheduleStop();
		}
	}

	private void initChannel() {
		// Without a prior 500 command the flag is not 1, so no channel is built here and channel
		// keeps its current value.
		if(preferences.getPushInit()!= 1){
			LogUtil.initTag(preferences.getAppid()); 
			LogUtil.initLogFileDir(context);
			LogUtil.error("未先初始化而进行保活,结束此次保活");
			ErrorReporter.getInstance(context).report("initChannel getPushInit != 1");
			Thread thread = new Thread(new InitChannelTask(this));
			thread.start();
			return ;
		}
		channelType = preferences.getPushChannelType();
		LogUtil.info("ChannelManager.initChannel=" + channelType);
		LogUtil.info("initChannel channel previous:" + channel );
		// The constructors set exactly one service field, so this picks the matching factory
		// overload.
		if(service != null) {
			channel = ChannelFactory.createChannel(service, channelType);			
		} else if(newService != null) {
			channel = ChannelFactory.createChannel(newService, channelType);
		}
		LogUtil.info("initChannel channel post:" + channel );
		if (channel != null)
			channel.open();
	}
}
