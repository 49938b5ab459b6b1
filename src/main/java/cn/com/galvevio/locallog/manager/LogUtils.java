/*
 * Collects device, network and time facts for local logging through a lazily created singleton
 * that keeps the first Context passed to getInstance. Every instance method reads system services
 * through that Context, so getInstance must be called before any of them. getMobileCarrierName
 * caches its answer in carrierName, while the other lookups query the services on each call.
 * getWeiboDeviceId tries a native device id and falls back to getDeviceId, which hashes IMEI, MAC,
 * manufacturer and model. Static helpers format dates, gzip byte arrays and turn a start time into
 * a capped or randomised duration.
 */
package cn.com.galvevio.locallog.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.deviceidjnisdk.DeviceId;
import cn.com.galvevio.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class LogUtils
{
	/**
	 * Base used by getDuration for app durations when no start time is known; the result then lies
	 * between 1200000 and 2399999.
	 */
	public static final int AppLimit = 2400000;
	private static LogUtils logUtils = null;
	private Context mContext = null;

	/**
	 * Cached carrier label; null or empty means getMobileCarrierName looks it up again on its next
	 * call.
	 */
	private String carrierName = null;

	/**
	 * The first call creates the instance and stores its context; later calls return the same
	 * object and ignore the context they pass.
	 */
	public static LogUtils getInstance(Context context)
	{
		if (logUtils == null)
		{
			logUtils = new LogUtils();
			logUtils.mContext = context;
		}

		return logUtils;
	}

	/**
	 * Reads width and height from the current display metrics, e.g. 1080 and 1920 give "1080 x
	 * 1920".
	 */
	public String getScreenResolution()
	{
		int []data = new int[2];
		data[0] = mContext.getResources().getDisplayMetrics().widthPixels;
		data[1] = mContext.getResources().getDisplayMetrics().heightPixels;

		return new StringBuilder().append( data[0]).append( " x " )
		.append(data[1]).toString();
	}
	
	public String getMobileCarrierName(){
		// The lookup runs only when nothing is cached yet.
		if(carrierName == null || carrierName.equals("")){
        	NetworkInfo info = getActiveNetworkInfo();
        	
			// With an active network only WiFi sets a name; any other active type leaves the cache
			// empty, so "MOBILE" is returned and the lookup repeats next call. The telephony
			// lookup below runs only when no network is active.
			if(info != null){
				int netType = info.getType();
				if(netType == ConnectivityManager.TYPE_WIFI){
					carrierName = "WiFi";
				}
			}else{
				// Anything thrown in this block is swallowed and leaves carrierName as it was,
				// which ends in the "MOBILE" default.
				try{
					String[] allCarrierName = new String[]{"中国移动","中国联通","中国电信"};
					int index = -1;
					TelephonyManager telManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
					String imsi = telManager.getSubscriberId();
					// The subscriber id prefix is checked first, and each match picks an index
					// into allCarrierName.
					if(imsi != null){
						if(imsi.startsWith("46000") || imsi.startsWith("46002")){
							index = 0;
						}else if(imsi.startsWith("46001")){
							index = 1;
						}else if(imsi.startsWith("46003")){
							index = 2;
						}
					}
					
					String operator = telManager.getSimOperator();
					// The SIM operator code is consulted only when the prefix gave no match, and
					// it must equal a code exactly.
					if(index < 0 && operator != null){
						if(operator.equals("46000") || operator.equals("46002")||operator.equals("46007")){
							index = 0;
						}else if(operator.equals("46001")){
							index = 1;
						}else if(operator.equals("46003")){
							index = 2;
						}
					}
					
					if(index >= 0 && index < allCarrierName.length){
						carrierName = allCarrierName[index];
					}else{
						// No known code, so the method falls back to the operator name reported by
						// the SIM, which may itself be empty and then yields "MOBILE".
						carrierName = telManager.getSimOperatorName();
					}
				}catch(Exception e){
					
				}
			}
        }
        
        String ret = "MOBILE";
        if(carrierName != null && !carrierName.equals("")){
        	ret = carrierName;
        }
        
        return ret;
	}
	
	/**
	 * Returns null when the connectivity service is unavailable or no network is active; callers
	 * treat null as not connected.
	 */
	private NetworkInfo getActiveNetworkInfo(){
		NetworkInfo info = null;
		ConnectivityManager conn = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conn != null){
			info = conn.getActiveNetworkInfo();
		}
		
		return info;
	}
	
	/**
	 * Gives "NotReachable" with no active network or a type that is neither WiFi nor mobile, and
	 * "WiFi(<ssid>)" on WiFi. On mobile it gives "WWAN(3g)" for the six listed subtypes and
	 * "WWAN(2g)" for every other subtype.
	 */
	public String getNetAccessPointName(){
		String arrierName = "NotReachable";
		NetworkInfo info = getActiveNetworkInfo();
        if(info != null){
			int netType = info.getType();
			int netSubtype = info.getSubtype();
			
			if (netType == ConnectivityManager.TYPE_WIFI)
			{
				arrierName = "WiFi(" + getWiFiCarrierName() + ")";
			}
			else if (netType == ConnectivityManager.TYPE_MOBILE)
			{
				if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
						|| netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
						|| netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
						|| netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT)
				{
					arrierName = "WWAN(3g)";
				}
				else
				{
					arrierName = "WWAN(2g)";
				}
			}
        }
        
        return arrierName;
	}
	
	private String getWiFiCarrierName()
	{
		// Returned if anything below throws before the SSID is read.
		String arrierName = "unkonwn";
		try
		{
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			arrierName = wifiInfo.getSSID();
			// Strips the double quotes around the SSID, so a quoted name loses its quotes; a null
			// SSID is returned as null.
			if (arrierName != null)
			{
				arrierName = arrierName.replace("\"", "");
			}
		}
		catch (Throwable e)
		{

		}
		return arrierName;
	}
	
	/**
	 * Returns the telephony device id, or "not_available" when the service reports null.
	 */
	public String getIMEI()
	{
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id = tm.getDeviceId();

		if (id == null)
		{
			id = "not_available";
		}
		return id;
	}
	
	public String getMacAddress()
	{
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Null when there is no connection info; getDeviceId then formats it as the text "null".
		return info != null ? info.getMacAddress() : null;
	}
	
	/**
	 * Returns an empty string for a null date; otherwise formats with a new SimpleDateFormat in
	 * the default locale on each call, so no formatter is shared between calls.
	 */
	public static String getFormatedDateTimeString(Date date, String fmt)
	{
		String result = "";
		if (date == null)
		{
			return result;
		}

		DateFormat formate = new SimpleDateFormat(fmt);
		result = formate.format(date);
		return result;
	}
	
	/**
	 * Current moment as date and time; the two helpers below give only the date or only the time.
	 */
	public static String getDateTimeNowString()
	{
		return getFormatedDateTimeString(new Date(
				System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
	}
	
	public static String getDateNowString()
	{
		return getFormatedDateTimeString(new Date(
				System.currentTimeMillis()), "yyyy-MM-dd");
	}
	
	public static String getTimeNowString()
	{
		return getFormatedDateTimeString(new Date(
				System.currentTimeMillis()), "HH:mm:ss");
	}
	
	public Boolean isAppOnForeground(){
		ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);    
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		
		if(appProcesses != null){
			String packageName = mContext.getPackageName();
			
			// Stops at the first process named after this package. It returns true only if that
			// process is foreground; otherwise the loop breaks and false is returned, as it is for
			// no match or a null list.
			for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if(appProcess.processName != null && appProcess.processName.equals(packageName)) {
		            if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		                return true;
		            }else{
		            	break;
		            }
		        }
		    }
		}
		
		return false;
	}
	
	public Boolean isTopActivity(){
        ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task and checks whether its top activity class name begins
        // with the package name, so classes in subpackages also count; an empty list or a null top
        // activity gives false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if(tasksInfo.size() > 0){
        	if(tasksInfo.get(0).topActivity == null) return false;
        	
	        String topActivityClassName = tasksInfo.get(0).topActivity.getClassName();
	        String packageName = mContext.getPackageName();
	        if(packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)){
	           return true;
	        }
        }
        
        return false;
    }

	public static byte[] compress(byte[] data) throws IOException
	{
		// Null or empty input is returned unchanged rather than as an empty gzip stream.
		if(data == null || data.length == 0) return data;
		
		byte[] bOut = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
	    gzip.write(data);
	    // Closing the gzip stream writes the compressed trailer, so it must happen before
	    // toByteArray.
	    gzip.close();
	    out.flush();
	    
	    bOut = out.toByteArray();
	    out.close();
		return bOut;
	}

	public String getDeviceId(){
		// Joins IMEI, MAC, manufacturer and model with underscores before hashing.
		String deviceId = String.format("%s_%s_%s_%s", getIMEI(), getMacAddress(), Build.MANUFACTURER, Build.MODEL);
		deviceId = MD5.EncoderByMD5(deviceId);

		// For a digest of 32 or more characters keeps the 16 characters at indices 8 to 23; a
		// shorter digest is returned whole.
		if(deviceId.length() >= 32){
			deviceId = deviceId.substring(8, 24);
		}
		return deviceId;
	}

	public String getWeiboDeviceId(){
		String deviceId = null;
		try {
			// The native DeviceId call is tried first; an UnsatisfiedLinkError or any exception
			// leads to the getDeviceId fallback.
			deviceId = DeviceId.getDeviceId(mContext);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();

			if(TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)){
				deviceId = getDeviceId();
			}
		}catch (Exception e1){
			e1.printStackTrace();
			if(TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)){
				deviceId = getDeviceId();
			}
		}finally {
			// The finally block runs after success and after both catches, so an empty or "null"
			// native result also falls back to getDeviceId, not only an error.
			if(TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)){
				deviceId = getDeviceId();
			}
		}
		return deviceId;
	}

	/**
	 * Without a start time (beginMS <= 0) it returns a random value from half up to just under a
	 * base: 15000 to 29999 for pages, 1200000 to 2399999 for the app. With a start time it returns
	 * the elapsed milliseconds, unless these exceed 1800000 for pages or 28800000 for the app;
	 * then a random value in the upper half of that cap is returned instead.
	 */
	public static long getDuration(long beginMS, Boolean pages){
		long duration = 0;
		int limit = 0;
		SecureRandom random = new SecureRandom();

		if(beginMS <= 0){
			if(pages){
				limit = 30000;
			}else{
				limit = AppLimit;
			}
		}else{
			// The absolute value keeps a start time in the future from giving a negative span.
			duration = Math.abs(System.currentTimeMillis() - beginMS);
			if(pages){
				if(duration > 1800000){
					limit = 1800000; //30 * 60 * 1000 
				}
			}else{
				if(duration > 28800000){
					limit = 28800000; //8 * 60 * 60 * 1000
				}
			}
		}

		if(limit != 0){
			// nextInt(limit) is 0 to limit-1; adding limit and halving gives limit/2 to limit-1,
			// e.g. limit 1800000 yields 900000 to 1799999.
			duration = (random.nextInt(limit) + limit) >> 1;
		}
		
		return duration;
	}
}
