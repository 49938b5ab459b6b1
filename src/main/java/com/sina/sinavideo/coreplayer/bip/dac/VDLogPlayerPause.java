/*
 * Reports a pause or a resume under DLT_PLAY_PAUSE. buildUri sends pse, psms, fpds and pctx
 * through setArg in that order, and the caller fills these fields through the setters beforehand.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import java.util.HashMap;

/**
 * A pause (pse 0) or the resume after it (pse 1, psms the pause in ms).
 */
public class VDLogPlayerPause extends VDLogPlayerCommon {

    private HashMap<String, String> pctx;
    private String pse;
    /**
     * Long fields that were never set go out as 0; pse stays null until setPse is called.
     */
    private long psms;
    private long fpds;

    public VDLogPlayerPause() {
        super(DLT_PLAY_PAUSE);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "pse", pse);
        setArg(sb, "psms", psms);
        setArg(sb, "fpds", fpds);
        setArg(sb, "pctx", pctx);
    }

    /**
     * Keeps the caller's map by reference, so later changes to it show up when the URI is built.
     */
    public void setPctx(HashMap<String, String> pctx) {
        this.pctx = pctx;
    }

    public void setPse(String pse) {
        this.pse = pse;
    }

    public long getPsms() {
        return psms;
    }

    public void setPsms(long psms) {
        this.psms = psms;
    }

    public void setFpds(long fpds) {
        this.fpds = fpds;
    }
}
