/*
 * Runs when the system triggers an account sync. It only records an analytics event that marks the
 * launch source as an account-sync awake, together with the OS version and device name. No data
 * passes through the provider client.
 */
package cn.com.galvevio.sports.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;

import cn.com.galvevio.sports.model.AppStatManager;

import com.base.log.Config;
import com.base.util.DeviceUtil;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * This Handler is created on the thread that constructs the adapter, so the posted tracking
     * runs on that thread's looper instead of on the sync worker thread.
     */
    private Handler handler = new Handler();

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        context.getContentResolver();
    }

    @Override
    public void onPerformSync(final Account account, Bundle extras, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        // onPerformSync returns right after posting, so the framework sees the sync as finished
        // before the event is tracked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Config.e("awake---SYNC---执行同步");
                    AppStatManager.getInstance().trackEventWithArgs("launch_source", "awake",
                                                                    "type,account_sync",
                                                                    "os_version," + DeviceUtil.getOsVersion(),
                                                                    "device_name," + DeviceUtil.getDeviceName());
                } catch (Exception ex) {
                    // Tracking failures are only printed and never reach the sync framework.
                    ex.printStackTrace();
                }
            }
        });
    }
}
