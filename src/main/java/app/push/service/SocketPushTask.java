/*
 * Keeps a long-lived socket push connection alive and routes traffic over it. A PushTaskRunner
 * thread loops on requestState, which runs the current PushState out of the connection, login and
 * data states. The loop branches on the returned code to carry on, back off with a randomized
 * delay, or stop. Insert methods queue commands on the MessageSendHandler, while send methods
 * write packets straight to the socket; both act only when currentState passes
 * canFollow(dataState). Each heartbeat sent arms a 15-second timeout that closes the socket; reply
 * handlers cancel it, adopt the server or custom interval and reschedule the alarm, while auth
 * replies drive aid and gdid handling and app-facing broadcasts.
 */
package app.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import app.push.executor.TaskExecutor;
import app.push.datastate.ConnectionStateTask;
import app.push.datastate.DataStateTask;
import app.push.datastate.LoginStateTask;
import app.push.datastate.PushState;
import app.crypto.packet.Packet;
import app.crypto.packet.SocketConnection;

import com.sina.push.common.network.GdidRegisterTask;
import com.sina.push.network.NetworkStatus;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.HeartBeatMessage;
import com.sina.push.message.SmartHeartBeatMessage;
import com.sina.push.model.ActionResult;
import com.sina.push.response.AuthPacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.ReverseHeartBeatPacket;
import com.sina.push.response.SmartHeartBeatPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.MessageSendHandler;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.service.SinaPushService;
import com.sina.push.service.command.ClickFeedBackCommand;
import com.sina.push.service.command.ConnectCommand;
import com.sina.push.service.command.DeleteFeedBackCommand;
import com.sina.push.service.command.HeartBeatCommand;
import com.sina.push.service.command.ReconnectCommand;
import com.sina.push.service.command.SmartHeartBeatCommand;
import com.sina.push.utils.PushLogReporter;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushStatistics;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.TraceBroadcaster;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过Socket进行消息推送
 */
public class SocketPushTask {

    // 当前链接所在的状态
    volatile PushState currentState;

    // 连接是否是代理模式下的连接
    private static boolean proxyEnabled;

    private Context appContext;

    private ServiceProxy host;

    /**
     * Assigned from outside through setConnection; the direct send methods and the heartbeat
     * timeout use whatever socket is here at call time, and shutdownConnection closes it.
     */
    private SocketConnection connection = null;

    private PushStatistics connectionRecord;

    private PushLogReporter recorder;

    private String sessionId;

    private int pushMode;

    /**
     * Queue that the insert methods and both heartbeat builders feed with commands;
     * shutdownConnection empties it whenever an open socket is closed.
     */
    private MessageSendHandler messageSender;

    /**
     * startHeartBeatTimeout cancels this Timer and builds a new one each time, because a cancelled
     * java.util.Timer rejects new tasks; cancelHeartBeatTimeout cancels the whole Timer, dropping
     * any armed timeout task.
     */
    private Timer heartBeatTimer;
    private HeartBeatMessage lastHeartBeat;
    private long connectTime = android.os.SystemClock.elapsedRealtime();
    /**
     * Read on the elapsedRealtime clock, as checkLongConnection compares it with that clock;
     * lastActiveTime below is wall-clock time and is only compared with currentTimeMillis.
     */
    private long lastHeartBeatTime = android.os.SystemClock.elapsedRealtime();
    private long lastActiveTime = System.currentTimeMillis();

    /**
     * 正常心跳的时间间隔
     */
    private long heartBeatInterval = 270000L;

    private PushAlarmManager alarmScheduler;

    private SinaPushNewService newPushService;

    private SinaPushService pushService;

    /**
     * Keyed by message id; insertClickFeedBack adds only the first message seen for an id, this
     * class never removes entries, and getClickFeedBacks hands out this same map.
     */
    private HashMap<String, ClickFeedBackMessage> clickFeedBacks = new HashMap<String, ClickFeedBackMessage>();

    /**
     * Start of the cycle; currentState is set back to it by start, shutdownConnection, a failed
     * auth reply and a failed heartbeat send.
     */
    PushState initState;

    /**
     * dealAuthResponse moves currentState here after a successful auth reply.
     */
    PushState authState;

    /**
     * Target of the canFollow(dataState) test that gates every send and insert method in this
     * class.
     */
    PushState dataState;

    /**
     * Adaptive heartbeat level, changed only by increaseSmartLevel, decreaseSmartLevel and
     * resetSmartLevel, which keep it within 0 to 3; computeHeartBeatInterval maps it to an
     * interval.
     */
    private int smartLevel = 0;

    /**
     * 框架配置
     */
    private static PreferenceUtil pushConfig;

    /**
     * Set by callers around a user switch; sendSwitchChannelBroadcast reports SwitchUser once and
     * then clears it.
     */
    private boolean switchingUser;

    /**
     * Binds to the new service when the host offers one, otherwise to the older service; only one
     * of the two service fields is assigned, and later code checks newPushService first.
     */
    public SocketPushTask(ServiceProxy host) {
        if (host.getNewService() != null) {
            newPushService = host.getNewService();
            appContext = newPushService.getApplicationContext();
        } else {
            pushService = host.getService();
            appContext = pushService.getApplicationContext();
        }
        this.host = host;
        initComponents();
    }

    /**
     * 获取socket的代理开关，即是否是代理模式
     */
    public static boolean isProxy() {
        // Refreshes the cached static flag from the configuration when one exists; before any
        // instance has run initComponents it returns the last cached value, false by default.
        if (null != pushConfig) {
            proxyEnabled = pushConfig.isProxy();
            PushLog.info("isProxy = " + proxyEnabled);
        } else {
            PushLog.info("SocketPushTask没有被初始化");
        }
        return proxyEnabled;
    }

    /**
     * Pulls configuration, statistics, log reporter, alarm manager and message sender from
     * whichever service the constructor bound. pushConfig is static, so the most recently built
     * instance replaces it for all instances and for the static proxy methods. The runner is
     * created here but not started.
     */
    private void initComponents() {
        if (newPushService != null) {
            pushConfig = newPushService.getPreferences();
            connectionRecord = pushConfig.getTracker();
            recorder = newPushService.getLogReporter();
            alarmScheduler = newPushService.getAlarmManager();
            messageSender = newPushService.getMessageDispatcher();
        } else {
            pushConfig = pushService.getPreferences();
            connectionRecord = pushConfig.getTracker();
            recorder = pushService.getLogReporter();
            alarmScheduler = pushService.getAlarmManager();
            messageSender = pushService.getMessageDispatcher();
        }
        initState = new ConnectionStateTask(this);
        authState = new LoginStateTask(this);
        dataState = new DataStateTask(this);

        currentState = initState;

        taskRunner = new PushTaskRunner(this);
        this.heartBeatTimer = new Timer();
    }

    private PushTaskRunner taskRunner;

    public long getLastHeartBeatTime() {
        return lastHeartBeatTime;
    }

    public long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public ServiceProxy getHost() {
        return host;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public boolean isSwitchingUser() {
        return switchingUser;
    }

    /**
     * Persists now as both the last-active and last-connect time, closes the socket if there is
     * one, and returns the cycle to initState whether or not a socket existed, so the runner's
     * next requestState begins with the connection step.
     */
    public void shutdownConnection() {
        // 断开长连接的时候记录时间
        pushConfig.setMpsLastActive(System.currentTimeMillis());
        pushConfig.setLastConnectTime(System.currentTimeMillis());

        if (connection != null) {
            // Online time is now minus lastActiveTime and is stored only when strictly between 3
            // seconds and one hour: a session active since 10 minutes ago stores 600000 ms, while
            // one of 2 seconds is ignored.
            long connectDuration = pushConfig.getMpsLastActive() - getLastActiveTime();
            if (connectDuration > 3000L && connectDuration < 3600000L) {
                PushLog.info("socket offline, duration =" + String.valueOf(connectDuration));
                pushConfig.setMpsDuration(connectDuration);

            }
            PushLog.info("shutdownConnection:中断Socket连接");
            connection.close();
            messageSender.clearMessages();
        }
        currentState = initState;
        // Alarm 3 is the one the smart and reverse heartbeat handlers schedule and alarm 2 the one
        // dealHeartBeat schedules; only the one matching the current smart-heartbeat setting is
        // cancelled.
        if (pushConfig.isSmartHeartbeatEnable()) {
            if (alarmScheduler != null) {
                PushLog.info("取消智能心跳闹钟");
                alarmScheduler.cancelAlarm(3);
            }
        } else {
            if (alarmScheduler != null) {
                alarmScheduler.cancelAlarm(2);
            }
        }
    }

    /**
     * Resets the retry counter even when the runner is already running, so the next backoff starts
     * from the shortest delay; a running runner is not restarted.
     */
    public void startLongConnection() {
        PushLog.info("启动长连接");
        if (taskRunner != null) {
            taskRunner.resetAttempts();

            if (!taskRunner.isRunning()) {
                PushLog.info("PushTaskRunner isnot running: start");
                taskRunner.start();
            }
        }
    }

    /**
     * Acts only when the runner is running; stop closes the socket, wakes the runner from any
     * backoff wait and detaches its thread so the loop exits.
     */
    public void stopLongConnection() {
        PushLog.info("关闭长连接");
        if (taskRunner != null) {
            if (taskRunner.isRunning()) {
                taskRunner.resetAttempts();
                taskRunner.stop();
            }
        }
    }

    // 重建一次长连接
    public void restartLongConnection() {
        PushLog.info("重新建立一次长连接");
        // Attempts are reset first in both branches; a running runner is restarted in place,
        // otherwise a fresh runner thread is started.
        if (taskRunner != null) {
            taskRunner.resetAttempts();
            PushLog.debug("restartSocketPush setSwitchUser xy");
            if (taskRunner.isRunning()) {
                PushLog.debug("restartSocketPush. status: running. action: restart");
                taskRunner.restart();
            } else {
                PushLog.debug("restartSocketPush. status: not running. action: start");
                taskRunner.start();
            }
        } else {
            PushLog.info("PushTaskRunner == null when restartPush");
        }
    }

    public boolean isLongConnectionRunning() {
        if (null != taskRunner) {
            return taskRunner.isRunning();
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when the runner is not running, 1 when it runs and currentState passes
     * canFollow(dataState), and 2 when it runs in any other state.
     */
    public int getConnectionState() {
        int ConnectionState = 0;
        if (null != taskRunner && taskRunner.isRunning()) {
            PushLog.info("getConnectionState: TaskRunner != null");
            if (currentState.canFollow(dataState)) {
                PushLog.info("getConnectionState: DataState, return 1");
                ConnectionState = 1;
            } else {
                PushLog.info("getConnectionState: not in DataState, return 2");
                ConnectionState = 2;
            }
        } else {
            PushLog.info("getConnectionState: TaskRunner == null, return 0");
            ConnectionState = 0;
        }
        return ConnectionState;
    }

    /**
     * Queues a normal heartbeat rather than writing to the socket, and does nothing outside the
     * data state. The configured app id must parse as an int, or Integer.parseInt throws
     * NumberFormatException to the caller.
     */
    public void sendHeartBeat() {
        if (currentState.canFollow(dataState)) {
            PushLog.info("发送普通心跳包。");
            lastHeartBeat = new HeartBeatMessage(pushConfig.getAid(), Integer.parseInt(pushConfig.getAppId()));
            HeartBeatCommand command = new HeartBeatCommand();
            command.setMessage(lastHeartBeat);
            if (messageSender != null) {
                messageSender.insertMessage(command);
            }
        }
    }

    /**
     * 心跳超时
     */
    private class HeartBeatTimeoutTask extends TimerTask {

        /**
         * Captured when the timeout is armed, so the task closes the socket that carried the
         * heartbeat even if setConnection later swaps the field.
         */
        private SocketConnection connection;

        public HeartBeatTimeoutTask(SocketConnection connection) {
            this.connection = connection;
        }

        /**
         * Runs 15 seconds after arming unless cancelHeartBeatTimeout cancelled the Timer first; it
         * marks the statistics as timed out and closes the socket but leaves currentState
         * unchanged.
         */
        @Override
        public void run() {
            PushLog.info("HeartBeat No Response, shut down Connection");
            if (connection != null) {
                connectionRecord.setTimeoutTime(System.currentTimeMillis());
                connectionRecord.setTimedOut(true);
                PushLog.info("shutdownConnection:如果发送心跳包10秒内没有响应，则关闭Socket连接");
                connection.close();
            }
        }
    }

    /**
     * Cancels the whole Timer, discarding the armed timeout task; the Timer cannot take tasks
     * afterwards, which is why startHeartBeatTimeout creates a fresh one.
     */
    public void cancelHeartBeatTimeout() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
        }
    }

    /**
     * Exceptions from cancelling or scheduling are only logged, so a failure here leaves the
     * heartbeat without a timeout while the send still goes ahead.
     */
    private void startHeartBeatTimeout() {
        PushLog.verbose("HeartBeat gettimeOutTimer");
        try {
            heartBeatTimer.cancel();
            heartBeatTimer = new Timer();
            heartBeatTimer.schedule(new HeartBeatTimeoutTask(connection), 15 * 1000);
        } catch (Exception e) {
            PushLog.warn(e.getMessage());
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public SocketConnection getConnection() {
        return connection;
    }

    public int getPushMode() {
        return pushMode;
    }

    public PushLogReporter getRecorder() {
        return recorder;
    }

    public HashMap<String, ClickFeedBackMessage> getClickFeedBacks() {
        return clickFeedBacks;
    }

    public PushState getInitState() {
        return initState;
    }

    public PushState getDataState() {
        return dataState;
    }

    public boolean isDataState() {
        return currentState.canFollow(dataState);
    }

    public PreferenceUtil getPushConfig() {
        return pushConfig;
    }

    public Context getContext() {
        return appContext;
    }

    public PushAlarmManager getAlarmScheduler() {
        return alarmScheduler;
    }

    public long getLastConnectTime() {
        return connectTime;
    }

    /**
     * Returns true when no aid is stored or the stored aid differs from the new one; when they
     * match it writes the same aid back and returns false. It never stores a new aid, so the
     * caller does that on true.
     */
    private boolean needTransferAid(String aid) {
        if (TextUtils.isEmpty(pushConfig.getAid())) {
            PushLog.debug("Aid is empty, need Transfer");
            return true;
        } else {
            if (!pushConfig.getAid().equals(aid)) {
                PushLog.debug("aid is update, need Transfer");
                return true;
            } else {
                // 不需要上报时存储aid
                pushConfig.setAid(aid);
            }
        }
        return false;
    }

    /**
     * Returns true when no gdid is stored or the new aid differs from the stored aid; otherwise it
     * rewrites the unchanged aid and returns false. Once a gdid exists the aid argument must not
     * be null, since equals is called on it.
     */
    private boolean needRegisterGdid(String aid) {
        if (TextUtils.isEmpty(pushConfig.getGdid())) {
            PushLog.debug("Gdid is empty, need Register");
            return true;
        } else {
            if (!aid.equals(pushConfig.getAid())) {
                PushLog.debug("aid is update, need Register");
                return true;
            } else {
                // 不需要注册时存储aid
                pushConfig.setAid(aid);
            }
        }
        return false;
    }

    /**
     * 设置当前连接所在的状态
     *
     * @param currentState the currentState to set
     */
    public synchronized void setCurrentState(PushState currentState) {
        // The field is volatile, so the runner thread sees a state set here on its next pass
        // through the loop.
        this.currentState = currentState;
    }

    /**
     * Returns silently outside the data state; an IOException is only printed and neither closes
     * the socket nor changes state, unlike a heartbeat send failure.
     */
    public void sendClickFeedBack(Packet packet) {
        if (!currentState.canFollow(dataState)) {
            PushLog.notice("MPS not ready! cannot send messages!");
            return;
        }
        try {
            if (currentState.canFollow(dataState)) {
                PushLog.verbose("PushTask.DataState.sendClickFeedBack");
                connection.send(packet);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gate and error handling as sendClickFeedBack, for delete-feedback packets.
     */
    public void sendDeleteFeedBack(Packet packet) {
        if (!currentState.canFollow(dataState)) {
            PushLog.notice("MPS not ready! cannot send messages!");
            return;
        }
        try {
            if (currentState.canFollow(dataState)) {
                PushLog.verbose("PushTask.DataState.sendDeleteFeedBack");
                connection.send(packet);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求当前链接进入下一个状态
     */
    public int requestState() {
        // Runs the current state's execute once and returns its code unchanged; the runner loop
        // branches on that code, for example 0 to carry on and 48 to back off.
        PushState preState = currentState;
        PushLog.info("SocketPushTask.request:mCurrentState=" + currentState);
        return preState.execute();
    }

    /**
     * reconnect resets the retry counter, brServiceResume asks for a channel broadcast when in the
     * data state, and forceCheck overrides the inactive-trigger setting that otherwise turns the
     * whole check into a no-op.
     */
    public void checkLongConnection(boolean reconnect, boolean brServiceResume,
                                    boolean forceCheck) {
        PushLog.info("检测长连接");
        if (!SocketPushTask.pushConfig.isTriggerInactive() || forceCheck) {
            PushLog.info("记录检测长连接时间");
            connectionRecord.recordCheckTime();

            PushLog.info("检测长连接长连接管理线程是否还在，mPushTaskRunner=" + taskRunner);
            if (taskRunner != null) {
                if (reconnect) {
                    taskRunner.resetAttempts();
                }
                if (taskRunner.isRunning()) {
                    // The runner is waiting out a backoff delay, so it is woken at once to retry
                    // instead of sleeping out the rest, which at a high attempt count can exceed
                    // ten minutes.
                    if (taskRunner != null && taskRunner.isSleeping()) {
                        PushLog.info("Check PushTaskRunner. status: running. action: interrupt");
                        if (brServiceResume && currentState != null) {
                            PushLog.info("Check PushTaskRunner. status: running. state"
                                    + currentState);
                            if (currentState.canFollow(dataState)) {
                                sendSwitchChannelBroadcast();
                                PushLog.info("Check PushTaskRunner. status: running. action: interrupt in datastate");
                            } else {
                                PushLog.info("Check PushTaskRunner. status: running. action: interrupt in non-datastate");
                            }
                        }
                        taskRunner.wakeUp();
                    } else {
                        // When connected, checks whether a heartbeat is overdue. Example with
                        // smart heartbeat off: the interval is 180000 ms, so a last heartbeat
                        // 200000 ms ago on elapsedRealtime triggers sendHeartBeat, while one
                        // 100000 ms ago sends nothing.
                        if (currentState.canFollow(dataState)) {
                            PushLog.info("checkSocketPush in DataState");
                            long interval = computeHeartBeatInterval();
                            long curTime = android.os.SystemClock.elapsedRealtime();
                            PushLog.info("curTime = " + curTime + ", lastHBTime = "
                                    + getLastHeartBeatTime());
                            if ((curTime - getLastHeartBeatTime()) > interval) {
                                PushLog.info("Need to Send Heartbeat while checkSocketPush");
                                if (SocketPushTask.pushConfig.isSmartHeartbeatEnable()) {
                                    sendSmartHeartBeat();
                                } else {
                                    sendHeartBeat();
                                }
                            }
                        }
                        if (brServiceResume) {
                            if (currentState.canFollow(dataState)) {
                                sendSwitchChannelBroadcast();
                                PushLog.info("Check PushTaskRunner. status: running. action: nothing in datastate");
                            } else {
                                PushLog.info("Check PushTaskRunner. status: running. action: nothing in non-datastate");
                            }
                        }
                    }
                } else {
                    PushLog.info("BatteryOpt: Check PushTaskRunner. status: not running. action: start");
                    // A runner that is not running is started fresh, which also resets
                    // currentState to initState.
                    taskRunner.start();
                }
            }
        }
    }

    // 发送反馈
    public void sendFeedBack(Packet packet) {
        // Generic feedback send with the same gate and print-only IOException handling as the
        // click and delete variants.
        if (!currentState.canFollow(dataState)) {
            PushLog.notice("MPS not ready! cannot send messages!");
            return;
        }
        try {
            if (currentState.canFollow(dataState)) {
                PushLog.verbose("PushTask.DataState.sendFeedBack");
                connection.send(packet);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 是否是代理模式
    public void onProxyChanged(boolean isProxy) {

    }

    /**
     * 发送上传当前业务数据
     *
     * @param packet
     */
    public void sendBusinessUploadMessage(Packet packet) {
        // Unlike sendUploadMessage, this falls through after a failure, so the connect and active
        // timestamps are refreshed even when the send threw; a null packet also refreshes them
        // without sending anything.
        if (!currentState.canFollow(dataState)) {
            PushLog.notice("MPS not ready! cannot send messages!");
            return;
        }
        if (packet != null) {
            try {
                connection.send(packet);
                PushLog.info("SocketPushTask.DataState.sendUploadBusinessMessage");
            } catch (IOException e) {
                PushLog.warn("sendBusinessUploadMessage failed:" + e.getMessage());
                connectionRecord.setErrorCode(PushStatistics.UPLOAD_BUSINESS_ERROR);
                connectionRecord.setErrorMessage("Business Upload IOException : " + e.getMessage());
                recorder.recordError(connectionRecord);
                // Reports the failure to the host app with action 10010 and the exception as an
                // extra; setPackage limits delivery to the app's own package.
                Intent intent = new Intent();
                intent.setPackage(appContext.getPackageName());
                intent.putExtra("action", 10010);
                intent.putExtra("KEY_MSG_UPLOAD_BUSINESS_ERROR", e);
                intent.setAction("com.sina.push.msg.broadcast." + pushConfig.getAppId());
                // 发送Action
                appContext.sendBroadcast(intent);
            }
        }
        pushConfig.setLastConnectTime(System.currentTimeMillis());
        pushConfig.setMpsLastActive(System.currentTimeMillis());
    }

    /**
     * 发送普通心跳数据
     *
     * @param packet
     */
    public void sendHeartBeatData(Packet packet) {
        // Sends an already-built heartbeat packet. Statistics are started and the heartbeat marked
        // pending even when packet is null, in which case nothing is sent and no timeout is armed.
        PushLog.info("发送心跳数据");
        if (!currentState.canFollow(dataState)) {
            PushLog.notice("MPS not ready! cannot send messages!");
            return;
        }
        connectionRecord.beginHeartBeat();
        connectionRecord.setHeartBeatPending(true);
        recorder.startRecord(connectionRecord);
        if (packet != null) {
            try {
                // The timeout is armed before the write: if a reply arrived before arming,
                // dealHeartBeat would cancel the old Timer and this call would then arm a fresh
                // timeout that closes a healthy socket.
                startHeartBeatTimeout();
                connection.send(packet);
                onHeartBeatSent();
            } catch (IOException ex) {
                // A failed write cancels the timeout, records the error, closes the socket and
                // drops back to initState, so the runner's next requestState starts over from the
                // connection step.
                PushLog.error("PushTask.DataState.sendHeartBeat IOException", ex);
                // 发送数据失败，取消超时操作
                cancelHeartBeatTimeout();
                connectionRecord.setErrorCode(PushStatistics.HEARTBEAT_ERROR);
                connectionRecord.markHeartBeatFailed();
                connectionRecord.setErrorMessage("IOException : " + ex.getMessage());
                recorder.recordError(connectionRecord);
                PushLog.info("shutdownConnection:发送心跳数据发生IOException异常");
                connection.close();
                currentState = initState;
            } catch (NumberFormatException ex) {
                PushLog.info("PushTask.DataState.sendHeartBeat NumberFormatException");
                // 发送数据失败，取消超时操作
                cancelHeartBeatTimeout();
                connectionRecord.setErrorCode(PushStatistics.HEARTBEAT_ERROR);
                connectionRecord.markHeartBeatFailed();
                connectionRecord.setErrorMessage("NumberFormatException: " + ex.getMessage());
                recorder.recordError(connectionRecord);
                PushLog.info("shutdownConnection:发送心跳数据发生NumberFormatException异常");
                connection.close();
                currentState = initState;
            }
        }
    }

    /**
     * Writes the flag to both the static cache and the configuration, but only once configuration
     * exists; before that the call is logged and ignored.
     */
    public static void setProxy(boolean isProxy) {
        if (null != pushConfig) {
            proxyEnabled = isProxy;
            PushLog.info("setProxy = " + proxyEnabled);
            SocketPushTask.pushConfig.setProxy(proxyEnabled);
        } else {
            PushLog.info("SocketPushTask没有被初始化");
        }
    }

    /**
     * Restarts only when the proxy flag or the proxy switch differs from what is stored. Example:
     * stored proxy false and switch true, called with (true, true): the flag differs, both values
     * are saved and the connection restarts; called with (false, true) nothing happens.
     */
    public void restartSocketPushByProxy(boolean isProxy, boolean isProxySwitch) {
        PushLog.info("SocketPushTask restartSocketPushByProxy old:" + SocketPushTask.isProxy());
        PushLog.info("SocketPushTask restartSocketPushByProxy new:" + isProxy);
        boolean oldProxySetting = isProxy();
        boolean oldIsKeepAlive = isKeepAliveEnabled();
        if (oldProxySetting != isProxy || oldIsKeepAlive != isProxySwitch) {
            setProxy(isProxy);
            setProxySwitch(isProxySwitch);
            PushLog.info("代理状态改变重启长链接");
            restartLongConnection();
        }
    }

    /**
     * Reads the configuration's proxy switch; false before initialisation.
     */
    private boolean isKeepAliveEnabled() {
        if (null != pushConfig) {
            return pushConfig.isProxyEnabled();
        } else {
            return false;
        }

    }

    private void setProxySwitch(boolean isProxySwitch) {
        if (null != pushConfig) {
            pushConfig.setProxyEnabled(isProxySwitch);
        } else {
            PushLog.info("SocketPushTask未初始化，无法设置Proxy开关");
        }

    }

    public void resetSmartLevel() {
        this.smartLevel = 0;
    }

    /**
     * Starts the adaptive heartbeat over from level 0 and sends a smart heartbeat at once.
     */
    public void resetHeartBeat() {
        resetSmartLevel();
        sendSmartHeartBeat();
    }

    // 设置成某个退避级别
    public synchronized void increaseSmartLevel() {
        // Caps at 3, so repeated smart heartbeats climb 1, 2, 3 and then stay at 3.
        if (this.smartLevel < 3) {
            this.smartLevel++;
        }
    }

    public synchronized void decreaseSmartLevel() {
        // Stops at 1, so a level of 3 drops to 2 and then 1 but not to 0, and a level of 0 stays
        // 0; only resetSmartLevel returns it to 0.
        if (this.smartLevel > 1) {
            this.smartLevel--;
        }
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setSwitchingUser(boolean switchingUser) {
        this.switchingUser = switchingUser;
    }

    /**
     * With smart heartbeat disabled the answer is always 180000 ms. Otherwise level 1 gives
     * 120000, level 2 gives 180000, and level 0 or 3 gives 240000 ms.
     */
    public long computeHeartBeatInterval() {
        if (pushConfig.isSmartHeartbeatEnable() == false) {
            return 180000L;
        }
        long interval = 0;
        switch (this.smartLevel) {
            case 1:
                interval = 120000L;
                break;
            case 2:
                interval = 180000L;
                break;
            default:
                interval = 240000L;
                break;
        }
        PushLog.info("smart heartbeat interval = " + interval + "ms");
        return interval;
    }

    /**
     * Hands a push message to the new service when present, else to the older one; with neither
     * bound it is dropped.
     */
    public void forwardNotice(PushMsgPacket pushMsgPacket) {
        if (newPushService != null) {
            newPushService.handlePushMessage(pushMsgPacket);
        } else {
            if (pushService != null) {
                pushService.handlePushMessage(pushMsgPacket);
            }
        }
    }

    public void forwardResponse(WesyncMsgPacket wesyncMsgPacket) {
        if (newPushService != null) {
            newPushService.handleWesyncPacket(wesyncMsgPacket);
        } else {
            if (pushService != null) {
                pushService.handleWesyncPacket(wesyncMsgPacket);
            }
        }
    }

    /**
     * 处理Auth信息
     *
     * @param authPacket
     */
    public int dealAuthResponse(AuthPacket authPacket) {
        // Result 0 is success: it handles the aid, stores the gateway ip as the session id and the
        // gateway port as the push mode, moves to authState and returns 0. Any other result
        // returns to initState and yields 17 for 17 and 33 for everything else; the runner loop
        // stops on 33 and re-registers the gdid on 17.
        int errorType;
        int result = authPacket.getResult();
        TraceBroadcaster.getInstance(appContext).sendTraceLog("dealAuth result=" + result
                + " aid=" + authPacket.getAid());
        connectionRecord.setAuthResult(result);

        if (result == 0) {
            String aid = authPacket.getAid();

            // In this mode no gdid is registered; a new or changed aid is stored and sent to the
            // app as action 10006.
            if (PushUtils.isPortInRange(appContext)) {
                // 此模式下不注册Gdid，只上报aid
                if (needTransferAid(aid)) {
                    pushConfig.setAid(aid);
                    ReconnectCommand command = new ReconnectCommand(aid);
                    command.setAppId(pushConfig.getAppId());
                    PushLog.info("ServiceReceiver GET_AID: " + pushConfig.getAid());
                    Intent intent = new Intent();
                    intent.setPackage(appContext.getPackageName());
                    intent.putExtra("action", 10006);
                    intent.putExtra("KEY_MSG_SAE_DATA", pushConfig.getAid());
                    intent.setAction("com.sina.push.msg.broadcast." + pushConfig.getAppId());
                    // 发送Action
                    appContext.sendBroadcast(intent);
                }
            } else {
                String oldAid = pushConfig.getAid();
                String oldGdid = pushConfig.getGdid();
                PushLog.debug("oaid = " + oldAid + ",ogdid = " + oldGdid);

                long timestamp = System.currentTimeMillis();

                // needRegisterGdid must run before setAid here, because it compares the new aid
                // with the stored one. Registration also runs when it never succeeded or the last
                // success is over 86400000 ms (one day) old: a success 25 hours ago forces a new
                // one with unchanged aid and gdid.
                if (needRegisterGdid(aid) || (!pushConfig.isGdidRegistered())
                        || timestamp - pushConfig.getGdidRegisterSuccessTime() > 86400000L) {
                    pushConfig.setAid(aid);
                    PushLog.debug("gdid has changed~" + pushConfig.getGdid());

                    GdidRegisterTask gdidRegisterTask = new GdidRegisterTask(appContext, aid, pushConfig.getInstallId(), oldAid, oldGdid);
                    gdidRegisterTask.execute();
                } else {
                    // Nothing to register, so the existing gdid is passed to the app as a
                    // ConnectCommand bundle with action 10003.
                    ConnectCommand command = new ConnectCommand();
                    command.setAppId(pushConfig.getAppId());
                    command.setGdid(pushConfig.getGdid());
                    Intent intent = new Intent("com.sina.push.msg.broadcast." + pushConfig.getAppId());
                    intent.setPackage(appContext.getPackageName());
                    intent.putExtra("action", 10003);
                    intent.putExtra("KEY_MSG_GDID", command.toBundle());

                    // 发送Action
                    appContext.sendBroadcast(intent);
                    PushLog.debug("gdid has not changed~" + pushConfig.getGdid());
                    TraceBroadcaster.getInstance(appContext).sendTraceLog(
                            "dealAuth gdid has not changed gdid=" + pushConfig.getGdid());
                }
            }
            setSessionId(authPacket.getGatewayIp());
            setPushMode(authPacket.getGatewayPort());
            currentState = authState;
            errorType = 0;
        } else {
            // 失败再次认证
            currentState = initState;
            if (result == 17) {
                errorType = 17;
            } else {
                errorType = 33;
            }
        }
        return errorType;
    }

    /**
     * Queues the command every time, but the map keeps only the first message for a given id, so a
     * repeated id is sent again without replacing the stored message.
     */
    public void insertClickFeedBack(ClickFeedBackMessage message) {
        if (currentState.canFollow(dataState)) {
            PushLog.verbose("PushTask.DataState.insertClickFeedBack");
            if (!clickFeedBacks.containsKey(message.getMsgId())) {
                clickFeedBacks.put(message.getMsgId(), message);
            }

            ClickFeedBackCommand command = new ClickFeedBackCommand();
            command.setMessage(message);
            if (messageSender != null) {
                messageSender.insertMessage(command);
            }
        }
    }

    /**
     * 处理服务器返回的心跳信息
     * <p/>
     * Socket长连接根据服务器返回的标准心跳修改策略
     */

    public void dealHeartBeat(HeartBeatPacket heartBeatPacket) {
        // Cancels the pending timeout, closes the statistics round and stamps lastHeartBeatTime on
        // elapsedRealtime, which checkLongConnection uses to decide whether a heartbeat is
        // overdue.
        PushLog.info("处理接收到普通心跳");
        cancelHeartBeatTimeout();
        connectionRecord.endHeartBeat();
        setLastHeartBeatTime(android.os.SystemClock.elapsedRealtime());
        if (!pushConfig.isTriggerInactive()) {
            long newInterval;
            long customInterval = pushConfig.getCustomHeartbeatInterval();

            // A custom interval of -1 means none is set, so the server value in seconds is used.
            // Example: a server value of 270 gives 270000 ms, equal to the default, so no alarm is
            // rescheduled; 300 gives 300000 and reschedules.
            if (customInterval == -1) {
                newInterval = heartBeatPacket.getHeartBeatTime() * 1000;
            } else {
                newInterval = customInterval;
            }
            PushLog.info("BatteryOpt: dealHeartBeat: customInterval = " + customInterval
                    + ", server interval = " + newInterval);

            if (heartBeatInterval != newInterval) {
                PushLog.info("previous=" + heartBeatInterval + ",server set HB inteval= "
                        + newInterval);
                heartBeatInterval = newInterval;
                alarmScheduler.cancelAlarm(2);
                // Alarm 2 is replaced with one that first fires one interval from now on
                // elapsedRealtime and repeats at that interval.
                long elapseTime = android.os.SystemClock.elapsedRealtime()
                        + heartBeatInterval;
                alarmScheduler.setAlarm(2,
                        heartBeatInterval, elapseTime);
            }
        } else {
            PushLog.info("BatteryOpt: trigger inactive operation when dealHeatBeat");
            // With the inactive trigger on, the repeating alarm is removed and the interval is
            // left as it was.
            if (alarmScheduler.hasAlarm(2)) {
                alarmScheduler.cancelAlarm(2);
            }
        }

        // 收到心跳后按时上传标志位更新
        pushConfig.setLastConnectTime(System.currentTimeMillis());
        pushConfig.setMpsLastActive(System.currentTimeMillis());

        // 统计连接在线时长
        long lastActiveTime = getLastActiveTime();
        long activeDuration = System.currentTimeMillis() - lastActiveTime;
        // Only logs; a duration outside 269 seconds to one hour is not reported and nothing is
        // stored.
        if (activeDuration > 269000L
                && activeDuration < 3600000L) {
            PushLog.debug("socket keep online, duration= " + activeDuration + "ms");
        }

    }

    private void onHeartBeatSent() {

    }

    /**
     * 处理反向心跳
     *
     * @param rhPacket
     */
    public void dealReverseHeartBeat(ReverseHeartBeatPacket rhPacket) {
        // A reverse heartbeat is answered with a smart heartbeat, which also raises the smart
        // level, and alarm 3 is rescheduled with heartBeatInterval, the interval last adopted from
        // a reply, not the smart-level interval carried in the message.
        if (!pushConfig.isTriggerInactive()) {
            PushLog.debug("收到反向心跳，发送智能心跳。");
            sendSmartHeartBeat();
            alarmScheduler.cancelAlarm(3);
            long elapseTime = android.os.SystemClock.elapsedRealtime()
                    + heartBeatInterval;
            alarmScheduler.setAlarm(3,
                    heartBeatInterval, elapseTime);
        } else {
            PushLog.info("BatteryOpt: trigger inactive operation when dealHeatBeat");
            if (alarmScheduler.hasAlarm(3)) {
                alarmScheduler.cancelAlarm(3);
            }
        }
        // 收到心跳后按时上传标志位更新
        pushConfig.setLastConnectTime(System.currentTimeMillis());
        pushConfig.setMpsLastActive(System.currentTimeMillis());
    }

    /**
     * 处理智能心跳返回
     *
     * @param sPacket
     */
    public void dealSmartHeartBeat(SmartHeartBeatPacket sPacket) {
        // Mirrors dealHeartBeat for smart replies, using the packet's interval in seconds and
        // alarm 3 instead of alarm 2.
        PushLog.info("处理接收到的智能心跳包。");
        cancelHeartBeatTimeout();
        connectionRecord.endHeartBeat();
        setLastHeartBeatTime(android.os.SystemClock.elapsedRealtime());
        if (!pushConfig.isTriggerInactive()) {
            long newInterval;
            long customInterval = pushConfig.getCustomHeartbeatInterval();
            long serverInterval = sPacket.getInterval();
            if (customInterval == -1) {
                newInterval = serverInterval * 1000;
            } else {
                newInterval = customInterval;
            }
            PushLog.info("BatteryOpt: dealSmartHeartBeat: customInterval = " + customInterval
                    + ", server interval = " + newInterval);

            if (heartBeatInterval != newInterval) {
                PushLog.info("previous=" + heartBeatInterval + ",server set HB inteval= "
                        + newInterval);
                heartBeatInterval = newInterval;
                alarmScheduler.cancelAlarm(3);
                long elapseTime = android.os.SystemClock.elapsedRealtime()
                        + heartBeatInterval;
                alarmScheduler.setAlarm(3,
                        heartBeatInterval,
                        elapseTime);
            }
        } else {
            PushLog.info("BatteryOpt: trigger inactive operation when dealHeatBeat");
            if (alarmScheduler.hasAlarm(3)) {
                alarmScheduler.cancelAlarm(3);
            }
        }
        // 收到心跳后按时上传标志位更新
        pushConfig.setLastConnectTime(System.currentTimeMillis());
        pushConfig.setMpsLastActive(System.currentTimeMillis());
    }

    /**
     * 上报数据
     *
     * @param packet
     */
    public void sendUploadMessage(Packet packet) {
        // On a failed write this reports action 10007 to the app and returns before the timestamps
        // are updated, so only a successful send or a null packet refreshes them.
        if (!currentState.canFollow(dataState)) {
            PushLog.notice("MPS not ready! cannot send messages!");
            return;
        }
        if (packet != null) {
            try {
                connection.send(packet);
                PushLog.info("SocketPushTask.DataState.sendUploadMessage");
            } catch (IOException e) {
                PushLog.warn("sendBusinessUploadMessage failed:" + e.getMessage());
                connectionRecord.setErrorCode(PushStatistics.UPLOAD_BUSINESS_ERROR);
                connectionRecord.setErrorMessage("Upload IOException : " + e.getMessage());
                recorder.recordError(connectionRecord);
                Intent intent = new Intent();
                intent.setPackage(appContext.getPackageName());
                intent.putExtra("action", 10007);
                intent.putExtra("KEY_MSG_WESYNC_ERROR", e);
                intent.setAction("com.sina.push.msg.broadcast." + pushConfig.getAppId());
                // 发送Action
                appContext.sendBroadcast(intent);
                return;
            }
        }
        pushConfig.setLastConnectTime(System.currentTimeMillis());
        pushConfig.setMpsLastActive(System.currentTimeMillis());
    }

    /**
     * Owns the worker thread that drives the state cycle. running says a loop should exist and
     * runnerThread names the current one; the loop exits once either is cleared or replaced, so
     * starting a new thread retires the old loop on its next check.
     */
    private class PushTaskRunner {

        private volatile boolean running = false;

        private volatile boolean sleeping = false;
        private volatile Thread runnerThread = null;
        /**
         * Consecutive retry count used by nextRetryDelay; reset on reaching the data state and by
         * resetAttempts, and capped by the loop at 10 for network failures.
         */
        private long attempts = 0;
        private SocketPushTask owner;

        public PushTaskRunner(SocketPushTask owner) {
            this.owner = owner;
        }

        /**
         * Called from the finally block of the current thread and from wakeUp when no thread
         * exists, leaving the runner ready for start.
         */
        private void resetStatus() {
            PushLog.info("BatteryOpt: resetSocketThreadStatus start!");
            running = false;
            sleeping = false;
            attempts = 0;
        }

        // 按重试次数计算下次重连的等待时间
        private long nextRetryDelay() {
            // attempts 0 waits 0 to 1999 ms, 1 or 2 waits 2000 to 4999, 3 to 6 waits 120000 to
            // 149999, and 7 or more waits 600000 to 659999 ms. Example: at attempts 4 the wait
            // lies between two minutes and two and a half.
            long delay;
            if (attempts == 0) {
                delay = new Random().nextInt(2000);
            } else if (attempts > 2) {
                if (attempts <= 6) {
                    delay = new Random().nextInt(30000) + 120000;
                } else {
                    delay = new Random().nextInt(60000) + 600000;
                }
            } else {
                delay = new Random().nextInt(3000) + 2000;
            }
            PushLog.debug("socket will retry after " + delay + "ms");
            return delay;
        }

        /**
         * Clearing running and nulling runnerThread both end the loop; the notify cuts short a
         * backoff wait so the loop notices at once. notify must be called while holding the thread
         * object's monitor, which the inner block provides.
         */
        public synchronized void stop() {
            PushLog.info("关闭Push连接线程....");
            running = false;
            if (runnerThread != null) {
                if (owner != null) {
                    owner.shutdownConnection();
                }
                try {
                    synchronized (runnerThread) {
                        PushLog.info("唤醒Push连接线程....执行notify()");
                        runnerThread.notify();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            runnerThread = null;
        }

        public synchronized void restart() {
            PushLog.info("重新建立Push连接线程....");
            if (runnerThread != null) {
                // While connecting or logging in, only the backoff wait is cut short so the loop
                // retries now; in other states any socket is closed and currentState reset to
                // initState, so the running loop reconnects from the start without a new thread.
                if (currentState.canFollow(initState)
                        || currentState.canFollow(authState)) {
                    PushLog.info("ConnectionState when restartPush，just interrupt");
                    try {
                        synchronized (runnerThread) {
                            PushLog.info("重新建立Push连接，唤醒Push连接线程....");
                            runnerThread.notify();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If notifying fails a new thread is started, which also retires the old
                        // loop because runnerThread is replaced.
                        start();
                    }
                } else {
                    if (owner != null) {
                        owner.shutdownConnection();
                    }
                }
            } else {
                start();
            }
        }

        /**
         * With a live thread it only ends a pending wait; with none, it clears the flags and
         * starts a new thread.
         */
        public void wakeUp() {
            PushLog.info("唤醒Push连接线程....");
            if (runnerThread != null) {
                PushLog.info("runner != null, do interrupt, attempts = " + attempts);
                synchronized (runnerThread) {
                    try {
                        PushLog.info("唤醒长连接维护线程....");
                        runnerThread.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                resetStatus();
                start();
            }
        }

        boolean isRunning() {
            return running;
        }

        boolean isSleeping() {
            return sleeping;
        }

        private class RunnerThread extends Thread {

            public RunnerThread(String name) {

            }

            /**
             * Waits on the runnerThread monitor for nextRetryDelay, which stop, restart or wakeUp
             * can end early through notify. The sleeping flag marks this window for
             * checkLongConnection, and attempts rises by one in finally whether the wait timed
             * out, was notified or threw.
             */
            private void retryLater() {
                PushLog.info("延迟一段时间进行重连");
                // 休眠
                try {
                    notifyAttempts();
                    sleeping = true;

                    if (runnerThread != null) {
                        synchronized (runnerThread) {
                            PushLog.info("延迟一段时间进行重连,执行了wait");
                            runnerThread.wait(nextRetryDelay());
                        }
                    }
                } catch (InterruptedException e) {
                    PushLog.info("SocketPushTaskThread Wake up ");
                } catch (Exception e) {
                    PushLog.info("wait exception");
                } finally {
                    sleeping = false;
                    attempts++;
                    PushLog.info("sleepSometimeToConnect attempts=" + attempts);
                }
            }

            /**
             * Passes the current retry count to the host for logging.
             */
            private void notifyAttempts() {
                if (host != null) {
                    host.logStatus(attempts);
                }
            }

            @Override
            public void run() {
                PushLog.info("维护长连接状态的工作线程开始run....");
                try {
                    // runnerThread == this lets start retire this loop by installing a new thread;
                    // stop ends it by clearing both running and runnerThread.
                    while (running && runnerThread == this) {
                        PushLog.info("维护长连接状态的工作线程:mIsRunning:" + running);
                        if (owner != null) {
                            // The loop exits when the bound service has asked to stop.
                            if (owner.isServiceShutdown()) {
                                PushLog.debug("SocketPushTaskThread service has shutdown...");
                                break;
                            }

                            PushLog.info("维护长连接状态的工作线程开始request请求,依次是connection->login->data");
                            PushLog.info("维护长连接状态的工作线程开始request请求,当前状态是:" + currentState);

                            int result = owner.requestState();
                            PushLog.info("维护长连接状态的工作线程开始request请求,当前状态的结果是:" + result);

                            // 请求长链接保存记录时间
                            pushConfig.setMpsLastActive(System.currentTimeMillis());

                            // Code 0 is normal progress; the counter goes back to 0 only once the
                            // data state is reached, so earlier successful steps do not reset it.
                            if (result == 0) {// successConnect
                                // 进入数据状态后将重试次数置0
                                if (currentState != null) {
                                    PushLog.info("SocketPushTaskThread status: running. state"
                                            + currentState);
                                    if (currentState.canFollow(dataState)) {
                                        PushLog.info("SocketPushTaskThread status: running. state is Datastate set attempts=0");
                                        attempts = 0;
                                    }
                                }
                            } else if (result == 48) {
                                // Code 48 is the local-network case: the app is told when no
                                // network is detected, the loop exits if auto-reconnect is off and
                                // the inactive trigger on, and otherwise it backs off up to 10
                                // times. Example: at attempts 9 it waits and becomes 10, and the
                                // next 48 breaks the loop.
                                PushLog.info("本地网络问题导致的断连");
                                shutdownIfNoNetwork();
                                boolean isAutoReconnect = pushConfig.isAutoReconnect();
                                PushLog.info("本地网络问题导致的断连后获取是否需要自动重连，isAutoReconnect:" + isAutoReconnect);
                                boolean isTriggerInActive = pushConfig.isTriggerInactive();
                                PushLog.info("本地网络问题导致的断连后获取是否触发非活跃状态操作，isTriggerInActive:" + isTriggerInActive);
                                if (!isAutoReconnect && isTriggerInActive) {
                                    PushLog.debug("BatteryOpt: isAutoReconnect = false, and trigger inactive operation, break socket loop");
                                    break;
                                }
                                PushLog.debug("长连接重试次数为:" + attempts);
                                if (attempts < 10) {
                                    retryLater();
                                    connectionRecord.setRetryAttempts(attempts);
                                } else {
                                    PushLog.info("attempts>=10次 attempts=" + attempts);
                                    break;
                                }
                            } else if (result == 33
                                    || result == 49
                                    || result == 64) {
                                // Codes 33, 49 and 64 end the loop without retrying; the finally
                                // block then resets the runner.
                                PushLog.notice("PushTaskRunner.stop result:" + result);
                                break;
                            } else if (result == 1) {
                                PushLog.info("因线程中断切换状态");
                                // Code 1 reports the count and loops straight back into
                                // requestState with no delay.
                                notifyAttempts();
                            } else if (result == 17) {
                                String oldAid = pushConfig.getAid();
                                String oldGdid = pushConfig.getGdid();
                                PushLog.debug("oaid = " + oldAid + ",ogdid = " + oldGdid);

                                // Code 17 clears the install id, starts a new gdid registration
                                // with the stored aid and then ends the loop.
                                pushConfig.setInstallId("");
                                GdidRegisterTask gdidRegisterTask = new GdidRegisterTask(appContext, pushConfig.getAid(), pushConfig.getInstallId(), oldAid, oldGdid);
                                gdidRegisterTask.execute();
                                break;
                            } else if (result == 80) {// data parsed error
                                // Code 80 is only logged and the loop requests again right away;
                                // any code not listed here also loops without delay.
                                PushLog.info("数据解析错误状态");
                            }
                        }
                    }

                } catch (Exception e) {
                    PushLog.info("PushTaskRunner ex: " + PushLog.stackTraceToString(e));
                } finally {
                    PushLog.info("resetThreadStatus");
                    // Statistics are flushed however the loop ended, including by exception.
                    recorder.flushRecord(connectionRecord);
                    // The finally block clears running, sleeping and attempts while this thread is
                    // still the current runner, so a newer runner's flags are left alone.
                    if (runnerThread == this) {
                        resetStatus();
                    }
                }
            }
        }

        /**
         * Callers reset it before start, restart or a check so the next backoff starts short.
         */
        public void resetAttempts() {
            attempts = 0;
        }

        /**
         * Marks running, resets currentState to initState and installs a new RunnerThread, handing
         * it to TaskExecutor rather than calling Thread.start; the object serves as the loop's
         * identity check and wait/notify monitor. An older thread still looping sees it is no
         * longer runnerThread and exits.
         */
        public void start() {
            PushLog.info("启动Push连接线程....");
            running = true;
            owner.currentState = owner.initState;
            runnerThread = new RunnerThread("SocketPushTask-Runner");
            TaskExecutor.getInstance().execute(runnerThread);
        }
    }

    /**
     * Raises the smart level before computing the interval, so after resetSmartLevel the messages
     * carry 120, 180, 240 and then 240 seconds repeatedly. With smart heartbeat disabled the level
     * stays put and the message carries 180 seconds.
     */
    public void sendSmartHeartBeat() {
        PushLog.info("SocketPushTask.发送智能心跳方法");
        if (currentState.canFollow(dataState)) {
            PushLog.info("PushTask.DataState.insertSmartHeartBeat");
            if (pushConfig.isSmartHeartbeatEnable()) {
                increaseSmartLevel();
            }
            long interval = computeHeartBeatInterval();
            PushLog.info("发送智能心跳的心跳间隔为:" + interval);
            SmartHeartBeatMessage message = new SmartHeartBeatMessage(pushConfig.getAid(),
                    (int) (interval / 1000L));
            SmartHeartBeatCommand command = new SmartHeartBeatCommand();
            command.setMessage(message);
            if (messageSender != null) {
                messageSender.insertMessage(command);
            }
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setConnection(SocketConnection connection) {
        this.connection = connection;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setLastHeartBeatTime(long lastHeartBeatTime) {
        this.lastHeartBeatTime = lastHeartBeatTime;
    }

    /**
     * Unlike insertClickFeedBack, nothing is kept in a map; the command is only queued.
     */
    public void insertDeleteFeedBack(DeleteFeedBackMessage message) {
        if (currentState.canFollow(dataState)) {
            PushLog.verbose("PushTask.DataState.insertDeleteFeedBack");
            DeleteFeedBackCommand command = new DeleteFeedBackCommand();
            command.setMessage(message);
            if (messageSender != null) {
                messageSender.insertMessage(command);
            }
        }
    }

    /**
     * Tells the app the channel is open, or that a user switch finished when switchingUser is set;
     * the flag is cleared so only the first broadcast after a switch says SwitchUser.
     */
    private void sendSwitchChannelBroadcast() {
        ActionResult switchResult = new ActionResult();
        if (isSwitchingUser()) {
            switchResult.setAction("SwitchUser");
            setSwitchingUser(false);
        } else {
            switchResult.setAction("openChannel");
        }
        switchResult.setResultCode(1);
        Intent intent = new Intent();
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("mps_connect_success", pushConfig.getConnectSuccessTime() * 1000L);
        intent.putExtra("mps_connect_ip", pushConfig.getConnectIp());
        intent.putExtra("action", 10008);
        intent.putExtra("KEY_MSG_ACTION_SWITCH_CHANNEL", switchResult);
        intent.setAction("com.sina.push.msg.broadcast." + pushConfig.getAppId());

        // 发送Action
        appContext.sendBroadcast(intent);
    }

    // 在出非网络的时候,需要进行长连接的销毁.
    private void shutdownIfNoNetwork() {
        // Closes nothing itself: it only sends action 10011 to the app when the detected network
        // type is UNKNOW, and any other type sends nothing.
        if (appContext == null)
            return;
        NetworkStatus.NetworkType networkType = NetworkStatus.detectNetworkType(appContext);
        if (networkType == NetworkStatus.NetworkType.UNKNOW) {
            PushLog.info("!!!!!!!!!!!!SHUT DOWN WHEN NO NET!!!!!!!!!!!!");
            Intent noNetActionIntent = new Intent();
            noNetActionIntent.setPackage(appContext.getPackageName());
            noNetActionIntent.putExtra("action", 10011);
            noNetActionIntent.setAction("com.sina.push.msg.broadcast." + pushConfig.getAppId());
            appContext.sendBroadcast(noNetActionIntent);
        }
    }

    /**
     * Checks the new service first, then the older one; with neither bound it reports false so the
     * loop keeps running.
     */
    private boolean isServiceShutdown() {
        if (newPushService != null) {
            return newPushService.isStopRequested();
        }
        if (pushService != null) {
            return pushService.isStopRequested();
        }
        return false;
    }
}
