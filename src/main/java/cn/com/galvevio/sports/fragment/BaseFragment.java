/*
 * Runs a one-time lazy load for a fragment and drives a shared page-loading overlay with a
 * spinner, icon and message. setUserVisibleHint and onResume both call loadData, but only once the
 * fragment is visible and onCreatePageLoadView has marked its views prepared. loadData lets
 * lazyLoad run at most once per instance. A subclass must call onCreatePageLoadView with a root
 * view holding the page_load views before any setPage method, because those methods use the cached
 * views directly. The overlay then moves from a spinner state to a finished state that either
 * hides it (status 0) or shows an icon and message (any other status).
 */
package cn.com.galvevio.sports.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.LoadingInterpolator;

import com.base.widget.RotateLoading;

public abstract class BaseFragment extends BaseReceiverFragment {

    protected LinearLayout mPageLoadLayout;
    protected ImageView mPageLoadIcon;
    protected TextView mPageLoadMsg;
    protected View mPageLoadView;
    protected RotateLoading mRotateLoading;
    protected View mRotatedView;
    private Animation mAniLoading;
    /**
     * Set true by onCreatePageLoadView; together with mIsVisibleToUser it gates loadData.
     */
    public boolean mViewIsPrepared;
    /**
     * Mirrors the latest setUserVisibleHint value and starts false, so within this class loadData
     * runs only after a hint of true.
     */
    public boolean mIsVisibleToUser;

    /**
     * Latch set after the first lazyLoad and never cleared here, so an instance loads at most once
     * even if it becomes visible again.
     */
    private boolean mIsLazyLoad;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsVisibleToUser = isVisibleToUser;

        // Both flags must be true. onResume calls loadData itself when the fragment became
        // visible before its views were prepared.
        if (isVisibleToUser && mViewIsPrepared) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the latch in loadData turns repeat calls into no-ops after the
        // first load.
        if (mIsVisibleToUser && mViewIsPrepared) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the spinner started in onCreatePageLoadView or a loading method; it is null if no
        // page-load view was created.
        if (mRotateLoading != null)
            mRotateLoading.stop();
    }

    /**
     * Example: a hint of true before the views exist does nothing; onCreatePageLoadView followed
     * by onResume calls lazyLoad once; a later hint of true skips it because mIsLazyLoad is set.
     */
    private void loadData() {
        if (!mIsLazyLoad) {
            lazyLoad();
            // The latch is set only after lazyLoad returns, so if lazyLoad throws, a later call
            // tries again.
            mIsLazyLoad = true;
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void lazyLoad() {
    }

    /**
     * 添加页面加载中控件
     */
    protected View onCreatePageLoadView(View view) {

        // Every view is found by id in the given root, and load_layout and iv_rotate_loading are
        // used below without null checks, so the layout must contain them.
        mPageLoadView = view.findViewById(R.id.page_load);
        mRotatedView = view.findViewById(R.id.layout_rotate_loading);
        mRotateLoading = (RotateLoading) view.findViewById(R.id.iv_rotate_loading);
        mPageLoadIcon = (ImageView) view.findViewById(R.id.page_icon);
        mPageLoadMsg = (TextView) view.findViewById(R.id.page_msg);
        mPageLoadLayout = (LinearLayout) view.findViewById(R.id.load_layout);
        mPageLoadLayout.setBackgroundResource(0);
        // The views are marked prepared here, so lazy loading waits for this call rather than for
        // view creation.
        mViewIsPrepared = true;

        mAniLoading = AnimationUtils.loadAnimation(getActivity(), R.anim.beats);
        LoadingInterpolator interpolator = new LoadingInterpolator();
        mAniLoading.setInterpolator(interpolator);

        // The spinner starts at once, so a new page shows the loading state until a setPageLoaded
        // variant runs.
        mRotateLoading.start();
        return view;
    }

    /**
     * 设置页面为加载过程中显示
     */
    protected void setPageLoading() {
        // Shows the spinner, hides the icon and message, and makes the layout ignore clicks until
        // a setPageLoaded variant makes it clickable again.
        mPageLoadView.setVisibility(View.VISIBLE);
        mRotatedView.setVisibility(View.VISIBLE);
        mPageLoadIcon.setVisibility(View.GONE);
        mPageLoadMsg.setVisibility(View.GONE);
        if (mPageLoadLayout != null) {
            mPageLoadLayout.setBackgroundResource(0);
        }
        mRotateLoading.start();
        mPageLoadLayout.setClickable(false);
    }

    protected void setWebViewPageLoading() {
        // Same as setPageLoading, except that the outer page_load view also gets a white
        // background.
        mPageLoadView.setVisibility(View.VISIBLE);
        mRotatedView.setVisibility(View.VISIBLE);
        mPageLoadIcon.setVisibility(View.GONE);
        mPageLoadMsg.setVisibility(View.GONE);
        if (mPageLoadView != null) {
            mPageLoadView.setBackgroundResource(R.color.white);
        }

        if (mPageLoadLayout != null) {
            mPageLoadLayout.setBackgroundResource(0);
        }
        mRotateLoading.start();
        mPageLoadLayout.setClickable(false);
    }

    /**
     * 设置页面加载完成，关闭动画，隐藏控件
     */
    protected void setPageLoaded() {
        // Hides every part of the overlay, including the outer view, and re-enables clicks, with
        // no icon or message shown.
        mRotatedView.setVisibility(View.GONE);
        mPageLoadIcon.setVisibility(View.GONE);
        mPageLoadMsg.setVisibility(View.GONE);
        mPageLoadView.setVisibility(View.GONE);
        if (mAniLoading != null) {
            mAniLoading.cancel();
            mAniLoading.reset();
        }
        mAniLoading.cancel();
        if (mRotateLoading != null)
            mRotateLoading.stop();
        mPageLoadLayout.setClickable(true);
    }

    /**
     * 按状态显示无数据或点击刷新，其他状态使用警告图标
     */
    protected void setPageLoadedDefalt(int status, int pageIcon, String pageMsg) {
        // The passed pageIcon is always replaced. Example: status 5 with message "x" keeps "x"
        // with ic_alert, and the overlay shows because the status is nonzero; status -1 forces
        // icon_click_refresh and its own text.
        pageIcon = R.drawable.ic_alert;
        switch (status) {
            case -3:// -3 无数据
                pageMsg = "暂无数据";
                pageIcon = R.drawable.ic_empty;
                break;
            case -1:// -1标示加载失败
                pageMsg = "点击刷新";
                pageIcon = R.drawable.icon_click_refresh;
                break;
            case 0:

            default:
                break;
        }
        setPageLoaded(status, pageIcon, pageMsg);
    }

    /**
     * 按状态显示无数据或点击刷新，默认显示无数据
     */
    protected void setPageLoadedDefault(int status) {
        // Unlike setPageLoadedDefalt, an unknown status keeps the empty-data icon and message
        // rather than an alert icon.
        String pageMsg = "暂无数据";
        int pageIcon = R.drawable.ic_empty;
        switch (status) {
            case -3:// -3 无数据
                pageMsg = "暂无数据";
                pageIcon = R.drawable.ic_empty;
                break;
            case -1:// -1标示加载失败
                pageMsg = "点击刷新";
                pageIcon = R.drawable.icon_click_refresh;
                break;
            case 0:

            default:
                break;
        }
        setPageLoaded(status, pageIcon, pageMsg);
    }

    /**
     * 页面加载完成处理
     */
    protected void setPageLoaded(int status, int pageIcon, String pageMsg) {
        mPageLoadLayout.setClickable(true);
        mRotatedView.setVisibility(View.GONE);
        if (mPageLoadLayout != null) {
            mPageLoadLayout.setBackgroundResource(0);
        }
        if (mPageLoadView != null) {
            mPageLoadView.setBackgroundResource(0);
        }
        // Icon and text are set before the visibility switch, so they are ready when the status
        // shows them.
        mPageLoadIcon.setImageResource(pageIcon);
        mPageLoadMsg.setText(pageMsg);

        // Status 0 hides the whole overlay. Any other status, for example -1 from
        // setPageLoadedDefault, shows the layout on a white drawable with the icon and message and
        // leaves it clickable.
        switch (status) {
            case 0:
                mPageLoadIcon.setVisibility(View.GONE);
                mPageLoadMsg.setVisibility(View.GONE);
                mPageLoadView.setVisibility(View.GONE);
                break;
            default:
                if (mPageLoadLayout != null) {
                    mPageLoadLayout.setBackgroundResource(R.drawable.white);
                }
                mPageLoadIcon.setVisibility(View.VISIBLE);
                mPageLoadMsg.setVisibility(View.VISIBLE);
                mPageLoadView.setVisibility(View.VISIBLE);
                break;
        }
        // The spinner stops in both branches.
        if (mRotateLoading != null) {
            mRotateLoading.stop();
        }
    }
}
