/*
 * Hosts a two-tab player data screen: onCreate reads player id, league id, position and name from
 * the arguments, onViewCreated finds the tab strip and pager, and onActivityCreated, which runs
 * after it, builds the adapter on the child fragment manager and binds pager and tabs. Each
 * selected page's cached fragment is passed to an optional OnTabChangedListener. A layout listener
 * reports tab 0 once, as soon as its fragment exists, since the page-change listener covers later
 * selections.
 */
package com.lorlator.teamplayer.player.football.asiancup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.base.app.BaseFragment;
import com.lorlator.R;
import com.lorlator.teamplayer.data.BaseFootballDataFragment;
import com.lorlator.teamplayer.utils.ScreenShotImpl;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 亚洲杯---球员资料
 */
public class PlayerFootballAcFragment extends BaseFragment {
    private String mPid = "";
    private String mLid = "";
    private String mPos = "";
    private String mName = "";
    private PagerSlidingTabStrip mPagerTabs;
    private ViewPager mPagerView;
    private PlayerFootballAcAdapter mPagerAdapter;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With two tabs, a limit of 1 keeps both pages built at once.
        mPagerView.setOffscreenPageLimit(1);
        mPagerView.addOnPageChangeListener(onPageChangeListener);
        mPagerAdapter = new PlayerFootballAcAdapter(getChildFragmentManager());
        mPagerAdapter.openSelectedObserverFunction(mPagerView);
        // Data is set before setAdapter, so the pager first sees a count of two.
        mPagerAdapter.setData(getList(), mPid, mLid, mPos);
        mPagerView.setAdapter(mPagerAdapter);
        mPagerTabs.setShouldExpand(true);
        mPagerTabs.setViewPager(mPagerView);
        mPagerTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        mPagerTabs.setTabTextInfo(-14803426, -50892, 15, 15, false, false, 6);
    }

    /**
     * Title order must match the adapter's switch: the player name labels the data page at index 0
     * and a fixed label names the country page at index 1.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add(mName);
        list.add("\u56fd\u5bb6\u961f");
        return list;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        Bundle data = getArguments();
        if (data != null) {
            // Defaults of "" keep these fields non-null when a key is missing; with no arguments
            // at all they stay "".
            mPid = data.getString("extra_pid", "");
            mLid = data.getString("extra_lid", "");
            mPos = data.getString("extra_player_pos", "");
            mName = data.getString("name", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_fragment_player_data_tab, container, false);
    }

    /**
     * Stays false until the cache holds fragment 0, so every layout pass retries the initial
     * report and stops after the first success.
     */
    private boolean isInitTabChangedSuccess = false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPagerTabs = view.findViewById(R.id.pager_tabs);
        mPagerView = view.findViewById(R.id.pager_view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isInitTabChangedSuccess) {
                    if (myTabChangedListener != null) {
                        // Null until the pager has built page 0, in which case nothing is reported
                        // on this pass.
                        BaseFootballDataFragment initFragment = mPagerAdapter.getCacheFragment(0);
                        isInitTabChangedSuccess = initFragment != null;
                        if (initFragment != null)
                            myTabChangedListener.onTabSelected(0, initFragment);
                    }
                }
            }
        });
    }


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (myTabChangedListener != null) {
                // The cached fragment may still be null if the pager has not built that page, and
                // null is then passed on.
                myTabChangedListener.onTabSelected(position, mPagerAdapter.getCacheFragment(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The cached BaseFootballDataFragment is handed over as a ScreenShotImpl.
     */
    public interface OnTabChangedListener {
        void onTabSelected(int position, ScreenShotImpl fragment);
    }

    private OnTabChangedListener myTabChangedListener;

    /**
     * A listener set after the first report only gets later page changes; set before it, it also
     * gets the initial tab 0 report.
     */
    public void setTabChangedListener(OnTabChangedListener tabChangedListener) {
        this.myTabChangedListener = tabChangedListener;
    }

}
