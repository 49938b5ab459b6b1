/*
 * Wraps a native start-log record that adds only getUrl to the base class, with the same
 * owned-pointer lifecycle as the other player log types.
 */
package com.sina.sinavideo;

public class LogPlayerStart extends LogPlayerCommon {
	private transient long swigCPtr;

	protected LogPlayerStart(long cPtr, boolean cMemOwn) {
		super(dacJNI.LogPlayerStart_SWIGUpcast(cPtr), cMemOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(LogPlayerStart start) {
		if (start == null) {
			return 0L;
		}
		return start.swigCPtr;
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				dacJNI.delete_LogPlayerStart(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public String getUrl() {
		return dacJNI.LogPlayerStart_getUrl(this.swigCPtr, this);
	}

	public LogPlayerStart() {
		// Allocates a new native record and passes true, so delete() or finalize() frees it.
		this(dacJNI.new_LogPlayerStart(), true);
	}
}
