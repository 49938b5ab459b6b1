/*
 * Playlist whose cleanAd zeroes the inserted-ad seconds and marks the insert-ad time as set.
 */
package cn.com.galvevio.sports.video;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VideoPlaylistInfo extends VDVideoListInfo {
    @Override
    public synchronized void cleanAd() {
        mInsertADSecNum = 0;

        mIsSetInsertADTime = true;
    }
}
