/*
 * Builds the video home screen: a tab strip over a ViewPager whose pages come from the configured
 * video channel list. onViewCreated binds the views. onActivityCreated then turns the channel list
 * into NewsTab entries, hands them to ChannelPagerAdapter, selects the focus channel and reports
 * it. A RecommendSwitchEvent repeats that build with a fresh adapter. The adapter picks a page
 * fragment class from each tab's pageType and caches each fragment it creates in
 * mPagerSelectedBroad, so later lookups reuse them and onHiddenChanged can hide or show them
 * together.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.VideoChannelBean;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFocusFeedFragment;
import cn.com.galvevio.sports.feed.news.fragment.VideoRecommendListFragment;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseFragment;
import com.base.util.ScreenUtils;
import com.lorlator.EmptyFragment;
import com.lorlator.bean.NewsTab;
import cn.com.galvevio.sports.config.NavigateTabBean;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频首页
 */
public class VideoTabFragment extends BaseFragment {
    /**
     * Assigned in onActivityCreated before mAdapter exists, and reportSIMA only reads it once
     * mAdapter is non-null, so it is always set when used.
     */
    private AppStatManager mLog;
    private RelativeLayout tabContainer;
    private PagerSlidingTabStrip mTabLayout;
    /**
     * Shown while the tab strip can still scroll right and hidden once the strip reaches its right
     * end, driven by the scroll listener set in onActivityCreated.
     */
    private ImageView tabRightCover;
    /**
     * Bound in onViewCreated; the adapter is attached in onActivityCreated and replaced on every
     * recommend-switch event.
     */
    public ViewPager mViewPager;

    /**
     * Replaced wholesale by onRefreshUserInfoEvent; reportSIMA and resetTabBackground always read
     * whichever instance is current.
     */
    protected ChannelPagerAdapter mAdapter;
    /**
     * 用于记录所有已创建的频道fragment, key:api+random
     */
    private final Map<String, Fragment> mPagerSelectedBroad = new HashMap<>();
    /**
     * Index into the filtered tab list, not the raw channel list, so a dropped channel shifts it;
     * stays 0 when no channel qualifies as focus.
     */
    private int mFirstIndex = 0;

    /**
     * Falls back to defColor whenever parseColor throws, for example on a null or malformed config
     * string, so a bad value only costs the configured color.
     */
    private int getColor(String color, int defColor) {
        int c = defColor;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            // 颜色格式错误时使用默认颜色
        }
        return c;
    }

    /**
     * Sends two events for the page at position: its api as a news_type value through
     * AppStatManager, then its title as the channel attribute through SimaManager. Out-of-range
     * positions yield "" rather than null from getPageTitle, so the null check only skips a tab
     * whose own title is null.
     */
    private void reportSIMA(int position) {
        if (mAdapter != null) {
            mLog.trackEventValue("news_type", mAdapter.getTabApi(position));
            Map<String, Object> params = new HashMap<>();
            if(mAdapter.getPageTitle(position) != null) {
                params.put("channel", mAdapter.getPageTitle(position));
                SimaManager.getInstance().sendEventWithAttrs("SYS_video_channel",
                        "custom", "SYS", "", "", "sinasports", params);
            }
        }
    }

    /**
     * Pages of pageType 4 get an opaque white bar; every other type gets white with alpha 0xE0.
     * Out-of-range positions read pageType 0 and so take the translucent color.
     */
    private void resetTabBackground(int position) {
        if (null != tabContainer) {
            if (4 == mAdapter.getPageType(position)) {
                tabContainer.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else {
                tabContainer.setBackgroundColor(Color.parseColor("#E0FFFFFF"));
            }
        }
    }

    /**
     * Runs after onViewCreated, so every view field is bound by the time the adapter, colors and
     * tabs are set up here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLog = AppStatManager.getInstance();

        // Uses the child fragment manager, which ties the channel pages to this fragment and is
        // the same manager onHiddenChanged uses to hide them.
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        mTabLayout.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        NavigateTabBean.TabTextColor tabTextColor = ConfigModel.getInstance().getTabTextColorConfig();
        // Each color falls back to its resource default either when there is no tab color config
        // or when the configured string fails to parse.
        int colorDefault = (null != tabTextColor) ? getColor(tabTextColor.colorDefault, getResources().getColor(R.color.default_tab_text_color)) : getResources().getColor(R.color.default_tab_text_color);
        int colorActive = (null != tabTextColor) ? getColor(tabTextColor.colorActive, getResources().getColor(R.color.default_tab_text_active_color)) : getResources().getColor(R.color.default_tab_text_active_color);
        // The indicator reuses the configured active text color; its own resource default is only
        // the fallback.
        int colorIndicator = (null != tabTextColor) ? getColor(tabTextColor.colorActive, getResources().getColor(R.color.default_indicator_color)) : getResources().getColor(R.color.default_indicator_color);
        mTabLayout.setTabTextInfoWithDifferentIndicatorColor(colorDefault, colorActive, colorIndicator, 17, 20, true, false, 6);
        // Keeps tabRightCover visible in every scroll position except the right end.
        mTabLayout.setOnScrollChangeListener(new PagerSlidingTabStrip.OnScrollChangeListener() {
            @Override
            public void scrollToLeftEnd() {
                if (tabRightCover.getVisibility() == View.GONE) {
                    tabRightCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void scrollToRightEnd() {
                tabRightCover.setVisibility(View.GONE);
            }

            @Override
            public void scrollNotInEnd() {
                if (tabRightCover.getVisibility() == View.GONE) {
                    tabRightCover.setVisibility(View.VISIBLE);
                }
            }
        });
        List<NewsTab> tabs = new ArrayList<>();
        List<VideoChannelBean> channelList = ConfigModel.getInstance().getConfigInfo().mVideoChannelList;
        // Read once per build: when the switch is off, a channel named exactly "推荐" is dropped,
        // while a channel with an empty name is always kept.
        boolean isPersonalRecommendOPen = PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext());
        mFirstIndex = 0;
        for (int i = 0, size = channelList.size(); i < size; i++) {
            VideoChannelBean channel = channelList.get(i);
            if (channel != null) {
                // Example: with the switch off, "推荐" fails all three tests and is skipped, whereas
                // a channel named "Highlights" passes the third test and becomes a tab.
                if(isPersonalRecommendOPen || TextUtils.isEmpty(channel.name) || !channel.name.equals("推荐")) {
                    NewsTab tab = new NewsTab(channel.name, channel.api, channel.creId, "", channel.bgImg);
                    tab.pageType = channel.pageType;
                    tab.pageTurnType = channel.pageTurnType;
                    tab.hasRecommend = channel.hasRecommend;
                    tabs.add(tab);
                    // A channel becomes the first page only if isFocus is "1", its api is
                    // non-empty and its pageType is not 0. When several channels qualify, the last
                    // one wins. Example: channels A, "推荐" (skipped) and C (focus) give tabs A and
                    // C, with mFirstIndex 1.
                    if ("1".equals(channel.isFocus) && !TextUtils.isEmpty(channel.api) && channel.pageType != 0) {
                        mFirstIndex = tabs.size() - 1;
                    }
                }
            }
        }
        mAdapter.setList(tabs);
        mTabLayout.setViewPager(mViewPager);
        // mFirstIndex is taken from tabs.size() - 1, so it is in range whenever tabs is non-empty;
        // the check mainly skips selection for an empty list.
        if (!tabs.isEmpty() && mFirstIndex < tabs.size()) {
            mViewPager.setCurrentItem(mFirstIndex);
        }
        // When mFirstIndex is 0, setCurrentItem does not change the page and fires no
        // onPageSelected. This direct call is therefore what reports and styles the initial page.
        reportSIMA(mFirstIndex);
        resetTabBackground(mFirstIndex);
        // onCreate registers first, and onDestroyView unregisters. This re-registers when the view
        // is recreated, and the check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_tab, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view because the event handler rebuilds view state; the
        // next onActivityCreated registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies this fragment's hidden state to every cached channel page, one immediately committed
     * transaction per page. commitNowAllowingStateLoss lets this run even after state has been
     * saved. When the fragment is shown, it also resets the status bar on API 23+ and re-reports
     * the current page if the fragment is user-visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Without a context the fragment is detached, and the child fragment manager must not be
        // used.
        if (getContext() == null) {
            return;
        }
        for (Map.Entry<String, Fragment> entry : mPagerSelectedBroad.entrySet()) {
            Fragment fragment = entry.getValue();
            // A cached fragment may no longer be attached; only added fragments can be hidden or
            // shown.
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if(hidden) {
                    transaction.hide(fragment);
                } else {
                    transaction.show(fragment);
                }
                transaction.commitNowAllowingStateLoss();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hidden) {
            ScreenUtils.setStatusBarColor(getActivity(), true);
        }
        if (!hidden && getUserVisibleHint()) {
            reportSIMA(mViewPager.getCurrentItem());
        }
    }

    /**
     * Rebuilds every tab when the personal recommendation switch changes, so the "推荐" tab appears
     * or disappears. It applies the same filter and focus rules as onActivityCreated. It sends no
     * report, and it needs no new page listener because mOnPageChangeListener stays on the
     * ViewPager across setAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(PersonalRecommendSetFragment.RecommendSwitchEvent event) {
        if (getContext() == null) {
            return;
        }
        // Clears the old tabs from the strip before it is rebound to the new adapter further down.
        mTabLayout.clear();
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        List<NewsTab> tabs = new ArrayList<>();
        List<VideoChannelBean> channelList = ConfigModel.getInstance().getConfigInfo().mVideoChannelList;
        mFirstIndex = 0;
        boolean isPersonalRecommendOPen = PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext());
        for (int i = 0, size = channelList.size(); i < size; i++) {
            VideoChannelBean channel = channelList.get(i);
            if (channel != null) {
                if(isPersonalRecommendOPen || TextUtils.isEmpty(channel.name) || !channel.name.equals("推荐")) {
                    NewsTab tab = new NewsTab(channel.name, channel.api, channel.creId, "", channel.bgImg);
                    tab.pageType = channel.pageType;
                    tab.pageTurnType = channel.pageTurnType;
                    tab.hasRecommend = channel.hasRecommend;
                    tabs.add(tab);
                    if ("1".equals(channel.isFocus) && !TextUtils.isEmpty(channel.api) && channel.pageType != 0) {
                        mFirstIndex = tabs.size() - 1;
                    }
                }
            }
        }
        mAdapter.setList(tabs);
        mTabLayout.setViewPager(mViewPager);
        if (!tabs.isEmpty() && mFirstIndex < tabs.size()) {
            mViewPager.setCurrentItem(mFirstIndex);
        }
        resetTabBackground(mFirstIndex);
    }

    /**
     * Applies the same API 23+ status bar call that onHiddenChanged makes when the fragment is
     * shown, here on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setStatusBarColor(getActivity(), true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabContainer = view.findViewById(R.id.tab_container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the top padding equals the status bar height, so the tab row starts below
            // the status bar; older versions get no padding.
            tabContainer.setPadding(0, ScreenUtils.getStatusBarHeight(view.getResources()), 0, 0);
        }
        mTabLayout = view.findViewById(R.id.pager_tabs);
        tabRightCover = view.findViewById(R.id.tab_right_cover);
        mViewPager = view.findViewById(R.id.pager_view);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Only selection is handled: each newly selected page is reported and restyles the tab bar,
     * while scroll callbacks do nothing.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int j) {
        }

        @Override
        public void onPageSelected(int i) {
            reportSIMA(i);
            resetTabBackground(i);
        }
    };

    /**
     * Maps the filtered tab list to page fragments. Lookups by position return "", 0 or an
     * EmptyFragment for a null list, a null tab or an out-of-range index instead of throwing.
     */
    private class ChannelPagerAdapter extends MyFragmentStatePagerAdapter {
        /**
         * Held by reference from setList; it is null until the first call, which makes getCount
         * return 0.
         */
        private List<NewsTab> tabs;

        ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        String getTabApi(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                return tab == null ? "" : tab.getApi();
            }
            return "";
        }

        int getPageType(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                return tab == null ? 0 : tab.pageType;
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Skips the base class's finishUpdate while the activity is gone or the child fragment
         * manager is destroyed, so no fragment work runs on a dead manager.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            if (getActivity() == null || getChildFragmentManager().isDestroyed()) {
                return;
            }
            super.finishUpdate(container);
        }

        /**
         * POSITION_NONE tells the ViewPager that every existing page is gone, so each
         * notifyDataSetChanged from setList rebuilds all pages through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        /**
         * Returns the cached fragment whose key is the tab's api and random joined as strings;
         * otherwise it builds a fragment from pageType, caches it under that key and returns it.
         * Example: api "x" with random 7 gives key "x7".
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                if (tab == null) {
                    return new EmptyFragment();
                }
                // Linear scan of the cache. The first matching key is returned, so a channel with
                // the same api and random keeps one instance across adapter rebuilds.
                for (Map.Entry<String, Fragment> entry : mPagerSelectedBroad.entrySet()) {
                    String key = entry.getKey();
                    Fragment value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        if (key.equals(tab.getApi() + tab.random)) {
                            return value;
                        }
                    }
                }

                BaseLoadFragment fragment;
                Bundle args = new Bundle();
                CharSequence title = getPageTitle(position);
                String channelName = (null != title) ? title.toString() : "";
                switch (tab.pageType) {
                    // pageType -1 picks the class by title: "推荐" gets VideoRecommendListFragment
                    // and any other title gets NewsListFocusFeedFragment. Both receive the same
                    // arguments as cases 1 and 2.
                    case -1:
                        AbsNewsFeedFragment frag;
                        if ("推荐".equals(tab.getTitle())) {
                            frag = new VideoRecommendListFragment();
                            fragment = frag;
                        } else {
                            frag = new NewsListFocusFeedFragment();
                            fragment = frag;
                        }
                        args.putString("title", tab.getTitle());
                        args.putString("key_api", tab.getApi());
                        args.putString("id", tab.creId);
                        args.putInt("page_turn_type", tab.pageTurnType);
                        args.putString("hasrecommend", String.valueOf(tab.hasRecommend));
                        frag.setChannelName(channelName);
                        frag.setSectionName("video");
                        break;
                    case 1:
                        VideoRecommendListFragment videoRecommendListFragment = new VideoRecommendListFragment();
                        fragment = videoRecommendListFragment;
                        args.putString("title", tab.getTitle());
                        args.putString("key_api", tab.getApi());
                        args.putString("id", tab.creId);
                        args.putInt("page_turn_type", tab.pageTurnType);
                        args.putString("hasrecommend", String.valueOf(tab.hasRecommend));
                        videoRecommendListFragment.setChannelName(channelName);
                        videoRecommendListFragment.setSectionName("video");
                        break;
                    case 2:
                        NewsListFocusFeedFragment newsListFragment = new NewsListFocusFeedFragment();
                        fragment = newsListFragment;
                        args.putString("title", tab.getTitle());
                        args.putString("key_api", tab.getApi());
                        args.putString("id", tab.creId);
                        args.putInt("page_turn_type", tab.pageTurnType);
                        args.putString("hasrecommend", String.valueOf(tab.hasRecommend));
                        newsListFragment.setChannelName(channelName);
                        newsListFragment.setSectionName("video");
                        break;
                    // Here the tab's api is used as the page URL for a web fragment rather than as
                    // a feed endpoint.
                    case 3:
                        WebFragmentWithTitleAndPullRefresh webFragment = new WebFragmentWithTitleAndPullRefresh();
                        fragment = webFragment;
                        args.putString("url", tab.getApi());
                        args.putString("title", tab.getTitle());
                        args.putBoolean("EXTRA_WEB_STYLE", false);
                        args.putBoolean("EXTRA_WEB_IS_NEED_TITLE", false);
                        args.putBoolean("EXTRA_WEB_IS_NEED_APP_BAR", true);
                        webFragment.setCanReShow(true);
                        break;
                    // Unlike the other feed cases, no hasrecommend argument is passed to this page
                    // type.
                    case 4:
                        VideoOwnChannelFragment videoOwnFragment = new VideoOwnChannelFragment();
                        fragment = videoOwnFragment;
                        args.putString("title", tab.getTitle());
                        args.putString("key_api", tab.getApi());
                        args.putString("id", tab.creId);
                        args.putInt("page_turn_type", tab.pageTurnType);
                        videoOwnFragment.setChannelName(channelName);
                        videoOwnFragment.setSectionName("video");
                        break;
                    case 5:
                        SmallVideoChannelFragment smallVideoFragment =new SmallVideoChannelFragment();
                        fragment = smallVideoFragment;
                        args.putString("title", tab.getTitle());
                        args.putString("key_api", tab.getApi());
                        args.putString("id", tab.creId);
                        args.putInt("page_turn_type", tab.pageTurnType);
                        args.putString("hasrecommend", String.valueOf(tab.hasRecommend));
                        smallVideoFragment.setChannelName(channelName);
                        smallVideoFragment.setSectionName("video");
                        break;
                    // pageType 0 and any unknown value show an EmptyFragment, which is still
                    // cached under its key.
                    case 0:
                    default:
                        fragment = new EmptyFragment();
                        break;
                }
                // setArguments must run before the fragment is added, so it is called here while
                // the fragment is still new.
                fragment.setArguments(args);
                mPagerSelectedBroad.put(tab.getApi() + tab.random, fragment);
                return fragment;
            }
            return new EmptyFragment();
        }

        /**
         * An out-of-range position or a null tab gives "", but a tab whose title is null passes
         * null through.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                return tab == null ? "" : tab.getTitle();
            }
            return "";
        }

        /**
         * Clears the previous list before swapping references, so passing the current list back in
         * would empty it. notifyDataSetChanged then rebuilds every page via POSITION_NONE.
         */
        public void setList(List<NewsTab> tabs) {
            if (this.tabs != null && this.tabs.size() > 0) {
                this.tabs.clear();
            }
            this.tabs = tabs;
            notifyDataSetChanged();
        }
    }
}
