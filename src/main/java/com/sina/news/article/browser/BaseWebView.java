/*
 * A WebView subclass that runs pages with JavaScript, two script bridges and a thin progress bar
 * along the top. It wraps whatever clients the caller sets in proxies, so it can track the page
 * address and load state before passing each event on. The tracked address decides which pages may
 * get device and user ids, start sharing, or run JSON actions. Chrome events show fullscreen video
 * in a black container on the host window and pick files through a storage-permission request,
 * which needs setHost first and the host's activity result forwarded to onActivityResult. Native
 * code sends data into the page as javascript: URLs built from templates, and the scroll helpers
 * shorten long jumps before animating with a Scroller.
 */
package com.sina.news.article.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.dialog2.DialogHelper;

import common.core.log.Logger;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;

import cn.com.galvevio.sports.R;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.utils.DeviceInfoUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.base.bean.Rect;
import com.base.util.AppInfoUtils;
import com.base.util.DeviceUtils;
import com.base.util.FileUtils;
import com.base.util.NetworkUtils;
import com.sina.news.article.constants.NativeInjectionMethod;
import com.sina.news.article.jsaction.JSActionManager;
import com.sina.wbsupergroup.jsbridge.security.JSBridgeSecurity;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Add Progress bar when loading Url
 */
public class BaseWebView extends WebView {

    private static final String TAG = "BaseWebView_";
    /**
     * Created on the thread that builds the view; bridge methods are called by WebView on a
     * background thread, so their UI work is posted through this handler, and it also delays the
     * scroll-to-top listener.
     */
    private Handler handler = new Handler();
    /**
     * The caller's client, kept apart from the proxy the view really installs; null means the
     * proxy only tracks state and falls back to the default behaviour.
     */
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    /**
     * Non-null exactly while fullscreen video is shown; set together with the container and
     * callback below and cleared by hideCustomView.
     */
    private View customView;
    private FullscreenContainer fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Request code the pick intent is started with; onActivityResult ignores results with any
     * other code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending callback from the single-Uri file chooser path; at most it or the array callback is
     * normally set for one request.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it receives an array of Uris, or null to tell the
     * page nothing was chosen.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * The [data] and [type] placeholders are filled by plain text replacement, so data must
     * already be a JavaScript expression; the try/catch keeps a page without a listener from
     * raising a script error.
     */
    private static final String HTML_EVENT_DATA = "try{window.listener.trigger(\"[type]\",[data]);}catch(e){}";
    /**
     * Like the event template, but data is meant to be an object literal;
     * requestJsNativeInjectionFun puts {} in place of null data.
     */
    private static final String JS_NATIVE_INJECTION_FUN_TEMPLATE = "nativeInjectionFn({type:\"[type]\",data:[data]})";
    /**
     * Event type whose call is dropped when its data is empty.
     */
    public static final String N2JSReplaceContent = "content-load";

    /**
     * Static and rebuilt by every instance's init, so all views share the screen size measured by
     * the latest one; both the video view and its container use it.
     */
    private static FrameLayout.LayoutParams COVER_SCREEN_PARAMS;
    private ProgressBar progressbar;
    private boolean isShowProgressBar = false;


    private boolean isDestroy = false;

    /**
     * A value in [0, 100000) drawn once per instance; only toString reads it, so views with the
     * same id still print differently.
     */
    private double specialRandomValue;

    /** The address of the page the view shows, as its loads start and finish. */
    private volatile String pageUrl;


    /**
     * Each constructor passes on to the matching super constructor and then runs the same init.
     */
    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Answers any pending chooser callback with null, which the page reads as a cancel, and drops
     * the reference so the same request is not answered again from here.
     */
    private void cancelFileChooserCallback() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Returns an empty string for empty input or the literal text "null", removes encoded line
     * feeds in either case, and adds the javascript: scheme; for example "f(1)%0A" becomes
     * "javascript:f(1)".
     */
    private String getJsExecuteCode(String jsCode) {
        if (TextUtils.isEmpty(jsCode)) return "";
        if ("null".equals(jsCode)) return "";
        jsCode = jsCode.replace("%0A", "").replace("%0a", "");

        String javaScript = "javascript:" + jsCode;
        Logger.log("JS: " + javaScript);
        return javaScript;
    }

    /**
     * Builds the progress bar, settings, bridges and client proxies; the proxies are set here as
     * well so page tracking runs even if the caller never sets a client.
     */
    private void init(Context context) {
        int screenheight = DeviceUtils.getScreenHeight(context);
        int screenwidth = DeviceUtils.getScreenWidth(context);
        // Width and height come from the whole screen, not from this view, so the fullscreen video
        // covers the display.
        COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(screenwidth, screenheight);
        specialRandomValue = Math.random() * 100000;
        // Drives the animations started by scrollSmooth and scrollSmoothToTop; computeScroll reads
        // it on every draw.
        mScroller = new Scroller(context);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_horizon_progress));
        // The bar is a child of the web view, full width and 2dp tall, and stays hidden until
        // progress is reported with isShowProgressBar on.
        progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(2.0F)));
        addView(progressbar);
        progressbar.setVisibility(GONE);

        // Remote debugging of page content is switched on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        setHorizontalScrollBarEnabled(false);//水平不显示小方块
        setVerticalScrollBarEnabled(false); //垂直不显示小方块

        WebSettings webSettings = getSettings();
        String userAgent = webSettings.getUserAgentString();
        // Keeps the default agent string and appends an app marker with the version name, so pages
        // can tell they run inside the app.
        webSettings.setUserAgentString(userAgent + " SinaSports(Android__sinasports__" + AppInfoUtils.getVersionName(context) + ") Rong/2.0");
        webSettings.setJavaScriptEnabled(true);
        // Exposes the two bridge objects to page script as global names; the gated methods inside
        // check isOwnPage on each call.
        addJavascriptInterface(new SinaSportUtilsInterface(), "SinaSportUtils");
        addJavascriptInterface(new JsBridge(), "jsBridge");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        // 设置是否为概览模式加载
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否支持缩放
        webSettings.setSupportZoom(false);
        //启动缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        //编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextZoom(100);
        //无需交互即可播放媒体

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容兼容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setDownloadListener(new DownloadListenerImpl());
        // Calls super directly, so the overrides below are bypassed and the caller's client fields
        // stay null until a caller sets one.
        super.setWebViewClient(new WebViewClientProxy());
        super.setWebChromeClient(new ChromeClientProxy());
    }


    /**
     * Black backdrop added to the window's decor view behind the fullscreen video.
     */
    private static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so that nothing reaches the views beneath the container while video
         * is fullscreen.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    private Activity mActivity;
    private Fragment mFragment;

    /**
     * Null is ignored; the activity's window is what fullscreen video and the status bar flags
     * work on, so without a host video is never shown fullscreen.
     */
    public void setHost(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivity = activity;
        mWindow = mActivity.getWindow();
    }

    /**
     * Ignored unless the fragment is attached; if its activity is null the window keeps any
     * earlier value, while the fragment is still preferred for permission requests and picker
     * results.
     */
    public void setHost(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        mFragment = fragment;
        mActivity = mFragment.getActivity();
        if (mActivity != null) {
            mWindow = mActivity.getWindow();
        }
    }

    private Window mWindow;

    private void setStatusBarVisibility(boolean visible) {
        if (mWindow == null) {
            return;
        }
        // FLAG_FULLSCREEN is the mask, so visible clears the flag (value 0) and hidden sets it,
        // leaving all other window flags untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mWindow.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Called from page script on WebView's bridge thread; methods that show UI post to the
     * handler, and those handing out ids or sharing check isOwnPage first.
     */
    public class SinaSportUtilsInterface {
        @JavascriptInterface
        public boolean isLogin() {
            return AccountUtils.isLogin();
        }

        @JavascriptInterface
        public String getVersionName() {
            if (getContext() != null) {
                return AppInfoUtils.getVersionName(getContext());
            }
            return "";
        }

        @JavascriptInterface
        public String getDeviceId() {
            // Pages that are not the app's own get an empty string rather than the device id.
            return isOwnPage() ? DeviceInfoUtils.getInstance().getDeviceId() : "";
        }

        @JavascriptInterface
        public String getUserId() {
            // Empty unless the page is the app's own and an account is logged in.
            return isOwnPage() && AccountUtils.isLogin() ? AccountUtils.getUid() : "";
        }

        @JavascriptInterface
        public boolean getNetworkInfo() {
            return NetworkUtils.isNetworkAvailable(getContext());
        }

        @JavascriptInterface
        public void shareContent(final String s, final String c, final String url) {
            // The share dialog is shown on the handler's thread; a call from any other page does
            // nothing and the page is not told.
            if (isOwnPage()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shareNews(s, c, url);
                    }
                });
            }
        }
    }

    /**
     * True when the page shown is one of the app's own: one bundled with the app, or one on the app's
     * hosts (the bridges' safe domains, and the community pages' host). A page that the view reached
     * by a link to any other host gets no ids and runs no app action through the bridges.
     */
    private boolean isOwnPage() {
        // The volatile field is read once, so both checks use the same address even if a load
        // starts meanwhile; before any page has started it is null and the answer is false.
        String url = pageUrl;
        return url != null && (url.startsWith("file:///android_asset/")
                || JSBridgeSecurity.isLegalDomain(url, Collections.singletonList("sports.example")));
    }

    public void shareNews(String tittle, String desc, String imageUrl) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();

            NewsShareInfo shareContent = new NewsShareInfo();
            shareContent.content3 = tittle;
            shareContent.title = desc;
            shareContent.imageUrl = imageUrl;

            ShareDialog dialog = new ShareDialog(activity, shareContent, 0);
            dialog.show();
        }
    }

    /**
     * Second bridge: action JSON runs only for the app's own pages, while the two settings getters
     * answer any page.
     */
    public class JsBridge {
        @JavascriptInterface
        public void process(final String jsonAction) {
            // Logged before the gate, so calls from other pages still show up in the log.
            Logger.log(TAG + "jsonAction = " + jsonAction);
            if (!isOwnPage()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The action manager gets this view as its target and runs on the handler's
                    // thread.
                    JSActionManager.INSTANCE.doAction(getContext(), BaseWebView.this, jsonAction);
                }
            });
        }

        @JavascriptInterface
        public String getAutoPlayMode() {
            // Falls back to "wifi" when no auto-play mode has been saved.
            return SharedPreferenceData.getStringSp(getContext(), R.string.key_auto_play_mode, "wifi");
        }

        @JavascriptInterface
        public String getNetworkStatus() {
            return NetworkUtils.getNetworkType(getContext());
        }
    }

    /**
     * Forwards each event to the caller's client if one is set; the page-load callbacks also
     * record the address and finished state that the bridges and isPageFinished rely on.
     */
    private class WebViewClientProxy extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("Web_Override = " + url);
            if (mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.log("Web_Finish = " + url);
            // The address is taken again at finish, so the bridge gate follows the page that
            // finished loading.
            pageUrl = url;
            if (!isPageFinished) {
                isPageFinished = true;
            }
            if (mWebViewClient != null) {
                mWebViewClient.onPageFinished(view, url);
            }
            // Runs after the caller's client, so subclasses see a page only once that client has
            // handled it.
            onPageLoaded(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.log("Web_Start = " + url);
            pageUrl = url;
            // Cleared at each start, so isPageFinished reads false for the whole of a new load.
            isPageFinished = false;
            if (mWebViewClient != null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.log("Web_ErrorCode = " + errorCode);
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.log("Web_SslError: " + error.toString());
            try {
                ApplicationInfo appInfo = view.getContext()
                        .getPackageManager()
                        .getApplicationInfo(view.getContext().getPackageName(),
                                PackageManager.GET_META_DATA);
                //测试渠道忽略证书错误
                if (appInfo != null && "测试".equals(appInfo.metaData.getString("CHANNEL_NAME"))) {
                    handler.proceed();
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedSslError(view, handler, error);
            }
        }

        /**
         * Below API M the error code is not read and the caller's client is not told; on API M and
         * up both happen.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.log("Web_ErrorCode = " + error.getErrorCode());
            }

            if (mWebViewClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mWebViewClient.onReceivedError(view, request, error);
            }
        }

        /**
         * The caller can claim a request-based navigation only on API N and up; otherwise, or when
         * it declines, the default decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mWebViewClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mWebViewClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Forwards chrome events to the caller's client, asking the caller first in each boolean
     * callback, and itself handles progress, fullscreen video, the default poster and file
     * choosing.
     */
    private class ChromeClientProxy extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.log("Web_progress = " + newProgress + ", canGoBack = " + canGoBack());
            mProgressNum = newProgress;
            // Progress is shown in the bar only when setShowProgressBar(true) was called, but the
            // caller's client is always told.
            if (isShowProgressBar)
                setLoadingProgress(newProgress);
            if (mWebChromeClient != null)
                mWebChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.log("Web_onReceivedTitle = " + title);
            if (mWebChromeClient != null) {
                mWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Fullscreen needs no video already showing and a host set through setHost; otherwise
            // the page is told at once that the view is hidden, so it does not wait on a view that
            // never appears.
            if (customView == null && mActivity != null && mWindow != null) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreenContainer = new FullscreenContainer(mActivity);
                fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                FrameLayout decor = (FrameLayout) mWindow.getDecorView();
                decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
                customView = view;
                setStatusBarVisibility(false);
                // Saved so hideCustomView can tell the page later that fullscreen has ended.
                customViewCallback = callback;
            } else {
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is dropped; every fullscreen video is shown in landscape.
            onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster from the caller's client wins; the bundled image is used only when there is
            // no client or it returns null.
            if (mWebChromeClient != null) {
                Bitmap result = mWebChromeClient.getDefaultVideoPoster();
                if (result != null) return result;
            }
            return BitmapFactory.decodeResource(getResources(), R.drawable.ic_video_empty);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // The caller's client may handle the message; if it returns false, the default
            // handling runs, and the four script dialogs below follow the same pattern.
            if (mWebChromeClient != null && mWebChromeClient.onConsoleMessage(cm)) return true;
            return super.onConsoleMessage(cm);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (mWebChromeClient != null && mWebChromeClient.onJsAlert(view, url, message, result))
                return true;
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (mWebChromeClient != null && mWebChromeClient.onJsBeforeUnload(view, url, message, result))
                return true;
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Logger.log("Web_onJsConfirm = " + url);
            if (mWebChromeClient != null && mWebChromeClient.onJsConfirm(view, url, message, result))
                return true;
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (mWebChromeClient != null && mWebChromeClient.onJsPrompt(view, url, message, defaultValue, result))
                return true;
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Stores the callback and returns true, which means the app will answer it, through
         * onActivityResult or a cancel from the permission flow.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.log("Web_onShowFileChooser");
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        // Not part of the public WebChromeClient API
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            // Same flow as onShowFileChooser, but for the callback that takes one Uri.
            uploadMessage = filePathCallback;
            openImageChooserActivity();
        }
    }

    /**
     * Downloads are not saved by the view; the URL is sent to the system as a view intent, and if
     * no app can open it the error is only printed.
     */
    private class DownloadListenerImpl implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (getContext() == null) return;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for storage permission through the fragment if one is set, else the activity; with
     * neither host no request is made and the pending callback stays unanswered.
     */
    private void openImageChooserActivity() {
        OnPermissionRequestListener tempCallback = new OnPermissionRequestListener() {
            @Override
            public void permissionCancel(String permission) {
                // A cancelled request answers the page with null, so its file input is not left
                // waiting.
                cancelFileChooserCallback();
            }

            @Override
            public void permissionRefuse(String permission) {
                // After a refusal the page is answered with null and a dialog offers the app's
                // settings; only the positive button opens them.
                cancelFileChooserCallback();
                DialogHelper.showPermissionDialog(getContext(), "请前往系统设置-应用程序设置中打开存储权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            JumpUtils.openAppSettings(getContext());
                        }
                    }
                });
            }

            @Override
            public void permissionAccept(String permission) {
                // Starts a pick intent typed to images; the result comes back through the host's
                // onActivityResult, which must be forwarded to this view.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                // The fragment is preferred, so the result reaches that fragment's
                // onActivityResult rather than the activity's.
                if (mFragment != null) {
                    mFragment.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
                } else if (mActivity != null) {
                    mActivity.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
                }
            }
        };

        if (mFragment != null) {
            PermissionManager.getInstance().request(mFragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, tempCallback);
        } else if (mActivity != null) {
            PermissionManager.getInstance().request(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, tempCallback);
        }

    }

    /**
     * The host must pass its results here; any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A cancel or a result with no intent answers either pending callback with null.
            if (resultCode == Activity.RESULT_CANCELED || intent == null) {
                cancelFileChooserCallback();
                return;
            }

            if (Activity.RESULT_OK == resultCode) {
                // When both callbacks are set, the array callback is answered and the single one
                // is left alone.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (uploadMessage != null) {
                    Uri result = intent.getData();
                    if (result != null) {
                        // A content Uri is turned into a file Uri when its real path resolves to
                        // an existing file; otherwise the picked Uri is passed on unchanged.
                        String realPath = FileUtils.getRealPath(getContext(), result);
                        if (!TextUtils.isEmpty(realPath)) {
                            File file = new File(realPath);
                            if (file.exists()) {
                                result = Uri.fromFile(file);
                            }
                        }
                        uploadMessage.onReceiveValue(result);
                    }
                }
            }
        }
    }

    /**
     * Collects every Uri from clip data for multi-select results, but a non-null data string
     * replaces them with a one-element array; with three clip items and a data string the page
     * gets just that one Uri, and any result other than OK gives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
    }

    /**
     * Wraps type and data in the listener event template and loads it as a javascript: URL; for
     * example type "score" with data "{a:1}" runs window.listener.trigger("score",{a:1}) inside
     * try/catch.
     */
    public void requestJavascriptAction(final String type, final String dataStr) {
        // By Java precedence this returns when the type is content-load with empty data, or when
        // the data is the text "null" for any type.
        if (N2JSReplaceContent.equals(type) && TextUtils.isEmpty(dataStr) || "null".equals(dataStr)) {
            return;
        }
        String funStr = HTML_EVENT_DATA.replace("[data]", dataStr).replace("[type]", type);
        loadUrl(getJsExecuteCode(funStr));
    }

    /**
     * The caller's template must contain the [data] placeholder; an empty template, empty data or
     * the text "null" loads nothing.
     */
    public void requestJsCallbackFun(final String template, @NonNull final String data) {
        if (TextUtils.isEmpty(template)) return;
        if (TextUtils.isEmpty(data)) return;
        if ("null".equals(data)) return;
        String funStr = template.replace("[data]", data);
        loadUrl(getJsExecuteCode(funStr));
    }

    /**
     * The enum's value fills [type]; null data becomes an empty object literal, so the call always
     * has a data field.
     */
    public void requestJsNativeInjectionFun(NativeInjectionMethod type, @Nullable String data) {
        String funStr = JS_NATIVE_INJECTION_FUN_TEMPLATE.replace("[type]", type.getValue()).replace("[data]", data == null ? "{}" : data);
        Logger.log("COMMENT_JS: " + funStr);
        loadUrl(getJsExecuteCode(funStr));
    }


    /**
     * Leaves fullscreen video: with no host activity it only tells the page, otherwise it resets
     * the orientation to portrait even when no video was shown, then removes the container and
     * shows the status bar again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void hideCustomView() {
        if (mActivity == null) {
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
            return;
        }
        // Portrait is requested before the null checks, so a call with no video shown still locks
        // the activity to portrait.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mWindow == null || customView == null) return;
        setStatusBarVisibility(true);

        FrameLayout decor = (FrameLayout) mWindow.getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        setVisibility(View.VISIBLE);
    }


    /**
     * Back first leaves fullscreen video and consumes the key; only when no video is fullscreen
     * does the default go-back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            if (customView != null) {
                hideCustomView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private int mProgressNum;
    /**
     * False from each page start until that page finishes; written by the client proxy.
     */
    private boolean isPageFinished;

    /** Called once a page has loaded, after the page's own client was told. */
    protected void onPageLoaded(String url) {
    }

    public boolean isPageFinished() {
        return isPageFinished;
    }

    /**
     * Keeps the caller's client for forwarding and installs a new proxy; passing null stops the
     * forwarding but keeps the page tracking.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
        super.setWebViewClient(new WebViewClientProxy());
    }

    /**
     * Same wrapping for chrome clients; the proxy keeps fullscreen video, the poster and file
     * choosing even when the caller's client is null.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
        super.setWebChromeClient(new ChromeClientProxy());
    }

    /**
     * Makes the bar visible and sets its progress, then hides it at 100; for example 40 shows it
     * at 40 percent and a later 100 hides it until the next report.
     */
    public void setLoadingProgress(int newProgress) {
        if (progressbar.getVisibility() != VISIBLE) {
            progressbar.setVisibility(VISIBLE);
        }

        if (100 == newProgress) {
            progressbar.setVisibility(GONE);
        } else {
            progressbar.setProgress(newProgress);
        }
    }

    private Scroller mScroller;

    /**
     * On each draw the scroller advances one step and the view is invalidated again until the
     * animation ends.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Scrolls vertically to targetPos and back to x = 0, with negative targets treated as 0; a
     * jump longer than two view heights is shortened first by moving straight to two heights from
     * the target.
     */
    public void scrollSmooth(int targetPos) {
        if (targetPos < 0) {
            targetPos = 0;
        }
        // Two view heights set both the jump limit and the duration scale; with an 800px view this
        // is 1600px.
        final int height = getHeight() * 2;

        int startX = getScrollX();
        int startY = getScrollY();

        int diffPos = startY - targetPos;
        if (Math.abs(diffPos) > height) {
            if (diffPos > 0) {
                startY = targetPos + height;
            } else {
                startY = targetPos - height;
            }
            scrollTo(startX, startY);
            invalidate();
        }

        // The duration scales with the distance left, 1000ms for two view heights; starting 5000px
        // away in an 800px view, the view jumps to 1600px and takes 1000ms, while from 400px it
        // takes 250ms.
        final int duration = (int) (1000.0f * ((float) Math.abs(startY - targetPos) / (float) height));
        mScroller.startScroll(startX, startY, -startX, targetPos - startY, duration);
        invalidate();
    }

    public interface ScrollFinishListener {
        void scrollFinish();
    }

    /**
     * Same shortening toward y = 0; the listener is posted after the computed duration, not when
     * the scroller reports it has finished.
     */
    public void scrollSmoothToTop(final ScrollFinishListener listener) {
        final int height = getHeight() * 2;

        final int startX = getScrollX();
        int startY = getScrollY();

        if (startY > height) {
            startY = height;
            scrollTo(startX, startY);
            invalidate();
        }

        // From 400px in an 800px view the duration is 400 / 1600 * 1000 = 250ms; a start above
        // 1600px is capped, so the duration is at most 1000ms.
        final int duration = (int) (1000.0f * ((float) startY / (float) height));

        mScroller.startScroll(startX, startY, -startX, -startY, duration);
        invalidate();
        // Fired by time alone, so a scroll that the user interrupts still reports finished when
        // the time runs out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.scrollFinish();
                }
            }
        }, duration);
    }

    /**
     * Vertical bands of page content that scroll sideways; touches inside a band keep ancestor
     * views from taking the gesture.
     */
    private List<Rect> horizontalScrolledRectList;
    /**
     * Offset added to each band's top and bottom before the scroll position is subtracted.
     */
    private int horizontalScrolledRectPadding;

    public void setHorizontalScrolledRectPadding(int padding) {
        horizontalScrolledRectPadding = padding;
    }

    public void setHorizontalScrolledRectList(List<Rect> horizontalScrolledRectList) {
        this.horizontalScrolledRectList = horizontalScrolledRectList;
    }

    /**
     * Changes the touch y to content coordinates using the last vertical scroll, then checks it
     * against each band; for a band 300 to 500 with padding 0 and scroll 200, touches with y
     * between 100 and 300 match.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (horizontalScrolledRectList != null && !horizontalScrolledRectList.isEmpty()) {
            float y = ev.getY();
            for (Rect rect : horizontalScrolledRectList) {
                if (rect != null) {
                    if (y > rect.top + horizontalScrolledRectPadding - mScrollHeight &&
                            y < rect.bottom + horizontalScrolledRectPadding - mScrollHeight) {
                        // Assumes the view sits at least three levels deep; that ancestor is asked
                        // not to intercept, so a sideways swipe inside the band stays with the
                        // page.
                        getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Last vertical scroll offset reported by onScrollChanged; dispatchTouchEvent uses it to map
     * touch y into page content.
     */
    private int mScrollHeight;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        mScrollHeight = t;

        if (scrollChangedListener != null) {
            scrollChangedListener.scrollChanged(l, t, oldl, oldt);
        }
    }


    private ScrollChangedListener scrollChangedListener;

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * Only affects later progress reports; it does not show or hide the bar by itself.
     */
    public void setShowProgressBar(boolean isXiangqingShow) {
        isShowProgressBar = isXiangqingShow;
    }


    /**
     * The view id plus this instance's random value, so two views with the same id still print
     * differently.
     */
    @Override
    public String toString() {
        return getId() + "_" + specialRandomValue;
    }

    public interface ScrollChangedListener {
        void scrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * After destroy the call returns without touching the destroyed WebView.
     */
    @Override
    public void stopLoading() {
        if (isDestroy) {
            return;
        }
        super.stopLoading();
    }

    /**
     * The flag is set before super.destroy, so a stopLoading call made during destruction is
     * already skipped.
     */
    @Override
    public void destroy() {
        isDestroy = true;
        super.destroy();
    }

    public boolean isDestroy() {
        return isDestroy;
    }
}
