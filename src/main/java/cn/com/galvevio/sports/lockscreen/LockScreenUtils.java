/*
 * Holds one activity as a status listener. lock stores it, unlock tells it the screen is unlocked,
 * and reset does nothing.
 */
package cn.com.galvevio.sports.lockscreen;

import android.app.Activity;

public class LockScreenUtils {

    private OnLockStatusChangedListener mLockStatusChangedListener;
    
    public LockScreenUtils() {
        reset();
    }
    
    public void lock(Activity pActivity) {
        // The activity must implement OnLockStatusChangedListener, or this cast throws.
        mLockStatusChangedListener = (OnLockStatusChangedListener) pActivity;
    }
    
    public void unlock() {
        if (null != mLockStatusChangedListener) {
            mLockStatusChangedListener.onLockStatusChanged(false);
        }
    }
    
    public void reset() {
    }
    
    /**
     * LockScreenUtils status
     */
    public interface OnLockStatusChangedListener {
        void onLockStatusChanged(boolean pIsLocked);
    }
}
