/*
 * Shows a community screen: a ViewPager of up to two routed fragments under a tab strip, logging a
 * view event when a page is shown. onCreateView binds the pager and strip, then onActivityCreated
 * builds the adapter, wires the listener and styling, pushes the strip below the status bar and
 * calls loadFragment. loadFragment fetches the pages by URI, skips any that come back null, and
 * refreshes the adapter and strip.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityPagerAdapter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.selvolia.ARouter;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements BaseActivity.FinishChecker {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabLayout;
    private CommunityPagerAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle;
        // it relies on onCreateView having already set mViewPager and mTabLayout.
        mAdapter = new CommunityPagerAdapter(getChildFragmentManager());
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        mTabLayout.setTabTextInfo(0xFF626262, 0xFFFF3934, 17, 20, true, false, 6);
        mTabLayout.setIndicatorColor(0xFFFF3934);
        // The height is read once here and captured as final so the posted Runnable can use it
        // later.
        final int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext().getResources());
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
                params.topMargin = statusBarHeight;
            }
        });

        loadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        mTabLayout = view.findViewById(R.id.indicator);
        return view;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            String sid;
            // Position 0 sends the square id and every other position sends the category id.
            if (position == 0) {
                sid = "SYS_community_square";
            } else {
                sid = "SYS_community_category";
            }
            SimaManager.getInstance().sendDebugEvent(
                    sid, "system", "click",
                    "", "", "demoapp");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public boolean canFinish() {
        // Always true, so this fragment never blocks its activity from finishing.
        return true;
    }

    private void loadFragment() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment = ARouter.fetch("sinasports://community.square?name=广场");
        if (fragment != null) {
            fragments.add(fragment);
        }
        fragment = ARouter.fetch("sinasports://community.category?name=分类");
        if (fragment != null) {
            fragments.add(fragment);
        }
        // Keeps every page alive off screen, so with two fragments the limit is 2 and neither page
        // is rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mAdapter.setData(fragments);
        mAdapter.notifyDataSetChanged();
        // The strip is refreshed after the adapter so its tabs match the new page list.
        mTabLayout.notifyDataSetChanged();
        // Sent here because onPageSelected does not fire for the page shown first, which is
        // position 0.
        SimaManager.getInstance().sendDebugEvent(
                "SYS_community_square", "custom", "click",
                "", "", "demoapp");
    }

}
