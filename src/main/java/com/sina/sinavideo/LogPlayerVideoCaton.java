/*
 * Wraps a native log record with begin/end, duration, count and drag fields, each read or written
 * by passing swigCPtr to a dacJNI accessor. The public constructor creates and owns the native
 * object. delete() frees it once and zeroes the pointer. The nested bfe_enum translates the native
 * integer for bfe into one of two constants, and getPctx exposes the record's map as a LogMap that
 * does not own it.
 */
package com.sina.sinavideo;

public class LogPlayerVideoCaton extends LogPlayerCommon {
	private transient long swigCPtr;

	protected LogPlayerVideoCaton(long cPtr, boolean cMemOwn) {
		// super gets the pointer converted by LogPlayerVideoCaton_SWIGUpcast, while swigCPtr keeps
		// the unconverted one for this class's accessors.
		super(dacJNI.LogPlayerVideoCaton_SWIGUpcast(cPtr), cMemOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(LogPlayerVideoCaton caton) {
		if (caton == null) {
			return 0L;
		}
		return caton.swigCPtr;
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				// Clearing the flag first leaves super.delete() seeing it as false, and setting
				// swigCPtr to 0 turns a later delete() or finalize() into a no-op here.
				this.swigCMemOwn = false;
				dacJNI.delete_LogPlayerVideoCaton(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public bfe_enum getBfe() {
		return bfe_enum.swigToEnum(dacJNI.LogPlayerVideoCaton_bfe_get(
			this.swigCPtr, this));
	}

	public long getBfms() {
		return dacJNI.LogPlayerVideoCaton_bfms_get(this.swigCPtr, this);
	}

	public boolean getBydrag() {
		return dacJNI.LogPlayerVideoCaton_bydrag_get(this.swigCPtr, this);
	}

	public long getDwb() {
		return dacJNI.LogPlayerVideoCaton_dwb_get(this.swigCPtr, this);
	}

	public long getFpds() {
		return dacJNI.LogPlayerVideoCaton_fpds_get(this.swigCPtr, this);
	}

	public LogMap getPctx() {
		long cPtr = dacJNI.LogPlayerVideoCaton_pctx_get(this.swigCPtr,
			this);
		LogMap logMap = null;
		// Zero gives null; otherwise the LogMap is built with cMemOwn false, so deleting it leaves
		// the record's map in place.
		if (cPtr != 0L){
			logMap = new LogMap(cPtr, false);
		}
		return logMap;
	}

	public String getUrl() {
		return dacJNI.LogPlayerVideoCaton_getUrl(this.swigCPtr, this);
	}

	/**
	 * bfe must not be null, because swigValue() is called on it before the native call.
	 */
	public void setBfe(bfe_enum bfe) {
		dacJNI.LogPlayerVideoCaton_bfe_set(this.swigCPtr, this,
			bfe.swigValue());
	}

	public void setBfms(long value) {
		dacJNI.LogPlayerVideoCaton_bfms_set(this.swigCPtr, this, value);
	}

	public void setBydrag(boolean byDrag) {
		dacJNI.LogPlayerVideoCaton_bydrag_set(this.swigCPtr, this, byDrag);
	}

	public void setDwb(long value) {
		dacJNI.LogPlayerVideoCaton_dwb_set(this.swigCPtr, this, value);
	}

	public void setFpds(long value) {
		dacJNI.LogPlayerVideoCaton_fpds_set(this.swigCPtr, this, value);
	}

	public void setPctx(LogMap map) {
		// getCPtr turns a null map into pointer 0 for the native setter.
		dacJNI.LogPlayerVideoCaton_pctx_set(this.swigCPtr, this,
			LogMap.getCPtr(map), map);
	}

	public LogPlayerVideoCaton() {
		this(dacJNI.new_LogPlayerVideoCaton(), true);
	}

	public static final class bfe_enum {
		public static final bfe_enum bfe_begin;
		public static final bfe_enum bfe_end;
		private static int swigNext;
		private static bfe_enum[] swigValues;
		private final String swigName;
		private final int swigValue;

		static {
			// Built in this order from swigNext starting at 0, bfe_begin gets 0 and bfe_end gets
			// 1, equal to their indexes in swigValues.
			bfe_begin = new bfe_enum("bfe_begin");
			bfe_end = new bfe_enum("bfe_end");
			swigValues = new bfe_enum[] { bfe_begin, bfe_end };
			swigNext = 0;
		}

		private bfe_enum(String name) {
			this.swigName = name;
			this.swigValue = (swigNext++);
		}

		private bfe_enum(String name, int value) {
			this.swigName = name;
			this.swigValue = value;
			swigNext = value + 1;
		}

		private bfe_enum(String name, bfe_enum other) {
			this.swigName = name;
			this.swigValue = other.swigValue;
			swigNext = this.swigValue + 1;
		}

		public static bfe_enum swigToEnum(int value) {
			// Value 0 hits the direct index and returns bfe_begin; a value of 2 or -1 fails the
			// bounds check and the scan and throws IllegalArgumentException.
			if ((value < swigValues.length) && (value >= 0)
				&& (swigValues[value].swigValue == value)) {
				return swigValues[value];
			}
			int i = 0;
			while (i < swigValues.length) {
				if (swigValues[i].swigValue == value) {
					return swigValues[i];
				}
				i += 1;
			}
			throw new IllegalArgumentException("No enum " + bfe_enum.class
				+ " with value " + value);
		}

		public final int swigValue() {
			return this.swigValue;
		}

		public String toString() {
			return this.swigName;
		}
	}
}
