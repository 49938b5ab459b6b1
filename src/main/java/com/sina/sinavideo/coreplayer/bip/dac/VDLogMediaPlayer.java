/*
 * Turns player events passed in by the caller (data source, prepare, play, pause, seek, buffering,
 * error, screen mode, volume, brightness, completion) into report requests. Each request object
 * receives the shared public-fields object and a fresh sequence number before request() is called.
 * Per-session statistics accumulate between setDataSource, which clears them, and stop or
 * onPlayComplete, which sends them in one completion report. Play, pause and buffering durations
 * are kept as [sum, min, max] triples, alongside pause, seek, buffer and switch counts. A static
 * registry of live players lets a main-looper heartbeat send an online-status report for each
 * player; it is guarded by the same g_mutex lock as most instance methods. Until
 * setLogPlayerPublic supplies a public object, events update local state but send nothing.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sina.sinavideo.coreplayer.bip.LogPlayerPublicWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class VDLogMediaPlayer {
	// video player
	private VDLogPlayerPublic m_publicObject;

	/**
	 * Each sent event takes the current value and then increments it; clear() restarts it at 1.
	 */
	public long m_sno; // 业务操作序列号
	private long m_curPosition;
	private long m_fullscreen_time;

	// ----------- value for play complete ------------
	private long m_playDuration;
	private long m_playFragmentDuration;
	private long m_pauseCount;
	private long m_pauseDuration; // 暂停开始的本地时间
	/**
	 * This and the other long[3] lists hold [sum, min, max] as maintained by AddValueToArray, and
	 * are reported as three strings.
	 */
	private long[] m_pds; // 播放时长列表;
	private long[] m_pus; // 暂停时长列表;
	private long m_catonCount; // 阻塞次数
	private long[] m_bfms; // 阻塞时长列表;
	private long m_catonBySeekCount; // 拖拽导致的buffer
	private long[] m_dbfms; // dragbuffer，拖拽导致的阻塞时长列表
	private long[] m_sbfms; // 超短阻塞时长列表
	private String m_frps; // 播放结束时的状态
	private long m_seekCount; // 拖拽次数
	// ----------------------------------------------

	private long m_begin_play_time;
	private long m_begin_play_time_plr;
	private long m_resume_begin;
	private long m_catonDuration;
	private boolean m_firestBuffing;
	private boolean m_hasSeekBefore;

	private String m_vqual;
	private long m_switchCount;

	// real video url
	private String m_url;

	private boolean m_firstBuffering;
	private boolean m_firstSetPublic;

	/**
	 * Only the value 1 makes onBufferBegin send a buffer-start event; any other value skips it.
	 */
	private int m_sendBufferStartSwitch = 0;

	public static final int MESSAGE_ONLINE_REPORT = 0;
	/**
	 * Milliseconds; a buffering that follows a seek and lasts less than this is counted as drag
	 * buffering.
	 */
	public static final int LOGMEDIAPLAYER_CATON_BY_SEEK_TIME = 5000; // 播放卡顿事件小于5秒的，算是拖拽后buffering
	private static final Object g_mutex = new Object();
	public static final String TAG = "DAC";
	/**
	 * Players that receive heartbeat reports; read and changed only while holding g_mutex.
	 */
	private static HashSet<VDLogMediaPlayer> instances = new HashSet<VDLogMediaPlayer>();
	private static boolean mIsOnlineReport = false;// 统计是否结束的标志位
	private static long m_gTimeInterval = 30 * 1000;// 心跳间隔 30s
	/**
	 * Heartbeat sequence shared by all players, incremented once for every online-status report
	 * sent.
	 */
	private static long g_OnlineTimeCount = 1;
	private static boolean g_isWifi = true;
	private static Handler mOnlineReportHandler = null;
	public static final int LOGMEDIAPLAYER_ONLINE_DAC_UPLOAD = 30000;// DAC在线行为上传间隔

	public VDLogMediaPlayer() {
		super();
		m_pds = new long[3];
		m_pus = new long[3];
		m_bfms = new long[3];
		m_dbfms = new long[3];
		m_sbfms = new long[3];
		clearArray();
		m_curPosition = 0;
		m_playDuration = 0;
		m_playFragmentDuration = 0;
		m_pauseCount = 0;
		m_pauseDuration = 0;
		m_catonCount = 0;
		m_catonDuration = 0;
		m_catonBySeekCount = 0;
		m_frps = "unknow";
		m_seekCount = 0;
		m_vqual = "unknow";
		m_switchCount = 0;
		m_begin_play_time = 0;
		m_begin_play_time_plr = 0;
		m_firstBuffering = true;
		m_firstSetPublic = true;
		// Registering under g_mutex lets the heartbeat reach this player. It is removed in
		// sendPlayCompleteLog, or by ReportErrorEx once its temporary player has reported.
		synchronized (g_mutex) {
			instances.add(this);
		}
	}

	/**
	 * Converts each element to its decimal string in the same order, e.g. {9, 1, 5} becomes ["9",
	 * "1", "5"].
	 */
	public static List<String> ArrayToVector(long[] array) {
		List<String> v = new ArrayList<String>(array.length);

		for (int i = 0; i < array.length; i++) {
			v.add(String.valueOf(array[i]));
		}

		return v;
	}

	/**
	 * Adds value to the sum and widens the min/max pair; a zero min means the triple is unset.
	 * Example: values 3, 1, 5 give [3,3,3], then [4,1,3], then [9,1,5]. After a zero value the min
	 * stays 0, so the next value overwrites both min and max.
	 */
	private static void AddValueToArray(long value, long[] dac) {
		dac[0] += value;

		// 最小值
		if (dac[1] == 0) { // 当最小值为0时，证明dac[0-2]的值都未初始化，都初始化为当前value值
			dac[2] = value;
			dac[1] = value; // 此时最小值等于value
		} else if (value < dac[1]) { // 当最小值大于value时
			dac[1] = value;
		} else if (value > dac[2]) { // 当最大值小于当前value时
			dac[2] = value;
		}

	}

	/**
	 * Uses a throwaway player with a new public object so an error can be reported without an
	 * active session. The player is then taken out of the registry that its constructor joined.
	 */
	public static void ReportErrorEx(String errd, String err, String key, String errInfo) {
		VDLogMediaPlayer player = new VDLogMediaPlayer();
		VDLogPlayerPublic public_object = new VDLogPlayerPublic();
		player.setLogPlayerPublic(public_object);

		HashMap<String, String> einfo = new HashMap<String, String>();
		einfo.put(key, errInfo);

		player.onError(errd, err, einfo);
		synchronized (g_mutex) {
			instances.remove(player);
		}
	}

	public static void setCurNetType(boolean iswifi) {
		g_isWifi = iswifi;
	}

	public static void setOnlineTimeInterval(long t) {
		Log.d(TAG, "setOnlineTimeInterval t:" + t);
		m_gTimeInterval = t;
	}

	/**
	 * Starts the heartbeat only once; further calls do nothing until stopOnlineStatusReport clears
	 * the flag.
	 */
	public static void startOnlineStatusReport() {
		if (!mIsOnlineReport) {
			mIsOnlineReport = true;
			mOnlineReportHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if (msg.what == MESSAGE_ONLINE_REPORT) {
						synchronized (g_mutex) {
							Iterator<VDLogMediaPlayer> iter = instances.iterator();
							while (iter.hasNext()) {
								VDLogMediaPlayer player = iter.next();
								player.onTimer();
							}
						}
						// Reschedules only while reporting is on, and reads the interval each
						// time, so setOnlineTimeInterval takes effect from the next tick.
						if (mIsOnlineReport)
							mOnlineReportHandler.sendEmptyMessageDelayed(MESSAGE_ONLINE_REPORT, m_gTimeInterval);
					}
					return false;
				}
			});
			mOnlineReportHandler.sendEmptyMessageDelayed(MESSAGE_ONLINE_REPORT, m_gTimeInterval);
		}
	}

	public static void stopOnlineStatusReport() {
		if (mIsOnlineReport) {
			mIsOnlineReport = false;
			// Removes only a tick that is still queued; a tick already running finishes its
			// reports but does not reschedule, because the flag is now false.
			mOnlineReportHandler.removeMessages(MESSAGE_ONLINE_REPORT);
		}
	}

	/**
	 * Stores the start time in seconds; calc_fragment_play_end returns the elapsed seconds and
	 * resets the start to 0.
	 */
	void calc_fragment_play_begin() {
		m_playFragmentDuration = System.currentTimeMillis() / 1000;
	}

	/**
	 * Returns 0 when no fragment is open. Example: begin at 1000 s and end at 1012 s returns 12,
	 * and a second call then returns 0.
	 */
	long calc_fragment_play_end() {
		long duration = 0;
		if (m_playFragmentDuration > 0) {
			duration = System.currentTimeMillis() / 1000 - m_playFragmentDuration;
			m_playFragmentDuration = 0;
		}
		return duration;
	}

	private void calc_play_begin() {
		m_playDuration = System.currentTimeMillis() / 1000;
	}

	/**
	 * Closes the current play span (seconds) and adds it to m_pds; does nothing if no span is
	 * open, so repeated calls are harmless.
	 */
	private void calc_play_end() {
		if (m_playDuration > 0) {
			m_playDuration = System.currentTimeMillis() / 1000 - m_playDuration;
			AddValueToArray(m_playDuration, m_pds);
			m_playDuration = 0;
		}
	}

	private void clear() {
		m_curPosition = 0;
		m_playDuration = 0;
		m_pauseCount = 0;
		m_playDuration = 0;
		m_resume_begin = 0;
		m_catonCount = 0;
		m_catonDuration = 0;
		m_catonBySeekCount = 0;
		m_seekCount = 0;
		m_curPosition = 0;
		m_frps = "frps_unknow";
		m_hasSeekBefore = false;
		m_firstBuffering = true;
		m_begin_play_time = 0;
		m_begin_play_time_plr = 0;
		m_sno = 1;

		clearArray();
	}

	/**
	 * Zeros every statistics triple in place, which AddValueToArray treats as unset.
	 */
	private void clearArray() {
		System.arraycopy(m_empty, 0, m_pds, 0, 3);
		System.arraycopy(m_empty, 0, m_pus, 0, 3);
		System.arraycopy(m_empty, 0, m_bfms, 0, 3);
		System.arraycopy(m_empty, 0, m_dbfms, 0, 3);
		System.arraycopy(m_empty, 0, m_sbfms, 0, 3);
	}

	private long[] m_empty = { 0, 0, 0 };

	//
	// 调节亮度
	//
	public void changeLuminance(long lfv, long ltv) {
		Log.d(TAG, "changeLuminance into");
		synchronized (g_mutex) {
			if (m_publicObject != null) {
				VDLogPlayerChangeLuminance allRequest = new VDLogPlayerChangeLuminance();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.changeLuminance(lfv, ltv);
				allRequest.request();
			}
		}
	}

	// 
	// 调节音量
	//
	public void changeVolume(long vfv, long vtv) {
		Log.d(TAG, "changeVolume into");
		synchronized (g_mutex) {
			if (m_publicObject != null) {
				VDLogPlayerChangeVolume allRequest = new VDLogPlayerChangeVolume();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.changeVolume(vfv, vtv);
				allRequest.request();
			}
		}
	}

	// 
	// 全屏
	//
	public void fullScreen() {
		Log.d(TAG, "fullScreen into");
		synchronized (g_mutex) {
			// Kept as the start time so that smallScreen can compute how long full screen lasted.
			m_fullscreen_time = System.currentTimeMillis();
			if (m_publicObject != null) {
				VDLogPlayerCommon allRequest = new VDLogPlayerFullScreen();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.request();
			}
		}
	}

	//
	// 卡顿开始
	//
	public void onBufferBegin() {
		Log.d(TAG, "onBufferBegin into");
		
		// 结束本段播放时长统计
		calc_play_end();
		
		m_frps = "buffering";
		// onBufferEnd subtracts this start time; it is set even when no buffer-start event is
		// sent.
		m_catonDuration = System.currentTimeMillis();// 开始卡顿的本地时间
		if (1 == m_sendBufferStartSwitch && m_publicObject != null) {
			VDLogPlayerVideoCaton allRequest = new VDLogPlayerVideoCaton();

			m_publicObject.sno = m_sno++;
			allRequest.set_public_object(m_publicObject);

			allRequest.setBfe("bfe_begin");
			allRequest.setBfms(0); // 卡顿开始，这里ms传0
			allRequest.setFpds(calc_fragment_play_end());
			allRequest.setBydrag(m_hasSeekBefore);// m_hasSeekBefore用来标记是否拖拽导致的卡顿
			allRequest.request();// DAC记录卡顿开始
		}
	}

	// 
	// 卡顿结束
	//
	public void onBufferEnd() {
		Log.d(TAG, "onBufferEnd into");
		synchronized (g_mutex) {
			if (m_catonDuration > 0) {
				m_catonDuration = System.currentTimeMillis() - m_catonDuration;// 卡顿结束的本地时间-卡顿开始的本地时间
				// The first buffering after clear(), usually the initial load, is never reported,
				// and later ones only when they exceed one second. The flag is cleared either way.
				if (!m_firstBuffering && m_catonDuration > 1000) { // 第一次缓冲不记录，之后必须大于1000ms才记录
					if (m_publicObject != null) {
						VDLogPlayerVideoCaton allRequest = new VDLogPlayerVideoCaton();

						m_publicObject.sno = m_sno++;
						allRequest.set_public_object(m_publicObject);
						allRequest.setBfe("bfe_end");
						allRequest.setBfms(m_catonDuration);
						// Example: after a seek, a 3000 ms buffering counts as drag buffering, but
						// a 6000 ms one counts as a normal caton.
						allRequest.setBydrag(m_hasSeekBefore && (m_catonDuration < LOGMEDIAPLAYER_CATON_BY_SEEK_TIME)); // 缓冲时间小于5秒的，算是拖拽后buffering

						allRequest.request();// DAC记录卡顿结束
						if (allRequest.isBydrag()) { // 拖拽导致的buffer计为1，否则按照正常buffer计算
							m_catonBySeekCount++;
							AddValueToArray(m_catonDuration, m_dbfms); // 拖拽导致的ms计数
						} else { //否则按正常计算
							m_catonCount++;
							AddValueToArray(m_catonDuration, m_bfms);
						}
					}
				}
				m_firstBuffering = false;

			}
			// Reset so that a buffer-end without a matching buffer-begin records nothing.
			m_catonDuration = 0;
			m_hasSeekBefore = false; // 拖拽清零

		}
	}

	public void onError(String errd, String err, HashMap<String, String> einfo) {
		Log.d(TAG, "onError into");
		synchronized (g_mutex) {
			if (m_publicObject != null) {
				VDLogPlayerError allRequest = new VDLogPlayerError();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.setCnp(true);
				allRequest.setErrd(errd);
				allRequest.setErr(err);
				if (m_url == null) {
					allRequest.setVurl("");
				} else {
					try {
						// If encoding throws, no vurl is set on the request.
						allRequest.setVurl(URLEncoder.encode(m_url, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				allRequest.einfo = einfo;
				allRequest.request();
			}
		}
	}

	// phase is "completion"
	//
	public void onPlayComplete(HashMap<String, String> p, HashMap<String, String> e) {
		Log.d(TAG, "onPlayComplete into");
		sendPlayCompleteLog(false, p, e);
	}

	//
	// 记录播放位置待发送
	//
	public void onPlayPosition(long position) {
		Log.d(TAG, "onPlayPosition into");
		synchronized (g_mutex) {
			m_curPosition = position;
			if (m_publicObject != null) {
				m_publicObject.ppos = m_curPosition;
			}
		}
	}

	// 
	// 准备完成，记录首帧耗时
	//
	public void onPrepared(HashMap<String, String> pctx) {
		Log.d(TAG, "onPrepared into");
		synchronized (g_mutex) {
			// Only measured after setDataSource has stamped the start time; plt in the completion
			// report carries this value in ms.
			if (m_begin_play_time > 0) {
				m_begin_play_time_plr = System.currentTimeMillis() - m_begin_play_time;
				if (m_publicObject != null) {
					VDLogPlayerFirstKeyframe allRequest = new VDLogPlayerFirstKeyframe();

					allRequest.setPctx(pctx);

					m_publicObject.sno = m_sno++;
					allRequest.set_public_object(m_publicObject);
					allRequest.request();
				}
			}
		}
	}

	public void onSeekComplete() {
		Log.d(TAG, "onSeekComplete into");
	}

	// 
	// 暂停
	//
	public void pause(HashMap<String, String> pctx) {
		Log.d(TAG, "pause into");
		synchronized (g_mutex) {
			calc_play_end();
			m_hasSeekBefore = false;
			m_pauseCount++;
			m_frps = "pause";
			// Start of the pause in ms; play() and sendPlayCompleteLog turn it into a pause
			// duration.
			m_pauseDuration = System.currentTimeMillis();
			if (m_publicObject != null) {
				VDLogPlayerPause allRequest = new VDLogPlayerPause();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.setPctx(pctx);
				allRequest.setPse("0");
				allRequest.setFpds(calc_fragment_play_end());
				allRequest.request();
			}
		}
	}

	//
	// 开始或恢复播放
	//
	public void play(HashMap<String, String> pctx) {
		Log.d(TAG, "play into");
		synchronized (g_mutex) {
			m_frps = "play";
			calc_play_begin();
			calc_fragment_play_begin();
			m_resume_begin = System.currentTimeMillis();
			m_hasSeekBefore = false;
			// A play with no pause open (first start or resume after seek) only opens a new play
			// span.
			if (0 == m_pauseDuration) {
				// 之前没有暂停，不发送暂停结束
				return;
			}
			if (m_publicObject != null) {
				VDLogPlayerPause allRequest = new VDLogPlayerPause();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.setPctx(pctx);
				allRequest.setPse("1");
				// Pause length in ms, e.g. paused at 10000 and resumed at 13500 gives 3500, which
				// is also added to m_pus.
				allRequest.setPsms(m_resume_begin - m_pauseDuration);
				allRequest.request();
				AddValueToArray(allRequest.getPsms(), m_pus);
				m_pauseDuration = 0;
			}
		}
	}

	public void prepareAsync() {
		Log.d(TAG, "prepareAsync into");

		m_frps = "frps_playbegin";
	}

	/**
	 * Drops the public object so later events send nothing; the player stays in the heartbeat
	 * registry, where onTimer returns early.
	 */
	public void release() {
		clear();
		synchronized (g_mutex) {

			if (m_publicObject != null) {
				m_publicObject = null;
			}
		}
	}

	public void reset() {
		clear();
		synchronized (g_mutex) {

			m_publicObject = null;
		}
	}

	
	public void seek(long syncpoint, HashMap<String, String> pctx) {
		Log.d(TAG, "seek into");
		synchronized (g_mutex) {
			calc_play_end(); // 拖拽前结束本段播放时长统计
			m_hasSeekBefore = true;
			m_curPosition = syncpoint;
			m_seekCount++;
			if (m_publicObject != null) {
				VDLogPlayerSeek allRequest = new VDLogPlayerSeek();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.setDrps(m_curPosition);
				allRequest.setDrgt("drgt_livesync");
				allRequest.setPctx(pctx);
				allRequest.request();
			}
		}
	}

	//
	// 选择播放源片，记录清晰度；清晰度变化时记录切换
	//
	public void setDataSource(String url, String vqual) {
		Log.d(TAG, "setDataSource into");
		synchronized (g_mutex) {
			// Starting a new source resets all session statistics and the sequence number before
			// the start or switch event.
			clear();
			m_begin_play_time = System.currentTimeMillis();
			m_url = url == null ? "" : url;
			if (m_publicObject != null) {
				if (VDDacUtils.emptyCheck(m_vqual, "vqual_unknow")) { 
																	
					m_publicObject.vqual = vqual;
					
					VDLogPlayerCommon allRequest = new VDLogPlayerStart();

					m_publicObject.sno = m_sno++;
					allRequest.set_public_object(m_publicObject);
					allRequest.request();
				} else if (m_vqual.equals(vqual)) { 
					// 清晰度未变化，不上报
				} else {
					m_frps = "switchbuf";
					// A quality change sends a change-bitrate event with atq 0; vqual is replaced
					// only after request() returns.
					m_publicObject.atq = 0;
					m_switchCount++;
					
					VDLogPlayerCommon allRequest = new VDLogPlayerChangeBitrate();

					allRequest.set_public_object(m_publicObject);
					m_publicObject.sno += 1;
					allRequest.request();
					m_publicObject.vqual = vqual;
				}
			}

			// Stored even without a public object, so the next call can compare qualities.
			m_vqual = vqual;
		}
	}

	public void setLogPlayerPublic(LogPlayerPublicWrapper allParam) {
		setLogPlayerPublic(allParam.getVD());
	}

	// DAC日志检查switch的流数据上报打开状态
	public void setSendBufferStartSWitch(int value) {
		m_sendBufferStartSwitch = value;
	}

	public void smallScreen() {
		Log.d(TAG, "smallScreen into");
		synchronized (g_mutex) {
			// Relies on fullScreen having stored the start time; the result is the full-screen
			// duration in ms.
			m_fullscreen_time = System.currentTimeMillis() - m_fullscreen_time;
			if (m_publicObject != null) {
				VDLogPlayerSmallScreen allRequest = new VDLogPlayerSmallScreen();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.setDuration(m_fullscreen_time);
				allRequest.request();
			}
		}
	}

	//
	//
	// 阶段"exit"
	//
	public void stop(HashMap<String, String> p, HashMap<String, String> e) {
		sendPlayCompleteLog(true, p, e);
	}

	public void setLogPlayerPublic(VDLogPlayerPublic all) {
		synchronized (g_mutex) {
			// Set on the incoming object before either branch, so the existing object also
			// receives it through the cont copy.
			all.cont = g_isWifi;// 设置是否wifi
			if (m_publicObject == null) {
				// The first object is adopted as is and stamped with sequence number, timestamp,
				// atq 1, current quality and a random sid if it has none. Later calls copy only
				// the listed fields, so sid, ts and sno are kept.
				m_publicObject = all;
				m_publicObject.sno = m_sno;
				m_publicObject.ts = System.currentTimeMillis();
				m_publicObject.atq = 1;
				m_publicObject.vqual = m_vqual;

				if (TextUtils.isEmpty(m_publicObject.sid))
					m_publicObject.sid = UUID.randomUUID().toString();
			} else {
				m_publicObject.fcid = all.fcid;
				m_publicObject.cont = all.cont;
				m_publicObject.vtl = all.vtl;
				m_publicObject.lov = all.lov;
				m_publicObject.psrc = all.psrc;
				m_publicObject.purl = all.purl;
				m_publicObject.vot = all.vot;
				m_publicObject.lt = all.lt;
				m_publicObject.vd = all.vd;
				m_publicObject.vwd = all.vwd;
				m_publicObject.vht = all.vht;
				m_publicObject.kbps = all.kbps;
				m_publicObject.ppos = all.ppos;
				m_publicObject.tpxi = all.tpxi;
				m_publicObject.ctext = all.ctext;
			}
		}
	}

	/**
	 * Called by the heartbeat while it holds g_mutex; skipped for players with no public object.
	 */
	private void onTimer() {
		if (m_publicObject == null) {
			return;
		}

		VDLogPlayerOnlineStatus allRequest = new VDLogPlayerOnlineStatus();

		m_publicObject.sno = m_sno++;
		allRequest.set_public_object(m_publicObject);
		m_publicObject.cont = g_isWifi;// 设置是否wifi
		allRequest.setShno(g_OnlineTimeCount++);
		allRequest.request();
	}

	private void sendPlayCompleteLog(boolean isExit, HashMap<String, String> p, HashMap<String, String> e) {
		synchronized (g_mutex) {
			calc_play_end(); // 调用播放结束
			// A pause still open at completion is closed and counted, so the pause list includes
			// it.
			if (0 != m_pauseDuration) {// 如果发生过暂停行为，则结束暂停时长计时
				m_pauseDuration = System.currentTimeMillis() - m_pauseDuration;
				AddValueToArray(m_pauseDuration, m_pus);
				m_pauseDuration = 0;
			}
			if (m_publicObject != null) {
				VDLogPlayerComplete allRequest = new VDLogPlayerComplete();

				m_publicObject.sno = m_sno++;
				allRequest.set_public_object(m_publicObject);
				allRequest.setEndt(isExit ? "byclose" : "playfinish");
				allRequest.setFpds(calc_fragment_play_end());
				allRequest.setPds(ArrayToVector(m_pds));
				allRequest.setPus(ArrayToVector(m_pus));
				allRequest.setBfms(ArrayToVector(m_bfms));// m_bfms换List
				allRequest.setDbfms(ArrayToVector(m_dbfms));// m_dbfms换list
				allRequest.setSbfms(ArrayToVector(m_sbfms));// m_sbfms换list
				allRequest.setPuc(m_pauseCount);
				allRequest.setBfc(m_catonCount);
				allRequest.setDbfc(m_catonBySeekCount);
				allRequest.setFrps(m_frps);

				allRequest.evts.put("plt", String.valueOf(m_begin_play_time_plr)); // 设置记录在自定义evts中

				allRequest.evts.put("skc", String.valueOf(m_seekCount));

				allRequest.evts.put("swc", String.valueOf(m_switchCount));

				// cdns、user_host、channel取自p
				if (p != null) {
					String cdns = p.get("cdns");
					if (!TextUtils.isEmpty(cdns)) {
						// Example: cdns "a|b" is sent as ["a", "b"].
						allRequest.setCdns(Arrays.asList(cdns.split("\\|")));
					}
					allRequest.sctx.put("user_host", p.get("user_host"));
					allRequest.sctx.put("channel", p.get("channel"));
				}
				allRequest.setPctx(e);
				allRequest.request();
			}
			// Leaving the registry stops heartbeat reports for this player.
			instances.remove(this);
		}
	}
	
}
