package com.sina.player_sdk.models;

/**
 * A fetched HLS playlist (type 0). M3u8ResolutionContent is the kind that lists the stream's
 * resolutions.
 */
public class M3u8Content {
    /**
     * getType returns this constant unchanged, and M3u8ResolutionContent does not override it.
     */
    public static final int TYPE_PLAYLIST = 0;

    public int getType() {
        return TYPE_PLAYLIST;
    }
}
