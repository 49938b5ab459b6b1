/*
 * Decides how a VDVideoInfo is played and reports the chosen URL to an IVDPlayListener with a type
 * code. The codes are 6 for live, m3u8 or program-only items, 0 for local files, 1 for
 * already-parsed or LQPlayer items, and 2 for a local cache URL from LQMediaCache. Results and
 * errors reach the listener on the main thread. Each success stores the URL as the info's redirect
 * URL and the code as the last type code, which the getters return. When the item has a report
 * URL, a message on a background HandlerThread fires a UrlReport, and release stops that thread.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sina.sinavideo.coreplayer.lqplayer.LQMediaCache;
import com.sina.sinavideo.coreplayer.utils.VDLog;
import com.sina.sinavideo.coreplayer.utils.VDUtility;
import com.sina.sinavideo.sdk.data.VDResolutionData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class VDPlay implements IVDPlay {
	private static final String TAG = "VDPlay";
	private IVDPlayListener mListener;
	private VDVideoViewListeners.OnChangePlayerListener mChangePlayerListener;
	private VDVideoInfo mVDVideoInfo;
	private int mTypeCode;
	private VDResolutionData mVDResolutionData;
	private Handler mMainHandler;
	/**
	 * Started in the constructor and shared by every report handler; release quits it and sets it
	 * to null.
	 */
	private HandlerThread mHandlerThread = null;
	private Handler mHandler = null;
	private final int REPORT_URL = 1;
	public VDPlay() {
		mHandlerThread = new HandlerThread("UrlReport");
		mHandlerThread.start();
	}

	@Override
	public void setPlayListener(IVDPlayListener _listener) {
		mListener = _listener;
	}

	public void setChangePlayerListener(
			VDVideoViewListeners.OnChangePlayerListener _listener) {
		mChangePlayerListener = _listener;
	}

	@Override
	public void play(VDVideoInfo _info) {
		if (mMainHandler == null) {
			// Created here, before any notification, so background-thread results can be posted to
			// the main thread.
			mMainHandler = new Handler(Looper.getMainLooper());
		}
		if (null == _info) {
			notifyError(7000, 7001);
			return;
		}

		VDLog.d(TAG, String.format("VDVideoInfo url:%s,vmsid:%s,vmspid:%s", TextUtils.isEmpty(_info.mPlayUrl)?"":_info.mPlayUrl,
				TextUtils.isEmpty(_info.mVMSId)?"":_info.mVMSId,
				TextUtils.isEmpty(_info.mVMSProgram_id)?"":_info.mVMSProgram_id));

		mVDVideoInfo = _info;
		// VDVideoInfo含有的数据不正确
		if (null == _info.getVMSId()
				&& (null == _info.mVMSProgram_id || _info.mVMSProgram_id
						.equals(""))
				&& (null == _info.mPlayUrl || _info.mPlayUrl.equals(""))) {
			notifyError(7000, 7001);
			return;
		}
		if (_info.mIsLive || _info.isM3u8()) {
			playLiveVideo();
		} else {
			// A program id with no VMS id is routed like live content.
			if (!TextUtils.isEmpty(_info.mVMSProgram_id)
					&& TextUtils.isEmpty(_info.mVMSId)) {
				playLiveVideo();
			} else {
				playOnDemandVideo();
			}
		}
	}

	private String playLiveVideo() {
		notifySuccess(6, mVDVideoInfo.mPlayUrl);
		return null;
	}

	private void playOnDemandVideo() {
		Context context = CoreApplication.getInstance().getContext();

		// 判断是否cachedurl
		if (VDUtility.isLocalUrl(mVDVideoInfo.mPlayUrl)) {
			notifySuccess(0, mVDVideoInfo.mPlayUrl);
		}
		// already parsed: play the redirect url
		else if (mVDVideoInfo.mIsParsed) {
			notifySuccess(1, mVDVideoInfo.mRedirectUrl);
		}
		else if (!TextUtils.isEmpty(mVDVideoInfo.mPlayUrl)) {
			String url = null;
			// 缓存判断
			boolean urlIsBackupCache = false;
			// The cache is tried only when the item allows caching, the configured pre-cache type
			// is LQCache in any letter case, and the URL is not https, either directly or in a
			// videoPlayUrl parameter.
			if (!mVDVideoInfo.noCache && CoreVideoConfig.getPreCacheType().equalsIgnoreCase("LQCache")) {
				if (!mVDVideoInfo.mPlayUrl.contains("videoPlayUrl=https") && !mVDVideoInfo.mPlayUrl.contains("https://")) {
					if (LQMediaCache.getInstance(context) != null) {
						if (mVDVideoInfo.mPlayUrl != null) {
							// Without a vid the play URL becomes the cache key, and it is written
							// back into the info.
							if (TextUtils.isEmpty(mVDVideoInfo.getVid())) {
								mVDVideoInfo.mVid = mVDVideoInfo.mPlayUrl;//使用url作为缓存的key
							}
							url = LQMediaCache.getCachedURL(mVDVideoInfo.getVid(),
									mVDVideoInfo.mPlayUrl,mVDVideoInfo.mReportUrl,mVDVideoInfo.mBakUrl);
							if (url != null
									&& (url.startsWith("http://127.0.0.1") || url.contains("lqcache://"))) {
								urlIsBackupCache = true;
							}
						}
					}
					Log.i(TAG,"mVDVideoInfo.mVid = " + mVDVideoInfo.getVid() + " mVDVideoInfo.mPlayUrl = " + mVDVideoInfo.mPlayUrl + " preloadUrl = " + url + " isPreload = " + urlIsBackupCache);
				}
			}
			if (urlIsBackupCache) {
				mVDVideoInfo.mIsCache = true;
				mVDVideoInfo.cacheUrl = url;
				notifySuccess(2, url);
			} else {
				//url过期使用备份url
		        long curSeconds = System.currentTimeMillis()/1000;
                // Expires is read as epoch seconds: with Expires=1000 and a current time of 2000
                // seconds, the backup URL replaces the play URL if one exists. A non-numeric value
                // makes parseLong throw out of this method.
                String expiresStr = Uri.parse(mVDVideoInfo.mPlayUrl).getQueryParameter("Expires");
                if(!TextUtils.isEmpty(expiresStr)){
                	long expires = Long.parseLong(expiresStr);
	                if(expires < curSeconds){
	                	if(!TextUtils.isEmpty(mVDVideoInfo.mBakUrl)){
	                		VDLog.i(TAG,"url timeout current time = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(curSeconds*1000)) + 
									"video expires time = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(expiresStr)*1000)));
	                		mVDVideoInfo.mPlayUrl = mVDVideoInfo.mBakUrl;
	                	}
	                }
                }
				// For other player types this branch sends no play result; only the report request
				// below may run.
				if (CoreVideoConfig.getPlayerType() == "LQPlayer") {
					notifySuccess(1, mVDVideoInfo.mPlayUrl);
				}
				// A new handler is made on each call; message 1 reads mReportUrl when it is
				// handled, so it reports the info current at that time.
				mHandler = new Handler(mHandlerThread.getLooper(),new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if(msg.what == 1){
                            new UrlReport().sendUrl(mVDVideoInfo.mReportUrl);
                        }
                        return false;
                    }
                });
                if(!TextUtils.isEmpty(mVDVideoInfo.mReportUrl)){
                    mHandler.sendEmptyMessage(1);
                }
			}
		}
	}

	private void notifyError(final int _code, final int _extCode) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			if (null != mListener) {
				mListener.onPlayError(_code, this, _extCode);
			}
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (null != mListener) {
						mListener.onPlayError(_code, VDPlay.this, _extCode);
					}
				}
			});
		}
	}

	private void notifyResolution(final int _code,
			final VDResolutionData _resolution) {
		// The listener may choose a URL; otherwise the first resolution's URL is used, and with
		// neither, error 7002 is raised.
		String url = (mListener != null ? mListener.onPlayChoseResolution(
				this, _resolution) : null);
		if (TextUtils.isEmpty(url)
				&& _resolution.getFirstResolution() != null) {
			url = _resolution.getFirstResolution().getUrl();
		}
		if (TextUtils.isEmpty(url)) {
			notifyError(7002, 0);
		} else {
			notifySuccess(_code, url);
		}
	}

	private void notifySuccess(final int _id, final String _url) {
		// Stored before delivery, so getStreamSdkUrlFullCache returns this URL even while the
		// callback is still queued.
		mVDVideoInfo.mRedirectUrl = _url;
		if (Looper.getMainLooper() == Looper.myLooper()) {
			if (null != mListener) {
				mListener.onPlayResult(_id, this, _url);
			}
		} else {
			if (null != mListener) {
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (null != mListener) {
							mListener.onPlayResult(_id, VDPlay.this, _url);
						}
					}
				});
			}
		}
		mTypeCode = _id;
	}

	public void release() {
		if(mHandlerThread != null){
			// quitSafely, available from API 18, lets report messages already queued finish, while
			// quit on older releases drops them.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
				mHandlerThread.quitSafely();
			}else
				mHandlerThread.quit();
			mHandlerThread = null;
		}
		if(mHandler != null){
			mHandler.removeMessages(1);
			mHandler = null;		
		}
	}

	@Override
	public String getStreamSdkUrlFullCache(VDVideoInfo _info) {
		// Ignores its argument and returns the redirect URL of the last play; play must have
		// stored an info first.
		return mVDVideoInfo.mRedirectUrl;
	}

	@Override
	public int getLastPlayTypeCode() {
		return mTypeCode;
	}

	@Override
	public void closeLive() {
	}

	@Override
	public VDVideoInfo getVDVideoInfo() {
		return mVDVideoInfo;
	}
	
	@Override
	public void resetLive(VDVideoInfo _info) {
		
	}

	@Override
	public HashMap<String, String> getLastPlayCdnsMap() {
		return null;
	}
	private String checkStreamSdkCacheUrl(String rurl) {
		if (VDUtility.isM3u8OrLocal(rurl)) {
		}
		return rurl;
	}
}
