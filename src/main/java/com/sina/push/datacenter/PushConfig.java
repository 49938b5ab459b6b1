/*
 * Holds one push client's configuration and runtime state in plain fields behind getters and
 * setters, with no validation, copying or locking, so every read returns exactly the last value
 * written. Numeric fields start at -1 and most strings at null to mark a value not yet set, so
 * callers must check for those before use. A few accessor pairs share one field under different
 * names. Two static flags and a static heartbeat default are shared by every instance in the
 * process.
 */
package com.sina.push.datacenter;

/**
 * Push Server 配置类
 */
public class PushConfig {

	/**
	 * Identifier fields stay null until their setter runs, so the getters return null rather than
	 * an empty string when unset.
	 */
	private String appid = null;
	private String gdid = null;
	private String gxGdid = null;
	private String aid = null;
	private String gsid = null;
	private String gwid = null;
	private String uid = null;
	private String deviceId = null;
	private String sessionId = null;
	private String token = null;
	/**
	 * -1 stands for an unknown network type until setNetType is called.
	 */
	private int netType = -1;
	/**
	 * Defaults to true, so a new instance counts as enabled unless setEnabled(false) is called.
	 */
	private boolean enabled = true;
	private String serverHost = null;
	private String serverUrl = null;
	private String pushUrl = null;
	private String pushHost = null;
	/**
	 * Written through setState rather than a setter named after the field, and read back by
	 * getUserAgentState.
	 */
	private int userAgentState = -1;
	/**
	 * retryCount and errorCode hold -1 until their setters store a value.
	 */
	private int retryCount = -1;
	private int errorCode = -1;
	private String authToken = null;
	private boolean connected = false;
	private int version = -1;
	private String userAgent = null;
	private long startTime = -1;
	private int pid = -1;
	private long lastTime = -1;
	/**
	 * Written by both setLastAckTime and setLastAckTimeMs and read by both getLastAckTime and
	 * getLastAckTimeMs, so the two name pairs are interchangeable.
	 */
	private long lastAckTime = -1;
	private boolean autoStart = true;
	private boolean debug = false;
	private int priority = -1;
	private long deadline = -1;
	private long expiry = -1;
	/**
	 * Starts as an empty string rather than null, so getExtra returns null only after
	 * setExtra(null).
	 */
	private String extra = "";
	private long heartbeatTime = -1;
	private long nextAlarm = -1;

	private long syncTime = -1;
	private boolean syncing = false;

	/**
	 * Stored by setRegisterTime and returned by getTimestamp.
	 */
	private long timestamp = -1;
	private boolean waiting = false;

	/**
	 * Static default of 6 * 1000 = 6000 ms, shared by all instances and writable by any caller;
	 * getHeartbeatInterval does not read it but returns the per-instance customHeartbeatInterval.
	 */
	public static long heartbeatInterval = 6 * 1000;

	private boolean active = true;
	private long timeoutMs = -1;
	/**
	 * No initializer here; the constructor fills both with the current clock value.
	 */
	private long retryDelay;
	private long lastRetry;
	private boolean ready = false;

	private boolean registered = false;
	private String pushToken = null;
	private String registerToken = null;

	/**
	 * Runs after the field initializers: retryDelay and lastRetry take the current time in
	 * milliseconds, while timestamp is first set to the clock and then reset to -1, so
	 * getTimestamp returns -1 until setRegisterTime is called. The remaining assignments repeat
	 * the initializers' values.
	 */
	public PushConfig() {
		System.currentTimeMillis();
		retryDelay = System.currentTimeMillis();
		lastRetry = System.currentTimeMillis();
		timestamp = System.currentTimeMillis();
		ready = false;
		registered = false;
		syncing = false;
		timestamp = -1;
		waiting = false;
		pushToken = null;
		registerToken = null;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getAppid() {
		return appid;
	}

	public String getGdid() {
		return gdid;
	}

	public String getGxGdid() {
		return gxGdid;
	}

	public String getAid() {
		return aid;
	}

	public String getGwid() {
		return gwid;
	}

	public String getGsid() {
		return gsid;
	}

	public String getUid() {
		return uid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getToken() {
		return token;
	}

	public int getNetType() {
		return netType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getServerHost() {
		return serverHost;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public String getPushHost() {
		return pushHost;
	}

	public int getUserAgentState() {
		return userAgentState;
	}

	public int getPriority() {
		return priority;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setGdid(String gdid) {
		this.gdid = gdid;
	}

	public void setGxGdid(String gx_gdid) {
		this.gxGdid = gx_gdid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setGwid(String gwid) {
		this.gwid = gwid;
	}

	public void setGsid(String gsid) {
		this.gsid = gsid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public void setPushHost(String pushHost) {
		this.pushHost = pushHost;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getSyncTime() {
		return syncTime;
	}

	public boolean isSyncing() {
		return syncing;
	}

	public String getRegisterToken() {
		return registerToken;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setLegacyLimit(long legacyLimit) {

	}

	public int getVersion() {
		return version;
	}

	public boolean isConnected() {
		return connected;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setState(int userAgentState) {
		this.userAgentState = userAgentState;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getExtra() {
		return extra;
	}

	public long getExpiry() {
		return expiry;
	}

	public long getHeartbeatTime() {
		return heartbeatTime;
	}

	public long getNextAlarm() {
		return nextAlarm;
	}

	public boolean isActive() {
		return active;
	}

	public long getTimeoutMs() {
		return timeoutMs;
	}

	public long getRetryDelay() {
		return retryDelay;
	}

	public long getLastRetry() {
		return lastRetry;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegisterToken(String registerToken) {
		this.registerToken = registerToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setLegacyCount(long legacyCount) {

	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLegacyFlag(boolean legacyFlag) {

	}

	public void setLegacyTimeout(long ts) {

	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public void setLastAckTime(long lastAckTime) {
		this.lastAckTime = lastAckTime;
	}

	public void setLastAckTimeMs(long timestamp) {
		this.lastAckTime = timestamp;
	}

	public boolean isDebug() {
		return debug;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setHeartbeatTime(long ts) {
		this.heartbeatTime = ts;
	}

	public void setNextAlarm(long nextAlarm) {
		this.nextAlarm = nextAlarm;
	}

	public void setTimeoutMs(long ts) {
		this.timeoutMs = ts;
	}

	public void setRetryDelay(long delay) {
		this.retryDelay = delay;
	}

	public void setLastRetry(long ts) {
		this.lastRetry = ts;
	}

	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	public void setRegisterTime(long ts) {
		this.timestamp = ts;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public void setStartTime(long systemTime) {
		this.startTime = systemTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public long getLastAckTime() {
		return lastAckTime;
	}

	public long getLastAckTimeMs() {
		return lastAckTime;
	}

	public boolean isAutoStart() {
		return autoStart;
	}

	public void setDeadline(long SystemTime) {
		this.deadline = SystemTime;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * Maps an app id string to a channel type: "1104" gives 1, while "1004", any other string and
	 * null all give 0; equals is called on the literal, so a null appid cannot throw.
	 */
	public static int toChannelType(String appid) {
		if("1004".equals(appid)) {
			return 0;
		} else if("1104".equals(appid)) {
			return 1;
		} else {
			return 0;
		}
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Process-wide switches shared by every PushConfig instance, both off by default.
	 */
	public static boolean sdkEnabled = false;
	public static boolean logEnabled = false;


	/**
	 * canPush and orgType hold -1 until set, and their setters accept any int without range
	 * checks.
	 */
	private int canPush = -1;
	private int orgType = -1;
	private String uuid = null;
	/**
	 * Per-instance heartbeat interval, -1 until setHeartbeatInterval is called; it is independent
	 * of the static heartbeatInterval default.
	 */
	private long customHeartbeatInterval = -1;
	private long foregroundTime = -1;
	private long duration = -1;
	private boolean heartbeatFlag = false;
	private boolean registerFlag = false;
	private boolean logFlag = false;
	private String proxyUsername = null;

	public int getCanPush() {
		return canPush;
	}

	public void setCanPush(int canPush) {
		this.canPush = canPush;
	}

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Returns -1, not the static 6000 ms default, when no interval has been set on this instance.
	 */
	public long getHeartbeatInterval() {
		return customHeartbeatInterval;
	}

	public void setHeartbeatInterval(long interval) {
		this.customHeartbeatInterval = interval;
	}

	public void setForegroundTime(long foregroundTime) {
		this.foregroundTime = foregroundTime;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isHeartbeatFlag() {
		return heartbeatFlag;
	}

	public void setHeartbeatFlag(boolean heartbeatFlag) {
		this.heartbeatFlag = heartbeatFlag;
	}

	public void setRegisterFlag(boolean registerFlag) {
		this.registerFlag = registerFlag;
	}

	public boolean isLogFlag() {
		return logFlag;
	}

	public void setLogFlag(boolean logFlag) {
		this.logFlag = logFlag;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}
}
