/*
 * A singleton front over AudioManagerUtil: every method forwards to AudioManagerUtil's shared
 * instance, so the routing state lives there, not here.
 */
package cn.com.galvevio.sports.utils;

import android.media.AudioManager;

/**
 * Plays the app's sounds through the speaker or the headset (see AudioManagerUtil).
 */
public class AudioRouter {

    private static final AudioRouter INSTANCE = new AudioRouter();

    public static AudioRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the AudioManager itself, not a snapshot of its state.
     */
    public AudioManager getAudioState() {
        return AudioManagerUtil.getInstance().getAudioManager();
    }

    public void routeToSpeaker() {
        AudioManagerUtil.getInstance().audioAsSpeaker();
    }

    public void routeToHeadset() {
        AudioManagerUtil.getInstance().audioAsHeadset();
    }
}
