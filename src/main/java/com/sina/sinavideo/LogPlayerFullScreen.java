/*
 * Wraps a native LogPlayerFullScreen object holding one long field, fse, read and written directly
 * through dacJNI, plus its URL. The public constructor creates and owns the native object.
 */
package com.sina.sinavideo;

public class LogPlayerFullScreen extends LogPlayerCommon {
  private transient long swigCPtr;

  protected LogPlayerFullScreen(long cPtr, boolean cMemoryOwn) {
    super(dacJNI.LogPlayerFullScreen_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerFullScreen obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerFullScreen(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getUrl() {
    return dacJNI.LogPlayerFullScreen_getUrl(swigCPtr, this);
  }

  public void setFse(long value) {
    // No copy is kept in Java: each get reads the native field, so it reflects the last set on
    // this object.
    dacJNI.LogPlayerFullScreen_fse_set(swigCPtr, this, value);
  }

  public long getFse() {
    return dacJNI.LogPlayerFullScreen_fse_get(swigCPtr, this);
  }

  public LogPlayerFullScreen() {
    this(dacJNI.new_LogPlayerFullScreen(), true);
  }

}
