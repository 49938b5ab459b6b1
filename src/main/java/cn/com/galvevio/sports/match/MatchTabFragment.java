/*
 * Hosts the match section's tabbed pager. A tab strip is bound to a ViewPager whose pages come
 * from the MATCH channel list, and each page fragment is fetched through ARouter using the tab's
 * title. mCurPos records which page to select. It is written on page change, by channel-config
 * events and by showChildTab before the views exist, and it is read back in onActivityCreated and
 * refreshTabData. The fragment registers with EventBus for its whole life between onCreate and
 * onDestroy. Each page selection and each reshow sends a statistics event keyed by the tab's
 * title.
 */
package cn.com.galvevio.sports.match;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.base.EmptyFragment;
import cn.com.galvevio.sports.channel.ChannelType;
import cn.com.galvevio.sports.channel.ChannelListHelper;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.NavigateTabBean;
import cn.com.galvevio.sports.parser.NewsTab;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.selvolia.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.util.DeviceUtils;
import com.core.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorlator.eventbus.Events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchTabFragment extends BaseReceiverFragment {
    private PagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    private MatchTabAdapter mTabAdapter;
    private ImageView mChannelOrder;
    private String mProjectChildTab;

    /**
     * Index of the page to select; it starts at 2 and is first applied in onActivityCreated.
     */
    private int mCurPos = 2;

    /**
     * Only onPageSelected acts: it records the new index and reports it.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Skips recording and reporting once the fragment has no activity or is detached.
            if (getActivity() == null || isDetached()) {

                return;
            }
            mCurPos = position;
            reportSIMA(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ConstraintLayout constraintLayout = view.findViewById(R.id.tab_container);
        // From API 23, pads the tab container's top by the status bar height so the tab row begins
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraintLayout.setPadding(0, DeviceUtils.getStatusBarHeight(view.getResources()), 0, 0);
        }

        mViewPager = view.findViewById(R.id.pager_view);
        mTabAdapter = new MatchTabAdapter(getChildFragmentManager());
        mTabAdapter.openSelectedObserverFunction(mViewPager);

        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mTabAdapter);
        // The adapter is attached before its tabs are set, and notifyDataSetChanged inside setTabs
        // then populates the pager.
        mTabAdapter.setTabs(ChannelListHelper.getNewsTabsByType(getContext(), ChannelType.MATCH));
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        mTabs = view.findViewById(R.id.pager_tabs);
        mTabs.setTag("match");
        // Binding after the tabs are loaded lets the strip read titles from getPageTitle, which
        // returns each tab's channel id.
        mTabs.setViewPager(mViewPager);
        mTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);

        NavigateTabBean.TabTextColor tabTextColor = ConfigModel.getInstance().getTabTextColorConfig();
        // A configured colour string overrides each resource default. The indicator also takes
        // colorActive, so a config of "#FF0000" makes both the active text and the indicator red.
        int normalColor = tabTextColor != null
                ? getColor(tabTextColor.colorDefault, getResources().getColor(R.color.default_tab_text_color))
                : getResources().getColor(R.color.default_tab_text_color);

        int activeColor = tabTextColor != null
                ? getColor(tabTextColor.colorActive, getResources().getColor(R.color.default_tab_text_active_color))
                : getResources().getColor(R.color.default_tab_text_active_color);

        int indicatorColor = tabTextColor != null
                ? getColor(tabTextColor.colorActive, getResources().getColor(R.color.default_indicator_color))
                : getResources().getColor(R.color.default_indicator_color);

        mTabs.setTabTextInfoWithDifferentIndicatorColor(
                normalColor,
                activeColor,
                indicatorColor,
                17, 20, true, false, 6);

        mChannelOrder = view.findViewById(R.id.btn_channel_order);

    }

    /**
     * Falls back to defColor on any exception from Color.parseColor; for example, "#GG0000" yields
     * defColor.
     */
    private int getColor(String color, int defColor) {

        int col;
        try {
            col = Color.parseColor(color);
        } catch (Exception e) {

            col = defColor;
        }
        return col;
    }

    private void initTabData() {

        refreshTabData(ChannelListHelper.getNewsTabsByType(getContext(), ChannelType.MATCH));
    }

    /**
     * Does nothing for a null or empty list, or once the fragment is no longer added. Otherwise it
     * replaces the pages, rebinds the strip to the new titles and reselects mCurPos.
     */
    private void refreshTabData(List<NewsTab> tabs) {

        if (tabs == null || tabs.size() == 0 || !isAdded()) {

            return;
        }

        mTabAdapter.setTabs(tabs);
        mTabs.setViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurPos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses light status-bar mode only while this fragment is both shown and user-visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHidden()
                && getUserVisibleHint()) {
            DeviceUtils.setStatusBarLightMode(getActivity(), true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null)
            return;
        List<Fragment> list = null;
        // Mirrors this fragment's hidden state onto every added child page, each in its own
        // transaction. Each transaction is committed immediately, even if state has already been
        // saved.
        list = getChildFragmentManager().getFragments();
        if (!list.isEmpty()) {
            for (Fragment f : list) {
                if (f != null && f.isAdded()) {
                    FragmentTransaction transaction = getChildFragmentManager()
                            .beginTransaction();
                    if (hidden) {
                        transaction.hide(f);
                    } else {
                        transaction.show(f);
                    }
                    transaction.commitNowAllowingStateLoss();
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hidden
                && getUserVisibleHint()) {
            DeviceUtils.setStatusBarLightMode(getActivity(), true);
        }
        // Coming back into view counts as a page view of whatever page is current.
        if (!hidden && getUserVisibleHint()) {
            reportSIMA(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until the matching unregister in onDestroy, so config events arrive
        // even while the fragment is hidden.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchChannelConfigFinish(Events.MatchChannelConfigFinish event) {

        Logger.DebugLog("Notify_Match_Channel_Config_Finish");
        // A position of -1 keeps the current page. With position 3 and no config change, the pager
        // jumps to page 3. With a config change, the tabs are reloaded first and refreshTabData
        // then selects page 3.
        if (-1 == event.getPosition()) {
            mCurPos = mViewPager.getCurrentItem();
        } else {
            mCurPos = event.getPosition();
        }
        if (event.isConfigChanged()) {
            initTabData();
        } else {
            mViewPager.setCurrentItem(mCurPos);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies mCurPos, which showChildTab may have set before the pager existed, and reports
        // it explicitly.
        mViewPager.setCurrentItem(mCurPos);
        reportSIMA(mCurPos);
        mChannelOrder.setOnClickListener(mOnChannelOrderClickListener);
    }

    private final View.OnClickListener mOnChannelOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsManager.getInstance().reportEvent("CL_matchtab_peizhi", "custom", "CLICK", "", "", "sinasports", "", "");
            // The route carries the current page index as its position parameter.
            ARouter.jump(v.getContext(), "sinasports://channel?type=match&position=" + mViewPager.getCurrentItem());
        }
    };

    /**
     * Picks the event from the tab's title. "database", "hot" and "my" each have their own event,
     * as does any title containing "bj2022_olympic". Any other title, such as "football", sends
     * CL_matchtab_game with channel=football. An empty title sends nothing.
     */
    private void reportSIMA(int pos) {
        if (mTabAdapter == null) {
            return;
        }

        String tabid = mTabAdapter.getChannel(pos);
        if (TextUtils.isEmpty(tabid)) {
            return;
        }
        if ("database".equals(tabid)) {
            SimaManager.getInstance().sendEvent("CL_data_entrance", "custom", "CLICK", "", "", "sinasports");
        } else if ("hot".equals(tabid)) {
            SimaManager.getInstance().sendEvent("CL_matchtab_hot", "custom", "CLICK", "", "", "sinasports");
        } else if ("my".equals(tabid)) {
            SimaManager.getInstance().sendEvent("CL_matchtab_mine", "custom", "CLICK", "", "", "sinasports");
        } else if (tabid.contains("bj2022_olympic")) {
            SimaManager.getInstance().sendEvent("CLICK_match_2022Olympic_Schedule", "custom", "CLICK", "", "", "sinasports");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("channel", tabid);
            SimaManager.getInstance().sendEventWithAttrs("CL_matchtab_game", "custom", "CLICK", "", "", "sinasports", map);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Page fragments are resolved by tab title. Because getItemPosition returns POSITION_NONE,
     * every page is rebuilt whenever the tab list changes.
     */
    public class MatchTabAdapter extends MyFragmentStatePagerAdapter {

        private List<NewsTab> tabs;

        MatchTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs(List<NewsTab> tabs) {
            // Empties the previously held list in place before adopting the new one.
            if (this.tabs != null && this.tabs.size() > 0) {
                this.tabs.clear();
            }
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs != null ? tabs.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any tab whose title resolves to no fragment gets an EmptyFragment page instead.
            NewsTab tab = tabs.get(position);
            if (tab != null) {
                String name = tab.getTitle();
                if (!TextUtils.isEmpty(name)) {
                    fragment = ARouter.fetch(name);
                }
            }

            if (fragment == null)
                fragment = new EmptyFragment();

            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
                fragment.setArguments(args);
            }
            // Passes mProjectChildTab to the page being created, which may receive null. A
            // non-empty value is cleared after this, so only the next page created receives it.
            args.putString("tab", mProjectChildTab);
            if (!TextUtils.isEmpty(mProjectChildTab)) {
                mProjectChildTab = null;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (tabs != null && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                if (tab != null) {
                    String title = tab.getChannelId();
                    if (!TextUtils.isEmpty(title)) {
                        return title;
                    }
                }
            }
            return "";
        }

        public String getChannel(int position) {
            // Returns the tab's title, or "" for a null tab, an empty title or an index at or
            // beyond the list size.
            if (tabs != null && position < tabs.size()) {
                NewsTab tab = tabs.get(position);
                if (tab != null) {
                    String channel = tab.getTitle();
                    if (!TextUtils.isEmpty(channel)) {
                        return channel;
                    }
                }
            }
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

    }

    // 切换到指定频道，并把子tab参数传给对应页面
    public void showChildTab(Context context, String channel, String project) {
        // Returns quietly for a null context, an empty channel or an empty MATCH tab list.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        List<NewsTab> list = ChannelListHelper.getNewsTabsByType(context, ChannelType.MATCH);
        if (list.isEmpty()) {
            return;
        }

        // Index 1 is the fallback when no tab's url equals channel. For example, a match at index
        // 4 selects 4, and no match selects 1.
        int currentItem = 1;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            NewsTab tab = list.get(i);
            if (tab != null && channel.equals(tab.url)) {
                currentItem = i;
                break;
            }
        }

        // Set before the page switch so the page created by that switch can receive it in getItem.
        mProjectChildTab = project;

        // With the pager built, it switches now and posts the child-page event. Otherwise it
        // stores the index for onActivityCreated to apply.
        if (this.mViewPager != null) {
            this.mViewPager.setCurrentItem(currentItem);
            EventBus.getDefault().post(new Events.JumpMatchChannelChildPage(context.toString(), channel, project));
        } else {
            this.mCurPos = currentItem;
        }
    }

}
