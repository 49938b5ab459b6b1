/*
 * Extends WebView with a fixed configuration: init, run by every constructor, installs internal
 * WebViewClient and WebChromeClient wrappers, a download listener, a JavaScript bridge named
 * jsBridge and a thin horizontal progress bar. Clients passed in by callers are only stored in
 * mWebViewClient and mWebChromeClient, and the wrappers forward to them, so the wrappers stay
 * installed and keep adding logging, progress, fullscreen video and file-chooser handling. setHost
 * must be called with an Activity or Fragment before fullscreen video, file picking or the
 * status-bar changes can act, and that host must pass its onActivityResult here so pending
 * file-chooser callbacks get answered. Native code pushes events into the page through
 * requestJavascriptAction and requestJsCallbackFun, while the scroll offset recorded in
 * onScrollChanged feeds the touch-interception check.
 */
package com.qualevex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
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

import com.base.bean.Rect;
import com.base.log.Config;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.base.util.DensityUtil;
import com.base.util.FileUtil;
import com.base.util.NetworkUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPrefUtil;

import java.io.File;
import java.util.List;

public class BaseWebView extends WebView {

  /**
   * When this is the type and the json is empty, requestJavascriptAction sends nothing.
   */
  public static final String N2JSReplaceContent = "content-load";
  /**
   * Static, so every instance shares it and each init overwrites it from the screen size; used for
   * both the fullscreen holder and the video view placed inside it.
   */
  protected static FrameLayout.LayoutParams COVER_SCREEN_PARAMS;
  /**
   * Passed to startActivityForResult by openImageChooserActivity; onActivityResult ignores results
   * carrying any other code.
   */
  private final static int FILE_CHOOSER_RESULT_CODE = 10000;
  /**
   * [type] and [data] are replaced as plain text, so type "refresh" with json {} becomes
   * try{window.listener.trigger("refresh",{});}catch(e){}; the try/catch keeps the call silent
   * when the page has no window.listener.
   */
  private static final String HTML_EVENT_DATA = "try{window.listener.trigger(\"[type]\",[data]);}catch(e){}";
  /**
   * Bound to the thread that builds the view; JavascriptBridge.process and scrollSmoothToTop post
   * their work through it.
   */
  protected Handler handler = new Handler();
  protected Activity mActivity;
  protected Fragment mFragment;
  protected Window mWindow;
  /**
   * Advanced frame by frame in computeScroll; scrollSmooth and scrollSmoothToTop start it.
   */
  protected Scroller mScroller;

  //横滑互斥判断
  protected List<Rect> horizontalScrolledRectList;
  /**
   * Added to each rect's top and bottom before the touch Y is compared in dispatchTouchEvent.
   */
  protected int horizontalScrolledRectPadding;
  protected OnScrollChangedListener scrollChangedListener;
  protected OnRequestPermissionListener requestPermissionListener;
  /**
   * Last vertical offset from onScrollChanged; subtracting it turns rect positions in page content
   * into positions on the visible view.
   */
  protected int mScrollHeight;

  /**
   * Single-Uri and Uri-array file chooser callbacks; whichever is set is answered by
   * onActivityResult or with null by cancelFileChooserCallback.
   */
  private ValueCallback<Uri> uploadMessage;
  private ValueCallback<Uri[]> uploadMessageAboveL;

  /**
   * False from onPageStarted until onPageFinished.
   */
  private boolean isPageFinished;

  /**
   * Caller-supplied clients set through the overridden setters; null means the wrappers only run
   * their own handling.
   */
  private WebViewClient mWebViewClient;
  private WebChromeClient mWebChromeClient;

  /**
   * Non-null exactly while page video is shown fullscreen; onKeyDown and onShowCustomView test it.
   */
  private View customView;
  private FullscreenHolder fullscreenContainer;
  private WebChromeClient.CustomViewCallback customViewCallback;

  /**
   * Set by destroy so later stopLoading calls do nothing.
   */
  private boolean isDestroy = false;
  /**
   * Only when true does onProgressChanged move the progress bar.
   */
  private boolean isShowProgressBar = false;
  private ProgressBar progressbar;


  //获取随机数
  private double specialRandomValue;


  /**
   * All three constructors end in init, so every instance gets the same clients, bridge and
   * settings.
   */
  public BaseWebView(Context context) {
    super(context);
    this.init(context);
  }

  public BaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context);
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.init(context);
  }

  /**
   * Sends null to any pending chooser callback so the page is not left waiting, then clears it so
   * it cannot be answered twice.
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
   * Builds the progress bar, installs the internal clients and bridge, and applies WebSettings.
   */
  private void init(Context context) {
    COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ScreenUtils.getScreenHeight(context),
        ScreenUtils.getScreenWidth(context));
    // Random value in [0, 100000); toString joins it with the view id to give this instance the
    // key that JavascriptBridge.process sends along.
    specialRandomValue = Math.random() * 100000;
    mScroller = new Scroller(context);

    // 进度条
    progressbar = new ProgressBar(context, null,
        android.R.attr.progressBarStyleHorizontal);
    // Matches the 0 to 100 range that onProgressChanged reports.
    progressbar.setMax(100);
    progressbar.setProgressDrawable(this.getResources()
        .getDrawable(R.drawable.awebsdk_bg_horizon_progress));
    progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        DensityUtil.dp2px(getContext(), 2)));
    // Added as a child of the WebView itself, 2dp high, hidden until setLoadingProgress shows it.
    addView(progressbar);
    progressbar.setVisibility(GONE);

    //设置下载监听
    setDownloadListener(new MyWebDownLoadListener());

    //设置web客户端
    super.setWebViewClient(new MyWebViewClient());
    // super is called directly because the overridden setters would store the wrapper as the
    // caller client and then wrap it again.
    super.setWebChromeClient(new MyWebChromeClient());

    if (Build.VERSION.SDK_INT >= 19) {
      // Remote debugging of page contents follows the app's debuggable flag.
      WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    //设置水平和垂直滑动条
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    // JavaScript must stay enabled for the jsBridge interface and the javascript: URLs built by
    // getJsExecuteCode.
    WebSettings webSettings = getSettings();
    //支持js
    webSettings.setJavaScriptEnabled(true);
    // js接口
    addJavascriptInterface(new JavascriptBridge(), "jsBridge");
    //不使用单独的绘制层
    setLayerType(View.LAYER_TYPE_NONE, null);
    //开启定位功能
    webSettings.setGeolocationEnabled(true);
    //是否允许访问文件
    webSettings.setAllowFileAccess(true);
    //关闭轻触模式
    webSettings.setLightTouchEnabled(false);
    //支持内容重新布局
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    //设置插件的状态
    webSettings.setPluginState(WebSettings.PluginState.ON);
    //WebView支持放大缩小
    webSettings.setBuiltInZoomControls(true);
    //不保存表单数据
    webSettings.setSaveFormData(false);
    //支持viewport
    webSettings.setUseWideViewPort(true);
    //缩放至屏幕的大小
    webSettings.setLoadWithOverviewMode(true);
    //是否支持浏览器的缩放
    webSettings.setSupportZoom(false);
    //开启H5的应用程序的缓存功能
    webSettings.setAppCacheEnabled(true);
    //设置WebView缓存的使用模式
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    //开启 DOM storage API 功能
    webSettings.setDomStorageEnabled(true);
    //设置默认的文本编码名称，以便在解码html页面时使用。
    webSettings.setDefaultTextEncodingName("UTF-8");
    //文字缩放比例
    webSettings.setTextZoom(100);
    //允许无需用户手势自动播放媒体
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      webSettings.setMediaPlaybackRequiresUserGesture(false);
    }
    //混合内容兼容模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lets the page load some HTTP content inside an HTTPS page.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
  }

  /**
   * Builds the Uri array for the array callback: clip data yields one Uri per item, then a
   * non-null data string replaces that with a single Uri; a result other than RESULT_OK sends
   * null. For example, three picked items and no data string give an array of three.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
    if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
      return;
    }

    Uri[] results = null;

    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        String dataString = data.getDataString();
        ClipData clipData = data.getClipData();

        if (clipData != null) {
          results = new Uri[clipData.getItemCount()];
          for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            results[i] = item.getUri();
          }
        }

        if (dataString != null) {
          results = new Uri[]{Uri.parse(dataString)};
        }

      }
    }

    uploadMessageAboveL.onReceiveValue(results);
  }

  private void openImageChooserActivity() {
    OnPermissionRequestListener callback = new OnPermissionRequestListener() {
      @Override
      public void permissionAccept(String permission) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        // Launching from the fragment makes the result arrive in that fragment's onActivityResult,
        // which must call this view's onActivityResult.
        if (mFragment != null) {
          mFragment.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
        } else if (mActivity != null) {
          mActivity.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
        }
      }

      @Override
      public void permissionCancel(String permission) {
        cancelFileChooserCallback();
      }

      @Override
      public void permissionRefuse(String permission) {
        cancelFileChooserCallback();
        if (requestPermissionListener != null) {
          requestPermissionListener.onRequestPermission(permission);
        }
      }
    };
    if (mFragment != null) {
      PermissionManager.getInstance()
          .request(mFragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, callback);
    } else if (mActivity != null) {
      PermissionManager.getInstance()
          .request(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, callback);
    }
  }

  private void setStatusBarVisibility(boolean visible) {
    if (mWindow == null) {
      return;
    }
    // FLAG_FULLSCREEN is the mask, so a value of 0 clears it and shows the status bar, while the
    // flag itself hides it.
    int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
    mWindow.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // While the Scroller is running, each frame scrolls to its current point and invalidates to
    // get the next frame.
    if (mScroller.computeScrollOffset()) {
      scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
      invalidate();
    }
  }

  @Override
  public void destroy() {
    isDestroy = true;
    super.destroy();
  }

  /**
   * 触摸点落在横滑区域矩形内时，禁止父布局拦截触摸事件
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Only the Y coordinate is compared. With a rect from 100 to 300, padding 20 and scroll 50,
    // touches between 70 and 270 make the ancestor three levels up stop intercepting; the view
    // must therefore sit at least three parents deep.
    if (horizontalScrolledRectList != null && !horizontalScrolledRectList.isEmpty()) {
      float touchY = event.getY();
      for (Rect rect : horizontalScrolledRectList) {
        if (rect != null) {
          if (touchY > rect.top + horizontalScrolledRectPadding - mScrollHeight
              && touchY < rect.bottom + horizontalScrolledRectPadding - mScrollHeight) {
            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
          }
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Returns "" for empty input or the text null, otherwise prefixes javascript: and strips encoded
   * newlines, so cb(1)%0A becomes javascript:cb(1).
   */
  protected String getJsExecuteCode(String code) {
    if (TextUtils.isEmpty(code) || "null".equals(code)) {
      return "";
    }
    String javaScriptCode = "javascript:" + code;
    //去掉编码后的换行符
    return javaScriptCode.replace("%0A", "").replace("%0a", "");
  }

  @SuppressLint("SourceLockedOrientationActivity")
  public void hideCustomView() {
    if (mActivity == null) {
      if (customViewCallback != null) {
        customViewCallback.onCustomViewHidden();
      }
      return;
    }
    //关闭横屏
    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (mWindow == null || customView == null) {
      return;
    }

    this.setStatusBarVisibility(true);
    FrameLayout decor = (FrameLayout) mWindow.getDecorView();
    decor.removeView(fullscreenContainer);
    fullscreenContainer = null;
    customView = null;
    // State is cleared before this call so a re-entrant onShowCustomView sees no fullscreen view.
    customViewCallback.onCustomViewHidden();
    setVisibility(View.VISIBLE);
  }

  public boolean isDestroy() {
    return isDestroy;
  }

  public boolean isPageFinished() {
    return isPageFinished;
  }

  /**
   * Hosts must forward their result here. Cancel or missing data clears both callbacks; RESULT_OK
   * goes to the array callback when set, else the single callback receives the picked Uri.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != FILE_CHOOSER_RESULT_CODE) {
      return;
    }
    if (resultCode == Activity.RESULT_CANCELED || data == null) {
      this.cancelFileChooserCallback();
      return;
    }
    // 对RESULT_OK代码的处理
    if (Activity.RESULT_OK == resultCode) {
      if (uploadMessageAboveL != null) {
        this.onActivityResultAboveL(requestCode, resultCode, data);
        return;
      }
      if (uploadMessage == null) {
        return;
      }
      Uri uri = data.getData();
      if (uri != null) {
        // A content Uri that resolves to an existing file path is replaced by a file Uri;
        // otherwise the original Uri is passed on.
        String uriPath = FileUtil.getPathByUri(getContext(), uri);
        if (!TextUtils.isEmpty(uriPath)) {
          File file = new File(uriPath);
          if (file.exists()) {
            uri = Uri.fromFile(file);
          }
        }
        uploadMessage.onReceiveValue(uri);
      }
    }
  }

  //按返回键返回
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first leaves fullscreen video and consumes the key; only without fullscreen video does
    // WebView handle it.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN) {
      //先退出网页视频全屏
      if (customView != null) {
        hideCustomView();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Recorded before the listener runs so dispatchTouchEvent uses the latest offset.
    mScrollHeight = t;
    if (scrollChangedListener != null) {
      scrollChangedListener.scrollChanged(l, t, oldl, oldt);
    }
  }

  /**
   * Because && binds before ||, this returns when the type is content-load with empty json, or
   * whenever json is the text null. The template is filled and passed through getJsExecuteCode
   * before loadUrl runs it in the page.
   */
  public void requestJavascriptAction(String type, String json) {
    if (N2JSReplaceContent.equals(type) && TextUtils.isEmpty(json) || "null".equals(json)) {
      return;
    }
    String realCode = HTML_EVENT_DATA.replace("[data]", json);
    realCode = realCode.replace("[type]", type);
    realCode = this.getJsExecuteCode(realCode);
    loadUrl(realCode);
  }

  /**
   * jsCallback is a template holding [data]; cb([data]) with param 1 becomes javascript:cb(1).
   * Empty input or the text null sends nothing.
   */
  public void requestJsCallbackFun(String jsCallback, @NonNull String param) {
    if (TextUtils.isEmpty(jsCallback)
        || TextUtils.isEmpty(param)
        || "null".equals(param)) {
      return;
    }
    String realCode;
    realCode = jsCallback.replace("[data]", param);
    realCode = this.getJsExecuteCode(realCode);
    loadUrl(realCode);
  }

  /**
   * 平滑滚动函数
   *
   * @param destY 目标Y坐标
   */
  public void scrollSmooth(int destY) {
    // Negative targets become 0, the top of the page.
    if (destY < 0) {
      destY = 0;
    }

    // Long distances are cut to two view heights by jumping first. With height 500 the cap is
    // 1000, so going from 5000 to 0 jumps to 1000 and animates 1000 px over 1000 ms, while 300 to
    // 0 animates in 300 ms. A height of 0 leaves startY at the target and gives a time of 0.
    int MAX_DIV_DISTANCE = getHeight() * 2;
    int startX = getScrollX();
    int startY = getScrollY();
    int dy = startY - destY;
    if (Math.abs(dy) > MAX_DIV_DISTANCE) {
      if (dy > 0) {
        startY = destY + MAX_DIV_DISTANCE;
      } else {
        startY = destY - MAX_DIV_DISTANCE;
      }

      scrollTo(startX, startY);
      invalidate();
    }
    // 计算需要滚动的时间 : 距离越大,动画越长
    float f = ((float) Math.abs(startY - destY)) / MAX_DIV_DISTANCE;
    int time = (int) (1000 * f);

    // The X delta of -startX also brings any horizontal offset back to 0.
    mScroller.startScroll(startX, startY, -startX, destY - startY, time);
    invalidate();
  }

  /**
   * 平滑滚动到顶部
   *
   * @param l 监听
   */

  public void scrollSmoothToTop(final OnScrollSmoothToTopListener l) {
    // Same capping as scrollSmooth with 0 as the target: with height 400 and scroll 2000 it jumps
    // to 800 and animates 1000 ms, while scroll 200 takes 250 ms.
    int MAX_DIV_DISTANCE = getHeight() * 2;
    int startX = getScrollX();
    int startY = getScrollY();

    if (startY > MAX_DIV_DISTANCE) {
      startY = MAX_DIV_DISTANCE;

      scrollTo(startX, startY);
      invalidate();
    }
    // 计算需要滚动的时间 : 距离越大,动画越长
    float f = ((float) startY) / MAX_DIV_DISTANCE;
    int time = (int) (1000 * f);

    mScroller.startScroll(startX, startY, -startX, -startY, time);
    invalidate();
    // The listener fires after the computed time has passed, not when the Scroller reports it has
    // finished; a null listener is skipped.
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        if (l != null) {
          l.scrollFinish();
        }
      }
    }, time);
  }

  /**
   * The list is kept as given, so later changes by the caller affect dispatchTouchEvent.
   */
  public void setHorizontalScrolledRectList(List<Rect> list) {
    horizontalScrolledRectList = list;
  }

  public void setHorizontalScrolledRectPadding(int horizontalScrolledRectPadding) {
    this.horizontalScrolledRectPadding = horizontalScrolledRectPadding;
  }

  /**
   * A null activity leaves the current host unchanged.
   */
  public void setHost(Activity activity) {
    if (activity == null) {
      return;
    }
    mActivity = activity;
    mWindow = mActivity.getWindow();
  }

  /**
   * Ignored unless the fragment is added; when it has no activity, mActivity becomes null while
   * mWindow keeps its previous value.
   */
  public void setHost(Fragment fragment) {
    if (fragment == null || !fragment.isAdded()) {
      return;
    }
    mFragment = fragment;
    mActivity = fragment.getActivity();
    if (mActivity != null) {
      mWindow = mActivity.getWindow();
    }
  }

  /**
   * Any call shows the bar, and exactly 100 hides it again: 40 shows it at 40, 100 leaves it
   * hidden.
   */
  public void setLoadingProgress(int progress) {
    if (progressbar.getVisibility() != View.VISIBLE) {
      progressbar.setVisibility(View.VISIBLE);
    }
    if (100 == progress) {
      progressbar.setVisibility(View.GONE);
    } else {
      progressbar.setProgress(progress);
    }
  }

  public void setOnRequestPermissionListener(OnRequestPermissionListener l) {
    requestPermissionListener = l;
  }

  public void setOnScrollChangedListener(OnScrollChangedListener l) {
    scrollChangedListener = l;
  }

  public void setShowProgressBar(boolean showProgressBar) {
    isShowProgressBar = showProgressBar;
  }

  /**
   * The text is appended to the current user agent, so each call appends again.
   */
  public void setUserAgent(String userAgent) {
    WebSettings webSettings = getSettings();
    String defaultUserAgent = webSettings.getUserAgentString();
    defaultUserAgent += userAgent;
    webSettings.setUserAgentString(defaultUserAgent);
  }

  @Override
  public void setWebChromeClient(WebChromeClient client) {
    // Only the caller client is stored; a fresh internal wrapper is installed each time, and null
    // just stops the forwarding.
    mWebChromeClient = client;
    super.setWebChromeClient(new MyWebChromeClient());
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    mWebViewClient = client;
    super.setWebViewClient(new MyWebViewClient());
  }


  @Override
  public void stopLoading() {
    // Skips stopLoading once destroy has run.
    if (isDestroy) {
      return;
    }
    super.stopLoading();
  }

  @Override
  public String toString() {
    // The view id plus the random value, for example 0_12345.6; JavascriptBridge.process passes
    // this as the instance key.
    return this.getId() + "_" + specialRandomValue;
  }

  /**
   * Told the permission name when the user refuses the storage request for the file chooser.
   */
  public interface OnRequestPermissionListener {

    void onRequestPermission(String permission);
  }

  public interface OnScrollChangedListener {

    void scrollChanged(int l, int t, int oldl, int oldt);
  }

  public interface OnScrollSmoothToTopListener {

    void scrollFinish();
  }

  /**
   * Black full-screen layer for page video; onTouchEvent always returns true so touches never
   * reach views beneath it.
   */
  private static class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context ctx) {
      super(ctx);
      setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      return true;
    }
  }

  /**
   * Exposed to page scripts as jsBridge; its methods are called off the main thread, which is why
   * process posts to the handler.
   */
  public class JavascriptBridge {

    @JavascriptInterface
    public String getAutoPlayMode() {
      // Falls back to "wifi" when nothing is stored under key_auto_play_mode.
      return SharedPrefUtil.getInstance()
          .getString(BaseWebView.this.getContext(), "key_auto_play_mode", "wifi");
    }

    @JavascriptInterface
    public String getNetworkStatus() {
      return NetworkUtil.getNetworkType(BaseWebView.this.getContext());
    }

    @JavascriptInterface
    public void process(final String json) {
      // Hops onto the handler's thread before passing the page's JSON, this view's context and its
      // toString key to JSActionProvider.
      BaseWebView.this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSActionProvider.INSTANCE
              .doAction(BaseWebView.this.getContext(), BaseWebView.this.toString(), json);
        }
      });
    }
  }

  /**
   * For dialogs and console messages the caller client runs first and a true result ends handling;
   * otherwise the WebChromeClient default applies.
   */
  private class MyWebChromeClient extends WebChromeClient {

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
      if (mWebChromeClient != null) {
        Bitmap bitmap = mWebChromeClient.getDefaultVideoPoster();
        if (bitmap != null) {
          return bitmap;
        }
      }
      // Used when there is no caller client or it supplies no poster.
      return BitmapFactory.decodeResource(BaseWebView.this.getResources(),
          R.drawable.awebsdk_ic_video_empty);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      if (mWebChromeClient != null) {
        if (mWebChromeClient.onConsoleMessage(consoleMessage)) {
          return true;
        }
      }
      return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onHideCustomView() {
      hideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      if (mWebChromeClient != null) {
        if (mWebChromeClient.onJsAlert(view, url, message, result)) {
          return true;
        }
      }
      return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
      if (mWebChromeClient != null) {
        if (mWebChromeClient.onJsBeforeUnload(view, url, message, result)) {
          return true;
        }
      }
      return super.onJsBeforeUnload(view, url, message, result);
    }

    // 确认框
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      Config.e("Web_onJsConfirm = " + url);
      if (mWebChromeClient != null) {
        if (mWebChromeClient.onJsConfirm(view, url, message, result)) {
          return true;
        }
      }
      return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
        JsPromptResult result) {
      if (mWebChromeClient != null) {
        if (mWebChromeClient.onJsPrompt(view, url, message, defaultValue, result)) {
          return true;
        }
      }
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    // 进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // Logs, drives the progress bar when enabled, and always forwards to the caller client.
      super.onProgressChanged(view, newProgress);
      Config.e(
          "Web_progress = " + newProgress + ", canGoBack = " + BaseWebView.this.canGoBack());

      if (isShowProgressBar) {
        BaseWebView.this.setLoadingProgress(newProgress);
      }

      if (mWebChromeClient != null) {
        mWebChromeClient.onProgressChanged(view, newProgress);
      }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      Config.e("Web_onReceivedTitle = " + title);
      if (mWebChromeClient != null) {
        mWebChromeClient.onReceivedTitle(view, title);
      }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      // Only one fullscreen view at a time: a second request, or one without a host activity and
      // window, is dismissed at once through its callback.
      if (customView == null) {
        if (mActivity == null || mWindow == null) {
          callback.onCustomViewHidden();
          return;
        }
        //强制横屏
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullscreenContainer = new FullscreenHolder(mActivity);
        // The video view goes into a black holder added to the decor view, covering the whole
        // window; landscape is forced and the status bar hidden.
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        FrameLayout decor = (FrameLayout) mWindow.getDecorView();
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
      } else {
        callback.onCustomViewHidden();
      }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation,
        WebChromeClient.CustomViewCallback callback) {
      // The requested orientation is ignored; the two-argument path always forces landscape.
      this.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
        FileChooserParams fileChooserParams) {
      Config.e("Web_onShowFileChooser");
      // Returning true means the WebView waits until this callback is answered in onActivityResult
      // or cancelFileChooserCallback.
      uploadMessageAboveL = callback;
      openImageChooserActivity();
      return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
      // Single-Uri callback path; answered by onActivityResult with one Uri.
      uploadMessage = callback;
      openImageChooserActivity();
    }
  }

  /**
   * Downloads are handed to whatever app opens the URL with ACTION_VIEW; when none exists the
   * exception is printed and the download is dropped.
   */
  private class MyWebDownLoadListener implements DownloadListener {

    public void onDownloadStart(String url, String userAgent, String contentDisposition,
        String mimetype, long contentLength) {
      if (BaseWebView.this.getContext() == null) {
        return;
      }
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      try {
        BaseWebView.this.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 自定义WebViewClient实现监控网页打开状态
   */
  private class MyWebViewClient extends WebViewClient {

    /**
     * Sets isPageFinished and forwards to the caller client.
     */
    public void onPageFinished(WebView view, String url) {
      // 网页加载完成
      Config.e("Web_Finish = " + url);
      if (!isPageFinished) {
        isPageFinished = true;
      }
      if (mWebViewClient != null) {
        mWebViewClient.onPageFinished(view, url);
      }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // 网页开始加载
      Config.e("Web_Start = " + url);
      // Reset on every start, so isPageFinished tracks the most recent load.
      isPageFinished = false;
      if (mWebViewClient != null) {
        mWebViewClient.onPageStarted(view, url, favicon);
      }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      Config.e("Web_ErrorCode = " + errorCode);
      if (mWebViewClient != null) {
        mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
      }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Error details are only read, and forwarded, on Android M or later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Config.e("Web_ErrorCode = " + error.getErrorCode());
      }
      if (mWebViewClient != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          mWebViewClient.onReceivedError(view, request, error);
        }
      }
    }

    /**
     * When the app's CHANNEL_NAME metadata equals the fixed value checked here, the error is
     * passed with proceed; otherwise the decision is left to the caller client.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
      Config.e("Web_SslError: " + error.toString());
      ApplicationInfo appInfo = null;
      try {
        appInfo = view
            .getContext()
            .getPackageManager()
            .getApplicationInfo(view
                .getContext()
                .getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null && "测试".equals(appInfo.metaData.getString("CHANNEL_NAME"))) {
          sslErrorHandler.proceed();
          return;
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      if (mWebViewClient != null) {
        mWebViewClient.onReceivedSslError(view, sslErrorHandler, error);
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Config.e("Web_Override = " + url);

      // A true result from the caller client cancels the load; otherwise the WebViewClient default
      // decides.
      if (mWebViewClient != null) {
        if (mWebViewClient.shouldOverrideUrlLoading(view, url)) {
          return true;
        }
      }

      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      if (mWebViewClient != null) {
        // The request-based variant is forwarded only on Android N or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          if (mWebViewClient.shouldOverrideUrlLoading(view, request)) {
            return true;
          }
        }
      }

      return super.shouldOverrideUrlLoading(view, request);
    }
  }

}
