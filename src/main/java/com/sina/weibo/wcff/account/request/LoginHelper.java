/*
 * Builds the request for a visitor login. getVisitorLoginParams gathers a device id and a
 * signature over it, along with device and app fingerprints. If a user is already active, it also
 * adds that user's gsid. All of these become body parameters of the returned RequestParam.
 */
package com.sina.weibo.wcff.account.request;

import android.text.TextUtils;

import com.sina.weibo.sdk.DeviceIdFactory;
import com.sina.weibo.sdk.IDeviceId;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.AidTask;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class LoginHelper {

    public static RequestParam getVisitorLoginParams(AppContext context) {
        RequestParam.Builder loginBuilder = new RequestParam.Builder(new InternalWeiboContext(context));
        loginBuilder.setHostCode(1007);
        loginBuilder.setUrl("https://api.service.example/auth/visitor");

        loginBuilder.disableCheckUserValid();
        String getDeviceId = "";
        try {
            // If fetching the device id fails, the failure is ignored and the id stays empty,
            // which makes ds the signature of an empty string.
            IDeviceId deviceIdFactory = DeviceIdFactory.getInstance(context.getSysContext());
            getDeviceId = deviceIdFactory.getDeviceId();
        } catch (Exception e) {

        }
        loginBuilder.addBodyParam("device_name", DeviceInfo.getDeviceName());
        // A non-empty device id is cut to its first 32 characters before signing, so it must be at
        // least that long or substring throws.
        loginBuilder.addBodyParam("ds", context.getAppCore().getAppManager(com.sina.weibo.wcff.security.SecurityManager.class).calculateSign(!TextUtils.isEmpty(getDeviceId) ? getDeviceId.substring(0, 32) : ""));
        loginBuilder.addBodyParam("entity_type", (short) 3);
        String packageName = context.getSysApplicationContext().getPackageName();
        // key_hash is computed from the running app's package name, while the packagename
        // parameter sends a fixed value.
        String key_hash = AidTask.getInstance(context.getSysApplicationContext()).getSign(context.getSysApplicationContext(), packageName);
        loginBuilder.addBodyParam("mfp", AidTask.getInstance(context.getSysApplicationContext()).getMfp(context.getSysApplicationContext()));
        loginBuilder.addBodyParam("packagename", "com.sina.weibo");
        loginBuilder.addBodyParam("key_hash", key_hash);

        AccountManager accountManager = AppCore.getInstance().getAppManager(AccountManager.class);
        if (accountManager != null) {
            User user = accountManager.getActiveUser();
            if (user != null) {
                String gsid = user.getGsid();
                // sub is sent only when an AccountManager, an active user and a non-empty gsid all
                // exist; otherwise the parameter is left out.
                if (!TextUtils.isEmpty(gsid)) {
                    loginBuilder.addBodyParam("sub", gsid);
                }
            }
        }

        RequestParam loginParam = loginBuilder.build();
        return loginParam;
    }
}
