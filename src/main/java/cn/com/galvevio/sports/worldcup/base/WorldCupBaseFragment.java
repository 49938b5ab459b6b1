/*
 * Hosts the world-cup screen: a RadioGroup of five tabs, each described by a TabInfo, whose
 * checked tab is shown as a nested fragment in fl_content. A check change hides the fragment shown
 * before, creates the chosen one on first use or shows it again, releases the video player and
 * records the switch through reportToSIMA, which also leaves the referrer in the static
 * SIMAEventRef. mLastTabInfo ties these steps together by remembering the tab last shown. Local
 * broadcasts hide or reveal the main tab's fragment and slide the tab bar away or back, and
 * checkChangeTab lets other code switch tabs or reload the ranking page. onActivityCreated must
 * build views and TabInfos before restoring fragments and before checking the main tab.
 */
package cn.com.galvevio.sports.worldcup.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.AnimationAdapter;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.TabInfo;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.fragment.MatchWorldCupTabFragment;
import cn.com.galvevio.sports.fragment.WebFragmentWithTitleAndPullRefresh;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.video.VideoPlayHelper;
import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import cn.com.galvevio.sports.worldcup.fragment.WorldCupMainFragment;
import cn.com.galvevio.sports.worldcup.fragment.WorldCupSecFloorFragment;
import cn.com.galvevio.sports.worldcup.fragment.WorldCupVideoFragment2;

public class WorldCupBaseFragment extends BaseFragment {
    public static final String TAG_RANK_LIST = "rank_list";
    public static final String TAG_SCHEDULE = "schedule";
    public static final String TAG_MAIN_WC = "main_wc";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_GUESS = "guess";
    /**
     * Static, so every instance shares it; it holds the referrer last set by reportToSIMA or by
     * the SHOW_HOST broadcast and is read back as the ref of later analytics events.
     */
    public static String SIMAEventRef = "";
    /**
     * Window in milliseconds within which a second tap on the schedule or main tab counts as a
     * repeat tap.
     */
    private static final int MIN_INTERVAL_TIME = 1000;

    private View view;
    private FragmentManager mFragmentManager;
    private LocalBroadcastManager localBroadcastManager;
    private InnerBroadcastReceiver mRefreshDataBroadcastReceiver;

    // 排行榜
    private RadioButton mRankListTab;
    // 赛程
    private RadioButton mScheduleTab;
    // 视频
    private RadioButton mVideoTab;
    // 竞猜
    private RadioButton mGuessTab;
    // 新闻home
    private RadioButton mMainTab;
    // tab group
    private RadioGroup mRgTab;
    // tab 的元数据
    private TabInfo mRankInfo;
    private TabInfo mScheduleInfo;
    private TabInfo mVideoInfo;
    private TabInfo mGuessInfo;
    private TabInfo mMainInfo;
    /**
     * Stays null until the first tab is shown; reportToSIMA treats null as entering the screen.
     */
    private TabInfo mLastTabInfo = null;
    /**
     * Time of the first tap of a possible repeat tap, shared by the schedule and main tabs, and
     * moved only when a tap falls outside the window: taps at 0, 600 and 1200 ms give a repeat at
     * 600 (600 < 1000), while 1200 is 1200 ms past 0 and starts a new window.
     */
    private long clickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because initView looks up the tab buttons later, in onActivityCreated.
        view = inflater.inflate(R.layout.fragment_worldcup, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child manager keeps the tab fragments nested in this fragment, and after recreation
        // it is the one holding the restored fragments.
        mFragmentManager = getChildFragmentManager();
        // Must run first: it creates the TabInfos that the restore step and the first tab check
        // rely on.
        initView();
        if (savedInstanceState != null) {
            // The child manager has restored the tab fragments; reuse them instead of adding
            // duplicates, and hide them until their tab is checked.
            FragmentTransaction restoreTransaction = mFragmentManager.beginTransaction();
            restoreTabFragment(restoreTransaction, mRankInfo);
            restoreTabFragment(restoreTransaction, mScheduleInfo);
            restoreTabFragment(restoreTransaction, mVideoInfo);
            restoreTabFragment(restoreTransaction, mGuessInfo);
            restoreTabFragment(restoreTransaction, mMainInfo);
            // Allowing state loss keeps the commit from throwing if the state has already been
            // saved.
            restoreTransaction.commitAllowingStateLoss();
        }
        initBroadCast();
        // Checking the main tab fires mOnCheckedChangeListener, which shows it; after a restore
        // mMainInfo.fragment is already set, so it is shown rather than added again.
        mMainTab.setChecked(true);
    }

    private void restoreTabFragment(FragmentTransaction transaction, TabInfo tabInfo) {
        // The tab title is the tag showCheckFragment uses when adding the fragment; a null result
        // leaves the tab to be created on its first check.
        tabInfo.fragment = mFragmentManager.findFragmentByTag(tabInfo.title);
        if (tabInfo.fragment != null) {
            transaction.hide(tabInfo.fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When no activity sits below this one in its task, back opens MainActivity and
            // finishes this one, so the user lands on the main screen instead of leaving the app.
            if (getActivity().isTaskRoot()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                status = true;
            } else {
                status = super.onKeyDown(keyCode, event);
            }
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    /**
     * 初始化广播
     */
    private void initBroadCast() {
        IntentFilter filter = new IntentFilter();
        // Only these two actions reach InnerBroadcastReceiver.
        filter.addAction("HIDE_HOST");
        filter.addAction("SHOW_HOST");
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mRefreshDataBroadcastReceiver = new InnerBroadcastReceiver();
        // Paired with the unregister call in onDestroyView; without it the receiver would outlive
        // the views it changes.
        localBroadcastManager.registerReceiver(mRefreshDataBroadcastReceiver, filter);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mRgTab = (RadioGroup) view.findViewById(R.id.rg_wc_tab);
        mRankListTab = (RadioButton) view.findViewById(R.id.rb_ranklist);
        mScheduleTab = (RadioButton) view.findViewById(R.id.rb_schedule);
        mVideoTab = (RadioButton) view.findViewById(R.id.rb_video);
        mGuessTab = (RadioButton) view.findViewById(R.id.rb_guess);
        mMainTab = (RadioButton) view.findViewById(R.id.rb_main);
        // Tab switching is driven by check changes; click listeners go only on the schedule and
        // main tabs, to detect repeat taps.
        mRgTab.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mScheduleTab.setOnClickListener(mOnClickListener);
        mMainTab.setOnClickListener(mOnClickListener);

        // The ranking and lottery tabs are web pages configured through these arguments; the
        // bundle stays in TabInfo, so checkChangeTab can rewrite key_url before the fragment is
        // recreated.
        Bundle bundle = new Bundle();
        bundle.putString("key_url", "https://worldcup.portal.example/ranking.d.html");
        bundle.putString("key_title", "榜单");
        bundle.putBoolean("EXTRA_WEB_STYLE", true);
        mRankInfo = new TabInfo(getActivity(), TAG_RANK_LIST, WebFragmentWithTitleAndPullRefresh.class, bundle);
        mScheduleInfo = new TabInfo(getActivity(), TAG_SCHEDULE, MatchWorldCupTabFragment.class, null);
        mVideoInfo = new TabInfo(getActivity(), TAG_VIDEO, WorldCupVideoFragment2.class, null);
        Bundle bundleForGuess = new Bundle();
        bundleForGuess.putString("key_url", "http://lottery.portal.example/2018?from=app");
        bundleForGuess.putString("key_title", "足彩");
        bundleForGuess.putBoolean("EXTRA_WEB_STYLE", true);
        mGuessInfo = new TabInfo(getActivity(), TAG_GUESS, WebFragmentWithTitleAndPullRefresh.class, bundleForGuess);
        mMainInfo = new TabInfo(getActivity(), TAG_MAIN_WC, WorldCupMainFragment.class, null);

        ((SubActivity) getActivity()).setOnFinishListener(new SubActivity.OnFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // One transaction per check change: the old tab is hidden and the new one added or
            // shown in the same commit.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (transaction != null) {
                switch (checkedId) {
                    case R.id.rb_ranklist:
                        showCheckFragment(transaction, mRankListTab, mRankInfo, false);
                        break;
                    case R.id.rb_schedule:
                        showCheckFragment(transaction, mScheduleTab, mScheduleInfo, false);
                        break;
                    case R.id.rb_video:
                        showCheckFragment(transaction, mVideoTab, mVideoInfo, false);
                        break;
                    case R.id.rb_guess:
                        showCheckFragment(transaction, mGuessTab, mGuessInfo, false);
                        break;
                    case R.id.rb_main:
                        // Only the main tab passes true, so its first creation also adds
                        // WorldCupSecFloorFragment.
                        showCheckFragment(transaction, mMainTab, mMainInfo, true);
                        break;
                }
                // The shared player is released on every switch, before the commit.
                VideoPlayHelper.getInstanse().release();
                transaction.commitAllowingStateLoss();
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_schedule:
                    long curClickScheduleTime = SystemClock.elapsedRealtime();
                    // Math.abs keeps the difference non-negative whatever order the two times come
                    // in.
                    if (Math.abs(curClickScheduleTime - clickTime) < MIN_INTERVAL_TIME) {
                        // A repeat tap refreshes only when schedule is the tab last shown, and
                        // asks for the refresh through the world_cup_tab_refresh local broadcast
                        // rather than a direct call.
                        if (mLastTabInfo == mScheduleInfo) {
                            Intent intent = new Intent();
                            intent.setAction("world_cup_tab_refresh");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    } else {
                        clickTime = curClickScheduleTime;
                    }
                    break;
                case R.id.rb_main:
                    long curClickMainTime = SystemClock.elapsedRealtime();
                    if (Math.abs(curClickMainTime - clickTime) < MIN_INTERVAL_TIME) {
                        if (mLastTabInfo == mMainInfo) {
                            // The cast holds because the main TabInfo is built from
                            // WorldCupMainFragment.
                            WorldCupMainFragment cupMainFragment = (WorldCupMainFragment) mMainInfo.fragment;
                            cupMainFragment.reloadHome();
                        }
                    } else {
                        clickTime = curClickMainTime;
                    }
                    break;
            }
        }
    };

    /**
     * The previous fragment is hidden first in every case; the rest runs only if rb is checked,
     * and only then is mLastTabInfo moved.
     */
    private void showCheckFragment(FragmentTransaction transaction, RadioButton rb, TabInfo tabInfo, boolean isAttach) {
        if (mLastTabInfo != null && mLastTabInfo.fragment != null) {
            transaction.hide(mLastTabInfo.fragment);
        }
        if (rb.isChecked()) {
            // Fragments are created on the first check of their tab and afterwards only hidden and
            // shown, so each keeps its state while other tabs are selected.
            if (tabInfo.fragment == null) {
                tabInfo.fragment = Fragment.instantiate(tabInfo.activity, tabInfo.fragmentClass.getName(), tabInfo.arguments);
                if (isAttach) {
                    // Added before the main fragment, so the main fragment, added next to the same
                    // container, sits above it; this happens only when the main fragment is first
                    // created.
                    transaction.add(R.id.fl_content, new WorldCupSecFloorFragment(), "second");
                }
                transaction.add(R.id.fl_content, tabInfo.fragment, tabInfo.title);
            } else {
                transaction.show(tabInfo.fragment);
            }
            // Called before mLastTabInfo is updated, so reportToSIMA still receives the previous
            // tab as its referrer.
            reportToSIMA(rb.getId(), mLastTabInfo, tabInfo);
            mLastTabInfo = tabInfo;
        }
    }

    /**
     * 上报数据到sima
     *
     * @param viewID 被选中的RadioButton id
     * @param lastTabInfo 上次被选中的tab
     * @param currTabInfo 此次被选中的tab
     */
    private void reportToSIMA(int viewID, TabInfo lastTabInfo, TabInfo currTabInfo) {
        // Only the four non-main tabs set an event name and source; checking the main tab leaves
        // both empty, so it never sends the click event below.
        String eventName = "", eventSrc = "", eventRef = "";
        if (R.id.rb_ranklist == viewID) {
            eventName = "CL_worldcup_rank";
            eventSrc = "worldcup_rank";
        } else if (R.id.rb_schedule == viewID) {
            eventName = "CL_worldcup_schedule";
            eventSrc = "worldcup_schedule";
        } else if (R.id.rb_guess == viewID) {
            eventName = "CL_worldcup_lottery";
            eventSrc = "worldcup_lottery";
        } else if (R.id.rb_video == viewID) {
            eventName = "CL_worldcup_video";
            eventSrc = "worldcup_video";
        }

        // The referrer follows the previous tab: entering the screen on the main tab gives
        // worldcup_entry, leaving another tab gives that tab's name, and otherwise (previous tab
        // is main, or no previous tab and a non-main tab chosen) the main fragment's
        // mCurrentFragmentIndex decides, 0 giving worldcup_news_index and any other value
        // worldcup_news_hotspot; with no main fragment the referrer stays empty.
        if (lastTabInfo == null && currTabInfo == mMainInfo) {
            eventRef = "worldcup_entry";
        } else if (lastTabInfo != null && lastTabInfo != mMainInfo) {
            if (lastTabInfo == mRankInfo) {
                eventRef = "worldcup_rank";
            } else if (lastTabInfo == mGuessInfo) {
                eventRef = "worldcup_lottery";
            } else if (lastTabInfo == mScheduleInfo) {
                eventRef = "worldcup_schedule";
            } else if (lastTabInfo == mVideoInfo) {
                eventRef = "worldcup_video";
            }
        } else {
            Fragment fragment = mMainInfo.fragment;
            if (fragment != null && fragment instanceof WorldCupMainFragment) {
                fragment = (WorldCupMainFragment) fragment;
                int currTabIndex = ((WorldCupMainFragment) fragment).mCurrentFragmentIndex;
                if (currTabIndex == 0) {
                    eventRef = "worldcup_news_index";
                } else {
                    eventRef = "worldcup_news_hotspot";
                }
            }
        }
        // Stored even when empty, replacing the earlier value.
        SIMAEventRef = eventRef;
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventSrc) && !TextUtils.isEmpty(eventRef))
            SimaSportManager.getInstance().sendSimaCustomEvent(
                    eventName,
                    "custom",
                    "CLICK",
                    eventSrc,
                    eventRef,
                    "sinasports", "", "");

        // This holds whenever the previous tab is null or the main tab; for example, moving from
        // main to ranking sends both the ranking click event and this system event, provided the
        // main fragment's index is 0.
        if ((lastTabInfo == null && currTabInfo == mMainInfo) || lastTabInfo == null || lastTabInfo == mMainInfo) {
            Fragment fragment = mMainInfo.fragment;
            if (fragment != null && fragment instanceof WorldCupMainFragment) {
                fragment = (WorldCupMainFragment) fragment;
                int currTabIndex = ((WorldCupMainFragment) fragment).mCurrentFragmentIndex;
                if (currTabIndex == 0 && !TextUtils.isEmpty(SIMAEventRef))
                    SimaSportManager.getInstance().sendSimaCustomEvent(
                            "SYS_worldcup_index",
                            "system",
                            "",
                            "worldcup_news_index",
                            SIMAEventRef,
                            "sinasports", "", "");
            }
        }
    }

    /**
     * Needs onActivityCreated to have run, since mRgTab and mRankInfo are set there; tags other
     * than schedule and ranking are ignored.
     */
    public void checkChangeTab(String tag, String url) {
        if (TAG_SCHEDULE.equals(tag)) {
            mRgTab.check(R.id.rb_schedule);
        } else if (TAG_RANK_LIST.equals(tag)) {
            if (!TextUtils.isEmpty(url) && mRankInfo != null && mRankInfo.arguments != null)
                mRankInfo.arguments.putString("key_url", url);
            // The old ranking fragment is removed in its own commit and mRankInfo.fragment
            // cleared, so the next showCheckFragment for ranking builds a new fragment from the
            // possibly updated arguments; if ranking was the tab shown, mLastTabInfo still points
            // at it but its fragment is now null, so the hide step is skipped.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (transaction != null && mRankInfo != null && mRankInfo.fragment != null) {
                transaction.remove(mRankInfo.fragment);
                transaction.commitAllowingStateLoss();
            }
            mRankInfo.fragment = null;
            // RadioGroup.check does not fire the listener for a button already checked, so in that
            // case the listener is called directly to add the new fragment.
            if (mRgTab.getCheckedRadioButtonId() == R.id.rb_ranklist) {
                mOnCheckedChangeListener.onCheckedChanged(mRgTab, R.id.rb_ranklist);
            } else {
                mRgTab.check(R.id.rb_ranklist);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(mRefreshDataBroadcastReceiver);
    }

    /**
     * 本地广播处理二楼的逻辑
     */
    class InnerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) return;

            final FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (transaction != null) {
                // Both actions expect the main tab fragment to exist; they hide or show it with
                // custom animations and slide the tab bar out or in to match.
                switch (action) {
                    case "HIDE_HOST":
                        transaction.setCustomAnimations(R.anim.non, R.anim.wc_push_bottom_out);
                        transaction.hide(mMainInfo.fragment);
                        transaction.commitAllowingStateLoss();
                        AnimationSet outAnim = new AnimationSet(true);
                        outAnim.addAnimation(WorldCupUtil.createTranslationOutAnimation());
                        mRgTab.startAnimation(outAnim);
                        outAnim.setAnimationListener(new AnimationAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The bar leaves the layout only once the slide-out ends;
                                // SHOW_HOST likewise makes it visible when its slide-in ends.
                                ViewUtils.GONE(mRgTab);
                            }
                        });
                        // The slide event is sent only when a referrer has been recorded.
                        if (!TextUtils.isEmpty(SIMAEventRef))
                            SimaSportManager.getInstance().sendSimaCustomEvent(
                                    "SL_worldcup_secfloor",
                                    "custom",
                                    "SLIDE",
                                    "worldcup_secfloor",
                                    SIMAEventRef,
                                    "sinasports", "", "");

                        break;
                    case "SHOW_HOST":
                        transaction.setCustomAnimations(R.anim.wc_push_bottom_in, R.anim.non);
                        transaction.show(mMainInfo.fragment);
                        transaction.commitAllowingStateLoss();
                        AnimationSet inAnim = new AnimationSet(true);
                        inAnim.addAnimation(WorldCupUtil.createTranslationInAnimation());
                        mRgTab.startAnimation(inAnim);
                        inAnim.setAnimationListener(new AnimationAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ViewUtils.VISIBLE(mRgTab);
                            }
                        });
                        // Later events from this class use this as the referrer until reportToSIMA
                        // overwrites it.
                        SIMAEventRef = "worldcup_secfloor";
                        SimaSportManager.getInstance().sendSimaCustomEvent(
                                "SYS_worldcup_index",
                                "system",
                                "CLICK",
                                "worldcup_news_index",
                                SIMAEventRef, "sinasports", "", "");

                        break;
                }
            }
        }
    }

}
