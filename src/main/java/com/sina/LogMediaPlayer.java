/*
 * Holds a native logging-player object reached through dacJNI. swigCPtr is its address, and
 * swigCMemOwn records whether this wrapper must free it. Instance methods pass the address plus
 * this to the matching native call, while static methods reach native state without any instance.
 * delete frees the native object once, whether called directly or from finalize, and zeroes the
 * address, so later instance calls pass 0.
 */
package com.sina;

public class LogMediaPlayer {
	private long swigCPtr;
	protected boolean swigCMemOwn;
  
	protected LogMediaPlayer(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(LogMediaPlayer obj) {
		// A null wrapper maps to address 0, so natives receive 0 for an absent player.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// The flag is cleared and the address zeroed, so a second delete, for example from
		// finalize after an explicit call, does nothing. synchronized keeps two callers from
		// freeing the same address.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				dacJNI.delete_LogMediaPlayer(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public static void setOnlineTimeInterval(long seconds) {
		dacJNI.LogMediaPlayer_setOnlineTimeInterval(seconds);
	}

	public static void startOnlineStatusReport() {
		dacJNI.LogMediaPlayer_startOnlineStatusReport();
	}

	public static void stopOnlineStatusReport() {
		dacJNI.LogMediaPlayer_stopOnlineStatusReport();
	}

	public static void setCurNetType(boolean net_work_type) {
		dacJNI.LogMediaPlayer_setCurNetType(net_work_type);
	}

	public static void ReportErrorEx(String domain, String code, LogMap map) {
		// The map is passed both as its raw address and as the Java wrapper, and a null map gives
		// address 0.
		dacJNI.LogMediaPlayer_ReportErrorEx(domain, code, LogMap.getCPtr(map), map);
	}

	public LogMediaPlayer() {
		// Objects built here own their native memory, so delete frees it.
		this(dacJNI.new_LogMediaPlayer(), true);
	}

	public void setLogPlayerPublic(LogPlayerPublic dp) {
		dacJNI.LogMediaPlayer_setLogPlayerPublic(swigCPtr, this, LogPlayerPublic.getCPtr(dp), dp);
	}

	public void setDataSource(String media_url, LogPlayerPublic.vqual_enum vqualInt) {
		// The enum reaches native code as its integer from swigValue.
		dacJNI.LogMediaPlayer_setDataSource(swigCPtr, this, media_url, vqualInt.swigValue());
	}

	public void prepareAsync() {
		dacJNI.LogMediaPlayer_prepareAsync(swigCPtr, this);
	}

	public void play() {
		dacJNI.LogMediaPlayer_play(swigCPtr, this);
	}

	public void seek(long msec) {
		dacJNI.LogMediaPlayer_seek(swigCPtr, this, msec);
	}

	public void pause() {
		dacJNI.LogMediaPlayer_pause(swigCPtr, this);
	}

	public void stop(LogMap map) {
		dacJNI.LogMediaPlayer_stop(swigCPtr, this, LogMap.getCPtr(map), map);
	}

	/**
	 * release only forwards a native call; it neither frees this wrapper's native object nor
	 * clears swigCPtr, which only delete does.
	 */
	public void release() {
		dacJNI.LogMediaPlayer_release(swigCPtr, this);
	}

	public void reset() {
		dacJNI.LogMediaPlayer_reset(swigCPtr, this);
	}

	public void onPrepared() {
		dacJNI.LogMediaPlayer_onPrepared(swigCPtr, this);
	}

	public void onSeekComplete() {
		dacJNI.LogMediaPlayer_onSeekComplete(swigCPtr, this);
	}

	public void onPlayComplete(LogMap map) {
		dacJNI.LogMediaPlayer_onPlayComplete(swigCPtr, this, LogMap.getCPtr(map), map);
	}

	public void onError(String domain, String errStr, LogMap map) {
		dacJNI.LogMediaPlayer_onError(swigCPtr, this, domain, errStr, LogMap.getCPtr(map), map);
	}

	public void onBufferBegin() {
		dacJNI.LogMediaPlayer_onBufferBegin(swigCPtr, this);
	}

	public void onBufferEnd() {
		dacJNI.LogMediaPlayer_onBufferEnd(swigCPtr, this);
	}

	public void onPlayPostion(long sec) {
		dacJNI.LogMediaPlayer_onPlayPostion(swigCPtr, this, sec);
	}

}
