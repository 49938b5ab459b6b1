/*
 * Reports a heartbeat under DLT_PLAY_ONLINE_STATUS; its only argument is shno, which the caller
 * sets before each report.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * A heartbeat while playing; shno numbers the heartbeats.
 */
public class VDLogPlayerOnlineStatus extends VDLogPlayerCommon {

    /**
     * Stays 0 until setShno is called.
     */
    private long shno;

    public VDLogPlayerOnlineStatus() {
        super(DLT_PLAY_ONLINE_STATUS);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "shno", shno);
    }

    public void setShno(long shno) {
        this.shno = shno;
    }
}
