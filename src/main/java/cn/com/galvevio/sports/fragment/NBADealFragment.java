/*
 * Hosts a page of trade tabs under a collapsing header. It requests one response, then sizes and
 * fills the header image from it, builds one child page per returned label in a ViewPager with a
 * tab strip, and fades a scrim over the header as the app bar collapses. refreshLoad drives the
 * flow: its success callback stores labels, then calls setHeaderHeight, loadHeaderImg,
 * loadFragment and dealHeaderScrimAndStatusBar in that order. The page-change listener later reads
 * labels again. Loading feedback begins with setPageLoading and ends with setPageLoaded or
 * setPageLoadedStatus, all inherited from BaseLoadFragment.
 */
package cn.com.galvevio.sports.fragment;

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

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NBADealPagerAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.feed.newsbean.NBADealInfoBean;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.android.volley.Response;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.base.app.BaseActivity;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter annotation binds this fragment to the given host activity and route URI.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.ShortVideoActivity", uri = "sinasports://deal.subject")
public class NBADealFragment extends BaseLoadFragment implements BaseActivity.BackPressChecker{


    private FrameLayout mTitleLayout;
    private ImageView mImageHeader;
    private AppBarLayout mAppBarLayout;
    private ImageView mImageHeaderScrim;

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabLayout;
    private ImageView mImageBack;
    private NBADealPagerAdapter mPagerAdapter;
    /**
     * Labels from the latest successful response, in tab order; null until the first response,
     * which onPageSelected checks before indexing.
     */
    private List<NBADealInfoBean.Label> labels;

    /**
     * Event id sent once per creation as the page exposure report in onCreate.
     */
    private static final String SYS_TRANSACTION_NBA = "SYS_transaction_nba";

    /**
     * Sends the selected tab's sima event; only onPageSelected does any work.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 不做处理
        }

        @Override
        public void onPageSelected(int position) {
            // Skips when the fragment has left its activity or the position has no label, e.g.
            // labels still null before the first response, or position 3 with only three labels.
            if (getActivity() == null || isDetached() || labels == null || labels.size() <= position){
                return;
            }
            NBADealInfoBean.Label label = labels.get(position);
            // Labels without sima data send nothing.
            if (label.sima != null){
                SimaManager.getInstance().sendEvent(label.sima.ek, label.sima.et, label.sima.method, "", "", label.sima.channel);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 不做处理
        }
    };

    /**
     * Called by the host SubActivity once onActivityCreated has registered this fragment; it reads
     * mViewPager, so it relies on onCreateView having run.
     */
    @Override
    public boolean canFinish() {
        // 页面可能有多个fragment，只有选中第一个时才可以在点击回退时finish掉
        return mViewPager.getCurrentItem() == 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view fields are looked up in the inflated layout, which is then handed to
        // onCreatePageLoadView; its return value becomes the fragment's view.
        View v = inflater.inflate(R.layout.fragment_nba_deal_info, container, false);
        mAppBarLayout = v.findViewById(R.id.appbar_layout);
        mTitleLayout = v.findViewById(R.id.title_layout);
        mImageHeader = v.findViewById(R.id.image_header);
        mImageHeaderScrim = v.findViewById(R.id.image_header_scrim);
        mImageBack = v.findViewById(R.id.iv_back);
        mViewPager = v.findViewById(R.id.nba_deal_viewpager);
        mTabLayout = v.findViewById(R.id.nba_deal_tab_strip);

        return onCreatePageLoadView(v);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a SubActivity host receives this fragment as its back-press checker.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setBackPressChecker(this);
        }

        // 刷新数据
        refreshLoad();

        // 初始化PagerAdapter
        mPagerAdapter = new NBADealPagerAdapter(getChildFragmentManager());
        mPagerAdapter.openSelectedObserverFunction(mViewPager);
        // The adapter starts empty; loadFragment later fills it and calls notifyDataSetChanged
        // when a response arrives.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        // 初始化TabStrip
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        mTabLayout.setTabTextInfo(0xFF626262, 0xFF1E1E1E, 17, 17, true, false, 13);
        mTabLayout.setIndicatorColor(0xFFFF3934);

        // 返回按钮点击事件
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity whatever tab is selected, unlike the back-press
                // path, which goes through canFinish.
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the host window before any view exists; skipped when no activity or window is
        // available.
        if (getActivity() != null && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            window.setFormat(PixelFormat.TRANSLUCENT);
            // 透明状态栏，布局延伸到状态栏下方
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Sends the page exposure event once for each creation of this fragment, before any data
        // loads.
        reportPageExpose(SYS_TRANSACTION_NBA, "system", "");
    }

    @Override
    protected void refreshLoad() {
        // The outcomes below end the loading state: setPageLoadedStatus on failure, or
        // setPageLoaded from loadHeaderImg on success.
        setPageLoading();

        RequestBuilder builder = ObnerenClient.newRequest();
        builder.url(DevelopOptionsFragment.rewriteDomain("http://api.example/api/data/transaction"));
        builder.setParser(new NBADealInfoBean());
        builder.addParam("league", "nba");
        // Transport failures use status -1, the same as a non-zero status code, so both show the
        // network-error message.
        builder.setErrorListener((Response.ErrorListener) error -> setPageLoadedStatus(-1));
        builder.setListener((Response.Listener<NBADealInfoBean>) bean -> {
            // A missing bean or status, or any status code other than 0, counts as a network
            // error.
            if (bean == null || bean.status == null || bean.status.code != 0){
                // 网络错误
                setPageLoadedStatus(-1);
                return;
            }

            // A successful status without data uses -3, which setPageLoadedStatus shows as the
            // content-error message.
            if (bean.data == null){
                // 内容为空
                setPageLoadedStatus(-3);
                return;
            }

            // labels is stored before the pages are built so the page-change listener can map
            // positions to labels.
            labels = bean.data.labels;
            // Height is set before the image load starts so the app bar already has the image's
            // aspect ratio when the picture arrives.
            setHeaderHeight(bean.data.headerImg);

            loadHeaderImg(bean.data.headerImg);
            loadFragment(bean.data.labels);

            // Scrim handling starts only after a successful load.
            dealHeaderScrimAndStatusBar();
        });
        builder.execute();
    }

    /**
     * AppBarLayout移动时，处理状态栏字体和颜色
     */
    private void dealHeaderScrimAndStatusBar() {
        if (mAppBarLayout == null || mImageHeaderScrim == null){
            return;
        }

        // Starts fully transparent so the header image is uncovered while the app bar is expanded.
        mImageHeaderScrim.setAlpha(0f);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // eHeight is the scroll distance at which the scrim becomes opaque: app bar height
            // minus 79 dp. verticalOffset is zero when expanded and negative while collapsing, so
            // abs gives a rising alpha. For example, a height of 600 px with 79 dp = 237 px gives
            // eHeight 363, and an offset of -200 then gives alpha of about 0.55.
            int eHeight = appBarLayout.getMeasuredHeight() - DensityUtil.dip2px(mContext, 79);
            float alpha = Math.abs((float) verticalOffset / eHeight);

            if (mImageHeaderScrim != null) {
                mImageHeaderScrim.setAlpha(alpha);
            }
            // Dark status bar font is used once the scrim is more than half opaque, e.g. yes at
            // alpha 0.55, no at exactly 0.5.
            DeviceUtils.setStatusBarDarkFont(getActivity(), alpha > 0.5);
        });
    }

    /**
     * 加载交易数据Fragment
     * @param labels 数据列表
     */
    private void loadFragment(List<NBADealInfoBean.Label> labels) {
        // Skips when the fragment is detached or there are no labels; the pager then keeps
        // whatever the adapter held before.
        if (getActivity() == null || !isAdded() || isDetached() || labels == null || labels.size() == 0) {
            return;
        }

        List<Fragment> fragmentList = new ArrayList<>();
        for (NBADealInfoBean.Label label : labels){
            // Each label's schema is resolved through ARouter.fetch; labels that yield null add no
            // page, so the page count can be lower than the label count.
            Fragment f = com.selvolia.ARouter.fetch(label.schema);

            if (f != null)
                fragmentList.add(f);
        }
        // Keeps every page alive off screen, e.g. four pages give a limit of 4, so switching tabs
        // does not recreate the child fragments.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mPagerAdapter.setFragments(fragmentList);
        mPagerAdapter.notifyDataSetChanged();
        // The tab strip is refreshed after the adapter so its tabs match the new page count.
        mTabLayout.notifyDataSetChanged();

        // The first tab's event is sent here because the pager starts on position 0 without a user
        // selection.
        NBADealInfoBean.Label label = labels.get(0);
        if (label.sima != null) {
            SimaManager.getInstance().sendEvent(label.sima.ek, label.sima.et, label.sima.method, "", "", label.sima.channel);
        }
    }

    /**
     * 加载HeaderImg图片
     * @param headerImg HeaderImg对象
     */
    private void loadHeaderImg(NBADealInfoBean.HeaderImg headerImg) {
        // Returns without ending the loading state when the fragment is no longer attached.
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }

        // Without header image data, the page is marked loaded straight away.
        if (headerImg == null){
            setPageLoaded();
            return;
        }

        // The page stays in its loading state until the image either arrives or fails; both
        // callbacks end it with setPageLoaded.
        ImageLoader.with(this)
                .load(headerImg.pic)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // setPageLoaded runs only while the header view still exists, and the
                        // picture is shown at the same time.
                        if (mImageHeader != null) {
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
     * Maps a status to the empty-state resources: -1 gets the network-error text, and any other
     * status, e.g. -3, gets the content-error text; the icon is the same for both.
     */
    @Override
    public void setPageLoadedStatus(int status) {
        int iconId = R.drawable.empty_refresh_v515;
        String customMsg = "";
        int msgId = R.string.empty_content_error;
        if (status == -1){
            msgId = R.string.empty_network_error;
        }
        setPageLoadedStatus(status, iconId, msgId, customMsg);
    }

    /**
     * 按图片宽高比和屏幕宽度设置header高度
     */
    private void setHeaderHeight(NBADealInfoBean.HeaderImg headerImg) {
        // Leaves the app bar height unchanged when the image size is missing or not positive,
        // which also avoids dividing by zero.
        if (headerImg == null || headerImg.width <= 0 || headerImg.height <= 0){
            return;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The height keeps the image's aspect ratio at full screen width, e.g. screen width 1080
        // with a 750 x 500 image gives 1080 / 750 * 500 = 720 px.
        lp.height = (int) (DeviceUtils.getScreenWidth(getContext()) * 1.0f / headerImg.width * headerImg.height);
        mAppBarLayout.setLayoutParams(lp);
    }

    /**
     * 上报页面的曝光事件
     */
    private void reportPageExpose(String id, String ek, String type) {
        // Every exposure event goes out with the same fixed channel string; only id, ek and type
        // vary.
        SimaManager.getInstance().sendEvent(id, ek, type, "", "", "sinasports");
    }
}
