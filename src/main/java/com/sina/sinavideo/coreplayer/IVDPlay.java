/*
 * A caller sets a listener and then calls play; the outcome comes back through IVDPlayListener,
 * which is given this IVDPlay with each call. The getters read what the last play left.
 */
package com.sina.sinavideo.coreplayer;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.HashMap;

/**
 * What VDPlay takes to turn a video info into a playable url.
 */
public interface IVDPlay {
    void setPlayListener(IVDPlayListener listener);

    void play(VDVideoInfo info);

    String getStreamSdkUrlFullCache(VDVideoInfo info);

    int getLastPlayTypeCode();

    void closeLive();

    VDVideoInfo getVDVideoInfo();

    void resetLive(VDVideoInfo info);

    HashMap<String, String> getLastPlayCdnsMap();
}
