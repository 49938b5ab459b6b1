/*
 * Builds push channels for either service type. Both overloads log and return a new MPSChannel
 * wrapping the given service, whatever channel type is passed, so each call yields a fresh
 * instance.
 */
package com.sina.push.channel;

import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;

public class ChannelFactory {

	public static Channel createChannel(SinaPushService service,
			int channelType) {
		Channel googleChannel = new MPSChannel(service);
		LogUtil.info("Channel create:" + googleChannel);
		return googleChannel;
	}
	
	public static Channel createChannel(SinaPushNewService service,
											int channelType) {
		Channel googleChannel = new MPSChannel(service);
		LogUtil.info("Channel create:" + googleChannel);
		return googleChannel;
	}

}
