/*
 * Keeps one lazily created, process-wide map from media id to an int play position, reached
 * through getInsance. setPlayPosition stores a position, getPlayPosition reads it back and
 * clearPlayPosition empties the map.
 */
package com.sina.wbsupergroup.video;

import android.text.TextUtils;

import java.util.HashMap;

public class PlayPostionManager {
    private static PlayPostionManager instance;
    private HashMap<String,Integer> mPlayPosition = new HashMap<>();
    private PlayPostionManager() {

    }

    public static PlayPostionManager getInsance() {
        if (instance == null) {
            synchronized (PlayPostionManager.class) {
                if (instance == null) {
                    instance = new PlayPostionManager();
                }
            }
        }
        return instance;
    }

    public void clearPlayPosition() {
        mPlayPosition.clear();
    }

    /**
     * Returns 0 for a null or empty id and for any id never stored, so a stored 0 cannot be told
     * apart from an unknown id.
     */
    public int getPlayPosition(String mediaId) {
        if(TextUtils.isEmpty(mediaId)){
            return 0;
        }

        int position = 0;
        if (mPlayPosition.containsKey(mediaId)){
            position = mPlayPosition.get(mediaId);
        }
        return position;
    }
    /**
     * Overwrites any earlier position for the same id. A null id is accepted by HashMap, but
     * getPlayPosition never reads it back.
     */
    public void setPlayPosition(String mediaId,int postion) {
        mPlayPosition.put(mediaId, postion);
    }
}
