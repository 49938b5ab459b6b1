/*
 * Wraps a native LogPlayerFirstKeyframe object with one field, the LogMap pctx, plus its URL. The
 * public constructor creates and owns the native object, and delete frees it once before passing
 * on to LogPlayerCommon.
 */
package com.sina.sinavideo;

public class LogPlayerFirstKeyframe extends LogPlayerCommon {
  private transient long swigCPtr;

  protected LogPlayerFirstKeyframe(long cPtr, boolean cMemoryOwn) {
    super(dacJNI.LogPlayerFirstKeyframe_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerFirstKeyframe obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerFirstKeyframe(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getUrl() {
    return dacJNI.LogPlayerFirstKeyframe_getUrl(swigCPtr, this);
  }

  public void setPctx(LogMap value) {
    dacJNI.LogPlayerFirstKeyframe_pctx_set(swigCPtr, this, LogMap.getCPtr(value), value);
  }

  public LogMap getPctx() {
    long cPtr = dacJNI.LogPlayerFirstKeyframe_pctx_get(swigCPtr, this);
    // Returns null for a 0 address, otherwise a LogMap that does not own the native memory, so
    // discarding it leaves the field intact.
    return (cPtr == 0) ? null : new LogMap(cPtr, false);
  }

  public LogPlayerFirstKeyframe() {
    this(dacJNI.new_LogPlayerFirstKeyframe(), true);
  }

}
