/*
 * Reports the start of a play under DLT_PLAY_START; it adds no arguments of its own to the URI.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * A play (or a play in a new quality) starts.
 */
public class VDLogPlayerStart extends VDLogPlayerCommon {

    public VDLogPlayerStart() {
        super(DLT_PLAY_START);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
    }
}
