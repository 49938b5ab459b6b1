/*
 * Switches where call-style audio plays by setting the system AudioManager's mode and speakerphone
 * flag: normal mode with the speaker off for the headset, communication mode with the speaker off
 * for the earpiece, and normal mode with the speaker on for the loudspeaker. The manager comes
 * from the app-wide context. getInstance builds a new object on every call, and the constructor
 * fetches the manager so the switch methods already have it.
 */
package com.lorlator.match.livenew;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.lorlator.LorlaTor;

/***
 * 音频输出设备控制
 */
public class AudioManagerUtil {

    private AudioManager audioManager;

    public static AudioManagerUtil getInstance(){
        return new AudioManagerUtil();
    }

    private AudioManagerUtil(){
        getAudioManager();
    }

    /**
     * 切换耳机
     */
    public void audioAsHeadset(){
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换听筒
     */
    @SuppressWarnings("all")
    public void audioAsReceiver(){
        audioManager.setSpeakerphoneOn(false);

        //根据手机版本设置其进入听筒模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

    }

    /**
     * 切换扬声器
     */
    public void audioAsSpeaker(){
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public AudioManager getAudioManager(){
        if (audioManager == null) {
            audioManager = (AudioManager) LorlaTor.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        return audioManager;
    }
}
