/*
 * Wraps a native LogPlayerError object, a LogPlayerCommon subtype, whose fields live in native
 * memory. These are several LogString fields, two LogMap fields and the boolean cnp, each reached
 * by a get/set pair that makes one JNI call. Getters for object fields return non-owning wrappers
 * or null. The public constructor creates a native object that this wrapper owns and frees in
 * delete.
 */
package com.sina.sinavideo;

public class LogPlayerError extends LogPlayerCommon {
  /**
   * Native address as this class sees it; delete sets it to 0 so later calls do nothing here.
   */
  private transient long swigCPtr;

  protected LogPlayerError(long cPtr, boolean cMemoryOwn) {
    super(dacJNI.LogPlayerError_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogPlayerError obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The body runs only while an address is held, so repeated delete() calls are harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership first keeps the parent delete from freeing the same native object
        // again.
        swigCMemOwn = false;
        dacJNI.delete_LogPlayerError(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getUrl() {
    return dacJNI.LogPlayerError_getUrl(swigCPtr, this);
  }

  public void setErr(LogString value) {
    dacJNI.LogPlayerError_err_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getErr() {
    long cPtr = dacJNI.LogPlayerError_err_get(swigCPtr, this);
    // A 0 address means no string and gives null; otherwise the LogString is made with ownership
    // false, so freeing it never touches the native field.
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  public void setErrd(LogString value) {
    dacJNI.LogPlayerError_errd_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getErrd() {
    long cPtr = dacJNI.LogPlayerError_errd_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  public void setEurl(LogString value) {
    dacJNI.LogPlayerError_eurl_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getEurl() {
    long cPtr = dacJNI.LogPlayerError_eurl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  public void setVurl(LogString value) {
    dacJNI.LogPlayerError_vurl_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getVurl() {
    long cPtr = dacJNI.LogPlayerError_vurl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  public void setPcurl(LogString value) {
    dacJNI.LogPlayerError_pcurl_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getPcurl() {
    long cPtr = dacJNI.LogPlayerError_pcurl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  /**
   * A plain boolean passed by value, unlike the LogString fields.
   */
  public void setCnp(boolean value) {
    dacJNI.LogPlayerError_cnp_set(swigCPtr, this, value);
  }

  public boolean getCnp() {
    return dacJNI.LogPlayerError_cnp_get(swigCPtr, this);
  }

  public void setPcfr(LogString value) {
    dacJNI.LogPlayerError_pcfr_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getPcfr() {
    long cPtr = dacJNI.LogPlayerError_pcfr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  public void setEurc(LogString value) {
    dacJNI.LogPlayerError_eurc_set(swigCPtr, this, LogString.getCPtr(value), value);
  }

  public LogString getEurc() {
    long cPtr = dacJNI.LogPlayerError_eurc_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogString(cPtr, false);
  }

  public void setEinfo(LogMap value) {
    dacJNI.LogPlayerError_einfo_set(swigCPtr, this, LogMap.getCPtr(value), value);
  }

  public LogMap getEinfo() {
    long cPtr = dacJNI.LogPlayerError_einfo_get(swigCPtr, this);
    // Same rule for maps: null on a 0 address, otherwise a non-owning LogMap.
    return (cPtr == 0) ? null : new LogMap(cPtr, false);
  }

  public void setSctx(LogMap value) {
    dacJNI.LogPlayerError_sctx_set(swigCPtr, this, LogMap.getCPtr(value), value);
  }

  public LogMap getSctx() {
    long cPtr = dacJNI.LogPlayerError_sctx_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogMap(cPtr, false);
  }

  public LogPlayerError() {
    // Allocates the native object and takes ownership of it.
    this(dacJNI.new_LogPlayerError(), true);
  }

}
