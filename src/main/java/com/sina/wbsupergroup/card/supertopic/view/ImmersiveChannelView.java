/*
 * Drives a tabbed pager of channel pages for an immersive supertopic screen. bindData takes a
 * channel list and the first card feed, adds a single default tab when the list is empty, and
 * compares the new channels with the ones it bound last time. If they match, it only refreshes the
 * tab titles; otherwise the inner adapter rebuilds every page fragment. The adapter builds each
 * fragment's arguments from channelViewArgs and from the listener, ext-bundle and flag fields, so
 * those setters must run before the bind that should use them. Queries such as currentFragment,
 * getCurrentContainerId and refreshChannelView read the adapter's fragment list at the pager's
 * current item.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.model.ChannelList;
import com.sina.wbsupergroup.card.sdk.view.PageSlidingTabStrip;
import com.sina.wbsupergroup.card.sdk.view.mhvp.OuterPagerAdapter;
import com.sina.wbsupergroup.card.supertopic.ChannelViewArgsBuilder;
import com.sina.wbsupergroup.card.supertopic.ExtendSuperGroupFragmentFactory;
import com.sina.wbsupergroup.card.supertopic.ImmersiveChannelContract;
import com.sina.wbsupergroup.card.supertopic.ImmersiveFragmentArgsBuilder;
import com.sina.wbsupergroup.card.supertopic.ImmersiveSubFragmentClient;
import com.sina.wbsupergroup.card.supertopic.Profileable;
import com.sina.wbsupergroup.expose.biz.mhvp.InnerScrollerContainer;
import com.sina.wbsupergroup.expose.biz.mhvp.OuterScroller;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ImmersiveChannelView implements ImmersiveChannelContract.View {

    private WeiboContext weiboContext;
    private FragmentActivity activity;
    private ProfileViewPager profileViewPager;
    private ViewPager viewPager;
    /**
     * Stays null until notifyChannelDataChanged first builds it, so callers must bind first; clear
     * requires it to exist already.
     */
    private PagerAdapter pagerAdapter;
    private PageSlidingTabStrip pageSlidingTabStrip;
    private Bundle channelViewArgs;
    private PageBaseFragment.OutputRequestResult mOutputRequestListener = null;
    private ImmersiveSubFragmentClient.PulldownListener pulldownListener;
    private Bundle extBundle;
    /**
     * Holds the channel list from the previous bindData, used only to decide whether the channels
     * changed.
     */
    private ChannelList wrapperChannelList;
    /**
     * Copied into each page's arguments when the page is built, so changing it affects only pages
     * created by a later rebuild.
     */
    private boolean supportFragment = false;

    public ImmersiveChannelView(WeiboContext weiboContext, ProfileViewPager profileViewPager,
            ViewPager viewPager, PageSlidingTabStrip pageSlidingTabStrip, @Nullable Fragment parentFragment) {
        this.weiboContext = weiboContext;
        // The context's activity must be a FragmentActivity, since the cast fails otherwise.
        activity = (FragmentActivity) this.weiboContext.getActivity();
        this.profileViewPager = profileViewPager;
        this.viewPager = viewPager;
        this.pageSlidingTabStrip = pageSlidingTabStrip;
        mParentFragment = parentFragment;
        // Runs last because initView needs activity for the theme colour and the dimension
        // resources.
        initView();
    }

    @Override
    public void setChannelViewArgs(Bundle args) {
        this.channelViewArgs = args;
    }

    /**
     * Returns 0 for a null or empty list, and a negative default falls back to the pager's current
     * item; for example -1 with the pager on item 2 gives 2. A non-negative index is returned as
     * is and is not checked against the list size.
     */
    private int getSafePos(List<Channel> channels, int defaultIndex) {
        if (CollectionUtil.isEmpty(channels)) {
            // 设置默认index为0，这里这么写是为了防止-1出现的情况
            return 0;
        }
        if (defaultIndex < 0) {
            // 如果没有默认的就使用当前的
            defaultIndex = viewPager.getCurrentItem();
        }
        return defaultIndex;
    }

    /**
     * Index that the last bindData selected, kept to tell whether the user has since moved to
     * another tab.
     */
    private int mInitSelectIndex;

    private Fragment mParentFragment;

    /**
     * Only when the args ask for a synced header does the channel get the shared API path and
     * extend bundle; initFragmentArg later passes that path on to the page.
     */
    private void initChannel(Channel itemChannel) {
        if (ChannelViewArgsBuilder.isSyncHeader(channelViewArgs)) {
            itemChannel.setApiPath(ChannelViewArgsBuilder.getApiPath(channelViewArgs));
            itemChannel.addExtendBundle(ChannelViewArgsBuilder.getExtend(channelViewArgs));
        }
    }

    private void initView() {
        pageSlidingTabStrip.setIndicatorPadding(DeviceInfo.convertDpToPx(10));
        pageSlidingTabStrip.setIndicatorHeight(SizeUtils.dp2px(3.0F));
        pageSlidingTabStrip.setIndicatorLineWidth(SizeUtils.dp2px(18.0F));
        pageSlidingTabStrip.setNewIndicatorColors(new int[]{
                ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, activity)
        });
        pageSlidingTabStrip.setUnderlineHeight(0);

        pageSlidingTabStrip.setDividerColorResource(R.color.transparent);
        pageSlidingTabStrip.setTextColorResource(
                R.color.top_category_scroll_text_color_day_new);
        pageSlidingTabStrip.setTextSize(
                activity.getResources().getDimensionPixelOffset(R.dimen.profile_tab_text_size));
        pageSlidingTabStrip.enableActiveColor();
    }

    /**
     * Keeps the pager, adapter and tab strip in step with a changed channel list: the first call
     * builds and attaches the adapter, and later calls rebuild the adapter's pages and redraw the
     * tabs.
     */
    private void notifyChannelDataChanged(List<Channel> channels, CardList cardFeed,
            int safeDefaultIndex) {
        if (channels == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // A limit equal to the channel count keeps every page alive; with four channels, all four
        // stay created while the user swipes.
        viewPager.setOffscreenPageLimit(channels.size());
        if (pagerAdapter == null) {
            FragmentManager fragmentManager;
            if (mParentFragment != null) {
                if (!mParentFragment.isAdded()) {
                    // Returns before any adapter exists, so pagerAdapter stays null and the next
                    // changed bind tries again.
                    return;
                }
                fragmentManager = mParentFragment.getChildFragmentManager();

            } else {
                fragmentManager = activity.getSupportFragmentManager();
            }
            pagerAdapter = new PagerAdapter(fragmentManager);
            pagerAdapter.setChannels(channels, cardFeed);
            // Only the first call attaches the adapter; later calls tell the tab strip to redraw
            // instead.
            profileViewPager.setPagerAdapter(pagerAdapter);
        } else {
            pagerAdapter.setChannels(channels, cardFeed);
            pageSlidingTabStrip.notifyDataSetChanged();
        }
        // Jumps straight to the chosen tab with no scroll animation.
        viewPager.setCurrentItem(safeDefaultIndex, false);
    }

    @Override
    public void supportFragment(boolean support) {
        this.supportFragment = support;
    }

    @Override
    public void bindData(ChannelList channelList, CardList cardFeed, int defIndex) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mParentFragment != null && mParentFragment.isDetached()) {
            return;
        }
        // This local shadows the field, which keeps the previous list until the comparison below
        // has used it.
        ChannelList wrapperChannelList = channelList;
        if (wrapperChannelList == null) {
            wrapperChannelList = new ChannelList();
        }
        List<Channel> channels = wrapperChannelList.getUserChannel_list();

        if (channels == null) {
            channels = new ArrayList<>();
            wrapperChannelList.setUserChannel_list(channels);
        }
        if (CollectionUtil.isEmpty(channels)) {
            //添加一个默认的tab
            Channel channel = new Channel();
            // On this path cardFeed and its info must be non-null, because the default tab takes
            // its container id and title from them.
            channel.setContainerid(cardFeed.getInfo().getContainerid());
            channel.setName(cardFeed.getInfo().getTitleTop());
            initChannel(channel);
            channels.add(channel);
            // The tab row is hidden when the only tab is the synthesized one.
            profileViewPager.showTab(false);
        } else {
            // Only the first channel gets the synced-header settings.
            initChannel(channels.get(0));
            profileViewPager.showTab(true);
        }
        //判断channelList中频道是否变化,如果有变化则刷新viewPager
        boolean isChannelChanged = true;
        // The channels count as unchanged only if a previous list exists, has the same size, and
        // equals the new one element by element. Previous [A,B] and new [A,B] keep the pages;
        // [A,C] or a first bind rebuilds them.
        if (this.wrapperChannelList != null
                && this.wrapperChannelList.getUserChannel_list() != null
                && this.wrapperChannelList.getUserChannel_list().size() == channels.size()) {
            isChannelChanged = false;
            for (int i = 0; i < this.wrapperChannelList.getUserChannel_list().size(); i++) {
                if (!this.wrapperChannelList.getUserChannel_list().get(i).equals(channels.get(i))) {
                    isChannelChanged = true;
                    break;
                }
            }
        }
        this.wrapperChannelList = wrapperChannelList;
        int safeDefaultIndex = getSafePos(wrapperChannelList.getUserChannel_list(), defIndex);
        // Unchanged channels keep their fragments; only the title source and tab strip are
        // refreshed.
        if (!isChannelChanged && pagerAdapter != null) {
            pagerAdapter.updateTabData(wrapperChannelList.getUserChannel_list());
            pageSlidingTabStrip.notifyDataSetChanged();
            // Moves to the new default only if the user is still on the index chosen last time; if
            // it was 0 and the user swiped to 2, the pager stays on 2.
            if (mInitSelectIndex == viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(safeDefaultIndex, false);
            }
            mInitSelectIndex = safeDefaultIndex;

        } else {
            mInitSelectIndex = safeDefaultIndex;
            notifyChannelDataChanged(wrapperChannelList.getUserChannel_list(), cardFeed,
                    safeDefaultIndex);
        }
        // Runs after either branch; it does nothing if the adapter could not be built.
        updatePageSlidingTabPadding(pagerAdapter);
    }

    public void updatePageSlidingTabPadding(PagerAdapter adapter){
        //未指定间距时按tab个数取固定间距，多于3个时为13dp
        if (adapter == null){
            return;
        }
        int count = adapter.getCount();
        if (count <= 0){
            return;
        }
        // A positive padding from the args takes precedence. Otherwise one or two tabs get 50dp,
        // three tabs get 21dp, and four or more get 13dp.
        int tabPadding = ChannelViewArgsBuilder.getTabPadding(channelViewArgs);
        if (tabPadding > 0){
            pageSlidingTabStrip.setTabPaddingLeftRight(tabPadding);
            return;
        }
        if (count <= 2) {
            pageSlidingTabStrip.setTabPaddingLeftRight(DeviceInfo.convertDpToPx(50));
        } else if (count == 3){
            pageSlidingTabStrip.setTabPaddingLeftRight(DeviceInfo.convertDpToPx(21));
        } else {
            pageSlidingTabStrip.setTabPaddingLeftRight(DeviceInfo.convertDpToPx(13));
        }
    }

    @Override
    public void setDataListener(PageBaseFragment.OutputRequestResult mOutputRequestListener) {
        this.mOutputRequestListener = mOutputRequestListener;
    }

    @Override
    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        profileViewPager.setTabOnPageChangeListener(listener);
    }

    @Override
    public void setExtBundle(Bundle args) {
        this.extBundle = args;
    }

    @Override
    public void setPulldownListener(ImmersiveSubFragmentClient.PulldownListener listener) {
        pulldownListener = listener;
    }

    @Override
    public void setTitleHeight(int height) {
        profileViewPager.addCustomStableAreaHeight(height);
    }

    @Override
    public void clear() {
        // Replacing the list with an empty one removes every current page fragment through
        // setFragments before the pager redraws.
        pagerAdapter.setFragments(new ArrayList<Fragment>());
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public Fragment currentFragment() {
        int currentIndex = viewPager.getCurrentItem();
        if (pagerAdapter == null) {
            return null;
        }
        List<Fragment> fragments = pagerAdapter.getFragments();
        // Returns null when there is no adapter or the current item lies past the end of the
        // fragment list.
        if (fragments != null && fragments.size() > currentIndex) {
            return fragments.get(currentIndex);
        }
        return null;
    }

    @Override
    public int getCurrentIndex() {
        // Returns -1 when no adapter exists, it has no pages, or the pager has no child views yet.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0 ||
                viewPager.getChildCount() <= 0) {
            return -1;
        }

        return viewPager.getCurrentItem();
    }

    @Override
    public String getCurrentContainerId() {
        int index = getCurrentIndex();
        if (index < 0) {
            return null;
        }
        Fragment target = pagerAdapter.getItem(index);
        if (target == null) {
            return null;
        }
        if (target instanceof Profileable) {
            return ((Profileable) target).getCurrentContainerId();
        }
        // Pages that are not Profileable all report this fixed id.
        return "third_party";
    }

    /**
     * Read only when page arguments are built, so it reaches pages created after the change.
     */
    private boolean enablePullRefresh = true;

    @Override
    public void enablePullRefresh(boolean enable) {
        enablePullRefresh = enable;
    }

    @Override
    public void refreshChannelView(boolean force) {
        int index = getCurrentIndex();
        if (index < 0) {
            return;
        }
        Fragment target = pagerAdapter.getItem(index);
        if (target == null) {
            return;
        }
        // Pages that are not Profileable are left untouched.
        if (target instanceof Profileable) {
            ((Profileable) target).refresh(force);
        }
    }

    /**
     * Holds its own fragment list instead of creating pages lazily in getItem, and also serves as
     * the outer pager adapter that hands the outer scroller to each page.
     */
    private class PagerAdapter extends FragmentPagerAdapter implements OuterPagerAdapter {
        private FragmentManager immersiveFragmentManager;
        private OuterScroller outerScroller;
        private List<Fragment> fragments;
        private List<Channel> profileTabItems;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            this.immersiveFragmentManager = fm;
            // Starts from the pages the manager already holds in this ViewPager, so the first
            // setChannels also removes those fragments, for example ones restored after recreation.
            fragments = new ArrayList<>();
            for (Fragment f : immersiveFragmentManager.getFragments()) {
                if (f != null && f.getId() == viewPager.getId()) {
                    fragments.add(f);
                }
            }
        }

        /**
         * The header stable area passed to each page is the tab container height plus the page
         * title height.
         */
        private Bundle initFragmentArg(Channel item) {
            return new ImmersiveFragmentArgsBuilder()
                    .setTabItem(item).setOriginalPull(
                            ChannelViewArgsBuilder.isOriginalPull(channelViewArgs))
                    .setLockTop(
                            ChannelViewArgsBuilder.isLockTop(channelViewArgs))
                    .setHeaderStableAreaHeight(activity.getResources()
                            .getDimensionPixelOffset(R.dimen.profile_tab_container_height)
                            + activity.getResources()
                            .getDimensionPixelOffset(R.dimen.page_title_height))
                    .setEnablePullRefresh(enablePullRefresh)
                    .setSupportFragmentPages(supportFragment)
                    .setApiPath(item.getApiPath())
                    .setExtBundle(extBundle)
                    .setScheme(item.getScheme())
                    .build();
        }

        /**
         * Replaces every page. The first loop finds the default index, which is the first channel
         * whose container id equals the feed's. For channels [x,y,z] and a feed for y this gives
         * 1; with no match or no feed info it stays 0.
         */
        private void setChannels(List<Channel> channelTabItems, CardList cardFeed) {
            profileTabItems = channelTabItems;
            List<Fragment> fragmentList = new ArrayList<>(channelTabItems.size());
            int defaultIndex = 0;
            if (channelTabItems != null) {
                for (int i = 0; i < channelTabItems.size(); i++) {
                    Channel channelTabItem = channelTabItems.get(i);
                    if (channelTabItem == null || channelTabItem.getContainerid() == null) {
                        continue;
                    }
                    if (cardFeed == null || cardFeed.getInfo() == null) {
                        continue;
                    }
                    if (channelTabItem.getContainerid().equals(cardFeed.getInfo().getContainerid())) {
                        defaultIndex = i;
                        break;
                    }
                }
                for (int i = 0; i < channelTabItems.size(); i++) {
                    Fragment fragment = ExtendSuperGroupFragmentFactory.createFragment(
                            initFragmentArg(channelTabItems.get(i)));
                    // Only the page at the default index gets cardFeed as initial data. Listeners
                    // are captured here, so setting them after a bind does not reach existing
                    // pages.
                    if (fragment instanceof Profileable) {
                        Profileable profileable = (Profileable) fragment;
                        if (i == defaultIndex) {
                            profileable.setInitData(cardFeed);
                        }
                        profileable.getProfileFragmentDelegate().getClient().setPulldownListener(pulldownListener);
                    }
                    if (fragment instanceof PageBaseFragment) {
                        PageBaseFragment pageBaseFragment = (PageBaseFragment) fragment;
                        pageBaseFragment.setOutputResultListener(mOutputRequestListener);
                    }
                    fragmentList.add(fragment);
                }
            }
            // The old fragments are removed before the pager is told to rebuild.
            setFragments(fragmentList);
            notifyDataSetChanged();
        }

        private void setFragments(List<Fragment> fragmentList) {
            if (this.fragments != null && !this.fragments.isEmpty()) {
                // FragmentPagerAdapter finds an existing page by a tag built from the pager id and
                // position, so old pages must leave the manager first, or the pager would reattach
                // them instead of the new ones.
                FragmentTransaction transaction = immersiveFragmentManager.beginTransaction();
                for (Fragment f : this.fragments) {
                    transaction.remove(f);
                }
                transaction.commitAllowingStateLoss();
                // Executing right away makes the removal finish before notifyDataSetChanged
                // re-instantiates pages at the same positions.
                immersiveFragmentManager.executePendingTransactions();
            }
            this.fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate
            // all pages, including the ones in an unchanged position.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the channel at the same position, or is empty when that
            // position is out of range or holds a null channel.
            if (profileTabItems != null && profileTabItems.size() > position) {
                Channel channel = profileTabItems.get(position);
                if (channel == null) {
                    return "";
                }
                return channel.getName();
            }
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After super has attached or created the fragment, the page is given the outer
            // scroller with its position; pages instantiated while outerScroller is null are not
            // given one here.
            Object object = super.instantiateItem(container, position);
            if (outerScroller != null) {
                if (object instanceof Profileable) {
                    Profileable profileable = (Profileable) object;
                    ImmersiveSubFragmentClient client =
                            profileable.getProfileFragmentDelegate().getClient();
                    client.setOuterScroller(outerScroller, position);
                } else if (object instanceof InnerScrollerContainer) {
                    InnerScrollerContainer innerScrollerContainer = (InnerScrollerContainer) object;
                    innerScrollerContainer.setOuterScroller(outerScroller, position);
                }
            }
            return object;
        }

        @Override
        public void setOuterScroller(OuterScroller scroller) {
            this.outerScroller = scroller;
        }

        /**
         * Only the title source changes; the fragments stay the same.
         */
        public void updateTabData(List<Channel> channels) {
            this.profileTabItems = channels;
        }
    }
}
