/*
 * Process-wide singleton that sends SDK trace logs and connection-error details as broadcasts
 * limited to the app's own package. Trace logs are sent only while NetUtil reports tracing
 * enabled; connection errors are always sent.
 */
package com.sina.push.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TraceBroadcaster {

    private Context context;
    private static TraceBroadcaster instance;

    private TraceBroadcaster(Context context) {
        // The application context is kept instead of the caller's context, so the long-lived
        // singleton does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance; later context arguments are ignored.
     */
    public static synchronized TraceBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new TraceBroadcaster(context);
        }
        return instance;
    }

    public void sendTraceLog(String log) {
        if (!NetUtil.isTraceDisabled()) {
            PushLog.info("traceSdkLog,and send broadcast.");
            Intent intent = new Intent("com.sina.push.action.sdk.trace.log");
            intent.putExtra("sdk_trace_log", log);
            // setPackage delivers the broadcast only to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }else{
            PushLog.info("traceSdkLog,and not send broadcast.");
        }
    }

    /**
     * Copies every entry of the bundle into the intent's extras and sends without checking the
     * trace switch.
     */
    public void sendConnectionErrorLog(final Bundle bundle) {
        PushLog.info("traceSdkConnectionErrorLog,and send broadcast.");

        Intent intent = new Intent("com.sina.push.connect.trace.log");
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
