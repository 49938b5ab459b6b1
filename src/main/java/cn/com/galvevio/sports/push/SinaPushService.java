/*
 * Extends the push SDK's service to initialise Firebase on creation. On the first start after
 * creation, it records where the start came from and starts services of installed apps listed in
 * the cached config. The bind, unbind and destroy overrides only delegate to the superclass.
 */
package cn.com.galvevio.sports.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.GrowthHackBean;
import cn.com.galvevio.sports.model.StatisticsManager;

import com.google.firebase.FirebaseApp;

import com.sina.push.spns.utils.PushLogger;
import com.base.util.ProcessUtil;

import java.util.List;

/**
 * 基于spns的推送服务
 */
public class SinaPushService extends com.sina.push.service.SinaPushService {

    /**
     * Set in onCreate and cleared at the end of onStart, so the config pass runs at most once per
     * creation.
     */
    private boolean mInitialized = false;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An initialisation failure is caught and printed, so creation still completes and the
        // flag is still set.
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mInitialized = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, final int startId) {
        super.onStart(intent, startId);
        if (mInitialized) {
            if (intent != null) {
                String intent_come_from = intent.getStringExtra("intent_come_from");
                // A non-empty "intent_come_from" extra is recorded as a launch_source event.
                // Otherwise the start is only logged as coming from the user.
                if (!TextUtils.isEmpty(intent_come_from)) {
                    PushLogger.debug("awake---intent_come_from = " + intent_come_from);
                    StatisticsManager.getInstance().onEvent("launch_source", "other_call", new String[]{"app_name," + intent_come_from});
                } else {
                    PushLogger.debug("awake---intent_come_from = User");
                }
            }
            try {
                ConfigModel.getInstance().readCacheData();
                // readCacheData runs first so getConfigInfo returns cached data. A null result
                // returns from inside the try, which skips the flag reset at the end and leaves
                // mInitialized true.
                if (ConfigModel.getInstance().getConfigInfo() == null) {
                    return;
                }
                List<GrowthHackBean> growthHackBeanList = ConfigModel.getInstance().getConfigInfo().growthHackBeanList;
                if (growthHackBeanList != null && growthHackBeanList.size() > 0) {
                    for (int i = 0, size = growthHackBeanList.size(); i < size; i++) {
                        final GrowthHackBean bean = growthHackBeanList.get(i);
                        if (bean == null) {
                            continue;
                        }
                        // A non-null entry leads to a start only when its package is installed and
                        // its service class is not running. The entry's extra key and value go
                        // with the start, and a launch_app event is recorded.
                        if (ProcessUtil.isAppInstalled(this, bean.package_name) && !ProcessUtil.isServiceRunning(this, bean.service_class)) {
                            Intent serviceIntent = new Intent();
                            serviceIntent.setComponent(new ComponentName(bean.package_name, bean.service_class));
                            serviceIntent.putExtra(bean.extra_key, bean.extra_value);
                            startService(serviceIntent);
                            PushLogger.debug("awake---app_name = " + bean.app_name);
                            StatisticsManager.getInstance().onEvent("launch_app", "awake", "app_name," + bean.app_name, "package," + bean.package_name);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception stops the remaining entries but is caught here, so the flag below
                // is still cleared.
                e.printStackTrace();
            }
        }
        mInitialized = false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
