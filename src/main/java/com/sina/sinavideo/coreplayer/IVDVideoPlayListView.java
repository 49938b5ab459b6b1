/*
 * Receives the whole VDVideoListInfo in one callback.
 */
package com.sina.sinavideo.coreplayer;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

/**
 * A view that lists the videos of a play queue.
 */
public interface IVDVideoPlayListView {
    void onVideoList(VDVideoListInfo listInfo);
}
