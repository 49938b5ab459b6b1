/*
 * Collects device and app details for a video player: screen resolution as "width*height", a
 * device id with a hashed MAC fallback, OS version, model, app version name and network type, plus
 * a relative-time label for dates. Resolution is cached in the public static field resolution.
 * getResolution(Activity) fills it once from an Activity. The no-argument getResolution() reads
 * the default display through the Context stored by init, so init must run before that path is
 * taken. The other methods take their Context as an argument and keep no state.
 */
package com.sina.sinavideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.base.util.ScreenUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {
    
    /**
     * Set only by init and read only by the no-argument getResolution; while it is null,
     * getResolution(Activity) with a null activity returns null without filling the cache.
     */
    private static Context mContext = null;
    
    public static void init(Context context){
        mContext = context;
    }
    
    public static String getResolution(Activity activity){
        // Once resolution is set it is returned as is, so later orientation changes or other
        // Activities never recompute it; only the no-argument getResolution overwrites it.
        if(resolution ==null && activity!=null){
            
            // Orientation 1 is Configuration's portrait value; in any other orientation width and
            // height are swapped before joining, so a screen whose ScreenUtils width and height
            // are 1920 and 1080 in landscape gives "1080*1920".
            if(activity.getResources().getConfiguration().orientation == 1){
                resolution = ScreenUtils.getScreenWidth(activity)+RESOLUTION_SPLIT+ScreenUtils.getScreenHeight(activity);
            }else{
                resolution = ScreenUtils.getScreenHeight(activity)+RESOLUTION_SPLIT+ScreenUtils.getScreenWidth(activity);
            }
            
        }else if(resolution == null && mContext != null){
            // When nothing is cached and activity is null, this reads the default display
            // through the Context given to init. It fills the cache without the orientation
            // swap.
            getResolution();
        }
        return resolution;
    }
    
    
    /**
     * 获取本机IMEI号，获取失败时返回wifi MAC地址的md5
     */
    public static String getIMEI(Context _mContext){
        // If the fallback below finds no MAC address, the device id is returned unchanged, even
        // when it is "0".
        String IMEI = getTelephonyManager(_mContext).getDeviceId();
        
        //IMEI号获取失败
        if(StringUtils.isEmpty(IMEI) || "0".equals(IMEI)){
            WifiManager wifiManager = (WifiManager) _mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo!=null){
                String macAddress = wifiInfo.getMacAddress();
                if(!StringUtils.isEmpty(macAddress)){
                    // When hashing succeeds the MAC is returned as a 32-character lowercase hex
                    // digest rather than the raw address.
                    IMEI  = md5(macAddress);
                }
            }
        }
        
        return IMEI;
    }
    
    protected static final String RESOLUTION_SPLIT = "*";
    /**
     * Public and mutable, so any caller may read or overwrite it; getResolution(Activity) treats
     * null as not yet computed.
     */
    public static String resolution;
    public static String getResolution(){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Each call recomputes and overwrites the cache, even when a value from the Activity path
        // is already stored.
        resolution = wm.getDefaultDisplay().getWidth()+RESOLUTION_SPLIT+wm.getDefaultDisplay().getHeight();
        return resolution;
    }
    
    /**
     * 返回TelephonyManager对象
     */
    private static TelephonyManager getTelephonyManager(Context _mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) _mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager;
    }
    
    /**
     * md5摘要，失败时返回原字符串
     */
    public static String md5 (String str){
        try{
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));

            byte[] byteArray = messageDigest.digest();
            StringBuilder md5StrBuff = new StringBuilder();

            for (int i = 0; i < byteArray.length; i++){ 
                // Integer.toHexString drops leading zeros, so a byte of 0x0a gives "a" and is
                // padded to "0a"; masking with 0xFF turns a negative byte such as -1 into 255,
                // "ff", instead of "ffffffff". The result is always 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                }else{
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }

            str = md5StrBuff.toString();
        }catch(Exception e){
            e.printStackTrace();
        }

        return str;
    }
    
    /**
     * 获取Android系统版本
     */
    public static String getOSVersionInfo() {
        return android.os.Build.VERSION.RELEASE;
    }
    
    /**
     * 获取型号
     */
    public static String getMobileModel() {
        return android.os.Build.MODEL;
    }
    
    /**
     * 获取VersionName
     */
    public static String getVersionName(Context context) {
        // Returns "" for a null context or an unknown package name; otherwise whatever versionName
        // the package declares.
        if (context == null) {
            return "";
        }
        String val = "";
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            val = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return val;
    }
    
    /**
     * 返回当前网络状态
     */
    public static String getNetWorkType(Context context) {
        // Three outcomes use the kSVP labels, but when a context is given and no network is
        // available the result is the empty string, not "kSVPNotReachable".
        if (context == null) {
            return "kSVPNotReachable";
        }
        String type = "";
        NetworkInfo networkInfo = getAvailableNetWorkInfo(context);// 获取当前网络信息
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// wifi
                type = "kSVPReachableViaWiFi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// mobile
                type = "kSVPReachableViaWWAN";
            } else {
                // Other connection types, such as Ethernet or Bluetooth, are reported as not
                // reachable.
                type = "kSVPNotReachable";
            }
        }

        return type;
    }
    
    /**
     * 返回当前可用的网络信息，无可用网络时返回null
     */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        // The service lookup sits outside the try, so a null context throws here; only failures
        // inside getActiveNetworkInfo are caught and turned into null.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            info = cm.getActiveNetworkInfo();
            // A network that exists but reports isAvailable false is treated the same as no
            // network.
            if (info == null || !info.isAvailable()) {
                info = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        
        return info;
    }
    
    public static String getCommentTime(Date date,SimpleDateFormat time){
        // 计算当前系统时间和日志发表日期相差的秒数  
        long currTime = System.currentTimeMillis();
        long dataTime = date.getTime();
        currTime /= 1000;
        dataTime /= 1000;
        long nTime = currTime - dataTime;
        
        // The cast applies before the division, giving whole minutes: 150 seconds gives 2 and
        // "2分钟前", 3700 seconds gives 61 minutes and "1小时前", and a date in the future gives a
        // negative count and "刚刚".
        int iTmp = (int) nTime / 60;
        
        String strTime = "";
        
        if (iTmp < 1) {
            strTime = "刚刚";
        } else if (iTmp >= 1 && iTmp < 60) {
            strTime = String.format("%1$s分钟前", String.valueOf(iTmp));
        } else if (iTmp >= 60 && iTmp < 1440) {
            strTime = String.format("%1$s小时前", String.valueOf(iTmp / 60));
        } else {
            // From 1440 minutes, one day, onward the absolute date is shown with the caller's
            // format, or with the shared default when time is null.
            if (time != null) {
                strTime = time.format(date);
            }else{
                strTime =sTIMEFORMAT.format(date);
            }
        }
        
        return strTime;
    }
    
    /**
     * Default minute-precision pattern used by getCommentTime when no format is passed.
     */
    private static final SimpleDateFormat sTIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
