/*
 * Forwards each client event to the interceptors from the global config. Delivery is synchronous
 * on the caller's thread, in list order, skipping null entries. The message code picks the
 * interceptor method and the type args[0] is cast to: FFMPEGHttpCallbackInfo for request and
 * response, Bundle for the two storage messages.
 */
package com.sina.weibo.player.ijk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.utils.VLogger;

import java.util.List;

import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackInfo;

class FFmpegHttpDispatcher {

    static final int MSG_REQUEST = 1;
    static final int MSG_RESPONSE = 2;
    static final int MSG_STORAGE_DOWNLOAD = 3;
    static final int MSG_STORAGE_FINISH = 4;

    private static String descFor(final int msg) {
        switch (msg) {
            case MSG_REQUEST:
                return "request";
            case MSG_RESPONSE:
                return "response";
            case MSG_STORAGE_DOWNLOAD:
                return "storage download";
            case MSG_STORAGE_FINISH:
                return "storage finish";
            default:
                return "Unknown Message: " + msg;
        }
    }

    /**
     * args[0] must match the message type, or the cast throws ClassCastException. Unknown codes do
     * nothing.
     */
    private static void onDispatch(@NonNull FFmpegHttpClient.Interceptor onIntercepted, int msg, Object ... args) {
        switch (msg) {
            case MSG_REQUEST:
                onIntercepted.onRequest(((FFMPEGHttpCallbackInfo)args[0]));
                break;
            case MSG_RESPONSE:
                onIntercepted.onResponse(((FFMPEGHttpCallbackInfo)args[0]));
                break;
            case MSG_STORAGE_DOWNLOAD:
                onIntercepted.onStorageDownload(((Bundle)args[0]));
                break;
            case MSG_STORAGE_FINISH:
                onIntercepted.onStorageFinish(((Bundle)args[0]));
                break;
        }
    }

    /**
     * The log line is written even when there are no interceptors, and a null list dispatches
     * nothing. An exception from one interceptor stops the later ones and propagates to the
     * calling client callback.
     */
    static void dispatch(int msg, Object ...args) {
        VLogger.v(FFmpegHttpClient.TAG, "dispatch: ", descFor(msg));
        final List<FFmpegHttpClient.Interceptor> interceptorList = WBPlayerSDK.globalConfig().getFFmpegHttpInterceptors();
        if (interceptorList != null) {
            for (FFmpegHttpClient.Interceptor usr: interceptorList) {
                if (usr != null) {
                    onDispatch(usr, msg, args);
                }
            }
        }
    }
}
