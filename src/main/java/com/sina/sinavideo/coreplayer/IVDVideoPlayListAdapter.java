/*
 * One call tells the adapter which list index is now playing.
 */
package com.sina.sinavideo.coreplayer;

/**
 * The adapter of a play-list view, which marks the video playing.
 */
public interface IVDVideoPlayListAdapter {
    void setCurPlayIndex(int index);
}
