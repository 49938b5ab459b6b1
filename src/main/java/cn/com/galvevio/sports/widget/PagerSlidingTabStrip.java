package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The tab strip of the app's tab screens: the strip of the tabstrip package driving the app's
 * ViewPager, plus the pages that watch it (PagerSelectedObserver: told the tab name of their
 * position when added, and the selected position and tab name on every page change) and an
 * outside page-change listener.
 */
public class PagerSlidingTabStrip extends cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip {

    public interface PagerSelectedObserver {
        void setTabName(String tabName);

        /**
         * @param tag the strip's tag (setTag)
         */
        void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName);
    }

    private final SparseArray<PagerSelectedObserver> mObservers = new SparseArray<>();
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;

    private final ViewPager.OnPageChangeListener mObserverNotifier = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            notifySelectedObserver(position, getTitle(position));
        }
    };

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mObserverNotifier);
            if (mDelegateListener != null) {
                mPager.removeOnPageChangeListener(mDelegateListener);
            }
        }
        mPager = viewPager;
        super.setViewPager(viewPager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mObserverNotifier);
            if (mDelegateListener != null) {
                viewPager.addOnPageChangeListener(mDelegateListener);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPager != null) {
            if (mDelegateListener != null) {
                mPager.removeOnPageChangeListener(mDelegateListener);
            }
            if (listener != null) {
                mPager.addOnPageChangeListener(listener);
            }
        }
        mDelegateListener = listener;
    }

    /**
     * The page at position watches the strip; it learns its tab name now.
     */
    public void addSelectedObserver(PagerSelectedObserver observer, int position) {
        if (observer == null) {
            return;
        }
        mObservers.put(position, observer);
        String title = getTitle(position);
        if (title != null) {
            observer.setTabName(title);
        }
    }

    public void notifySelectedObserver(int position, String tabName) {
        for (int i = 0; i < mObservers.size(); i++) {
            mObservers.valueAt(i).pagerSelectedTab(mPager, getTag(), position, tabName);
        }
    }

    /**
     * setTabTextInfo with the tabs' left/right padding in px.
     */
    public void setTabTextInfo(int tabTextColor, int indicatorTextColor, int tabTextSizeSp, int indicatorTextSizeSp,
                               boolean isIndicatorTextBold, boolean isTabTextBold, int cursorVerticalOffsetSp, int tabPaddingPx) {
        setTabPaddingLeftRight(tabPaddingPx);
        setTabTextInfo(tabTextColor, indicatorTextColor, tabTextSizeSp, indicatorTextSizeSp, isIndicatorTextBold, isTabTextBold, cursorVerticalOffsetSp);
    }

    private String getTitle(int position) {
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        CharSequence title = adapter.getPageTitle(position);
        return title == null ? "" : title.toString();
    }
}
