// Stand-in for the Weibo SSO SDK (not served by any registry).
package com.weibo.ssosdk.core.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.weibo.ssosdk.AppPackageUtils;
import com.weibo.ssosdk.openid.OpenIdService;

/**
 * Connection to OPPO's open-id service: reads the OAID once and keeps it under "OPPO".
 */
public class OppoIdBinder {
    public final Context mContext;
    public final ServiceConnection connection;

    public OppoIdBinder(Context context) {
        mContext = context;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OpenIdService openId = OpenIdService.OpenIdStub.asInterface(service);
                    String oaid = openId.getOpenId(mContext.getPackageName(), AppPackageUtils.getAppSign(mContext), "OUID");
                    if (!TextUtils.isEmpty(oaid)) {
                        AppPackageUtils.save(mContext, "OPPO", "oaid", oaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mContext.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }
}
