/*
 * Drives the floating thumb-up bubbles on a CheerThumbLayout. A background thread loops while mAdd
 * is true; each round it posts a random number of bubbles to the UI thread 300 ms apart, then
 * waits 250 ms. manualAddBubble posts one bubble for a chosen camp right away. start, pause,
 * resume and onDestroy toggle mAdd and swap the thread, and since a Java Thread can be started
 * only once, resume builds a new one before starting it.
 */
package com.lorlator.match.livenew;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.lorlator.widget.CheerThumbLayout;

/**
 * 点赞气泡动画控制类
 */
public class CheerThumbHelper {

    private static final int THUMB_COUNT = 6;

    private static final int ONE_PERISCOPE_DELAY_TIME = 300;
    private static final int LOT_PERISCOPE_DELAY_TIME = 250;
    private static final int FIRST_START_DELAY_TIME = 500;

    private Fragment mFragment;
    private CheerThumbLayout mCheerThumbLayout;
    private volatile boolean mAdd = false;
    private Thread mThread;

    public CheerThumbHelper(Fragment fragment, CheerThumbLayout cheerThumbLayout) {
        this.mFragment = fragment;
        this.mCheerThumbLayout = cheerThumbLayout;
        initPattern();
    }

    /**
     * randomCount-随机创建的次数
     */
    private void initPattern() {
        try {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Comparing against mThread makes an older thread exit once resume or
                    // onDestroy replaces or clears the field, so only the newest loop keeps adding
                    // bubbles.
                    while (mAdd && Thread.currentThread() == mThread) {
                        int randomCount = LiveUtils.getRandom(0, THUMB_COUNT);
                        for (int i = 0; i < randomCount; i++) {
                            // Checked before each post because the fragment can detach while the
                            // thread sleeps; in that case no bubble is posted, but the delay still
                            // runs.
                            if (mFragment.getActivity() != null && mFragment.isAdded() && !mFragment
                                    .isDetached()) {

                                mFragment.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCheerThumbLayout.addBubble(1);
                                    }
                                });
                            }
                            SystemClock.sleep(ONE_PERISCOPE_DELAY_TIME);
                        }
                        SystemClock.sleep(LOT_PERISCOPE_DELAY_TIME);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void manualAddBubble(final int currentSelectCamp) {
        if (mFragment.getActivity() != null && mFragment.isAdded() && !mFragment
                .isDetached()) {
            mFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCheerThumbLayout.addBubble(currentSelectCamp);
                }
            });
        }
    }

    /**
     * Ends the loop after its current round and drops the thread reference, so start() does
     * nothing until resume() builds a new thread.
     */
    public void onDestroy() {
        mAdd = false;
        mThread = null;
    }

    /**
     * Only clears the flag: the loop stops after its current round, but the same thread object
     * stays in mThread.
     */
    public void pause() {
        mAdd = false;
    }

    public void resume() {
        initPattern();
        start();
    }

    public void start() {
        if (!mAdd) {
            // Blocks the calling thread for 500 ms before the loop begins.
            SystemClock.sleep(FIRST_START_DELAY_TIME);
            if (mThread != null) {
                // Set before the thread starts: its loop ends at once if it reads false.
                mAdd = true;
                if (!mThread.isAlive()) {
                    mThread.start();
                }
            }
        }
    }
}
