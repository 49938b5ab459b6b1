/*
 * Shows a web page inside a tabbed pager with pull-to-refresh, and keeps its inflated view so the
 * page can be shown again without rebuilding it. A pull reloads the URL only after the previous
 * load has finished. Page finish, load errors, SSL errors and onPause all end the refresh
 * indicator. The "euro_cup" argument decides whether a tapped link opens a new screen through
 * JumpUtil or loads in the same web view. pagerSelectedTab records whether this tab is selected,
 * which gates the scroll-to-top-and-refresh reaction to a repeated tab tap, and registers the
 * fragment with a MyViewPager as its touch listener.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.base.bean.Rect;
import com.qualevex.BaseWebView;
import com.sina.news.article.browser.MyBaseWebView;

import custom.android.util.Config;
import custom.android.widget.PullRefreshLayout;

import java.util.List;

/**
 * Description:欧洲杯等口号webFragment
 */
public class EuroCupWebFragment  extends BaseWebFragment implements PagerSlidingTabStrip.PagerSelectedObserver{
    protected PullRefreshLayout mPullToRefreshView;
    protected boolean isEuroCupDetail;//默认非赛事模块
    private  String mTabName;

    /**
     * Pulls made while a page is still loading are ignored, so they never start a second load.
     */
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int currentMode) {
            if (isLoadFinish()) {
                setIsUseProgressLoad(true);
                loadUrl();
            }
        }
    };
    /**
     * Starts true so that a tab tap is handled before pagerSelectedTab has run.
     */
    private boolean isSelected = true;

    public EuroCupWebFragment(){
        // Makes onCreateView reuse the stored view instead of inflating a new one.
        isCanReShow=true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!= null){
            // A missing "euro_cup" key reads as false, so links stay in this web view.
            isEuroCupDetail = bundle.getBoolean("euro_cup");
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // On reuse, none of the views or listeners below are created again; the existing fields
        // stay in use.
        if(isCanReShow&&this.mViews!=null){
            view = this.mViews;
        }else{
            this.mViews = inflater.inflate(R.layout.fragment_eurp_web, container, false);
            mPullToRefreshView = (PullRefreshLayout)mViews.findViewById(R.id.pull_to_refresh_View);
            mWebView = (MyBaseWebView) this.mViews.findViewById(R.id.wb_content);
            mWebView.setDownloadListener(new BaseWebFragment.MyWebViewDownLoadListener());
            setOnClickCheckedTabListener(new OnMoreClickCheckedTabListener() {
                @Override
                public void moreClick(String tag) {
                    // A "click_checked_euro" tap acts only while this tab is selected and no page
                    // load is running; it scrolls to the top first and starts the refresh in the
                    // scroll-finish callback.
                    if(isSelected) {
                        if (tag.equals("click_checked_euro")) {
                            if (isLoadFinish()) {
                                mWebView.scrollSmoothToTop(new BaseWebView.OnScrollSmoothToTopListener() {

                                    @Override
                                    public void scrollFinish() {
                                        mPullToRefreshView.setRefreshing();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            view = onCreatePageLoadView(this.mViews);
        }

        return  view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        boolean res ;
        if (isEuroCupDetail) {//启动赛事模块出来的页面启动新的webview;
            Config.d("start a new webview");
            if(getContext()!=null) {
                JumpUtil.toEuroCup(getContext(), url);
            }
            res=true;
        } else {//启动在口号viewPager中的页面继续使用当前页面打开新的连接
            Config.d("use current webview");
            mWebView.loadUrl(url);
            res= false;
        }
        return res;
    }


    @Override
    protected void pageFinished(WebView view, String url) {
        // Each of these three callbacks ends the pull-to-refresh, so the indicator stops whether
        // the load succeeds or fails.
        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    protected void receivedError(WebView view, int errorCode, String description, String failingUrl) {
        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    protected void receivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        mPullToRefreshView.onRefreshComplete();
    }


    @Override
    public void setTabName(String mTabName) {
        this.mTabName = mTabName;
    }


    @Override
    public void pagerSelectedTab(ViewPager mViewPager, Object tag, int position, String tabName) {
        Config.e("DBG---mTabName = " + mTabName + ", tabName = " + tabName);
        // Compares this fragment's tab name with the selected one; only the selected fragment
        // registers itself with the pager.
        if (mTabName.equals(tabName)) {
            isSelected = true;
            if (mViewPager instanceof MyViewPager) {
                ((MyViewPager) mViewPager).setOnDisallowTouchListener(this);
            }
        } else {
            isSelected = false;
        }
    }

    @Override
    public List<Rect> disallowRect() {
        // Returns the base class's rectangles unchanged and only logs each one's top and bottom.
        List<Rect> touchIgnoreRects = super.disallowRect();
        Config.e("DBG---" + mTabName + "---touchIgnoreRects = " + touchIgnoreRects);
        if (touchIgnoreRects != null) {
            for (Rect r : touchIgnoreRects) {
                Config.e("DBG---top = " + r.top + ", bottom = " + r.bottom);
            }
        }
        return touchIgnoreRects;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any pending refresh so the indicator is not left running while the fragment is
        // paused.
        mPullToRefreshView.onRefreshComplete();
    }
}
