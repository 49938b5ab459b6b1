// Stand-in for the HMS Push Kit message service (not served by any registry). There is no HMS
// core here: a start intent of the messaging event that carries a new token ("device_token") is
// handed to onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class HmsMessageService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String token = intent.getStringExtra("device_token");
            if (!TextUtils.isEmpty(token)) {
                onNewToken(token);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only the new-token callback exists here; Push Kit also delivers messages through
     * onMessageReceived, which this stub lacks.
     */
    public void onNewToken(String token) {
    }
}
