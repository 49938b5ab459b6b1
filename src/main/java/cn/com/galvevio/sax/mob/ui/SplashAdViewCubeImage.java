/*
 * Plays several ad images as a cube-rotating ViewPager that advances on its own within a fixed
 * five-second budget. setImageBytes stores the image count, makes the view visible when there is
 * data, works out the per-page delay, hands the data to the adapter and starts the timed advance.
 * The advance reposts itself on a main-thread handler that is shared with the adapter, and stops
 * once the last page is selected or the view is detached. The pager's internal scroller is
 * replaced by reflection so that the style's page animation time and the transformer's camera
 * distance can be applied.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.param.SaxCubeStyle;
import cn.com.galvevio.sax.mob.ui.cubeImage.ISaxRender;
import cn.com.galvevio.sax.mob.ui.cubeImage.SaxCubeImageTransformer;
import cn.com.galvevio.sax.mob.ui.cubeImage.SaxCubeImageViewPagerScroller;
import cn.com.galvevio.sax.mob.ui.cubeImage.adapter.SaxCubeImageAdapter;

import java.lang.reflect.Field;
import java.util.List;

public class SplashAdViewCubeImage extends AbsSplashAdView implements ISaxRender {
    private static final long AD_SHOW_TIME = 5000;

    /**
     * Shared with the adapter; removing all its callbacks on detach also cancels anything the
     * adapter posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewpager;
    private SaxCubeImageAdapter adapter;
    private SaxCubeStyle cubeStyle;
    private SaxCubeImageTransformer transformer;
    private SaxCubeImageViewPagerScroller scroller;
    private boolean renderSuccess = true;
    /**
     * Enabled only when there are at least two images; cleared on the last page or on detach,
     * which ends the repost chain.
     */
    private boolean canScroll = false;
    private int datCount;
    /**
     * Delay between page advances; 1500 ms until setScrollParams replaces it.
     */
    private long itemShowTime = 1500;

    public SplashAdViewCubeImage(Context context) {
        this(context, null);
    }

    public SplashAdViewCubeImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdViewCubeImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden until setImageBytes receives at least one image.
        setVisibility(INVISIBLE);
        initView(context);
    }

    private void autoScroll() {
        if (!canScroll) {
            return;
        }
        // Each run advances one page with animation and schedules the next, so pages move every
        // itemShowTime while canScroll stays true.
        handler.postDelayed(() -> {
            if (canScroll) {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
                autoScroll();
            }
        }, itemShowTime);
    }

    private void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    private void initView(Context context) {
        initViewPager(context);
    }

    private void initViewPager(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vw_cube_image_layout, this);
        viewpager = findViewById(R.id.vw_sax_rolling_image_viewpager);
        adapter = new SaxCubeImageAdapter(context, handler);
        adapter.setRenderListener(this);

        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(5);
        transformer = new SaxCubeImageTransformer();
        viewpager.setPageTransformer(false, transformer);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last index stops auto-advance; e.g. with 4 images, selecting
                // position 3 clears canScroll.
                boolean isLastPage = position >= datCount - 1;
                if (isLastPage) {
                    canScroll = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setScroller(context);
    }

    private void setRenderSuccess() {
        renderSuccess = true;
    }

    private void setScrollParams() {
        if (datCount > 1) {
            canScroll = true;
            // Spreads the five-second budget over the images, e.g. 4 images give 1250 ms per page;
            // with 0 or 1 image nothing changes and no scrolling starts.
            itemShowTime = AD_SHOW_TIME / datCount;
        }
    }

    private void setScroller(Context context) {
        try {
            // Swaps ViewPager's private scroller so page switch duration can be set; on failure
            // the default scroller stays and scroller remains null.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new SaxCubeImageViewPagerScroller(context, new AccelerateInterpolator());
            mScroller.set(viewpager, scroller);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateStyleSetting() {
        if (null == cubeStyle) {
            return;
        }
        // Only positive style values are applied; zero or negative keeps the existing duration or
        // distance.
        if (null != scroller && cubeStyle.getPageAnimTime() > 0) {
            scroller.setDuration(cubeStyle.getPageAnimTime());
        }
        if (null != transformer && cubeStyle.getCameraDistanceFactor() > 0) {
            transformer.setCameraDistanceFactor(cubeStyle.getCameraDistanceFactor());
        }
    }

    public boolean isRenderSuccess() {
        return renderSuccess;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        canScroll = false;
        clearHandler();
    }

    @Override
    public void renderError() {
        renderSuccess = false;
    }

    public void setCubeStyle(SaxCubeStyle cubeStyle) {
        this.cubeStyle = cubeStyle;
        updateStyleSetting();
    }

    public void setImageBytes(List<byte[]> data, long time, @NonNull AdModel model) {
        datCount = data == null ? 0 : data.size();
        if (datCount > 0) {
            setVisibility(VISIBLE);
        }
        setScrollParams();
        adapter.setData(data, time, model);
        // Marks success again for each new data set, after the adapter has received it.
        setRenderSuccess();
        autoScroll();
    }
}
