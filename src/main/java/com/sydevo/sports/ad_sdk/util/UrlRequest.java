/*
 * Builds the two ad-request POSTs. postMobile and postNative set the same UTF-8 parameter and
 * headers, then attach a JSON body built by writeJsonForMobilePost or writeJsonForNativePost. The
 * mobile body combines setTargetingParam's targeting object (hashed device identifiers plus page
 * and event fields from AdSdkParameter) with ad unit ids, size and request fields. The native body
 * carries ad unit ids, a timestamp and a device description from getAppJson_feed. All methods are
 * static and keep no state, and JSON errors are only logged, leaving a partly filled body.
 */
package com.sydevo.sports.ad_sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.util.DeviceUtil;

import custom.android.util.MD5;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlRequest {
	/**
	 * The two request kinds differ only in this URL and in the body builder they call.
	 */
	private static final String AD_URL_MOBILE = "http://ads.example/mobile/impress";
    private static final String AD_URL_NATIVE = "http://ads.example/native/impress";
	

	/**
	 * On UnsupportedCharsetException the error is only printed, and the request is still returned
	 * without a body.
	 */
	public static HttpUriRequest postMobile(Context context, AdSdkParameter parameter) {
		HttpPost post = new HttpPost(AD_URL_MOBILE);
		try {
			HttpParams params = post.getParams();
			params.setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
			post.addHeader("Content-Type", "application/x-www-form-urlencoded");
			post.addHeader("Accept-Language", "zh-cn");
			// Accept-Encoding gzip lets the server send a compressed response.
			post.addHeader("Accept-Encoding", "gzip");
			String jsonstr = writeJsonForMobilePost(context,parameter);
			StringEntity senti;
			// The body is the JSON text encoded as UTF-8.
			senti = new StringEntity(jsonstr, "utf-8");
			post.setEntity(senti);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return post;
	}
	/**
	 * Same charset and header setup as postMobile, with the same logging-only handling of
	 * UnsupportedCharsetException.
	 */
	public static HttpUriRequest postNative(Context context, AdSdkParameter parameter) {
		HttpPost post = new HttpPost(AD_URL_NATIVE);
		try {
			HttpParams params = post.getParams();
			params.setParameter("http.protocol.content-charset", Charset.forName("UTF-8"));
			post.addHeader("Content-Type", "application/x-www-form-urlencoded");
			post.addHeader("Accept-Language", "zh-cn");
			post.addHeader("Accept-Encoding", "gzip");
			String jsonstr = writeJsonForNativePost(context,parameter);
			StringEntity senti;
			senti = new StringEntity(jsonstr, "utf-8");
			post.setEntity(senti);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return post;
	}
	/**
	 * Adds a "targeting" object to fina and returns the same instance; on a JSONException the keys
	 * already put remain in targeting, but targeting is not attached to fina.
	 */
	private static JSONObject setTargetingParam(Context context,AdSdkParameter parameter, JSONObject fina){
		String v_sports1 = "";
		String v_sports2 = "";
		String v_sports3 = "";
		String v_sports4 = "";
		String ads_flag = parameter.getAds_flag();
		int begin = -1;
		if (!TextUtils.isEmpty(ads_flag)) {
			// The marker may appear anywhere in ads_flag; text before it is dropped, and if it is
			// absent all four v_sports values stay "".
			begin = ads_flag.indexOf("1006|");
		}
		if (-1 != begin) {
			ads_flag = ads_flag.substring(begin, ads_flag.length());
			if(!TextUtils.isEmpty(ads_flag)) {
				// split takes a regex, so the bar is escaped. Example: "x1006|2|3|4|5" gives
				// "1006", "2", "3", "4", and the fifth part is ignored. "1006|" splits to just
				// ["1006"] because trailing empty strings are removed, leaving v_sports2 as "".
				String[] flags = ads_flag.split("\\|");
				if (null != flags) {
					if( flags.length > 0 ) {
						v_sports1 = flags[0];
					}
					if( flags.length > 1 )   {
						v_sports2 = flags[1];
					}
					if(  flags.length > 2 ) {
						v_sports3 = flags[2];
					}
					if(  flags.length > 3 ) {
						v_sports4 = flags[3];
					}
				}
			}
		}
		JSONObject targeting = new JSONObject();
		try {
			targeting.put("v_sports1", v_sports1);
			targeting.put("v_sports2", v_sports2);
			targeting.put("v_sports3", v_sports3);
			targeting.put("v_sports4", v_sports4);
			targeting.put("media_tags", parameter.getMedia_tags());
			targeting.put("v_length", parameter.getVideo_length());
			targeting.put("game_num", parameter.getGame_num());
			targeting.put("teamid", parameter.getTeam_id());
			targeting.put("subject", parameter.getSubject());//列表页为空落feed流会有subject和column
			targeting.put("column", parameter.getColumn());//列表页为空落feed流会有subject和column
			targeting.put("newsurl", parameter.getNewsUrl());//当前广告所属页面
			targeting.put("app_version", parameter.getApp_version());//app版本号
			targeting.put("sport_optag", parameter.getSport_optag());//赛事标签（NBA、足球等）
			//添加mac地址信息
			targeting.put("mac", getMac(context));
			//添加androidid信息
			targeting.put("androidId", getAndroidId(context));
			// os is sent as the string "0".
			targeting.put("os", 0 + "");
			// As with mac and androidId, the IMEI passes through MD5.EncoderByMD5 before it is
			// sent.
			targeting.put("imei", MD5.EncoderByMD5(DeviceUtil.getIMEI(context)));
			// sport_tour falls back to "sports" when the parameter is null or empty.
			if (!TextUtils.isEmpty(parameter.getSport_tour())) {
				targeting.put("sport_tour", parameter.getSport_tour());//赛事名称
			} else {
				targeting.put("sport_tour", "sports");//赛事名称
			}
			fina.put("targeting", targeting);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fina;
	}
	/**
	 * 获取手机mac地址,MD5编码
	 * @param context
	 * @return
	 */
	private static String getMac(Context context){
		// Returns "" as soon as any step is missing: no Wi-Fi service, no connection info or no
		// MAC address.
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null)
			return "";
		WifiInfo info = wifiManager.getConnectionInfo();
		if(info == null)
			return "";
		String macString = info.getMacAddress();
		if(macString == null)
			return "";
		// Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF" before hashing; Locale.ENGLISH keeps
		// the upper-casing independent of the device locale.
		macString = macString.replaceAll(":", "");
		macString = macString.toUpperCase(Locale.ENGLISH);
		return 	  MD5.EncoderByMD5(macString);
	}
	
	/**
	 * 
	 * 获取手机android id,MD5编码
	 * @param context
	 * @return
	 */
	private static String getAndroidId(Context context){
		// String concatenation turns a null ID into the text "null", which is then hashed instead
		// of failing.
		String androidId = "" + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return 	  MD5.EncoderByMD5(androidId);
	}
	
	private static String writeJsonForMobilePost(Context context,AdSdkParameter parameter) {
		JSONObject jsonObj = new JSONObject();
		jsonObj = setTargetingParam(context,parameter,jsonObj);
		JSONArray ad_unit_ID = new JSONArray();
		String[] adId = parameter.getAdvertising_id();
		// The ad id array must not be null; a null array throws NullPointerException outside the
		// try, and postMobile does not catch it either.
		for (int i = 0, size = adId.length; i < size; i++) {
			ad_unit_ID.put(adId[i]);
		}
		try {
			jsonObj.put("adunit_id", ad_unit_ID);
			if (parameter.getSize() != null) {
				JSONArray size_ = new JSONArray();
				String[] size = parameter.getSize();
				for (int i = 0, length = size.length; i < length; i++) {
					size_.put(size[i]);
				}
				// size is stored as the array's JSON text, a string: ["320x50"] becomes
				// "[\"320x50\"]".
				jsonObj.put("size", size_.toString());
			}
			// Math.random() is in [0,1), so i ranges from 1 to 1000000.
			int i = (int)(Math.random()*1000000)+1;
			jsonObj.put("rotate_count", i+"");
			jsonObj.put("client", "sportapp");
			jsonObj.put("device_platform","2");
			jsonObj.put("device_type", "1");
			jsonObj.put("carrier", DeviceUtil.getConnectionType(context));
			// device_id uses the parameter's IMEI when it is non-empty and otherwise
			// DeviceUtil.getIMEI; here it is sent unhashed.
			jsonObj.put("device_id", TextUtils.isEmpty(parameter.getImei()) ? DeviceUtil.getIMEI(context) : parameter.getImei());
			jsonObj.put("timestamp", System.currentTimeMillis() + "");
			// With a partner set, four top-level fields are added; this sport_tour is fixed to
			// "sports" and is separate from the one inside targeting.
			if (!TextUtils.isEmpty(parameter.getPartner())) {
				jsonObj.put("partner", parameter.getPartner());
				jsonObj.put("sport_tour", "sports");
				jsonObj.put("pos", "sports");
				jsonObj.put("intra", "0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
	
	private static String writeJsonForNativePost(Context context,AdSdkParameter parameter) {
		JSONArray ad_unit_ID = new JSONArray();
		String[] adId = parameter.getAdvertising_id();
		// As in the mobile body, a null ad id array throws NullPointerException here.
		for (int i = 0, size = adId.length; i < size; i++) {
			ad_unit_ID.put(adId[i]);
		}
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("adunit_id", ad_unit_ID);
			jsonObj.put("timestamp", System.currentTimeMillis() + "");
			jsonObj.put("app", getAppJson_feed(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
	/**
	 * Fills the app object from fixed values and DeviceUtil. device_id and imei are both the value
	 * from DeviceUtil.getIMEI, passed without MD5.EncoderByMD5. device_type is the number 4 here,
	 * whereas the mobile body uses the string "1", and lat and lon are fixed to "0.0".
	 */
	private static JSONObject getAppJson_feed(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", "cn.com.galvevio.newssports");
			jsonObject.put("channel", "6");
			jsonObject.put("make", DeviceUtil.getBrand());
			jsonObject.put("model", DeviceUtil.getModel());
			jsonObject.put("os", "Android");
			jsonObject.put("osv", DeviceUtil.getOsVersion());
			jsonObject.put("device_type", 4);
			jsonObject.put("connection_type", DeviceUtil.getConnectionType(context));
			jsonObject.put("carrier", DeviceUtil.getSimOperatorInfo(context));
			jsonObject.put("ip", DeviceUtil.getLocalIpAddress());
			jsonObject.put("device_id", DeviceUtil.getIMEI(context));
			jsonObject.put("imei", DeviceUtil.getIMEI(context));
			jsonObject.put("version", DeviceUtil.getVersionName(context));
			jsonObject.put("lat", "0.0");
			jsonObject.put("lon","0.0");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonObject;
	}
}
