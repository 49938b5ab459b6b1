/*
 * Wraps one VDLogPlayerPublic for the whole life of the wrapper.
 */
package com.sina.sinavideo.coreplayer.bip;

import com.sina.sinavideo.coreplayer.bip.dac.VDLogPlayerPublic;

/**
 * Holds the public log fields of one play for VDLogMediaPlayer.setLogPlayerPublic.
 */
public class LogPlayerPublicWrapper {
    /**
     * Made along with the wrapper and returned live by getVD, so fields set through getVD all land
     * in this one object.
     */
    private final VDLogPlayerPublic vd = new VDLogPlayerPublic();

    public VDLogPlayerPublic getVD() {
        return vd;
    }
}
