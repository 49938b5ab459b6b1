/*
 * Holds a ServiceConnection that, once bound, wraps the binder in OaidBinderProxy, reads the OAID
 * and passes a non-empty value to OaidSaver. The connection unbinds itself after one read, so each
 * bind yields at most one query.
 */
package com.weibo.ssosdk.oaid.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.weibo.ssosdk.OaidSaver;
import com.weibo.ssosdk.oaid.service.binder.OaidBinderProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceConnector {

    public Context context;

    public ServiceConnection connection;

    public OaidServiceConnector(Context context) {
        BlockingQueue<IBinder> ret = new LinkedBlockingQueue(1);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder binder) {
                try {
                    OaidBinderProxy proxy = new OaidBinderProxy(binder);
                    String oaid = proxy.getOaid();
                    // Empty results are not saved.
                    if (!TextUtils.isEmpty(oaid)) {
                        OaidSaver.save(OaidServiceConnector.this.context, "HUAWEI", "oaid", oaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally unbinds even when the proxy call throws; context is assigned
                    // after the connection is built, which works because callbacks only run after
                    // binding.
                    OaidServiceConnector.this.context.unbindService(connection);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }


}
