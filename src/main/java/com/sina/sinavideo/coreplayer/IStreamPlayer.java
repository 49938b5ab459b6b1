package com.sina.sinavideo.coreplayer;

import java.util.HashMap;

public interface IStreamPlayer {
    /**
     * Takes a new URL, an error type and a retry count, all as strings, and returns a string.
     */
    public interface StreamPlayerCallback {
        public String callBack(String newURL, String errorType,
                String retryCount);
    }

    /**
     * Declares a player contract: create it from stream and cache paths, a key, a user agent and a
     * callback, start a server, map URLs, set parameters and release it.
     */
    public String getStreamUrl(String playerUrl);

    public long startServer();

    public void releaseStreamPlayer();

    public void newStreamPlayer(String streamPath, String cachePath, String m3u8Key, String UserAgent, StreamPlayerCallback callback);

    public String getPlaylink(String oldurl);

    public void setStreamParams(HashMap<String, String> params);
}
