// Stand-in for the native LQ player engine's open request (the engine is native code that no
// registry serves): the fields LQVideoView fills and LQMediaPlayer reads before it opens a video.
package com.sina.sinavideo.coreplayer.lqplayer;

public class LQMediaPlayerItem {
    public String path;
    public String vid;
    public long startPos;
    public boolean isPrecise;
    /** 0 soft, 1 hardware decoding. */
    public int decodeType;
    public int defType;
    public boolean isAutoPlay;
    public boolean isLive;
    public boolean isM3u8;
    public boolean is360Vr;
    public boolean useCacheDownload;
    public int isOverlap;
    public int IPVersionPolicy;
    public int drmType;
    public String drmKey;
}
