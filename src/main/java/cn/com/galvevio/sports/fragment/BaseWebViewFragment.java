/*
 * onActivityCreated turns on JavaScript and calls initData. initData reads the URL, creates the
 * handler, sets a client that reports finished pages, and starts the load with its timeout.
 * showMyProgress and notiftyPageFinished share mLoadTimeout through mHandler. A subclass must call
 * initHandler before showMyProgress, or no timeout is armed.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.galvevio.sports.R;

/**
 * The plain web page of the older second-level screens: it opens the "key_url" extra of its activity's intent
 * (URL_Main) with the shared load overlay of BasicFragment. A subclass sets its own client and first page in
 * initData; showMyProgress shows the overlay until notiftyPageFinished, or until the load times out.
 */
public class BaseWebViewFragment extends BasicFragment {

    /** A page that has not finished after this long ends the overlay with the error message. */
    private static final long LOAD_TIMEOUT_MS = 20000;

    protected WebView mWebView;
    protected String URL_Main;
    protected Handler mHandler;

    /**
     * Posted 20 seconds after a load starts. The isAdded check stops it from touching the overlay
     * once the fragment has left its activity, where getString would throw.
     */
    private final Runnable mLoadTimeout = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                setPageLoaded(-1, R.drawable.ic_alert, getString(R.string.unicom_web_error));
            }
        }
    };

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
        mWebView.getSettings().setJavaScriptEnabled(true);
        // initData runs after JavaScript is turned on, so the first page, including a subclass's
        // own, already loads with it.
        initData();
    }

    /** Sets the page's client and loads its first page. */
    protected void initData() {
        URL_Main = getActivity().getIntent().getStringExtra("key_url");
        initHandler();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                notiftyPageFinished();
            }
        });
        // An empty or missing key_url skips loading and shows the error state at once, with no
        // timeout armed.
        if (!TextUtils.isEmpty(URL_Main)) {
            mWebView.loadUrl(URL_Main);
            showMyProgress();
        } else {
            setPageLoaded(-1, R.drawable.ic_alert, getString(R.string.unicom_web_error));
        }
    }

    /** The handler on the main thread that ends a load that takes too long. */
    protected void initHandler() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    protected void showMyProgress() {
        setPageLoading();
        if (mHandler != null) {
            // Removing the pending timeout first keeps only one: a second load restarts the 20
            // seconds instead of adding another timer.
            mHandler.removeCallbacks(mLoadTimeout);
            mHandler.postDelayed(mLoadTimeout, LOAD_TIMEOUT_MS);
        }
    }

    protected void notiftyPageFinished() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoadTimeout);
        }
        // The timeout is cancelled even after detach, but the overlay is touched only while the
        // fragment is added.
        if (isAdded()) {
            setPageLoaded();
        }
    }

    /** Shown again: the page is loaded anew. */
    @Override
    public void notifyDataSetChanged() {
        // Only a page that already has a URL is reloaded, so before the first load this does
        // nothing.
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            mWebView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a pending timeout from firing against a view that is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoadTimeout);
        }
        super.onDestroyView();
    }
}
