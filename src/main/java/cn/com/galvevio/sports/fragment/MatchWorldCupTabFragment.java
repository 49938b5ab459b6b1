/*
 * Hosts two World Cup match pages in a ViewPager under a sliding tab strip. Page 0 is a
 * MatchWorldCupFragment and every other position is a MatchWorldCupMineFragment. Both instances
 * are created in onCreateView and handed out by the adapter, which also registers each one as a
 * tab-selection observer. The calendar icon opens the calendar screen, moves the pager back to the
 * first page after one second, and sends an analytics event. A local receiver is registered in
 * onActivityCreated and removed in onDestroy.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;

import cn.com.galvevio.sports.app.SubActivity;

public class MatchWorldCupTabFragment extends BaseFragment {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private ImageView mIvCalendar;

    /**
     * Created on each onCreateView and reused by MatchTabAdapter for its pages.
     */
    private MatchWorldCupFragment mWorldCupFragment;
    private MatchWorldCupMineFragment mMatchWorldCupMineFragment;

    /**
     * Turns off slide-to-exit on the host. The cast requires the host activity to be a
     * SubActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((SubActivity) activity).setIsExitBySlide(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_worldcup_tab, container, false);
        mIvCalendar = (ImageView) view.findViewById(R.id.iv_calendar);

        mViewPager = (ViewPager) view.findViewById(R.id.pager_view);
        // A limit of 2 keeps both pages alive when the other one is selected.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MatchTabAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.match_world_cup_tabs)));
        mWorldCupFragment = new MatchWorldCupFragment();
        mMatchWorldCupMineFragment = new MatchWorldCupMineFragment();
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mTabs.setTag("click_checked_match");
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);
        // The first colour is white with alpha 0x80 (about half opaque) and the second is opaque
        // white.
        mTabs.setTabTextInfo(0x80ffffff, 0xffffffff, 15, 17, true, false, 20);
        mIvCalendar.setOnClickListener(mCalendarListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Posted so the first page is selected after the work already queued on the main thread
        // has run.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // 设置默认选择第一项
                mViewPager.setCurrentItem(0);
            }
        });

        // Two actions are registered, but onReceive compares only the first one.
        IntentFilter intentFilter = new IntentFilter("cn.com.galvevio.sports.refreshendanimation");
        intentFilter.addAction("cn.com.sinasports.updatepersnaldot");
        LocalBroadcastManager.getInstance(SportsApp.getContext())
                .registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the application context, as the registration did, so the same LocalBroadcastManager
        // instance removes the receiver.
        LocalBroadcastManager.getInstance(SportsApp.getContext())
                .unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive while the fragment has no activity or is detached.
            if (getActivity() == null || isDetached())
                return;

            String action = intent.getAction();
            if (TextUtils.equals(action, "cn.com.galvevio.sports.refreshendanimation")) {
            }
        }
    };

    View.OnClickListener mCalendarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the calendar screen, then returns the pager to page 0 after 1000 ms, so the
            // user sees the first tab on coming back.
            JumpUtil.jumpCalendar(mActivity);

            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(0);
                }
            }, 1000);


            // Sends a click analytics event for the calendar icon, tagged with the shared World
            // Cup event reference.
            SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_calendar", "custom", "CLICK",
                    "worldcup_schedule", WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
        }
    };

    private class MatchTabAdapter extends BaseFragmentStatePagerAdapter {
        public MatchTabAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        protected Fragment getItemFragment(int position) {
            Fragment fragment;
            // Any position other than 0 yields the second fragment. The observer is registered
            // again, with its position, each time the adapter asks for a page.
            if (position == 0) {
                mTabs.addSelectedObserver(mWorldCupFragment, position);
                fragment = mWorldCupFragment;
            } else {
                mTabs.addSelectedObserver(mMatchWorldCupMineFragment, position);
                fragment = mMatchWorldCupMineFragment;
            }
            return fragment;
        }
    }
}
