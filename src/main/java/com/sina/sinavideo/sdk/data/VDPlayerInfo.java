/*
 * Two public fields, zero until set; nothing here checks or derives them.
 */
package com.sina.sinavideo.sdk.data;

/**
 * What the player knows of the video it has open: its size in pixels.
 */
public class VDPlayerInfo {
    public int mVideoWidth;
    public int mVideoHeight;
}
