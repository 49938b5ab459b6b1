/*
 * Reads and writes video autoplay settings in the user-level config held by the app's
 * ConfigManager: a boolean flag, an int state code and the last recorded volume. Every public
 * getter and setter first calls init, which looks up that config lazily and tries again on later
 * calls until it is found. While the config is unavailable, getters return their defaults and
 * setters do nothing.
 */
package com.sina.weibo.wcff.setting;

import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.BaseSharedPreferencesConfig;
import com.sina.weibo.wcff.config.impl.UserConfig;
import com.sina.weibo.wcff.core.AppCore;

/**
 * 视频自动播放设置Manager
 */
public class VAutoPlayManager {

    /**
     * The boolean flag handled by getAutoPlay and setAutoPlay is stored under KEY_VIDEO_AUDIO,
     * while KEY_AUTO_PLAY holds the int state code.
     */
    public static final String KEY_AUTO_PLAY       = "key_auto_play";
    public static final String KEY_VOLUME          = "key_volume";
    public static final String KEY_VIDEO_AUDIO      = "key_video_audio";
    /**
     * Codes stored under KEY_AUTO_PLAY; AUTOPLAY_STATE_ALL is also returned when nothing is stored
     * or the config is missing.
     */
    public static final int AUTOPLAY_STATE_ALL = 0;
    public static final int AUTOPLAY_STATE_WIFI = 1;
    public static final int AUTOPLAY_STATE_CLOSE = 2;

    /**
     * Stays null until init finds a ConfigManager; once it is set, init skips the lookup.
     */
    private UserConfig userConfig;

    private VAutoPlayManager(){
    }

    /**
     * The nested holder class creates the single instance on first use, and the JVM runs class
     * initialization only once.
     */
    public static VAutoPlayManager getInstance() {
        return Singleton.instance;
    }

    private static class Singleton {
        private static final VAutoPlayManager instance = new VAutoPlayManager();
    }

    private void init(){
        if( null == userConfig ){
            ConfigManager manager = AppCore.getInstance().getAppManager(ConfigManager.class);
            if( null != manager ){
                // 2: 用户级配置
                userConfig = (UserConfig) manager.getConfig(2);
            }
        }
    }

    /**
     * 获取是否自动播放，未取到配置时默认为true
     */
    public boolean getAutoPlay(){
        init();
        BaseSharedPreferencesConfig config = userConfig;
        return null != config
                ? config.getBoolean(VAutoPlayManager.KEY_VIDEO_AUDIO, true) : true;
    }

    /**
     * 获取自动播放开关的value
     */
    public int getAutoplayState() {
        init();
        BaseSharedPreferencesConfig config = userConfig;
        return null != config
                ? config.getInt(VAutoPlayManager.KEY_AUTO_PLAY, AUTOPLAY_STATE_ALL) : AUTOPLAY_STATE_ALL;
    }

    /**
     * 获取记录的视频音量，未记录时为-1
     */
    public float getLastVolumed(){
        init();
        if (null == userConfig) {
            return -1;
        }
        // -1 comes back both when the config is missing and when no volume was stored, so callers
        // cannot tell these cases apart.
        return userConfig.getFloat(VAutoPlayManager.KEY_VOLUME, -1);
    }

    /**
     * 设置是否自动播放<br/>
     * true:自动播放，false:不自动播放
     */
    public void setAutoPlay(boolean autoplay ){
        init();
        if (null != userConfig) {
            userConfig.putBoolean(VAutoPlayManager.KEY_VIDEO_AUDIO, autoplay);
        }
    }

    /**
     * 设置自动播放开关的value
     */
    public void setAutoplayState(int value) {
        init();
        BaseSharedPreferencesConfig config = userConfig;
        if ( null != config) {
            config.putInt(VAutoPlayManager.KEY_AUTO_PLAY, value);
        }
    }

    /**
     * 记录视频音量
     */
    public void setLastVolumed(float volume){
        init();
        if (null != userConfig) {
            userConfig.putFloat(VAutoPlayManager.KEY_VOLUME, volume);
        }
    }

}
