/*
 * Does no work itself; only the fact that it is running matters.
 */
package com.lorlator.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while a live room's socket is open and stopped when the room closes: a running service
 * keeps the process's priority up, so the socket and its network-change receiver
 * (NetworkBroadcastReceiverHelper) survive while the app is in the background.
 */
public class NetworkStateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the process, the service is not restarted on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started and stopped.
        return null;
    }
}
