/*
 * Supplies the identity values that SimaManager hands to ConfigManager2. Each getter reads from a
 * platform helper, using the application context that SportsApp holds.
 */
package cn.com.galvevio.sports.analytics;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import app.config.BaseIdentityProvider;

import com.base.util.DeviceIdUtil;
import com.base.util.DeviceInfo2;

public class DeviceInfoProvider extends BaseIdentityProvider {

    @Override
    public String getUserId() {
        // Returns whatever DeviceInfo2.getPhoneNumber yields for the app context.
        // SimaManager.configure keeps the first five characters of ConfigManager2's user id as the
        // carrier.
        return DeviceInfo2.getPhoneNumber(SportsApp.getAppContext());
    }

    @Override
    public String getAppVersion() {
        return DeviceInfoHelper.getInstance().getAppVersion();
    }

    @Override
    public String getChannel() {
        return AppUtils.getChannelCode(SportsApp.getAppContext());
    }

    @Override
    public String getDeviceId() {
        String deviceId;
        deviceId = DeviceIdUtil.getDeviceId(SportsApp.getAppContext());
        return deviceId;
    }
}
