/*
 * Replaces the SDK's ad cleanup so it only zeroes the inserted-ad seconds and marks the insert-ad
 * time as set.
 */
package cn.com.galvevio.sports.video;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class SportVDVideoListInfo extends VDVideoListInfo {

    @Override
    public synchronized void cleanAd() {
        mInsertADSecNum = 0; // 强制为0
        mIsSetInsertADTime = true;
    }
}
