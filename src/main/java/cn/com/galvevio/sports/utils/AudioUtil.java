/*
 * Shared helper driving two audio services. One path binds SinaAudioService through bindService,
 * feeds it a match's play data, and pauses or resumes it by "audio_pause"/"audio_play" broadcasts.
 * The other binds AudioPlayService lazily from playAudioWithAudioPlayService and forwards that
 * service's state broadcasts to one OnAudioListener. init must supply a Context before bindService
 * and the broadcast methods are used, and destory releases and unbinds whatever was bound.
 */
package cn.com.galvevio.sports.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchPlayResItem;
import cn.com.galvevio.sports.service.AudioPlayService;
import cn.com.galvevio.sports.service.SinaAudioService;
import cn.com.galvevio.sports.widget.FloatingView;

import custom.android.util.Config;

public class AudioUtil {
	private SinaAudioService mSinaAudioService;
	/**
	 * Created on the first getInstance call, with no locking.
	 */
	private static AudioUtil mAudioUtil;
	private Context mContext;
	private AudioServiceConnection mAudioServiceConnection = new AudioServiceConnection();
	private AudioPlayService mAudioPlayService;
	/**
	 * Set when the bind is requested, before the connection arrives, so calls in between neither
	 * bind nor register twice; cleared only in destory.
	 */
	private boolean mAudioPlayBound;
	/**
	 * Kept so the connection callback can send the latest address, including one set before it
	 * connected.
	 */
	private String mStreamUrl;
	private OnAudioListener mOnAudioListener;

	/** Told how the stream that playAudioWithAudioPlayService started goes. */
	public interface OnAudioListener {
		void onCompletion();

		void onPlaying();

		void onNetWorkDisConnection();
	}

	public void setOnAudioListener(OnAudioListener listener) {
		mOnAudioListener = listener;
	}

	/**
	 * Plays an audio stream (a match's live m3u8) in AudioPlayService: binds the service on first
	 * use and hands it the address once it is connected; its state broadcasts reach the listener
	 * (a failed stream as a lost connection).
	 */
	public void playAudioWithAudioPlayService(String url) {
		// Falls back to the application context when init was never called.
		if (mContext == null) {
			mContext = SportsApp.getContext();
		}
		mStreamUrl = url;
		// Connected: send the new address at once. Bound but not yet connected: only mStreamUrl
		// changes, and onServiceConnected sends it.
		if (mAudioPlayService != null) {
			mAudioPlayService.setAudioData(getStreamIntent(), mContext);
		} else if (!mAudioPlayBound) {
			mAudioPlayBound = true;
			// Registered once, together with the bind; destory undoes both.
			mContext.registerReceiver(mAudioStateReceiver, new IntentFilter(AudioPlayService.AUDIO_PLAYER_STATE_ACTION));
			mContext.bindService(getStreamIntent(), mAudioPlayConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private Intent getStreamIntent() {
		return new Intent(mContext, AudioPlayService.class).putExtra("AudioUrl", mStreamUrl);
	}

	private final ServiceConnection mAudioPlayConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Sends whatever mStreamUrl holds now, i.e. the last address asked for.
			mAudioPlayService = ((AudioPlayService.AudioPlayBind) service).getService();
			mAudioPlayService.setAudioData(getStreamIntent(), mContext);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mAudioPlayService = null;
		}
	};

	private final BroadcastReceiver mAudioStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra("state");
			// With no listener set, state broadcasts are dropped.
			if (mOnAudioListener == null) {
				return;
			}
			if (AudioPlayService.ACTION_PLAY.equals(state)) {
				mOnAudioListener.onPlaying();
			} else if (AudioPlayService.ACTION_COMPLETE.equals(state)) {
				mOnAudioListener.onCompletion();
			} else if (AudioPlayService.ACTION_NETWORK_FAILED.equals(state) || AudioPlayService.ACTION_ERROR.equals(state)) {
				mOnAudioListener.onNetWorkDisConnection();
			}
		}
	};

	public static AudioUtil getInstance() {
		if (mAudioUtil == null) {
			mAudioUtil = new AudioUtil();
		}
		return mAudioUtil;
	}

	/**
	 * Replaces the context used by all later calls and returns this for chaining.
	 */
	public AudioUtil init(Context mContext) {
		this.mContext = mContext;

		return this;
	}

	public void bindService() {
		Intent it = new Intent(mContext, SinaAudioService.class);
		mContext.bindService(it, mAudioServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unBindService() {
		// Acts only after onServiceConnected has set mSinaAudioService; before that, the call does
		// nothing.
		if (mAudioServiceConnection != null && mContext != null && mSinaAudioService != null) {
			mContext.unbindService(mAudioServiceConnection);
			mSinaAudioService.stopSelf();
			mSinaAudioService = null;
		}
	}

	public void setPlayUrl() {
		if (mSinaAudioService != null) {
			// Hands the service an empty address.
			mSinaAudioService.setUrl(mContext, "");
		}
	}
	
	public void setAudioData(MatchPlayResItem matchPlayResItem, MatchItem matchItem) {
		if (mSinaAudioService != null) {
			mSinaAudioService.setAudioData(mContext, matchPlayResItem);
			// The floating view gets the match only while the service is bound.
			FloatingView.getInstance(mContext).setMatchItem(matchItem);
		}
	}
	
	/** The bound audio service, or null while none is bound. */
	public SinaAudioService getAudioPlayService() {
		return mSinaAudioService;
	}

	public boolean isAudioPlayIng() {
		return (mSinaAudioService != null) ? mSinaAudioService.getAudioPlayIng() : false;
	}


	private class AudioServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Config.e("onServiceConnected success");
			SinaAudioService.SinaAudioBind sinaAudioBind = (SinaAudioService.SinaAudioBind) service;
			mSinaAudioService = sinaAudioBind.getService();
			// The player is set up as soon as the bind connects, before any play data is passed.
			mSinaAudioService.initAudioPlayer(mContext);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Config.e("onServiceDisconnected success");
		}

	}
	
	public void pauseAudio() {
		Intent intent = new Intent("audio_pause");
		mContext.sendBroadcast(intent);
	}
	
	public void playAudio() {
		Intent intent = new Intent("audio_play");
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * Order: release the player, unbind and stop SinaAudioService, then unregister the receiver
	 * and unbind AudioPlayService if that bind was made.
	 */
	public void destory() {
		if (mSinaAudioService != null) {
			mSinaAudioService.release();
		}
		unBindService();
		if (mAudioPlayBound) {
			mAudioPlayBound = false;
			mContext.unregisterReceiver(mAudioStateReceiver);
			mContext.unbindService(mAudioPlayConnection);
			mAudioPlayService = null;
		}
		Config.e("destory success");
	}

}
