// Stand-in for ijkplayer's FFmpeg HTTP callback registry (native code no registry serves): keeps
// the app's callback; with no native engine here, nothing calls it.
package tv.danmaku.ijk.media.player.ffmpeg;

public class FFMPEGHttpCallback {
    private static FFMPEGHttpCallbackInterface sCallback;

    public static void initHttpCallback(FFMPEGHttpCallbackInterface callback) {
        sCallback = callback;
    }
}
