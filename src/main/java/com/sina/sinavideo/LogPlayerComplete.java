/*
 * Wraps a native LogPlayerComplete object, a LogPlayerCommon subtype, whose state lives entirely
 * in native memory. Get/set pairs for its long, LogVector, LogMap and two enum fields each make
 * one JNI call with this object's address. Container getters return wrappers that do not own the
 * native memory. The nested frps_enum and endt_enum classes map Java constants to the ints the
 * native side stores.
 */
package com.sina.sinavideo;

public class LogPlayerComplete extends LogPlayerCommon {
  /**
   * Native address as seen by this class, while the parent keeps its own upcast address; the
   * delete chain zeroes both.
   */
  private transient long swigCPtr;

  protected LogPlayerComplete(long cPtr, boolean cMemoryOwn) {
    // The address is converted to the LogPlayerCommon view before the parent stores it, and the
    // ownership flag is passed up unchanged.
    super(dacJNI.LogPlayerComplete_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerComplete obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete() when the wrapper is collected, so an owned native object that was never deleted
   * explicitly is still freed.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call frees an owned native object and zeroes the
   * address, and later calls go straight to super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing ownership before the native delete makes the LogPlayerCommon delete see it false,
      // so the object is not freed twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerComplete(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getUrl() {
    return dacJNI.LogPlayerComplete_getUrl(swigCPtr, this);
  }

  /**
   * Each scalar accessor is one JNI call on swigCPtr with nothing cached in Java, so a get right
   * after a set reads the native value back.
   */
  public void setBfc(long value) {
    dacJNI.LogPlayerComplete_bfc_set(swigCPtr, this, value);
  }

  public long getBfc() {
    return dacJNI.LogPlayerComplete_bfc_get(swigCPtr, this);
  }

  public void setDbfc(long value) {
    dacJNI.LogPlayerComplete_dbfc_set(swigCPtr, this, value);
  }

  public long getDbfc() {
    return dacJNI.LogPlayerComplete_dbfc_get(swigCPtr, this);
  }

  public void setFpds(long value) {
    dacJNI.LogPlayerComplete_fpds_set(swigCPtr, this, value);
  }

  public long getFpds() {
    return dacJNI.LogPlayerComplete_fpds_get(swigCPtr, this);
  }

  public void setPuc(long value) {
    dacJNI.LogPlayerComplete_puc_set(swigCPtr, this, value);
  }

  public long getPuc() {
    return dacJNI.LogPlayerComplete_puc_get(swigCPtr, this);
  }

  public void setSbfc(long value) {
    dacJNI.LogPlayerComplete_sbfc_set(swigCPtr, this, value);
  }

  public long getSbfc() {
    return dacJNI.LogPlayerComplete_sbfc_get(swigCPtr, this);
  }

  public void setCdns(LogVector value) {
    dacJNI.LogPlayerComplete_cdns_set(swigCPtr, this, LogVector.getCPtr(value), value);
  }

  public LogVector getCdns() {
    long cPtr = dacJNI.LogPlayerComplete_cdns_get(swigCPtr, this);
    // A 0 from native code becomes null; any other address is wrapped with ownership false, so
    // deleting or collecting the returned LogVector never frees the native memory.
    return (cPtr == 0) ? null : new LogVector(cPtr, false);
  }

  public void setBfms(LogVector value) {
    dacJNI.LogPlayerComplete_bfms_set(swigCPtr, this, LogVector.getCPtr(value), value);
  }

  public LogVector getBfms() {
    long cPtr = dacJNI.LogPlayerComplete_bfms_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogVector(cPtr, false);
  }

  public void setDbfms(LogVector value) {
    dacJNI.LogPlayerComplete_dbfms_set(swigCPtr, this, LogVector.getCPtr(value), value);
  }

  public LogVector getDbfms() {
    long cPtr = dacJNI.LogPlayerComplete_dbfms_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogVector(cPtr, false);
  }

  public void setSbfms(LogVector value) {
    dacJNI.LogPlayerComplete_sbfms_set(swigCPtr, this, LogVector.getCPtr(value), value);
  }

  public LogVector getSbfms() {
    long cPtr = dacJNI.LogPlayerComplete_sbfms_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogVector(cPtr, false);
  }

  public void setEvts(LogMap value) {
    dacJNI.LogPlayerComplete_evts_set(swigCPtr, this, LogMap.getCPtr(value), value);
  }

  public LogMap getEvts() {
    long cPtr = dacJNI.LogPlayerComplete_evts_get(swigCPtr, this);
    // Same non-owning wrapping as the LogVector getters, applied to LogMap.
    return (cPtr == 0) ? null : new LogMap(cPtr, false);
  }

  public void setPctx(LogMap value) {
    dacJNI.LogPlayerComplete_pctx_set(swigCPtr, this, LogMap.getCPtr(value), value);
  }

  public LogMap getPctx() {
    long cPtr = dacJNI.LogPlayerComplete_pctx_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogMap(cPtr, false);
  }

  public void setSctx(LogMap value) {
    dacJNI.LogPlayerComplete_sctx_set(swigCPtr, this, LogMap.getCPtr(value), value);
  }

  public LogMap getSctx() {
    long cPtr = dacJNI.LogPlayerComplete_sctx_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogMap(cPtr, false);
  }

  public void setPus(LogVector value) {
    dacJNI.LogPlayerComplete_pus_set(swigCPtr, this, LogVector.getCPtr(value), value);
  }

  public LogVector getPus() {
    long cPtr = dacJNI.LogPlayerComplete_pus_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogVector(cPtr, false);
  }

  public void setPds(LogVector value) {
    dacJNI.LogPlayerComplete_pds_set(swigCPtr, this, LogVector.getCPtr(value), value);
  }

  public LogVector getPds() {
    long cPtr = dacJNI.LogPlayerComplete_pds_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogVector(cPtr, false);
  }

  /**
   * Only the constant's int reaches native code; a null value throws NullPointerException before
   * any JNI call.
   */
  public void setFrps(LogPlayerComplete.frps_enum value) {
    dacJNI.LogPlayerComplete_frps_set(swigCPtr, this, value.swigValue());
  }

  public LogPlayerComplete.frps_enum getFrps() {
    // swigToEnum turns the stored int back into a constant and throws IllegalArgumentException for
    // anything outside 0 to 6.
    return LogPlayerComplete.frps_enum.swigToEnum(dacJNI.LogPlayerComplete_frps_get(swigCPtr, this));
  }

  public void setEndt(LogPlayerComplete.endt_enum value) {
    dacJNI.LogPlayerComplete_endt_set(swigCPtr, this, value.swigValue());
  }

  public LogPlayerComplete.endt_enum getEndt() {
    return LogPlayerComplete.endt_enum.swigToEnum(dacJNI.LogPlayerComplete_endt_get(swigCPtr, this));
  }

  /**
   * Creates a fresh native object with ownership true, so delete() or finalization frees it.
   */
  public LogPlayerComplete() {
    this(dacJNI.new_LogPlayerComplete(), true);
  }

  /**
   * Constant class for a native enum: each instance pairs a name, returned by toString, with an
   * int, and the seven constants are numbered 0 to 6 in declaration order, frps_unknow 0 through
   * frps_playbegin 6.
   */
  public final static class frps_enum {
    public final static LogPlayerComplete.frps_enum frps_unknow = new LogPlayerComplete.frps_enum("frps_unknow");
    public final static LogPlayerComplete.frps_enum frps_play = new LogPlayerComplete.frps_enum("frps_play");
    public final static LogPlayerComplete.frps_enum frps_pause = new LogPlayerComplete.frps_enum("frps_pause");
    public final static LogPlayerComplete.frps_enum frps_buffering = new LogPlayerComplete.frps_enum("frps_buffering");
    public final static LogPlayerComplete.frps_enum frps_dragbuf = new LogPlayerComplete.frps_enum("frps_dragbuf");
    public final static LogPlayerComplete.frps_enum frps_switchbuf = new LogPlayerComplete.frps_enum("frps_switchbuf");
    public final static LogPlayerComplete.frps_enum frps_playbegin = new LogPlayerComplete.frps_enum("frps_playbegin");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static frps_enum swigToEnum(int swigValue) {
      // Fast path for when the value is also the array index, for example 3 picks swigValues[3],
      // frps_buffering; the equality check guards against gaps from explicit numbering.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      // Reached for any value that no constant carries, such as 7 or -1.
      throw new IllegalArgumentException("No enum " + frps_enum.class + " with value " + swigValue);
    }

    private frps_enum(String swigName) {
      this.swigName = swigName;
      // Takes the next number and advances the shared counter, which gives the constants
      // consecutive values.
      this.swigValue = swigNext++;
    }

    /**
     * Fixes an explicit value and restarts numbering after it, so a following one-argument
     * constant would get swigValue+1.
     */
    private frps_enum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private frps_enum(String swigName, frps_enum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * Static fields initialize in text order: the constants above run first and advance this
     * counter from its default 0 to 7, then this initializer resets it to 0, which leaves the
     * constants' fixed values unchanged.
     */
    private static int swigNext = 0;
    /**
     * Must stay below the constants, since an array built before them would hold nulls; its order
     * matches the values so the index lookup in swigToEnum hits.
     */
    private static frps_enum[] swigValues = { frps_unknow, frps_play, frps_pause, frps_buffering, frps_dragbuf, frps_switchbuf, frps_playbegin };
  }

  /**
   * Same scheme as frps_enum with four constants: endt_unknow 0, endt_playfinish 1, endt_byclose
   * 2, endt_byerror 3.
   */
  public final static class endt_enum {
    public final static LogPlayerComplete.endt_enum endt_unknow = new LogPlayerComplete.endt_enum("endt_unknow");
    public final static LogPlayerComplete.endt_enum endt_playfinish = new LogPlayerComplete.endt_enum("endt_playfinish");
    public final static LogPlayerComplete.endt_enum endt_byclose = new LogPlayerComplete.endt_enum("endt_byclose");
    public final static LogPlayerComplete.endt_enum endt_byerror = new LogPlayerComplete.endt_enum("endt_byerror");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static endt_enum swigToEnum(int swigValue) {
      // For example, 2 indexes straight to endt_byclose, while 4 or more misses both lookups and
      // throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + endt_enum.class + " with value " + swigValue);
    }

    private endt_enum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private endt_enum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private endt_enum(String swigName, endt_enum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private final String swigName;
    private final int swigValue;
    private static int swigNext = 0;
    private static endt_enum[] swigValues = { endt_unknow, endt_playfinish, endt_byclose, endt_byerror };
  }

}
