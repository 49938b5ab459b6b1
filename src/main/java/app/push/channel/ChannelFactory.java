/*
 * Builds the channel that ChannelManager runs: each overload wraps the given push service, old or
 * new, in an MpsChannel, logs it and returns it; ChannelManager.initChannel then starts it.
 */
package app.push.channel;

import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.PushLog;

public class ChannelFactory {

    public static Channel2 createChannel(SinaPushService service, int channelType) {
        Channel2 channel = new MpsChannel(service);
        PushLog.info("Channel create:" + channel);
        return channel;
    }

    public static Channel2 createChannel(SinaPushNewService service, int channelType) {
        Channel2 channel = new MpsChannel(service);
        PushLog.info("Channel create:" + channel);
        return channel;
    }
}
