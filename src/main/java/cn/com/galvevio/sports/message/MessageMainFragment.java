package cn.com.galvevio.sports.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import base.common.log.Logger;
import app.executor.ExecutorHolder;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitleBack;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import com.lorlator.widget.redpoint.RedpointManager;
import cn.com.galvevio.sports.message.redpoint.RedPointPagerAdapter;
import cn.com.galvevio.sports.message.supergroup.MessageFeedForSuperGroupFragment;
import cn.com.galvevio.sports.message.weibo.MessageFeedForWeiBoFragment;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.DimenUtil;
import com.base.util.FragmentStateUtils;
import com.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Message box screen with five top-level tabs. It shows a login prompt until the user is logged
 * in, then builds the pager and re-requests message counts every five minutes while the view
 * exists.
 */
public class MessageMainFragment extends BaseFragment {

    private LinearLayout notLoginLl;
    private TextView tvToLogin;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private ScheduledFuture mScheduledFuture;

    private List<MessageTabInfo> infoList;
    private int[] firstIndexArray;

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes. It is used both as the initial delay and
     * as the gap between count requests.
     */
    private static final int REFRESH_PERIOD = 5 * 60 * 1000;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            pageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry [0] is the top-level page to open first and entry [1] is the child tab to
        // preselect inside that page. Both are read later, so the fallback opens the first child
        // of the first page.
        firstIndexArray = MessageCountManager.getInstance().getRedpointIndex();
        if (firstIndexArray == null) {
            firstIndexArray = new int[]{0, 0};
        }

        // The order of infoList is the pager order. pageSelected() switches on these positions (2
        // is "赞我", 4 is "系统消息"), so reordering entries means updating that switch too.
        infoList = new ArrayList<>();

        //第一行大bean
        {
            MessageTabInfo parentInfo = new MessageTabInfo();
            parentInfo.title = "@我";
            // Parent tabs pass their children as "child_tab". MessageParentTabFragment picks red
            // point types by comparing child titles, so child titles must stay identical in both
            // files.
            parentInfo.tabType = MessageParentTabFragment.class.getName();

            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "@我的评论";
                childInfo.tabType = MessageFeedForWeiBoFragment.class.getName();
                childInfo.extras.put("URL", ApiUrls.atCommentUrl);
                // "tab_name" hands the visible title to the feed fragment. Empty keys or values
                // are dropped when the bundle is built.
                childInfo.extras.put("tab_name", childInfo.title);
                parentInfo.children.add(childInfo);
            }

            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "@我的帖子";
                childInfo.tabType = MessageFeedForWeiBoFragment.class.getName();
                childInfo.extras.put("URL", ApiUrls.atWeiboUrl);
                childInfo.extras.put("tab_name", childInfo.title);
                parentInfo.children.add(childInfo);
            }

            infoList.add(parentInfo);
        }

        //第二行大bean
        {
            MessageTabInfo parentInfo = new MessageTabInfo();
            parentInfo.title = "评论";
            parentInfo.tabType = MessageParentTabFragment.class.getName();

            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "帖子-评论我的";
                childInfo.tabType = MessageFeedForWeiBoFragment.class.getName();
                childInfo.extras.put("URL", ApiUrls.weiboCommentUrl);
                childInfo.extras.put("tab_name", childInfo.title);
                parentInfo.children.add(childInfo);
            }

            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "新闻-评论我的";
                childInfo.tabType = MessageFeedFragment.class.getName();
                childInfo.extras.put("URL", ApiUrls.replyUrl);
                childInfo.extras.put("tab_name", childInfo.title);
                parentInfo.children.add(childInfo);
            }

            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "我发出的";
                childInfo.tabType = MessageFeedFragment.class.getName();
                childInfo.extras.put("URL", ApiUrls.commentUrl);
                childInfo.extras.put("tab_name", childInfo.title);
                parentInfo.children.add(childInfo);
            }

            infoList.add(parentInfo);
        }

        //第三行大bean
        {
            MessageTabInfo parentInfo = new MessageTabInfo();
            parentInfo.title = "赞我";
            // This tab has no children, so it opens the feed directly and carries the URL itself.
            parentInfo.tabType = MessageFeedForWeiBoFragment.class.getName();
            parentInfo.extras.put("URL", ApiUrls.weiboLikeUrl);
            parentInfo.extras.put("tab_name", parentInfo.title);
            infoList.add(parentInfo);
        }

        //第四行大bean
        {
            MessageTabInfo parentInfo = new MessageTabInfo();
            parentInfo.title = "通知";
            parentInfo.tabType = MessageParentTabFragment.class.getName();
            // 子bean-超话
            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "超话通知";
                childInfo.tabType = MessageFeedForSuperGroupFragment.class.getName();
                // No extras here, so this child is created with an empty bundle.
                parentInfo.children.add(childInfo);
            }
            // 子bean-新闻
            {
                MessageTabInfo childInfo = new MessageTabInfo();
                childInfo.title = "新闻通知";
                childInfo.tabType = MessagePushFragment.class.getName();
                parentInfo.children.add(childInfo);
            }
            infoList.add(parentInfo);
        }

        //第五行大bean
        {
            MessageTabInfo parentInfo = new MessageTabInfo();
            parentInfo.title = "系统消息";
            parentInfo.tabType = MessageSysParkFragment.class.getName();
            infoList.add(parentInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_feed_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // A limit of 5 with five pages keeps every page alive, so each parent tab keeps its
        // selected child while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        mTabs = view.findViewById(R.id.tabs);
        mTabs.setShouldExpand(false);
        // Left margin per tab: screen width minus the 21.5dp and 6.5dp edges, ten 8.5dp gaps, and
        // twelve 15sp characters, divided by 4. Twelve is the character total of the five titles
        // (2+2+2+2+4). On a 360px-wide screen at density 1 this gives about (360 − 21.5 − 6.5 − 85
        // − 180) / 4 ≈ 16 px. Changing a title or the text size means updating these figures.
        int mwidth = (ScreenUtils.getScreenWidth(view.getContext())
                - DimenUtil.dpToPx(view.getContext(), 21.5f) - DimenUtil.dpToPx(view.getContext(), 6.5f)
                - DimenUtil.dpToPx(view.getContext(), 8.5f) * 10 - DimenUtil.spToPx(view.getContext(), 15f) * 12) / 4;
        mTabs.setTabFixLeftMargin(mwidth);
        mTabs.setTabPaddingLeftRight(0);
        mTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        // The text size of 15 here must match the 15sp used in the margin calculation above.
        mTabs.setTabTextInfo(0xff1e1e1e, 0xffff3934, 15, 15, false, false, 10);

        notLoginLl = view.findViewById(R.id.not_login_ll);
        tvToLogin = view.findViewById(R.id.tv_to_login);
        tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completed login builds the pager. Cancelling leaves the login prompt
                // visible.
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        actionsAfterLogin();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pager is never built while logged out; it is built after a later login completes.
        if (AccountUtils.isLogin()) {
            actionsAfterLogin();
        } else {
            notLoginLl.setVisibility(View.VISIBLE);
        }

        if (getActivity() instanceof SubActivityTitleBack) {
            ((SubActivityTitleBack) getActivity()).getTitleBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    private void actionsAfterLogin() {
        notLoginLl.setVisibility(View.GONE);
        MessageTabPagerAdapter mAdapter = new MessageTabPagerAdapter(getChildFragmentManager(), infoList);
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
        // The pager already sits at item 0 after setAdapter, so setCurrentItem(0) fires no
        // onPageSelected. The first page's event is therefore sent by hand.
        mViewPager.setCurrentItem(firstIndexArray[0]);
        if (firstIndexArray[0] == 0) {
            pageSelected(0);
        }
        // Slide-to-finish is allowed only on the first page, so swipes on later pages move the
        // pager instead of closing the screen.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setSlideHandler(new BaseActivity.FinishChecker() {
                @Override
                public boolean canFinish() {
                    return mViewPager.getCurrentItem() == 0;
                }
            });
        }
        // The task keeps running until the future is cancelled in onDestroyView. The destroyed
        // check stops a run that was already scheduled from requesting counts for a dead fragment.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (!FragmentStateUtils.isDestroyed(MessageMainFragment.this)) {
                    MessageCountManager.getInstance().requestCounts();
                }
            }
        };
        // The first request happens only after one full period, not immediately.
        mScheduledFuture = ExecutorHolder.getInstance().scheduleWithFixedDelay(task, REFRESH_PERIOD, REFRESH_PERIOD, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTabs.removeRedViews();
        if (mScheduledFuture != null) {
            // cancel(false) lets a run already in progress finish but prevents any further runs.
            mScheduledFuture.cancel(false);
            mScheduledFuture = null;
        }
    }

    /**
     * Positions follow the order of infoList. Only the "赞我" page (2) and the "系统消息" page (4) clear
     * a red point here, with types 5 and 8. Positions outside 0–4 do nothing.
     */
    private void pageSelected(int position) {
        if (FragmentStateUtils.isDestroyed(MessageMainFragment.this)) {
            return;
        }
        switch (position) {
            case 0:
                SimaManager.getInstance().sendEventWithAttribute("CL_messagebox_pickme", "custom", "CLICK", "", "", "sinasports", "", "");
                break;
            case 1:
                SimaManager.getInstance().sendEventWithAttribute("CL_messagebox_comment", "custom", "CLICK", "", "", "sinasports", "", "");
                break;
            case 2:
                RedpointManager.notifyHideGroup(5);
                SimaManager.getInstance().sendEventWithAttribute("CL_messagebox_praise", "custom", "CLICK", "", "", "sinasports", "", "");
                break;
            case 3:
                SimaManager.getInstance().sendEventWithAttribute("CL_messagebox_notice", "custom", "CLICK", "", "", "sinasports", "", "");
                break;
            case 4:
                RedpointManager.notifyHideGroup(8);
                SimaManager.getInstance().sendEventWithAttribute("CL_messagebox_sysnotcie", "custom", "CLICK", "", "", "sinasports", "", "");
                break;
        }
    }

    /**
     * Builds each pager page from a MessageTabInfo. Entries that are missing, null, or have no
     * tabType produce a null fragment.
     */
    private class MessageTabPagerAdapter extends RedPointPagerAdapter {

        private List<MessageTabInfo> tabList;

        MessageTabPagerAdapter(FragmentManager fm, List<MessageTabInfo> tabList) {
            super(fm);
            this.tabList = tabList;
        }

        private Fragment createFragment(Context context, MessageTabInfo tabInfo, int index) {
            if (context == null || tabInfo == null) {
                return null;
            }

            if (TextUtils.isEmpty(tabInfo.tabType)) {
                return null;
            }

            Fragment currentFragment = null;
            try {
                Bundle bundle = new Bundle();

                HashMap<String, String> extras = tabInfo.extras;
                if (extras != null && !extras.isEmpty()) {
                    for (Map.Entry<String, String> item : extras.entrySet()) {
                        String key = item.getKey();
                        String value = item.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            bundle.putString(key, value);
                        }
                    }
                }

                // Children go in as one serializable list. "first_index" is added only for the
                // page named by firstIndexArray[0]; other parent pages fall back to child 0.
                if (tabInfo.children != null && !tabInfo.children.isEmpty()) {
                    bundle.putSerializable("child_tab", tabInfo.children);
                    if(index == firstIndexArray[0]){
                        bundle.putInt("first_index", firstIndexArray[1]);
                    }
                }

                // An unknown class name or a failed instantiation is only logged, and the page
                // gets a null fragment.
                currentFragment = Fragment.instantiate(context, tabInfo.tabType, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("no fragment named by" + tabInfo.tabType);
            }
            return currentFragment;
        }

        @Override
        public int getCount() {
            if (tabList != null && !tabList.isEmpty()) {
                return tabList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            if (tabList == null || tabList.isEmpty() || position < 0 || position >= tabList.size()) {
                return null;
            }

            MessageTabInfo currentInfo = tabList.get(position);
            if (currentInfo == null) {
                return null;
            }

            if (TextUtils.isEmpty(currentInfo.tabType)) {
                return null;
            }

            return createFragment(getActivity(), currentInfo, position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (tabList == null || tabList.isEmpty() || position < 0 || position >= tabList.size()) {
                return null;
            }

            MessageTabInfo tabInfo = tabList.get(position);
            if (tabInfo == null) {
                return null;
            }

            return tabInfo.title;
        }
    }
}
