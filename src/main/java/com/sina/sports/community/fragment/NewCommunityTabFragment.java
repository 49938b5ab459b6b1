/*
 * Shows a two-page community screen: a pager with a tab strip, where page 0 is a hot-post feed and
 * page 1 is a "my community" page, and the pager opens on page 1. Each time the fragment becomes
 * visible, either by resuming while not hidden or by being unhidden, it reads the stored init
 * status and service flag. If they allow it, it shows the init loading screen, then logs a browse
 * event for the current page. onActivityCreated wires the pager, the tab strip and the adapter,
 * using the view inflated earlier in onCreateView. The host SubActivity gets a finish listener
 * that answers true only on page 0, and selecting a page stores its tab name in the shared
 * Variable singleton.
 */
package com.sina.sports.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

import com.sina.sports.community.activity.CommunityInitActivity;

import custom.android.util.Config;

public class NewCommunityTabFragment extends BaseFragment {
    /**
     * Root view kept from onCreateView so that onActivityCreated can find the pager, the tab strip
     * and the close button in it.
     */
    private View view;
    /**
     * A custom pager widget, not the androidx class used for the listener type below.
     */
    private cn.com.galvevio.sports.widget.ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private CommunityTabPagerAdapter communityTabPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_community_tab, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so this check keeps an invisible tab
        // from showing the loading screen or logging. onHiddenChanged covers the switch from
        // hidden to visible.
        if(!isHidden()) {
            String communityInit_status = PreferDefaultUtils.getPrefString(SportsApp.getContext(), "communityInit_status", "");
            boolean communityState = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
            // All three parts must hold: the status is "service_finish" or "loading", the user is
            // logged in, and the service flag is true. For example, status "loading" with no login
            // shows nothing. The defaults "" and false mean that missing preferences never trigger
            // it.
            if (("service_finish".equals(communityInit_status) || "loading".equals(communityInit_status)) && WeiboModel.getInstance().isLogin() && communityState) {
                CommunityInitActivity.showLoading(getActivity());
            }
            logEventRecord();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same check and logging as onResume, for the moment the fragment is unhidden.
        if (!hidden){//用户可见
            String communityInit_status = PreferDefaultUtils.getPrefString(SportsApp.getContext(), "communityInit_status", "");
            boolean communityState = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
            if (("service_finish".equals(communityInit_status) || "loading".equals(communityInit_status)) && WeiboModel.getInstance().isLogin() && communityState) {
                CommunityInitActivity.showLoading(getActivity());
            }
            logEventRecord();
        }
    }

    /**
     * Reads the pager's current position, so it must run after onActivityCreated has assigned
     * mViewPager; positions other than 0 and 1 log nothing.
     */
    private void logEventRecord() {
        int pos = mViewPager.getCurrentItem();
        //热点tag
        if (pos == 0){
            //上报：热点流
            StringBuilder attributes = new StringBuilder();
            // Builds the attribute string "start,,count,0", with an empty start value and a count
            // of zero.
            attributes.append("start,").append("").append(",count,").append("0");
            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = hot_stream");
            LogModel.getInstance().addEvent("COMM_BROWSER", "hot_stream", attributes.toString());
        }
        //我的社区
        if (pos == 1){
            // The flag is read again on every call, so page 1 logs the empty-state tag or the
            // content-stream tag depending on whether the service is on at that moment.
            boolean communityState = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
            if (!communityState){//服务未开通
                //上报：我的社区空状态
                Config.d("event_id =COMM_BROWSER || attributes = null || currentTag = myclub_empty ");
                LogModel.getInstance().addEvent("COMM_BROWSER", "myclub_empty");
            } else{//服务已开通
                //上报：我的社区内容流
                StringBuilder attributes = new StringBuilder();
                attributes.append("start,").append("").append(",count,").append("0");
                Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = myclub_stream");
                LogModel.getInstance().addEvent("COMM_BROWSER", "myclub_stream", attributes.toString());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        communityTabPagerAdapter = new CommunityTabPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.new_community_tab));
        mViewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);
        // Converts 5 dp to pixels with the display density; for example, a density of 2.0 gives a
        // 10 px gap between pages.
        mViewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                        .getDisplayMetrics()));
        // Keeps pages within two positions of the current one alive, so with only two pages both
        // stay created while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(communityTabPagerAdapter);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);//下划线指示器
        mTabs.setShouldExpand(true);//设置是否让标签MATCH_PARENT
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(onPageChangeListener);
        mTabs.setTabTextInfo(0x80ffffff, 0xffffffff, 15, 17, true, false, 20,
                getResources().getDimensionPixelOffset(R.dimen.community_tab_offset));

        //关闭按钮
        view.findViewById(R.id.rl_turn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can come after the fragment has left its activity, so finish is called
                // only when an activity is still attached.
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        //默认显示我的社区
        mViewPager.setCurrentItem(1);
        ((SubActivity)getActivity()).setOnFinishListener(mOnFinishListener);
    }

    /**
     * Answers true only while page 0 is shown; on page 1, the page the screen opens on, it answers
     * false.
     */
    SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            //仅在第一个标签页时允许结束
            return mViewPager.getCurrentItem() == 0;
        }
    };

    /**
     * Only onPageSelected does anything; the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Skips the update once the fragment has no activity or is detached.
            if (getActivity() == null || isDetached()) {
                return;
            }
            //记录当前社区tab名称
            switch (position) {
                // Positions other than 0 and 1 leave the stored tab name unchanged.
                case 0:
                    Variable.getInstance().setCurrentCommunityTabName("热点");
                    break;
                case 1:
                    Variable.getInstance().setCurrentCommunityTabName("我的社区");
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
    /**
     * Creates each page fragment from its position; the titles come from the string array passed
     * to the base adapter.
     */
    private class CommunityTabPagerAdapter extends BaseFragmentStatePagerAdapter {

        public CommunityTabPagerAdapter(FragmentManager fm, String[] strings) {
            super(fm, strings);
        }

        @Override
        protected androidx.fragment.app.Fragment getItemFragment(int i) {
            // Stays null for any position other than 0 or 1.
            androidx.fragment.app.Fragment fragment = null;
            if (i == 0){
                HotCommunityFragment postListHotFragment = new HotCommunityFragment();
                Bundle bundle = new Bundle();
                // The hot feed page gets its arguments, a flag and the feed address, before it is
                // attached.
                bundle.putBoolean("IS_APP_NAME", true);
                bundle.putString("URL", "http://unity.galvevio.com.cn/unity/feed/app/post/list/byhot");
                postListHotFragment.setArguments(bundle);
                // Each call registers the newly built fragment with the tab strip as the selection
                // observer for its position.
                mTabs.addSelectedObserver(postListHotFragment, i);
                fragment = postListHotFragment;
            } else if (i == 1) {
                // The my-community page is built with no arguments.
                MyCommunityTabFragment myCommunityTabFragment = new MyCommunityTabFragment();
                mTabs.addSelectedObserver(myCommunityTabFragment, i);
                fragment = myCommunityTabFragment;
            }
            return fragment;
        }
    }
}
