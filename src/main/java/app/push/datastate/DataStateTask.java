/*
 * Runs the data phase of a push long connection. On entry it sends a first heartbeat, smart or
 * plain depending on config, and arms the matching repeating alarm. It then records reconnect
 * timing and loops, reading and parsing one packet per pass and passing it by type to a handler,
 * most of which delegate to SocketPushTask. The loop ends only on a close packet or an exception;
 * those paths set the connection back to its init state and return a code. Shared state is the
 * config timestamps and the statistics tracker, which is started on entry and finished on those
 * paths.
 */
package app.push.datastate;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.crypto.packet.Packet;
import app.push.parser.BinaryPacketParser;
import app.push.service.SocketPushTask;

import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ActionFeedbackMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.PushFeedBackMessage;
import com.sina.push.model.ActionResult;
import com.sina.push.model.ControlInfo;
import com.sina.push.response.ActionPacket;
import com.sina.push.response.BasePacket;
import com.sina.push.response.ClickMsgPacket;
import com.sina.push.response.ClosePacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.ReverseHeartBeatPacket;
import com.sina.push.response.SmartHeartBeatPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.utils.PushLogReporter;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushStatistics;
import com.sina.push.utils.TraceBroadcaster;

import java.io.IOException;

/**
 * 长连接数据阶段：循环读取并分发服务端下发的数据包
 */
public class DataStateTask implements PushState {
    /**
     * Owning task; the socket, context, config, reporter and alarm scheduler are all reached
     * through it.
     */
    private SocketPushTask connection;
    private Context context;
    private PushAlarmManager scheduler;
    private PreferenceUtil config;
    private PushLogReporter reporter;
    /**
     * Tracker taken from the config; execute starts it, and the close-packet path and each catch
     * block set a disconnected status, finish it and report it.
     */
    private PushStatistics statusRecorder;

    /**
     * Caches the collaborators once so that execute and the handlers use them without fetching
     * them again.
     */
    public DataStateTask(final SocketPushTask conection) {
        this.connection = conection;
        this.context = conection.getContext();
        conection.getHost();
        this.config = conection.getPushConfig();
        this.reporter = conection.getRecorder();
        this.scheduler = conection.getAlarmScheduler();
        statusRecorder = this.config.getTracker();
    }


    /**
     * Return codes: 1 on interrupt, 80 on a parse error, 48 on IOException or PushException, 64
     * when a close packet forbids reconnecting, and 0 when a close packet gives a reconnect wait.
     */
    @Override
    public int execute() {

        PushLog.info("PushTask.DataState");
        TraceBroadcaster tracer = TraceBroadcaster.getInstance(context);
        tracer.sendTraceLog("DataState request");
        statusRecorder.start();

        // Only app id "1004" sends the switch-channel broadcast and handles WesyncMsgPacket; for
        // any other app id, sync packets match no branch and are dropped.
        boolean switchChannelStep = ("1004").equals(config.getAppId());

        if (switchChannelStep) {

            sendSwitchChannelBroadcast();

        }

        try {
            // Both branches arm a repeating alarm whose first trigger is one interval from now on
            // the elapsedRealtime clock, e.g. interval 240000 at time 1000000 first fires at
            // 1240000.
            if (config.isSmartHeartbeatEnable()) {
                PushLog.info("连接成功建立之后，马上发送第一次智能心跳包");
                connection.sendSmartHeartBeat();
                long currentTime = SystemClock.elapsedRealtime();
                long heartBeatInterval = connection.computeHeartBeatInterval();
                // 闹钟类型 3：智能心跳
                scheduler.setAlarm(3, heartBeatInterval, currentTime + heartBeatInterval);
            } else {
                connection.sendHeartBeat();
                long currentTime = SystemClock.elapsedRealtime();
                long heartBeatInterval = connection.getHeartBeatInterval();
                // 闹钟类型 2：普通心跳
                scheduler.setAlarm(2, heartBeatInterval, currentTime + heartBeatInterval);
            }

            // A gap of more than 3000 ms between the stored last connect time and the last active
            // time is reported as a disconnect, e.g. 10000 minus 5000 reports 5000 ms.
            if (config.getLastConnectTime() - connection.getLastActiveTime() > 3000L) {
                reporter.reportDisconnect(context, config.getLastConnectTime() - connection.getLastActiveTime(),
                        connection.getLastActiveTime(), config.getNetworkType());

            }
            // -1 marks that no connect-start time is pending; resetting it after storing the
            // duration means one start mark yields at most one recorded duration.
            long connectStartTime = config.getMpsStartTime();
            //记录连接所花时间
            if (connectStartTime != -1L) {
                long connectDuration = System.currentTimeMillis() - connectStartTime;
                PushLog.info("connectDuration = " + connectDuration + ", ConnectStartTime =" + connectStartTime);
                config.setMpsStartTime(-1L);
                config.setDuration(connectDuration);
            }

            // Both timestamps are set to now, so the offline gap starts at zero and the finally
            // block measures a new gap against them.
            connection.setLastActiveTime(System.currentTimeMillis());
            config.setLastConnectTime(System.currentTimeMillis());//最后一次长连接时间(readData接到数据后立即更新这个数据)
            // Clears the previous offline duration; the finally block stores a new value only when
            // the gap falls within its range.
            config.setMpsDuration(0L);//断线时长（马上接到数据后判断上次接收时长，大于3秒则算断线）

            while (true) {
                PushLog.info("循环读取长连接数据并进行解析");
                // A PushParseException from the parser ends the loop with code 80, and a failed
                // receive ends it with 48.
                BasePacket response = BinaryPacketParser.parsePacket(connection.getConnection().receive());
                PushLog.info("接收到數據包::" + response);

                //接到数据立即更新（断线时长）
                config.setLastConnectTime(System.currentTimeMillis());

                // Each received packet of any type refreshes the receive time, including packets
                // that no branch below handles.
                long currentTime = System.currentTimeMillis();
                config.setLastReceiveTime(currentTime);

                // Packets that match no branch are ignored and the loop reads the next one.
                if (response instanceof HeartBeatPacket) {
                    PushLog.info("接收到普通心跳");
                    handleHeartbeat(response);
                } else if (response instanceof PushMsgPacket) {
                    handlePushMessage(response);
                } else if (response instanceof ClosePacket) {
                    PushLog.info("接收离线包！");
                    // Returning here still runs the finally block, so the heartbeat alarms are
                    // cancelled and the socket is closed again.
                    return handleDisconnect(response);
                } else if (response instanceof ClickMsgPacket) {
                    handleClickFeedBack(response);
                } else if (response instanceof ActionPacket) {
                    handleControlCommand(response);
                } else if (response instanceof WesyncMsgPacket && switchChannelStep) {
                    handleSyncData(response);
                } else if (response instanceof ReverseHeartBeatPacket) {
                    PushLog.info("接收到反向心跳");
                    handleReverseHeartbeat(response);
                } else if (response instanceof SmartHeartBeatPacket) {
                    PushLog.info("接收到智能心跳");
                    handleIntelligentHeartbeat(response);
                }
            }
        } catch (InterruptedException e) {
            // Also reached when a sleep inside handleDisconnect is interrupted.
            PushLog.error("shutdownConnection:DataState.InterruptedException", e);
            shutdownConnection();
            statusRecorder.setStatus(PushStatistics.STATUS_DISCONNECTED);
            statusRecorder.setDetail("InterruptedException: " + e.getMessage());
            statusRecorder.finish();
            this.reporter.report(statusRecorder);
            connection.setCurrentState(connection.getInitState());
            return 1;
        } catch (PushParseException e) {
            // Unlike the other catches, this one does not close the socket itself; the finally
            // block does.
            PushLog.error("DataState: msg purse Error", e);
            statusRecorder.setStatus(PushStatistics.STATUS_DISCONNECTED);
            statusRecorder.setDetail("PushParseException: " + e.getMessage());
            statusRecorder.finish();
            this.reporter.report(statusRecorder);
            connection.setCurrentState(connection.getInitState());
            return 80;
        } catch (IOException e) {
            // IOException and PushException share return code 48 but record different status
            // details.
            PushLog.error("shutdownConnection:DataState.IOException", e);
            shutdownConnection();
            PushLog.error("DataState IOExcption : ", e);
            statusRecorder.setStatus(PushStatistics.STATUS_DISCONNECTED);
            statusRecorder.setDetail("DataState IOException: " + e.getMessage());
            statusRecorder.finish();
            reporter.report(statusRecorder);
            connection.setCurrentState(connection.getInitState());
            return 48;
        } catch (PushException exception) {
            PushLog.error("shutdownConnection:DataState.PushException", exception);
            shutdownConnection();
            statusRecorder.setStatus(PushStatistics.STATUS_DISCONNECTED);
            statusRecorder.setDetail("PushException: " + exception.getMessage());
            statusRecorder.finish();
            this.reporter.report(statusRecorder);
            PushLog.error("DataState PushExcption : ", exception);
            connection.setCurrentState(connection.getInitState());
            return 48;
        } finally {
            // Runs after every exit, including the close-packet return, so both heartbeat alarm
            // types (2 plain, 3 smart) are always cancelled here.
            PushLog.info("[DataState]阶段发生异常进行重连，先取消智能心跳。");
            this.scheduler.cancelAlarm(2);
            this.scheduler.cancelAlarm(3);
            connection.decreaseSmartLevel();
            connection.cancelHeartBeatTimeout();
            // Setting this to now makes the offline duration below equal to now minus the
            // connection's last active time.
            config.setLastConnectTime(System.currentTimeMillis());

            //是否触发非活跃状态；
            PushLog.warn("shutdownConnection:DataState.finally");
            shutdownConnection();
            PushLog.info("处理完服务端发送过来的消息后，判断是否触发非活跃状态操作，判断结果是：" + config.isTriggerInactive());
            // Unless the inactive state was triggered, a connection-check alarm (type 5) is armed
            // to repeat every 300000 ms (five minutes) from now.
            if (!config.isTriggerInactive()) {
                PushLog.info("处理完服务端发送过来的消息后，注册定时检测长连接状态的闹钟，当前设置为5分钟检测一次。");
                long currentTime = SystemClock.elapsedRealtime();
                long triggerAtTime = currentTime + 300000L;
                PushLog.info("处理完服务端发送过来的消息后，注册定时检测长连接状态的闹钟，当前设置为5分钟检测一次。第一次触发的时间为：" + triggerAtTime);
                // 闹钟类型 5：长连接状态检测
                scheduler.setAlarm(5, 300000L, triggerAtTime);
            }
            //取出socket第一次断线日志
            long socketOfflineDuration = config.getLastConnectTime() - connection.getLastActiveTime();
            // Only a gap strictly between 3 seconds and one hour is stored, e.g. 45000 ms is kept,
            // while 2000 or 4000000 leave the stored value unchanged.
            if (socketOfflineDuration > 3000 && socketOfflineDuration < 3600 * 1000) {
                PushLog.info("socket offline, duration= " + socketOfflineDuration + "ms");
                config.setMpsDuration(socketOfflineDuration);
            }
        }
    }

    /**
     * Closes the socket if one exists; the catches and the finally block both call it, so one exit
     * can close the socket twice.
     */
    private void shutdownConnection() {

        PushLog.warn("shutdownConnection:DataState关闭连接");
        if (connection.getConnection() != null) {
            connection.getConnection().close();
        }

    }

    /**
     * This handler and the two below skip the packet when the owning task is null, and otherwise
     * pass it on cast to its own type.
     */
    private void handleReverseHeartbeat(BasePacket response) {

        if (connection != null) {
            connection.dealReverseHeartBeat((ReverseHeartBeatPacket) response);
        }

    }

    private void handleHeartbeat(BasePacket response) {

        if (connection != null) {
            connection.dealHeartBeat((HeartBeatPacket) response);
        }

    }

    private void handleIntelligentHeartbeat(BasePacket response) {

        if (connection != null) {
            connection.dealSmartHeartBeat((SmartHeartBeatPacket) response);
        }

    }

    /**
     * The close packet gives waits in seconds: the task waits closeWait before closing, then
     * either stops (reconnectWait -1, code 64) or waits reconnectWait and returns 0 so it can
     * reconnect.
     */
    private int handleDisconnect(BasePacket response) throws InterruptedException {

        try {
            ClosePacket closePacket = (ClosePacket) response;

            int closeWaitTime = closePacket.getCloseWait();
            int reconnectWaitTime = closePacket.getReconnectWait();

            // e.g. closeWait 2 pauses 2000 ms before the socket is closed.
            Thread.sleep(closeWaitTime * 1000);

            PushLog.info("shutdownConnection:DataState关闭连接,处理断线消息");
            connection.getConnection().close();

            statusRecorder.setStatus(PushStatistics.STATUS_DISCONNECTED);
            statusRecorder.setDetail("Receive Disconnect Packet");
            statusRecorder.finish();
            this.reporter.report(statusRecorder);
            scheduler.cancelAlarm(2);
            PushLog.info("取消智能心跳3");
            scheduler.cancelAlarm(3);

            // With -1 there is no second sleep, and code 64 tells the caller not to reconnect.
            if (-1 == reconnectWaitTime) {
                connection.setCurrentState(connection.getInitState());
                return 64;
            } else {
                Thread.sleep(reconnectWaitTime * 1000);
                connection.setCurrentState(connection.getInitState());
                return 0;
            }

        } catch (InterruptedException e) {
            throw e;
        }

    }

    /**
     * The notice is always forwarded first; an acknowledgement carrying the message id and aid is
     * sent only when the feedback flag is 1, and a send failure ends the loop with code 48.
     */
    private void handlePushMessage(BasePacket response) throws IOException {

        PushMsgPacket pushMsgPacket = (PushMsgPacket) response;
        connection.forwardNotice(pushMsgPacket);

        PushLog.info("dealPushMsgPacket, isFeedBack = " + pushMsgPacket.getFeedBack());
        if (1 == pushMsgPacket.getFeedBack()) {

            PushFeedBackMessage message = new PushFeedBackMessage(String.valueOf(pushMsgPacket.getMsgId()),
                    config.getAid());
            try {
                Packet packet = message.toPacket();
                connection.getConnection().send(packet);
                PushLog.debug("socket->send: " + message);
            } catch (IOException exception) {
                throw exception;
            }
        }
    }

    /**
     * Result 0 drops the pending click feedback for that message id, and result 1 removes it and
     * queues it again through insertClickFeedBack. Any other result, or an id that is not pending,
     * changes nothing.
     */
    private void handleClickFeedBack(BasePacket response) {

        ClickMsgPacket packet = (ClickMsgPacket) response;
        PushLog.debug("ClickFeedBack received result : " + packet.getResult());
        if (packet.getResult() == 0) {
            if (connection.getClickFeedBacks().containsKey(packet.getMsgId())) {
                connection.getClickFeedBacks().remove(packet.getMsgId());
                PushLog.debug("ClickFeedBack received result = 0 and remove msgid from hashMap. ");
            }
        } else if (packet.getResult() == 1) {
            if (connection.getClickFeedBacks().containsKey(packet.getMsgId())) {
                ClickFeedBackMessage clickMsg = (ClickFeedBackMessage) connection.getClickFeedBacks().get(packet.getMsgId());
                connection.getClickFeedBacks().remove(packet.getMsgId());
                connection.insertClickFeedBack(clickMsg);
            }
        }
    }

    /**
     * Types up to 100 are handled here, but only type 1 (the log switch) does anything. Types
     * above 100 are broadcast to the app's own package as ControlInfo with action 10004.
     */
    private void handleControlCommand(BasePacket response) throws IOException {

        ActionPacket actionPacket = (ActionPacket) response;

        if (actionPacket.getType() <= 100) {
            int actionType = actionPacket.getType();
            // 指令 1：设置日志开关
            if (actionType == 1) {
                int error;
                int value = actionPacket.getValue();
                config.setCommandLoggable(value);
                int ret = config.getCommandLoggable();

                PushLog.verbose("setCommandLoggableFlag Result = " + ret);
                // Reading the flag back checks the write: 0 if the stored value equals the
                // requested one, otherwise 1.
                error = value == ret ? 0 : 1;
                ActionFeedbackMessage cmdMessage = new ActionFeedbackMessage(actionPacket.getType(), value, error);
                try {
                    Packet packet = cmdMessage.toPacket();
                    connection.getConnection().send(packet);
                    PushLog.debug("socket->send: " + cmdMessage);
                } catch (IOException exception) {
                    throw exception;
                }
            }
        } else {
            PushLog.debug("控制指令大于100，透传给客户端处理");
            ControlInfo controlInfo = new ControlInfo();
            controlInfo.setType(actionPacket.getType());
            controlInfo.setValue(actionPacket.getValue());
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", 10004);
            intent.putExtra("KEY_MSG_COMMAND_INFO", controlInfo);
            // The broadcast action ends with the app id, so only receivers for this app id match
            // it.
            intent.setAction("com.sina.push.msg.broadcast." + config.getAppId());
            context.sendBroadcast(intent);

        }
    }

    /**
     * Only called for app id "1004"; the packet is forwarded unchanged to the owning task.
     */
    private void handleSyncData(BasePacket response) {

        PushLog.info("处理sync数据包");
        WesyncMsgPacket wesyncPacket = (WesyncMsgPacket) response;
        connection.forwardResponse(wesyncPacket);
    }

    /**
     * Reports "SwitchUser" when a user switch is pending and clears that flag, so the next connect
     * reports "openChannel"; the result code is always 1.
     */
    private void sendSwitchChannelBroadcast() {
        ActionResult rsp = new ActionResult();
        boolean isSwitchUser = connection.isSwitchingUser();
        if (isSwitchUser) {
            rsp.setAction("SwitchUser");
            connection.setSwitchingUser(false);
        } else {
            rsp.setAction("openChannel");
        }

        rsp.setResultCode(1);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setPackage(context.getPackageName());
        // The background inactive time is converted from seconds to milliseconds, e.g. 30 becomes
        // 30000.
        broadcastIntent.putExtra("mps_connect_success",
                config.getBackgroundInactiveTime() * 1000L);
        broadcastIntent.putExtra("mps_connect_ip", config.getConnectIp());
        broadcastIntent.putExtra("action", 10008);

        broadcastIntent.putExtra("KEY_MSG_ACTION_SWITCH_CHANNEL", rsp);
        broadcastIntent.setAction("com.sina.push.msg.broadcast." + config.getAppId());
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Only a state whose type is 3 is accepted, which is the type this state reports for itself.
     */
    @Override
    public boolean canFollow(PushState state) {
        return 3 == state.getStateType();
    }

    @Override
    public int getStateType() {
        return 3;
    }

    /**
     * Fixed name used when the state is logged.
     */
    @Override
    public String toString() {

        return "DataState";
    }

}
