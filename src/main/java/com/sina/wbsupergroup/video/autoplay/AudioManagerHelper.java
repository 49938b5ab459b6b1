/*
 * Reports the system music-stream volume as a fraction of its maximum, using the audio service
 * looked up once from the shared context when the helper is built.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;

import com.sina.weibo.wcfc.utils.Utils;

@TargetApi(8)
public class AudioManagerHelper {

    private AudioManager mAudioManager;

    public AudioManagerHelper() {
        mAudioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns current divided by max for the music stream, so 9 of 15 gives 0.6; -1 means no audio
     * service was found.
     */
    public float getCurrentSysMusicVolume() {
        if (mAudioManager != null) {
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float percentage = (currentVolume * 1.0f) / (maxVolume * 1.0f);
            return percentage;
        }
        return -1;
    }
}
