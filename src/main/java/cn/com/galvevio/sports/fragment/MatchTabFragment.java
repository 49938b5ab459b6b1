/*
 * Hosts three pages in a tab strip and a pager: an event page at position 0 and two match lists at
 * 1 and 2, opening on position 1. A refresh button spins an icon and reloads the list on the
 * current page. The spin stops when the page changes or when a refreshendanimation local broadcast
 * arrives, which MatchListMineFragment sends with each response. onPageSelected stores mCurPos for
 * the refresh button and hides the icon on page 0. The adapter hands out the three fragment fields
 * and registers each one with the tab strip as a selection observer.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

import com.nineoldandroids.animation.ObjectAnimator;

public class MatchTabFragment extends BaseFragment implements View.OnClickListener {

    private PagerSlidingTabStrip mTabs;
    private cn.com.galvevio.sports.widget.ViewPager mViewPager;
    private LinearLayout mRefreshLayout;
    private ImageView mRefreshImageView;
    private ObjectAnimator objectAnimator;

    private MatchEventFragment matchEventFragment;
    private MatchListProjectFragment matchListHotFragment;
    /**
     * Typed as the shared list base class. The refresh button calls requestData on it, which is
     * protected but reachable from this package.
     */
    private MatchListProjectFragment matchListMineFragment;

    /**
     * Stays -1 until the first onPageSelected call, and until then the refresh button animates but
     * reloads nothing.
     */
    private int mCurPos = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_tab, container, false);
        mRefreshLayout = (LinearLayout) view.findViewById(R.id.ll_refresh);
        mRefreshImageView = (ImageView) view.findViewById(R.id.iv_refresh);
        mViewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);
        // A limit of 3 covers both neighbours of any of the three pages, so all of them stay
        // alive.
        mViewPager.setOffscreenPageLimit(3);
        MatchTabAdapter mMatchTabAdapter = new MatchTabAdapter(getChildFragmentManager(), getResources().getStringArray(
                R.array.match_tabs));
        mViewPager.setAdapter(mMatchTabAdapter);

        matchListHotFragment = new MatchListHotFragment();
        matchListMineFragment = new MatchListMineFragment();
        matchEventFragment = new MatchEventFragment();
        // After a restore the pager reuses the saved child fragments, so the fields must point at them.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof MatchListHotFragment) {
                matchListHotFragment = (MatchListHotFragment) f;
            } else if (f instanceof MatchListMineFragment) {
                matchListMineFragment = (MatchListMineFragment) f;
            } else if (f instanceof MatchEventFragment) {
                matchEventFragment = (MatchEventFragment) f;
            }
        }
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        // One of the two tags that the checked-tab callback in MatchListProjectFragment reacts to.
        mTabs.setTag("click_checked_match");
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(onPageChangeListener);
        mTabs.setTabTextInfo(0x80FFFFFF, 0xFFFFFFFF, 18, 18, true, false, 20);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout.setOnClickListener(this);
        // Posted so it runs after the current setup finishes. The pager then opens on position 1
        // instead of 0.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(1);
            }
        });
        IntentFilter intentFilter = new IntentFilter("cn.com.galvevio.sports.refreshendanimation");
        intentFilter.addAction("cn.com.sinasports.updatepersnaldot");
        LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onActivityCreated and released only here, so the receiver keeps running
        // after the view is destroyed until the fragment itself goes.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                // A tap while the icon is still spinning is ignored, so a second reload cannot
                // start on top of the first.
                if (objectAnimator != null && objectAnimator.isRunning()) {
                    return;
                }
                initAnimator();
                objectAnimator.start();
                // Page 0 has no list to reload, so only the animation runs there.
                if (mCurPos == 1) {
                    // 热门
                    matchListHotFragment.requestData(MatchListProjectFragment.REQUEST_PAGE_CUR);
                } else if (mCurPos == 2) {
                    //  我的
                    matchListMineFragment.requestData(MatchListProjectFragment.REQUEST_PAGE_CUR);
                }

                LogModel.getInstance().addEvent("match_refresh");
                break;
            default:
                break;
        }
    }

    /**
     * Built once and then reused: one full turn every 1000 ms at constant speed, repeated without
     * end because a repeat count of -1 means infinite, until stopAnimation ends it.
     */
    private void initAnimator() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(mRefreshImageView, "rotation", new float[]{
                    0.0F, 360.0F});
            objectAnimator.setDuration(1000L);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(-1);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Events that arrive after the fragment is detached are ignored.
            if (getActivity() != null && !isDetached()) {
                mCurPos = position;
                if (position == 0) {
                    mRefreshImageView.setVisibility(View.GONE);
                } else {
                    mRefreshImageView.setVisibility(View.VISIBLE);
                }
                // Any spin left from the previous page is stopped on every page change.
                stopAnimation();
                switch (position) {
                    case 0:
                        LogModel.getInstance().addEvent("match_leagues");
                        break;
                    case 1:
                        LogModel.getInstance().addEvent("match_hot");
                        break;
                    case 2:
                        LogModel.getInstance().addEvent("match_mine");
                        break;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while detached or without an activity change nothing.
            if (getActivity() != null && !isDetached()) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "cn.com.galvevio.sports.refreshendanimation")) {
                    stopAnimation();
                }
            }
        }
    };

    /**
     * end() jumps the icon to its final 360 degrees, which looks the same as 0. Nothing happens
     * before onCreateView sets the icon or before the first refresh tap builds the animator.
     */
    public void stopAnimation() {
        if (mRefreshImageView == null) return;
        if (objectAnimator != null) {
            objectAnimator.end();
        }
    }

    private class MatchTabAdapter extends BaseFragmentStatePagerAdapter {

        public MatchTabAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        /**
         * Each call also adds the fragment to the tab strip's observers at its position, so
         * pagerSelectedTab reaches it. Any position outside 0 to 2 returns null.
         */
        @Override
        protected Fragment getItemFragment(int position) {
            BaseFragment fragment = null;
            if (position == 0) {
                mTabs.addSelectedObserver(matchEventFragment, position);
                fragment = matchEventFragment;
            } else if (position == 1) {
                mTabs.addSelectedObserver(matchListHotFragment, position);
                fragment = matchListHotFragment;
            } else if (position == 2) {
                mTabs.addSelectedObserver(matchListMineFragment, position);
                fragment = matchListMineFragment;
            }
            return fragment;
        }
    }

}
