/*
 * A single callback that carries the ad videos and their total length as an int number of seconds.
 */
package com.lorlator.imp;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

/**
 * Answer of the host to the match video ad actions of LorlaTor.doSDKExtraAction: the ad videos
 * and their total length in seconds.
 */
public interface OnMatchVideoADRequestCompletedListener {
    void adRequestCompleted(List<VDVideoInfo> videoADList, int totalDuration);
}
