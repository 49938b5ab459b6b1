/*
 * Hosts the sync adapter that the system binds to. onCreate lazily builds one SyncAdapter on the
 * application context, which all service instances share, and onBind returns its binder.
 */
package cn.com.galvevio.sports.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.log.Config;

public class SyncService extends Service {
    private static SyncAdapter syncAdapter;
    private static final Object lock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        Config.e("awake---SYNC---系统调用SyncService");
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        Config.e("awake---SYNC---创建SyncService");
        // The static lock stops two service creations from each building an adapter.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
