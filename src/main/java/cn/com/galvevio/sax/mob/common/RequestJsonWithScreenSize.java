/*
 * Mutable bean that holds each field of one ad request; AdUrlGenerator fills it and JsonUtil then
 * turns it into JSON. The setters store references without copying or validating. screensize is
 * set only by the screen-size path and stays null otherwise.
 */
package cn.com.galvevio.sax.mob.common;

import java.util.HashMap;
import java.util.Map;

public class RequestJsonWithScreenSize {

	/**
	 * Starts as an empty map, but setTargeting replaces it outright, so after that call it may be
	 * null.
	 */
	private Map<String, String> targeting = new HashMap<String, String>();

	public String[] getAdunit_id() {
		return adunit_id;
	}

	public String getArea() {
		return area;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getClient() {
		return client;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_platform() {
		return device_platform;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getDid() {
		return did;
	}

	public Map<String, String> getExt() {
		return ext;
	}

	/**
	 * A boxed Long, so an unset install time reads as null, whereas an unset rotate_count reads as
	 * 0.
	 */
	public Long getInstall_time() {
		return install_time;
	}

	/**
	 * AdUrlGenerator never calls setIntra, so requests built there leave this null.
	 */
	public String getIntra() {
		return intra;
	}

	public String getPreload() {
		return preload;
	}

	public int getRotate_count() {
		return rotate_count;
	}

	public String getScreensize() {
		return screensize;
	}

	public String[] getSize() {
		return size;
	}

	public Map<String, String> getTargeting() {
		return targeting;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Arrays are stored by reference; AdUrlGenerator passes one-element arrays for the ad unit and
	 * the size.
	 */
	private String[] adunit_id;
	private String[] size;
	private int rotate_count;
	private String device_platform;
	private String carrier;
	private String device_type;
	private String device_id;
	private String did;

	private String version;
	private String intra;
	private String client;
	private String preload;// 判断是否数据预加载
	private String area;
	private Map<String, String> ext;

	private Long install_time;

	/**
	 * imei, oaid and lDid have setters but no getters in this class.
	 */
	private String imei;
	private String oaid;

	private String lDid;

	public void setAdunit_id(String[] adunit_id) {
		this.adunit_id = adunit_id;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setDevice_platform(String device_platform) {
		this.device_platform = device_platform;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setExt(Map<String, String> ext) {
		this.ext = ext;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setInstall_time(Long install_time) {
		this.install_time = install_time;
	}

	public void setIntra(String intra) {
		this.intra = intra;
	}

	public void setlDid(String lDid) {
		this.lDid = lDid;
	}

	public void setOAID(String oaid) {
		this.oaid = oaid;
	}

	public void setPreload(String preload) {
		this.preload = preload;
	}

	public void setRotate_count(int rotate_count) {
		this.rotate_count = rotate_count;
	}

	public void setScreensize(String screensize) {
		this.screensize = screensize;
	}

	public void setSize(String[] size) {
		this.size = size;
	}

	/**
	 * Replaces the whole map and discards the initial empty one; entries are not merged.
	 */
	public void setTargeting(Map<String, String> tarPara) {
		this.targeting = tarPara;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	private String screensize;
}
