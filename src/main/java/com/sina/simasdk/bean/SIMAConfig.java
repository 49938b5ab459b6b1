/*
 * Holds the settings for the logging and upload SDK: identity and request fields, upload and
 * storage tuning, and callback objects. Setters return this so calls can be chained, and update()
 * hands the finished object to SNLogManager.updateConfig. Many settings are public fields read
 * directly, while the private ones are reached through getters. Several getters create and store a
 * default on first read.
 */
package com.sina.simasdk.bean;

import com.sina.simasdk.IErrorLogCallback;
import com.sina.simasdk.IRequestParams;
import com.sina.simasdk.ISimaUploader;
import com.sina.simasdk.IUploadCallback;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.utils.ISessionIdProvider;

import java.util.ArrayList;
import java.util.List;

public class SIMAConfig {

    /**
     * Public and non-final, so changing it alters the default that getErrorTableDelayTime writes
     * into any config whose delay is still 0. The value is in milliseconds: 1000*10 = 10000.
     */
    public static int ERROR_TABLE_DELAY_TIME = 1000*10;//error 表默认间隔10秒

    //公共参数
    public boolean isAsync;
    public boolean isDebug;
    public boolean isUseSingleSqlDelete;//是否是一条一条删除数据
    public int sqlDeleteLimit;
    public boolean isHttps;
    /**
     * Set only by setHttps, which lets readers tell an explicit setHttps(false) apart from the
     * untouched default of false.
     */
    public boolean isHttpsSetting;//Https是否被设置过了

    public String appKey;
    public String from;
    public String uid;
    public String oaid;
    public String clientIp;
    public String chwm;
    public String zipRate;
    private String seId;
    public String deviceid;
    public String unid;
    public String ext;
    public String maxdata;
    public String lbs;
    public String pk;
    public String uk;
    /**
     * Defaults to true, unlike the other boolean fields, which start false.
     */
    public boolean isUserAgreeProtocol =true;

    //大数据配置相关参数
    public boolean usePriorityConfig;
    public boolean useBigLogConfig;
    public long maxCount;
    /**
     * 0 means unset here; getErrorTableDelayTime substitutes the class default.
     */
    public long errorTableDelayTime;
    public boolean realtimeevent;
    public int priorityLogCount;
    public int connectTimeout;
    public int readTimeout;
    private ISimaUploader simaUploader;
    private ISessionIdProvider sessionIdProvider;
    private IUploadCallback uploadCallback;
    private IErrorLogCallback errorLogCallback;//错误处理
    private boolean useCommonParams;
    private List<String> filterCodeList;

    private String fullUrl;

    private IRequestParams requestParams;//自定义添加参数

    private List<String> priorityEkList;//优先发送的ek列表
    private LogConfig logConfig;

    public String getDeviceid() {
        return deviceid;
    }

    public IErrorLogCallback getErrorLogCallback() {
        return errorLogCallback;
    }

    public long getErrorTableDelayTime() {
        // Zero is replaced by the class default and stored, so after setErrorTableDelayTime(0) the
        // next read gives 10000. A negative value is returned unchanged.
        if(errorTableDelayTime==0){
            errorTableDelayTime = ERROR_TABLE_DELAY_TIME;
        }
        return errorTableDelayTime;
    }

    public String getExt() {
        return ext;
    }

    public List<String> getFilterCodeList() {
        // Created and stored on first read, so codes a caller adds to the returned list stay in
        // this config. Setting null brings back a fresh empty list on the next read.
        if(filterCodeList==null){
            filterCodeList = new ArrayList<>();
        }
        return filterCodeList;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getLbs() {
        return lbs;
    }

    public LogConfig getLogConfig() {
        // Uses the same lazy default as the lists. A new LogConfig is built once and kept, so
        // later reads return that same object.
        if(logConfig==null){
            logConfig = new LogConfig();
        }
        return logConfig;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public List<String> getPriorityEkList() {
        // Also created lazily, so getPriorityEkList never returns null even when no list was set.
        if(priorityEkList==null){
            priorityEkList = new ArrayList<>();
        }
        return priorityEkList;
    }

    public IRequestParams getRequestParams() {
        return requestParams;
    }

    public String getSeId() {
        return seId;
    }

    public ISessionIdProvider getSessionIdProvider() {
        return sessionIdProvider;
    }

    public ISimaUploader getSimaUploader() {
        return simaUploader;
    }

    public String getUnid() {
        return unid;
    }

    public IUploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public boolean isRealtimeevent() {
        return realtimeevent;
    }

    /**
     * Despite the is prefix, this method and the two other is... methods that take an argument are
     * chainable setters, not queries.
     */
    public SIMAConfig isUseBigLogConfig(boolean useBigLogConfig){
        this.useBigLogConfig = useBigLogConfig;
        return this;
    }

    public boolean isUseCommonParams() {
        return useCommonParams;
    }

    public SIMAConfig isUsePriorityConfig(boolean priorityConfig){
        this.usePriorityConfig = priorityConfig;
        return this;
    }

    public SIMAConfig isUseSingleSqlDelete(boolean isUseSingleSqlDelete) {
        this.isUseSingleSqlDelete = isUseSingleSqlDelete;
        return this;
    }

    public SIMAConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SIMAConfig setAsync(boolean async) {
        isAsync = async;
        return this;
    }

    public SIMAConfig setChwm(String chwm) {
        this.chwm = chwm;
        return this;
    }

    public SIMAConfig setClientIp(String clientIp) {
        this.clientIp = clientIp;
        return this;
    }

    public SIMAConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public SIMAConfig setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public SIMAConfig setErrorLogCallback(IErrorLogCallback errorLogCallback) {
        this.errorLogCallback = errorLogCallback;
        return this;
    }

    public SIMAConfig setErrorTableDelayTime(long errorTableDelayTime) {
        this.errorTableDelayTime = errorTableDelayTime;
        return this;
    }

    public SIMAConfig setExt(String ext) {
        this.ext = ext;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through
     * getFilterCodeList. Null is allowed and is replaced on the next read.
     */
    public SIMAConfig setFilterCodeList(List<String> filterCodeList) {
        this.filterCodeList = filterCodeList;
        return this;
    }

    public SIMAConfig setFrom(String from) {
        this.from = from;
        return this;
    }

    public SIMAConfig setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
        return this;
    }

    /**
     * Setting either value, even false, marks https as explicitly set.
     */
    public SIMAConfig setHttps(boolean https) {
        isHttps = https;
        isHttpsSetting =  true;
        return this;
    }

    public SIMAConfig setLbs(String lbs) {
        this.lbs = lbs;
        return this;
    }

    public SIMAConfig setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
        return this;
    }

    public SIMAConfig setMaxCount(long maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SIMAConfig setMaxdata(String maxdata) {
        this.maxdata = maxdata;
        return this;
    }

    public SIMAConfig setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public SIMAConfig setPk(String pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Stores the given list itself, so the caller's later changes are visible here, and null is
     * replaced by an empty list on the next read.
     */
    public SIMAConfig setPriorityEkList(List<String> priorityEkList) {
        this.priorityEkList = priorityEkList;
        return this;
    }

    public SIMAConfig setPriorityLogCount(int priorityLogCount) {
        this.priorityLogCount = priorityLogCount;
        return this;
    }

    public SIMAConfig setRealtimeevent(boolean realtimeevent) {
        this.realtimeevent = realtimeevent;
        return this;
    }

    public SIMAConfig setRequestParams(IRequestParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public SIMAConfig setSeId(String seId) {
        this.seId = seId;
        return this;
    }

    public SIMAConfig setSessionIdProvider(ISessionIdProvider sessionIdProvider) {
        this.sessionIdProvider = sessionIdProvider;
        return this;
    }

    public SIMAConfig setSimaUploader(ISimaUploader simaUploader) {
        this.simaUploader = simaUploader;
        return this;
    }

    public SIMAConfig setSqlDeleteLimit(int sqlDeleteLimit) {
        this.sqlDeleteLimit = sqlDeleteLimit;
        return this;
    }

    public SIMAConfig setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public SIMAConfig setUk(String uk) {
        this.uk = uk;
        return this;
    }

    public SIMAConfig setUnid(String unid) {
        this.unid = unid;
        return this;
    }

    public SIMAConfig setUploadCallback(IUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
        return this;
    }

    public SIMAConfig setUseCommonParams(boolean useCommonParams) {
        this.useCommonParams = useCommonParams;
        return this;
    }

    public SIMAConfig setUserAgreeProtocol(boolean userAgreeProtocol) {
        isUserAgreeProtocol = userAgreeProtocol;
        return this;
    }

    public SIMAConfig setZipRate(String zipRate) {
        this.zipRate = zipRate;
        return this;
    }

    /**
     * Hands this object itself, not a copy, to SNLogManager.updateConfig, usually as the last step
     * after a chain of setters.
     */
    public void update(){
        SNLogManager.updateConfig(this);
    }
}
