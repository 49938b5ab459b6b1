/*
 * Builds the shared park screen: a collapsing app bar over a stretchable background image, a
 * floating post button, a pull-to-refresh container and a tabbed pager. Subclasses supply the top
 * bar, the header and the data loading. onCreateView inflates the layout and lets the subclass
 * fill its containers. onActivityCreated shows the loading state and makes the first loadData call
 * without content refresh; pull-to-refresh and refreshLoad call it again with content refresh.
 * After a load, the shared refreshCallback asks the pager adapter to refresh its feed pages, once
 * initViewPager has created that adapter, and while resumed the app bar offset drives the
 * background parallax and whether pull-to-refresh is enabled.
 */
package cn.com.galvevio.sports.park.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.park.FragmentParkSend;
import cn.com.galvevio.sports.utils.UrlRouter;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullLoading;
import cn.com.galvevio.sports.widget.pullrefresh.loading.SportsPullLoading;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.utils.DensityUtils;

/**
 * 公园页面
 */
public abstract class BaseParkFragment extends BaseLoadFragment
        implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Passed to loadData; this class's own instance refreshes the pager's feed fragments when a
     * load finishes.
     */
    public interface RefreshCallback {
        void onLoaded();
    }

    protected NestedScrollPullRefreshLayout refreshLayout;
    protected SportsPullLoading pullLoading;
    protected ImageView addFloatIcon;

    private AppBarLayout appBarLayout;
    private ImageView parkBgView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ParkPagerAdapter pagerAdapter;

    /**
     * Called from onCreateView, addTopBar before addHeader. loadData always receives
     * refreshCallback, and needRefreshContent is false only for the first load from
     * onActivityCreated.
     */
    protected abstract void addTopBar(FrameLayout topBar);
    protected abstract void loadData(RefreshCallback callback, boolean needRefreshContent);
    protected abstract void addHeader(FrameLayout container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park, container, false);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.base_appbar);
        parkBgView = (ImageView) view.findViewById(R.id.iv_park_bg);

        addFloatIcon = (ImageView) view.findViewById(R.id.iv_add_float_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists only from Lollipop on, so older devices show the icon flat.
            addFloatIcon.setElevation(DensityUtils.dip2px(mContext, 3));
        }
        addFloatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Composing a post needs an account: the send screen opens only after login
                // completes, and a cancelled login does nothing.
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        // The topic given as the extra_name argument is forwarded to the send
                        // screen; it stays null when the fragment has no arguments.
                        String currTopic = null;
                        Bundle argumentBundle = getArguments();
                        if (argumentBundle != null) {
                            currTopic = argumentBundle.getString("extra_name");
                        }
                        Intent intent = UrlRouter.createIntent(getActivity(), FragmentParkSend.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("currTopic", currTopic);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);

                        StatisticsManager.getInstance().sendEvent("CL_park_express", "custom", "click", "", "", "sinasports", "", "");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        refreshLayout = (NestedScrollPullRefreshLayout) view.findViewById(R.id.swipe_container);

        // The loading view also stretches the background image. Its height is 380dp plus the
        // pulled pixels, e.g. 1140px + 90px = 1230px at density 3 with a 90px pull, and it returns
        // to 380dp when the pull ends or the refresh completes.
        pullLoading = new SportsPullLoading(mContext, PullLoading.PullStyle.SPORTS_LOADING) {
            @Override
            public void onPullToRefresh(float pullPixel) {
                super.onPullToRefresh(pullPixel);
                ViewGroup.LayoutParams params = parkBgView.getLayoutParams();
                params.height = (int) (DensityUtils.dip2px(BaseParkFragment.this.mContext, 380) + pullPixel);
                parkBgView.setLayoutParams(params);
            }

            @Override
            public void onFinishPull() {
                super.onFinishPull();
                ViewGroup.LayoutParams params = parkBgView.getLayoutParams();
                params.height = DensityUtils.dip2px(BaseParkFragment.this.mContext, 380);
                parkBgView.setLayoutParams(params);
            }

            @Override
            public void onRefreshComplete() {
                super.onRefreshComplete();
                ViewGroup.LayoutParams params = parkBgView.getLayoutParams();
                params.height = DensityUtils.dip2px(BaseParkFragment.this.mContext, 380);
                parkBgView.setLayoutParams(params);
            }
        };
        refreshLayout.setRefreshView(pullLoading);

        FrameLayout topBarContainer = (FrameLayout) view.findViewById(R.id.top_bar);
        addTopBar(topBarContainer);

        FrameLayout headerView = (FrameLayout) view.findViewById(R.id.header_content);
        addHeader(headerView);

        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        // Overridable; the default inflates the pager and tab strip that initViewPager wires up
        // later.
        initContentView(contentView);

        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull reloads with needRefreshContent true, so the feed pages are refreshed as well as
        // the header data.
        refreshLayout.setOnRefreshListener(new NestedScrollPullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(refreshCallback, true);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load: feed pages are not refreshed, because the pager does not exist yet.
        setPageLoading();
        loadData(refreshCallback, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is attached only while resumed, and onPause detaches it again, so a
        // paused fragment does not react to app bar movement.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    protected void initContentView(FrameLayout container) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.park_main_content, container, true);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager_view);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.pager_tabs);
    }

    /**
     * Retry path: shows the loading state again and reloads, including the feed pages.
     */
    @Override
    protected void refreshLoad() {
        setPageLoading();
        loadData(refreshCallback, true);
    }

    /**
     * Shared by every loadData call. It does nothing until initViewPager has created the adapter,
     * so a load that finishes before the pager exists refreshes no pages.
     */
    private RefreshCallback refreshCallback =  new RefreshCallback() {
        @Override
        public void onLoaded() {
            if (pagerAdapter != null) {
                pagerAdapter.refreshFeedFragments();
            }
        }
    };

    /**
     * Expands the app bar fully by forcing its behaviour's offset back to 0. Nothing happens if
     * the app bar uses a behaviour other than AppBarLayout.Behavior.
     */
    protected void resetAppBarOffset() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * currentPosition holds the selected tab so it can be announced again when the app bar
     * expands. totalScrollRange starts at -1 so the first offset callback always recomputes the
     * background translation.
     */
    private int currentPosition = 0;
    private int totalScrollRange = -1;

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses, down to minus the total scroll range.
     */
    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (verticalOffset != 0) {
            onHeaderScrolled();
        }

        // The resting translation is recomputed only when the scroll range changes, e.g. after the
        // header content is laid out again.
        if (totalScrollRange != layout.getTotalScrollRange()) {
            totalScrollRange = layout.getTotalScrollRange();
            int position = totalScrollRange - DensityUtils.dip2px(mContext, 247);
            if (position <= 0) {
                parkBgView.setTranslationY(position);
            } else {
                parkBgView.setTranslationY(0);
            }
        }

        // Pull-to-refresh is enabled only while the app bar is fully expanded. At that point the
        // current tab is also announced to the adapter again.
        refreshLayout.setEnabled(verticalOffset == 0);
        if (verticalOffset == 0 && pagerAdapter != null) {
            pagerAdapter.notifyPageSelected(currentPosition);

        }

        // Parallax: the image moves range + 44dp per full collapse, shifted by range - 247dp and
        // clamped so it never moves down. Example at density 3 with a range of 600px: c = 600 +
        // 132 = 732, and offset -300 gives 732 * -300 / 600 = -366, plus 600 - 741 = -141, so the
        // image moves up 507px. At offset 0 it moves up 141px. The multiplication runs before the
        // integer division.
        int c = totalScrollRange + DensityUtils.dip2px(mContext, 44);
        int position = c * verticalOffset / totalScrollRange;
        position += totalScrollRange - DensityUtils.dip2px(mContext, 247);
        if (position <= 0) {
            parkBgView.setTranslationY(position);
        } else {
            parkBgView.setTranslationY(0);
        }
    }

    /**
     * Hook run on every callback with a non-zero offset; empty by default.
     */
    protected void onHeaderScrolled() {

    }

    /**
     * Only the first call creates the adapter and wires the tab strip; later calls keep the
     * existing pages. Up to two pages on each side of the current one stay alive offscreen.
     */
    protected void initViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = createPagerAdapter();
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setShouldExpand(false);
            tabStrip.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Remembered so that onOffsetChanged can announce this page again when the app
                    // bar expands.
                    currentPosition = position;

                    // Tab click statistics are sent only from the ParkTabFragment subclass.
                    if (BaseParkFragment.this instanceof ParkTabFragment) {
                        trackTabSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tabStrip.setViewPager(viewPager);
            tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
            // Unselected tab text is translucent white and selected text is plain white.
            tabStrip.setTabTextInfo(0xC7ffffff, Color.WHITE, 15, 15, true, false, 0);
        }
    }

    /**
     * Overridable factory, called once from initViewPager. It uses the child fragment manager, so
     * the pages are nested in this fragment.
     */
    protected ParkPagerAdapter createPagerAdapter() {
        return new ParkPagerAdapter(getChildFragmentManager());
    }

    /**
     * Only the first three tabs map to event keys; any other position leaves the key empty and
     * nothing is sent.
     */
    private void trackTabSelected(int position) {
        String eventKey = "";
        if (position == 0) {
            eventKey = "CL_park_hot";
        } else if (1 == position) {
            eventKey = "CL_park_replyfeed";
        } else if (2 == position) {
            eventKey = "CL_park_expressfeed";
        }

        if (!TextUtils.isEmpty(eventKey)) {
            StatisticsManager.getInstance().sendEvent(eventKey, "custom", "click", "", "", "sinasports", "", "");
        }
    }
}
