/*
 * Wraps a native small-screen log record whose fse and fsms values are read and written through
 * dacJNI calls on swigCPtr. The no-argument constructor allocates and owns the native object, and
 * delete() frees it once before handing off to the base class.
 */
package com.sina.sinavideo;

public class LogPlayerSmallScreen extends LogPlayerCommon {
	private transient long swigCPtr;

	protected LogPlayerSmallScreen(long cPtr, boolean cMemOwn) {
		super(dacJNI.LogPlayerSmallScreen_SWIGUpcast(cPtr), cMemOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(LogPlayerSmallScreen player) {
		if (player == null){
			return 0L;
		}
		return player.swigCPtr;
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				// Clearing the flag before the native free means super.delete() sees it as false,
				// and the zeroed pointer keeps repeat calls from freeing twice.
				this.swigCMemOwn = false;
				dacJNI.delete_LogPlayerSmallScreen(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}

		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public long getFse() {
		return dacJNI.LogPlayerSmallScreen_fse_get(this.swigCPtr, this);
	}

	public long getFsms() {
		return dacJNI.LogPlayerSmallScreen_fsms_get(this.swigCPtr, this);
	}

	public String getUrl() {
		return dacJNI.LogPlayerSmallScreen_getUrl(this.swigCPtr, this);
	}

	public void setFse(long value) {
		dacJNI.LogPlayerSmallScreen_fse_set(this.swigCPtr, this, value);
	}

	public void setFsms(long value) {
		dacJNI.LogPlayerSmallScreen_fsms_set(this.swigCPtr, this, value);
	}

	public LogPlayerSmallScreen() {
		this(dacJNI.new_LogPlayerSmallScreen(), true);
	}
}
