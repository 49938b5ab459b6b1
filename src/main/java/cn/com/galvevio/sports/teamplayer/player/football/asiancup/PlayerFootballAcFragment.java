/*
 * Two-tab pager for a player. The first tab is titled with the name argument, the second is a
 * fixed national team tab, and PlayerFootballAcAdapter builds the pages from pid, league id and
 * position. onViewCreated finds the pager views and registers a layout listener.
 * onActivityCreated, which runs afterwards, creates the adapter and sets up the tab strip. The
 * layout listener reports page 0 to TabChangedListener once that page's fragment is cached, and
 * each later selection reports the selected page, so the parent holds the current page as its
 * screenshot source.
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.ScreenShotListener;
import cn.com.galvevio.sports.teamplayer.data.BaseFootballDataFragment;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员详情
 *
 */

public class PlayerFootballAcFragment extends BaseFragment {

    private ViewPager mPagerView;
    private PagerSlidingTabStrip mPagerTabs;

    /**
     * The "" defaults and the "" fallbacks in onCreate keep these non-null, even when a key is
     * missing or maps to null.
     */
    private String mPid = "";
    private String mLid = "";
    private String mPos = "";
    private String mName = "";


    private PlayerFootballAcAdapter mPagerAdapter;

    /**
     * Tab titles in order: the name argument, then the fixed national team title.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add(mName);
        list.add("国家队" );
        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPid = bundle.getString("extra_pid", "");
            mLid = bundle.getString("extra_lid", "");
            mPos = bundle.getString("extra_player_pos", "");
            mName = bundle.getString("name", "");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps one page on each side alive, so with two tabs both pages stay created.
        mPagerView.setOffscreenPageLimit(1);
        mPagerView.addOnPageChangeListener(onPageChangeListener);

        mPagerAdapter = new PlayerFootballAcAdapter(getChildFragmentManager());
        mPagerAdapter.openSelectedObserverFunction(mPagerView);
        mPagerAdapter.updateData(getList(), mPid, mLid, mPos);
        mPagerView.setAdapter(mPagerAdapter);
        mPagerTabs.setShouldExpand(true);
        mPagerTabs.setViewPager(mPagerView);
        mPagerTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        mPagerTabs.setTabTextInfo(0xff1E1E1E, 0xffFF3934, 15, 15, false, false, 6);
    }

    /**
     * Makes sure page 0 is reported only once; until its fragment is cached, every layout pass
     * tries again.
     */
    private boolean isInitTabChangedSuccess = false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPagerTabs = view.findViewById(R.id.pager_tabs);
        mPagerView = view.findViewById(R.id.pager_view);
        // The listener is not removed, so it keeps firing on every layout but does nothing after
        // the first report. It uses mPagerAdapter, which onActivityCreated sets after this method
        // has run.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局完成后为第一个页面初始化 ScreenShotHelper
                if (!isInitTabChangedSuccess && myTabChangedListener != null) {
                    BaseFootballDataFragment firstFragment = mPagerAdapter.getCachedFragment(0);
                    if (firstFragment != null) {
                        isInitTabChangedSuccess = true;
                        myTabChangedListener.onTabChanged(0, firstFragment);
                    }
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_data_tab, container, false);
    }

    /**
     * The parent sets this after committing the transaction, and both report paths check it for
     * null.
     */
    private TabChangedListener myTabChangedListener;
    public void setTabChangedListener(TabChangedListener onTabChangedListener) {
        this.myTabChangedListener = onTabChangedListener;
    }
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int positio, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (myTabChangedListener != null) {
                // The cached fragment may still be null here. The parent then holds no screenshot
                // source for that tab.
                myTabChangedListener.onTabChanged(position, mPagerAdapter.getCachedFragment(position));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Receives the tab position and that tab's page, which serves as the screenshot source.
     */
    public interface TabChangedListener {
        void onTabChanged(int Position, ScreenShotListener screenShotHelper);
    }
}
