/*
 * Switches where sound plays (loudspeaker, headset or earpiece) by setting the system
 * AudioManager's mode and speakerphone flag.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import cn.com.galvevio.sports.app.SportsApp;

public class AudioManagerUtil {
	private AudioManager audioManager;

	private AudioManagerUtil() {
		getAudioManager();
	}
	
	/**
	 * Returns a new object on every call; each looks up AudioManager in its constructor, so the
	 * switch methods can use the field directly.
	 */
	public static AudioManagerUtil getInstance() {
		return new AudioManagerUtil();
	}

	/**
	 * 获取AudioManager对象
	 */
	public AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) SportsApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;
	}

	/**
	 * 外放
	 */
	public void audioAsSpeaker() {  
	    audioManager.setMode(AudioManager.MODE_NORMAL);  
	    audioManager.setSpeakerphoneOn(true);  
	}  
	  
	/**
	 * 耳机
	 */
	public void audioAsHeadset() {  
	    audioManager.setMode(AudioManager.MODE_NORMAL);  
	    audioManager.setSpeakerphoneOn(false);  
	}  

	/**
	 * 听筒
	 */
	public void audioAsReceiver() {  
	    audioManager.setSpeakerphoneOn(false);  
	    // API 11 and later use MODE_IN_COMMUNICATION; older releases fall back to MODE_IN_CALL.
	    if(Build.VERSION.SDK_INT >= 11)  
	    {  
	    	audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);  
	    } else{  
	    	audioManager.setMode(AudioManager.MODE_IN_CALL);  
	    }  
	}  
}
