/*
 * Watches the system volume-changed broadcast and passes music-stream changes to a single
 * listener. A caller sets the listener, calls registerReceiver, and later calls
 * unregisterReceiver, which also drops the listener. The receiver holds this observer only weakly.
 * On each matching broadcast it reads the current volume back through the observer before it
 * notifies the listener.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class AudioObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private Context mContext;
    private AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    /**
     * Set only after registration succeeds, so unregisterReceiver skips the system call when
     * registration failed or never happened.
     */
    private boolean mRegistered = false;

    public AudioObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            return -1;
        }
    }

    /**
     * Falls back to 15 when there is no audio service, so callers still get a nonzero maximum.
     */
    public int getMaxMusicVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 15;
        }
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    /**
     * Each call builds a new receiver and replaces the field. A registration error is swallowed
     * and leaves mRegistered unchanged.
     */
    public void registerReceiver() {
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        try {
            mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
            mRegistered = true;
        } catch (Exception e) {

        }

    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.mVolumeChangeListener = listener;
    }

    /**
     * The listener is cleared only after unregistering succeeds. If it fails, the flag stays true
     * and a later call tries again.
     */
    public void unregisterReceiver() {
        if (mRegistered) {
            try {
                mContext.unregisterReceiver(this.mVolumeBroadcastReceiver);
                this.mVolumeChangeListener = null;
                mRegistered = false;
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


    }

    /**
     * A registered receiver does not by itself keep the observer reachable. Once the observer is
     * collected, broadcasts are ignored.
     */
    private static class VolumeBroadcastReceiver extends BroadcastReceiver {
        private WeakReference<AudioObserver> mObserverWeakReference;

        public VolumeBroadcastReceiver(AudioObserver observer) {
            mObserverWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only music-stream changes pass; a missing stream-type extra reads as -1 and is
            // dropped. The reported volume is read again from the service, not from the intent,
            // and a negative result is not reported.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) &&
                    (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC)) {
                AudioObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    VolumeChangeListener listener = observer.getVolumeChangeListener();
                    if (listener != null) {
                        int volume = observer.getCurrentMusicVolume();
                        if (volume >= 0) {
                            listener.onVolumeChanged(volume);
                        }
                    }
                }
            }
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int currentVolume);
    }
}
