/*
 * Base screen for the park tab pages: a collapsing app bar with a background image, a header area,
 * and a ViewPager with a tab strip under a custom pull-to-refresh layout. Subclasses fill the top
 * bar and header and load data through loadData, which receives refreshCallback. On a refresh
 * load, that callback asks the pager adapter to reload its feed pages. App bar offset changes move
 * the background image and turn pull-to-refresh on only while the bar is fully expanded. A
 * floating add button logs in, then opens the post-sending screen with the topic passed in the
 * arguments.
 */
package cn.com.galvevio.sports.park.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.park.FragmentParkSend;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.PullRefreshStatus;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.CartoonPullHeaderView;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.google.android.material.appbar.AppBarLayout;

import com.base.utils.DensityUtils;
import cn.com.galvevio.sports.model.StatisticsManager;

public abstract class BaseParkTabFragment extends BaseLoadFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Protected so subclasses can start or stop the refresh spinner; it is assigned in
     * onCreateView and used by onViewCreated and onOffsetChanged.
     */
    protected NestedScrollPullRefreshLayout refreshLayout;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;

    /**
     * Set by onPageSelected and passed to notifyPageSelected once the app bar returns to full
     * expansion.
     */
    private int currentPage = 0;


    private ParkPagerAdapter pagerAdapter;
    private ImageView backgroundImage;

    /**
     * Holds the app bar's total scroll range from the last offset callback; -1 forces the first
     * callback to record it.
     */
    private int scrollRange = -1;

    public interface LoadCallback {
        public void onLoaded();
    }

    /**
     * Refreshes the pager's feed fragments only if the pager has been set up; before the first
     * successful bind, pagerAdapter is still null.
     */
    private LoadCallback refreshCallback = new LoadCallback() {
        @Override
        public void onLoaded() {
            if (pagerAdapter != null) {
                pagerAdapter.refreshFeedFragments();
            }
        }
    };

    /**
     * Maps tab positions 0, 1 and 2 to event ids; any other position leaves cid empty and nothing
     * is reported.
     */
    private void reportTabClick(int currentPosition){
        String cid = "";
        if(currentPosition == 0){
            cid = "CL_park_hot";
        }else if (1 == currentPosition){
            cid = "CL_park_replyfeed";
        }else if(2 == currentPosition){
            cid = "CL_park_expressfeed";
        }
        if(!TextUtils.isEmpty(cid)){
            StatisticsManager.getInstance().reportEvent(cid,
                    "custom",
                    "click",
                    "",
                    "",
                    "sinasports",
                    "",
                    "");

        }
    }

    /**
     * Shows the loading page, then loads as a refresh, so the feed pages are also reloaded when
     * data arrives.
     */
    @Override
    protected void refreshLoad() {
        setPageLoading();
        loadData(refreshCallback, true);
    }

    @NonNull
    protected ParkPagerAdapter createPagerAdapter() {
        return new ParkPagerAdapter(getChildFragmentManager());
    }

    protected void setupViewPager() {
        // The null check makes this setup run only once, even though subclasses may call it after
        // every load.
        if (pagerAdapter == null) {
            // Keeps up to two pages on each side of the current one alive, so switching tabs does
            // not rebuild nearby pages.
            viewPager.setOffscreenPageLimit(2);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Tab click statistics are sent only when the concrete screen is
                    // ParkMainFragment.
                    if(BaseParkTabFragment.this instanceof ParkMainFragment){
                        reportTabClick(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            pagerAdapter = createPagerAdapter();
            // This must run before setAdapter and before the tab strip is bound, so the adapter
            // can observe page selection on this pager.
            pagerAdapter.openSelectedObserverFunction(viewPager);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setShouldExpand(false);
            tabStrip.setViewPager(viewPager);
            tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);

            // The hex values are ARGB colours for the tab text, followed by the text sizes and
            // flags the tab strip expects.
            tabStrip.setTabTextInfo(0xC7FFFFFF, 0xFFFFFFFF, 15, 15, true, false, 0);
        }
    }

    /**
     * Moves the app bar back to its fully expanded position by setting its behaviour offset to 0.
     * Refresh is enabled only at offset 0 (see onOffsetChanged).
     */
    void resetAppBarOffset() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        // The first load passes isRefresh false, so the feed pages are not asked to refresh on top
        // of their own initial load.
        loadData(refreshCallback, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_park, container, false);
        appBarLayout = rootView.findViewById(R.id.base_appbar);

        backgroundImage = rootView.findViewById(R.id.iv_park_bg);
        ImageView addButton = rootView.findViewById(R.id.iv_add_float_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addButton.setElevation(DensityUtils.dp2px(mContext, 3));
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send screen opens only after login completes; cancelling does nothing.
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        Bundle arguments = getArguments();
                        String topic = null;
                        if (arguments != null) {
                            // The topic comes from the fragment's "name" argument and stays null
                            // when no arguments were given.
                            topic = arguments.getString("name");
                        }
                        Intent intent = ActionUtils.createIntent(getActivity(), FragmentParkSend.class);
                        // The event below is still reported even when no intent could be created
                        // or the activity is gone.
                        if(getActivity() != null && intent != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("currTopic", topic);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                        StatisticsManager.getInstance().reportEvent("CL_park_express",
                                "custom",
                                "click",
                                "",
                                "",
                                "sinasports",
                                "",
                                "");
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });

        refreshLayout = rootView.findViewById(R.id.swipe_container);
        refreshLayout.setRefreshView(new CartoonPullHeaderView(rootView.getContext()) {
            @Override
            public void pull(float dy) {
                super.pull(dy);
                ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
                // Stretches the background by the pull distance: with a 60 px pull, the height
                // becomes 380 dp in pixels plus 60.
                params.height = (int) (DensityUtils.dp2px(BaseParkTabFragment.this.mContext, 380) + dy);
                backgroundImage.setLayoutParams(params);
            }

            @Override
            public void refresh(PullRefreshStatus status) {
                super.refresh(status);


                // The image returns to its resting 380 dp height only when the pull is cancelled
                // or the refresh completes.
                if (status == PullRefreshStatus.CANCEL || status == PullRefreshStatus.COMPLETED) {
                    ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
                    params.height = DensityUtils.dp2px(BaseParkTabFragment.this.mContext, 380);
                    backgroundImage.setLayoutParams(params);
                }
            }
        });

        // Subclasses fill the top bar and header, and addContentView inflates the pager and tab
        // strip that setupViewPager later needs.
        addTopBar((FrameLayout) rootView.findViewById(R.id.top_bar));
        addHeaderView((FrameLayout) rootView.findViewById(R.id.header_content));
        addContentView((FrameLayout) rootView.findViewById(R.id.fl_content));

        return wrapContentView(rootView);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Work is redone only when the total scroll range changes, for example after the header
        // content changes height.
        if (scrollRange != appBarLayout.getTotalScrollRange()) {
            scrollRange = appBarLayout.getTotalScrollRange();
            int move = DensityUtils.dp2px(mContext, 247);
            int offset = scrollRange - move;
            if (offset <= 0) {
                backgroundImage.setTranslationY(offset);
            } else {
                backgroundImage.setTranslationY(0);
            }
        }

        // Pull-to-refresh is allowed only while the app bar is fully expanded (vertical offset 0).
        refreshLayout.setEnabled(verticalOffset == 0);
        if (verticalOffset == 0 && pagerAdapter != null) {
            pagerAdapter.notifyPageSelected(currentPage);

        }

        int h44 = DensityUtils.dp2px(mContext, 44);
        // The background moves 44 dp further than the bar scrolls. With scrollRange 200 px and 247
        // dp equal to 247 px, offset is 200 - 247 = -47 when expanded. At verticalOffset -200 it
        // is (44 + 200) * -200 / 200 + 200 - 247 = -291. Multiplying before dividing keeps the
        // integer result exact.
        int offset = (scrollRange == 0 ? 0 : (h44 + scrollRange) * verticalOffset / scrollRange) + scrollRange - DensityUtils.dp2px(mContext, 247);
        if (offset <= 0) {
            backgroundImage.setTranslationY(offset);
        } else {
            backgroundImage.setTranslationY(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The offset listener is registered only between onResume and onPause, so views are not
        // moved while the fragment is paused.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull refresh reloads as a refresh without showing the loading page, so the current
        // content stays visible under the pull header.
        refreshLayout.setOnRefreshListener(new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
                loadData(refreshCallback, true);
            }
        });
    }

    /**
     * Inflates directly into the container and keeps the pager and tab strip references that
     * setupViewPager uses.
     */
    private void addContentView(FrameLayout contentContainer) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.park_main_content, contentContainer, true);
        viewPager = contentView.findViewById(R.id.pager_view);
        tabStrip = contentView.findViewById(R.id.pager_tabs);
    }

    protected abstract void addTopBar(FrameLayout topBarContainer);

    protected abstract void addHeaderView(FrameLayout headerContainer);

    /**
     * Implementations must call callback.onLoaded when isRefresh is true, so refreshCallback can
     * reload the feed pages.
     */
    protected abstract void loadData(LoadCallback callback, boolean isRefresh);
}
