/*
 * A mutable record of one video's sources, ids, flags and position, read and written field by
 * field; its only logic is the URL lookup and the m3u8 test.
 */
package com.sina.sinavideo.sdk.data;

import java.util.HashMap;

/**
 * One video (or insert ad) for the player: where to play it from, what it is, and the position
 * the player last reached in it.
 */
public class VDVideoInfo {
    public String mTitle;
    /** Direct play URL; with none, the player needs mVMSId (or mVideoId) to resolve one. */
    public String mPlayUrl;
    public String mBakUrl;
    public String mRedirectUrl;
    public String mReportUrl;
    public String cacheUrl;
    public String mVMSId;
    public String mVMSProgram_id;
    public String mVideoId;
    public String mVid;
    public String mPsrc;
    /**
     * Created empty for each instance, so callers can put values without a null check.
     */
    public HashMap<String, String> mPsrx = new HashMap<String, String>();
    public VDDacLogInfo mLogInfo;
    public boolean mIsLive;
    public boolean mIsInsertAD;
    public boolean mIsCache;
    public boolean noCache;
    public boolean mIsH265;
    public boolean mIsParsed;
    public boolean mIsPrecise;
    public int mVideoInfoType;
    public int drmEncodeType;
    public String drmKey;
    /** Last position reached, in ms. */
    public long mVideoPosition;
    public long mLastMemoryPosition;
    public long mVideoDuration;

    public VDVideoInfo() {
    }

    public VDVideoInfo(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getVMSId() {
        return mVMSId;
    }

    public String getVid() {
        return mVid;
    }

    /** The play url of a definition; an info holds one url, so every definition (or null) gives mPlayUrl. */
    public String getVideoUrl(String definition) {
        // The argument is ignored: getVideoUrl("hd") and getVideoUrl(null) both return the same
        // mPlayUrl, which may itself be null.
        return mPlayUrl;
    }

    public boolean isM3u8() {
        // A case-insensitive substring test, so ".M3U8" anywhere in the url counts, even before a
        // query string; a null url gives false.
        return mPlayUrl != null && mPlayUrl.toLowerCase().contains(".m3u8");
    }
}
