/*
 * Only adds getADNum, which counts the base class's insert ad list while holding this object's
 * lock.
 */
package com.lorlator.video;

/**
 * A play list whose inserted ads are cleared: the app's SportVDVideoListInfo under the module's
 * name.
 */
public class SportVDVideoListInfo extends cn.com.galvevio.sports.video.SportVDVideoListInfo {

    /**
     * The number of insert ads the list holds.
     */
    public synchronized int getADNum() {
        return getInsertADList().size();
    }
}
