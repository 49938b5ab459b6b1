/*
 * Opens a socket to the push gateway and performs the connect handshake, as one state that
 * SocketPushTask runs. execute first fills in three candidate hosts: indices 0 and 1 as given, and
 * index 2 as a backup chosen by carrier or at random. All three are overridden when
 * PushUtils.isPortInRange is true, and again when PushConfig.logEnabled is true. It tries the
 * hosts in order until a socket opens, sends a ConnectMessage, closes the socket, and hands an
 * AuthPacket reply to SocketPushTask.dealAuthResponse. Every exception that ends execute, and any
 * non-auth reply, records a connect error in the shared PushStatistics object and broadcasts it
 * through logConnectError.
 */
package app.push.datastate;

import android.content.Context;
import android.os.Bundle;

import app.crypto.packet.Packet;
import app.crypto.packet.SocketConnection;
import app.push.parser.BinaryPacketParser;
import app.push.service.SocketPushTask;

import com.sina.push.datacenter.PushConfig;
import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ConnectMessage;
import com.sina.push.network.NetworkStatus;
import com.sina.push.response.AuthPacket;
import com.sina.push.response.BasePacket;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushStatistics;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.ServerAddress;
import com.sina.push.utils.PushLogReporter;
import com.sina.push.utils.TraceBroadcaster;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

public class ConnectionStateTask implements PushState {

    private SocketPushTask pushService;
    private PreferenceUtil pushConfig;
    private PushStatistics statusRecorder;
    /**
     * Receives the finished statistics object. report is called on most failures; store is called
     * only when the last connect attempt fails with the message "NoSignalException".
     */
    private PushLogReporter sessionTracker;
    /**
     * Collects the messages from failed connect attempts, joined by " | ", and becomes the error
     * message when the last attempt fails.
     */
    private StringBuilder errorLog;
    /**
     * The constructor replaces this with hosts.length, so the connect loop tries each host entry
     * exactly once.
     */
    private int retryCount = 3;
    /**
     * execute writes into this array in place. Index 2 is rewritten on every call, but values
     * written to indices 0 and 1 by an override stay for later calls.
     */
    private String[] hosts = {"push-gateway.example", "push-gateway.example", "push-gateway.example"};
    /**
     * Replaced by ServerAddress.port when logging is enabled; the port-range branch assigns the
     * same value again.
     */
    private int port = 4828;
    private Context context;

    /**
     * Takes its collaborators from the service. statusRecorder comes from the config's tracker,
     * the same way LoginStateTask gets its own.
     */
    public ConnectionStateTask(SocketPushTask service) {
        pushService = service;
        pushConfig = service.getPushConfig();
        this.sessionTracker = service.getRecorder();
        statusRecorder = pushConfig.getTracker();
        // Three entries means at most three socket attempts per execute.
        retryCount = hosts.length;
        context = pushService.getContext();
    }

    /**
     * Returns dealAuthResponse's result (0 on success) for an AuthPacket reply, 49 for any other
     * reply type, and 48 when a caught exception ends the attempt.
     */
    @Override
    @SuppressWarnings("unused")
    public int execute() {
        PushLog.info("PushTask.ConnectionState");
        TraceBroadcaster.getInstance(context)
                .sendTraceLog("ConnectionState request aid=" + pushConfig.getAid() + " uid=" + pushConfig.getUid());

        long t1 = System.nanoTime();
        long fgTime = System.currentTimeMillis();
        // Stamped before any connection attempt, so it is updated even when every host fails.
        pushConfig.setForegroundTime(fgTime);

        // Starts connect timing on the shared statistics object; the values set below build up on
        // it until it is reported or stored.
        statusRecorder.startConnect();
        // Created fresh on each call, so messages from an earlier execute never reach this call's
        // report.
        errorLog = new StringBuilder();

        // 按运营商接入备用IP
        if (NetworkStatus.getApnType(context) == 1) {
            // APN types 1, 2 and 3 each pin hosts[2] to one fixed backup address and record the
            // same number as the operator. getApnType is queried again for each else-if test.
            PushLog.info("ConnectionState: set backup ip to CMCC");
            statusRecorder.setOperator(1);
            hosts[2] = "203.0.113.1";
        } else if (NetworkStatus.getApnType(context) == 2) {
            PushLog.info("ConnectionState: set backup ip to CUCC");
            statusRecorder.setOperator(2);
            hosts[2] = "203.0.113.2";
        } else if (NetworkStatus.getApnType(context) == 3) {
            PushLog.info("ConnectionState: set backup ip to CT");
            statusRecorder.setOperator(3);
            hosts[2] = "203.0.113.3";
        } else {
            // 如果获取不到，随机选择三个备用IP中的一个
            statusRecorder.setOperator(0);

            Random random = new Random(System.currentTimeMillis());
            // Java's % can give -2 to 2, so Math.abs folds the result into 0 to 2. For example,
            // nextInt() = -7 gives -7 % 3 = -1, abs 1, which picks the second backup address.
            int index = Math.abs(random.nextInt() % 3);

            switch (index) {
                case (int) 0:
                    hosts[2] = "203.0.113.1";
                    break;
                case (int) 1:
                    hosts[2] = "203.0.113.2";
                    break;
                case (int) 2:
                    hosts[2] = "203.0.113.3";
                    break;
                default:
                    break;
            }
        }

        // 判断是否在端口限制范围内
        if (PushUtils.isPortInRange(context)) {
            // 设置指定IP
            hosts[0] = "203.0.113.4";
            hosts[1] = "203.0.113.4";
            hosts[2] = "203.0.113.4";
            // 设置指定端口
            port = 4828;
        }

        // Runs after the port-range override, so with logging enabled ServerAddress's host and
        // port win over both the carrier choice and the port-range choice.
        if (PushConfig.logEnabled) {
            hosts[0] = ServerAddress.host;
            hosts[1] = ServerAddress.host;
            hosts[2] = ServerAddress.host;
            port = ServerAddress.port;
        }

        PushLog.info("mConnDNS:" + Arrays.toString(hosts));
        PushLog.info("mConnPort:" + port);

        // connectIp stays empty until a socket opens, so error logs from socket setup carry an
        // empty host.
        SocketConnection conn = null;
        Packet packet = null;
        String connectIp = "";

        // Breaks on the first host whose socket opens. A failure on any host but the last only
        // appends to errorLog and moves on; a failure on the last host returns 48 from inside the
        // loop.
        for (int t = 0; t < retryCount; t++) {
            PushLog.info("PushTask.ConnectionState.mRetryNum = " + retryCount);
            try {
                String host = hosts[t];
                statusRecorder.setHostIndex(t);
                statusRecorder.setHostAddress(t + 1, host + ":" + port);
                PushLog.info("ConnectionState: isProxy = " + SocketPushTask.isProxy() + ", isProxyEnabled = "
                        + pushConfig.isProxyEnabled());
                // Uses a proxy only when both the global proxy flag and the stored preference are
                // true. The final argument is 1 here, while LoginStateTask passes 2.
                conn = new SocketConnection(host, port, context, SocketPushTask.isProxy() && pushConfig.isProxyEnabled(), 1);

                // Statistics slots are one-based: host index 0 is recorded in slot 1.
                statusRecorder.setResolvedAddress(t + 1,
                        conn.getSocket().getInetAddress().getHostAddress() + ":" + port);

                connectIp = conn.getSocket().getInetAddress().getHostAddress();

                statusRecorder.setLocalAddress(conn.getSocket().getLocalAddress().getHostAddress());

                pushConfig.setConnectIp(conn.getSocket().getInetAddress()
                        .getHostAddress());// 保存当前连接的IP

                break;
            } catch (IOException e) {
                PushLog.warn("Conn IOException:" + e.getMessage());
                if (t < retryCount - 1) {
                    errorLog.append("IOException when establish Socket: "
                            + e.getMessage() + " | ");
                } else {

                    PushLog.error("ConnectionState: io Error", e);

                    TraceBroadcaster.getInstance(context)
                            .sendTraceLog("ConnectionState IOException:" + e.getMessage());
                    logConnectError(connectIp, "ConnectMessage IOException:" + e.getMessage());

                    // A "NoSignalException" message only stores the statistics, without setting an
                    // error type or reporting. Any other message marks a connect failure and
                    // reports it.
                    if (e.getMessage().equals("NoSignalException") == false) {
                        statusRecorder.setErrorType(PushStatistics.CONNECT_ERROR);
                        statusRecorder.setConnectSuccess(false);
                        errorLog.append("IOException when establish Socket : " + e.getMessage());
                        statusRecorder.setErrorMessage(errorLog.toString());

                        sessionTracker.report(statusRecorder);
                    } else {
                        sessionTracker.store(statusRecorder);
                    }

                    return 48;
                }
            } catch (PushException e) {
                // Same retry rule as the IOException branch, except that a failure on the last
                // host always reports, whatever the message.
                PushLog.warn("Conn IOException:" + e.getMessage());
                if (t < retryCount - 1) {
                    errorLog.append("PushException when establish Socket : "
                            + e.getMessage() + " | ");
                } else {
                    PushLog.error("ConnectionState: Data Error", e);

                    statusRecorder.setErrorType(PushStatistics.CONNECT_ERROR);
                    statusRecorder.setConnectSuccess(false);
                    errorLog.append("PushException when establish Socket : "
                            + e.getMessage());
                    statusRecorder.setErrorMessage(errorLog.toString());

                    sessionTracker.report(statusRecorder);

                    TraceBroadcaster.getInstance(context)
                            .sendTraceLog("ConnectionState PushException:" + e.getMessage());
                    logConnectError(connectIp, "ConnectMessage PushException:" + e.getMessage());
                    return 48;
                }
            }
        }
        // Only reached after a socket opened, since a failure on the last host returns inside the
        // loop, so conn is non-null here.
        try {

            String wid = pushConfig.getWid();
            String pushPKG = pushConfig.getAppId();
            statusRecorder.startConnectRequest();

            // Integer.parseInt throws NumberFormatException for a non-numeric app id, and that
            // exception propagates out of execute.
            ConnectMessage connMessage = new ConnectMessage(pushConfig.getAid(),
                    wid, pushConfig.getUserAgent(), Integer.parseInt(pushPKG),
                    pushConfig.getGsid(), pushConfig.getUid(), "", 0);
            packet = connMessage.toPacket();
            PushLog.info("发送连接信息::" + connMessage);

            // 发送连接请求，并接收反馈
            Packet result = conn.request(packet);
            // The socket is closed as soon as the reply arrives, before parsing, so this state
            // keeps no connection open.
            statusRecorder.endConnectRequest();
            // 关闭连接
            PushLog.info("shutdownConnection:ConnectionState关闭连接1");
            conn.close();

            // 解析连接反馈
            BasePacket packet2 = BinaryPacketParser.parsePacket(result);
            PushLog.info("接收到连接信息::" + packet2);

            if (packet2 instanceof AuthPacket) {
                AuthPacket packet3 = (AuthPacket) packet2;
                // dealAuthResponse decides the outcome. A result of 0 sets the connect success
                // time; any other value is returned unchanged after marking the connect as failed.
                int result2 = pushService.dealAuthResponse(packet3);
                if (result2 == 0) {
                    statusRecorder.setConnectSuccess(true);

                    pushConfig.setConnectSuccessTime(System.currentTimeMillis());
                } else {
                    statusRecorder.setConnectSuccess(false);
                }

                return result2;
            } else {
                // Any reply that is not an AuthPacket counts as a connect error. The service goes
                // back to its init state and execute returns 49.
                PushLog.info("ConnectionSate and shutdownConnection");
                closeConnection(conn);
                statusRecorder.setErrorType(PushStatistics.CONNECT_ERROR);
                statusRecorder.setConnectSuccess(false);
                statusRecorder.setErrorMessage("Wrong Packet Received When Connect");

                sessionTracker.report(statusRecorder);
                pushService.setCurrentState(pushService.getInitState());

                logConnectError(connectIp, "Wrong Packet Received When Connect");
                return 49;
            }
        } catch (PushParseException e) {
            // Failures after the socket opened reset the service to its init state. Failures
            // during socket setup leave the current state unchanged.
            closeConnection(conn);
            PushLog.error("CoonnetionState: msg purse Error", e);
            statusRecorder.setErrorType(PushStatistics.CONNECT_ERROR);
            statusRecorder.setConnectSuccess(false);
            statusRecorder.setErrorMessage("PushParseException when connect : "
                    + e.getMessage());

            sessionTracker.report(statusRecorder);
            pushService.setCurrentState(pushService.getInitState());

            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("ConnectMessage PushParseException:" + e.getMessage());
            logConnectError(connectIp, "ConnectMessage PushParseException:" + e.getMessage());
            return 48;
        } catch (IOException e) {
            closeConnection(conn);
            PushLog.error("CoonnetionState: io Error:", e);
            statusRecorder.setErrorType(PushStatistics.CONNECT_ERROR);
            statusRecorder.setConnectSuccess(false);
            statusRecorder.setErrorMessage("IOException when connect : " + e.getMessage());

            sessionTracker.report(statusRecorder);

            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("ConnectMessage IOException:" + e.getMessage());

            logConnectError(connectIp, "ConnectMessage IOException:" + e.getMessage());

            pushService.setCurrentState(pushService.getInitState());
            return 48;
        } catch (PushException e) {
            closeConnection(conn);
            statusRecorder.setErrorType(PushStatistics.CONNECT_ERROR);
            statusRecorder.setConnectSuccess(false);
            statusRecorder.setErrorMessage("PushException when connect : " + e.getMessage());

            sessionTracker.report(statusRecorder);
            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("ConnectMessage PushException:" + e.getMessage());

            logConnectError(connectIp, "ConnectMessage PushException:" + e.getMessage());

            PushLog.error("ConnetionState: Data Error:", e);
            pushService.setCurrentState(pushService.getInitState());
            return 48;
        }
    }

    /**
     * Builds a Bundle with the error text, the connected IP (empty if no socket opened) and the
     * MPS duration multiplied by 1000L, then broadcasts it. The long multiplication avoids int
     * overflow; for example, 30 becomes 30000.
     */
    private void logConnectError(String ip, String content) {

        PushLog.info("[ConnectionState]发生连接错误，错误信息是：" + content);

        Bundle bundle = new Bundle();
        long mps = pushConfig.getMpsDuration() * 1000L;
        bundle.putLong("connect_log_time", mps);
        bundle.putString("connect_log_error", content);
        bundle.putString("connect_log_host", ip);

        TraceBroadcaster.getInstance(context)
                .sendConnectionErrorLog(bundle);

    }

    /**
     * Closes conn only if it is non-null.
     */
    private void closeConnection(SocketConnection conn) {
        PushLog.info("[ConnectionState]关闭连接");
        if (conn != null)
            conn.close();
    }

    /**
     * True only when the given state's type is 1, the same value this state reports.
     */
    @Override
    public boolean canFollow(PushState s) {
        return 1 == s.getStateType();
    }

    @Override
    public int getStateType() {
        return 1;
    }

    @Override
    public String toString() {
        return "ConnectionState";
    }

}
