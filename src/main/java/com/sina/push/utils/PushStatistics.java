/*
 * Accumulates one connection run in mutable fields. start and reset stamp the run's start and
 * clear its outcome. The start, end and on methods stamp System.currentTimeMillis() into their
 * field, the setters record results and addresses, and finish stamps the end. toJson snapshots
 * every field into one flat JSONObject, which is what PushLogReporter keeps. Only reset, start,
 * finish and toJson are synchronized; all the other methods write their fields without a lock.
 */
package com.sina.push.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status record of the push connection: who the client is, the steps of the current
 * connect/login/heartbeat with their times, and the last error. The connection tasks fill it and
 * hand it to PushLogReporter, which keeps it as JSON.
 */
public class PushStatistics {

    /**
     * The only status constant; after reset, status is 0 until setStatus is called.
     */
    public static final int STATUS_DISCONNECTED = 1;

    /**
     * Values for setErrorType. They share numbers with STATUS_DISCONNECTED but go into a different
     * field.
     */
    public static final int CONNECT_ERROR = 1;
    public static final int LOGIN_ERROR = 2;
    public static final int HEARTBEAT_ERROR = 3;
    public static final int UPLOAD_BUSINESS_ERROR = 4;

    private String appId = "";
    private String aid = "";
    private String gdid = "";
    private String networkType = "";
    private long startAnchor;
    private boolean ignoringBatteryOptimizations;

    /**
     * INFO until an error type or code is set, or until recordError overrides it; reset puts it
     * back to INFO.
     */
    private LogLevel level = LogLevel.INFO;
    private int status;
    private String detail = "";
    private int errorType;
    private int errorCode;
    private String errorMessage = "";

    private long startTime;
    private long finishTime;
    private int operator;
    private int hostIndex;
    /**
     * Four slots, but slot 0 is never written or serialized, so three hosts fit, numbered 1 to 3.
     */
    private final String[] hostAddresses = new String[4];
    private final String[] resolvedAddresses = new String[4];
    private String localAddress = "";
    private String loginAddress = "";
    private boolean connectSuccess;
    private boolean loginSuccess;
    /**
     * -1 means no result was recorded; reset restores it.
     */
    private int loginResult = -1;
    private int authResult = -1;
    private long connectStart;
    private long connectRequestStart;
    private long connectRequestEnd;
    private long loginStart;
    private long loginRequestStart;
    private long loginRequestEnd;

    private long heartBeatStart;
    private long heartBeatEnd;
    private boolean heartBeatPending;
    private int heartBeatFailures;
    private boolean timedOut;
    private long timeoutTime;
    private long retryAttempts;
    private long checkTime;

    private long channelWaitStart;
    private boolean sendStopped;
    private long sendStoppedTime;
    private long backgroundTime;
    private long foregroundTime;
    private long keepAliveStart;
    private long keepAliveStop;
    private long screenOnTime;
    private long screenOffTime;

    /** Clears the per-run fields; the client identity stays. */
    public synchronized void reset() {
        // Not cleared here: the connect, login and heartbeat timestamps, the host and address
        // fields, the operator, the timeout and check times and the lifecycle timestamps. A JSON
        // taken after reset can therefore still show the previous run's values for these.
        level = LogLevel.INFO;
        status = 0;
        detail = "";
        errorType = 0;
        errorCode = 0;
        errorMessage = "";
        // startTime is restamped rather than zeroed, so every reset opens a new run.
        startTime = System.currentTimeMillis();
        finishTime = 0;
        connectSuccess = false;
        loginSuccess = false;
        loginResult = -1;
        authResult = -1;
        heartBeatPending = false;
        heartBeatFailures = 0;
        timedOut = false;
        retryAttempts = 0;
    }

    /**
     * The same as reset under another name; both restamp startTime.
     */
    public synchronized void start() {
        reset();
    }

    public synchronized void finish() {
        finishTime = System.currentTimeMillis();
    }

    public void startConnect() {
        connectStart = System.currentTimeMillis();
        // Clearing the flag here means a failed attempt after an earlier success no longer reads
        // as connected.
        connectSuccess = false;
    }

    public void startConnectRequest() {
        connectRequestStart = System.currentTimeMillis();
    }

    public void endConnectRequest() {
        // toJson reports connectRequestEnd minus connectRequestStart as connect_req; for example,
        // 1000 and 1250 give 250 ms. If only the start was stamped in this run, the difference can
        // be negative.
        connectRequestEnd = System.currentTimeMillis();
    }

    public void startLogin() {
        loginStart = System.currentTimeMillis();
        loginSuccess = false;
    }

    public void startLoginRequest() {
        loginRequestStart = System.currentTimeMillis();
    }

    public void endLoginRequest() {
        // In the same way, login_req is loginRequestEnd minus loginRequestStart.
        loginRequestEnd = System.currentTimeMillis();
    }

    public void beginHeartBeat() {
        heartBeatStart = System.currentTimeMillis();
    }

    public void endHeartBeat() {
        heartBeatEnd = System.currentTimeMillis();
        // Marks the heartbeat answered; pending is set to true only through setHeartBeatPending.
        heartBeatPending = false;
    }

    public void markHeartBeatFailed() {
        // Failures add up across the run until reset sets the count back to 0, and each one also
        // clears pending.
        heartBeatFailures++;
        heartBeatPending = false;
    }

    public void recordCheckTime() {
        checkTime = System.currentTimeMillis();
    }

    public void onChannelWaitStart() {
        channelWaitStart = System.currentTimeMillis();
    }

    public void onSendStopped() {
        sendStoppedTime = System.currentTimeMillis();
    }

    public void onEnterBackground() {
        backgroundTime = System.currentTimeMillis();
    }

    public void onEnterForeground() {
        foregroundTime = System.currentTimeMillis();
    }

    public void onScreenOn() {
        screenOnTime = System.currentTimeMillis();
    }

    public void onScreenOff() {
        screenOffTime = System.currentTimeMillis();
    }

    public void onKeepAliveStart() {
        keepAliveStart = System.currentTimeMillis();
    }

    public void onKeepAliveStop() {
        keepAliveStop = System.currentTimeMillis();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setStartAnchor(long startAnchor) {
        this.startAnchor = startAnchor;
    }

    public void setIgnoringBatteryOptimizations(boolean ignoring) {
        this.ignoringBatteryOptimizations = ignoring;
    }

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** An error type also files the record under LogLevel.ERROR. */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
        this.level = LogLevel.ERROR;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        this.level = LogLevel.ERROR;
    }

    /**
     * Unlike setErrorType and setErrorCode, a message alone leaves the level as it was.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setHostIndex(int hostIndex) {
        this.hostIndex = hostIndex;
    }

    /** slot is 1-based, as the connection tasks count their hosts. */
    public void setHostAddress(int slot, String address) {
        // Slot 0, slots of 4 or more and negative slots are ignored silently. Slot 2, for example,
        // goes to hostAddresses[2] and appears as host2 in the JSON.
        if (slot > 0 && slot < hostAddresses.length) {
            hostAddresses[slot] = address;
        }
    }

    public void setResolvedAddress(int slot, String address) {
        // The same 1-based slots; they are serialized as ip1 to ip3.
        if (slot > 0 && slot < resolvedAddresses.length) {
            resolvedAddresses[slot] = address;
        }
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public void setLoginAddress(String loginAddress) {
        this.loginAddress = loginAddress;
    }

    public void setConnectSuccess(boolean connectSuccess) {
        this.connectSuccess = connectSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public void setHeartBeatPending(boolean heartBeatPending) {
        this.heartBeatPending = heartBeatPending;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void setTimeoutTime(long timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    public void setRetryAttempts(long retryAttempts) {
        this.retryAttempts = retryAttempts;
    }

    public void setSendStopped(boolean sendStopped) {
        this.sendStopped = sendStopped;
    }

    /**
     * Takes the lock that reset and finish hold, so a snapshot is never taken halfway through a
     * reset.
     */
    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId).put("aid", aid).put("gdid", gdid).put("net", networkType)
                    .put("anchor", startAnchor).put("battery_opt", ignoringBatteryOptimizations)
                    .put("level", level.name()).put("status", status).put("detail", detail)
                    .put("error_type", errorType).put("error_code", errorCode).put("error_msg", errorMessage)
                    .put("start", startTime).put("finish", finishTime).put("operator", operator)
                    .put("host_index", hostIndex).put("local", localAddress).put("login_addr", loginAddress)
                    .put("connect_ok", connectSuccess).put("login_ok", loginSuccess)
                    .put("login_result", loginResult).put("auth_result", authResult)
                    .put("connect_start", connectStart).put("connect_req", connectRequestEnd - connectRequestStart)
                    .put("login_start", loginStart).put("login_req", loginRequestEnd - loginRequestStart)
                    .put("hb_start", heartBeatStart).put("hb_end", heartBeatEnd).put("hb_pending", heartBeatPending)
                    .put("hb_failures", heartBeatFailures).put("timed_out", timedOut).put("timeout_at", timeoutTime)
                    .put("retries", retryAttempts).put("check", checkTime).put("wait_start", channelWaitStart)
                    .put("send_stopped", sendStopped).put("send_stopped_at", sendStoppedTime)
                    .put("background", backgroundTime).put("foreground", foregroundTime)
                    .put("keepalive_start", keepAliveStart).put("keepalive_stop", keepAliveStop)
                    .put("screen_on", screenOnTime).put("screen_off", screenOffTime);
            // Starts at 1 to match the 1-based slots. An empty slot adds no key, so hostN and ipN
            // appear only for addresses that were set.
            for (int i = 1; i < hostAddresses.length; i++) {
                if (hostAddresses[i] != null) {
                    json.put("host" + i, hostAddresses[i]);
                }
                if (resolvedAddresses[i] != null) {
                    json.put("ip" + i, resolvedAddresses[i]);
                }
            }
        } catch (JSONException e) {
            // The fields put before the failure stay in the object, which is still returned rather
            // than null.
            PushLog.warn("PushStatistics toJson: " + e.getMessage());
        }
        return json;
    }
}
