/*
 * Restarts the push service after a connectivity change or a boot. On connectivity broadcasts,
 * onReceive first refreshes the cached network state. For both events it logs and schedules
 * restartPushService, which waits a random delay and then starts the service action read from
 * PushConfig, limited to this app's package. It ignores other actions.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.sina.push.spns.utils.PushConfig;
import com.sina.push.spns.utils.PushLogger;
import com.sina.push.spns.net.NetworkState;

public class PushSDKReceiver extends BroadcastReceiver {

    /**
     * Created without a looper argument, so delayed restarts run on the thread that constructed
     * this receiver.
     */
    private Handler handler = new Handler();

    private long randomDelay() {
        // Yields from 1000 ms up to just under 3000 ms; for example, a random value of 0.5 gives
        // 2000 ms.
        double dDelay = Math.random() * 2000 + 1000;
        return (long) dDelay;
    }

    private void restartPushService(final Context context) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String action = PushConfig.getInstance(context)
                            .getServiceAction();
                    // Nothing starts when no service action is configured, and any failure to
                    // start is only printed.
                    if (action != null && !action.equals("")) {
                        Intent intent = new Intent(action);
                        intent.setPackage(context.getPackageName());
                        ContextCompat.startForegroundService(context, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, randomDelay());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkState.updateNetworkState(context);
            }

            String message;
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                message = "NetWork Changed.";
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                message = "Boot Completed.";
            } else {
                return;
            }
            PushLogger.info(message);
            restartPushService(context);
        }
    }
}
