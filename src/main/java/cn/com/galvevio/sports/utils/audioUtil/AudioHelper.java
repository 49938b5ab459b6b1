/*
 * Plays a local audio file through one reusable MediaPlayer, routing output to a wired headset
 * when one is plugged in and to the speaker otherwise. playVoice prepares the file asynchronously
 * and starts playback once it is prepared. Completion, playback errors and setup failures all end
 * in stopPlayVoice with release, which reports onDone to the callback inherited from StateManager.
 * Calling playVoice again with the same path while it is playing works as a toggle that stops the
 * sound and frees the player.
 */
package cn.com.galvevio.sports.utils.audioUtil;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.AudioManagerUtil;

import custom.android.util.Config;

import java.io.File;

public class AudioHelper extends StateManager {

    private AudioHelper() {
    }

    /**
     * Returns a new helper on every call, so each caller holds its own player and playing state.
     */
    public static AudioHelper getInstance() {
        return new AudioHelper();
    }

    private boolean isPlaying = false;

    private String curAduioPath;

    private MediaPlayer mediaPlayer;

    /**
     * Does nothing when the path is empty or the file does not exist. The key is passed back
     * through onGoing and onDone so the callback can tell which item changed.
     */
    public void playVoice(String filePath, final int key) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // When a sound is already playing it is stopped first; if the same path is requested
            // again, the player is released and nothing new starts.
            if (isPlaying) {
                stopPlayVoice(false, key);
                if (filePath.equals(curAduioPath)) {
                    releaseRes();
                    return;
                }
            }
            curAduioPath = filePath;
            isPlaying = true;
            if (AudioManagerUtil.getInstance().getAudioManager().isWiredHeadsetOn()) {
                AudioManagerUtil.getInstance().audioAsHeadset();
            } else {
                AudioManagerUtil.getInstance().audioAsSpeaker();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                // reset returns an existing player to its idle state so setDataSource can be
                // called on it again.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        AudioHelper.this.mediaPlayer.start();
                        if (callback != null) {
                            callback.onGoing(key);
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        stopPlayVoice(true, key);
                        Config.e("MediaPlayer.OnError");
                        return false;
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopPlayVoice(true, key);
                    }
                });
            } catch (Exception e) {
                // A failed data source or prepare call ends in the same stop-and-release path as a
                // normal finish.
                e.printStackTrace();
                stopPlayVoice(true, key);
            }
        }
    }

    /**
     * Uses -1 as the key reported to onDone.
     */
    public void stopPlayVoice(boolean isNeedReleaseRes) {
        stopPlayVoice(isNeedReleaseRes, -1);
    }

    public void stopPlayVoice(boolean isNeedReleaseRes, int key) {
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (callback != null) {
            callback.onDone(key);
        }
        if (isNeedReleaseRes) {
            releaseRes();
        }
    }

    @Override
    public void releaseRes() {
        super.releaseRes();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
