/*
 * A service that keeps a PushClickReceiver registered with the in-process local broadcast bus
 * while the service is alive. It registers the receiver in onCreate and unregisters it in
 * onDestroy; binding is not supported.
 */
package cn.com.galvevio.sports.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PushMsgServer extends Service {
    private LocalBroadcastManager broadcastManager;
    private PushClickReceiver receiver;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Local broadcasts reach only receivers in this process, so these actions are neither sent
        // to nor received from other apps.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new PushClickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sina.push_sdk.xiaoxi");
        filter.addAction("msg_jump_action");
        filter.addAction("xiaomi_token_action");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastManager.registerReceiver(receiver,filter);
        // The same receiver is registered again under a second filter for the vendor-specific
        // actions. The single unregister call in onDestroy removes it from both filters.
        IntentFilter huaweiFilter = new IntentFilter();
        huaweiFilter.addAction("com.sina.push_sdk.huawei");
        huaweiFilter.addAction("huawei_token_action");
        huaweiFilter.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastManager.registerReceiver(receiver,huaweiFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the fields after unregistering turns any further onDestroy call into a no-op.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
            receiver = null;
            broadcastManager = null;
        }
    }
}
