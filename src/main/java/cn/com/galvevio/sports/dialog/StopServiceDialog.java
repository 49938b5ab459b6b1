/*
 * Shows a full-screen notice whose title, button labels, web content address, jump scheme and
 * closeability all come from remote config group "r2985". The content page loads into a WebView.
 * ContentWebViewClient and the retry layout share the pageLoaded flag: a failed load clears it and
 * swaps in about:blank, so that blank page's onPageFinished reveals the retry layout, and a retry
 * tap sets the flag again and reloads. The action button either jumps to the configured scheme or
 * runs a login check, depending on AppUtils.isSinaNewsInstalled(). Exposure, action and close taps
 * each send a tracking event.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.gk.GkUtils;
import cn.com.galvevio.sports.model.DauReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DownloadNotificationUtil;
import cn.com.galvevio.sports.utils.LoginChecker;

import com.selvolia.ARouter;
import com.base.util.ScreenUtils;
import com.sina.news.article.browser.MyBaseWebView;
import com.lorlator.toast.SportsToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StopServiceDialog extends Dialog {

    private TextView titleView;
    private TextView actionButton;
    private ImageView closeButton;
    private TextView hintView;
    private FrameLayout contentContainer;
    private MyBaseWebView webView;
    private FrameLayout hintContainer;
    private LinearLayout loadPageLayout;
    /**
     * Read only by the close listener, where true adds a toast before dismissing.
     */
    private boolean downloadStarted = false;
    /**
     * Starts true. The error callbacks set it false and the retry tap sets it true again;
     * onPageFinished shows or hides the retry layout from it.
     */
    private boolean pageLoaded = true;

    public StopServiceDialog(@NonNull Activity activity) {
        super(activity, R.style.NotificationDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stop_service);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        contentContainer = findViewById(R.id.fl_content);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.wv_content);
        actionButton = findViewById(R.id.tv_button);
        hintContainer = findViewById(R.id.fl_hint);
        hintView = findViewById(R.id.tv_hint);
        loadPageLayout = findViewById(R.id.ll_load_page);
        loadPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != webView) {
                    loadPageLayout.setVisibility(View.GONE);
                    // Reset before reloading so that a successful reload leaves the retry layout
                    // hidden in onPageFinished. A repeated failure clears it again.
                    pageLoaded = true;
                    webView.loadUrl(getConfig("content"));
                }
            }
        });

        // getConfig turns a missing or empty value into "", so these labels come out blank rather
        // than null when the config lacks a key.
        titleView.setText(getConfig("title"));
        actionButton.setText(getConfig("btn_1"));
        hintView.setText(getConfig("btn_2"));

        // The client is set before the first loadUrl so that errors on the initial load already
        // reach it.
        webView.setWebViewClient(new ContentWebViewClient());
        webView.loadUrl(getConfig("content"));

        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext().getResources());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
        params.bottomMargin = statusBarHeight;
        contentContainer.setLayoutParams(params);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map = new HashMap<>();
                map.put("localtime", String.valueOf(System.currentTimeMillis()));// 点击时间戳
                map.put("pagecode", "PC1");
                map.put("object", "O3");
                map.put("actfrom", "other");
                map.put("scheme_call", "sinawap*news*wm3052***{\"object\":\"O3\", \"pagecode\":\"PC1\"}");
                map.put("seid", "");
                SimaManager.getInstance().sendEventWithAttrs("A2_O3", "behavior", "A2", "", "", "sinasports", map);

                DownloadNotificationUtil.reportStopService("r2985", AppUtils.isSinaNewsInstalled());
                if (AppUtils.isSinaNewsInstalled()) {
                    String scheme = getConfig("scheme");
                    // When the scheme is empty, the tap does nothing beyond the reports above.
                    if (!TextUtils.isEmpty(scheme)) {
                        // The encoded user info is appended right after the scheme with no
                        // separator, so any "?" or "=" has to be part of the configured value.
                        String encodedInfo = URLEncoder.encode(DauReporter.loadUserInfo());
                        ARouter.jump(getContext(),scheme + encodedInfo);
                    }
                } else {
                    LoginChecker.checkLogin(getContext());
                }
            }
        });

        // 关闭按钮
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(downloadStarted){
                    SportsToast.showToast("开始下载，可在信息栏查看");
                }
                Map<String,Object> map = new HashMap<>();
                map.put("localtime", String.valueOf(System.currentTimeMillis()));// 点击时间戳
                map.put("pagecode", "PC1");
                map.put("object", "O4");
                map.put("actfrom", "other");
                map.put("scheme_call", "sinawap*news*wm3052***{\"object\":\"O4\", \"pagecode\":\"PC1\"}");
                map.put("seid", "");
                SimaManager.getInstance().sendEventWithAttrs("A2_O4", "behavior", "A2", "", "", "sinasports", map);

                dismiss();
            }
        };
        // Only the exact string "1" locks the dialog: the close icon and hint text are hidden and
        // the back key can no longer cancel. Any other value, including the "" that getConfig
        // returns for a missing key, wires up closing and disables only outside taps, so the back
        // key still cancels without sending the O4 event.
        if ("1".equals(getConfig("is_no_closed"))) {
            closeButton.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            closeButton.setOnClickListener(closeListener);
            hintContainer.setOnClickListener(closeListener);
            setCanceledOnTouchOutside(false);
        }

        // 曝光埋点
        Map<String,Object> map = new HashMap<>();
        // Sent from onCreate, so the exposure event fires when the dialog is first built, before
        // the content page has finished loading.
        map.put("localtime", String.valueOf(System.currentTimeMillis()));
        map.put("pagecode", "PC1");
        map.put("object", "O2");
        map.put("actfrom", "other");
        map.put("scheme_call", "sinawap*news*wm3052***{\"object\":\"O2\", \"pagecode\":\"PC1\"}");
        map.put("seid", "");
        SimaManager.getInstance().sendEventWithAttrs("R1_O2", "response", "R1", "", "", "sinasports", map);
    }

    /**
     * Reads key from config group "r2985" and maps null or empty to "". For example, an unset
     * "is_no_closed" returns "", which onCreate treats as closable.
     */
    private String getConfig(String key) {
        String value = GkUtils.getConfig("r2985", key);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * An inner, non-static class, so it reads and writes the dialog's pageLoaded, webView and
     * loadPageLayout fields directly.
     */
    class ContentWebViewClient extends WebViewClient {

        /**
         * Also fires for the about:blank page loaded after an error, which is when pageLoaded is
         * false and the retry layout appears.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(loadPageLayout != null){
                if(pageLoaded){
                    loadPageLayout.setVisibility(View.GONE);
                }else{
                    loadPageLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload is delivered only from API 23. It also reports sub-resource errors,
            // which are ignored here so only a main-frame failure blanks the page.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request != null && request.isForMainFrame()){
                pageLoaded = false;
                if(null != webView){
                    webView.loadUrl("about:blank");
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the load, after which the page is swapped for
            // about:blank like other failures.
            super.onReceivedSslError(view, handler, error);
            pageLoaded = false;
            if(null != webView){
                webView.loadUrl("about:blank");
            }
        }

        /**
         * Before API 23 this is the only error callback, and it reports failures of the main page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageLoaded = false;
            if(null != webView){
                webView.loadUrl("about:blank");
            }
        }
    }
}
