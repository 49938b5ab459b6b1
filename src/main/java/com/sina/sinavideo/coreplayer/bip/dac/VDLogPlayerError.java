/*
 * Reports a playback error event. The constructor fixes the event type to DLT_PLAY_ERROR, and the
 * caller fills the error fields through the setters or the public maps before calling request().
 * buildUri then appends those fields after the common ones.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import java.util.HashMap;

/**
 * 播放错误相关日志上报
 */
public class VDLogPlayerError extends VDLogPlayerCommon {

    private String err;
    private String errd;
    private String eurl;
    private String pcurl;
    private String pcfr;
    private String vurl;
    private String eurc;
    /**
     * 用来存扩展字段
     */
    public HashMap<String, String> einfo;
    /**
     * 上下文（context）参数
     */
    public HashMap<String, String> sctx;
    /**
     * Unlike the string fields, cnp is sent on every report, as 0 or 1.
     */
    private boolean cnp;

    public VDLogPlayerError() {
        super(DLT_PLAY_ERROR);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        // Null or empty strings and null or empty maps leave no field; einfo and sctx are public,
        // so callers may fill them directly.
        setArg(sb, "cnp", cnp);
        setArg(sb, "errd", errd);
        setArg(sb, "err", err);
        setArg(sb, "eurl", eurl);
        setArg(sb, "pcurl", pcurl);
        setArg(sb, "pcfr", pcfr);
        setArg(sb, "vurl", vurl);
        setArg(sb, "eurc", eurc);
        setArg(sb, "einfo", einfo);
        setArg(sb, "sctx", sctx);

    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getErrd() {
        return errd;
    }

    public void setErrd(String errd) {
        this.errd = errd;
    }

    public String getEurc() {
        return eurc;
    }

    public void setEurc(String eurc) {
        this.eurc = eurc;
    }

    public String getEurl() {
        return eurl;
    }

    public void setEurl(String eurl) {
        this.eurl = eurl;
    }

    public String getPcfr() {
        return pcfr;
    }

    public void setPcfr(String pcfr) {
        this.pcfr = pcfr;
    }

    public String getPcurl() {
        return pcurl;
    }

    public void setPcurl(String pcurl) {
        this.pcurl = pcurl;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public boolean isCnp() {
        return cnp;
    }

    public void setCnp(boolean cnp) {
        this.cnp = cnp;
    }
}
