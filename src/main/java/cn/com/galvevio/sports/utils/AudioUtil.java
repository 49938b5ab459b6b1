package cn.com.galvevio.sports.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchPlayResItem;
import cn.com.galvevio.sports.service.SinaAudioService;
import cn.com.galvevio.sports.widget.FloatingView;

import custom.android.util.Config;

/**
 * Created lazily without locking. init must be called with a Context before binding or sending
 * broadcasts, since those use mContext.
 */
public class AudioUtil {
	private SinaAudioService mSinaAudioService;
	private static AudioUtil mAudioUtil;
	private Context mContext;
	private AudioServiceConnection mAudioServiceConnection = new AudioServiceConnection();

	public static AudioUtil getInstance() {
		if (mAudioUtil == null) {
			mAudioUtil = new AudioUtil();
		}
		return mAudioUtil;
	}

	/**
	 * Returns this so calls can chain. A later init replaces the context used for subsequent binds
	 * and broadcasts.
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
		// Does nothing until onServiceConnected has set mSinaAudioService.
		if (mAudioServiceConnection != null && mContext != null && mSinaAudioService != null) {
			mContext.unbindService(mAudioServiceConnection);
			mSinaAudioService.stopSelf();
			mSinaAudioService = null;
		}
	}

	public void setPlayUrl() {
		// Calls made before the service connects are silently ignored, as in setAudioData.
		if (mSinaAudioService != null) {
			mSinaAudioService.setUrl(mContext, "");
		}
	}
	
	public void setAudioData(MatchPlayResItem matchPlayResItem, MatchItem matchItem) {
		if (mSinaAudioService != null) {
			mSinaAudioService.setAudioData(mContext, matchPlayResItem);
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
			// The binder must be a SinaAudioBind, or this cast throws.
			SinaAudioService.SinaAudioBind sinaAudioBind = (SinaAudioService.SinaAudioBind) service;
			mSinaAudioService = sinaAudioBind.getService();
			mSinaAudioService.initAudioPlayer(mContext);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Config.e("onServiceDisconnected success");
		}

	}
	
	/**
	 * Pause and play go out as broadcasts with plain action strings. Receivers must register for
	 * exactly these strings.
	 */
	public void pauseAudio() {
		Intent intent = new Intent("audio_pause");
		mContext.sendBroadcast(intent);
	}
	
	public void playAudio() {
		Intent intent = new Intent("audio_play");
		mContext.sendBroadcast(intent);
	}
	
	public void destory() {
		unBindService();
		Config.e("destory success");
		if (mSinaAudioService != null) {
			mSinaAudioService.release();
		}
	}

}
