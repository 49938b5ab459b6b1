/*
 * A log record of type DLT_PLAY_CHANGE_BITRATE with no arguments of its own.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * The viewer switched the video quality; the new quality goes in the public fields.
 */
public class VDLogPlayerChangeBitrate extends VDLogPlayerCommon {

    public VDLogPlayerChangeBitrate() {
        super(DLT_PLAY_CHANGE_BITRATE);
    }

    /**
     * Adds nothing to the uri, leaving it to what the superclass writes.
     */
    @Override
    protected void buildUri(StringBuilder sb) {
    }
}
