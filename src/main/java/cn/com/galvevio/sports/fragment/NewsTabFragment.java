/*
 * Hosts the news section: a search bar, a scrolling strip of channel tabs, and a ViewPager whose
 * pages are child fragments built per tab by the inner adapter from ChannelModel's NEWS list. Tabs
 * are loaded through initTabData and refreshTabData, and they are reloaded when an EventBus
 * channel-config event reports a change. Created fragments are cached by tab api plus a suffix so
 * that a reload gets the same instances back. Selecting a page updates the current channel id,
 * restyles the tab bar from the tab's background config, and closes one stay-time interval and
 * opens the next, which are reported to the stats manager. Views are bound in onViewCreated and
 * must exist before onActivityCreated wires the adapter, listeners and tab strip.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.data.EmptyTextHolder;
import cn.com.galvevio.sports.data.HideAdEntranceEvent;
import cn.com.galvevio.sports.data.ShowAdEntranceEvent;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFocusFeedFragment;
import cn.com.galvevio.sports.feed.news.fragment.NewsListHotFragmentByTY;
import cn.com.galvevio.sports.feed.news.fragment.WatchFocusFragment;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.search.widget.HotSearchManager;
import cn.com.galvevio.sports.search.widget.SearchView;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.ActivityConfig;
import cn.com.galvevio.sports.utils.ChannelUtils;

import com.selvolia.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.EmptyFragment;
import com.lorlator.bean.NewsTab;
import com.lorlator.channel.BaseTabBean;
import com.lorlator.channel.ChannelModel;
import com.lorlator.channel.ChannelType;
import cn.com.galvevio.sports.config.NavigateTabBean;
import com.lorlator.eventbus.Events;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 新闻主页面-父级Fragment
 */
public class NewsTabFragment extends BaseFragment {
    /**
     * Cache of child fragments created by the adapter, keyed by the tab's api string followed by
     * its random suffix; for example, api "x" with suffix "7" gives key "x7". getItem returns a
     * cached entry before building a new one, refreshTabData copies suffixes from these keys onto
     * fresh tab objects, and onHiddenChanged hides or shows every added entry.
     */
    private final Map<String, Fragment> mPagerSelectedBroad = new HashMap<>();
    protected NewsTabPagerAdapter mAdapter;


    private PagerSlidingTabStrip mTabLayout;

    private ImageView mChannelOrder;

    public ViewPager mViewPager;

    /**
     * Index to select after the tab list is rebuilt. It is set from channel-config events and from
     * the configured channel on restore, and refreshTabData clamps it to the last tab.
     */
    private int currSelection;

    /**
     * Title of the selected tab. getNewsChannelId maps it to a channel id when the page changes or
     * the fragment is shown again.
     */
    private String currentChannelTitle;

    private FrameLayout searchLayout;

    private LinearLayout tabContainer;

    /**
     * Second background layer under the tab bar. setNewsBackgroundView shows and sizes it only
     * when a BgImg carries both nav and ceil images.
     */
    private ImageView mImageSecondBg;

    private boolean isAdEntranceHide;
    /**
     * Stay-time label of the page being timed, taken from channelOfIndex. It is mirrored into
     * shared preferences under "channel_from_for_stay_time", and that key is blanked while the
     * fragment is hidden.
     */
    private String exposureChannel;
    private final View.OnClickListener mOnChannelOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records the click, then opens the channel-ordering screen through the app's URL
            // scheme with the current pager index as the position parameter, for example
            // position=2 when the third tab is shown.
            SimaManager.getInstance().sendEventWithAttribute("CL_news_morechannel", "custom",
                    "CLICK", "", "", "sinasports", "", "");
            ARouter.jump(v.getContext(), "sinasports://channel?type=news&position=" + mViewPager.getCurrentItem());
        }
    };

    private AppStatManager mLog;

    /**
     * Start of the open stay-time interval in epoch milliseconds, where 0 means no interval is
     * open. Each reporting site checks enterTime > 0 and resets it, so an interval is reported at
     * most once. exitTime is set just before a report and reset to 0 after it.
     */
    private long enterTime;
    private long exitTime;

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // getPageTitle returns "" for bad positions or null tabs, but it can still return a
            // tab's null title, so the channel id is only updated for a non-null title.
            CharSequence title = mAdapter.getPageTitle(position);
            if (title != null) {
                currentChannelTitle = title.toString();
                ChannelUtils.setCurrentChannel(getNewsChannelId(currentChannelTitle));
            }
            // setTabBackground runs first. The "男篮世界杯" block below then replaces the container
            // background, text colors, indicator and plus icon that it set for this tab.
            setTabBackground(position);
            if (title != null && "男篮世界杯".equals(title.toString())) {
                mViewPager.setBackgroundResource(R.color.ablsdk_transparent);
                tabContainer.setBackgroundResource(R.drawable.fiba_wc_toolbar_bg);
                mTabLayout.setTabTextColor(0xC7FFFFFF, 0xFFFFFFFF);
                mTabLayout.setIndicatorColor(0xFFFFFFFF);
                mChannelOrder.setImageResource(R.drawable.ic_nav_plus_white);
            }
            if (mAdapter != null) {
                // Records the selected tab's api as the news_type value; getTabApi gives "" for an
                // out-of-range index or a null tab.
                mLog.trackEventValue("news_type",mAdapter.getTabApi(position));
            }
            // Closes the previous channel's interval before switching. If timing started at 1000
            // and the page changes at 4000, the report carries btime 1000 and etime 4000 under the
            // old channel, and then both times reset to 0.
            if (enterTime > 0 && !TextUtils.isEmpty(exposureChannel)) {
                exitTime = System.currentTimeMillis();
                stayTimeExpose(exposureChannel, enterTime, exitTime);
                enterTime = 0;
                exitTime = 0;
            }
            // Opens a new interval for the new channel and stores its label under the same
            // preference key that onActivityCreated seeds.
            exposureChannel = channelOfIndex(position);
            SharedPreferencesUtil.put(getActivity(), "channel_from_for_stay_time", exposureChannel);
            enterTime = System.currentTimeMillis();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Derives the stay-time label from the page's fragment: web pages use a fixed label, feed
     * fragments supply their own, and anything else gives "". Because it calls getItem, it returns
     * the cached fragment or creates and caches one.
     */
    private String channelOfIndex(int position) {
        Fragment fragment = mAdapter.getItem(position);
        return fragment instanceof WebFragmentWithTitleAndPullRefresh ? "sptapp_webview"
                : fragment instanceof AbsNewsFeedFragment ? ((AbsNewsFeedFragment) fragment).exposureChannel() : "";
    }

    /**
     * Parses a configured color string such as "#FF0000" and falls back to defaultColor on any
     * exception, so a null or malformed config value yields the resource default.
     */
    private int getColor(String colorStr, int defaultColor) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Supplies one child fragment per NewsTab, plus the titles, icons and indicator offsets the
     * tab strip asks for. setList swaps the whole tab list at once.
     */
    private class NewsTabPagerAdapter extends MyFragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        private List<NewsTab> tabs;

        NewsTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 获取当前页面的API
         */
        String getTabApi(int position) {
            // Out-of-range positions and null tabs both return "" rather than null; only a tab's
            // own getApi could still yield null.
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                if (tab == null) {
                    return "";
                }
                return tab.getApi();
            }
            return "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Skips the superclass's pending-transaction work when there is no host activity or
            // the child FragmentManager is already destroyed.
            if (getActivity() == null || getChildFragmentManager().isDestroyed()) {
                return;
            }
            super.finishUpdate(container);
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public int getIndicatorOffset(int position) {
            // Only the "男篮世界杯" tab gets an indicator offset, 30dp converted to pixels for the
            // current density; every other tab gets 0.
            if (tabs != null && position >= 0 && position < tabs.size()
                    && "男篮世界杯".equals(tabs.get(position).getTitle())) {
                return DensityUtil.dip2px(mContext, 30);
            }
            return 0;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tabItem = tabs.get(position);
                if (tabItem == null) {
                    return new EmptyFragment();
                }

                // Returns the cached fragment whose key equals this tab's api plus random suffix.
                // After notifyDataSetChanged the pager therefore gets the same instance back
                // instead of a fresh one. Entries with a null fragment or an empty key are
                // skipped.
                for (Entry<String, Fragment> entry : mPagerSelectedBroad.entrySet()) {
                    String position_tag = entry.getKey();
                    Fragment fragment = entry.getValue();
                    if (fragment != null && !TextUtils.isEmpty(position_tag)) {
                        if (position_tag.equals(tabItem.getApi() + tabItem.random)) {
                            return fragment;
                        }
                    }
                }
                // With nothing cached, a fragment is built by pageType. Type 1 makes the hot news
                // list, 3 makes a web page whose url is the tab's api, and any other value makes a
                // focus feed. Every branch assigns sc, so setArguments below always has a target.
                Fragment sc = null;
                Bundle bundle = new Bundle();
                String channelTitle = "";
                CharSequence title = getPageTitle(position);
                if (title != null) {
                    channelTitle = title.toString();
                }

                switch (tabItem.pageType) {
                    case 1:

                        NewsListHotFragmentByTY newsFragment = new NewsListHotFragmentByTY();
                        sc = newsFragment;
                        bundle.putString("title", tabItem.getTitle());
                        bundle.putString("key_api", tabItem.getApi());
                        bundle.putBoolean("key_is_need_lazyload", false);
                        bundle.putString("id", tabItem.creId);
                        bundle.putInt("page_turn_type", tabItem.pageTurnType);
                        newsFragment.setChannelName(channelTitle);
                        newsFragment.setSectionName("news");
                        bundle.putString("hasrecommend", String.valueOf(tabItem.hasRecommend));
                        break;
                    case 3:
                        //h5页面
                        WebFragmentWithTitleAndPullRefresh webFragment = new WebFragmentWithTitleAndPullRefresh();
                        sc = webFragment;
                        bundle.putString("url", tabItem.getApi());
                        bundle.putString("title", tabItem.getTitle());
                        bundle.putBoolean("EXTRA_WEB_STYLE", true);
                        bundle.putBoolean("EXTRA_WEB_IS_NEED_TITLE", false);
                        bundle.putBoolean("EXTRA_WEB_IS_NEED_APP_BAR", true);
                        webFragment.setCanReShow(true);
                        break;
                    default:
                        NewsListFocusFeedFragment feedFragment;
                        // The "看点" tab gets a WatchFocusFragment without title, api, id or paging
                        // arguments. Only hasrecommend and the optional theme reach it.
                        if ("看点".equals(tabItem.getTitle())) {
                            //看点页面
                            feedFragment = new WatchFocusFragment();
                        } else {
                            feedFragment = new NewsListFocusFeedFragment();
                            bundle.putString("title", tabItem.getTitle());
                            bundle.putString("key_api", tabItem.getApi());
                            bundle.putBoolean("key_is_need_lazyload", false);
                            bundle.putString("id", tabItem.creId);
                            bundle.putInt("page_turn_type", tabItem.pageTurnType);
                            // A title equal to "nba" ignoring case, such as "NBA", also passes
                            // "nba" as the parent id.
                            if ("nba".equalsIgnoreCase(tabItem.getTitle())) {
                                bundle.putString("key_parentId", "nba");
                            }
                        }
                        sc = feedFragment;
                        bundle.putString("hasrecommend", String.valueOf(tabItem.hasRecommend));
                        feedFragment.setChannelName(channelTitle);
                        feedFragment.setSectionName("news");
                }
                // Tabs with a ceiling background get theme "2" in their arguments, whichever
                // fragment type was built.
                if (tabItem.hasCeilBg()) {
                    bundle.putString("theme", "2");
                }
                sc.setArguments(bundle);
                // Stores the fragment under the same key the lookup above uses, so the next
                // getItem for this tab returns this instance.
                mPagerSelectedBroad.put(tabItem.getApi() + tabItem.random, sc);
                return sc;
            } else {
                return new EmptyFragment();
            }
        }

        @Override
        public int getPageIconResId(int position, boolean checked) {
            // Only the "男篮世界杯" tab has an icon; 0 means no icon for the others, whatever the
            // checked state.
            if (tabs != null && position >= 0 && position < tabs.size()
                    && "男篮世界杯".equals(tabs.get(position).getTitle())) {
                return R.drawable.ic_fiba_wc;
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tabItem = tabs.get(position);
                if (tabItem == null) {
                    return "";
                }
                return tabItem.getTitle();
            } else {
                return "";
            }
        }


        /**
         * Reporting every page as POSITION_NONE makes notifyDataSetChanged drop and re-add all
         * pages, which is how a new tab list replaces the old one. The fragment cache then hands
         * the same instances back through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * 设置数据
         */
        public void setList(List<NewsTab> list) {
            // Empties the previous list before replacing the reference, then notifies the pager,
            // which re-instantiates every page because of POSITION_NONE.
            if (tabs != null && tabs.size() > 0) {
                tabs.clear();
            }
            this.tabs = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Forwards the hide request to ActivityConfig on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideAdEntrance(HideAdEntranceEvent event) {
        ActivityConfig.hideAdEntrance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAdEntrance(ShowAdEntranceEvent event) {
        ActivityConfig.showAdEntrance();
    }

    /**
     * Runs after onViewCreated has found the views, so mChannelOrder, mViewPager and mTabLayout
     * are non-null here. The stay-time label is seeded with a fixed value before any page is
     * selected.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exposureChannel = "sptapp_remen";
        SharedPreferencesUtil.put(getActivity(), "channel_from_for_stay_time", "sptapp_remen");
        mLog = AppStatManager.getInstance();
        mChannelOrder.setOnClickListener(mOnChannelOrderClickListener);
        // The child FragmentManager nests page fragments inside this fragment, so they follow its
        // lifecycle.
        mAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The strip is attached after the adapter is set; refreshTabData calls setViewPager again
        // after each new list.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        mTabLayout.setTabTextInfo(0xFF626262, 0xFF1E1E1E, 17, 20, true, false, 6);
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.default_indicator_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onViewCreated when the view is recreated; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_tab, container, false);
    }


    /**
     * The main-thread subscribers here touch view fields, so unregistering with the view stops
     * events from reaching the fragment while it has no views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when this fragment itself is hidden or shown. Each added child page is hidden or shown
     * in its own transaction, committed immediately and allowing state loss, so the children
     * follow even after state has been saved.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns early when detached, since the child FragmentManager and preferences need a
        // context.
        if (getContext() == null) {
            return;
        }
        for (Entry<String, Fragment> entry : mPagerSelectedBroad.entrySet()) {
            Fragment fragment = entry.getValue();
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (hidden) {
                    transaction.hide(fragment);
                } else {
                    transaction.show(fragment);
                    // On show, the channel id is restored from currentChannelTitle once for each
                    // added child.
                    ChannelUtils.setCurrentChannel(getNewsChannelId(currentChannelTitle));
                }
                transaction.commitNowAllowingStateLoss();
            }
        }
        // The status-bar call runs only on API 23 and later, and only when this fragment is shown
        // and its user-visible hint is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hidden && getUserVisibleHint()) {
                ScreenUtils.setStatusBarColor(getActivity(), true);
            }
        }

        // Hiding closes and reports the open interval and blanks the preference. Showing starts a
        // new interval for the same exposureChannel and restores it in preferences.
        if (hidden) {
            if (enterTime > 0 && !TextUtils.isEmpty(exposureChannel)) {
                exitTime = System.currentTimeMillis();
                stayTimeExpose(exposureChannel, enterTime, exitTime);
                enterTime = 0;
                exitTime = 0;
            }
            SharedPreferencesUtil.put(getActivity(), "channel_from_for_stay_time", "");
        } else {
            enterTime = System.currentTimeMillis();
            SharedPreferencesUtil.put(getActivity(), "channel_from_for_stay_time", exposureChannel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsChannelConfigFinish(Events.NewsChannelConfigFinish event) {
        Config.e("Notify_News_Channel_Config_Finish");
        int position = event.getPosition();
        if (-1 == position) {
            currSelection = mViewPager.getCurrentItem();
        } else {
            currSelection = event.getPosition();
        }
        if (event.isConfigChanged()) {
            initTabData();
        } else {
            mViewPager.setCurrentItem(currSelection);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports only while visible, because a hidden fragment already closed its interval in
        // onHiddenChanged; hideNewsTabEvent runs on every pause.
        if (isVisible()) {
            //外显时，页面切换，exposureChannel已经在tab切换时更新，此处仍需要统计
            if (enterTime > 0 && !TextUtils.isEmpty(exposureChannel)) {
                exitTime = System.currentTimeMillis();
                stayTimeExpose(exposureChannel, enterTime, exitTime);
                enterTime = 0;
                exitTime = 0;
            }
        }
        hideNewsTabEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(PersonalRecommendSetFragment.RecommendSwitchEvent event) {
        // Resets the first page and sets it to auto-refresh, but only if it is the hot news list.
        // getItem(0) returns the cached page or creates and caches one.
        Fragment fragment = mAdapter.getItem(0);
        if (fragment instanceof NewsListHotFragmentByTY) {
            ((NewsListHotFragmentByTY) fragment).reset();
            ((NewsListHotFragmentByTY) fragment).setToAutoRefreshWhenValidShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isHidden() && getUserVisibleHint()) {
                ScreenUtils.setStatusBarColor(getActivity(), true);
            }
        }
        // Restarts the interval only while shown, matching onPause, which closes it.
        // showNewsTabEvent then passes the root view to ActivityConfig.
        if (!isHidden()) {
            enterTime = System.currentTimeMillis();
        }
        showNewsTabEvent();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //第一个目前是搜索框
        searchLayout = view.findViewById(R.id.fl_search);
        View searchView = HotSearchManager.getInstance().createSearchView(view.getContext(), SearchView.Style.GREY);
        // Inserted at child index 0, which setSearchViewStyle reads back to restyle the search
        // box.
        searchLayout.addView(searchView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabContainer = view.findViewById(R.id.tab_container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, the tab container is padded at the top by the status bar
            // height.
            tabContainer.setPadding(0, ScreenUtils.getStatusBarHeight(view.getResources()), 0, 0);
        }
        mTabLayout = view.findViewById(R.id.pager_tabs);
        mViewPager = view.findViewById(R.id.pager_view);
        mChannelOrder = view.findViewById(R.id.btn_channel_order);
        mImageSecondBg = view.findViewById(R.id.image_second_bg_2);
        // onCreate has already registered on first creation, and EventBus throws if a subscriber
        // is registered twice; this check registers only after onDestroyView has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Loads tabs with whatever currSelection holds, then recomputes the selection. It is 0 by
     * default, or the index of a tab whose epgId equals the configured selected channel; with
     * several matches the last wins. Tabs with an empty epgId, or an empty configured id, are
     * skipped. Any exception is printed and leaves the pager as initTabData set it.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            Config.e("News Tab Restart");
            initTabData();
            currSelection = 0;
            ArrayList<NewsTab> tabList = ChannelModel.getTabList(getContext(), ChannelType.NEWS);
            String cloudChannelId = ConfigModel.getInstance().getConfigInfo().getSelectedChannel();
            for (NewsTab tab : tabList) {
                if (TextUtils.isEmpty(tab.epgId) || TextUtils.isEmpty(cloudChannelId)) {
                    continue;
                }
                if (tab.epgId.equals(cloudChannelId)) {
                    currSelection = tabList.indexOf(tab);
                }
            }
            mViewPager.setCurrentItem(currSelection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNewsTabEvent(final EmptyTextHolder emptyTextHolder) {
        // Only an EmptyTextHolder whose text is "news" triggers the refresh.
        if ("news".equals(emptyTextHolder.text)) {
            ActivityConfig.refresh();
        }
    }

    /**
     * Sticky, so a BgImg published with postSticky before registration is delivered on
     * registration; the plain posts from setTabBackground arrive as normal events. A BgImg missing
     * nav or ceil, such as the blank one setTabBackground posts, hides the layer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setNewsBackgroundView(final BaseTabBean.BgImg bgImg) {
        if (bgImg != null && !TextUtils.isEmpty(bgImg.nav) && !TextUtils.isEmpty(bgImg.ceil)) {

            // With headerHeight 150 the layer becomes 300 pixels tall with a 150 top margin,
            // placing it just below the tab container whose measured height setTabBackground
            // stored.
            if (bgImg.headerHeight != 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageSecondBg.getLayoutParams();
                layoutParams.height = bgImg.headerHeight * 2;
                layoutParams.topMargin = bgImg.headerHeight;
            }
            ViewUtils.VISIBLE(mImageSecondBg);
            Glide.with(this)
                    .load(bgImg.ceil)
                    .centerCrop()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            // Scales the bitmap to the layer's measured height (for example 300 /
                            // 600 gives 0.5) and center-crops it to the measured width via
                            // scaleBitmap. The cast expects Glide to deliver a BitmapDrawable.
                            float scale = mImageSecondBg.getMeasuredHeight() * 1.0f / bitmap.getHeight();
                            mImageSecondBg.setBackground(new BitmapDrawable(getResources(), scaleBitmap(bitmap, scale, mImageSecondBg.getMeasuredWidth())));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            ViewUtils.GONE(mImageSecondBg);
        }
    }

    /**
     * Reads the NEWS list fresh from ChannelModel on each call; refreshTabData ignores a null or
     * empty result.
     */
    private void initTabData() {
        ArrayList<NewsTab> tabList = ChannelModel.getTabList(getContext(), ChannelType.NEWS);
        refreshTabData(tabList);
    }

    /**
     * Scales by scale and crops a horizontally centered strip. For example, a 2000x400 source with
     * targetWidth 600 and scale 0.5 gives startX 400 and a source width of 1199, for an output of
     * about 600x200. Any exception, such as a crop rectangle outside the bitmap, returns the
     * source bitmap unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale, int targetWidth) {
        try {
            int h = bitmap.getHeight();
            int startX = (bitmap.getWidth() - (int) (targetWidth / scale)) / 2;
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            return Bitmap.createBitmap(bitmap, startX, 0, (int) (targetWidth / scale) - 1, h, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Leaves everything unchanged when the list is null or empty, or when the fragment is not
     * added.
     */
    private void refreshTabData(List<NewsTab> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        if (!isAdded()) {
            return;
        }
        // For each cached key, the first new tab whose non-empty api is a prefix of the key takes
        // the rest of the key as its random suffix. With key "abc12" and api "abc", random becomes
        // "12", so getItem finds the cached fragment again.
        for (Entry<String, Fragment> entry : mPagerSelectedBroad.entrySet()) {
            String path = entry.getKey();
            for (NewsTab tabItem : mList) {
                if (tabItem != null && !TextUtils.isEmpty(tabItem.getApi()) && path.startsWith(tabItem.getApi())) {
                    //沿用已缓存fragment的key后缀
                    tabItem.random = path.substring(tabItem.getApi().length());
                    break;
                }
            }
        }

        Config.d("mList数量为：" + mList.size());
        Config.d("currSelection：" + currSelection);
        mAdapter.setList(mList);
        mTabLayout.setViewPager(mViewPager);
        // Clamps the selection: with currSelection 7 and 5 tabs it becomes 4, keeping the get
        // below in range.
        if (currSelection >= mList.size()) {
            currSelection = mList.size() - 1;
        }
        mViewPager.setCurrentItem(currSelection);
        // Sets the channel directly, since setCurrentItem may not fire onPageSelected when the
        // index is unchanged.
        currentChannelTitle = mList.get(currSelection).getTitle();
        ChannelUtils.setCurrentChannel(getNewsChannelId(currentChannelTitle));
    }

    /**
     * Maps a tab title to a fixed channel id; titles not listed give "". The title must be
     * non-null, since a switch on a null String throws NullPointerException.
     */
    private String getNewsChannelId(String title) {
        String result = "";
        switch (title) {
            case "热门":
                result =  "sports_hot";
                break;
            case "NBA":
                result =  "sports_nba";
                break;
            case "中国足球":
                result =  "sports_chinesefootball";
                break;
            case "国际足球":
                result =  "sports_football";
                break;
            case "CBA":
                result =  "sports_cba";
                break;
            case "综合体育":
                result =  "sports_other";
                break;
            case "图片":
                result =  "sports_pics";
                break;
            case "英超":
                result =  "sports_premierLeague";
                break;
            case "西甲":
                result =  "sports_laLiga";
                break;
            case "中超":
                result =  "sports_csl";
                break;
            case "黄金联赛":
                result =  "sports_golden";
                break;
            case "电竞":
                result =  "sports_electronic";
                break;
            case "看点":
                result =  "sports_mp";
                break;
            case "网球":
                result =  "sports_tennis";
                break;
            case "排球":
                result =  "sports_volleyball";
                break;
            case "深度原创":
                result =  "sports_original";
                break;
            case "冰雪":
                result =  "sports_ice";
                break;
            case "高尔夫":
                result =  "sports_golf";
                break;
            case "赛车":
                result =  "sports_race";
                break;
            case "跑步":
                result =  "sports_run";
                break;
            case "棋牌":
                result =  "sports_chess";
                break;
            case "意甲":
                result =  "sports_serie_a";
                break;
            case "法甲":
                result =  "sports_french";
                break;
            case "德甲":
                result =  "sports_bundesliga";
                break;
            case "亚冠":
                result =  "sports_afc_champions";
                break;
            case "欧冠":
                result =  "sports_champions";
                break;
            case "深圳佳兆业":
                result =  "sports_szjzy";
                break;
            case "五星体育":
                result =  "sports_five_stars";
                break;
            case "IYHO":
                result =  "sports_hockey";
                break;
            case "足金联赛":
                result =  "sports_sina_football";
                break;
            case "雪战到底":
                result =  "sports_ice_open";
                break;
            case "钓鱼":
                result =  "sports_fishing";
                break;
            case "FE赛车":
                result =  "sports_ferace";
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Restyles the first child of the search layout, which is the view inserted in onViewCreated;
     * any failure, such as no child yet, is printed and ignored.
     */
    public void setSearchViewStyle(SearchView.Style style) {
        try {
            View view = searchLayout.getChildAt(0);
            view.findViewById(R.id.ll_search).setBackgroundResource(style.bgRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the tab at position from ChannelModel's NEWS list rather than from the adapter, so
     * both lists must share the same order. A tab with a nav background gets the image, configured
     * light colors, the white plus icon and the white search style; any other tab gets the plain
     * styling.
     */
    private void setTabBackground(final int position) {
        NewsTab newsTab = ChannelModel.getTabList(getContext(), ChannelType.NEWS).get(position);
        if (newsTab != null && newsTab.hasNavigateBg()) {
            Glide.with(this)
                    .load(newsTab.bgImg.nav)
                    .centerCrop()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Pins the container's layout height to its measured height so the
                            // background bitmap does not stretch it, then scales the image to that
                            // height and crops its center to the container width.
                            tabContainer.getLayoutParams().height = tabContainer.getMeasuredHeight();
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            float scale = tabContainer.getMeasuredHeight() * 1.0f / bitmap.getHeight();
                            tabContainer.setBackground(new BitmapDrawable(getResources(), scaleBitmap(bitmap, scale, tabContainer.getMeasuredWidth())));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // Text colors come from config when present, each falling back to a color resource
            // when the config is null or its string fails to parse. The indicator reuses the
            // active text color with its own fallback resource.
            NavigateTabBean.TabTextColor tabTextColorConfig = ConfigModel.getInstance().getTabTextColorConfig();
            int defaultColor = tabTextColorConfig != null ? getColor(tabTextColorConfig.colorDefaultWithBg,
                    getResources().getColor(R.color.default_tab_text_color_withbg)) : getResources().getColor
                    (R.color.default_tab_text_color_withbg);
            int activeColor = tabTextColorConfig != null ? getColor(tabTextColorConfig.colorActiveWithBg,
                    getResources().getColor(R.color.default_tab_text_active_color_withbg)) : getResources().getColor
                    (R.color.default_tab_text_active_color_withbg);
            mTabLayout.setTabTextColor(defaultColor, activeColor);
            int indicatorColor = tabTextColorConfig != null ? getColor(tabTextColorConfig.colorActiveWithBg,
                    getResources().getColor(R.color.default_indicator_color_withbg)) : getResources().getColor
                    (R.color.default_indicator_color_withbg);
            mTabLayout.setIndicatorColor(indicatorColor);
            mChannelOrder.setImageResource(R.drawable.ic_nav_plus_white);
            setSearchViewStyle(SearchView.Style.WHITE);
            ScreenUtils.setStatusBarColor(getActivity(), false);
            // The ceiling image needs the container height, so a runnable posted to run after
            // layout reads it into headerHeight and publishes the BgImg to setNewsBackgroundView.
            // Without a ceiling image an empty BgImg is posted, which hides that layer.
            if (newsTab.hasCeilBg()) {
                tabContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        newsTab.bgImg.headerHeight = tabContainer.getMeasuredHeight();
                        EventBus.getDefault().post(newsTab.bgImg);
                    }
                });
            } else {
                EventBus.getDefault().post(new BaseTabBean.BgImg());
            }
        } else {
            // A tab without a nav background gets a white container, the plain config colors, the
            // grey search box and the other plus icon, and also posts an empty BgImg to hide the
            // second layer.
            NavigateTabBean.TabTextColor tabTextColorConfig = ConfigModel.getInstance().getTabTextColorConfig();
            tabContainer.setBackgroundColor(Color.WHITE);
            int defaultColor = tabTextColorConfig != null ? getColor(tabTextColorConfig.colorDefault,
                    getResources().getColor(R.color.default_tab_text_color)) : getResources().getColor(R.color
                    .default_tab_text_color);
            int activeColor = tabTextColorConfig != null ? getColor(tabTextColorConfig.colorActive,
                    getResources().getColor(R.color.default_tab_text_active_color)) : getResources().getColor(R.color
                    .default_tab_text_active_color);
            mTabLayout.setTabTextColor(defaultColor, activeColor);
            int indicatorColor = tabTextColorConfig != null ? getColor(tabTextColorConfig.colorActive,
                    getResources().getColor(R.color.default_indicator_color)) : getResources().getColor(R.color
                    .default_indicator_color);
            mTabLayout.setIndicatorColor(indicatorColor);
            mChannelOrder.setImageResource(R.drawable.sssdk_ic_nav_plus);
            setSearchViewStyle(SearchView.Style.GREY);
            ScreenUtils.setStatusBarColor(getActivity(), true);
            EventBus.getDefault().post(new BaseTabBean.BgImg());
        }
    }

    /**
     * Pause counterpart of showNewsTabEvent; it runs on every onPause.
     */
    private void hideNewsTabEvent() {
        ActivityConfig.hide();
    }


    private void showNewsTabEvent() {
        if (getView() instanceof ViewGroup) {
            ActivityConfig.show((ViewGroup) getView());
        }
    }

    /**
     * 停留时间的曝光
     */
    private void stayTimeExpose(String channel_from, long enter, long exit) {
        // Reports one stay interval: btime and etime are the epoch-millisecond start and end as
        // decimal strings, open_type and url are empty, and the channel label goes in the channel
        // argument.
        Map<String, Object> map = new HashMap<>();
        map.put("btime", Long.toString(enter));
        map.put("etime", Long.toString(exit));
        map.put("open_type", "");
        map.put("url", "");
        SimaManager.getInstance().sendEventWithAttrs("CL_news_staytime", "custom", "click"
                , "", channel_from, "sinasports", map);
    }

}
