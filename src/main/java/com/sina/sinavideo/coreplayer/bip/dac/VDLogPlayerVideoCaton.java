/*
 * Reports the start or end of a stall under DLT_PLAY_VIDEO_CATON, sending bfe, bfms, fpds and
 * bydrag in that order. If the same object is reused, fields keep their last set values between
 * reports.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * A stall (buffering) begins or ends: bfe marks which, bfms its length in ms, bydrag whether a seek caused it.
 */
public class VDLogPlayerVideoCaton extends VDLogPlayerCommon {

    private String bfe;
    private long bfms;
    private long fpds;
    /**
     * False unless setBydrag is called; isBydrag reads it back.
     */
    private boolean bydrag;

    public VDLogPlayerVideoCaton() {
        super(DLT_PLAY_VIDEO_CATON);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "bfe", bfe);
        setArg(sb, "bfms", bfms);
        setArg(sb, "fpds", fpds);
        setArg(sb, "bydrag", bydrag);
    }

    public void setBfe(String bfe) {
        this.bfe = bfe;
    }

    public void setBfms(long bfms) {
        this.bfms = bfms;
    }

    public void setFpds(long fpds) {
        this.fpds = fpds;
    }

    public boolean isBydrag() {
        return bydrag;
    }

    public void setBydrag(boolean bydrag) {
        this.bydrag = bydrag;
    }
}
