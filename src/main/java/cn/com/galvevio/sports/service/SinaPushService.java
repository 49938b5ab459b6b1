/*
 * Extends the push SDK's own service. When started, it logs who started it and starts background
 * services of other apps listed in the cached config. The ready flag ties that work to creation:
 * onCreate sets it and onStart clears it at the end, so later starts of the same instance only
 * pass through to the SDK. The one exception is a missing config, which leaves the flag set. A
 * listed app is woken only when it is installed and its service is not already running, and each
 * wake is reported as a tracking event.
 */
package cn.com.galvevio.sports.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.model.GrowthHackBean;

import com.base.log.BaseLog;
import com.base.utils.FragmentUtils;

import java.util.List;

public class SinaPushService extends com.sina.push.spns.service.SinaPushService {
    private boolean ready = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ready = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The SDK's own start handling runs first on every start, whatever the flag says.
        super.onStart(intent, startId);
        if (ready) {
            if (intent != null) {
                // This extra names the caller. When it is present, it is reported as a
                // launch_source event; otherwise the start is logged as coming from the user.
                String intent_come_from = intent.getStringExtra("intent_come_from");
                if (!TextUtils.isEmpty(intent_come_from)) {
                    BaseLog.debug("awake---intent_come_from = " + intent_come_from);
                    ClickTracker.getInstance().sendEvent("launch_source", "other_call", "app_name," + intent_come_from);
                } else {
                    BaseLog.debug("awake---intent_come_from = User");
                }
            }
            try {
                ConfigModel.getInstance().readCacheData();
                if (ConfigModel.getInstance().getConfigInfo() == null) {
                    // Returning here skips the reset of ready at the end, so the next onStart of
                    // this instance runs the whole block again.
                    return;
                }
                List<GrowthHackBean> growthHackBeanList;
                growthHackBeanList = ConfigModel.getInstance().getConfigInfo().growthHackBeanList;
                if (growthHackBeanList != null && growthHackBeanList.size() > 0) {
                    GrowthHackBean growthHackBean;
                    for (int i = 0, size = growthHackBeanList.size(); i < size; i++) {
                        growthHackBean = growthHackBeanList.get(i);
                        // Null entries in the config list are skipped, so the loop does not stop
                        // at them.
                        if (growthHackBean == null) continue;
                        if (FragmentUtils.isAppInstalled(this, growthHackBean.package_name)) {
                            ComponentName componentName;
                            // Skips services that are already running. The explicit ComponentName
                            // targets the other app's service class, and the configured key and
                            // value are passed as an extra.
                            if (!FragmentUtils.isServiceRunning(this, growthHackBean.service_class)) {
                                Intent intentAwake = new Intent();
                                componentName = new ComponentName(growthHackBean.package_name, growthHackBean.service_class);
                                intentAwake.setComponent(componentName);
                                intentAwake.putExtra(growthHackBean.extra_key, growthHackBean.extra_value);
                                startService(intentAwake);
                                BaseLog.debug("awake---" + "app_name = " + growthHackBean.app_name);
                                ClickTracker.getInstance().sendEvent("launch_app", "awake", "app_name," + growthHackBean.app_name, "package," + growthHackBean.package_name);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception from reading the config or starting a service ends the loop for
                // the remaining entries. Control still reaches the reset of ready below.
                e.printStackTrace();
            }
        }
        ready = false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
