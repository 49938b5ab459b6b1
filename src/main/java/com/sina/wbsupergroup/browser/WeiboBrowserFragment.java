/*
 * Fragment that shows one web page inside the browser activity, with a title bar, a loading bar
 * and an error layer. onCreate works out the start URL from the host intent, and onCreateView
 * builds the WebView and the views around it. onViewCreated then wires a BrowserManager to that
 * WebView and loads the URL. From then on the manager calls back through the WeiboWebClient
 * methods, which drive the progress bar, the error layer and the title, while lifecycle events are
 * passed on to the manager. mUrl, mHtmlTitle, mSpecifyTitle and isErrorPage are the state these
 * callbacks share.
 */
package com.sina.wbsupergroup.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;


import com.sina.wbsupergroup.browser.interfaces.BrowserBaseAction;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.browser.interfaces.WeiboWebClient;
import com.sina.wbsupergroup.browser.view.WeiboWebView;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.lightning.widget.LoadingBar;
import com.sina.weibo.lightning.widget.toolbar.ToolBar;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;

import java.net.URLDecoder;

public class WeiboBrowserFragment extends Fragment implements WeiboWebClient, BrowserBaseAction {

    protected WeiboWebView mWeiboWebView;
    protected ToolBar mTitleBar;
    // 标题
    private TextView mTitleText;
    // 关闭按钮
    private TextView mshutdownButton;
    /**
     * Black full-window layer that is added to the activity decor view and handed to the
     * BrowserManager for WebChromeClient full-screen custom views. It starts hidden.
     */
    private FrameLayout mCustomViewContainer;

    // Web Url
    private String mUrl;
    // Web Title
    private String mTitle;
    /**
     * Title last reported for the page. onPageStarted fills it with the loading text, so it is not
     * empty once a load has started.
     */
    private String mHtmlTitle;
    /**
     * Title from the intent's title extra. It is only set on the extra-based start path in
     * onCreate.
     */
    private String mSpecifyTitle;

    //加载进度条
    protected LoadingBar mLoadingBar;
    /**
     * Becomes true at 100 percent progress and false again when the next page starts. While it is
     * true the loading bar stays hidden.
     */
    protected boolean isLoadFinish;
    // 是否是网页错误跳转的页面
    protected boolean isErrorPage;

    // 错误提示Layout
    private ViewGroup lyReceivedError;
    private TextView tvErrorMsg;
    private Button btRetry;

    // Manager
    private BrowserManager mBrowserManager;

    // WebView容器
    private RelativeLayout mWebViewContainer;

    private static final String UI_MODE_FORMAT_STR = "traitDidChange(\"{\\\"reload\\\":\\\"%s\\\"}\")";

    private void backprocess(){
        // Steps back through the WebView history when there is any; otherwise it closes the host
        // activity.
        if (mWeiboWebView != null && mWeiboWebView.canGoBack()) {
            mWeiboWebView.goBack();
        } else {
            finishBrowser();
        }
    }

    /**
     * 设置状态栏是否显示
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the bits in the mask. Passing 0 clears FLAG_FULLSCREEN and shows
        // the status bar, while passing FLAG_FULLSCREEN sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hiddenErrorPrompt() {
        if (lyReceivedError != null) {
            lyReceivedError.setVisibility(View.GONE);
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the error layer in place of the WebView container. The two views are toggled as a
     * pair, and either may be null before onCreateView runs.
     */
    private void promptError() {
        if (lyReceivedError != null) {
            lyReceivedError.setVisibility(View.VISIBLE);
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void doGestureBack() {

    }

    @Override
    public void setTitleName(String title) {
        // The title is stored in the manager's page session under s_k_jsbridge_title when a
        // session exists. The shown title is then recomputed, and there the manager's
        // getJsbridgeTitle has first priority.
        if(mBrowserManager != null) {
            if(mBrowserManager.getPageSession() != null) {
                mBrowserManager.getPageSession().put("s_k_jsbridge_title", title);
            }
        }

        updateTitleName();
    }

    protected void addCustomViewContainer(){
        // Built with the activity context and attached to the decor view rather than to this
        // fragment's layout, so it can cover the whole window, title bar included.
        mCustomViewContainer = new FrameLayout(getActivity());
        mCustomViewContainer.setBackgroundColor(Color.BLACK);
        mCustomViewContainer.setVisibility(View.GONE);
        ViewGroup.LayoutParams mCustomViewContainerLayoutParams = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)getActivity().getWindow().getDecorView()).addView(mCustomViewContainer, mCustomViewContainerLayoutParams);
    }

    protected void handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // -10 equals WebViewClient.ERROR_UNSUPPORTED_SCHEME. Such errors, like failures on URLs
        // starting with sinaweibo, leave the page flagged as fine.
        if (errorCode == -10) {
            return;
        }

        if (failingUrl != null && failingUrl.startsWith("sinaweibo")) {
            return;
        }
        // onWebViewPageFinished reads this flag and swaps the WebView for the error layer.
        // onWebViewPageStarted clears it for the next load.
        isErrorPage = true;
    }

    protected void onPageStarted(String url) {
        mUrl = url;
        // The loading text is shown until a real title arrives. It also makes mHtmlTitle
        // non-empty, which lets updateTitleName later read the live title from the WebView.
        mHtmlTitle = Utils.getContext().getResources().getString(R.string.loadinfo);
        mTitle = mHtmlTitle;
        if(mTitleText != null) {
            mTitleText.setText(mTitle);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.e("fragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBrowserManager != null) {
            mBrowserManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        // Returns true when the back press was used to go back in history. The close button is
        // then shown so the user can leave the browser in one tap instead of walking back through
        // every page.
        if (mWeiboWebView != null && mWeiboWebView.canGoBack()) {
            mWeiboWebView.goBack();
            mshutdownButton.setVisibility(View.VISIBLE);
            return true;
        }

        return false;
    }

    private void openUrl() {
        // Does nothing when no URL was found, or before the BrowserManager exists, which is only
        // from onViewCreated on.
        if(!TextUtils.isEmpty(mUrl) && mBrowserManager != null) {
            mBrowserManager.loadUrlWithHeaders(getActivity(),mUrl);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The UI mode is read from the new configuration. The title bar icon, background and text
        // colour are set by hand because the views are not inflated again.
        int uiMode = DisplayUtils.currentUIMode(newConfig);
        boolean isDark = uiMode == Configuration.UI_MODE_NIGHT_YES;
        if(mBrowserManager != null) {
            // The manager is told about the switch with 11 for dark and 10 for light.
            mBrowserManager.notifyOnStateChanged(isDark ? 11 : 10);
        }
        if(mTitleBar != null) {
            mTitleBar.setLeftButtonBackgroundResource(isDark ? R.drawable.title_back_black_dark : R.drawable.title_back_black);
            mTitleBar.setBackgroundColor(isDark? getResources().getColor(R.color.sg_res_primaryBackground) : Color.WHITE);
        }
        if(mTitleText != null){
            mTitleText.setTextColor(isDark? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.e("fragment", "onCreate");
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        final Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        // The start URL comes from one of three sources. An http or https data URI is used whole.
        // Any other hierarchical data URI must carry the address in its url query parameter, which
        // is URL-decoded. Without such a URI, the intent's URL and title extras are used. For
        // example, a custom-scheme URI whose url parameter holds a percent-encoded https address
        // yields that address in plain form.
        if (uri != null && uri.isHierarchical()) {
            String scheme = uri.getScheme();
            if(scheme.equals("http") || scheme.equals("https")) {
                mUrl = uri.toString();
                parseParamsFromUri(uri);
            }else {
                mUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(mUrl)) {
                    mUrl = URLDecoder.decode(mUrl);
                    parseParamsFromUri(uri);

                    if(!TextUtils.isEmpty(mUrl)) {
                        uri = Uri.parse(mUrl);
                        parseParamsFromUri(uri);
                    }
                }
            }
        } else {
            mUrl = intent.getStringExtra("com_sina_weibo_weibobrowser_url");
            mSpecifyTitle = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(mUrl)) {
                uri = Uri.parse(mUrl);
                parseParamsFromUri(uri);
            }
        }

        // When no source gave a URL, the host activity is finished at once.
        if(TextUtils.isEmpty(mUrl)) {
            finishBrowser();
        }
    }

    private void parseParamsFromUri(Uri uri) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.e("fragment", "onCreateView");
        // Inflated without a parent; the returned view is attached by the fragment manager.
        View view = inflater.inflate(R.layout.sg_browser_weibobrowser_fragment_layout, null);

        mWebViewContainer = (RelativeLayout) view.findViewById(R.id.webview_container);
        // The WebView is created in code and added to the container here, so that onViewCreated
        // can hand it to the BrowserManager.
        mWeiboWebView = new WeiboWebView(getActivity());
        mWebViewContainer.addView(mWeiboWebView);
        addCustomViewContainer();

        mLoadingBar = (LoadingBar) view.findViewById(R.id.loading_bar);
        lyReceivedError = (ViewGroup) view.findViewById(R.id.ly_received_error);
        tvErrorMsg = (TextView) view.findViewById(R.id.tvContent);
        btRetry = (Button) view.findViewById(R.id.btRetry);
        btRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // openUrl only starts a new load. The page's own start and finish callbacks then
                // decide whether the error layer stays.
                openUrl();
                isErrorPage = false;
            }
        });

        mTitleBar = (ToolBar) view.findViewById(R.id.tb_title);
        mTitleBar.setLeftButtonBackgroundResource(ThemeTool.getResourceId(R.drawable.title_back_black,R.drawable.title_back_black_dark));
        mTitleBar.setRightButtonBackgroundResource(R.drawable.navigationbar_more);
        // The right button gets its icon but stays invisible, so it still takes up its space in
        // the bar.
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        View contentView = inflater.inflate(R.layout.sg_browser_weibobrowser_title_content, null);
        mTitleBar.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleText = (TextView) mTitleBar.findViewById(R.id.titleText);

        // Closes the activity straight away, unlike back, which walks the history first.
        mshutdownButton = (TextView) mTitleBar.findViewById(R.id.title_shutdown);
        mshutdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBrowser();
            }
        });

        // The left title-bar button also closes the whole browser rather than going back one page.
        mTitleBar.setButtonClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                WeiboBrowserFragment.this.finishBrowser();
            }
        }, null);

        initSkin();
        return view;
    }

    private void initSkin() {
        // The bar colour comes from a theme attribute, so it follows the dark or light theme the
        // activity set before creation.
        mTitleBar.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color,getContext()));

        if (tvErrorMsg != null) {
            tvErrorMsg.setTextColor(getResources().getColor(R.color.empty_view_text_color));
        }
        if (null != btRetry) {
            btRetry.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.empty_guide_button_bg));
            btRetry.setTextColor(getResources().getColor(R.color. main_button_text_color_for_light_color_button));
        }

        if (mLoadingBar != null) {
            mLoadingBar.initSkin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrowserManager != null) {
            mBrowserManager.onDestroy();
        }
    }

    @Override
    public void onGrabResult(String url, String cookies, int ret) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBrowserManager != null) {
            mBrowserManager.onPause();
            // After the manager pauses, it is sent state 1; onResume sends 0.
            mBrowserManager.notifyOnStateChanged(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBrowserManager != null) {
            mBrowserManager.onResume();
            mBrowserManager.notifyOnStateChanged(0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager needs the WebView and the custom view container from onCreateView, so it can
        // only be built here. The cast requires the host to be an AbstractActivity. The manager's
        // onCreate runs before the first load.
        mBrowserManager = new BrowserManager((AbstractActivity)getActivity(), mWeiboWebView);
        mBrowserManager.setWeiboWebClient(this);
        mBrowserManager.setCustomViewContainer(mCustomViewContainer);
        mBrowserManager.setBrowserBaseAction(this);
        mBrowserManager.onCreate();

        openUrl();
    }

    private void finishBrowser() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onWebViewDownloadStart(String url, String userAgent, String contentDisposition,
                                       String mimetype, long contentLength) {
        downloadFile(url);
    }

    @Override
    public void onWebViewHideCustomView() {
        setStatusBarVisibility(true);
    }

    /**
     * The page itself takes no url; the web view clients of the BrowserManager handle it.
     */
    @Override
    public boolean onWebViewShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // The error flag set during the load decides which of the two layers stays visible when
        // loading ends.
        if (isErrorPage) {
            promptError();
        } else {
            isErrorPage = false;
            hiddenErrorPrompt();
        }
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url, Bitmap favicon) {
        isLoadFinish = false;
        isErrorPage = false;
        onPageStarted(url);
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {
        // Progress 40, for example, shows the bar drawn at 40. Progress 100 sets the flag and
        // hides the bar, and any later update below 100 on the same page keeps it hidden until the
        // next page start.
        if (newProgress == 100) {
            isLoadFinish = true;
        }
        if (mLoadingBar == null) {
            return;
        }
        if (!isLoadFinish) {
            mLoadingBar.setVisibility(View.VISIBLE);
            mLoadingBar.drawProgress(newProgress);
        } else {
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebViewReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        handleReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onWebViewReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onWebViewReceivedTitle(WebView view, String title) {
        // Stores the page's own title, then lets updateTitleName decide whether it wins over the
        // bridge or intent title.
        mHtmlTitle = title;
        updateTitleName();
    }

    @Override
    public void onWebViewShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The status bar is hidden while a full-screen custom view is shown, and it comes back in
        // onWebViewHideCustomView.
        setStatusBarVisibility(false);
    }

    private void updateTitleName(){

        if(mBrowserManager == null) {
            return;
        }

        String title = mBrowserManager.getJsbridgeTitle();
        // On the first page, with no history, the order is bridge title, then intent title, then
        // page title. Once there is history the page title comes before the intent title, so the
        // intent title only names the start page.
        if (!mWeiboWebView.canGoBack()) {
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            } else if (!TextUtils.isEmpty(mSpecifyTitle)) {
                mTitle = mSpecifyTitle;
            } else if (!TextUtils.isEmpty(mHtmlTitle)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    mHtmlTitle = mWeiboWebView.getTitle();
                    String url = mWeiboWebView.getUrl();
                    if (!TextUtils.isEmpty(mHtmlTitle) && !TextUtils.isEmpty(url) && url.contains(mHtmlTitle)) {
                        String scheme = Uri.parse(url).getScheme();
                        if (url.contains(scheme + "://" + mHtmlTitle)) {
                            mHtmlTitle = " ";
                        }
                    }
                }
                mTitle = mHtmlTitle;
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            } else if (!TextUtils.isEmpty(mHtmlTitle)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    mHtmlTitle = mWeiboWebView.getTitle();
                }
                mTitle = mHtmlTitle;
            } else if (!TextUtils.isEmpty(mSpecifyTitle)) {
                mTitle = mSpecifyTitle;
            }
        }
        // When no source has a title, mTitle keeps its earlier value, such as the loading text.
        mTitleText.setText(mTitle);
    }

    private void downloadFile(String url) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void setFontSize(int fontSize) {
    }
}
