/*
 * Shows a web page in a JS-bridge WebView and turns the page's result into a ThreeAltEvent on
 * EventBus. onCreate reads the URL and the from, token and openid values from the arguments, and
 * onCreateView finds the web view. onActivityCreated then configures the settings, attaches the
 * clients, loads the URL and registers the "altValidateCallback" handler. When the page calls that
 * handler, the alt it sends is posted with the three argument values and the host activity
 * finishes; back or the left title button posts "-1" instead. Load errors swap in a local 404
 * page, and loaded URLs are recorded in a stack.
 */
package cn.com.galvevio.sports.login;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityWeb;
import cn.com.galvevio.sports.login.event.ThreeAltEvent;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.lorlator.toast.SportsToast;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * from: 来源:mobile:设置手机号登录的时候;weibo:微博登录；wechat:微信登录；qq QQ登录
 */

public class WebJBFragment extends BaseFragment {

    protected WebSettings mWebSettings;
    protected WVJBWebView mWebView;
    public View mViews;
    /**
     * Local asset shown for an empty URL and for main-frame load errors; it is never pushed onto
     * mUrlLoadedStack.
     */
    private static final String ERROR_PAGE = "file:///android_asset/404.html";
    /**
     * URLs whose load reached 100% progress, with no URL pushed twice in a row; cleared when the
     * view is destroyed.
     */
    private Stack<String> mUrlLoadedStack = new Stack<>();
    /**
     * Starts as STATE_LOAD_FINISH; onPageStarted sets STATE_LOADING, and onPageFinished or either
     * error callback sets it back.
     */
    protected int mWebLoadState = 2;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_LOAD_FINISH = 2;
    /**
     * Set to false at the end of onActivityCreated, once the first load has been started.
     */
    protected boolean isFirstLoaded = true;
    BasicWebChromeClient chromeClient = new BasicWebChromeClient();
    /**
     * URL of the page last started, or ERROR_PAGE after an error; onProgressChanged reads it to
     * decide what to push.
     */
    private String mCurrPageStartedUrl = "";
    protected String mCurrentUrl;
    private String mUrl;
    /**
     * mFrom, mToken and mOpenId come from the arguments and are only passed through into each
     * ThreeAltEvent.
     */
    private String mFrom;
    private String mToken;
    private String mOpenId;

    /**
     * A null or empty URL loads ERROR_PAGE instead of the target page.
     */
    private void executeWebLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadUrl(ERROR_PAGE);
        }
    }

    public void setURL(String url) {
        this.mUrl = url;
    }

    /**
     * 加载的子类可重载
     */
    protected void loadUrl() {

        // Skips loading when ProcessUtil reports the host activity as destroyed.
        if (ProcessUtil.assertIsDestroy(getActivity()))
            return;
        executeWebLoad();
    }

    /**
     * Acts only for SubActivityWeb hosts: a title the activity already has wins, then the page's
     * title, then ""; it runs after every finished page.
     */
    private void showTitle() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SubActivityWeb) {
            SubActivityWeb activity = (SubActivityWeb) getActivity();
            String title = activity.getTitleText();
            if (TextUtils.isEmpty(title)) {
                title = mWebView.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
            }
            activity.setTitleText(title);
        }
    }

    public void setWebViewClient() {
        mWebView.setWebViewClient(new BasicWebViewClient(mWebView));
    }

    public void setWebChromeClient() {
        mWebView.setWebChromeClient(chromeClient);
    }

    /**
     * Must run after onCreateView because it uses mWebView. For SubActivityWeb hosts it hides the
     * title and right views and routes the left view to finish(), which also posts the "-1" event.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SubActivityWeb) {
            SubActivityWeb activity = (SubActivityWeb) getActivity();
            activity.setOnFinishListener(new BaseActivity.OnFinishListener() {
                @Override
                public boolean canFinish() {
                    return false;
                }
            });
            activity.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);//无列表形式时使用
            activity.getTitleView().setVisibility(View.INVISIBLE);
            activity.getRightView().setVisibility(View.GONE);
            activity.getLeftView().setVisibility(View.VISIBLE);
            activity.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Single-column, wide-viewport overview layout with zooming turned off, DOM storage and
        // app cache on, and form data not saved.
        mWebSettings = mWebView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应屏幕
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setUserAgentString("Android__sinasports__");
        mWebSettings.setUseWideViewPort(true);// web的大小多大事 自适应屏幕大小
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(false);// web不支持缩放
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // Both clients are attached before loadUrl so the first page's callbacks already reach
        // BasicWebViewClient and BasicWebChromeClient.
        setWebViewClient();
        setWebChromeClient();
        loadUrl();
        jsBridgeCallback();
        isFirstLoaded = false;
    }

    /**
     * Arguments are read before super.onCreate. A missing key leaves its field null, and a null
     * URL later loads ERROR_PAGE.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            mUrl = b.getString("key_url");
            mFrom = b.getString("key_from");
            mToken = b.getString("key_token");
            mOpenId = b.getString("key_openid");
            Config.e(mUrl);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_jsbridge_web, container, false);
        mWebView = mViews.findViewById(R.id.wb_content);
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        return mViews;
    }

    /**
     * Clears the URL stack and destroys the WebView, so this must be the last call made on it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUrlLoadedStack.clear();
        Config.d("webview销毁了");
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
    }


    /**
     * Opens any download URL through an ACTION_VIEW intent; the isAdded check matters because
     * startActivity on a fragment that is not attached throws IllegalStateException.
     */
    protected class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (isAdded()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Keeps mWebLoadState, mCurrPageStartedUrl and mCurrentUrl in step with the page lifecycle and
     * replaces failed main-frame loads with ERROR_PAGE; everything else goes to the bridge
     * client's own handling.
     */
    protected class BasicWebViewClient extends WVJBWebViewClient {
        BasicWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mWebLoadState = STATE_LOAD_FINISH;
            super.onPageFinished(view, url);
            Config.e("web_Finish = " + url);
            mCurrentUrl = url;
            if (mWebView.getVisibility() != View.VISIBLE) {
                mWebView.setVisibility(View.VISIBLE);
            }
            showTitle();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Config.e("Web_Start = " + url);
            mCurrPageStartedUrl = url;
            mWebLoadState = STATE_LOADING;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Older error callback: it marks loading done and sets mCurrPageStartedUrl to ERROR_PAGE
         * before loading it, so onProgressChanged will not push the error page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Config.e("Web_ErrorCode = " + errorCode);
            mWebLoadState = STATE_LOAD_FINISH;
            mCurrPageStartedUrl = ERROR_PAGE;
            // 在这里显示自定义错误页
            view.loadUrl(ERROR_PAGE);
            SportsToast.showErrorToast("网页异常");
        }

        /**
         * Cancelling leaves the page unloaded, and no error page or toast is shown in this case.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Config.e("Web_SslError");
            // Refuse pages whose certificate could not be verified
            handler.cancel();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Config.e("Web_Override = " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * For main-frame errors, same handling as the older error callback: the error page
         * replaces the current one and a toast is shown.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of subresources such as images or scripts return here and leave the current
            // page as it is.
            if (!request.isForMainFrame()) {
                return;
            }
            mWebLoadState = STATE_LOAD_FINISH;

            mCurrPageStartedUrl = ERROR_PAGE;
            // 在这里显示自定义错误页
            view.loadUrl(ERROR_PAGE);
            SportsToast.showErrorToast("网页异常");
        }
    }

    /**
     * Leaves JS dialogs to the default handling and uses load progress to record loaded URLs.
     */
    protected class BasicWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Config.e("Web_progress = " + newProgress);
            // At 100%, pushes mCurrPageStartedUrl unless it is ERROR_PAGE or already on top.
            // Loading A then A gives [A], then B gives [A, B], and an error leaves the stack
            // unchanged.
            if (100 == newProgress) {
                //把不在栈顶的当前的Url加入栈
                String top = "";
                if (!mUrlLoadedStack.isEmpty())
                    top = mUrlLoadedStack.peek();
                if (!ERROR_PAGE.equals(mCurrPageStartedUrl)) {
                    if (TextUtils.isEmpty(top) || !top.equals(mCurrPageStartedUrl)) {
                        mUrlLoadedStack.push(mCurrPageStartedUrl);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Back on key down posts the "-1" event, finishes the activity and consumes the key; other
     * keys and actions go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts alt "-1", distinct from the "" posted when the bridge gets no alt, then finishes the
     * activity if it is still attached.
     */
    private void finish() {
        EventBus.getDefault().post(new ThreeAltEvent("-1", mFrom, mToken, mOpenId));
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.onResume();
    }

    /**
     * Visibility follows start and stop; onPageFinished also makes the view visible if it was
     * hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.setVisibility(View.GONE);
    }

    /**
     * Registers the handler the page calls with its result, and each call posts one ThreeAltEvent
     * and finishes the activity if attached. For example, {"alt":"abc"} posts "abc" and answers
     * true. A missing or empty alt, or data that is not a JSONObject, posts "" and answers false.
     */
    private void jsBridgeCallback() {
        mWebView.registerHandler("altValidateCallback", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                if (data instanceof JSONObject) {
                    String alt = ((JSONObject) data).optString("alt");
                    // The empty case finishes and returns early, so the shared finish at the end
                    // runs only for the other two paths.
                    if (TextUtils.isEmpty(alt)) {
                        EventBus.getDefault().post(new ThreeAltEvent("", mFrom, mToken, mOpenId));
                        responseCallback.callback(false);
                        Config.d("获取的票据为空");
                        if (getActivity() != null)
                            getActivity().finish();
                        return;
                    }
                    EventBus.getDefault().post(new ThreeAltEvent(alt, mFrom, mToken, mOpenId));
                    responseCallback.callback(true);
                    Config.d("获取的票据成功");
                } else {
                    EventBus.getDefault().post(new ThreeAltEvent("", mFrom, mToken, mOpenId));
                    responseCallback.callback(false);
                    Config.d("获取的票据失败");
                }
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }
}
