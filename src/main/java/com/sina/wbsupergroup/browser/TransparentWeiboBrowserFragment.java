/*
 * Browser fragment whose page sits over whatever is beneath it. After the parent builds the views,
 * it makes the WebView and root background transparent and hides the title and loading bars. When
 * a page finishes, the background turns white for an error page and transparent otherwise.
 */
package com.sina.wbsupergroup.browser;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sina.wbsupergroup.foundation.R;

/**
 * 透明的weibobrowserfragment
 */

public class TransparentWeiboBrowserFragment extends WeiboBrowserFragment {

    private View bgView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        mWeiboWebView.setBackgroundColor(Color.TRANSPARENT);
        mWeiboWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTitleBar.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.GONE);
        bgView = root.findViewById(R.id.ly_weibo_browser);
        bgView.setBackgroundColor(Color.TRANSPARENT);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so that a later onWebViewPageFinished returns early instead of
        // touching a discarded view.
        bgView = null;
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        super.onWebViewPageFinished(view, url);
        if (bgView == null) {
            return;
        }
        // isErrorPage is inherited from the parent fragment; white backs the error content, while
        // transparent lets normal pages show the screen beneath.
        if (isErrorPage) {
            bgView.setBackgroundColor(Color.WHITE);
        } else {
            bgView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int progress) {
        // no progress shown on the transparent page
    }
}
