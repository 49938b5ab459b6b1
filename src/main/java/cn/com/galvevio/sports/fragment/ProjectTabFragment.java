/*
 * Shows one catalog entry's sub-tabs in a view pager with a tab strip. Each tab is a match list,
 * news or video feed, data table, ranking or web page. onCreate reads the CatalogItem from saved
 * state or arguments. onActivityCreated then styles the title bar, wires the refresh button,
 * registers with EventBus and builds the pager. TabPagerAdapter turns each tab type string into a
 * child fragment with its own argument bundle and registers most of them as selection observers on
 * the tab strip. The refresh button spins an animator until a GuessRefreshEvent arrives, page
 * changes log tracking events, and a sticky String event jumps to a fixed page.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.events.guess.GuessRefreshEvent;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFeedFragment;
import cn.com.galvevio.sports.inter.ViewClickListener;
import cn.com.galvevio.sports.match.list.MatchListFragment;
import cn.com.galvevio.sports.match.list.nba.NbaMatchListFragment;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.utils.FragmentUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务:赛事Tab Fragment
 */

public class ProjectTabFragment extends BaseFragment {
    /**
     * Describes the tabs, titles, IDs and URLs of this screen; while it is null, onActivityCreated
     * only sets tab expansion and no pager is built.
     */
    private CatalogItem catalogItem;
    /**
     * Read from "selected_tab_index" in onCreate; setupViewPager applies it only when it is a
     * valid page index, and getItem notifies tab strip observers when it builds the page at this
     * index.
     */
    private int selectedTabIndex = 0;// 默认为0
    private PagerSlidingTabStrip tabStrip;
    private MyViewPager viewPager;

    private View titleLayout;
    private TextView titleView;
    private TextView adView;

    private ImageView refreshView;
    private TabPagerAdapter pagerAdapter;

    /**
     * Built lazily on the first refresh click and reused afterwards, so it is null until then.
     */
    private ObjectAnimator refreshAnimator;
    /**
     * Points at the match list fragment most recently built in getItem or returned by
     * instantiateItem; the refresh click reloads through it.
     */
    private MatchListFragment matchListFragment;
    /**
     * Assigned by the TabPagerAdapter constructor, so both lists are null until setupViewPager
     * creates the adapter.
     */
    private List<String> tabTypes;
    private List<String> tabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Saved state wins over the arguments, so a recreated fragment uses the item it stored in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("key_item_json");
            // The instanceof test also rejects a missing key, leaving catalogItem null in that
            // case.
            if (serializable instanceof CatalogItem) {
                catalogItem = (CatalogItem) serializable;
            }
            selectedTabIndex = bundle.getInt("selected_tab_index", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the item is saved; when it is null nothing is written and a recreated fragment
        // stays empty.
        if (catalogItem != null) {
            outState.putSerializable("key_item_json", catalogItem);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_tab_project, container, false);
        titleLayout = mView.findViewById(R.id.layout_title);
        titleView = (TextView) mView.findViewById(R.id.tv_title);
        adView = (TextView) mView.findViewById(R.id.tv_ad);
        tabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.pager_tabs);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setTabTextInfo(-14803426, -50892, 15, 15, true, false, 20);
        viewPager = (MyViewPager) mView.findViewById(R.id.pager_view);
        refreshView = (ImageView) mView.findViewById(R.id.iv_refresh);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the null check, so it applies even when there is nothing to show.
        tabStrip.setShouldExpand(true);
        if (catalogItem == null) {
            return;
        }
        // Only "basketball" and "football" change the title background; any other type keeps the
        // layout's default.
        if ("basketball".equals(catalogItem.getType())) {
            titleLayout.setBackgroundResource(R.drawable.bg_title_basketball);
        } else if ("football".equals(catalogItem.getType())) {
            titleLayout.setBackgroundResource(R.drawable.bg_title_football);
        }
        titleView.setText(catalogItem.getTitle());
        adView.setText(catalogItem.getCustomName());

        // Lets SubActivity ask finishChecker whether it may finish, which is true only on the
        // first page.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setFinishChecker(finishChecker);
        }

        // 刷新按钮跟tab的是否包含match手动关联，后续更改要同步更改
        if ("match".equals(catalogItem.getTabs().get(0))) {
            // Only the first tab type is checked here, and getTabs() must be non-empty or get(0)
            // throws; later visibility changes come from onPageSelected.
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setOnClickListener(refreshClickListener);
        } else {
            refreshView.setVisibility(View.GONE);
        }
        // Registration happens only when an item exists, after the views are bound, so event
        // handlers can rely on viewPager and refreshView.
        EventBus.getDefault().register(this);
        setupViewPager();
    }

    /**
     * Delivered on the main thread; the spin is stopped only while FragmentUtils still reports
     * this fragment as valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyGuessEvent(GuessRefreshEvent event) {
        if (!FragmentUtils.isInvalid(this)) {
            stopRefreshAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the sticky String event so a page-jump request handled here is not replayed to the
        // next String subscriber that registers.
        EventBus.getDefault().removeStickyEvent(String.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * One full turn every 1000 ms at constant speed, restarting from 0 with an infinite repeat
     * count (-1), so it spins until end() is called.
     */
    private void initRefreshAnimator() {
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshView,
                    "rotation", new float[]{0f, 360f});
            refreshAnimator.setDuration(1000);
            refreshAnimator.setInterpolator(new LinearInterpolator());
            refreshAnimator.setRepeatCount(-1);
            refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
    }

    /**
     * end() lands on 360 degrees, which looks the same as 0; before the first click the animator
     * is null and the call does nothing.
     */
    public void stopRefreshAnimation() {
        if (refreshView != null && refreshAnimator != null) {
            refreshAnimator.end();
        }
    }

    private ViewClickListener refreshClickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.iv_refresh:
                    // A click during a running spin is ignored, so rapid taps do not start
                    // overlapping reloads.
                    if (refreshAnimator != null && refreshAnimator.isRunning()) {
                        break;
                    }
                    initRefreshAnimator();
                    refreshAnimator.start();
                    // This targets the match fragment most recently instantiated by the pager.
                    matchListFragment.refreshData(0, false);
                    // Logged only when a refresh actually starts, not for ignored clicks.
                    ClickTracker.getInstance().track("match_refresh");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The offscreen limit equals the tab count, so every page stays alive once built; each tab's
     * observers and its first-page tracking are set up when its fragment is built.
     */
    private void setupViewPager() {
        if (catalogItem == null) {
            return;
        }
        List<String> tabTypeList = catalogItem.getTabs();
        List<String> tabTitleList = catalogItem.getTabTitles();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabTypeList, tabTitleList);
        viewPager.setAdapter(pagerAdapter);
        if (tabTypeList != null && tabTypeList.size() > 0) {
            viewPager.setOffscreenPageLimit(tabTypeList.size());
        }
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        // An out-of-range index leaves the pager on page 0; for example, with 3 tabs a stored
        // index of 5 is ignored.
        if (selectedTabIndex >= 0 && selectedTabIndex < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(selectedTabIndex);
        }
    }

    private BaseActivity.FinishChecker finishChecker = new BaseActivity.FinishChecker() {
        @Override
        public boolean canFinish() {
            // Returns true only while the first tab is showing.
            return viewPager.getCurrentItem() == 0;
        }
    };


    /**
     * The child fragment manager owns the pages; fragments are cached by tab type so a repeated
     * getItem for the same type reuses the instance.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by tab type, so two tabs with the same type would both receive the one cached
         * fragment.
         */
        private Map<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

        public TabPagerAdapter(FragmentManager fm, List<String> tabList,
                               List<String> tabTitles) {
            super(fm);
            // Writes the outer fields, so getCount, getPageTitle and onPageSelected all read the
            // same lists.
            ProjectTabFragment.this.tabTypes = tabList;
            ProjectTabFragment.this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            String type = tabTypes.get(position);
            Fragment fragment = null;
            // A cache hit returns at once and skips the arguments, observer registration and
            // first-page tracking below; empty keys never match.
            Iterator<Map.Entry<String, Fragment>> it = fragmentCache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Fragment> item = it.next();
                String tagType = item.getKey();
                if (!TextUtils.isEmpty(tagType) && tagType.equals(type)) {
                    fragment = item.getValue();
                    if (fragment != null) {
                        return fragment;
                    }
                    break;
                }
            }
            // Every new fragment gets a fresh bundle; the keys differ by fragment class.
            Bundle args = new Bundle();
            // The class is chosen by tab type and, for some types, by the catalog ID; most
            // branches also register the new page with the tab strip as a selection observer at
            // this position.
            if ("match".equals(type)) {
                if ("nba".equals(catalogItem.getID())) {
                    matchListFragment = new NbaMatchListFragment();
                } else {
                    matchListFragment = new MatchListFragment();
                }
                // The match fragment is kept in the field as well, so the refresh button can reach
                // it.
                tabStrip.addSelectedObserver(matchListFragment, position);
                args.putString("key_id", catalogItem.getID());
                fragment = matchListFragment;
            } else if ("news".equals(type)) {
                fragment = new NewsListFeedFragment();
                args.putString("key_parentId", catalogItem.getID());
                // The news feed API is addressed by the item's news feed id, and cached results
                // are not used.
                args.putString("key_api", "http://saga.sports.galvevio.com.cn/api/news/get_feed?id=" + catalogItem.getNewFeedId());
                args.putBoolean("EXTRA_IS_USE_CACHE", false);
            } else if ("video".equals(type)) {
                NewsListFeedFragment newsListFragment = new NewsListFeedFragment();
                // For video, the fragment's own selected observer is registered rather than the
                // fragment; the news branch registers no observer at all.
                tabStrip.addSelectedObserver(newsListFragment.getSelectedObserver(), position);
                args.putString("key_parentId", catalogItem.getID());
                args.putString("key_api", "http://saga.sports.galvevio.com.cn/api/news/get_feed?id=" + catalogItem.getVideoFeedId());
                args.putBoolean("EXTRA_IS_USE_CACHE", false);
                fragment = newsListFragment;
            } else if ("data".equals(type)) {
                ProjectDataFragment dataFragment = new ProjectDataFragment();
                tabStrip.addSelectedObserver(dataFragment, position);
                args.putString("key_id", catalogItem.getID());
                args.putString("key_type", catalogItem.getType());
                args.putString("key_grpup", catalogItem.getDataFrom());
                fragment = dataFragment;
            } else if ("community".equals(type)) {
                fragment = new ProjectWebFragment();
                args.putString("key_url", catalogItem.getCommunityUrl());
                // Here "key_type" carries a boolean, while the data and ranking branches put a
                // String under the same key.
                args.putBoolean("key_type", true);
            } else if ("IPRank".equals(type)) {
                fragment = new ProjectWebRefreshFragment();
                args.putString("key_url", catalogItem.getIpRankUrl());
            } else if ("IPSchedule".equals(type)) {
                // Catalog ID "318" gets a TimeOutWebFragment; every other ID gets the refreshable
                // web fragment, both loading the schedule URL.
                if (catalogItem.getID().equals("318")) {
                    fragment = new TimeOutWebFragment();
                } else {
                    fragment = new ProjectWebRefreshFragment();
                }
                args.putString("key_url", catalogItem.getIpScheduleUrl());
            } else if ("prank".equals(type)) {
                args.putString("key_id", catalogItem.getID());
                args.putString("key_type", catalogItem.getType());
                args.putString("key_grpup", catalogItem.getDataFrom());
                // Both "nba" and "cba_1" use the NBA player fragment; other IDs use the generic
                // one.
                if (catalogItem.getID().equals("nba") || catalogItem.getID().equals("cba_1")) {
                    ProjectPlayerNBAFragment playerFragment = new ProjectPlayerNBAFragment();
                    tabStrip.addSelectedObserver(playerFragment, position);
                    fragment = playerFragment;
                } else {
                    ProjectPlayerFragment playerFragment = new ProjectPlayerFragment();
                    tabStrip.addSelectedObserver(playerFragment, position);
                    fragment = playerFragment;
                }
            } else if ("trank".equals(type)) {
                args.putString("key_id", catalogItem.getID());
                args.putString("key_type", catalogItem.getType());
                args.putString("key_grpup", catalogItem.getDataFrom());
                // "cba_1" and "nba" each get their own score fragment; every other ID uses
                // ProjectScoreFragment.
                if (catalogItem.getID().equals("cba_1")) {
                    ProjectScoreCBAFragment scoreCBAFragment = new ProjectScoreCBAFragment();
                    tabStrip.addSelectedObserver(scoreCBAFragment, position);
                    fragment = scoreCBAFragment;
                } else if (catalogItem.getID().equals("nba")) {
                    ProjectScoreNBAFragment scoreNBAFragment = new ProjectScoreNBAFragment();
                    tabStrip.addSelectedObserver(scoreNBAFragment, position);
                    fragment = scoreNBAFragment;
                } else {
                    ProjectScoreFragment scoreFragment = new ProjectScoreFragment();
                    tabStrip.addSelectedObserver(scoreFragment, position);
                    fragment = scoreFragment;
                }
            } else if ("scoreboard".equals(type)) {
                fragment = new TimeOutWebFragment();
                args.putString("key_url", catalogItem.getScoreboardUrl());
            } else if ("shooter".equals(type)) {
                fragment = new TimeOutWebFragment();
                args.putString("key_url", catalogItem.getShooterUrl());
            } else if ("playoffs".equals(type)) {
                // The playoffs page gets no catalog arguments, only "key_direct_loading" when it
                // is the first tab.
                fragment = new ProjectNBAOffFragment();
            }


            // The first page is told to load at once, and its tab is tracked here when it is
            // built.
            if (position == 0) {
                args.putBoolean("key_direct_loading", true);
                trackTabSelected(type);
            }
            // An unknown type leaves fragment null; nothing is cached and null is returned to the
            // pager.
            if (fragment != null) {
                fragment.setArguments(args);
                fragmentCache.put(type, fragment);
            }
            // When the page at the selected index is built, the tab strip tells its observers
            // which position and title are selected.
            if (ProjectTabFragment.this.selectedTabIndex == position) {
                tabStrip.notifySelectedObserver(ProjectTabFragment.this.selectedTabIndex, pagerAdapter.getPageTitle(ProjectTabFragment.this.selectedTabIndex).toString());
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may hand back a fragment it already holds, for example after state
            // restore, without calling getItem, so the field is refreshed from whatever is
            // actually shown.
            Object item = super.instantiateItem(container, position);
            if (item instanceof MatchListFragment) {
                matchListFragment = (MatchListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // A null type list yields zero pages instead of throwing.
            return tabTypes == null ? 0 : tabTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes the titles list is at least as long as the types list.
            return tabTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes a data-set change rebuild every page rather than keep existing
            // ones.
            return POSITION_NONE;
        }
    }

    /**
     * The ClickTracker key stays "Sportinfo_match" for every type that does not override it, so
     * "news", for example, logs "CL_match_news" to EventLogger and "Sportinfo_match" to
     * ClickTracker.
     */
    private void trackTabSelected(String tabType) {
        String ek = "Sportinfo_match";
        if ("news".equals(tabType)) {
            trackMatchClick("CL_match_news");
        } else if ("video".equals(tabType)) {
            ek = "Sportinfo_video";
        } else if ("data".equals(tabType)) {
            ek = "Sportinfo_data";
        } else if ("community".equals(tabType)) {
            ek = "Sportinfo_community";
        } else if ("trank".equals(tabType)) {

            // "cba_1" and "nba" share one key, and all other IDs share the other.
            if (catalogItem.getID().equals("cba_1")) {
                trackMatchClick("CL_match_blistbutton");
            } else if (catalogItem.getID().equals("nba")) {
                trackMatchClick("CL_match_blistbutton");
            } else {
                trackMatchClick("CL_match_slistbutton");
            }
        } else if ("prank".equals(tabType)) {
            if (catalogItem.getID().equals("cba_1")) {
                trackMatchClick("CL_match_bplayerlistbutton");
            } else if (catalogItem.getID().equals("nba")) {
                trackMatchClick("CL_match_bplayerlistbutton");
            } else {
                trackMatchClick("CL_match_splayerlistbutton");
            }

        } else if ("IPSchedule".equals(tabType)) {
            // The schedule tab logs a channel event only for catalog ID "318".
            if (catalogItem.getID().equals("318")) {
                trackChannelClick("CL_channel_yzb_schedule");
            }
        } else if ("scoreboard".equals(tabType)) {
            trackChannelClick("CL_channel_yzb_rank");
        } else if ("shooter".equals(tabType)) {
            trackChannelClick("CL_channel_yzb_shooter");
        } else if ("playoffs".equals(tabType)) {
            trackChannelClick("CL_match_nbaplayoffs");
        }
        ClickTracker.getInstance().track(ek);
    }

    private void trackMatchClick(String ek) {
        // Match events carry the catalog ID as the value of "type"; channel events below leave
        // both of those fields empty.
        cn.com.galvevio.sports.statistics.EventLogger.getInstance().log(ek, "custom", "CLICK", "", "", "sinasports", "type", catalogItem.getID());
    }

    private void trackChannelClick(String ek) {
        cn.com.galvevio.sports.statistics.EventLogger.getInstance().log(ek, "custom", "CLICK", "", "", "sinasports", "", "");
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The position indexes the same type list the adapter built the pages from.
            String tabType = tabTypes.get(position);
            trackTabSelected(tabType);
            // 只有赛程页显示刷新按钮
            if ("match".equals(tabType)) {
                refreshView.setVisibility(View.VISIBLE);
                refreshView.setOnClickListener(refreshClickListener);
            } else {
                // Leaving the match tab ends the spin so it does not keep running while hidden.
                stopRefreshAnimation();
                refreshView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Because the subscription is sticky, a String posted before registration is delivered when
     * this fragment registers, so the page switch still happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getAsianCupMsg(final String messageEvent) {
        // The 300 ms delay gives the pager time to finish setup first; the target indices are
        // fixed, not looked up by tab type, and unknown strings change nothing.
        if (viewPager != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (messageEvent) {
                        case "schedule":
                            viewPager.setCurrentItem(0);
                            break;
                        case "score":
                            viewPager.setCurrentItem(2);
                            break;
                        case "shooter":
                            viewPager.setCurrentItem(3);
                            break;
                        case "nab_schedule":
                            viewPager.setCurrentItem(0);
                            break;
                        case "nab_playoff":
                            viewPager.setCurrentItem(4);
                            break;
                        case "nab_ranking":
                            viewPager.setCurrentItem(2);
                            break;
                    }
                }
            } ,300);
        }
    }
}
