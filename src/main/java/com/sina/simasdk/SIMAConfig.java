/*
 * Collects settings for the SIMA logging SDK in public fields with chainable setters, each of
 * which returns this so calls can be strung together. Nothing takes effect by itself: update()
 * hands the whole object to SNLogManager.updateConfig, so it should run after the setters. Fields
 * can also be written directly, which bypasses the bookkeeping that setHttps does.
 */
package com.sina.simasdk;

public class SIMAConfig {
    public String appKey;  // 应用标识    (不允许为空)
    public String uk;      // 管理用户标识 (可为空)
    public String uid;     // 访问用户标识 (可为空)
    public String ext;     // 扩展字段     (可为空)
    public String chwm;    // 渠道标识     (可为空)
    public String from;    // 新浪应用标识 (可为空)
    public String pk;      // Session      (可为空)
    public String lbs;     // 位置信息     (可为空)
    public boolean realtimeevent;//是否实时发送
    public boolean isDebug = false;        // 是否是Debug模式 (默认不是Debug模式，建议发布前设置为 false)
    public boolean isAsync;         // 是否是异步处理
    public long maxdata;        // 缓存大小
    public long maxCount;              // 发送个数
    public String deviceid;
    public String unid;
    /**
     * 是否修改过https设置
     */
    public boolean isHttpsSetting = false;
    /**
     * 是否启用https,true启用，false不启用
     */
    public boolean isHttps = false;

    public String getDeviceid() {

        return deviceid;
    }

    public String getExt() {
        return ext;
    }

    public String getLbs() {
        return lbs;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public long getMaxdata() {
        return maxdata;
    }

    public String getUnid() {
        return unid;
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
     * No validation happens here, so the caller must make sure appKey is not empty.
     */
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

    public SIMAConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public SIMAConfig setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public SIMAConfig setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public SIMAConfig setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * Besides storing the flag, this marks that HTTPS was chosen on purpose, so readers of
     * isHttpsSetting can tell a deliberate false from the default false. Assigning isHttps
     * directly skips this mark.
     */
    public SIMAConfig setHttps(boolean https) {
        isHttps = https;
        isHttpsSetting = true;
        return this;
    }

    public SIMAConfig setLbs(String lbs) {
        this.lbs = lbs;
        return this;
    }

    public SIMAConfig setMaxCount(long maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SIMAConfig setMaxdata(long maxdata) {
        this.maxdata = maxdata;
        return this;
    }

    public SIMAConfig setPk(String pk) {
        this.pk = pk;
        return this;
    }

    public SIMAConfig setRealtimeevent(boolean realtimeevent) {
        this.realtimeevent = realtimeevent;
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

    /**
     * The setters only change this object; the changes reach the SDK when this method passes it to
     * SNLogManager.updateConfig.
     */
    public void update() {
        SNLogManager.updateConfig(this);
    }

}
