/*
 * Reports a seek under DLT_PLAY_SEEK, sending drps, drgt and pctx in that order. Each value comes
 * from its setter and is read only when the URI is built.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import java.util.HashMap;

/**
 * A seek: drps the position it started from, drgt its kind.
 */
public class VDLogPlayerSeek extends VDLogPlayerCommon {

    private HashMap<String, String> pctx;
    /**
     * Starts at 0 and is sent as 0 unless setDrps is called first.
     */
    private long drps;
    private String drgt;

    public VDLogPlayerSeek() {
        super(DLT_PLAY_SEEK);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "drps", drps);
        setArg(sb, "drgt", drgt);
        setArg(sb, "pctx", pctx);
    }

    /**
     * Keeps the caller's map itself, so the map's contents at build time are what is sent.
     */
    public void setPctx(HashMap<String, String> pctx) {
        this.pctx = pctx;
    }

    public void setDrps(long drps) {
        this.drps = drps;
    }

    public void setDrgt(String drgt) {
        this.drgt = drgt;
    }
}
