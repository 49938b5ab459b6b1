/*
 * onActivityCreated resolves the URL, turns on JavaScript, installs the client through the
 * overridable setWebViewClient, wires the controls and starts the load. The inner
 * BasicWebViewClient drives the rest. Each page start or finish updates the back and forward
 * buttons, and each finish calls refreshControl to drop the overlay. The control views and
 * mLoadView are optional, and every step that uses them checks them first.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

/**
 * The web page of the older screens: a WebView that opens the "key_url" argument, with the shared load overlay
 * of BasicFragment while the first page loads, and, where the layout has them, back, forward and refresh
 * controls. Subclasses give their own layout (onCreateView), their own client (setWebViewClient, mostly a
 * BasicWebViewClient) and react to each finished page (refreshControl).
 */
public class BasicWebFragment extends BasicFragment {

    protected WebView mWebView;
    protected WebSettings mWebSettings;
    protected String mUrl;
    /**
     * These controls are never assigned in this class. While mBack stays null, the listeners and
     * enabled states are skipped entirely.
     */
    protected View mWebControl;
    protected ImageView mBack;
    protected ImageView mForward;
    protected ImageView mRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.legacy_web, container, false);
        mWebView = (WebView) mViews.findViewById(R.id.wb_content);
        return setContentView(mViews, mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The fragment's arguments take priority, and the activity intent's key_url is used
            // only when the arguments give none.
            mUrl = args.getString("key_url");
        }
        if (TextUtils.isEmpty(mUrl) && getActivity() != null) {
            mUrl = getActivity().getIntent().getStringExtra("key_url");
        }
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        setWebViewClient();
        // Only mBack is checked, so a subclass that sets mBack must also set mForward and
        // mRefresh, which are then used without a check.
        if (mBack != null) {
            mBack.setOnClickListener(mControlListener);
            mForward.setOnClickListener(mControlListener);
            mRefresh.setOnClickListener(mControlListener);
        }
        // The loading state is shown only when the base created a load overlay for this layout.
        if (mLoadView != null) {
            setPageLoading();
        }
        // loadUrl ignores an empty URL, so with no key_url anywhere no request starts.
        loadUrl(mUrl);
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Subclasses override this to install their own client. A client that is not a
     * BasicWebViewClient loses the button updates and the overlay handling.
     */
    public void setWebViewClient() {
        mWebView.setWebViewClient(new BasicWebViewClient());
    }

    /** Back and forward are enabled only when the page history allows them. */
    protected void setControlStyle() {
        // Buttons follow the WebView history. For example, on the first page back is disabled, and
        // after following one link back turns on while forward stays off.
        if (mBack != null) {
            mBack.setEnabled(mWebView.canGoBack());
            mForward.setEnabled(mWebView.canGoForward());
        }
    }

    /** After each finished page: the page shows and the loading overlay goes. */
    protected void refreshControl() {
        // Called on every finished page, not just the first. Subclasses that override it should
        // keep calling the base method, or the overlay stays.
        if (mLoadView != null) {
            setPageLoaded();
        }
    }

    /** Shown again: the page is loaded anew. */
    @Override
    public void notifyDataSetChanged() {
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            mWebView.reload();
        }
    }

    private final View.OnClickListener mControlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and forward act only when the history allows them, so a stale enabled state
            // never moves past either end. Refresh always reloads the current page.
            if (v == mBack && mWebView.canGoBack()) {
                mWebView.goBack();
            } else if (v == mForward && mWebView.canGoForward()) {
                mWebView.goForward();
            } else if (v == mRefresh) {
                mWebView.reload();
            }
        }
    };

    public class BasicWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updating on start lets the buttons reflect the new entry while it is still loading.
            setControlStyle();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is set visible on every finished page, whatever hid it before.
            view.setVisibility(View.VISIBLE);
            setControlStyle();
            refreshControl();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the overlay switches to the error message. The isAdded check keeps getString
            // from throwing after detach.
            if (mLoadView != null && isAdded()) {
                setPageLoaded(-1, R.drawable.ic_alert, getString(R.string.unicom_web_error));
            }
        }
    }
}
