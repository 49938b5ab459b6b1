/*
 * Shows a one-time user page guide for park feed rows. show hides the guide on each bind and adds
 * a global layout listener. On each layout pass the listener checks a stored flag and how far the
 * row sits from the bottom of the screen; if the row qualifies, showGuide reveals the guide, sets
 * the flag and fades the guide out after a delay. Subclasses must assign userPageGuideLayout in
 * their view setup, and the shown subclasses call show only after they finish their own binding.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.base.aholder.AHolder;
import com.base.aholder.AHolderBean;

import base.common.util.DensityUtil;
import base.common.util.PreferenceStore;
import base.common.util.ScreenUtil;

public abstract class BaseParkFeedHolder<B extends AHolderBean> extends AHolder<B> {

    /**
     * Must be set by the subclass before show or the guide logic runs, since both use it directly.
     */
    protected ViewGroup userPageGuideLayout;

    private void showGuide(Context context) {
        userPageGuideLayout.setVisibility(View.VISIBLE);
        // The flag is written as soon as the guide appears, so later layout passes see it set and
        // remove their listeners instead of showing the guide again.
        PreferenceStore.getInstance().put(context, "has_show_user_page_guide", true);
        userPageGuideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A header click in a subclass may have hidden the guide during the 3 second wait;
                // in that case no fade runs.
                if (userPageGuideLayout.getVisibility() == View.GONE) {
                    return;
                }
                // Fades from opaque to transparent over 500 ms; the view is set GONE only when the
                // animation ends.
                Animation alphaAnima = new AlphaAnimation(1, 0);
                alphaAnima.setDuration(500);
                alphaAnima.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        userPageGuideLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                userPageGuideLayout.startAnimation(alphaAnima);
            }
        }, 3000);

    }


    @Override
    public void show(final Context context, final View view, B bean, int position, Bundle bundle) throws Exception {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // Show the user page guide once, when the item lies far enough above the bottom of the screen
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int[] locationOnScreen = new int[2];
            // Screen height and threshold are read once, when the listener is built, and reused on
            // every layout pass.
            final int screenHeight = ScreenUtil.getScreenHeight(context);
            final int guideThresholdPx = DensityUtil.dp2px(context, 120);

            @Override
            public void onGlobalLayout() {
                view.getLocationOnScreen(locationOnScreen);

                boolean isHasShownGuide = PreferenceStore.getInstance().getBoolean(context, "has_show_user_page_guide", false);
                if (!isHasShownGuide) {
                    // Example: on a 1920 px screen with a threshold of 360 px, a row whose top is
                    // at y=1500 shows the guide and one at y=1600 does not.
                    if (locationOnScreen[1] < (screenHeight - guideThresholdPx)) {
                        showGuide(context);
                    }
                } else {
                    // The listener removes itself only once the flag is set, so rows that never
                    // rise high enough keep checking on every layout pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        // Hidden on every bind so a recycled view does not carry a visible guide over; the
        // listener may show it again later.
        userPageGuideLayout.setVisibility(View.GONE);
    }
}
