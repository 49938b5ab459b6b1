/*
 * Holds thirteen String fields, each with a getter and a setter that do nothing else.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * The app- and device-wide fields sent with every player log (VDdac.setGlobalConfig).
 */
public class VDLogGlobalInfo {
    /**
     * Every field starts null and stays so until its setter runs. No setter checks, trims or
     * copies anything, so empty strings and nulls are kept as given.
     */
    private String app;
    private String appv;
    private String asi;
    private String gusr;
    private String uid;
    private String dv;
    private String ape;
    private String os;
    private String did;
    private String aif;
    private String imei;
    private String imsi;
    private String mac;

    /**
     * A getter returns exactly what its setter last stored.
     */
    public String getApp() { return app; }
    public void setApp(String app) { this.app = app; }
    public String getAppv() { return appv; }
    public void setAppv(String appv) { this.appv = appv; }
    public String getAsi() { return asi; }
    public void setAsi(String asi) { this.asi = asi; }
    public String getGusr() { return gusr; }
    public void setGusr(String gusr) { this.gusr = gusr; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getDv() { return dv; }
    public void setDv(String dv) { this.dv = dv; }
    public String getApe() { return ape; }
    public void setApe(String ape) { this.ape = ape; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getAif() { return aif; }
    public void setAif(String aif) { this.aif = aif; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
}
