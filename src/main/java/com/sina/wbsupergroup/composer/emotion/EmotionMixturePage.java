/*
 * Shows emotion grids in a ViewPager with a bottom indicator, reading page count, page types and
 * the page-to-package mapping from an EmotionMixtureResourceManager supplied through
 * setResourceManager. Each pager page is a fresh EmotionMixturePageItemEmotion whose clicks come
 * back through MyEmotionItemClickListener, which records the emotion as recent and forwards it to
 * the OnEmotionClickedListener. Selecting a page reports its package index to the
 * MixturePageChangeListener and redraws the indicator. When a click happens off page 0, the recent
 * list is refreshed at once. When it happens on page 0, the refresh is deferred through
 * hasNewRecent until the pager is idle on another page. updateLayout is the entry point for
 * outside data changes.
 */
package com.sina.wbsupergroup.composer.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.lightning.widget.viewpager.PageIndicatorDrawableNew;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.spannableparse.emotion.Emotion;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionHelper;

public class EmotionMixturePage extends FrameLayout {

    private ViewPager viewPager;
    private MixturePageAdapter pageAdapter;
    private TextView indicatorText;
    private PageIndicatorDrawableNew pageIndicatorDrawable;
    private MixturePageChangeListener pageChangeListener;
    private LayoutInflater inflater;
    private EmotionMixtureResourceManager resourceManager;
    /**
     * Set by the panel; while it is null, clicks are not forwarded.
     */
    private EmotionMixturePanel.OnEmotionClickedListener mOnEmotionClickedListener;
    /**
     * Byte codes: 0 is compared with the manager's page type, while 1 and 4 are sent to the click
     * listener as the type argument.
     */
    private static final byte EMOTION_TYPE_RECENT = 0;
    private static final byte EMOTION_TYPE_DEFAULT = 1;
    private static final byte EMOTION_TYPE_DELETE = 4;
    /**
     * Set when a non-delete emotion is clicked on page 0, and cleared once the deferred reload
     * runs.
     */
    private boolean hasNewRecent = false;

    public EmotionMixturePage(Context context) {
        this(context, null);
    }

    public EmotionMixturePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionMixturePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.composer_emotion_mixture_page, this, true);
        viewPager = (ViewPager) findViewById(R.id.emotion_viewpager);
        pageAdapter = new MixturePageAdapter();
        viewPager.setAdapter(pageAdapter);
        indicatorText = (TextView) findViewById(R.id.indicator_text);
        pageIndicatorDrawable = (PageIndicatorDrawableNew) findViewById(R.id.indicator);
        // The dots are not tied to the pager; showBottomIndicator sets their count and position by
        // hand.
        pageIndicatorDrawable.setNeedViewPager(false);
        pageIndicatorDrawable.setDotSpacing(SizeUtils.dp2px(10));
        pageIndicatorDrawable.setDotDrawable(getResources().getDrawable(R.drawable.gd_page_indicator_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (pageChangeListener != null) {
                    // Uses resourceManager without a null check; the panel sets the manager before
                    // it installs this listener.
                    int packageIndex = resourceManager.getPageToPackageIndex(i);
                    // The source argument is always 0 from this path.
                    pageChangeListener.onPageChanged(i, packageIndex, 0);
                }
                showBottomIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Refresh the recent page once scrolling has settled away from it
                if (0 == i) {
                    // State 0 is the idle state; the reload waits while page 0 is current, so its
                    // grid is not rebuilt while it is on screen.
                    if (viewPager.getCurrentItem() != 0 && hasNewRecent) {
                        hasNewRecent = false;
                        resourceManager.reLoadRecentPackageList();
                        pageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    public void setMixturePageChangeListener(MixturePageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnEmotionClickedListener(EmotionMixturePanel.OnEmotionClickedListener listener) {
        this.mOnEmotionClickedListener = listener;
    }


    /**
     * Hides both indicators, then shows at most one: the text on page 0 when it has items, or dots
     * for a package spanning more than one page. The dot index is the offset within the package,
     * so page 5 of a package that starts at page 3 with 4 pages gives setIndicator(4, 2).
     */
    private void showBottomIndicator(int i) {
        indicatorText.setVisibility(GONE);
        pageIndicatorDrawable.setVisibility(GONE);
        if (resourceManager == null) {
            return;
        }

        if (i == 0) {
            if (resourceManager.getPageItemCount(i) > 0) {
                indicatorText.setVisibility(VISIBLE);
            }
        } else {
            int packageIndex = resourceManager.getPageToPackageIndex(i);
            if (resourceManager.getPackagePageSize(packageIndex) > 1) {
                pageIndicatorDrawable.setVisibility(VISIBLE);
                pageIndicatorDrawable.setIndicator(resourceManager.getPackagePageSize(packageIndex),
                        i - resourceManager.getPackageFirstPageIndex(packageIndex));
            }
        }
    }


    /**
     * Smooth-scrolls only to an adjacent page; longer jumps are instant, so going from page 0 to
     * page 5 does not animate through pages 1 to 4.
     */
    public void gotoPackageFirstPage(int packageIndex) {
        int position = resourceManager.getPackageFirstPageIndex(packageIndex);
        if (Math.abs(position - viewPager.getCurrentItem()) == 1) {
            viewPager.setCurrentItem(position);
        } else {
            viewPager.setCurrentItem(position, false);
        }
    }

    public void setResourceManager(EmotionMixtureResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * Rebuilding pages fires no onPageSelected, so the indicator is refreshed here for the current
     * page.
     */
    public void updateLayout() {
        pageAdapter.notifyDataSetChanged();
        showBottomIndicator(viewPager.getCurrentItem());
    }

    private class MixturePageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns zero pages until a manager is set, so the pager stays empty rather than
            // failing.
            return resourceManager != null ? resourceManager.getPageSize() : 0;
        }

        /**
         * Counts how many more getItemPosition calls return POSITION_NONE. It is reset to the page
         * count on each data change, so with 5 pages the next 5 calls force a rebuild.
         */
        private int updatePageCount = 0;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page index and manager must be set before initChildItem, which reads both to build
            // the grid.
            EmotionMixturePageItemBaseView view = createItemPage(position);
            view.setPageIndex(position);
            view.setResourceManager(resourceManager);
            view.initChildItem();
            container.addView(view);
            return view;
        }

        private int getPageType(int position) {
            return resourceManager.getPageType(position);
        }

        /**
         * Every page type gets the same normal emotion grid; the position tag is what
         * getItemPosition later reads to spot page 0.
         */
        private EmotionMixturePageItemBaseView createItemPage(int position) {
            EmotionMixturePageItemBaseView pageItemBaseView = null;
            EmotionMixturePageItemEmotion emotion = new EmotionMixturePageItemEmotion(getContext());
            pageItemBaseView = emotion;
            emotion.setType(EmotionMixturePageItemEmotion.EMOTION_NORMAL);
            emotion.setOnItemClickListener(new MyEmotionItemClickListener());
            pageItemBaseView.setTag(position);
            return pageItemBaseView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            // Taken before super, because super.notifyDataSetChanged is what calls getItemPosition
            // for each live page.
            updatePageCount = this.getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // The recent page is always rebuilt; other pages are rebuilt once per data change
            if (object != null) {
                try {
                    // A missing or non-integer tag throws, and control falls through to the
                    // counter below.
                    int pageIndex = (int) ((View) object).getTag();
                    if (pageIndex == 0) {
                        return POSITION_NONE;
                    }
                } catch (Exception e) {
                }
            }

            if (updatePageCount > 0) {
                updatePageCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    private class MyEmotionItemClickListener implements EmotionMixturePageItemBaseView.OnMixtureEmotionItemClick {

        @Override
        public void onItemClick(int item, int pageIndex) {
            // Clicks go out only when the page's type equals 0 and a listener is set; otherwise
            // they are dropped.
            if (resourceManager.getPageType(pageIndex) == EMOTION_TYPE_RECENT && mOnEmotionClickedListener != null) {
                Emotion emotion = resourceManager.getEmotionData(pageIndex, item);
                int num = resourceManager.getPageItemCount(pageIndex);
                byte type = EMOTION_TYPE_DEFAULT;
                // The last item on a page is the delete key
                if (item == num - 1) {
                    type = EMOTION_TYPE_DELETE;
                } else {
                    // Non-delete clicks update the recent list. Off page 0 the list is reloaded
                    // and the pager rebuilt at once; on page 0 the refresh is deferred.
                    EmotionHelper.addToRecentEmotion(emotion);
                    if (pageIndex != 0) {
                        resourceManager.reLoadRecentPackageList();
                        pageAdapter.notifyDataSetChanged();
                    } else {
                        hasNewRecent = true;
                    }
                }
                // Sends the emotion's resource id and recent description; for the delete key these
                // come from whatever entry the manager holds at that last index.
                mOnEmotionClickedListener.onEmotionClicked(emotion.getResId(), emotion.getRecentEmotionDes(), type);

            }
        }
    }


    /**
     * Receives the pager position, the owning package index and a source code.
     */
    public interface MixturePageChangeListener {
        void onPageChanged(int page, int pageIndex, int source);


    }
}
