/*
 * Reports the first keyframe under the DLT_PLAY_FIRST_KEYFRAME type, with one argument of its own:
 * the pctx map, which the caller sets before the URI is built.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import java.util.HashMap;

/**
 * The first frame is shown; pctx carries the open timings.
 */
public class VDLogPlayerFirstKeyframe extends VDLogPlayerCommon {

    private HashMap<String, String> pctx;

    public VDLogPlayerFirstKeyframe() {
        super(DLT_PLAY_FIRST_KEYFRAME);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        setArg(sb, "pctx", pctx);
    }

    /**
     * Keeps the caller's map itself, not a copy, so entries added after this call still reach
     * buildUri.
     */
    public void setPctx(HashMap<String, String> pctx) {
        this.pctx = pctx;
    }
}
