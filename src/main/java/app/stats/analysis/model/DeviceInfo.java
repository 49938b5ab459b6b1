/*
 * Collects device, app and network identifiers through setters and flattens them into one JSON
 * object in toJson; uid is the only value that can be read back. Values are stored exactly as
 * given, with no checks.
 */
package app.stats.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private String access;// 移动数据or wifi
    private String appKey;// app_key
    private String carrier;
    private String chwm;
    private String deviceId;// 统计用设备id
    private String from;// 分发渠道
    private String imei;// imei
    private String mac;// mac地址
    private String model;// 设备型号
    private String newUid;//客户端生成的唯一标识
    private String os;
    private String osVersion;
    private String resolution;
    private String statVersion;// 统计版本
    private String uid;//手机唯一标识
    private String ssoUid;
    private String wm;

    public void setAccess(String access) {
        this.access = access;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChwm(String chwm) {
        this.chwm = chwm;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNewUid(String newUid) {
        this.newUid = newUid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSsoUid(String ssoUid) {
        this.ssoUid = ssoUid;
    }

    public void setStatVersion(String statVersion) {
        this.statVersion = statVersion;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }

    /**
     * The only getter, letting callers read the uid after the holder has been filled.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Field names map to snake_case keys, with appKey and ssoUid written as appkey and ssouid;
     * org.json removes a key whose value is null, so unset fields are simply absent from the
     * result.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resolution", this.resolution);
            jsonObject.put("carrier", this.carrier);
            jsonObject.put("access", this.access);
            jsonObject.put("chwm", this.chwm);
            jsonObject.put("os", this.os);
            jsonObject.put("os_version", this.osVersion);
            jsonObject.put("from", this.from);
            jsonObject.put("stat_version", this.statVersion);
            jsonObject.put("appkey", this.appKey);
            jsonObject.put("mac", this.mac);
            jsonObject.put("device_id", this.deviceId);
            jsonObject.put("wm", this.wm);
            jsonObject.put("imei", this.imei);
            jsonObject.put("uid", this.uid);
            jsonObject.put("new_uid", this.newUid);
            jsonObject.put("ssouid", this.ssoUid);
            jsonObject.put("model", this.model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
