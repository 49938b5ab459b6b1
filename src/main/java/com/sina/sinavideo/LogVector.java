/*
 * Wraps a native vector that accepts longs, strings and other LogVectors and can be cleared, each
 * call going through dacJNI on swigCPtr. Both public constructors allocate and own the native
 * object, which delete() frees once and finalize() frees if delete() was never called.
 */
package com.sina.sinavideo;

public class LogVector {
	protected transient boolean swigCMemOwn;
	private transient long swigCPtr;

	protected LogVector(long cPtr, boolean cMemOwn) {
		this.swigCMemOwn = cMemOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(LogVector vector) {
		if (vector == null) {
			return 0L;
		}
		return vector.swigCPtr;
	}

	public void addLogVector(LogVector vector) {
		// The argument's pointer comes from getCPtr, so a null vector is sent as 0.
		dacJNI.LogVector_addLogVector(this.swigCPtr, this,
				getCPtr(vector), vector);
	}

	public void addLong(long value) {
		dacJNI.LogVector_addLong(this.swigCPtr, this, value);
	}

	public void addString(String value) {
		dacJNI.LogVector_addString(this.swigCPtr, this, value);
	}

	public void clear() {
		dacJNI.LogVector_clear(this.swigCPtr, this);
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				dacJNI.delete_LogVector(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}
	}

	protected void finalize() {
		delete();
	}

	public LogVector() {
		this(dacJNI.new_LogVector__SWIG_0(), true);
	}

	public LogVector(LogVector vector) {
		// Copies through the native constructor from the argument's pointer, with 0 for null, and
		// owns the result.
		this(dacJNI.new_LogVector__SWIG_1(getCPtr(vector),
				vector), true);
	}
}
