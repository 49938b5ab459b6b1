/*
 * Hosts two swipeable tabs, a hot-comment list and the HotOperationFragment feed, under a tab
 * strip with a back button. onViewCreated builds the pager, adapter and strip. onActivityCreated
 * then adjusts the host activity and picks the starting tab from the "tab" argument. The host's
 * finish check passes only while the first tab is showing, and selecting the second tab sends a
 * click event to SimaManager.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseVideoActivity;
import cn.com.galvevio.sports.hotcomment.HotCommentFragment;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.annotation.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.EmptyFragment;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

@ARouter(uri = "sinasports://tab.hot", activity = "cn.com.galvevio.sports.base.BaseVideoActivity")
public class HotTabFragment extends BaseFragment {
    //view
    private ViewPager mViewPager;
    private LinearLayout mainLayout;

    //data
    private TabPagerAdapter mAdapter;

    /**
     * Returns a new fragment on each getItem call and keeps no reference to any page.
     */
    private static class TabPagerAdapter extends MyFragmentStatePagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @NonNull
        public Fragment getItem(int tabIndex) {
            if (tabIndex == 0)
                return new HotCommentFragment();
            else if (1 == tabIndex)
                return new HotOperationFragment();
            else return new EmptyFragment();
        }

        @Override
        public int getCount() {
            // getItem, getPageTitle and the index clamp in onActivityCreated all depend on this
            // count, so adding a tab means changing all three.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "热议榜";
            else if (1 == position)
                return "热点";
            return "";
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseVideoActivity) {
            BaseVideoActivity activity = (BaseVideoActivity) getActivity();
            activity.setOnFinishListener(new BaseActivity.OnFinishListener() {
                @Override
                public boolean canFinish() {
                    // canFinish reports true only while the first tab is current.
                    return mViewPager.getCurrentItem() == 0;
                }
            });
            activity.getTitleLayout().setVisibility(View.GONE);
            activity.setNavigationBarBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M onward, the content is pushed down by the status bar height
                // because the host's own title layout is hidden.
                mainLayout.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
            }
        }

        int index = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            String indexStr = bundle.getString("tab", "0");
            try {
                // A non-numeric "tab" value is printed and leaves the index at 0; a missing key
                // also yields 0.
                index = Integer.parseInt(indexStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Out-of-range values fall back to the first tab: with 2 pages, both "5" and "-1" become
        // 0.
        if (index < 0 || (mAdapter != null && index >= mAdapter.getCount())) {
            index = 0;
        }
        mViewPager.setCurrentItem(index);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainLayout = view.findViewById(R.id.ll_layout_main);
        //back
        view.findViewById(R.id.iv_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().finish();
            }
        });
        //tab
        mViewPager = view.findViewById(R.id.pager_view);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every selection, whether by swipe or by a tap on the strip; only
                // position 1 logs an event.
                addHotOperationSima(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter = new TabPagerAdapter(getChildFragmentManager());
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        PagerSlidingTabStrip mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mTabStrip.setViewPager(mViewPager);
        // Tab sizes are given in dp and converted to pixels for the current screen density.
        mTabStrip.setTabFixLeftMargin(DensityUtil.dip2px(view.getContext(), 30));
        mTabStrip.setTabFixWidth(DensityUtil.dip2px(view.getContext(), 55));
        mTabStrip.setTabPaddingLeftRight(0);
        mTabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        mTabStrip.setTabTextInfo(0x801E1E1E,
                0xFF1E1E1E,
                15,
                17,
                true,
                false,
                7);
    }

    private void addHotOperationSima(int position) {
        if (1 == position) {
            // Sent on each entry into the second tab, not only the first.
            SimaManager.getInstance().sendEvent("CL_news_hotnews", "custom", "CLICK", "", "", "sinasports");
        }
    }
}
