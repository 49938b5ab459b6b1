/*
 * Shows the first-run guide: three asset images as ViewPager pages with indicator dots, leading to
 * MainActivity. onCreate picks the image folder by screen ratio. onPostCreate, which runs after
 * it, loads the bitmaps, builds the pages and dots and wires the pager. From the last page, the
 * enter button, a tap on the page or a leftward swipe caught in dispatchTouchEvent all call
 * jumpToMain. Its jumped flag lets only the first of these start MainActivity.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtil;

import cn.com.galvevio.sports.model.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

@ARouter(uri = "sinasports://guide.detail")
public class UserGuideActivity extends BaseSportActivity {

    private ViewPager viewPager;
    private LinearLayout indexContainer;
    /**
     * One slot per guide image, filled in onPostCreate and recycled in onDestroy; a slot stays
     * null when its image fails to load.
     */
    private Bitmap[] bitmaps;
    private TextView enterButton;
    private int screenWidth;
    private int screenHeight;
    private List<View> pageViews;
    private float downX;
    private float downY;
    /**
     * True while a touch that began on the last page may still become a leftward finishing swipe.
     */
    private boolean swiping;
    private int touchSlop;
    private static final String[] guideImages = new String[]{
            "guide_1.png",
            "guide_2.png",
            "guide_3.png"
    };
    private String mCurrentGuideDir = "guide/normal/";
    private long lastBackPressTime = 0;
    private boolean jumped;

    private void jumpToMain() {
        // The button, the page tap and every move event past the swipe threshold can all land
        // here; the flag keeps MainActivity from starting more than once.
        if (jumped) return;
        Intent intent = new Intent();
        intent.setClass(UserGuideActivity.this, MainActivity.class);
        jumped = true;
        startActivity(intent);
        finish();
    }

    View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            jumpToMain();
        }
    };

    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        // Pages are added and removed by position from pageViews, and the page view itself is the
        // key object, so isViewFromObject is a plain identity check.
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

    };

    private void onFinishEvent(MotionEvent ev) {
        // Only the last page tracks the finishing swipe; on other pages touches just pass through
        // to the pager.
        if (viewPager.getCurrentItem() != (pagerAdapter.getCount() -1)) {
            return;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    float deltaX = ev.getX() - downX;
                    float deltaY = ev.getY() - downY;
                    // A rightward move, or one more vertical than horizontal, ends tracking for
                    // this gesture; a leftward move longer than touchSlop and more horizontal than
                    // vertical finishes. E.g. with touchSlop 32, dx -40 and dy 10 give a ratio of
                    // 4 and finish, while dx -20 and dy 5 keep tracking. dy 0 makes the ratio
                    // infinite, which counts as horizontal; dx and dy both 0 give NaN, which fails
                    // both tests and changes nothing.
                    if (deltaX > 0 || Math.abs(deltaX / deltaY) < 1f) {
                        swiping = false;
                        break;
                    } else if (Math.abs(deltaX) > touchSlop && Math.abs(deltaX / deltaY) > 1f) {
                        jumpToMain();
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every touch before the pager and its children do, and never consumes it.
        onFinishEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Either goes straight to MainActivity, or needs a second press within 2000 ms to exit:
        // presses at 0 and 1500 ms exit, while at 0 and 2500 ms the hint shows again.
        if (AppUtils.shouldOpenMainOnBack()) {
            Intent intent = new Intent();
            intent.setClass(UserGuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            SportsToast.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_guide);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indexContainer = (LinearLayout) findViewById(R.id.ll_index);
        enterButton = (TextView) findViewById(R.id.tv_open);
        enterButton.setOnClickListener(enterClickListener);
        bitmaps = new Bitmap[guideImages.length];
        screenWidth = ScreenUtil.getScreenWidth(this);
        screenHeight = ScreenUtil.getScreenHeight(this);
        // Screens shorter than 16:9 relative to their width use the vertical_small images; e.g.
        // 1536x2048 gives 1.33 and picks vertical_small, while 1080x2340 gives 2.17 and keeps
        // normal.
        if ((float) screenHeight / screenWidth < 16f/9f) {
            mCurrentGuideDir = "guide/vertical_small/";
        } else {
            mCurrentGuideDir = "guide/normal/";
        }

        StatisticsManager.getInstance().logEvent("SYS_guide", "system", "", "", "", "sinasports");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the loaded bitmaps and clears the slots, so their memory is freed when the
        // screen goes away.
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Dots start empty and the enter button starts hidden; onPageSelected shows the button
        // only on the last page.
        indexContainer.removeAllViews();
        enterButton.setVisibility(View.GONE);
        pageViews = new ArrayList<View>();
        final int size = guideImages.length;
        for (int i = 0; i < size; i++) {
            LinearLayout frame = new LinearLayout(this);
            frame.setBackgroundColor(Color.WHITE);
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bitmaps[i] = BitmapUtil.loadAssetBitmap(getResources(), mCurrentGuideDir + guideImages[i]);
            // A page is added only when its bitmap loads, while its dot below is added either way,
            // so the dot row follows guideImages rather than pageViews.
            if (bitmaps[i] != null) {
                int width = bitmaps[i].getWidth(); // 获取图片宽
                int height = bitmaps[i].getHeight(); // 获取图片长
                int destWidth = screenWidth;
                // Scales to screen width while keeping the image's ratio; multiplying first keeps
                // integer precision, e.g. a 720x1280 image on a 1080-wide screen gets
                // 1080*1280/720 = 1920.
                int destHeight = destWidth * height / width;
                imageView.setImageBitmap(bitmaps[i]);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(destWidth, destHeight));
                frame.addView(imageView);
                pageViews.add(frame);
                // Only the last page reacts to a tap, with the same action as the enter button.
                if (i == (size - 1)) {
                    frame.setOnClickListener(enterClickListener);
                }
            }

            ImageView imageTip = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first dot starts selected; the others get a 6 dp left gap.
            if (i == 0) {
                imageTip.setImageResource(R.drawable.ic_shape_guide_index_selected);
            } else {
                imageTip.setImageResource(R.drawable.ic_shape_guide_index_unselected);
                params.leftMargin = DensityUtil.dip2px(this, 6);
            }
            imageTip.setLayoutParams(params);
            imageTip.setClickable(false);
            indexContainer.addView(imageTip);
        }
        // Twice the system slop, so a swipe must travel further before it finishes the guide.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop() * 2;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // The enter button appears only on the last page, and the dot whose index matches
                // the page is drawn selected.
                if ((pagerAdapter.getCount() - 1) == index) {
                    enterButton.setVisibility(View.VISIBLE);
                }
                else {
                    enterButton.setVisibility(View.GONE);
                }
                int childCount = indexContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = indexContainer.getChildAt(i);
                    if (view instanceof ImageView) {
                        ImageView iv = (ImageView) view;
                        if (index == i) {
                            iv.setImageResource(R.drawable.ic_shape_guide_index_selected);
                        }
                        else {
                            iv.setImageResource(R.drawable.ic_shape_guide_index_unselected);
                        }
                    }
                }
            }
        });
    }
}
