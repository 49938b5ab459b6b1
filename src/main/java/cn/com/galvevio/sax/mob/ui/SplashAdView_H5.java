/*
 * Shows an HTML splash ad in a full-size WebView, with a skip pill carrying a countdown label.
 * Both constructors run init, which creates and configures the WebView once, with JavaScript
 * enabled and restricted file access. loadUrl applies ActivityPanner to the hosting activity
 * before loading, and setWebViewClient lets the caller handle page events. setCouldJumpOver must
 * be called before onTimeCountDown, because the countdown label it creates is used without a null
 * check.
 */
package cn.com.galvevio.sax.mob.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sax.mob.common.IShowAdView;
import cn.com.galvevio.sax.mob.common.SaxMob;
import cn.com.galvevio.sax.mob.common.util.ActivityPanner;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.common.util.UIUtils;

public class SplashAdView_H5 extends RelativeLayout implements IShowAdView {
    /**
     * Public, so callers can reach the WebView directly; it is non-null after either constructor.
     */
    public WebView mWebView;
    private TextView countDownView;

    private LinearLayout jumpOverViewContainer;
    /**
     * Kept for loadUrl, which casts it to Activity, so the view must be constructed with an
     * Activity context.
     */
    private Context context;

    @SuppressLint("SetJavaScriptEnabled")
    public SplashAdView_H5(Context context) {
        super(context);
        init(context);
    }

    public SplashAdView_H5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        // Null on the first init of an instance, so the WebView is created exactly once.
        if (mWebView == null) {
            mWebView = new WebView(getContext());
            addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            int sdk = Build.VERSION.SDK_INT;
            final int rh = 17;
            // Covers API levels 12 to 16; from 17 on this block is skipped.
            if (sdk > 11 && sdk < rh) {
                //版本在16或以下 防止内部js接口 被exp
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                mWebView.removeJavascriptInterface("accessibility");
                mWebView.removeJavascriptInterface("accessibilityTraversal");
            }
            webSettings.setSupportZoom(true);//设置支持缩放
            webSettings.setBuiltInZoomControls(false);// 设置是否出现缩放工具
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Password saving is off, and pages loaded from file URLs cannot read other files or
            // other origins, while plain file and content loads stay allowed.
            webSettings.setSavePassword(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(true);

            // Each override returns or performs WebChromeClient's default handling.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    consoleMessage.message().contains("Uncaught ReferenceError");
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }

    /**
     * Throws ClassCastException if the stored context is not an Activity.
     */
    public void loadUrl(String url) {
        ActivityPanner.assistActivity((Activity) context);
        mWebView.loadUrl(url);
    }

    @Override
    public void onTimeCountDown(long seconds) {
        // Requires setCouldJumpOver to have run first, since countDownView is not null-checked
        // here.
        countDownView.setText(String.valueOf(seconds));
    }

    public void setCouldJumpOver(OnClickListener onClickListener, String jumpStr) {
        // The pill is built only on the first call; later calls only swap the click listener and
        // ignore jumpStr.
        if (jumpOverViewContainer == null) {
            Context context = getContext();
            jumpOverViewContainer = new LinearLayout(context);
            jumpOverViewContainer.setOrientation(LinearLayout.HORIZONTAL);
            jumpOverViewContainer.setGravity(Gravity.CENTER);
            this.addView(jumpOverViewContainer);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpOverViewContainer.getLayoutParams();
            layoutParams.width = Dips.asIntPixels(SaxMob.JUMP_WIDTH, context);
            layoutParams.height = Dips.asIntPixels(SaxMob.JUMP_HEIGHT, context);
            int right = Dips.asIntPixels(SaxMob.MARGIN_RIGHT, context);
            // The top and right margins both use MARGIN_RIGHT, insetting the pill equally from the
            // top and right edges.
            layoutParams.setMargins(0, right, right, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            jumpOverViewContainer.setLayoutParams(layoutParams);
            UIUtils.expandViewTouchDelegate(jumpOverViewContainer, context);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#BF000000")); // 背景颜色
            // A radius of half the height rounds the pill's ends fully.
            gd.setCornerRadius(Dips.asIntPixels(SaxMob.JUMP_HEIGHT / 2, context));
            jumpOverViewContainer.setBackgroundDrawable(gd);

            TextView jumpOverView = new TextView(context);
            jumpOverViewContainer.addView(jumpOverView);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) jumpOverView.getLayoutParams();
            params1.gravity = Gravity.CENTER_VERTICAL;
            jumpOverView.setText(jumpStr);//文案
            jumpOverView.setTextColor(Color.WHITE);
            jumpOverView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SaxMob.JUMP_TEXT_SIZE);
            jumpOverView.setLayoutParams(params1);

            countDownView = new TextView(context);
            jumpOverViewContainer.addView(countDownView);
            // 设置上下左右间隔
            params1.setMargins(Dips.asIntPixels(8, context), 0, 0, 0);
            params1.gravity = Gravity.CENTER_VERTICAL;
            // "5" is shown until the first onTimeCountDown call replaces it.
            countDownView.setText("5");// 设置倒计时文案
            countDownView.setTextColor(Color.WHITE);
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SaxMob.JUMP_TEXT_SIZE);
            countDownView.setLayoutParams(params1);
        }
        // Set on every call, so the latest listener wins.
        jumpOverViewContainer.setOnClickListener(onClickListener);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        // Safe to call at any time after construction, because init always creates mWebView.
        mWebView.setWebViewClient(webViewClient);
    }
}
