/*
 * Hosts a tabbed world cup screen: a tab strip over a ViewPager, above a blurred banner image. The
 * adapter builds a WorldCupHomeFragment for position 0 and a web page for position 1.
 * onActivityCreated looks up the views, draws the banner, and wires the adapter, tab strip and
 * listeners. The page-change and tab-click listeners keep mCurrentFragmentIndex up to date and
 * send a SimaSportManager event when page 1 is reached. scrollViewByFeedNewsList takes a scroll
 * offset and fades the header and banner. The inner adapter records each fragment it creates in
 * mPageReferenceMap, so reloadHome can reach the live home page.
 */
package cn.com.galvevio.sports.worldcup.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.fragment.WebFragmentWithTitleAndPullRefresh;
import cn.com.galvevio.sports.sima.SimaSportManager;
import com.util.blur.BlurUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import custom.android.util.Config;

public class WorldCupMainFragment extends BaseFragment {
    private PagerSlidingTabStrip mTabs;
    private String[] mFragmentTabNames;
    private TabPagerAdapter tabPagerAdapter;
    /**
     * Index of the selected page. onPageSelected reads it before overwriting it, so a move onto
     * page 1 can be detected. onHiddenChanged and reloadHome also use it.
     */
    public int mCurrentFragmentIndex = 0;
    private FrameLayout flContainer;
    private RelativeLayout titleLl;
    private View rootView;
    /**
     * Position-to-fragment map. getItemFragment fills it, and destroyItem and onDestroyView empty
     * it, so it holds only pages the adapter currently has.
     */
    private SparseArray<Fragment> mPageReferenceMap = new SparseArray<Fragment>();
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            // The event fires only on a real move onto page 1 from another page, and only when
            // WorldCupBaseFragment.SIMAEventRef is non-empty.
            if (1 != mCurrentFragmentIndex && 1 == i && !TextUtils.isEmpty(WorldCupBaseFragment.SIMAEventRef)) {
                SimaSportManager.getInstance().sendSimaCustomEvent("SL_worldcup_hotspot", "custom", "SLIDE", "worldcup_news_hotspot", WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
            }
            mCurrentFragmentIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    private ImageView ivBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wc_main, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.flContainer = (FrameLayout) rootView.findViewById(R.id.fl_container);
        this.titleLl = (RelativeLayout) rootView.findViewById(R.id.title_ll);
        this.ivBanner = (ImageView) rootView.findViewById(R.id.iv_banner_an);

        // ivBanner must already be looked up here, because this call sets its background.
        showBlurBackground();

        mFragmentTabNames = getResources().getStringArray(R.array.wc_ranklist_tab);
        tabPagerAdapter = new WorldCupMainFragment.TabPagerAdapter(getChildFragmentManager(), mFragmentTabNames);
        cn.com.galvevio.sports.widget.ViewPager mViewPager = (cn.com.galvevio.sports.widget.ViewPager) rootView.findViewById(R.id.pager_view);
        mViewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f,
                getResources().getDisplayMetrics()));
        // Keeps pages up to two positions from the current one alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(tabPagerAdapter);
        mTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tabs);
        mTabs.setShouldExpand(true);
        // The page-change listener is given to the tab strip, which is bound to the pager on the
        // next line.
        mTabs.setOnPageChangeListener(onPageChangeListener);
        mTabs.setViewPager(mViewPager);
        mTabs.setTabTextInfo(0x80FFFFFF, 0xFFFFFFFF, 17, 17, true, false, 20);

        mTabs.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClicked(View tabView, int currentSelecteTab, int currentClickedTab) {
                // Same rule as onPageSelected, but for taps: the click event is sent only when tab
                // 1 is tapped while another tab is selected.
                if (1 != currentSelecteTab && 1 == currentClickedTab) {
                    if (!TextUtils.isEmpty(WorldCupBaseFragment.SIMAEventRef))
                        SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_hotspot", "custom", "CLICK", "worldcup_news_hotspot", WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
                }
            }
        });

        rootView.findViewById(R.id.top_bar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                // When this activity is the task's root, MainActivity is started before finishing,
                // so closing this screen does not end the task.
                if (getActivity().isTaskRoot()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Fades the header as scrollY grows. Below 50, the container background and title fade
     * linearly; at 50 or more, both are fully transparent. The banner stays opaque until 50, then
     * fades over the next 300. Example: scrollY 20 gives 20*255/50 = 102, so the background alpha
     * is 153 and the title alpha is 1 - 20/50 = 0.6.
     */
    public void scrollViewByFeedNewsList(int scrollY) {
        if (scrollY < 50) {
            int alpha = (scrollY) * 255 / 50;
            if (alpha <= 255) {
                flContainer.setBackgroundColor(Color.argb(255 - alpha, 241, 241, 241));
            } else {
                flContainer.setBackgroundColor(Color.argb(0, 241, 241, 241));
            }

            float titleAlpha = 1 - scrollY / 50f;
            if (titleAlpha >= 0f && titleAlpha <= 1f) {
                titleLl.setAlpha(titleAlpha);
            } else if (titleAlpha < 0) {
                titleLl.setAlpha(0f);
            }
        } else {
            flContainer.setBackgroundColor(Color.argb(0, 241, 241, 241));
            titleLl.setAlpha(0);
        }

        if (scrollY < 50) {
            ivBanner.setAlpha(1);
        } else {
            // Example: scrollY 200 gives 1 - 150/300 = 0.5. From 350 upward the value is 0 or
            // below, and the banner ends fully transparent.
            float alpha = 1 - (scrollY - 50) / 300f;
            if (alpha <= 1f && alpha >= 0f) {
                ivBanner.setAlpha(alpha);
            } else if (alpha < 0) {
                ivBanner.setAlpha(0f);
            }
        }
    }

    private void showBlurBackground() {
        Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner_floor_bg_an);
        Bitmap blurBitmap = BlurUtil.doBlur(originBitmap, 1, 15);
        // The original is recycled once the blurred bitmap exists; only the blurred result is
        // wrapped in the drawable.
        originBitmap.recycle();
        ivBanner.setBackgroundDrawable(new BitmapDrawable(getResources(), blurBitmap));
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Config.d("WorldCupMainFragment 是否隐藏: " + hidden);
        // When hidden, observers are told no tab is selected, using -1 and "non". When shown
        // again, the remembered tab and its title are announced again.
        if (hidden) {
            mTabs.notifySelectedObserver(-1, "non");
        } else {
            mTabs.notifySelectedObserver(mCurrentFragmentIndex, mFragmentTabNames[mCurrentFragmentIndex]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops all page references together with the views, so getFragment returns null until the
        // adapter creates pages again.
        mPageReferenceMap.clear();
    }

    /**
     * Acts only when the home page is selected; it fetches that page from the adapter's map and
     * asks it to reload its data.
     */
    public void reloadHome() {
        if (mCurrentFragmentIndex == 0) {
            WorldCupHomeFragment hostFragment = (WorldCupHomeFragment) tabPagerAdapter.getFragment(mCurrentFragmentIndex);
            hostFragment.reLoadData();
        }
    }


    private class TabPagerAdapter extends BaseFragmentStatePagerAdapter {
        TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        protected Fragment getItemFragment(int i) {
            // Positions other than 0 and 1 leave fragment null, and that null is still stored in
            // the map.
            Fragment fragment = null;
            if (i == 0) {
                WorldCupHomeFragment hostFragment = new WorldCupHomeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_api", WorldCupRequestUrl.URL_SAGA);
                hostFragment.setArguments(bundle);
                String title = getPageTitle(i).toString();
                // The home page's observer gets the tab title and is registered with the tab strip
                // at this position. Position 0 is then announced as selected at once.
                hostFragment.getPagerSelectedObserver().setTabName(title);
                mTabs.addSelectedObserver(hostFragment.getPagerSelectedObserver(), i);
                mTabs.notifySelectedObserver(i, title);
                fragment = hostFragment;
            } else if (i == 1) {
                fragment = new WebFragmentWithTitleAndPullRefresh();
                Bundle bundle = new Bundle();
                bundle.putString("key_url", "http://worldcup.example/sports/app/hot.shtml");
                fragment.setArguments(bundle);
            }
            mPageReferenceMap.put(i, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Keeps the map in step with the adapter, so getFragment returns null for a destroyed
            // page.
            mPageReferenceMap.remove(position);
        }

        public Fragment getFragment(int key) {
            return mPageReferenceMap.get(key);
        }

    }

}
