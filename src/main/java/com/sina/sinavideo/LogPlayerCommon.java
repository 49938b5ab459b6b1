/*
 * Wraps a native LogPlayerCommon object, the parent of the other log-player wrappers here. It adds
 * an action string and a constructor whose long ct is passed to native creation.
 */
package com.sina.sinavideo;

public class LogPlayerCommon extends LogPlayerPublic {
  private transient long swigCPtr;

  protected LogPlayerCommon(long cPtr, boolean cMemoryOwn) {
    super(dacJNI.LogPlayerCommon_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerCommon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership first keeps the parent delete from freeing the same native object a
        // second time.
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerCommon(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getAction() {
    return dacJNI.LogPlayerCommon_getAction(swigCPtr, this);
  }

  public LogPlayerCommon(long ct) {
    this(dacJNI.new_LogPlayerCommon(ct), true);
  }

}
