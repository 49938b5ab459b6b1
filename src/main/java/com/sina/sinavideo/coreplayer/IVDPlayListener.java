/*
 * Called back by an IVDPlay that passes itself in, so one listener can serve several.
 */
package com.sina.sinavideo.coreplayer;

import com.sina.sinavideo.sdk.data.VDResolutionData;

/**
 * The url found, a definition to choose, or an error.
 */
public interface IVDPlayListener {
    void onPlayResult(int typeCode, IVDPlay play, String url);

    /**
     * The only callback that returns a value: a String for the resolution data it is given.
     */
    String onPlayChoseResolution(IVDPlay play, VDResolutionData resolution);

    void onPlayError(int code, IVDPlay play, int extCode);
}
