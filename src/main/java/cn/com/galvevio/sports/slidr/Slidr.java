/*
 * Makes an activity closable by sliding. attach moves the window content into a SliderPanel and
 * forwards the panel's events to the optional SlidrConfig listener. It returns a controller that
 * locks or unlocks the panel, and a completed close finishes the activity.
 */
package cn.com.galvevio.sports.slidr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

public class Slidr {

    public static SlidrController attach(final Activity activity, final SlidrConfig config) {
        SliderPanel slidrPanel = createPanel(activity, config);

        slidrPanel.setOnPanelSlideListener(new SliderPanel.OnPanelSlideListener() {
            @Override
            public void onPanelSlide(float percent) {
                // getListener is called on each event rather than cached; a null listener skips
                // only the callback.
                if (config.getListener() != null) config.getListener().onSlideChange(percent);
            }

            @Override
            public void onClosed() {
                if (config.getListener() != null) config.getListener().onSlideClosed();
                activity.finish();
                // Passing 0 twice removes the default window animation when the activity finishes
                // after the slide.
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onOpened() {
                if (config.getListener() != null) config.getListener().onSlideOpened();
            }

            @Override
            public void onStateChanged(int stat) {
                if (config.getListener() != null) config.getListener().onSlideStateChanged(stat);
            }
        });

        return createLockable(slidrPanel);
    }

    // Moves the window's content view into a slidable panel placed in the decor view.
    private static SliderPanel createPanel(Activity activity, SlidrConfig config) {

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must be detached first, because a view can have only one parent.
        decor.removeViewAt(0);

        SliderPanel panel = new SliderPanel(activity, decorChild, config);
        panel.setId(R.id.slidable_panel);
        decorChild.setId(R.id.slidable_content);
        panel.addView(decorChild);
        // Index 0 puts the panel where the content view used to be.
        decor.addView(panel, 0);
        return panel;
    }

    private static SlidrController createLockable(final SliderPanel panel) {
        // lock and unlock only forward to the panel.
        return new SlidrController() {
            @Override
            public void lock() {
                panel.lock();
            }

            @Override
            public void unlock() {
                panel.unlock();
            }
        };
    }
}
