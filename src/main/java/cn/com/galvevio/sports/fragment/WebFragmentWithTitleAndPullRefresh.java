/*
 * Hosts a web page under an optional title bar, an optional top spacer and a pull-to-refresh
 * header. onCreate reads from the arguments whether to show the title, whether to reserve space
 * for an app bar, and whether link taps open a new page. onCreateView inflates and binds the
 * views, or returns the cached view tree when isCanReShow is set. onActivityCreated then applies
 * visibility and attaches the refresh listener, so it depends on the views bound earlier.
 * Re-clicking the tab scrolls the page to the top and then shows the refresh state.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.BundleUtils;

import com.qualevex.BaseWebView;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sina.news.article.browser.MyBaseWebView;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

public class WebFragmentWithTitleAndPullRefresh extends BaseWebFragment {

    private RelativeLayout mTitleLayout;
    private TextView mTitleTV;
    private AppBarLayout appBarLayout;
    private View topSpaceView;
    /**
     * These defaults match the ones used in onCreate, so a fragment without arguments behaves the
     * same as one whose flags are missing.
     */
    protected boolean isOpenInNewPage, isNeedShowTitle = true, isNeedShowAPPBar = false;
    private String mTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar shows only when titles are wanted and the title is non-empty, and then the
        // spacer is hidden. In every other case the spacer shows exactly when isNeedShowAPPBar is
        // set.
        if (isNeedShowTitle) {
            if (TextUtils.isEmpty(mTitle)) {
                mTitleLayout.setVisibility(View.GONE);
                if (isNeedShowAPPBar) {
                    topSpaceView.setVisibility(View.VISIBLE);
                } else {
                    topSpaceView.setVisibility(View.GONE);
                }
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mTitleTV.setText(mTitle);
                topSpaceView.setVisibility(View.GONE);
            }
        } else {
            mTitleLayout.setVisibility(View.GONE);
            if (isNeedShowAPPBar) {
                topSpaceView.setVisibility(View.VISIBLE);
            } else {
                topSpaceView.setVisibility(View.GONE);
            }
        }
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isOpenInNewPage = BundleUtils.getBoolean(bundle, "EXTRA_WEB_STYLE", false);
            isNeedShowTitle = BundleUtils.getBoolean(bundle, "EXTRA_WEB_IS_NEED_TITLE", true);
            isNeedShowAPPBar = BundleUtils.getBoolean(bundle, "EXTRA_WEB_IS_NEED_APP_BAR", false);
            mTitle = bundle.getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached tree skips the rebinding below, so the view fields keep their
        // earlier references.
        if (isCanReShow && mViews != null) return mViews;
        mViews = inflater.inflate(R.layout.fragment_web_center_tab, container, false);
        topSpaceView = mViews.findViewById(R.id.top_stub_view);
        // On API 23 and up, the spacer is as tall as the status bar plus 44dp. The cast needs the
        // spacer's parent to be an AppBarLayout.
        if (topSpaceView != null && Build.VERSION.SDK_INT >= 23) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) topSpaceView.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(topSpaceView.getResources()) + DensityUtil.dp2px(topSpaceView.getContext(), 44);
            topSpaceView.setLayoutParams(params);
        }
        mTitleLayout = (RelativeLayout) mViews.findViewById(R.id.rl_title);
        mTitleTV = (TextView) mViews.findViewById(R.id.tv_title_name);
        appBarLayout = (AppBarLayout) mViews.findViewById(R.id.web_appbar_layout);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setRefreshView(new CartoonPullHeaderView(mContext));
        mWebView = (MyBaseWebView) mViews.findViewById(R.id.wb_content);
        setIsUseProgressLoad(false);
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnMoreClickCheckedTabListener() {
            @Override
            public void moreClick(String tabNameId) {
                // Refresh only when the tab is visible to the user and the page has finished
                // loading.
                if (getUserVisibleHint() && isVisible() && isLoadFinish()) {
                    scrollToTopToRefresh();
                }
            }
        });
        return onCreatePageLoadView(mViews);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        // Until the current page finishes loading, navigation stays in this WebView. After that,
        // links open in a new page with an empty title, and true stops this WebView from loading
        // them. True is returned even when there is no context, so the link then goes nowhere.
        if (isOpenInNewPage && mWebView.isPageFinished()) {
            Config.d("start a new webview");
            if (getContext() != null)
                AppNavigator.openWebDetailWithTitle(getContext(), url, "");
            return true;
        } else {
            Config.d("use current webview");
            return super.overrideUrlLoading(view, url);
        }
    }

    protected void scrollToTopToRefresh() {
        // The app bar is expanded only after the smooth scroll finishes, so the refresh header
        // appears at the top of the content.
        mWebView.scrollSmoothToTop(new BaseWebView.OnScrollSmoothToTopListener() {
            @Override
            public void scrollFinish() {
                if (isNeedShowAPPBar) {
                    appBarLayout.setExpanded(true);
                }
                mPullToRefreshView.setRefreshing(true);
            }
        });
    }

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            setIsUseProgressLoad(false);
            // Loads the page from scratch when the WebView has no URL yet, and otherwise reloads
            // it. refreshComplete runs right after the load starts, so the header closes without
            // waiting for the page to finish.
            if (TextUtils.isEmpty(mWebView.getUrl())) {
                loadUrl();
            } else {
                reload();
            }
            mPullToRefreshView.refreshComplete(0, null);
        }
    };

    @Override
    protected String realExposureChannel() {
        return "";
    }
}
