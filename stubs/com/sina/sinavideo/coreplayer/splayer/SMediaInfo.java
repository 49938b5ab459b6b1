// Stand-in for the player plug-in's media-info record (part of the native player engine, which no
// registry serves): what a video view reports of the video it plays.
package com.sina.sinavideo.coreplayer.splayer;

public class SMediaInfo {
    public int duration;
    public int position;
    public int videoWidth;
    public int videoHeight;
    public float playSpeed;
    public boolean isPlaying;
    public int bitRate;
    public long filesize;
    public int videoBitrate;
    public int audioBitrate;
    public int fps;
}
