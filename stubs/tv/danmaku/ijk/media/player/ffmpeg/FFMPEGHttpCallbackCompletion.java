// Stand-in for ijkplayer's FFmpeg callback completion (native code no registry serves): lets the
// engine go on once the app has handled an asynchronous callback.
package tv.danmaku.ijk.media.player.ffmpeg;

public interface FFMPEGHttpCallbackCompletion {
    void invoke(FFMPEGHttpCallbackInfo info);
}
