/*
 * Wraps a native LogPlayerOnlineStatus object with one long field, shno, and its URL, each reached
 * by a single JNI call on the held address. The object that the public constructor creates is
 * owned here and freed by delete or finalization.
 */
package com.sina.sinavideo;

public class LogPlayerOnlineStatus extends LogPlayerCommon {
  private transient long swigCPtr;

  protected LogPlayerOnlineStatus(long cPtr, boolean cMemoryOwn) {
    super(dacJNI.LogPlayerOnlineStatus_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerOnlineStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped before freeing, so the LogPlayerCommon delete that follows does not
      // free the object again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerOnlineStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getUrl() {
    return dacJNI.LogPlayerOnlineStatus_getUrl(swigCPtr, this);
  }

  public void setShno(long value) {
    dacJNI.LogPlayerOnlineStatus_shno_set(swigCPtr, this, value);
  }

  public long getShno() {
    return dacJNI.LogPlayerOnlineStatus_shno_get(swigCPtr, this);
  }

  public LogPlayerOnlineStatus() {
    this(dacJNI.new_LogPlayerOnlineStatus(), true);
  }

}
