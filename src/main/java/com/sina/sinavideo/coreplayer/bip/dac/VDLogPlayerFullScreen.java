/*
 * Reports entering full screen under DLT_PLAY_FULL_SCREEN with the fixed argument fse=0.
 * VDLogPlayerSmallScreen uses the same type and sends fse=1, so the fse value tells the two apart.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * The player went to full screen (fse 0, the start of full screen, as pse 0 is the start of a pause).
 */
public class VDLogPlayerFullScreen extends VDLogPlayerCommon {

    public VDLogPlayerFullScreen() {
        super(DLT_PLAY_FULL_SCREEN);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "fse", 0L);
    }
}
