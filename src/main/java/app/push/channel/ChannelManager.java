/*
 * Routes push commands to one channel and keeps that channel in step with persisted settings.
 * dispatchCommand serializes commands and switches on their code: 500 saves registration
 * parameters and opens or reuses the channel, 501 stops it and schedules the service stop, and 507
 * to 511 only change global settings. 505, 506 and all other codes create a channel when none
 * exists; 505 is forwarded only to a channel that already existed, the others are forwarded after
 * creation. Channel state comes only from whether the channel field is null. initChannel builds a
 * channel only once the init flag written by a 500 command is 1, and otherwise starts a
 * RetryConnectTask thread.
 */
package app.push.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.push.datacenter.PushConfig;
import com.sina.push.model.PushCommand;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import com.sina.push.service.command.ConnectCommand;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushSettings;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.TraceBroadcaster;

public class ChannelManager {

    /**
     * The one live channel, or null; getChannelState maps null to -1 and any channel to 0.
     */
    private Channel2 channel;

    private int channelType = 0;

    /**
     * Exactly one of the two services is set, by whichever constructor ran; closeChannel and
     * initChannel check service first, then newService.
     */
    private SinaPushService service;
    private SinaPushNewService newService;

    private PreferenceUtil config;

    private Context context;


    /**
     * 默认操作
     */
    private void defaultAction(final PushCommand cmd) {
        // Makes sure a channel exists, then forwards. With no channel, initChannel builds one, but
        // if the init flag is unset it only starts the retry thread and channel stays null, so the
        // command is not forwarded.
        int commandCode = cmd.getCommandCode();
        PushLog.info("defaultAction command:" + commandCode);
        int channelState = getChannelState();
        if (channelState == -1) {
            PushLog.info("没有任何通道，需要重新初始化");
            initChannel();
        } else {
            PushLog.info("通道存在，不需要重新初始化");
        }
        if (channel != null)
            channel.handleCommand(cmd);
    }

    public ChannelManager(SinaPushService service) {
        this.service = service;
        context = service.getApplicationContext();
        config = PreferenceUtil.getInstance(context);
    }

    /**
     * 获取最后操作的通道
     *
     * @return 最后创建的通道
     */
    public MpsChannel getChannel() {
        if (channel != null && channel instanceof MpsChannel) {
            return (MpsChannel) channel;
        }
        return null;
    }

    public ChannelManager(SinaPushNewService service) {
        this.newService = service;
        context = service.getApplicationContext();
        config = PreferenceUtil.getInstance(context);
    }

    /**
     * Synchronized so that creating, replacing and stopping the channel never interleave between
     * threads; a null command is ignored.
     */
    public synchronized void dispatchCommand(final PushCommand cmd) {
        if (cmd == null)
            return;
        PushLog.setTagSuffix(config.getAppId());
        PushLog.init(context);
        int commandCode = cmd.getCommandCode();
        switch (commandCode) {
            // open channel
            case 500:
                onChannelOperation(cmd);
                break;
            // close channel
            case 501:
                closeChannel();
                break;
            case 505:
                PushLog.info("CMD_CONNECTIVITY_CHANGED: " + channel);
                // With no channel, the connectivity change builds one and is not forwarded;
                // otherwise the existing channel handles it.
                if (channel == null) {
                    initChannel();
                } else {
                    channel.handleCommand(cmd);
                }
                break;
            case 506:
                config.setOrgTypeValue(1);
                defaultAction(cmd);
                break;
            case 508: {
                // Only the exact value "1" enables; any other string disables.
                PushConfig.sdkEnabled = cmd.getValue().equals("1");
                break;
            }
            case 509: {
                PushConfig.logEnabled = cmd.getValue().equals("1");
                break;
            }
            case 510: {
                PushSettings.mode = cmd.getValue();
                break;
            }
            case 511: {
                // A value that is not a decimal integer makes Integer.valueOf throw
                // NumberFormatException out of dispatchCommand.
                PushSettings.level = Integer.valueOf(cmd.getValue());
                break;
            }
            case 507: {
                String tag = cmd.getValue();
                // A null or empty tag leaves the current tag unchanged.
                if (!TextUtils.isEmpty(tag))
                    PushSettings.tag = tag;
                break;
            }
            default:
                defaultAction(cmd);
                break;
        }
    }

    private void onChannelOperation(final PushCommand cmd) {
        // The init flag is set before initChannel can run below, so this path and later commands
        // build a channel instead of starting the retry thread.
        config.setAlreadyInit(1);
        int commandCode = cmd.getCommandCode();
        int nextChannelType = cmd.getChannelType();
        int channelState = getChannelState();
        PushLog.info("current running Channel=" + channelState);
        // Stored before any rebuild because initChannel reads the channel type back from config,
        // not from the command.
        config.setRegisterType(nextChannelType);
        // 未连接，或者连接中断，或者连接的不是预设的通道
        String[] params = cmd.getParams();

        PushLog.debug("ChannelManager.onChannelOperation:[cmdCode=" + commandCode + ",params=" + PushUtils.arrayToString(params) + "]");
        TraceBroadcaster.getInstance(context).sendTraceLog("ChannelManager.onChannelOperation:[cmdCode=" + commandCode + ",params=" + PushUtils.arrayToString(params) + "]");
        if (params != null) {
            // Only 4 or 6 parameters update the config. For app id "1004", params 1 to 3 are wm,
            // from and app version. For any other id, params[1] is skipped and wm and from come
            // from params 2 and 3. Six parameters also supply uid and gsid.
            if (params.length == 4 || params.length == 6) {
                PushLog.setTagSuffix(params[0]);
                PushLog.init(context);
                config.setAppId(params[0]);
                if (NetUtil.isNewService(context)) {
                    config.setServiceAction("sina.push.action.new.service." + params[0]);
                } else {
                    config.setServiceAction("sina.push.action.service." + params[0]);
                }
                if ("1004".equals(params[0])) {
                    config.setChannelId(params[0]);
                    config.setWm(params[1]);
                    config.setFrom(params[2]);
                    config.setAppVersion(params[3]);
                } else {
                    config.setChannelId(params[0]);
                    config.setWm(params[2]);
                    config.setFrom(params[3]);
                }
                if (params.length == 6) {
                    config.setUid(params[4]);
                    config.setGsid(params[5]);
                }
            }
        }
        // channelState is 0 whenever a channel exists, so an existing channel is kept only when
        // the requested type is 0. For example, type 1 against a live channel gives 1 != 0, so the
        // channel is stopped and rebuilt.
        if (channelState == -1 || channel == null || nextChannelType != channelState) {
            if (channel != null) {
                channel.stop();
                channel = null;
            }
            initChannel();
            PushLog.info("init Channel successed!" + PushUtils.arrayToString(params));
        } else {
            PushLog.info("Channel[type=" + nextChannelType + "] already exists!");
            PushLog.info("Channel[type=" + nextChannelType + "] already exists! currentChannel:" + channel);
            if (channel != null) {
                // Instead of reconnecting, the existing channel receives a synthetic code 610
                // command carrying the requested type.
                PushCommand channelCnntOKCmd = new PushCommand();
                channelCnntOKCmd.setChannelType(nextChannelType);
                channelCnntOKCmd.setCommandCode(610);
                PushLog.info("trigger CMD_CHANNEL_CONNECTED!");
                channel.handleCommand(channelCnntOKCmd);
            }
            // The stored gdid is rebroadcast with action 10003 on the app-id-specific broadcast
            // action, restricted to this app's own package, so listeners receive it even though no
            // new connection was made.
            final ConnectCommand cmdGdid = new ConnectCommand();
            cmdGdid.setAppId(config.getAppId());
            cmdGdid.setGdid(config.getGdid());
            Intent gdidIntent = new Intent("com.sina.push.msg.broadcast." + config.getAppId());
            gdidIntent.putExtra("action", 10003);
            gdidIntent.putExtra("KEY_MSG_GDID", cmdGdid.toBundle());
            gdidIntent.setPackage(context.getPackageName());
            context.sendBroadcast(gdidIntent);
            PushLog.debug("gdid has not changed in channel already exists!" + config.getGdid());
            PushLog.notice("Channel[type=" + nextChannelType + "] already exists!");
            TraceBroadcaster.getInstance(context).sendTraceLog("channel already exists gdid=" + config.getGdid());
        }
    }

    private int getChannelState() {
        return channel == null ? -1 : 0;
    }

    /**
     * Works with or without a channel: any channel is stopped and cleared first, then whichever
     * service is set schedules its own stop.
     */
    public void closeChannel() {
        PushLog.info("ChannelManager.closeChannel=" + channelType);
        if (channel != null) {
            channel.stop();
            channel = null;
        }
        if (service != null) {
            service.scheduleStop();
        } else if (newService != null) {
            newService.scheduleStop();
        }
    }

    private void initChannel() {
        if (config.getAlreadyInit() == 1) {
            channelType = config.getRegisterType();
            PushLog.info("ChannelManager.initChannel=" + channelType);
            PushLog.info("initChannel channel previous:" + channel);
            if (service != null) {
                channel = ChannelFactory.createChannel(service, channelType);
            } else if (newService != null) {
                channel = ChannelFactory.createChannel(newService, channelType);
            }
            PushLog.info("initChannel channel post:" + channel);
            if (channel != null) {
                channel.start();
            }
        } else {
            PushLog.setTagSuffix(config.getAppId());
            PushLog.init(context);
            PushLog.warn("未先初始化而进行保活,结束此次保活");
            TraceBroadcaster.getInstance(context).sendTraceLog("initChannel getPushInit != 1");
            // Without the init flag no channel is created; the task runs on a new thread so this
            // call does not wait, and the channel field is left unchanged.
            RetryConnectTask mTask = new RetryConnectTask(this);
            new Thread(mTask).start();
        }
    }
}
