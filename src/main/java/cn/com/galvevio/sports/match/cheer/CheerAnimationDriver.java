/*
 * Runs a background thread that, while enabled, posts bursts of thumb animations to a
 * CheerThumbLayout on the fragment's UI thread; callers can also post a given count at once. Each
 * round of the loop picks 0 to 5 thumbs spaced 300 ms apart, then pauses 250 ms. The thread ends
 * when t_running is cleared, or when the worker field no longer points to it, which is how
 * createThread and clearThread retire an old thread.
 */
package cn.com.galvevio.sports.match.cheer;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.match.live.widget.CheerThumbLayout;

public class CheerAnimationDriver {
    private Fragment fragment;
    private CheerThumbLayout thumbLayout;
    private Thread worker;
    // 线程是否允许运行
    private volatile boolean t_running = false;

    public CheerAnimationDriver(Fragment mContext, CheerThumbLayout thumbLayout) {
        this.fragment = mContext;
        this.thumbLayout = thumbLayout;
        createThread();
    }

    private void createThread() {
        try {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Comparing against worker lets a replaced or cleared thread exit after its
                    // current round, even while t_running stays true.
                    while (t_running && Thread.currentThread() == worker) {
                        // 取得随机的次数
                        int rand = RandomUtil.randomBetween(0, 6);
                        //一次性发射0到5个点赞动画
                        for (int i = 0; i < rand; i++) {
                            // 这里是连续点赞动画
                            if (null != fragment.getActivity()
                                    && fragment.isAdded() && !fragment.isDetached()) {
                                // Reached only while the fragment is attached to a live activity;
                                // otherwise this thumb is skipped, but the 300 ms pause still
                                // runs.
                                fragment.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        thumbLayout.addThumb(1);
                                    }
                                });
                            }
                            SystemClock.sleep(300);
                        }
                        SystemClock.sleep(250);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动
     */
    public void start() {
        if (!t_running) {
            // The 500 ms sleep blocks the calling thread, including the main thread when called
            // from there.
            SystemClock.sleep(500);

            if (worker != null) {
                t_running = true;
                // A thread can be started only once, so a finished worker is rebuilt first; if
                // worker was cleared to null, nothing starts and t_running stays false.
                if (!worker.isAlive()) {
                    if (worker.getState() == Thread.State.TERMINATED) {
                        createThread();
                    }
                    worker.start();
                }
            }
        }
    }

    /**
     * 显示点赞动画
     */
    public void showCheer(final int count) {
        if (null == fragment.getActivity()
                || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thumbLayout.addThumb(count);
            }
        });
    }

    public void stop() {
        t_running = false;
    }

    /**
     * Replacing worker makes any older thread exit after its round; the new thread starts only
     * when t_running is false, as it is after stop().
     */
    public void restart() {
        createThread();
        start();
    }

    public void clearThread() {
        // The running loop then ends after its round, and start() does nothing until createThread
        // runs again.
        worker = null;
    }


}
