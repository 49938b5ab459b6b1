/*
 * Reports leaving full screen under the same type as VDLogPlayerFullScreen. It is told apart by
 * fse=1, and duration is sent as fsms.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * The player left full screen (fse 1, the end of full screen); fsms is the time it spent there.
 */
public class VDLogPlayerSmallScreen extends VDLogPlayerCommon {

    /**
     * Sent under the key fsms; it is 0 unless setDuration is called.
     */
    private long duration;

    public VDLogPlayerSmallScreen() {
        super(DLT_PLAY_FULL_SCREEN);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "fse", 1L);
        setArg(sb, "fsms", duration);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
