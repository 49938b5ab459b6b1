/*
 * Wraps a native seek-log record: the public constructor allocates it and takes ownership, each
 * getter and setter forwards swigCPtr to a dacJNI call, and delete() or finalization frees it. The
 * nested drgt_enum converts the native integer for drgt to one of two Java constants and back, and
 * getPctx returns a LogMap that points at the record's map without owning it.
 */
package com.sina.sinavideo;

public class LogPlayerSeek extends LogPlayerCommon {
	private transient long swigCPtr;

	/**
	 * swigCPtr keeps the pointer for this class's own native calls, while super receives the one
	 * converted by LogPlayerSeek_SWIGUpcast.
	 */
	protected LogPlayerSeek(long cPtr, boolean cMemOwn) {
		super(dacJNI.LogPlayerSeek_SWIGUpcast(cPtr), cMemOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(LogPlayerSeek player) {
		if (player == null){
			return 0L;
		} 
		return player.swigCPtr;
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				// The ownership flag is cleared before freeing, so super.delete() sees it as
				// false, and zeroing swigCPtr makes a second delete() or finalize() skip this
				// block.
				this.swigCMemOwn = false;
				dacJNI.delete_LogPlayerSeek(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public drgt_enum getDrgt() {
		return drgt_enum.swigToEnum(dacJNI.LogPlayerSeek_drgt_get(
				this.swigCPtr, this));
	}

	public long getDrps() {
		return dacJNI.LogPlayerSeek_drps_get(this.swigCPtr, this);
	}

	public LogMap getPctx() {
		long cPtr = dacJNI.LogPlayerSeek_pctx_get(this.swigCPtr, this);
		LogMap logMap = null;
		// A zero pointer yields null; otherwise cMemOwn false means deleting the returned LogMap
		// never frees the map inside this record.
		if (cPtr != 0L){
			logMap = new LogMap(cPtr, false);
		} 
		return logMap;
	}

	public String getUrl() {
		return dacJNI.LogPlayerSeek_getUrl(this.swigCPtr, this);
	}

	public void setDrgt(drgt_enum drgt) {
		dacJNI.LogPlayerSeek_drgt_set(this.swigCPtr, this,
				drgt.swigValue());
	}

	public void setDrps(long value) {
		dacJNI.LogPlayerSeek_drps_set(this.swigCPtr, this, value);
	}

	public void setPctx(LogMap map) {
		dacJNI.LogPlayerSeek_pctx_set(this.swigCPtr, this,
				LogMap.getCPtr(map), map);
	}

	public LogPlayerSeek() {
		this(dacJNI.new_LogPlayerSeek(), true);
	}

	public static final class drgt_enum {
		public static final drgt_enum drgt_livesync;
		public static final drgt_enum drgt_unknow;
		private static int swigNext;
		private static drgt_enum[] swigValues;
		private final String swigName;
		private final int swigValue;

		static {
			// Created in this order from swigNext starting at 0, drgt_unknow gets value 0 and
			// drgt_livesync value 1, matching their array indexes.
			drgt_unknow = new drgt_enum("drgt_unknow");
			drgt_livesync = new drgt_enum("drgt_livesync");
			swigValues = new drgt_enum[] { drgt_unknow, drgt_livesync };
			swigNext = 0;
		}

		private drgt_enum(String name) {
			this.swigName = name;
			this.swigValue = (swigNext++);
		}

		private drgt_enum(String name, int value) {
			this.swigName = name;
			this.swigValue = value;
			swigNext = value + 1;
		}

		private drgt_enum(String name, drgt_enum other) {
			this.swigName = name;
			this.swigValue = other.swigValue;
			swigNext = this.swigValue + 1;
		}

		public static drgt_enum swigToEnum(int value) {
			// Value 1 hits the fast path and returns drgt_livesync at index 1; a value such as 7
			// fails the index check and the scan, then throws.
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
			throw new IllegalArgumentException("No enum " + drgt_enum.class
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
