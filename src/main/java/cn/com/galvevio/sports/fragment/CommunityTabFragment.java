/*
 * Hosts the community section as a tab strip over a ViewPager with up to two pages, the square and
 * category fragments fetched from the router. Tab colors come from the remote config when it is
 * present and each value parses, else from resources. Page switches send SimaManager stats, and a
 * SourceHolder event on EventBus moves the pager to index 1.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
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
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.data.SourceHolder;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.ARouter;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.ScreenUtils;
import cn.com.galvevio.sports.config.NavigateTabBean;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityTabFragment extends BaseFragment implements BaseActivity.OnFinishListener {
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    private CommunityPagerAdapter mAdapter;
    /**
     * Page 0 sends the square stat with login status; any other page sends the category stat.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int pos) {
            if (pos == 0) {
                String status = AccountUtils.isLogin() ? "login" : "logout";
                SimaManager.getInstance().sendEventWithAttribute("SYS_community_square", "system", "", "", "", "sinasports", "user_status", status);
            } else {
                SimaManager.getInstance().sendEvent("SYS_community_category", "system", "", "", "", "sinasports");

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community, container, false);
        mViewPager = rootView.findViewById(R.id.community_viewpager);
        mTabLayout = rootView.findViewById(R.id.community_tab_strip);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set on the pager before the strip binds to it; loadFragment then fills
        // the adapter and refreshes both.
        mAdapter = new CommunityPagerAdapter(getChildFragmentManager());
        mAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);


        // A null config uses resource colors, and a config color that fails to parse falls back
        // through getColor; selected text and indicator both use colorActive but have different
        // resource defaults.
        NavigateTabBean.TabTextColor config = ConfigModel.getInstance().getTabTextColorConfig();

        int colorNormal = config != null ? getColor(config.colorDefault, getResources().getColor(R.color.default_tab_text_color)) : getResources().getColor(R.color.default_tab_text_color);
        int colorSelected = config != null ? getColor(config.colorActive, getResources().getColor(R.color.default_tab_text_active_color)) : getResources().getColor(R.color.default_tab_text_active_color);
        int colorIndicator = config != null ? getColor(config.colorActive, getResources().getColor(R.color.default_indicator_color)) : getResources().getColor(R.color.default_indicator_color);
        int textSizeNormal = 17;
        int textSizeSelected = 20;
        mTabLayout.setTabTextInfoWithDifferentIndicatorColor(colorNormal, colorSelected, colorIndicator, textSizeNormal, textSizeSelected, true, false, 6);

        // The top margin is set later, in a posted runnable, on the strip's existing params, which
        // are cast to LinearLayout params and so need a LinearLayout parent.
        final int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext().getResources());
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
            }
        });
        loadFragment();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private int getColor(String colorStr, int defaultColor) {
        // Color.parseColor throws on null or unrecognised strings, and any exception yields
        // defaultColor.
        try {
            return Color.parseColor(colorStr);
        } catch (Exception ex) {
            return defaultColor;
        }
    }


    private void loadFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        // A page the router cannot supply is left out, so the pager may hold zero, one or two
        // pages.
        Fragment square = ARouter.fetch("sinasports://community.square?name=" + "广场");
        if (square != null) {
            fragmentList.add(square);
        }
        Fragment category = ARouter.fetch("sinasports://community.category?name=" + "分类");
        if (category != null) {
            fragmentList.add(category);
        }
        // The offscreen limit equals the page count, keeping every page alive while switching.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mAdapter.setData(fragmentList);
        mAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        String status = AccountUtils.isLogin() ? "login" : "logout";
        // ViewPager makes no onPageSelected call for the page shown first, so its square stat is
        // sent here.
        SimaManager.getInstance().sendEventWithAttribute("SYS_community_square", "system", "", "", "", "sinasports", "user_status", status);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onActivityCreated, which runs again when the view is
        // recreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and again for each recreated view; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean canFinish() {
        // Never blocks the host activity from finishing.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToCategoryTab(SourceHolder event) {
        // Index 1 is the category page when both pages loaded.
        mViewPager.setCurrentItem(1, true);
    }
}
