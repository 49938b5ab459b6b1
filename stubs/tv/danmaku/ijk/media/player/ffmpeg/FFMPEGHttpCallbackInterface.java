// Stand-in for ijkplayer's FFmpeg HTTP callback interface (native code no registry serves): what
// the native engine asks the app around each of its HTTP requests.
package tv.danmaku.ijk.media.player.ffmpeg;

import android.os.Bundle;

public interface FFMPEGHttpCallbackInterface {
    void FFMPEGHttpRequestCallback(FFMPEGHttpCallbackInfo info);

    void FFMPEGHttpAsyncRequestCallback(FFMPEGHttpCallbackInfo info, FFMPEGHttpCallbackCompletion completion);

    void FFMPEGHttpResponseCallback(FFMPEGHttpCallbackInfo info);

    void FFMPEGHttpHostResolutionCallback(FFMPEGHttpDnsCallbackInfo info, FFMPEGHttpCallbackCompletion completion);

    String FFMPEGHttpGetProxyPathCallback();

    void urlKeyCallback(FFMPEGHttpCallbackInfo info);

    void storageDownloadCallback(Bundle bundle);

    void storageFinishCallback(Bundle bundle);
}
