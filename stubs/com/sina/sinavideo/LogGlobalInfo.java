// Stand-in for the SWIG proxy of the native player-log library's global record (the library is
// native code that no registry serves): app and device fields sent with every log; a handle over a
// native object, so it can only be made where the library is loaded.
package com.sina.sinavideo;

public class LogGlobalInfo {
    public enum ape_enum {
        ape_unknow, ape_native, ape_browser, ape_flash
    }

    public enum dv_enum {
        dv_unknow, dv_phone
    }

    public enum os_enum {
        os_unknow, os_android, os_ios, os_windows, os_winphone, os_macos, os_linux
    }

    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected LogGlobalInfo(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public LogGlobalInfo() {
        this(dacJNI.new_LogGlobalInfo(), true);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dacJNI.delete_LogGlobalInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setApe(ape_enum value) {
        dacJNI.LogGlobalInfo_ape_set(swigCPtr, this, value.ordinal());
    }

    public void setDv(dv_enum value) {
        dacJNI.LogGlobalInfo_dv_set(swigCPtr, this, value.ordinal());
    }

    public void setOs(os_enum value) {
        dacJNI.LogGlobalInfo_os_set(swigCPtr, this, value.ordinal());
    }

    public void setApp(LogString value) {
        dacJNI.LogGlobalInfo_app_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getApp() {
        long cPtr = dacJNI.LogGlobalInfo_app_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setAppv(LogString value) {
        dacJNI.LogGlobalInfo_appv_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getAppv() {
        long cPtr = dacJNI.LogGlobalInfo_appv_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setAsi(LogString value) {
        dacJNI.LogGlobalInfo_asi_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getAsi() {
        long cPtr = dacJNI.LogGlobalInfo_asi_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setDid(LogString value) {
        dacJNI.LogGlobalInfo_did_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getDid() {
        long cPtr = dacJNI.LogGlobalInfo_did_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setGusr(LogString value) {
        dacJNI.LogGlobalInfo_gusr_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getGusr() {
        long cPtr = dacJNI.LogGlobalInfo_gusr_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setImei(LogString value) {
        dacJNI.LogGlobalInfo_imei_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getImei() {
        long cPtr = dacJNI.LogGlobalInfo_imei_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setImsi(LogString value) {
        dacJNI.LogGlobalInfo_imsi_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getImsi() {
        long cPtr = dacJNI.LogGlobalInfo_imsi_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setMac(LogString value) {
        dacJNI.LogGlobalInfo_mac_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getMac() {
        long cPtr = dacJNI.LogGlobalInfo_mac_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }

    public void setUid(LogString value) {
        dacJNI.LogGlobalInfo_uid_set(swigCPtr, this, LogString.getCPtr(value), value);
    }

    public LogString getUid() {
        long cPtr = dacJNI.LogGlobalInfo_uid_get(swigCPtr, this);
        return (cPtr == 0) ? null : new LogString(cPtr, false);
    }
}
