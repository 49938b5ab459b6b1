/*
 * Carries the device, app and account fields sent alongside uploaded records and turns them into
 * one flat JSON object. Each field is a plain string set through its setter. toJSONObject then
 * copies all seventeen fields under keys spelled like the field names. No value is checked or
 * converted, so whatever the setters received is what goes out.
 */
package com.sina.analysis.data;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderData {
	private String resolution;
	private String carrier;
	private String access;
	private String chwm;
	private String os;
	private String os_version;
	private String from;
	private String stat_version;
	private String appkey;
	private String mac;
	private String device_id;
	private String wm;
	private String imei;
	private String uid;
	private String new_uid;
	private String model;
	private String ssouid;
	
	public String getResolution() {
		return resolution;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public String getAccess() {
		return access;
	}
	public void setAccess(String access) {
		this.access = access;
	}
	public String getChwm() {
		return chwm;
	}
	public void setChwm(String chwm) {
		this.chwm = chwm;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getOs_version() {
		return os_version;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getStat_version() {
		return stat_version;
	}
	public void setStat_version(String stat_version) {
		this.stat_version = stat_version;
	}
	public String getAppkey() {
		return appkey;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getWm() {
		return wm;
	}
	public void setWm(String wm) {
		this.wm = wm;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNew_uid() {
		return new_uid;
	}
	public void setNew_uid(String new_uid) {
		this.new_uid = new_uid;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getSsouid() {
		return ssouid;
	}
	public void setSsouid(String ssouid) {
		this.ssouid = ssouid;
	}
	
	/**
	 * Android's JSONObject.put removes the key when the value is null, so any field that was never
	 * set is absent from the output rather than sent as null.
	 */
	public JSONObject toJSONObject(){
		JSONObject item = new JSONObject();
		try {
			item.put("resolution", resolution);
			item.put("carrier", carrier);
			item.put("access", access);
			item.put("chwm", chwm);
			item.put("os", os);
			item.put("os_version", os_version);
			item.put("from", from);
			item.put("stat_version", stat_version);
			item.put("appkey", appkey);
			item.put("mac", mac);
			item.put("device_id", device_id);
			item.put("wm", wm);
			item.put("imei", imei);
			item.put("uid", uid);
			item.put("new_uid", new_uid);
			item.put("ssouid", ssouid);
			item.put("model", model);
		} catch (JSONException e) {
		}
		// If a put throws, the empty catch keeps the keys added before it, and the remaining
		// fields are skipped.
		return item;
	}
}
