/*
 * Web fragment that hands links containing "_apptarget=_blank" to UrlRouter instead of loading
 * them, and after a reported load error shows the loading view again until refreshLoad retries.
 */
package cn.com.galvevio.sports.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.utils.UrlRouter;

public class TimeOutWebFragment extends BaseWebFragment {

    // 页面加载出错后置为 true，重试时清除
    private boolean needsRetry = false;

    public TimeOutWebFragment() {
    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String urlStr) {

        boolean isHandled;
        if (!TextUtils.isEmpty(urlStr) && urlStr.contains("_apptarget=_blank")) {
            // The link is reported as handled even when there is no context to open it with.
            isHandled = true;
            if (getContext() != null)
                UrlRouter.openUrl(getContext(), urlStr, "");
        } else {
            isHandled = super.overrideUrlLoading(view, urlStr);
        }
        return isHandled;
    }

    @Override
    protected void pageFinished(WebView view, String url) {
        super.pageFinished(view, url);
        // needsRetry is set by onPageLoadError and cleared only by refreshLoad, so each finish
        // after an error reshows the load view with status -1.
        if (needsRetry) {
            mRootLoadView.setVisibility(View.VISIBLE);
            setPageLoadedStatus(-1);
        }
    }

    @Override
    public void refreshLoad() {
        // An empty URL means nothing has loaded yet, so the first URL is loaded instead of
        // reloading.
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            loadUrl();
        } else {
            reload();
        }
        mRootLoadView.setVisibility(View.GONE);
        needsRetry = false;
    }

    @Override
    protected void onPageLoadError() {
        super.onPageLoadError();
        needsRetry = true;
    }

}
