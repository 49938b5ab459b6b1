/*
 * Every method locks the instance, and both list getters return copies, so callers never iterate
 * the live lists. mIndex is a public field with no check when it is set; only getCurrInfo
 * bounds-checks it, when read.
 */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue of a player: the videos in order, the one playing now, and the insert ads to
 * play before a video (mInsertADType 1) or none (0).
 */
public class VDVideoListInfo {
    private final List<VDVideoInfo> mVideoList = new ArrayList<VDVideoInfo>();
    private final List<VDVideoInfo> mInsertADList = new ArrayList<VDVideoInfo>();
    public int mIndex;
    public int mInsertADType;
    public int mInsertADSecNum;
    public boolean mIsSetInsertADTime;

    public synchronized void addVideoInfo(VDVideoInfo info) {
        // Null entries are skipped, so indexes count only real videos.
        if (info != null) {
            mVideoList.add(info);
        }
    }

    public synchronized void addVideoList(List<VDVideoInfo> list) {
        if (list != null) {
            for (VDVideoInfo info : list) {
                // Calls the synchronized addVideoInfo while already holding the lock; Java
                // monitors are reentrant, so this does not deadlock.
                addVideoInfo(info);
            }
        }
    }

    public synchronized List<VDVideoInfo> getRealVideoList() {
        return new ArrayList<VDVideoInfo>(mVideoList);
    }

    public synchronized int getRealVideoListSize() {
        return mVideoList.size();
    }

    public synchronized VDVideoInfo getVideoInfo(int index) {
        // Null for any index outside 0 to size-1; for example, index 3 on a three-item list gives
        // null.
        return index >= 0 && index < mVideoList.size() ? mVideoList.get(index) : null;
    }

    public synchronized VDVideoInfo getCurrInfo() {
        return getVideoInfo(mIndex);
    }

    public synchronized List<VDVideoInfo> getInsertADList() {
        return new ArrayList<VDVideoInfo>(mInsertADList);
    }

    public synchronized int getADNum() {
        return mInsertADList.size();
    }

    public synchronized void refreshInsertADList(List<VDVideoInfo> ads) {
        // Replaces the list rather than appending to it; passing null just empties it.
        mInsertADList.clear();
        if (ads != null) {
            mInsertADList.addAll(ads);
        }
    }

    public synchronized void cleanAd() {
        // Also zeroes mInsertADSecNum, but leaves mInsertADType and mIsSetInsertADTime as they
        // were.
        mInsertADList.clear();
        mInsertADSecNum = 0;
    }
}
