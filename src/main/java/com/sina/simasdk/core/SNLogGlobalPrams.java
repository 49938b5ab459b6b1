/*
 * Holds process-wide logging parameters in one eagerly created instance: identity values, network
 * type, server endpoints, timeouts, big-log limits and callbacks read by the rest of the SDK.
 * init(Context) must come first, because setup uses the stored context for device and network info
 * and the did file path depends on bipFolder. setup copies an SIMAConfig into the fields, turning
 * null strings into empty ones and keeping earlier values for some options when the config leaves
 * them empty. The update methods then change single values. Network reads and part of the device
 * info are gated on isUserAgreeProtocol.
 */
package com.sina.simasdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import common.device.info.DeviceInfoManager;
import app.log.AppLogger;

import com.sina.simasdk.IErrorLogCallback;
import com.sina.simasdk.IRequestParams;
import com.sina.simasdk.ISimaUploader;
import com.sina.simasdk.IUploadCallback;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.bean.LogConfig;
import com.sina.simasdk.bean.SIMAConfig;
import com.sina.simasdk.utils.ISessionIdProvider;
import com.sina.simasdk.utils.SNLogUtils;
import com.sina.simasdk.utils.SNPackageUtils;
import com.sina.simasdk.utils.SimaNetUtils;
import com.sina.snbaselib.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 日志系统全局变量
 * <p/>
 * 单例
 */

public class SNLogGlobalPrams {
    public static final String PLATFORM = "aphone";//固定aphone
    public static final String UNKNOWN_NET_TYPE = "unknown";
    /**
     * Sizes are in bytes: a 32 KB floor that a configured maxdata must exceed, and a 512 KB
     * default, both used by getLogMaxData.
     */
    public static final long DEFAULT_MIN_BIG_LOG_SIZE = 32 * 1024;    //最小大日志值
    public static final long DEFAULT_MAX_BIG_LOG_SIZE = 512 * 1024;    //最大大日志值
    public static final long BLOCK_SIZE = 50 * 1024;
    public static final float DEFAULT_MIN_ZIP_RATE_SIZE = 1f;//最小压缩率
    /**
     * Bytes subtracted from every limit that getLogMaxData returns.
     */
    public static final int DEFAULT_ERROR_SIZE = 5 * 1024;//误差值
    /**
     * Used as a mobile subtype case in updateNetworkInfo, alongside the TelephonyManager
     * constants.
     */
    public static final int NETWORK_TYPE_NR = 20;

    /**
     * Created at class load, so getInstance never returns null and needs no lazy setup.
     */
    private static SNLogGlobalPrams sharedInstance = new SNLogGlobalPrams();

    public ISessionIdProvider sessionIdProvider;

    private ISimaUploader simaUploader;//自定义上传需要使用的
    private IRequestParams requestParams;
    private IErrorLogCallback errorLogCallback;
    private IUploadCallback uploadCallback;
    private LogConfig mLogConfig; //日志埋点配置
    private List<String> filterCodeList;
    private Context context;
    /**
     * Counter behind getSeq; resetSeq sets it back to 0.
     */
    private int seq;

    /**
     * 设备ID相关信息
     */
    /**
     * 移动设备识别码
     */
    public String imei;

    public String did;

    /**
     * 手机号码
     */
    public String pn;
    /**
     * 无线以太网的MAC地址
     */
    public String mac;
    public String carrier;
    public String oaid;
    public String unid;

    /**
     * 应用版本
     */
    public String appver;

    /**
     * 应用ID
     */
    public String appid;
    /**
     * 网络类型
     */
    public String neType = UNKNOWN_NET_TYPE;
    /**
     * 请求UA
     */
    public String useragent;

    /**
     * 渠道号
     */
    public String chwm;
    public String bip_pk;
    public String bip_uk;

    /**
     * AppKey
     */
    public String bip_appKey;
    public String deviceid;
    public String rp;
    public String from;

    public JSONObject bip_ext;

    public String uid;
    public String lbs;
    /**
     * ip地址
     */
    public String clientIp;
    public String userIp;
    public String seId;
    public String sessionId;

    /**
     * 基准值，应该是不变的。
     */
    public long baseTimestamp;
    /**
     * Captured in setup together with baseTimestamp, pairing a wall-clock time with the monotonic
     * clock at the same moment.
     */
    public long baseElapsedRealtime;

    /**
     * 服务端的时间，以及调用时(本地时间)的时间了，请注意配合server使用。
     */
    public long serverTime;
    /**
     * Set together with serverTime in updateSeverTime, recording the local monotonic clock when
     * that server time was stored.
     */
    public long serverBaseElapsedRealtime;

    /**
     * Static and set only by init with a non-null context; the fake_did file path is built from
     * it.
     */
    public static String bipFolder;
    /**
     * debug version
     */
    public boolean isDebug;

    //公共日志服务器
    public String fullURL;
    //开发者模式，日志服务器
    public String devLogServer;
    public boolean realtimeevent;
    // 支持HTTPS 公共日志服务器
    public boolean isHttps;
    /**
     * Copied from the config by setup, and forced to true by updateLogServerIsHttps.
     */
    public boolean isHttpsSetting;

    // 是否采用异步上传
    public boolean isAsync;

    // 连接超时和读取超时的间隔
    public int connectTimeout;
    public int readTimeout;

    /**
     * 是否使用公共参数
     */
    public boolean useCommonParams;
    /**
     * 自定义公共参数
     */
    private Map<String, Object> commonParams;

    /**
     * 是否使用大日志配置
     */
    public boolean useBigLogConfig;

    /**
     * 发送大日志的压缩率
     */
    private String zipRate;
    /**
     * 发送大日志最大值
     */
    private String maxdata;

    /**
     * 是否使用优先埋点配置
     */
    public boolean usePriorityConfig;
    /**
     * 发送优先回流日志每批次数目
     */
    public int priorityLogCount;

    /**
     * 用户是否同意交互协议
     */
    public boolean isUserAgreeProtocol;

    /**
     * 是否使用数据库单条删除方式
     */
    public boolean isUseSingleSqlDelete;

    /**
     * sql db删除可批量删除数量
     */
    public int sqlDeleteLimit;


    /**
     * These defaults hold until setup: unknown network type, 60000 ms timeouts and 20 priority
     * events per batch.
     */
    private SNLogGlobalPrams() {
        //init
        neType = UNKNOWN_NET_TYPE;
        connectTimeout = 60000;
        readTimeout = 60000;
        priorityLogCount = 20;
    }

    public static SNLogGlobalPrams getInstance() {
        return sharedInstance;
    }

    /**
     * 初始化配置
     */
    public void init(Context context) {
        SNLogManager.log("SNLogGlobalPrams::init");
        // Must run before setup; without a stored context, setup skips device and network info.
        this.context = context;
        if (context != null) {
            // Directory under the app's files dir where getDid and generateDid keep the fake_did
            // file.
            bipFolder = context.getFilesDir().getAbsolutePath() + File.separator + "crossplt" + File.separator + "filecache" + File.separator + "bip";
        }
    }

    public void setup(SIMAConfig config) {
        SNLogManager.log("SNLogGlobalPrams::setup");
        if (config == null) {
            return;
        }
        isUserAgreeProtocol = config.isUserAgreeProtocol;

        if (context != null) {
            // Device info is read only while imei is null; later setup calls reuse imei and the
            // other identity fields.
            if (imei == null) {
                SNPackageUtils.getInstance().setContext(context);
                getDeviceInfo(context);
            }
            updateNetworkInfo(context);
        }

        this.uid = getValue(config.uid);
        this.lbs = getValue(config.lbs);
        this.baseTimestamp = System.currentTimeMillis();
        this.baseElapsedRealtime = SystemClock.elapsedRealtime();
        // seId and sessionId both take the config's getSeId value.
        this.seId = getValue(config.getSeId());
        this.sessionId = getValue(config.getSeId());
        this.sessionIdProvider = config.getSessionIdProvider();
        this.isDebug = config.isDebug;
        this.chwm = getValue(config.chwm);
        this.bip_pk = getValue(config.pk);
        this.bip_uk = getValue(config.uk);
        this.from = getValue(config.from);
        this.oaid = getValue(config.oaid);
        this.bip_appKey = getValue(config.appKey);
        fullURL = getValue(config.getFullUrl());
        this.unid = getValue(config.unid);
        // Also reassigns uid and lbs and merges config.ext into bip_ext.
        updateConfig(config);//update ext string
        // Runs after device info is read, so the fallback id can use imei and mac.
        updateDeviceId(config.deviceid);
        this.realtimeevent = config.realtimeevent;
        // An empty maxdata in the config keeps the earlier value, unlike the plain fields assigned
        // above; zipRate below works the same way.
        if (!TextUtils.isEmpty(config.maxdata)) {
            maxdata = config.maxdata;
        }

        this.isHttps = config.isHttps;
        this.isHttpsSetting = config.isHttpsSetting;
        this.isAsync = config.isAsync;
        simaUploader = config.getSimaUploader();
        requestParams = config.getRequestParams();
        errorLogCallback = config.getErrorLogCallback();
        uploadCallback = config.getUploadCallback();
        // Non-positive timeouts keep the previous values, which default to 60000 ms.
        if (config.connectTimeout > 0) {
            connectTimeout = config.connectTimeout;
        }
        if (config.readTimeout > 0) {
            readTimeout = config.readTimeout;
        }
        useCommonParams = config.isUseCommonParams();
        mLogConfig = config.getLogConfig();
        filterCodeList = config.getFilterCodeList();
        if (!TextUtils.isEmpty(config.zipRate)) {
            zipRate = config.zipRate;
        }
        useBigLogConfig = config.useBigLogConfig;
        usePriorityConfig = config.usePriorityConfig;
        // Copied as is, so whatever the config holds, including 0, replaces the default of 20.
        priorityLogCount = config.priorityLogCount;
        isUseSingleSqlDelete = config.isUseSingleSqlDelete;
        sqlDeleteLimit = config.sqlDeleteLimit;
        isUserAgreeProtocol = config.isUserAgreeProtocol;
        clientIp =  getValue(config.clientIp);
    }

    public void setFullURL(String url) {
        this.fullURL = url;
        AppLogger.info("SNLogGlobalPrams", "set FullURL:" + fullURL);
    }

    /**
     * Null becomes empty, so the fields set through it are never null.
     */
    private static String getValue(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }

    public void updateOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Invalid or missing ext JSON yields an empty object. Keys from the new ext overwrite
     * same-named keys in the existing bip_ext, and keys absent from it are kept: existing
     * {a:1,b:2} merged with {b:3} gives {a:1,b:3}.
     */
    public void updateConfig(SIMAConfig config) {
        this.isUserAgreeProtocol = config.isUserAgreeProtocol;
        this.uid = getValue(config.uid);
        this.lbs = getValue(config.lbs);

        JSONObject bip_ext = null;
        try {
            bip_ext = new JSONObject(getValue(config.ext));
        } catch (Exception e) {
            bip_ext = new JSONObject();
        }
        if (null == this.bip_ext) {
            this.bip_ext = bip_ext;
        } else {
            Iterator<String> keys = bip_ext.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.bip_ext.put(key, bip_ext.get(key));
                }
            } catch (Exception e) {

            }
        }
        try {
            // Set after the merge, so a same-named sdkver key from ext is overwritten.
            this.bip_ext.put("sdkver", "1.4.4");
        } catch (Exception e) {
        }
    }

    /**
     * A null config is ignored, so getLogConfig keeps returning the current one.
     */
    public void updateLogConfig(LogConfig config) {
        if (config != null) {
            mLogConfig = config;
        }
    }

    protected void resetSeq() {
        seq = 0;
    }

    public void updateUid(String uid) {
        this.uid = uid;
    }

    public void updateClientIp(String ip) {
        clientIp = ip;
    }

    public void updateRealtimeevent(boolean realtime) {
        this.realtimeevent = realtime;
    }

    public void updateAsync(boolean isAsync) {
        this.isAsync = isAsync;
    }

    public void updateSeverTime(long time) {
        serverTime = time;
        serverBaseElapsedRealtime = SystemClock.elapsedRealtime();
    }

    /**
     * Joins host and port, e.g. ("devhost", 8080) gives "devhost:8080"; an empty host clears the
     * dev server.
     */
    public void updateDevLogServer(String server, int port) {

        this.devLogServer = null;
        if (!TextUtils.isEmpty(server)) {
            this.devLogServer = String.format("%s:%d", server, port);
        }

    }

    /**
     * Records that HTTPS was chosen explicitly, in addition to the flag itself.
     */
    public void updateLogServerIsHttps(boolean isHttps) {
        this.isHttpsSetting = true;
        this.isHttps = isHttps;
    }

    public void updateMaxdata(String maxdata) {
        this.maxdata = maxdata;
    }

    /**
     * A non-blank deviceId is stored trimmed. A null, empty or whitespace-only one falls back to
     * an MD5 of imei, mac, manufacturer and model joined by underscores; a null imei or mac
     * appears there as the text null.
     */
    private void updateDeviceId(String deviceId) {
        boolean needCover = false;
        if (deviceId != null && !deviceId.isEmpty()) {
            deviceId = deviceId.trim();
            if (!deviceId.isEmpty()) {
                this.deviceid = deviceId;
                needCover = true;
            }
        }

        if (!needCover) {
            this.deviceid = Md5Util.md5(imei + "_" + mac + "_" + Build.MANUFACTURER + "_" + Build.MODEL);
        }
    }


    /**
     * Pre-increments, so the first call after resetSeq returns 1.
     */
    public int getSeq() {
        return ++seq;
    }

    public ISimaUploader getSimaUploader() {
        return simaUploader;
    }

    public IRequestParams getRequestParams() {
        return requestParams;
    }

    public IErrorLogCallback getErrorLogCallback() {
        return errorLogCallback;
    }

    public IUploadCallback getUploadCallback() {
        return uploadCallback;
    }

    /**
     * Creates a default LogConfig on first use when none was set, so callers never get null.
     */
    public LogConfig getLogConfig() {
        if (mLogConfig == null) {
            mLogConfig = new LogConfig();
        }
        return mLogConfig;
    }

    /**
     * Created empty on first use, so callers can call contains() without a null check.
     */
    public List<String> getFilterCodeList() {
        if (filterCodeList == null) {
            filterCodeList = new ArrayList<>();
        }
        return filterCodeList;
    }

    /**
     * Refreshes from the system on every call and returns unknown without consent; with no stored
     * context, the last stored value is returned.
     */
    public String getNeType() {
        if (!isUserAgreeProtocol){
            return UNKNOWN_NET_TYPE;
        }
        updateNetworkInfo(context);
        return neType;
    }

    /**
     * Leaves neType untouched without consent, without a context, or when ConnectivityManager is
     * missing. Otherwise no active network, or an active type other than mobile or Wi-Fi, stores
     * unknown.
     */
    public void updateNetworkInfo(Context context) {
        if (!isUserAgreeProtocol){
            return;
        }
        if (context == null) {
            return;
        }
        String type = UNKNOWN_NET_TYPE;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        type = "mobile";
                        // The 5G check takes precedence; the subtype mapping below runs only when
                        // it reports false.
                        boolean is5G = SimaNetUtils.isConnect5G(context);
                        if (!is5G) {
                            //兼容代码
                            String subTypeName = info.getSubtypeName();
                            // TD-SCDMA   networkType is 17  UTMS  3g
                            switch (info.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    //2g
                                    type = "2G";
                                    break;

                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    //3g
                                    type = "3G";
                                    break;

                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    type = "4G";
                                    break;
                                default:
                                    // Unlisted subtypes fall back to the subtype name, so the
                                    // named 3G technologies still map to 3G and anything else
                                    // stays mobile.
                                    if ("TD-SCDMA".equalsIgnoreCase(subTypeName) || "WCDMA".equalsIgnoreCase(subTypeName) || "CDMA2000".equalsIgnoreCase(subTypeName)) {
                                        type = "3G";
                                    }
                                    break;
                                // Case order inside a switch does not affect matching, so this
                                // subtype reaches its case even though default is written above
                                // it.
                                case NETWORK_TYPE_NR:
                                    //5g
                                    type = "5G";
                                    break;
                            }
                        } else {
                            type = "5G";
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        type = "wifi";
                        break;
                }
            }
        } catch (Exception e) {
            AppLogger.error("updateNetworkInfo error! " + e.getMessage());
        }
        // After an exception, neType still receives the type reached so far, or unknown.
        neType = type;
    }

    private void getDeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        try {
            this.imei = com.sina.snbaselib.DeviceUtil.getImei();
            getDid(context);
            this.pn = "";
            this.mac = "";
            this.carrier = "";
            try {
                carrier = DeviceInfoManager.getInstance().getImsi();
                // Keeps only the first five characters of the IMSI; a null value or one shorter
                // than five characters gives an empty carrier.
                if (carrier != null && carrier.length() >= 5) {
                    carrier = carrier.substring(0, 5);
                } else {
                    carrier = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                carrier = "";
            }
            updateNetworkInfo(context);
            this.appver = "";
            this.appid = "";
            try {
                // A failed package lookup leaves appver and appid empty, and they then also appear
                // empty in useragent.
                PackageInfo pInfo = SNPackageUtils.getPackageInfo();
                appver = pInfo.versionName;
                appid = pInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                appver = "";
                appid = "";
            }

            // The user agent and resolution are built only with consent, e.g. "app.id/2.0 (Android
            // 13; en_US; Maker Model/product)" and rp "1080x2400".
            if (isUserAgreeProtocol){
                String android_release = Build.VERSION.RELEASE;
                Locale locale = Locale.getDefault();
                String lang = locale.toString();
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String product = Build.PRODUCT;
                this.useragent = appid + "/" + appver + " (Android " + android_release + "; " + lang + "; " + manufacturer + " " + model + "/" + product + ")";

                DisplayMetrics dm = new DisplayMetrics();
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                manager.getDefaultDisplay().getMetrics(dm);
                rp = String.format("%dx%d", dm.widthPixels, dm.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses imei when present. Otherwise it reads the fake did from the bipFolder file and
     * generates and stores a new one when the file is empty, so later reads get the stored value.
     */
    private void getDid(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            did = imei;
        } else {
            did = "";
            if (TextUtils.isEmpty(did)) {
                did = "";
                String path = bipFolder + File.separator + "fake_did";
                try {
                    File didFile = SNLogUtils.openFile(path);
                    did = SNLogUtils.readStringFromFile(didFile, "\n");
                    if (did.isEmpty()) {
                        generateFakeDid(didFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    did = "";
                }
            }
        }
    }

    /**
     * Returns early without a context or when did is already set; otherwise it tries imei, then
     * the stored or newly generated fake did.
     */
    public void generateDid(Context context) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(did)) {
            return;
        }
        try {
            did = com.sina.snbaselib.DeviceUtil.getImei();
            if (TextUtils.isEmpty(did)) {
                did = "";
                String path = bipFolder + File.separator + "fake_did";
                try {
                    File didFile = SNLogUtils.openFile(path);
                    did = SNLogUtils.readStringFromFile(didFile, "\n");
                    if (did.isEmpty()) {
                        generateFakeDid(didFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    did = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds 8 random bytes, each from two random 4-bit values in the high and low nibble, then
     * stores their hex form both as did and in the file.
     */
    private void generateFakeDid(File didFile) {
        byte[] uuidBytes = new byte[8];
        Random r = new Random();
        for (int i = 0; i < 8; i++) {
            uuidBytes[i] = (byte) (((r.nextInt() & 0x00f) << 4)
                    + (r.nextInt() & 0x00f));
        }
        did = Md5Util.bytesToHex(uuidBytes, null);
        SNLogUtils.writeStringToFile(didFile, did);
    }

    /**
     * Returns maxdata times zipRate minus the error margin only when both values parse, maxdata
     * exceeds 32 KB and the rate is at least 1; 102400 and 2 give 204800 - 5120 = 199680. Any
     * other case returns 524288 - 5120 = 519168 bytes.
     */
    public long getLogMaxData() {
        try {
            if (!TextUtils.isEmpty(maxdata) && !TextUtils.isEmpty(zipRate)) {
                long realLogSize = Long.parseLong(maxdata);
                float minRate = Float.parseFloat(zipRate);
                if (realLogSize > DEFAULT_MIN_BIG_LOG_SIZE && minRate >= DEFAULT_MIN_ZIP_RATE_SIZE) {
                    long mExcpetSize = (long) ((realLogSize * minRate) - DEFAULT_ERROR_SIZE);
                    return mExcpetSize;
                }
            }
        } catch (Exception e) {
            AppLogger.error("SNLogGlobalPrams", e, "getLogMaxData error, use default data!");
        }
        return DEFAULT_MAX_BIG_LOG_SIZE - DEFAULT_ERROR_SIZE;
    }

    /**
     * Null until updateCommonParam adds the first entry.
     */
    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    /**
     * A null key is ignored; the map is created on first use, and a repeated key replaces its
     * value.
     */
    public void updateCommonParam(String key, Object value) {
        if (key == null) {
            return;
        }
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        if (key != null) {
            commonParams.put(key, value);
        }
    }

    public void updateUserAgreeProtocol(boolean isAgree){
        this.isUserAgreeProtocol = isAgree;
    }

    /**
     * A null ip is stored as an empty string.
     */
    public void updateUserIP(String ip) {
        userIp = getValue(ip);
    }

}
