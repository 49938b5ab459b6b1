/*
 * Supplies device and account values to the DeviceInfoSource contract. The login flag, device id,
 * Bluetooth MAC, IMEI and IMSI are read from helper utilities on each call, and every other field
 * returns an empty string. SimaManager.initAnalytics hands a new instance to DeviceInfoManager.
 */
package cn.com.galvevio.sports.stat;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.DeviceID;
import com.base.util.DeviceUtil;
import com.lorlator.LorlaTor;

import common.device.info.DeviceInfoSource;

public class DeviceInfoProvider extends DeviceInfoSource {

    @Override
    public String getLoginType() {
        // Login state is reported as the string "1" or "0" rather than a boolean.
        return LorlaTor.isLogin() ? "1" : "0";
    }

    @Override
    public String getWeiboUid() {
        return "";
    }

    @Override
    public String getAuthUid() {
        return "";
    }

    @Override
    public String getLDid() {
        return "";
    }

    @Override
    public String getExtraId() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return DeviceID.get(SportsApp.getContext());
    }

    @Override
    public String getBluetoothMac() {
        return com.sina.snbaselib.DeviceUtil.getBluetoothMac();
    }

    @Override
    public String getConnectionType() {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getImei() {
        return com.sina.snbaselib.DeviceUtil.getImei();
    }

    @Override
    public String getImsi() {
        // Unlike IMEI and MAC, which come from the snbaselib helper, the IMSI comes from the
        // com.base.util helper and is given the application context.
        return DeviceUtil.getIMSI(SportsApp.getContext());
    }

    @Override
    public String getFrom() {
        return "";
    }

    @Override
    public String getChwm() {
        return "";
    }

    @Override
    public String getAppEnv() {
        return "";
    }

    @Override
    public String getLatitude() {
        return "";
    }

    @Override
    public String getLongitude() {
        return "";
    }

    @Override
    public String getSchemeCall() {
        return "";
    }

}
