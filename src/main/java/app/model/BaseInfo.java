/*
 * Mutable bean filled through setters and then serialized by toJson into one flat JSONObject. Its
 * keys are snake_case or run-together forms of the field names, for example osVersion as
 * os_version, appKey as appkey and ssoUid as ssouid. Apart from the JSON, only uid can be read
 * back.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of every statistics upload: the app, device and user the records come from.
 */
public class BaseInfo {

    /**
     * Every field starts null and stays null until its setter runs; setters store the value as
     * given, with no check or trimming.
     */
    private String resolution;
    private String carrier;
    private String access;
    private String chwm;
    private String os;
    private String osVersion;
    private String from;
    private String statVersion;
    private String appKey;
    private String mac;
    private String deviceId;
    private String wm;
    private String imei;
    private String uid;
    private String newUid;
    private String model;
    private String ssoUid;
    private String weiboUid;

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setChwm(String chwm) {
        this.chwm = chwm;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setStatVersion(String statVersion) {
        this.statVersion = statVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNewUid(String newUid) {
        this.newUid = newUid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSsoUid(String ssoUid) {
        this.ssoUid = ssoUid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }

    /**
     * The only getter; all other fields leave this object only through toJson.
     */
    public String getUid() {
        return uid;
    }

    /**
     * A new object is built on every call, so later setter calls never change JSON already handed
     * out. An unset field is absent rather than null, because put with a null value removes the
     * key. The keys are constants and the values are strings, so these puts do not raise the
     * declared JSONException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("resolution", resolution);
        json.put("carrier", carrier);
        json.put("access", access);
        json.put("chwm", chwm);
        json.put("os", os);
        json.put("os_version", osVersion);
        json.put("from", from);
        json.put("stat_version", statVersion);
        json.put("appkey", appKey);
        json.put("mac", mac);
        json.put("device_id", deviceId);
        json.put("wm", wm);
        json.put("imei", imei);
        json.put("uid", uid);
        json.put("new_uid", newUid);
        json.put("model", model);
        json.put("ssouid", ssoUid);
        json.put("weibo_uid", weiboUid);
        return json;
    }
}
