/*
 * Routes audio output to the earpiece or the speaker through the system AudioManager, which the
 * constructor fetches from the application instance. Each newInstance call builds a fresh object,
 * so nothing is shared between callers.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.media.AudioManager;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * 音频路由管理器
 *
 */
public class AudioRouteManager {

    private AudioManager audioManager;

    private AudioRouteManager() {
        getAudioManager();
    }

    public static AudioRouteManager newInstance(){
        return new AudioRouteManager();
    }

    /**
     * Both routes reset the mode to MODE_NORMAL before switching the speakerphone, so a route set
     * earlier in another mode is overridden.
     */
    public void useEarpiece() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    public void useSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) SportsApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

}
