/*
 * Holds the entries of a master playlist in list order. The list is null until setResolutionList
 * is called.
 */
package com.sina.player_sdk.models;

import java.util.List;

/**
 * A variant playlist: the resolutions of a stream, each with its own playlist url.
 */
public class M3u8ResolutionContent extends M3u8Content {

    /** One #EXT-X-STREAM-INF entry: its place in the list, program, bandwidth and url. */
    public static class M3u8Resolution {
        /**
         * Its place among the entries, as stored by whoever builds the list.
         */
        public int mResolutionType;
        public int mProgramId;
        public int mBandWidth;
        public String mM3u8Url;
    }

    private List<M3u8Resolution> mResolutionList;

    public List<M3u8Resolution> getResolutionList() {
        return mResolutionList;
    }

    public void setResolutionList(List<M3u8Resolution> list) {
        // The list itself is kept, not a copy, so later changes by the caller show through.
        mResolutionList = list;
    }
}
