/*
 * Assembles the JSON body of an ad request from values stored through the setters and returns it
 * as a string from generateUrlString, while getAdUrl separately picks the HTTP or HTTPS endpoint
 * by a flag. Both build paths copy the same fields into a RequestJsonWithScreenSize and fill in
 * the app package name when no client is set. Both also take a rotate count from getRotateCount,
 * which reads and rewrites a counter persisted through SPHelper. Setters must therefore run before
 * generateUrlString, and every generated request advances that shared counter, even one that is
 * never sent.
 */
package cn.com.galvevio.sax.mob.common;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.util.DeviceUtils;
import cn.com.galvevio.sax.mob.common.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdUrlGenerator {
	private static final String HOST = "http://sax.galvevio.com.cn/mobile/impress";
	private static final String HTTPS_HOST = "https://sax.galvevio.com.cn/mobile/impress";
	protected Context mContext;

	protected Location mLocation;
	protected String mKeywords;
	protected String mAdUnitId;
	private Map<String, String> mUrlParams;
	protected TelephonyManager mTelephonyManager;
	protected ConnectivityManager mConnectivityManager;
	protected String carrier;
	protected String client;

	protected String device_type;
	protected String device_id;
	protected String did;
	protected String lDid;
	protected String version;
	protected String imei;
	protected String oaid;
	protected String area;
	private Map<String, String> ext;

	public AdUrlGenerator(Context context) {
		this.mContext = context;

		mTelephonyManager =
				(TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		mConnectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mUrlParams = new HashMap<String, String>();
	}

	/**
	 * A null value is dropped, so an earlier value under the same name survives instead of being
	 * erased.
	 */
	protected void addParam(String paramName, String value) {
		if (value == null)
			return;
		mUrlParams.put(paramName, value);
	}

	/**
	 * Returns JSON text, not a URL. useScreenSize adds the screensize field. Either path calls
	 * getRotateCount once, so each call bumps the stored counter.
	 */
	public String generateUrlString(boolean preload, boolean useScreenSize) {
		String jsonString = "";
		if (useScreenSize) {
			jsonString = generateRequestJsonWithScreenSize(preload);
		} else {
			jsonString = generateRequestJson(preload);
		}
		return jsonString;
	}

	public String getAdUnitId() {
		return mAdUnitId;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getDid() {
		return did;
	}

	public String getLDid() {
		return lDid;
	}

	/**
	 * Builds the request without screensize. The size is fixed to one string whatever the device,
	 * and preload becomes the literal "preload" or "normal".
	 */
	private String generateRequestJson(boolean preload) {
		RequestJsonWithScreenSize requestJson = new RequestJsonWithScreenSize();
		requestJson.setAdunit_id(new String[]{mAdUnitId});
		requestJson.setSize(new String[]{"720*1280"});

		requestJson.setRotate_count(getRotateCount());
		requestJson.setDevice_platform("2");
		Map<String, String> targeting = new HashMap<String, String>();
		targeting.put("sdk_version", "1.9.3");
		requestJson.setTargeting(targeting);
		requestJson.setCarrier(carrier);

		// client 为空时使用应用包名
		if (!TextUtils.isEmpty(client)) {
			requestJson.setClient(client);
		} else {
			requestJson.setClient(DeviceUtils.getAppPackageName(mContext));
		}

		requestJson.setDevice_type(device_type);
		requestJson.setDevice_id(device_id);
		requestJson.setDid(did);

		requestJson.setVersion(version);
		requestJson.setExt(ext);
		requestJson.setImei(imei);
		requestJson.setOAID(oaid);
		requestJson.setlDid(lDid);
		requestJson.setInstall_time(DeviceUtils.getFirstInstallTime(mContext));
		// A null or empty area is set as an empty string, so this field is never null.
		if (TextUtils.isEmpty(area)) {
			requestJson.setArea("");
		} else {
			requestJson.setArea(area);
		}

		if (preload) {
			requestJson.setPreload("preload");
		} else {
			requestJson.setPreload("normal");
		}

		return JsonUtil.toJSONString(requestJson);
	}

	/**
	 * Performs the same steps as generateRequestJson, plus the device's pixel width and available
	 * height; the two methods must be kept in step when a field is added.
	 */
	private String generateRequestJsonWithScreenSize(boolean preload) {
		RequestJsonWithScreenSize requestJson = new RequestJsonWithScreenSize();
		requestJson.setAdunit_id(new String[]{mAdUnitId});
		requestJson.setSize(new String[]{"720*1280"});

		requestJson.setRotate_count(getRotateCount());
		requestJson.setDevice_platform("2");
		Map<String, String> targeting = new HashMap<String, String>();
		targeting.put("sdk_version", "1.9.3");
		requestJson.setTargeting(targeting);
		requestJson.setCarrier(carrier);

		// client 为空时使用应用包名
		if (!TextUtils.isEmpty(client)) {
			requestJson.setClient(client);
		} else {
			requestJson.setClient(DeviceUtils.getAppPackageName(mContext));
		}

		requestJson.setDevice_type(device_type);
		requestJson.setDevice_id(device_id);
		requestJson.setDid(did);

		requestJson.setVersion(version);
		requestJson.setExt(ext);
		requestJson.setImei(imei);
		requestJson.setOAID(oaid);
		requestJson.setlDid(lDid);
		requestJson.setInstall_time(DeviceUtils.getFirstInstallTime(mContext));
		if (TextUtils.isEmpty(area)) {
			requestJson.setArea("");
		} else {
			requestJson.setArea(area);
		}

		if (preload) {
			requestJson.setPreload("preload");
		} else {
			requestJson.setPreload("normal");
		}

		// 发送屏幕尺寸
		String screensize =
				DeviceUtils.getScreenWidthPixels(mContext) + ","
						+ DeviceUtils.getScreenAvailableHeight(mContext);
		// Width then available height, joined by a comma: a reading of 1080 and 2160 gives
		// "1080,2160".
		requestJson.setScreensize(screensize);

		return JsonUtil.toJSONString(requestJson);
	}

	/**
	 * Reads the counter under KEY_AD_ROTATE_COUNT from the settings file, where -1, which is also
	 * the default when the key is absent, means unset. Unset gives a random 0 to 999, and a stored
	 * value above 100000 is replaced by a random 0 to 999. Otherwise the value is incremented, so
	 * 41 becomes 42. The result is written back before returning, so 100000 becomes 100001 and
	 * only the next call resets it.
	 */
	public int getRotateCount() {
		// 首次或超过上限时取随机初值，否则递增
		int rotateCount;
		final int DEFAULT_ROTATE_COUNT = -1;
		final int MAX_ROTATE_COUNT_VALUE = 100000;
		final int MAX_RANDOM_VALUE = 1000;
		if (SPHelper
				.getInt(mContext, SPHelper.KEY_AD_ROTATE_COUNT, DEFAULT_ROTATE_COUNT) == DEFAULT_ROTATE_COUNT) {
			rotateCount = new Random().nextInt(1000);
		} else {
			rotateCount =
					SPHelper.getInt(mContext, SPHelper.KEY_AD_ROTATE_COUNT, DEFAULT_ROTATE_COUNT);
			if (rotateCount > MAX_ROTATE_COUNT_VALUE) {
				rotateCount = new Random().nextInt(MAX_RANDOM_VALUE);
			} else {
				rotateCount = rotateCount + 1;
			}
		}
		SPHelper.setInt(mContext, SPHelper.KEY_AD_ROTATE_COUNT, rotateCount);
		return rotateCount;
	}

	public void setAdUnitId(String mAdUnitId) {
		this.mAdUnitId = mAdUnitId;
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

	public void setDeviceId(String device_id) {
		this.device_id = device_id;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setDid(String did) {
		this.did = did;
	}

	/**
	 * The map is kept by reference and passed to each request as is, so later edits by the caller
	 * appear in later requests.
	 */
	public void setExt(Map<String, String> ext) {
		this.ext = ext;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLDid(String ldid) {
		this.lDid = ldid;
	}

	public void setOAID(String oaid) {
		this.oaid = oaid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * true selects the HTTPS endpoint and false the plain HTTP one; the flag has no effect on
	 * generateUrlString.
	 */
	public String getAdUrl(boolean isTHS) {
		return isTHS ? HTTPS_HOST : HOST;
	}
}
