/*
 * Hosts a page of deal topics under a collapsing header. It requests the transaction data with
 * league set to nba, sizes and loads a header image, then builds one child fragment per label
 * through ARouter.fetch and feeds them to an NBADealPagerAdapter shown under a
 * PagerSlidingTabStrip. Views are bound in onCreateView and the adapter and tab strip are wired in
 * onActivityCreated; onDataLoaded fills them later. The labels field is shared between that load
 * path and the page listener, which reports the tracking data of each selected label. As the app
 * bar collapses, a scrim image fades in and the status bar call switches at the halfway point.
 */
package com.lorlator.nbadeal;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.parser.JsonReaderParser;
import com.base.app.BaseActivity;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.NBADealInfoBean;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.SDKVolley;
import com.lorlator.util.DevUtil;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = "sinasports://deal.subject")
public class NBADealFragment extends BaseLoadFragment implements BaseActivity.OnFinishListener {

    /**
     * Event key reported once, as a page exposure, from onCreate.
     */
    private static final String SYS_TRANSACTION_NBA = "SYS_transaction_nba";

    private FrameLayout mTitleLayout;
    private ImageView mImageHeader;
    private ImageView mImageHeaderScrim;
    private ImageView mImageBack;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabLayout;
    private NBADealPagerAdapter mPagerAdapter;
    /**
     * Labels from the last successful load; onPageSelected looks a label up by pager position, so
     * a page reports the label at the same index.
     */
    private List<NBADealInfoBean.Label> labels;

    /**
     * Reports the tracking data of the label at a newly selected page; the first label's report is
     * also sent directly from loadFragment.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Drops callbacks that arrive after the fragment has left its activity.
            if (getActivity() == null || isDetached()) {
                return;
            }
            // Guards against a position with no matching label, e.g. before any data arrives,
            // while labels is still null.
            if (labels == null || labels.size() <= position) {
                return;
            }
            NBADealInfoBean.Label label = labels.get(position);
            NBADealInfoBean.Sima sima = label.sima;
            if (sima != null) {
                LorlaTor.sendSinaSportsSIMA(sima.ek, sima.et, sima.method, "", "", sima.channel, null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(this);
        }
        // The request is sent before the adapter below exists; that adapter starts empty (getCount
        // is 0) until onDataLoaded passes fragments to it through loadFragment.
        refreshLoad();
        mPagerAdapter = new NBADealPagerAdapter(getChildFragmentManager());
        mPagerAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        mTabLayout.setTabTextInfo(0xFF626262, 0xFF1E1E1E, 17, 17, true, false, 13);
        mTabLayout.setIndicatorColor(0xFFFF3934);
        // The header's back arrow closes the whole activity, not just the current tab.
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Makes the window translucent and, on API 23 and above, lays content out behind a transparent
     * status bar so the header image can reach the top of the screen; then reports the page
     * exposure.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            final Window window = getActivity().getWindow();
            if (window != null) {
                window.setFormat(PixelFormat.TRANSLUCENT);
                if (Build.VERSION.SDK_INT >= 23) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
        reportPageExpose(SYS_TRANSACTION_NBA, "system", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sssdk_fragment_nba_deal_info, container, false);
        mAppBarLayout = rootView.findViewById(R.id.appbar_layout);
        mTitleLayout = rootView.findViewById(R.id.title_layout);
        mImageHeader = rootView.findViewById(R.id.image_header);
        mImageHeaderScrim = rootView.findViewById(R.id.image_header_scrim);
        mImageBack = rootView.findViewById(R.id.iv_back);
        mViewPager = rootView.findViewById(R.id.nba_deal_viewpager);
        mTabLayout = rootView.findViewById(R.id.nba_deal_tab_strip);
        // Wraps the inflated layout in the base class's load-state view, so the loading and error
        // states can cover the page.
        return onCreatePageLoadView(rootView);
    }

    /**
     * Shows the loading state and fires the request; the parser's finish listener passes each
     * parsed bean to NBADealInfoBean.parserFinish, the success callback casts the response and
     * hands it to onDataLoaded, and a Volley error goes to onLoadError.
     */
    @Override
    protected void refreshLoad() {
        setPageLoading();
        JsonReaderParser<NBADealInfoBean> parser = new JsonReaderParser<>(NBADealInfoBean.class);
        parser.setParserFinishListener(new JsonReaderParser.parserFinishListener<NBADealInfoBean>() {
            @Override
            public void parserFinish(NBADealInfoBean response) {
                NBADealInfoBean.parserFinish(response);
            }
        });

        SDKVolley.with().url(DevUtil.devURL("http://api.sports.example/api/data/transaction"))
                .parser(parser).param("league", "nba").error(this::onLoadError).success(response -> onDataLoaded((NBADealInfoBean) response)).execute();
    }

    /**
     * Maps a load status to a tip text and icon: -1 selects the network-error text, while -3 and
     * every other code keep the content-error default; the icon is the same in all cases.
     */
    @Override
    public void setPageLoadedStatus(int status) {

        int tipStrId = R.string.sssdk_empty_content_error;
        int iconId = R.drawable.sssdk_empty_refresh_v515;
        switch (status) {
            case -3:
                tipStrId = R.string.sssdk_empty_content_error;
                iconId = R.drawable.sssdk_empty_refresh_v515;
                break;
            case -1:
                tipStrId = R.string.sssdk_empty_network_error;
                iconId = R.drawable.sssdk_empty_refresh_v515;
                break;
            default:
                break;
        }
        setPageLoadedStatus(status, iconId, tipStrId, "");
    }

    private void onLoadError(VolleyError error) {
        setPageLoadedStatus(-1);
    }

    /**
     * A null response, a missing status or a nonzero status code is treated as a network error
     * (-1); status 0 with no data shows the empty-content state (-3). For valid data the header is
     * sized before its image is requested, then the tabs are built and the scrim listener is
     * attached.
     */
    private void onDataLoaded(NBADealInfoBean response) {
        if (response == null || response.status == null || response.status.code != 0) {
            setPageLoadedStatus(-1);
            return;
        }
        NBADealInfoBean.NBADealInfo dealInfo = response.data;
        if (dealInfo != null) {
            labels = dealInfo.labels;
            setHeaderHeight(dealInfo.headerImg);
            // The loading state ends inside loadHeaderImg, not here: directly when there is no
            // header image, otherwise from the Glide callbacks.
            loadHeaderImg(response.data.headerImg);
            loadFragment(response.data.labels);
            dealHeaderScrimAndStatusBar();
        } else {
            setPageLoadedStatus(-3);
        }
    }

    /**
     * Builds one child fragment per label through ARouter.fetch, dropping any label whose schema
     * yields null, and gives the list to the adapter; a null or empty list returns early and
     * leaves the pager as it was.
     */
    private void loadFragment(List<NBADealInfoBean.Label> infoBeans) {
        if (getActivity() == null || !isAdded() || isDetached() || infoBeans == null || (infoBeans.size() == 0)) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (NBADealInfoBean.Label info : infoBeans) {
            Fragment fragment = com.selvolia.ARouter.fetch(info.schema);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        // Keeps every page alive offscreen, e.g. three fragments give a limit of 3, so switching
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mPagerAdapter.setData(fragments);
        mPagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        // The first label is reported here directly, since the pager opens on page zero.
        NBADealInfoBean.Label info = infoBeans.get(0);
        NBADealInfoBean.Sima sima = info.sima;
        if (sima != null) {
            LorlaTor.sendSinaSportsSIMA(sima.ek, sima.et, sima.method, "", "", sima.channel, null);
        }
    }

    /**
     * Without an image the loading state ends immediately; with one it ends in onResourceReady
     * (when the header view exists) or in onLoadFailed, so a failed image still reveals the page.
     */
    private void loadHeaderImg(NBADealInfoBean.HeaderImg headerImg) {
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }
        if (headerImg == null) {
            setPageLoaded();
            return;
        }
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(headerImg.pic).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (mImageHeader != null) {
                    // With a header image, the page leaves its loading state from these callbacks.
                    setPageLoaded();
                    mImageHeader.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                setPageLoaded();
            }
        });
    }

    /**
     * Sends a tracking event with the given key, type and method, a fixed channel and empty extra
     * fields.
     */
    private void reportPageExpose(String ek, String et, String method) {
        LorlaTor.sendSinaSportsSIMA(ek, et, method, "", "", "sinasports", null);
    }

    /**
     * Answers the finish check registered with the activity in onActivityCreated: true only while
     * the first page is current.
     */
    @Override
    public boolean canFinish() {
        return mViewPager.getCurrentItem() == 0;
    }

    /**
     * Scales the app bar to the header image's aspect ratio at full screen width; missing or
     * non-positive dimensions leave the layout height unchanged, which also avoids dividing by
     * zero.
     */
    private void setHeaderHeight(NBADealInfoBean.HeaderImg headerImg) {
        if (headerImg == null || headerImg.width <= 0 || headerImg.height <= 0) {
            return;
        }
        CoordinatorLayout.LayoutParams imgLayoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The 1f forces float division: a 750x500 image on a 1080-pixel-wide screen gives 1080 /
        // 750 * 500 = 720, whereas integer division would give 1 * 500 = 500.
        imgLayoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1f / headerImg.width * headerImg.height);
        mAppBarLayout.setLayoutParams(imgLayoutParams);
    }

    /**
     * Starts the scrim fully transparent; from then on its opacity follows the app bar offset.
     */
    private void dealHeaderScrimAndStatusBar() {
        if (mAppBarLayout == null || mImageHeaderScrim == null) {
            return;
        }
        mImageHeaderScrim.setAlpha(0f);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Turns the collapse offset into a fraction of the scrollable range, which is the bar
        // height minus 79dp: with a 720-pixel bar at 3x density, 720 - 237 = 483, so an offset of
        // -241 gives about 0.5. Math.abs makes the negative upward offset positive.
        float scroll = Math.abs((float) verticalOffset / (appBarLayout.getMeasuredHeight() - DensityUtil.dp2px(mContext, 79)));
        if (mImageHeaderScrim != null) {
            mImageHeaderScrim.setAlpha(scroll);
        }
        // Passes true once the scrim is more than half opaque.
        ScreenUtils.setStatusBarColor(getActivity(), scroll > 0.5);
    }


}
