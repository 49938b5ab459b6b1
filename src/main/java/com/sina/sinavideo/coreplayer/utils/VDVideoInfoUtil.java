/*
 * Fills in a missing cache key on a video info before the info is passed on.
 */
package com.sina.sinavideo.coreplayer.utils;

import android.text.TextUtils;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

/**
 * Completes a video info before it is handed to the media cache.
 */
public class VDVideoInfoUtil {

    /**
     * Gives the info its cache key (mVid) when it has none: its VMS id, else its video id, else
     * its play url, the key the player uses for a url alone.
     */
    public static void fillVDVideoInfoByConfig(VDVideoInfo info, String definition, String direct, String tag) {
        // An existing key is kept unchanged; info must not be null.
        if (!TextUtils.isEmpty(info.mVid)) {
            return;
        }
        if (!TextUtils.isEmpty(info.mVMSId)) {
            info.mVid = info.mVMSId;
        } else if (!TextUtils.isEmpty(info.mVideoId)) {
            info.mVid = info.mVideoId;
        } else {
            // Reached when both ids are empty; mVid then takes the play url, even if that is also
            // empty or null.
            info.mVid = info.mPlayUrl;
        }
        // definition and tag are used only by this line, which VDLog prints only while debug
        // logging is on.
        VDLog.i(tag, "fillVDVideoInfoByConfig definition=" + definition + " vid=" + info.mVid);
    }
}
