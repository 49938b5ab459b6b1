/*
 * Shows a special-topic page as a tab strip over a ViewPager, with one news-list fragment per tab.
 * onCreate reads the topic id from the arguments. onActivityCreated styles the host title bar and
 * asks the presenter to load. The presenter answers through the two datafetch callbacks: the tab
 * list builds the pager and the header sets the title. The finish listener reports the page as
 * finishable only while the first tab is showing.
 */
package com.sina.special;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFeedFragment;

import com.selvolia.annotation.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseActivity;
import com.sina.special.detail.ISpecialView;
import com.sina.special.detail.SpecialPresenter;
import com.sina.special.bean.SpecialNewsData.SpecialH;
import com.sina.special.bean.SpecialNewsData.SpecialNav;
import com.lorlator.base.BaseMvpFragment;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle",
        uri = "sinasports://special.detail")
public class SpecialTabFragment2 extends BaseMvpFragment<SpecialPresenter> implements ISpecialView {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    private LinearLayout layout_tab_strip;
    private String openId;
    private String fid;

    /**
     * Creates a new NewsListFeedFragment for each position and passes that tab's id under key_api;
     * a null tab list acts as empty and gives zero pages.
     */
    static class SpecialPagerAdapter extends MyFragmentStatePagerAdapter {

        List<SpecialNav> navList;

        SpecialPagerAdapter(FragmentManager fm, List<SpecialNav> navs) {
            super(fm);
            if (navs == null) {
                navList = new ArrayList<>();
            } else {
                navList = navs;
            }
        }

        @Override
        public int getCount() {
            return navList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new NewsListFeedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_api", navList.get(position).id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return navList.get(position).title;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            this.openId = args.getString("open_id");
            this.fid = args.getString("", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_tab, container, false);

        mPagerSlidingTabStrip = view.findViewById(R.id.pager_tabs);
        mViewPager = view.findViewById(R.id.pager_view);
        layout_tab_strip = view.findViewById(R.id.layout_tab_strip);
        // The inflated layout goes through onCreatePageLoadView, and the view it returns becomes
        // the fragment's root.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Styling and the finish listener are applied only when the host is of the matching type,
        // so other hosts are left unchanged.
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundResource(R.drawable.bg_special_topic);
        }
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }

        mPagerSlidingTabStrip.setTabTextInfo(
                -14803426, -2293760, 15, 15, false, false, 5);

        mPresenter.loadSpecialData(openId);
    }

    private BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {

        @Override
        public boolean canFinish() {
            // True only on page 0, so from any other tab the host is told that finishing is not
            // allowed.
            return mViewPager.getCurrentItem() == 0;
        }
    };

    @Override
    protected void refreshLoad() {
        mPresenter.loadSpecialData(openId);
    }

    @Override
    public void setLoadState(int type) {
        setPageLoadedStatus(type);
    }

    @Override
    protected SpecialPresenter createPresenter() {
        return new SpecialPresenter(this);
    }

    @Override
    public void datafetch(List<SpecialNav> list) {
        // A null context means the fragment is not attached, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        // A null or empty list sets load status -3 and builds no pager.
        if (list == null || list.size() == 0) {
            setPageLoadedStatus(-3);
            return;
        }
        // Up to three tabs stretch to fill the strip width, with padding 3 and a last text setting
        // of 10 instead of 5; a single tab hides the strip entirely.
        if (list.size() <= 3) {
            mPagerSlidingTabStrip.setShouldExpand(true);
            mPagerSlidingTabStrip.setTabPaddingLeftRight(3);
            mPagerSlidingTabStrip.setTabTextInfo(
                    -14803426, -2293760, 15, 15, false, false, 10);
        }
        if (list.size() == 1) {
            layout_tab_strip.setVisibility(View.GONE);
        }
        // The adapter is set on the pager before the strip is bound to it, and the page is marked
        // loaded before any tab is preselected.
        SpecialPagerAdapter mPagerAdapter = new SpecialPagerAdapter(getChildFragmentManager(), list);
        mPagerAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        setPageLoaded();
        // Preselects the first tab whose nid equals fid: for nids a, b and c and fid b, page 1 is
        // shown. With no match the pager stays on page 0.
        for (SpecialNav item : list) {
            if (fid.equals(item.nid)) {
                mViewPager.setCurrentItem(list.indexOf(item));
                break;
            }
        }
    }

    @Override
    public void datafetch(SpecialH data) {
        // Marked loaded even when the header is null or the activity is gone.
        setPageLoaded();
        if (getActivity() == null
                || data == null) {
            return;
        }
        ((SubActivityTitle) getActivity()).getTitleView().setTextColor(Color.parseColor(""));
        ((SubActivityTitle) getActivity()).getTitleView().setText(data.title);
    }
}
