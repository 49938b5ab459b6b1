/*
 * Hosts an album page whose content fragment, when it is an AlbumFragment, is driven by a top-edge
 * swipe-to-dismiss gesture. The slide listener hides the fragment's bar and fades its root view
 * while dragging. When the slide settles open, it restores the bar, full opacity and a black
 * background. The swipe is attached in onResume and the controller is dropped in onDestroy. finish
 * first collects the fragment's result intent. Every touch event is offered to an optional
 * TouchListener before normal dispatch, and the failure setters only forward flags to the
 * fragment.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.fragment.AlbumFragment;
import cn.com.galvevio.sports.fragment.AlbumRecommendFragment;
import cn.com.galvevio.sports.slidr.Slidr;
import cn.com.galvevio.sports.slidr.SlidrConfig;
import cn.com.galvevio.sports.slidr.SlidrController;
import cn.com.galvevio.sports.slidr.SlidrListener;
import cn.com.galvevio.sports.slidr.SlidrPosition;

/**
 * 用于处理组图的一些事件
 */
public class AlbumActivity extends SubActivity {
    private TouchListener touchListener;
    public SlidrController slidrController;
    /**
     * Built once and reused on every attach. Drags begin only from the top edge zone. On release,
     * the distance threshold of 0.25 and the fling velocity threshold of 2400 decide whether the
     * page is dismissed.
     */
    private final SlidrConfig slidrConfig = new SlidrConfig.SlidrConfigBuilder().sensitivity(0.2f)
            .scrimColor(Color.BLACK)
            .scrimStartAlpha(0.8f)
            .scrimEndAlpha(0.0f)
            .position(SlidrPosition.TOP)
            .velocityThreshold(2400)
            .distanceThreshold(0.25f)
            .edge(true)
            .edgeSize(0.8f)
            .listener(new SlidrListener() {
                @Override
                public void onSlideStateChanged(int state) {
                    // Only the start of a drag is handled here. The bar is hidden, and when the
                    // fragment's code is 0 its root background is made transparent.
                    if (state == ViewDragHelper.STATE_DRAGGING) {
                        Fragment contentFragment = AlbumActivity.this.contentFragment;
                        if (contentFragment instanceof AlbumFragment) {
                            AlbumFragment albumFragment = (AlbumFragment) contentFragment;
                            albumFragment.hideBar();
                            if (albumFragment.code == 0) {
                                int bgColor = getResources().getColor(android.R.color.transparent);
                                albumFragment.getRootView().setBackgroundColor(bgColor);
                            }
                        }
                    }
                }

                @Override
                public void onSlideChange(float percent) {
                    float initVal = 0f;
                    float endVal = 0.8f;
                    // Alpha grows linearly with the percent up to 0.8. For example, percent 0.5
                    // gives 0.4 and percent 1 gives 0.8, so the view is never fully opaque during
                    // a drag.
                    float alphaVal = initVal + endVal * percent;
                    Fragment contentFragment = AlbumActivity.this.contentFragment;
                    if (contentFragment instanceof AlbumFragment) {
                        AlbumFragment albumFragment = (AlbumFragment) contentFragment;
                        albumFragment.getRootView().setAlpha(alphaVal);
                    }
                }

                @Override
                public void onSlideOpened() {
                    Fragment contentFragment = AlbumActivity.this.contentFragment;
                    if (contentFragment instanceof AlbumFragment) {
                        AlbumFragment albumFragment = (AlbumFragment) contentFragment;
                        albumFragment.showBar();
                        albumFragment.getRootView().setAlpha(1);
                        albumFragment.getRootView().setBackgroundColor(Color.BLACK);
                        //对设置recommend是否显示进行再一次处理
                        if (albumFragment.getCurrentFragment() instanceof AlbumRecommendFragment) {
                            albumFragment.recommendAlbumSetting();
                        }
                    }
                }

                @Override
                public void onSlideClosed() {
                }
            })
            .build();

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setItemFailed(boolean isItemFailed) {
        Fragment contentFragment = this.contentFragment;
        if (contentFragment instanceof AlbumFragment) {
            AlbumFragment albumFragment = (AlbumFragment) contentFragment;
            albumFragment.setIsItemFailed(isItemFailed);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is copied to a local so the null check and the call see the same object.
        // Its boolean result is ignored, and the event always continues to normal dispatch.
        TouchListener touchListener = this.touchListener;
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        Fragment contentFragment = this.contentFragment;
        if (contentFragment instanceof AlbumFragment) {
            AlbumFragment albumFragment = (AlbumFragment) contentFragment;
            // The fragment's result is read before super.finish so it reaches the caller. A null
            // intent leaves the result untouched.
            Intent intent = albumFragment.setResult();
            if (intent != null)
                setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        slidrController = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the field is reassigned each time the page returns to the
        // foreground.
        slidrController = Slidr.attach(this, slidrConfig);
    }


    public void setAlbumRecommendFailed(boolean isViewFailed) {
        Fragment contentFragment = this.contentFragment;
        if (contentFragment instanceof AlbumFragment) {
            AlbumFragment albumFragment = (AlbumFragment) contentFragment;
            albumFragment.setIsAlbumRecommentFragmentFailed(isViewFailed);
        }
    }


    public interface TouchListener {
        boolean onTouch(MotionEvent event);
    }
}
