/*
 * Wraps a native string: get, set and isEmpty go straight to dacJNI on swigCPtr. The three public
 * constructors allocate native storage that this object owns, and delete() frees it once, with
 * finalize() as a fallback.
 */
package com.sina.sinavideo;

public class LogString {
	protected transient boolean swigCMemOwn;
	private transient long swigCPtr;

	protected LogString(long cPtr, boolean cMemOwn) {
		this.swigCMemOwn = cMemOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(LogString string) {
		if (string == null) {
			return 0L;
		}
		return string.swigCPtr;
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				dacJNI.delete_LogString(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}
	}

	protected void finalize() {
		delete();
	}

	public String get() {
		return dacJNI.LogString_get(this.swigCPtr, this);
	}

	public boolean isEmpty() {
		return dacJNI.LogString_isEmpty(this.swigCPtr, this);
	}

	public void set(String value) {
		dacJNI.LogString_set(this.swigCPtr, this, value);
	}

	public LogString() {
		this(dacJNI.new_LogString__SWIG_0(), true);
	}

	public LogString(String value) {
		this(dacJNI.new_LogString__SWIG_1(value), true);
	}

	public LogString(LogString string) {
		// A null argument is passed on as pointer 0 through getCPtr, and the new copy is owned by
		// this object.
		this(dacJNI.new_LogString__SWIG_2(getCPtr(string),
				string), true);
	}
}
