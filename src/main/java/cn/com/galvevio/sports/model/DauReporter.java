/*
 * Sends daily-active-user reports and a signed device-info record, and keeps the last device info
 * in a content provider. reportDau throttles only passive calls and queues two DAU requests
 * through HttpUtil. It then calls reportDeviceInfo, which gathers device, account and channel
 * values and posts them with a SHA256-based sign. The same values, without the sign, are stored as
 * JSON through saveUserInfo, and loadUserInfo reads that JSON back. The static lastReportTime is
 * the only state shared across calls.
 */
package cn.com.galvevio.sports.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.utils.AppUtils;

import com.obneren.ObneRen;
import com.base.encode.SHA256;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.DeviceID;
import com.base.util.DeviceUtil;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import org.json.JSONObject;

public class DauReporter {

    /**
     * Updated by every report that is actually sent, including non-passive ones, so a forced
     * report also restarts the passive window.
     */
    private static long lastReportTime;//最后一次dau报送时间

    /**
     * 汇报dau
     *
     * @param isPassive 为true时距上次发送不足五分钟则不发送
     * @param isRefresh 随dau请求一并提交
     */
    public static void reportDau(boolean isPassive, boolean isRefresh) {
        // When the app context is not available yet, nothing is sent and lastReportTime is left
        // unchanged.
        if(SportsApp.getContext() == null) return;
        long currTime = System.currentTimeMillis();
        // The window is 5 * 60 * 1000 = 300000 ms. A passive call 120000 ms after the last report
        // returns early, while a non-passive call always proceeds and resets the timer.
        if(isPassive && currTime - lastReportTime < 5 * 60 * 1000) {
            Config.d("dau发送因小于五分钟没有发送");
            return;
        }
        lastReportTime = currTime;
        // Both DAU endpoints are queued with a null listener, so their results are not observed
        // here.
        HttpUtil.addRequest(RequestFactory.logDauCommit_newApi(SportsApp.getContext(),isRefresh,new BaseParser(), (com.lorlator.OnProtocolTaskListener) null));
        HttpUtil.addRequest(RequestFactory.logDauCommit(SportsApp.getContext(),isRefresh,new BaseParser(), (com.lorlator.OnProtocolTaskListener) null));
        reportDeviceInfo(SportsApp.getContext());
    }


    /**
     * 查询userinfo
     */
    public static String loadUserInfo() {
        // Returns the info column of the first row. It returns an empty string when the query
        // gives no cursor or no rows.
        String userInfo = "";
        Uri uri = Uri.parse("content://cn.com.galvevio.sports.provider.UserInfoContentProvider");
        Cursor cursor = SportsApp.getContext().getContentResolver().query(uri, null, null, null, "1");
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                userInfo = cursor.getString(cursor.getColumnIndex("info"));
            }
            cursor.close();
        }
        return userInfo;
    }

    /**
     * 汇报UserInfo
     */
    private static void reportDeviceInfo(Context context) {
        String channel = AppUtils.getChannelCode(context);
        String deviceId = DeviceID.get(context);
        String from = AppUtils.getFrom(context);
        String os = DeviceUtil.getOsVersion();
        String producer = DeviceUtil.getProduct();
        String manufacturer = DeviceUtil.getManufacturer();
        String hasNewsApp = isSinaNewsInstalled() ? "1" : "0";
        // Code "4" is the default for any manufacturer string that matches none of the four
        // checked values. Matching uses case-sensitive equals.
        String pushOsType = "4";
        if("HUAWEI".equals(manufacturer)) {
            pushOsType = "3";
        } else if("MIUI".equals(manufacturer)) {
            pushOsType = "2";
        } else if("VIVO".equals(manufacturer)) {
            pushOsType = "9";
        } else if("OPPO".equals(manufacturer)) {
            pushOsType = "10";
        }

        // Seconds since the epoch. The value is also part of the signed string, so the posted time
        // must be this same value.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String version = CommonUtil.getVersionNameByThree(context);
        String wbuid = AccountUtils.getUid();

        // The signed string joins, in this order, the device id, the literal os name, the push
        // type, a fixed string, time and version. Changing any part or the order changes the sign.
        // Characters 5 through 24 of the hash are kept, 20 in all, so the hash string must be at
        // least 25 characters long.
        String sign = deviceId + "android" + pushOsType + "YOUR_SIGN_SALT" + time + version;
        sign = SHA256.get(sign);
        sign = sign.substring(5, 25);

        String aid = WeiboHelper.getInstance().getAid();
        String imei = SportsApp.getImei();
        String androidID = DeviceUtil.getAID(SportsApp.getContext());
        // Posted without reading the response. method(1) is the POST marked beside it.
        ObneRen.with()
                .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/log/action2")
                .method(1) // POST
                .header("Referer", "http://sports.galvevio.com.cn")
                .param("device_id", deviceId)
                .param("version", version)
                .param("os_version", os)
                .param("weibo_uid", wbuid)
                .param("os", "android")
                .param("imei", imei)
                .param("chwm", channel)
                .param("producer", producer)
                .param("from", from)
                .param("aid", aid)
                .param("androidId", androidID)
                .param("has_newsapp", hasNewsApp)
                .param("push_os_type", pushOsType)
                .param("time", time)
                .param("sign", sign)
                .execute();

        // The stored JSON mirrors the posted params except sign. A JSON error is only printed, and
        // the provider keeps its previous value.
        try {
            JSONObject json = new JSONObject();
            json.put("device_id", deviceId);
            json.put("version", version);
            json.put("os_version", os);
            json.put("weibo_uid", wbuid);
            json.put("os", "android");
            json.put("imei", imei);
            json.put("chwm", channel);
            json.put("producer", producer);
            json.put("from", from);
            json.put("aid", aid);
            json.put("androidId", androidID);
            json.put("has_newsapp", hasNewsApp);
            json.put("push_os_type", pushOsType);
            json.put("time", time);
            saveUserInfo(context, json.toString());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存userinfo
     */
    private static void saveUserInfo(Context context, String info) {
        // Keeps a single row: it updates the row with id 1 when the query returns any rows, and
        // inserts otherwise. The cursor is used only for its count and is closed afterwards.
        if(context == null) return;
        Uri uri = Uri.parse("content://cn.com.galvevio.sports.provider.UserInfoContentProvider");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, "1");
        if(cursor != null && cursor.getCount() != 0) {
            //更新内容
            ContentValues cv = new ContentValues();
            cv.put("info", info);
            context.getContentResolver().update(uri, cv, "id = ? ", new String[]{"1"});
        } else {
            //插入内容
            ContentValues cv = new ContentValues();
            cv.put("info", info);
            context.getContentResolver().insert(uri, cv);
        }
        if(cursor != null) {
            cursor.close();
        }
    }



    /**
     * getPackageInfo throws when the package is absent, so any exception gives false.
     */
    public static boolean isSinaNewsInstalled() {
        boolean installed;
        try {
            SportsApp.getContext().getPackageManager()
                    .getPackageInfo("com.sina.news", 0);
            installed = true;
        } catch(Exception e) {
            installed = false;
        }
        return installed;
    }

}
