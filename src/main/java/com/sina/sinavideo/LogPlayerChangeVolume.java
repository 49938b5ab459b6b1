/*
 * Wraps a native LogPlayerChangeVolume object through dacJNI. Its URL and three long fields, vfv,
 * vtv and voe, are read and written directly on the native object through get/set pairs. The
 * public constructor creates the native object and owns it, and delete or finalization frees it.
 */
package com.sina.sinavideo;

public class LogPlayerChangeVolume extends LogPlayerCommon {
  /**
   * Native address as this class sees it; delete sets it to 0.
   */
  private transient long swigCPtr;

  protected LogPlayerChangeVolume(long cPtr, boolean cMemoryOwn) {
    super(dacJNI.LogPlayerChangeVolume_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerChangeVolume obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so the LogPlayerCommon delete that
        // follows sees it false and does not free the same object again.
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerChangeVolume(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getUrl() {
    return dacJNI.LogPlayerChangeVolume_getUrl(swigCPtr, this);
  }

  public void setVfv(long value) {
    dacJNI.LogPlayerChangeVolume_vfv_set(swigCPtr, this, value);
  }

  public long getVfv() {
    return dacJNI.LogPlayerChangeVolume_vfv_get(swigCPtr, this);
  }

  public void setVtv(long value) {
    dacJNI.LogPlayerChangeVolume_vtv_set(swigCPtr, this, value);
  }

  public long getVtv() {
    return dacJNI.LogPlayerChangeVolume_vtv_get(swigCPtr, this);
  }

  public void setVoe(long value) {
    dacJNI.LogPlayerChangeVolume_voe_set(swigCPtr, this, value);
  }

  public long getVoe() {
    return dacJNI.LogPlayerChangeVolume_voe_get(swigCPtr, this);
  }

  public LogPlayerChangeVolume() {
    this(dacJNI.new_LogPlayerChangeVolume(), true);
  }

}
