/*
 * Shows a tab bar above a ViewPager of sub-tab fragments, one per channel, and loads the channel
 * list first from the page cache (or a built-in single-channel default) and then from the network.
 * Loading runs on ConcurrentManager worker threads, and every UI change is posted through
 * mHandler, which init() creates on the main thread. processData replaces the whole list and
 * rebuilds the adapter once per view; merge adds only channels with a new container id, updating
 * tab bar and adapter in place. Receivers and bus observers are registered in onCreateView and
 * removed in recycle, and visibility changes trigger a cache reload on hide and a refresh on a
 * late return.
 */
package com.sina.wbsupergroup.display.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.card.model.GroupingFragmentInfo;
import com.sina.wbsupergroup.card.sdk.BaseFragment;
import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.supertopic.ImmersiveRootFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.card.view.InteresetCollectionView;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.group.view.GroupingFragmenntTabBar;
import com.sina.wbsupergroup.expose.biz.group.SubTabFragment;
import com.sina.wbsupergroup.expose.biz.group.SubTabListener;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.page.cache.PageCacheCenter;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.LoginStateChangeEvent;
import com.sina.weibo.wcff.base.SuperGroupContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the immersive-root holder so that child immersive pages get their header request
 * model through getNetModel.
 */
public class GroupingFragment extends BaseFragment implements ImmersiveRootFragment.ImmersiveRootFragmentHolder {


    /**
     * Used both as the page-cache key and as the fragment_id query parameter, so the cached copy
     * and the network response describe the same page.
     */
    private static final String FRAGMENT_ID = "100803_-_topic";
    private static final String LOG_TAG = "GroupingFragment";

    /**
     * Appended to the API host in requestByNet.
     */
    private static final String PATH = "/fragmentpages";
    private GroupingFragmenntTabBar tabBar;
    private ViewPager mViewPager;
    private BroadcastReceiver themeReceiver;
    private BroadcastReceiver refreshReceiver;
    /**
     * Current channel configuration: set by processData and extended in place by merge, whose
     * insertions into its channel list are what the tab bar is redrawn from.
     */
    private GroupingFragmentInfo mHeaderInfo;
    /**
     * Written from worker threads and read again inside the posted rebuild, hence volatile; true
     * only between a non-empty processData and the rebuild that consumes it.
     */
    private volatile boolean dataReady = false;
    /**
     * Set in onCreateView; before that, processData records the data but cannot build the pager
     * because tabBar and mViewPager do not exist yet.
     */
    private volatile boolean viewsInit = false;
    private PagerAdapter mAdapter;
    /**
     * Becomes true only after a processData call whose info and channel list are both non-empty;
     * onVisibleChanged does nothing further until then.
     */
    private boolean init = false;
    /**
     * Created in init() on the main thread; worker-thread code posts all tab bar and adapter
     * changes through it.
     */
    private Handler mHandler;

    private volatile boolean invalided = false;

    /**
     * Otto subscriber for appended channels and login changes; created in registeBus and dropped
     * in unRegisteBus.
     */
    ResidentEventObserver eventObserver;

    /**
     * Argument key read in onCreate; when false, neither the tab bar nor the sub pages are offset
     * by the status-bar height.
     */
    public static final String KEY_GROUPING_CONFIG_IMMERSIVE = "key_grouping_config_immersive";
    private boolean immersive = true;

    public GroupingFragment() {
        super();
    }

    /**
     * Handed to every sub-tab fragment so it can change its own tab item; updateBlankWidth ignores
     * removedId and only resizes the tab bar placeholder.
     */
    private SubTabListener listener = new SubTabListener() {
        @Override
        public void updateTitleBarStatus(String id, boolean show) {
            if (tabBar != null) {
                tabBar.updateItemStatus(id, show);
            }
        }

        @Override
        public void updateBlankWidth(String removedId, int width) {
            if (tabBar != null) {
                tabBar.updatePlaceHolderWidth(width);
            }
        }
    };

    /**
     * The same log event is sent with "select" before each network fetch and with "refresh" on
     * each refreshCurrent call.
     */
    private static final String TAB_LOG_PARAM = "click_type";
    private static final String TAB_LOG_VAL_SELECT = "select";
    private static final String TAB_LOG_VAL_REFRFSH = "refresh";

    /**
     * Time the fragment was last hidden after loading; -1 means it has never been hidden, so the
     * first show does not count as a return after a long absence.
     */
    private long lastTime = -1;
    /**
     * Runs on each theme-change broadcast: reskins the tab bar, then asks every sub fragment the
     * current adapter holds to update its theme.
     */
    private void changeTheme() {
        LogUtils.e(LOG_TAG, "groupping Fragment changeTheme");
        if (tabBar != null) {
            tabBar.initSkin();
        }
        if (mAdapter != null) {
            List<SubTabFragment> fragments = mAdapter.getSubFragments();
            if (!CollectionUtil.isEmpty(fragments)) {
                for (SubTabFragment fragment : fragments) {
                    fragment.updateTheme();
                }
            }
        }
    }

    /**
     * Two-stage load: the cached or default list is processed first so tabs appear without waiting
     * for the network. Because processData posts its rebuild before this post, the main thread
     * runs that rebuild first and only then starts the network fetch on a fresh worker.
     */
    private void init() {
        mHandler = new Handler();
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                processData(request(true), false);
                // 等一会儿再拉取网络最新数据
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ConcurrentManager.getInsance().execute(new Runnable() {
                            @Override
                            public void run() {
                                merge(request(false));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns whether the SDK was already initialized; when it was not, initialization is started
     * and false is returned, so requestByNet gives null on that call.
     */
    private boolean initApp() {
        boolean flag = AppCore.isSDKInit();
        if (!flag) {
            AppCore.initAppByFragment(this);
        }

        return flag;
    }

    /**
     * Adds only channels whose container id is not already present; existing channels are neither
     * updated nor removed. Null input is ignored, and with no current configuration the input is
     * treated as a full load.
     */
    private void merge(GroupingFragmentInfo cloned) {

        if (cloned == null) {
            return;
        }

        if (mHeaderInfo == null) {
            processData(cloned, false);
            return;
        }

        final int insertPosition;
        final List<Channel> appendsChannels = new ArrayList<>();

        List<Channel> channels = mHeaderInfo.getChannelList();
        // 缓存本地频道，用于判断注入时的位置
        int headInsertInterceptIndex = -1;
        int originIndex = -1;
        Map<String, Channel> localChannlsMap = new HashMap<>();
        for (Channel channel : channels) {
            // Incremented before the null check so the index matches the list position even when
            // null entries are skipped.
            originIndex++;
            if (channel == null) {
                continue;
            }

            if (channel.getInsertIntercept() == 1) {
                headInsertInterceptIndex = originIndex;
            }
            // Keyed by container id; on duplicate ids the later channel wins.
            localChannlsMap.put(channel.getContainerid(), channel);
        }

        // 判断本次请求哪些是新增的频道，需要插入到本地，合并
        List<Channel> channelList = cloned.getChannelList();
        // 注意：注入情况下，注入索引会变化
        insertPosition = headInsertInterceptIndex;
        // Advances after each insert so new channels keep their incoming order; insertPosition
        // keeps the starting index for the adapter.
        int injectionIndex = headInsertInterceptIndex;


        for (Channel channel : channelList) {
            String id = channel.getContainerid();
            Channel target = localChannlsMap.get(id);

            if (target == null) {
                if (headInsertInterceptIndex != -1) {
                    // 处理头部注入，偏移注入索引
                    mHeaderInfo.getChannelList().add(injectionIndex, channel);
                    injectionIndex++;
                } else {
                    mHeaderInfo.getChannelList().add(channel);
                }

                appendsChannels.add(channel);
                // Recording the new id here stops a duplicate id later in the same incoming list
                // from being inserted twice.
                localChannlsMap.put(id, channel);
            }
        }

        // Nothing new arrived, so no UI work is posted.
        if (CollectionUtil.isEmpty(appendsChannels)) {
            return;
        }

        // With an intercept index the tab bar is rebuilt from the full list and the adapter
        // inserts at insertPosition; otherwise both simply append the new channels at the end.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (insertPosition != -1) {

                    tabBar.updateDataByItems(mHeaderInfo.getChannelList());
                    if (mAdapter != null) {
                        mAdapter.updateAppend(appendsChannels, insertPosition);
                    }
                } else {
                    tabBar.appendData(appendsChannels);
                    if (mAdapter != null) {
                        mAdapter.append(appendsChannels);
                    }
                }

            }
        });
    }

    /**
     * A null info changes nothing. An empty list still replaces mHeaderInfo but schedules no
     * rebuild and leaves init unchanged. isLoginStateChanged lets a rebuild through even after
     * invalided was set.
     */
    private void processData(final GroupingFragmentInfo info, final boolean isLoginStateChanged) {
        if (info == null) {
            return;
        }

        mHeaderInfo = info;
        final List<Channel> channelList = info.getChannelList();
        if (CollectionUtil.isEmpty(channelList)) {
            return;
        }

        dataReady = true;
        // The pager and tab bar are rebuilt once per created view (onCreateView clears invalided);
        // after that, invalided blocks further rebuilds unless a login-state change forces one.
        // Later calls still replace mHeaderInfo without touching the UI.
        if (dataReady && viewsInit && (!invalided || isLoginStateChanged)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!CollectionUtil.isEmpty(channelList)) {
                        tabBar.updateData(channelList);

                        // getChildFragmentManager needs the fragment to be attached; returning
                        // here skips the flag reset below, so a later call can still rebuild.
                        if (!isAdded()) {
                            return;
                        }

                        // Each rebuild creates a fresh adapter holding one new sub fragment per
                        // channel.
                        mAdapter = new PagerAdapter(getChildFragmentManager(), channelList);
                        mViewPager.setAdapter(mAdapter);
                        tabBar.reInit();
                        // Moves the indicator to the channel matching selectId; -1 (no match)
                        // leaves it where reInit put it.
                        int position = getSelectedPosition(mHeaderInfo);
                        if (position >= 0) {
                            tabBar.switchIndicator(position);
                        }
                    }

                    dataReady = false;
                    invalided = true;
                }
            });
        }

        init = true;
    }

    /**
     * Called from both onDestroyView and onDestroy; unRegisteBus nulls each receiver and observer,
     * so the second call skips them.
     */
    private void recycle() {
        if (mAdapter != null) {
            mAdapter.recycle();
        }

        if (tabBar != null) {
            tabBar.onDestroy();
        }

        unRegisteBus();

    }

    @Override
    public WeiboContext inheritWeiboContext() {
        return null;
    }

    /**
     * Logs a refresh event, then refreshes the sub fragment at the pager's current page. isTask
     * true marks the follow-up call made after a background merge, which keeps the single-channel
     * branch from fetching the network again.
     */
    private void refreshCurrent(final boolean isTask) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(TAB_LOG_PARAM, TAB_LOG_VAL_REFRFSH);
            LogHelper.log(getContext(), "3884", extra);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e.getMessage());
        }

        int currentPosition = -1;
        SubTabFragment currentSubFragment = null;

        if (isAdded()) {
            currentPosition = mViewPager.getCurrentItem();
            List<SubTabFragment> subTabFragmentList = null;

            if (mAdapter != null) {
                subTabFragmentList = mAdapter.getSubFragments();
            }

            if (!CollectionUtil.isEmpty(subTabFragmentList)) {
                // 本地频道只有一个的时候，预刷上网络数据
                if (subTabFragmentList.size() == 1 && !isTask) {
                    ConcurrentManager.getInsance().execute(new Runnable() {
                        @Override
                        public void run() {
                            GroupingFragmentInfo cloned = request(false);

                            if (mHeaderInfo == null) {
                                processData(cloned, false);
                            } else {
                                merge(cloned);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCurrent(true);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Out-of-range pages are ignored.
                    if (currentPosition < 0 || subTabFragmentList.size() <= currentPosition) {
                        return;
                    }
                    currentSubFragment = subTabFragmentList.get(currentPosition);
                }
            } else {
                return;
            }

            if (currentSubFragment == null) {
                return;
            }
            LogUtils.e(LOG_TAG, "currentSubFragment is exist");
            currentSubFragment.refreshFragment();
        }
    }

    /**
     * Keeps its own SubTabFragment list built from mChannels, and getItem returns those instances
     * instead of creating new ones. Returning POSITION_NONE makes the ViewPager rebuild every page
     * after notifyDataSetChanged, so inserts at any index take effect.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFm;
        private List<SubTabFragment> mFragments = new ArrayList<>();
        private List<Channel> mChannels;


        public PagerAdapter(FragmentManager fm, List<Channel> channelList) {
            super(fm);
            mFm = fm;
            update(channelList);
        }

        /**
         * Old fragments are removed from the child FragmentManager and executePendingTransactions
         * runs the removal at once, before the list is swapped; commitAllowingStateLoss lets this
         * happen even after state has been saved.
         */
        private void setFragments(List<SubTabFragment> fragments) {
            if (mFragments != null && !mFragments.isEmpty()) {
                FragmentTransaction transaction = mFm.beginTransaction();

                for (SubTabFragment fragment : mFragments) {
                    transaction.remove((Fragment) fragment);
                }
                transaction.commitAllowingStateLoss();
                mFm.executePendingTransactions();
            }
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions get an empty Fragment instead of an exception.
            if (mFragments == null || position < 0 || position >= mFragments.size()) {
                return new Fragment();
            }
            return (Fragment) mFragments.get(position);
        }

        /**
         * Title height is 44dp, plus the status bar when immersive: for example, 132px at density
         * 3 plus a 72px status bar gives 204px. The factory picks the fragment by channel type;
         * callers skip a null result.
         */
        private SubTabFragment createSubFragment(Channel channel) {
            if (channel == null) {
                return null;
            }
            Bundle args = new Bundle();
            SubTabFragment subFragment;
            args.putBoolean("show_in_grouping", true);
            args.putString("containerid", channel.getContainerid());
            int titleBarHeight = SizeUtils.dp2px(44);
            if (immersive) {
                titleBarHeight = titleBarHeight + ImmersiveManager.getInstance().getStatusBarHeight(getContext());
            }
            args.putInt("bundle_key_title_height", titleBarHeight);
            args.putBoolean("key_arg_need_immersive", immersive);
            args.putString("url", channel.getScheme());
            subFragment = GroupFragmentFactory.newFragment(channel.getType(), channel.getContainerid(),
                    args);
            return subFragment;
        }

        /**
         * Builds one fragment per channel, wires each to the shared listener, then replaces the
         * previous set through setFragments.
         */
        public void update(List<Channel> channelList) {
            this.mChannels = channelList;
            List<SubTabFragment> subFragments = new ArrayList<>();
            if (!CollectionUtil.isEmpty(mChannels)) {
                int subCount = mChannels.size();
                for (int i = 0; i < subCount; i++) {
                    SubTabFragment subFragment = createSubFragment(mChannels.get(i));
                    if (subFragment != null) {
                        subFragment.setSubTabListener(listener);
                        subFragments.add(subFragment);
                    }
                }
            }
            setFragments(subFragments);
            notifyDataSetChanged();
        }

        /**
         * The tab bar is disconnected from the pager around notifyDataSetChanged and reconnected
         * afterwards, so the appended pages are picked up once the pager has been rebuilt.
         */
        public void append(List<Channel> channels) {
            if (!CollectionUtil.isEmpty(channels)) {
                int subCount = channels.size();
                for (int i = 0; i < subCount; i++) {
                    SubTabFragment subFragment = createSubFragment(channels.get(i));
                    if (subFragment != null) {
                        subFragment.setSubTabListener(listener);
                        mFragments.add(subFragment);
                    }
                }
            }
            tabBar.disconnect(mViewPager);
            notifyDataSetChanged();
            tabBar.reconnect(mViewPager);
        }

        /**
         * Inserts fragments one after another starting at position; if an insert throws, that
         * fragment goes to the end and the remaining channels of the batch are skipped.
         */
        public void updateAppend(List<Channel> channels, int position) {

            if (!CollectionUtil.isEmpty(channels)) {
                int subCount = channels.size();
                int injectionPosition = position;
                for (int i = 0; i < subCount; i++) {
                    SubTabFragment subFragment = createSubFragment(channels.get(i));
                    if (subFragment != null) {
                        subFragment.setSubTabListener(listener);
                        try {
                            mFragments.add(injectionPosition, subFragment);
                            injectionPosition = injectionPosition + 1;
                        } catch (Exception e) {
                            mFragments.add(subFragment);
                            break;
                        }

                    }
                }
            }
            tabBar.disconnect(mViewPager);
            notifyDataSetChanged();
            tabBar.reconnect(mViewPager);
        }

        /**
         * Only clears the list; nothing is removed from the FragmentManager here.
         */
        public void recycle() {
            if (mFragments != null) {
                mFragments.clear();
            }
        }

        /**
         * Returns null when position is past the end of the channel list.
         */
        public Channel getTargetChannel(int position) {
            if (mChannels != null && mChannels.size() > position) {
                return mChannels.get(position);
            }
            return null;
        }

        /**
         * Shows or hides the menu button on every sub fragment; the pager listener calls this on
         * each scroll-state change.
         */
        public void showTitle(boolean visible) {
            if (mFragments != null) {
                for (SubTabFragment fragment : mFragments) {
                    fragment.showMenuButton(visible);
                }
            }
        }

        public List<SubTabFragment> getSubFragments() {
            return mFragments;
        }
    }

    /**
     * Called from onCreateView and paired with unRegisteBus in recycle; an exception from bus
     * registration is swallowed so view creation still completes.
     */
    private void registeBus() {

        IntentFilter themeFilter = new IntentFilter();
        themeFilter.addAction("com.sina.wbsupergroup.action.THEME_CHANGE");
        themeReceiver = new ThemeBroadcastReceiver();
        LocalBroadcastManager.getInstance(Utils.getContext()).registerReceiver(themeReceiver, themeFilter);

        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.sina.wbsupergroup.action.TAB_SELECT_NOTIFICATION");
        refreshReceiver = new RefreshBroadcastReceiver();
        LocalBroadcastManager.getInstance(Utils.getContext()).registerReceiver(refreshReceiver, refreshFilter);

        try {
            eventObserver = new ResidentEventObserver();
            BusSaferUtil.safeRegister(eventObserver);
        } catch (Exception e) {
        }

    }

    private GroupingFragmentInfo request(boolean isLocal) {
        if (isLocal) {
            return requestByLocal();
        } else {
            return requestByNet();
        }

    }


    /**
     * A tab-select notification refreshes the current page, fetching first when only one channel
     * exists.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showDebugToast("收到刷新通知");
            refreshCurrent(false);
        }
    }

    class ThemeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showDebugToast("收到更换主题通知");
            LogUtils.e(LOG_TAG, "com.sina.wbsupergroup.action.THEME_CHANGE");
            changeTheme();
        }
    }

    private void unRegisteBus() {
        if (themeReceiver != null) {
            LocalBroadcastManager.getInstance(Utils.getContext()).unregisterReceiver(themeReceiver);
            themeReceiver = null;
        }

        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(Utils.getContext()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }

        if (eventObserver != null) {
            BusSaferUtil.safeUnRegister(eventObserver);
            eventObserver = null;
        }
    }

    /**
     * The theme is chosen from the refreshed dark-mode state and applied to the context before
     * super.onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Context context = getContext();
        if (context != null) {
            DisplayUtils.refreshDarkMode();
            context.setTheme(DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES ? R.style.sg_res_NoAnimtionImmersiveTheme_dark : R.style.sg_res_NoAnimtionImmersiveTheme_light);
        }

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Defaults to immersive when the argument is absent.
            immersive = args.getBoolean(KEY_GROUPING_CONFIG_IMMERSIVE, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sg_display_grouping_fragment_layout, null, false);
        tabBar = (GroupingFragmenntTabBar) v.findViewById(R.id.group_tabbar);
        if (tabBar != null) {
            // Copies the inflated layout params and adds a top margin equal to the status-bar
            // height so the tab bar sits below it in immersive mode.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabBar.getLayoutParams());
            if (immersive) {
                params.topMargin = ImmersiveManager.getInstance().getStatusBarHeight(getContext());
                tabBar.setLayoutParams(params);
            }
        }
        mViewPager = (ViewPager) v.findViewById(R.id.body);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private float offset = 1;
            private int state;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Menu buttons show only while the pager is idle and hide during dragging or
                // settling.
                mAdapter.showTitle(state == ViewPager.SCROLL_STATE_IDLE);
                this.state = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is recorded only while dragging or idle, not while settling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_IDLE) {
                   this.offset = positionOffset;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter != null) {
                    // On each page selection, the channel's action log is sent with its unread id
                    // appended by DotManager.
                    Channel channel = mAdapter.getTargetChannel(position);
                    if (channel != null) {
                        LogHelper.log(getContext(), DotManager.getInstance().appendLog(channel.getActionLog(), channel.getUnReadId()));
                    }
                }
            }
        });
        tabBar.bindViewPager(mViewPager);

        // Marks the new views as ready for exactly one rebuild by the next processData call.
        viewsInit = true;
        invalided = false;

        registeBus();

        // 在 API 18、19 上改用软件绘制
        int currentVersion = Build.VERSION.SDK_INT;
        int kitkat = Build.VERSION_CODES.KITKAT;
        int jb18 = android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
        // Switches to software drawing only on API 18 and 19.
        if (currentVersion == kitkat || currentVersion == jb18) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only after the views exist, so the cached pass can build the pager right
        // away.
        init();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycle();
    }

    /**
     * Starts or ends page logging, then forwards the new visibility to each child BaseFragment
     * that is shown and user-visible. After loading, and once the SDK is initialized, hiding
     * reloads the cache in the background and records the time, while showing again after more
     * than 30 minutes (1,800,000 ms) refreshes the current page.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        try {
            if (isVisible) {
                LogHelper.onPageStart("30000268");
                LogHelper.onResumeForFragment(getContext());
            } else {
                LogHelper.onPageEnd("30000268");
                LogHelper.onPauseForFragment(getContext());
            }

        } catch (Throwable t) {
            Log.e("SG_LOG", t.getMessage());
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof BaseFragment
                            && !fragment.isHidden()
                            && fragment.getUserVisibleHint()) {
                        ((BaseFragment) fragment).dispatchVisible(isVisible, true);
                    }
                }
            }
        }

        Utils.setIsForground(isVisible);
        // Nothing has been loaded yet, so there is nothing to reload or refresh.
        if (!init) {
            return;
        }

        // 如果 AppCore 没初始化，不进行该操作
        if (!AppCore.isSDKInit()) {
            return;
        }

        if (!isVisible) {
            ConcurrentManager.getInsance().execute(new Runnable() {
                @Override
                public void run() {
                    // Reloads the cache; with existing data it is merged, so only channels with
                    // new ids are added.
                    GroupingFragmentInfo cloned = request(true);
                    if (mHeaderInfo == null) {
                        processData(cloned, false);
                    } else {
                        merge(cloned);
                    }
                }
            });
            lastTime = System.currentTimeMillis();
        } else {
            if (lastTime == -1) {
                return;
            }
            if ((System.currentTimeMillis() - lastTime) > 30 * 60 * 1000) {
                refreshCurrent(false);
            }
        }
    }

    /**
     * Stays registered on the bus while the view lives: appended channels are merged one at a
     * time, and a login change reruns the two-stage load.
     */
    class ResidentEventObserver {

        @Subscribe
        public void appendChannel(InteresetCollectionView.AppendChannelEvent event) {
            if (event == null) {
                return;
            }

            Channel channel = event.getChannel();
            if (channel == null) {
                return;
            }

            // Wrapping the single channel in a new info lets merge skip it when its id is already
            // present.
            GroupingFragmentInfo info = new GroupingFragmentInfo();
            info.setChannelList(Collections.singletonList(channel));
            merge(info);
        }

        @Subscribe
        public void loginStateChanged(LoginStateChangeEvent event) {
            LogUtils.e(LOG_TAG, "loginStateChanged");

            ConcurrentManager.getInsance().execute(new Runnable() {
                @Override
                public void run() {
                    // Passing true lets the cached list rebuild the pager even though it was
                    // already built for this view.
                    processData(request(true), true);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(LOG_TAG, "loginStateChanged, request Net");
                            ConcurrentManager.getInsance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    merge(request(false));
                                }
                            });
                        }
                    });
                }
            });
        }

    }

    /**
     * With no cached copy, a one-channel default is returned whose selectId equals that channel's
     * id, so getSelectedPosition gives 0.
     */
    private GroupingFragmentInfo requestByLocal() {
        GroupingFragmentInfo headerInfo = PageCacheCenter.getGrouping(FRAGMENT_ID);
        if (headerInfo == null) {
            headerInfo = new GroupingFragmentInfo();
            headerInfo.setSelectId("100803_-_find");
            ArrayList<Channel> channelList = new ArrayList<>();
            Channel channel1 = new Channel();
            channel1.setContainerid("100803_-_find");
            channel1.setName("广场");
            channel1.setType("immersive_discovery");
            channelList.add(channel1);
            headerInfo.setChannelList(channelList);
        }
        return headerInfo;
    }

    /**
     * Returns null when the SDK is not ready yet or when anything throws; a parsed response is
     * written to the page cache, so the next requestByLocal returns it.
     */
    private GroupingFragmentInfo requestByNet() {
        boolean appInited = initApp();

        if (!appInited) {
            return null;
        }

        try {
            JSONObject extra = new JSONObject();
            extra.put(TAB_LOG_PARAM, TAB_LOG_VAL_SELECT);
            LogHelper.log(getContext(), "3884", extra);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e.getMessage());
        }

        NetWorkManager manager = SuperGroupContext.getInstance().getAppCore().getAppManager(NetWorkManager.class);
        RequestParam param = new RequestParam.Builder(mWeiboContext)
                .enableCommonHttpClient()
                .setUrl("https://api.app.example" + PATH)
                .addGetParam("fragment_id", FRAGMENT_ID)
                .build();
        try {
            IResponse response = manager.get(param);
            GroupingFragmentInfo cloned = new GroupingFragmentInfo(response.getString());
            PageCacheCenter.saveGrouping(FRAGMENT_ID, cloned);
            return cloned;
        } catch (Throwable th) {
            LogUtils.e(LOG_TAG, th.getMessage());
            return null;
        }
    }

    /**
     * Returns 0 when there is no selectId or no channels, the index of the channel whose container
     * id matches, or -1 when none does. Example: selectId "b" with channels [a, b] gives 1.
     */
    public int getSelectedPosition(GroupingFragmentInfo headerInfo) {
        if (headerInfo == null || TextUtils.isEmpty(headerInfo.getSelectId()) || headerInfo.getChannelList() == null || headerInfo.getChannelList().size() == 0) {
            return 0;
        }
        String selectId = headerInfo.getSelectId();
        List<Channel> list = headerInfo.getChannelList();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(selectId, list.get(i).getContainerid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Initializes logging and sends one event on a new thread; any throwable is ignored.
     */
    public void displaySuperGroup() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    LogHelper.init();
                    LogHelper.log(Utils.getContext(), "3885");
                } catch (Throwable th) {
                }
            }
        };
        thread.start();
    }

    /**
     * Delegates to the factory to build the header request model for an immersive child page.
     */
    @Override
    public ImmersiveHeadContract.Model getNetModel(String url) {
        return GroupFragmentFactory.createRequestModel(url);
    }

    /**
     * Only a RESULT_OK result for request 1001 fetches the network list and merges it, then
     * refreshes the current page on the main thread; isTask is false there, so a single-channel
     * pager fetches once more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1001) {
            ConcurrentManager.getInsance().execute(new Runnable() {
                @Override
                public void run() {
                    GroupingFragmentInfo cloned = request(false);
                    if (mHeaderInfo == null) {
                        processData(cloned, false);
                    } else {
                        merge(cloned);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshCurrent(false);
                            }
                        });
                    }
                }
            });
        }
    }
}
