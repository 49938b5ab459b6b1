/*
 * Logs in over a new socket to the host and port given by the service's getSessionId and
 * getPushMode. execute opens the connection and stores it on the service. It then sends either a
 * plain LoginMessage or an ExtendedLoginMessage that also carries the app version and network
 * class, and parses the reply. A login result of 0 moves the service to its data state and leaves
 * the connection open. A disconnect packet, a nonzero result or any caught exception closes the
 * connection and resets the service to its init state; in all those cases except a
 * "NoSignalException" IOException, it also reports a login error.
 */
package app.push.datastate;

import android.content.Context;

import app.crypto.packet.Packet;
import app.crypto.packet.SocketConnection;
import app.push.parser.BinaryPacketParser;
import app.push.service.SocketPushTask;

import com.sina.push.exception.PushException;
import com.sina.push.exception.PushParseException;
import com.sina.push.message.ExtendedLoginMessage;
import com.sina.push.message.LoginMessage;
import com.sina.push.network.NetworkStatus;
import com.sina.push.response.BasePacket;
import com.sina.push.response.ClosePacket;
import com.sina.push.response.LoginPacket;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushStatistics;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.TraceBroadcaster;

import java.io.IOException;
import java.net.UnknownHostException;

public class LoginStateTask implements PushState {
    private SocketPushTask pushService;
    private PreferenceUtil pushConfig;
    private PushStatistics statusRecorder;
    private Context context;

    /**
     * statusRecorder comes from the config's tracker, the same way ConnectionStateTask obtains it.
     */
    public LoginStateTask(SocketPushTask service) {
        pushService = service;
        this.context = pushService.getContext();
        pushConfig = pushService.getPushConfig();
        statusRecorder = pushConfig.getTracker();
    }

    /**
     * Closes whatever connection the service currently holds, and does nothing if none is set.
     */
    private void closeConnection() {
        PushLog.info("[LoginState]关闭连接");
        if (pushService.getConnection() != null)
            pushService.getConnection().close();
    }

    /**
     * Returns 0 on successful login, 33 on a nonzero login result, 49 on UnknownHostException, and
     * 48 for a disconnect packet or any other caught exception.
     */
    @Override
    public int execute() {
        PushLog.info("PushTask.LoginState");
        TraceBroadcaster.getInstance(context)
                .sendTraceLog("LoginState request");
        long t1 = System.nanoTime();

        statusRecorder.startLogin();
        try {
            LoginMessage loginMessage;
            Packet result;
            BasePacket paserResult;
            statusRecorder.setLoginAddress(pushService.getSessionId() + ":" + pushService.getPushMode());
            // The new connection is stored on the service at once. Later failures can then close
            // it through closeConnection, and a successful login leaves it in place for the data
            // state.
            pushService.setConnection(new SocketConnection(pushService.getSessionId(), pushService.getPushMode(), context,
                    SocketPushTask.isProxy() && pushConfig.isProxyEnabled(), 2));

            String wid = pushConfig.getWid();
            String param = pushConfig.getAppVersion();
            // The network class and the app version are sent only in the extended message, which
            // is used when the port-range check is false.
            int netStatus = NetworkStatus.getNetworkClass(context);
            PushLog.info("net_status:" + netStatus);

            // 判断是否在端口限制范围内
            if (PushUtils.isPortInRange(context)) {
                // 发送登录包
                loginMessage = new LoginMessage(wid,
                        Integer.parseInt(pushConfig.getAppId()),
                        pushConfig.getAid(), 0);
            } else {
                // 发送扩展登录包
                loginMessage = new ExtendedLoginMessage(wid,
                        Integer.parseInt(pushConfig.getAppId()),
                        pushConfig.getAid(), 0, param, netStatus);
            }

            PushLog.info("發出登錄消息::" + loginMessage);
            statusRecorder.startLoginRequest();
            Packet packet = loginMessage.toPacket();
            result = pushService.getConnection().request(packet);

            paserResult = BinaryPacketParser.parsePacket(result);

            PushLog.error("接收登錄消息::" + result, null);
            // A reply whose raw data equals "Disconnect" is handled as a ClosePacket. Its reason
            // code goes into the reported error message before the service resets and execute
            // returns 48.
            if (paserResult.getRawData() != null
                    && paserResult.getRawData().equals("Disconnect")) {
                ClosePacket closePacket = (ClosePacket) paserResult;
                closeConnection();
                PushLog.info("LoginState: msg receive disconnect packet");
                statusRecorder.setErrorType(PushStatistics.LOGIN_ERROR);
                statusRecorder.setLoginSuccess(false);
                int reason = closePacket.getReason();
                statusRecorder.setErrorMessage("Login Failed, receive disconnect packet, reason = "
                        + reason);
                pushService.getRecorder().report(statusRecorder);
                pushService.setCurrentState(pushService.getInitState());
                return 48;
            }

            statusRecorder.endLoginRequest();
            // Any other reply is read as a LoginPacket, and its result code decides the outcome.
            int loginResult = ((LoginPacket) paserResult).getResult();

            statusRecorder.setLoginResult(loginResult);
            PushLog.info("Login result = " + loginResult);

            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("LoginState" + " request result=" + loginResult);
            // On success the connection stays open and the service switches to its data state.
            // Otherwise the failure is reported, then the connection is closed and the service
            // resets.
            if (loginResult == 0) {
                pushService.setCurrentState(pushService.getDataState());
                statusRecorder.setLoginSuccess(true);

                return 0;
            } else {
                PushLog.info("record Login Failed!!!!!!!!!!!!!!!!!!!!!!!!!");

                statusRecorder.setErrorType(PushStatistics.LOGIN_ERROR);
                statusRecorder.setLoginSuccess(false);
                statusRecorder.setErrorMessage("Login Failed, result = " + loginResult);
                pushService.getRecorder().report(statusRecorder);
                closeConnection();
                pushService.setCurrentState(pushService.getInitState());
                return 33;
            }

        } catch (UnknownHostException e) {
            // An unknown login host gets its own return code, 49, unlike the other caught
            // exceptions, which return 48.
            closeConnection();
            statusRecorder.setErrorType(PushStatistics.LOGIN_ERROR);
            statusRecorder.setLoginSuccess(false);
            statusRecorder.setErrorMessage("UnknownHostException: " + e.getMessage());
            pushService.getRecorder().report(statusRecorder);
            pushService.setCurrentState(pushService.getInitState());

            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("LoginState UnknownHostException:" + e.getMessage());
            return 49;
        } catch (PushParseException e) {
            closeConnection();

            PushLog.error("LoginState: msg purse Error", e);
            statusRecorder.setErrorType(PushStatistics.LOGIN_ERROR);
            statusRecorder.setLoginSuccess(false);
            statusRecorder.setErrorMessage("PushParseException: " + e.getMessage());
            pushService.getRecorder().report(statusRecorder);
            pushService.setCurrentState(pushService.getInitState());

            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("LoginState PushParseException:" + e.getMessage());

            return 48;
        } catch (IOException e) {
            closeConnection();

            PushLog.error("LoginState: io Error", e);
            // A "NoSignalException" message skips the statistics report and the trace, but the
            // connection is still closed and the state still reset.
            if ("NoSignalException".equals(e.getMessage()) == false) {
                statusRecorder.setErrorType(PushStatistics.LOGIN_ERROR);
                statusRecorder.setLoginSuccess(false);
                statusRecorder.setErrorMessage("IOException: " + e.getMessage());
                pushService.getRecorder().report(statusRecorder);

                TraceBroadcaster.getInstance(context)
                        .sendTraceLog("LoginState IOException:" + e.getMessage());
            }

            pushService.setCurrentState(pushService.getInitState());

            return 48;
        } catch (PushException e) {
            closeConnection();

            statusRecorder.setErrorType(PushStatistics.LOGIN_ERROR);
            statusRecorder.setLoginSuccess(false);
            statusRecorder.setErrorMessage("PushException: " + e.getMessage());
            pushService.getRecorder().report(statusRecorder);
            TraceBroadcaster.getInstance(context)
                    .sendTraceLog("LoginState PushException:" + e.getMessage());

            PushLog.error("LoginState: Data Error", e);
            pushService.setCurrentState(pushService.getInitState());

            return 48;
        }
    }

    /**
     * True only when the given state's type is 2, matching this state's own type.
     */
    @Override
    public boolean canFollow(PushState s) {
        return 2 == s.getStateType();
    }

    @Override
    public int getStateType() {
        return 2;
    }

    @Override
    public String toString() {
        return "LoginState";
    }

}
