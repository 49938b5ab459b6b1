/*
 * Hosts one web page in a pull-to-refresh web view inside a fragment, and bridges the page's
 * JavaScript calls to native login, comment, share, task and navigation features. onCreate reads
 * the arguments, normalises the URL and re-syncs login cookies. onCreateView inflates or reuses
 * the layout, and onActivityCreated wires the title bar, web clients and helpers, then starts the
 * first load only if the fragment is visible. Each load goes through loadUrl and executeWebLoad,
 * and a timeout clock runs from each page start until it finishes or fails. Bridge calls reach
 * articleLoadingListener only between onResume and onPause, and pager, hidden and user-hint
 * changes pause the web view or resume it, loading lazily.
 */
package cn.com.galvevio.sports.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SubActivityWeb;
import cn.com.galvevio.sports.config.RegexUtil;
import cn.com.galvevio.sports.dialog.CashTipDialog;
import cn.com.galvevio.sports.data.TitleHolder2;
import cn.com.galvevio.sports.helper.NativeCommentHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.hongbao.HongbaoTaskApi;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.share.RefreshShareComponent;
import cn.com.galvevio.sports.share.ShareResultEvent;
import cn.com.galvevio.sports.share.ShareStatus;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.share.WebShareHelper;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;
import cn.com.galvevio.sports.webview.CustomBarTheme;
import cn.com.galvevio.sports.webview.WebViewTitleBars;

import com.selvolia.ARouterOverrideMethod;
import com.selvolia.annotation.ARouter;
import com.qualevex.BaseWebView;
import com.qualevex.JSActionProvider;
import com.qualevex.OnJSActionCallbackListener;
import com.base.adapter.OnPagerSelectedObserver;
import com.base.app.BaseActivity;
import com.base.bean.Rect;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.DeviceID;
import com.base.util.DeviceUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.imp.OnDisallowTouchListener;
import com.sina.snbaselib.JsonUtils;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.eventbus.Events;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.KeyboardUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.ScrollChooseDialog;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.PullHeaderViewBuilder;
import com.lorlator.widget.pullrefresh.loading.PullHeaderViewTheme;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面的基类Fragment
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityWeb", uri = "sinasports://web.page")
public class BaseWebFragment extends BaseLoadFragment implements BaseWebView.OnScrollChangedListener, OnPagerSelectedObserver,
        OnDisallowTouchListener {
    /**
     * Sentinel address: onCreate substitutes it for a missing or non-web URL, executeWebLoad
     * refuses to load it and reports failure instead, and pageFinished skips handleBar for it.
     */
    private static final String ERROR_PAGE = "file:///android_asset/404.html";
    /**
     * Milliseconds from startTimeOutClock until its task stops the load and shows the failed
     * status.
     */
    private static final int TIME_OUT = 10000;
    private ImageView mBack;
    private ImageView mClose;
    private ImageView mShare;
    /**
     * Address of the page; onCreate may replace it with ERROR_PAGE, and loadUrl replaces it with
     * the expanded address of a short link; it also feeds cookie checks, share defaults and the
     * stay-time event.
     */
    protected String mOriginalUrl;
    /**
     * Bound to the looper of the thread that builds the fragment; the timeout task posts its UI
     * work here, and cancelTimeOutClock clears every pending message on it.
     */
    private final Handler handler = new Handler();
    public MyBaseWebView mWebView;
    protected NestedScrollPullRefreshLayout mPullToRefreshView;
    private WebShareHelper mShareManager;
    private String mShareImageUrl;
    private String mTitleString;
    private NativeCommentHelper mWebExpandHelper;
    protected RelativeLayout mCommentLayout;
    public View mViews;
    /**
     * Reflective handle on WebView.loadUrl(String, Map), set by initLoadUrlMethod and used only by
     * loadWeiBoDetail; it stays null if the lookup throws, and the direct call is used then.
     */
    private Method mLoadUrlMethod;
    /**
     * From the is_weibo_detail argument; when true, executeWebLoad goes through loadWeiBoDetail,
     * which adds an X-User-Agent header.
     */
    private boolean isWeiBoDetailUrl = false;
    /**
     * Returned by the activity's finish listener, so the is_can_fling_out argument decides whether
     * the activity may finish through that listener.
     */
    private boolean isCanFlingOut = true;
    private boolean isShowShare = true;
    private boolean isPullRefreshEnable = true;
    private String pullRefreshStyle;
    private PullHeaderViewTheme pullLoadingStyle = PullHeaderViewTheme.CARTOON;
    private CustomBarTheme mCustomBarTheme;
    private String statusBarTheme = "";
    /**
     * Set by every load error, cleared by loadUrl and reload; while set, pageFinished neither
     * marks the page loaded nor calls handleBar.
     */
    private boolean isReceivedError = false;
    /**
     * Dialog shown by sharePosterEvent while the page captures its poster; it is handed to
     * savePosterAndShare and dismissed in onDestroyView if one exists.
     */
    private Dialog mLoadingDialog;
    private String hash;
    /**
     * With isCanReShow, keeps onActivityCreated from wiring the reused web view a second time
     * after onCreateView returned the cached mViews.
     */
    private boolean isFirstLoaded = true;
    /**
     * When true, onCreateView reuses mViews, onDestroyView keeps the web view alive and onStop
     * records no page_view event.
     */
    protected boolean isCanReShow;
    /**
     * Turns true at the first fully finished page; until then receivedError also resets the bar
     * theme and ends the loading and refresh states.
     */
    private boolean isOriginalUrlFinished = false;
    private boolean isForbid;
    /**
     * Sentinel -10000 means the page has never sent dialog_scroll; scrollChanged ignores scrolling
     * while this holds and isForbid is false.
     */
    private int currentScrollTop = -10000;
    /**
     * "0", "1" or "2", read in onCreate; it picks the page-load Style in onCreateView, and "1"
     * also makes the load layout transparent in setPageLoadedStatus.
     */
    private String loadingStyle;
    /**
     * enterTime and exitTime bracket one resumed period; onPause sends them as the stay-time event
     * and then zeroes both.
     */
    private long enterTime;
    private long exitTime;
    private Timer timer;
    /**
     * Entry source saved by init_comment_box and reused by the reply dialog and the reply list.
     */
    private String commentFrom = "";
    /**
     * shareProject and shareToken are read only in ShareResponsed, where a match calls the task
     * API before the JS share callback; both are cleared after that call.
     */
    private String shareProject = "";
    private String shareToken = "";
    /**
     * Read from the "channel_from" preference in onViewCreated; stayTimeExpose sends nothing while
     * realExposureChannel returns an empty value.
     */
    private String exposureChannel;

    /**
     * Receives the page's bridge calls, registered in onResume under mWebView.toString() and
     * removed in onPause. It branches on "action", and on "__dataType" for reserved calls, and
     * answers the page through requestJsCallbackFun with the supplied callback name.
     */
    private final OnJSActionCallbackListener articleLoadingListener = new OnJSActionCallbackListener() {
        @Override
        public void jsActionCallback(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            String action = bundle.getString("action");
            // js回调函数名称
            final String callback = bundle.getString("callback");
            if (!TextUtils.isEmpty(action)) {
                // Reloads only after a successful login, so the page is fetched again with the new
                // login state.
                if (action.equals("login")) {
                    if (bundle.getBoolean("login_success")) {
                        reload();
                    }
                } else if (action.equals("reserved")) {
                    String dataType = bundle.getString("__dataType");
                    if (dataType == null) {
                        dataType = "";
                    }
                    // Hands the supplied token string straight back to the page's callback;
                    // nothing is sent if it is missing.
                    if (dataType.equals("token")) {
                        String jsonToken = bundle.getString("token");
                        if (jsonToken != null && mWebView != null) {
                            mWebView.requestJsCallbackFun(callback, jsonToken);
                        }
                    } else if (dataType.equals("init_comment_box")) {
                        String mCommentRequsetUrl = bundle.getString("apiurl");
                        String mNewsChannel = bundle.getString("channel");
                        String mNewsId = bundle.getString("commitId");
                        String from = bundle.getString("from");
                        commentFrom = from;
                        if (mWebView != null) {
                            mWebExpandHelper.saveCommentParams(mWebView.getUrl(), mCommentRequsetUrl, mNewsChannel,
                                    mNewsId, from, callback);
                        }
                    } else if (dataType.equals("do_comment_reply")) {
                        // Opens the comment editor with the page's parameters; on a successful
                        // submit the result is given a fixed nickname and returned to the page as
                        // JSON.
                        CommentEditDialog
                                .createBuilder()
                                .setSubmitUrl(bundle.getString("submit_comment_url"))
                                .setCommentChannel(bundle.getString("channel"))
                                .setCommentID(bundle.getString("newid"))
                                .setCommentMid(bundle.getString("mid"))
                                .setNick(bundle.getString("nick"))
                                .setEnterFromName(commentFrom)
                                .setSubmitOverCallbackListener(
                                        new CommentEditDialog.CommentSubmitOverCallbackListener() {
                                            @Override
                                            public void commitSuccess(CommentSubmitInfoData extra) {
                                                if (extra != null) {
                                                    extra.setNick("我");
                                                }
                                                if (mWebView != null) {
                                                    mWebView.requestJsCallbackFun(callback, JsonUtils.toJson(extra));
                                                }
                                            }

                                            @Override
                                            public void onDialogDismiss(String content) {
                                            }
                                        }).show(getActivity());
                    } else if (dataType.equals("articleImageClick")) {
                        // Opens the native gallery at the given index, only when the list of image
                        // URLs is non-empty.
                        int position = bundle.getInt("position");
                        ArrayList<String> imgUrls = bundle.getStringArrayList("pic_list");

                        if (imgUrls != null && imgUrls.size() > 0) {
                            AppNavigator.openPhotoGallery(mContext, position, imgUrls);
                        }
                    } else if (dataType.equals("login")) {
                        // Answers the page through loginCallback with code 0 and the user data
                        // after login, or code -1 if the user cancels.
                        AccountUtils.login(mContext, new LoginListener() {

                            @Override
                            public void onCancel() {
                                loginCallback(callback, false);
                            }

                            @Override
                            public void onComplete() {
                                loginCallback(callback, true);
                            }
                        });
                    } else if (dataType.equals("comment_reply_click")) {
                        // Builds the reply-list extras from the bundle with group "0" and a fixed
                        // share type, then opens the reply list; the callback name travels with
                        // the extras.
                        Bundle extras = new Bundle();
                        extras.putString("channel", bundle.getString("channel"));
                        extras.putString("newsId", bundle.getString("newsId"));
                        extras.putString("group", "0");
                        extras.putString("mid", bundle.getString("mid"));
                        extras.putString("from", commentFrom);
                        extras.putString("cmnt_submit_api", bundle.getString("cmnt_submit_api"));
                        extras.putString("cmnt_vote_api", bundle.getString("cmnt_vote_api"));
                        extras.putString("share_pic", bundle.getString("img"));
                        extras.putString("share_link", bundle.getString("link"));
                        extras.putString("share_title", bundle.getString("desc"));
                        extras.putString("share_type", "share_type_park");
                        extras.putString("callback", bundle.getString("callback"));
                        AppNavigator.openReplyList(getActivity(), extras);
                    } else if (dataType.equals("set_comments_top")) {
                        // The page gives the offset in dp; DensityUtil turns it into pixels before
                        // the web view scrolls there smoothly.
                        int top = bundle.getInt("top", 0);
                        int px = DensityUtil.dp2px(getContext(), top);
                        if (mWebView != null) {
                            mWebView.scrollSmooth(px);
                        }
                    } else if (dataType.equals("dialog_scroll")) {
                        // Stored for scrollChanged: forbid plus a positive scrollTop makes the
                        // near-top case use toolbar style 2.
                        isForbid = bundle.getBoolean("forbid");
                        currentScrollTop = bundle.getInt("scrollTop");
                    } else if (dataType.equals("navigationBar")) {
                        // Only a SubActivityWeb host has the custom bar, so other hosts ignore
                        // this call.
                        if (getActivity() instanceof SubActivityWeb) {
                            boolean isTransparent = bundle.getBoolean("isTransparent",
                                    false);
                            String backgroundColor = bundle.getString("backgroundColor");
                            String textColor = bundle.getString("textColor");
                            String iconColor = bundle.getString("iconColor");
                            statusBarTheme = bundle.getString("statusBarTheme");
                            // Applied only from API 23 and only for a non-empty theme: "light"
                            // passes false and any other value passes true; onResume applies it
                            // again later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(statusBarTheme)) {
                                ScreenUtils.setStatusBarColor(getActivity(), !"light".equals(statusBarTheme));
                            }
                            String version = bundle.getString("version");
                            // The theme built here is kept in mCustomBarTheme, which decides
                            // back-button visibility and scroll styling until processBarTheme
                            // resets it.
                            mCustomBarTheme = WebViewTitleBars.createConfig(isTransparent, backgroundColor, textColor,
                                    iconColor, version, (SubActivityWeb) getActivity());

                            int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
                            float statusBarDp = DensityUtil.px2dip(getActivity(), statusBarHeight);
                            // Injects CSS classes ending in mt, pt and h that pad the page by the
                            // bar height and stores that height on
                            // PAGEDATA._SPORTSAPP.navbarHeight. For a light style on API 23+ with
                            // a 24 dp status bar, 24 + 44 gives 68.0; on older APIs it is 44.0,
                            // and for other styles it is 0.0.
                            String jsStr = String.format("javascript:(function(){"
                                            + "var PAGEDATA=window.PAGEDATA||{};"
                                            + "PAGEDATA._SPORTSAPP=PAGEDATA._SPORTSAPP||{};"
                                            + "PAGEDATA._SPORTSAPP.navbarHeight=(function(){"
                                            + "var b=%s;"
                                            + "var c=b+\"px !important;}\";"
                                            + "var e=document;"
                                            + "var d=\".sports-app-navbar-\";"
                                            + "var f=d+\"mt{margin-top:\"+c+d+\"pt{padding-top:\"+c+d+\"h{height:\"+c;"
                                            + "var a=e.createElement(\"STYLE\");"
                                            + "a.type=\"text/css\";"
                                            + "if(a.styleSheet){a.styleSheet.cssText=f}"
                                            + "else{a.innerHTML=f}"
                                            + "(e.head||e.body).appendChild(a);"
                                            + "return b"
                                            + "})();"
                                            + "})();",
                                    (WebViewTitleBars.isLightStyle(mCustomBarTheme)) ? ((Build.VERSION.SDK_INT >= 23) ?
                                            statusBarDp + 44.0f : 44.0f) : 0.0f);
                            if (mWebView != null) {
                                mWebView.loadUrl(jsStr);
                            }
                        }
                    } else if (dataType.equals("loading")) {
                        // Only show == 1 shows the loading toast; other values, and the default 0,
                        // do nothing here.
                        int show = bundle.getInt("show", 0);
                        if (show == 1) {
                            SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding));
                        }
                    } else if (dataType.equals("toUserPage")) {
                        String uid = bundle.getString("uid");
                        // Routes to the personal page with the uid appended as given.
                        com.selvolia.ARouter.jump(mContext, "sinasports://supergroup/personal?uid=" + uid);
                    } else if (dataType.equals("login2")) {
                        // Reloads after login completes so the page sees the new session; a cancel
                        // does nothing.
                        AccountUtils.login(getActivity(), true,
                                new LoginListener() {

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onComplete() {
                                        reload();
                                    }
                                });
                    } else if (dataType.equals("start_signin")) {
                        // Runs the "register" task; on success the raw response goes to the page
                        // first, then a reward dialog appears only when data.this_register.money
                        // is positive. For example money 150 is shown as 1.50; a missing object or
                        // a non-positive amount returns before any dialog.
                        String token = bundle.getString("token");
                        HongbaoTaskApi.work(getContext(), token, "register", new HongbaoTaskApi.ResultCallback() {
                            @Override
                            public void onResult(boolean success, String content) {
                                if (success) {
                                    if (mWebView != null) {
                                        mWebView.requestJsCallbackFun(callback, content);
                                        if (getContext() != null) {
                                            String taskHbCount = "";
                                            try {
                                                JSONObject json = new JSONObject(content);
                                                JSONObject data = json.optJSONObject("data");
                                                if (data == null) {
                                                    return;
                                                }
                                                JSONObject signData = data.optJSONObject("this_register");
                                                if (signData == null) {
                                                    return;
                                                }
                                                int taskMoney = signData.optInt("money");
                                                if (taskMoney <= 0) {
                                                    return;
                                                }
                                                taskHbCount = String.format("%.2f", taskMoney * 0.01);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (!TextUtils.isEmpty(taskHbCount)) {
                                                String popTxt = "<font color=\"#FFFFFF\">签到成功<br />恭喜获得 </font><font color=\"#FCD017\">" + taskHbCount + "</font><font color=\"#FFFFFF\"> 元红包</font>";
                                                CashTipDialog dialog = new CashTipDialog(getContext(), R.drawable.get_red_envelopes, Html.fromHtml(popTxt));
                                                dialog.showAndAutoDismiss();
                                            }
                                        }
                                    }
                                } else {
                                    // On failure the response text is shown as an error toast and
                                    // the page's callback is not called.
                                    SportsToast.showErrorToast(content);
                                }
                            }
                        });
                        // Sent as soon as the request starts, whatever its outcome.
                        SimaManager.getInstance().sendEvent("CL_khj_sign", "custom", "CLICK", "", "", "sinasports");
                    } else if (dataType.equals("get_red_envelope")) {
                        String token = bundle.getString("token");
                        String hongbaoType = bundle.getString("hongbaoType");
                        // Like start_signin, but reads data.money directly and shows a dialog on
                        // every success: the amount when it is positive, otherwise the second
                        // image with a no-reward message.
                        HongbaoTaskApi.taskHongbao(getContext(), token, hongbaoType, new HongbaoTaskApi.ResultCallback() {
                            @Override
                            public void onResult(boolean success, String content) {
                                if (success) {
                                    if (mWebView != null) {
                                        mWebView.requestJsCallbackFun(callback, content);
                                        if (getContext() != null) {
                                            String taskHbCount = "";
                                            try {
                                                JSONObject json = new JSONObject(content);
                                                JSONObject data = json.optJSONObject("data");
                                                if (data != null) {
                                                    int taskMoney = data.optInt("money");
                                                    if (taskMoney > 0) {
                                                        taskHbCount = String.format("%.2f", taskMoney * 0.01);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            String popTxt = "";
                                            int hbImg = R.drawable.get_red_envelopes;
                                            if (!TextUtils.isEmpty(taskHbCount)) {
                                                popTxt = "<font color=\"#FFFFFF\">任务完成<br />恭喜抽到 </font><font color=\"#FCD017\">" + taskHbCount + "</font><font color=\"#FFFFFF\"> 元红包</font>";
                                            } else {
                                                hbImg = R.drawable.not_get_red_envelopes;
                                                popTxt = "<font color=\"#FFFFFF\">任务完成<br />很遗憾未抽到红包</font>";
                                            }
                                            CashTipDialog dialog = new CashTipDialog(getContext(), hbImg, Html.fromHtml(popTxt));
                                            dialog.showAndAutoDismiss();
                                        }
                                    }
                                } else {
                                    SportsToast.showErrorToast(content);
                                }
                            }
                        });
                        SimaManager.getInstance().sendEvent("CL_khj_hongbao", "custom", "CLICK", "", "", "sinasports");
                    } else if (dataType.equals("news_tab")) {
                        // The three tab cases bring MainActivity forward with CLEAR_TOP and
                        // SINGLE_TOP, pass the tab name in "tab", then close this page's activity.
                        SimaManager.getInstance().sendEvent("CL_khj_tofinish", "custom", "CLICK", "", "", "sinasports");
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setClass(getActivity(), MainActivity.class);
                            intent.putExtra("tab", "news");
                            getActivity().startActivity(intent);
                            finish();
                        }
                    } else if (dataType.equals("video_tab")) {
                        SimaManager.getInstance().sendEvent("CL_khj_tofinish", "custom", "CLICK", "", "", "sinasports");
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setClass(getActivity(), MainActivity.class);
                            intent.putExtra("tab", "video");
                            getActivity().startActivity(intent);
                            finish();
                        }
                    } else if (dataType.equals("topic_tab")) {
                        SimaManager.getInstance().sendEvent("CL_khj_tofinish", "custom", "CLICK", "", "", "sinasports");
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setClass(getActivity(), MainActivity.class);
                            intent.putExtra("tab", "chao_hua");
                            getActivity().startActivity(intent);
                            finish();
                        }
                    } else if (dataType.equals("get_navbar_data")) {
                        // Only logged; the page gets no answer.
                        Config.e("Event_JS_get_navbar_data");
                    } else if (dataType.equals("init_withdraw")) {
                        // Answers only when withdrawSuccess is present; a null wbBindSuccess makes
                        // org.json's put drop that key instead of storing null.
                        String withdrawSuccess = bundle.getString("withdrawSuccess");
                        String wbBindSuccess = bundle.getString("wbBindSuccess");
                        if (withdrawSuccess != null && mWebView != null) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("withdrawSuccess", withdrawSuccess);
                                jsonObject.put("wbBindSuccess", wbBindSuccess);
                                mWebView.requestJsCallbackFun(callback, jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (dataType.equals("SIMA")) {
                        // An empty event key sends nothing; the other fields default to custom,
                        // click and sinasports.
                        String ek = bundle.getString("ek");
                        String et = bundle.getString("et");
                        String method = bundle.getString("method");
                        String channel = bundle.getString("channel");
                        if (!TextUtils.isEmpty(ek)) {
                            if (TextUtils.isEmpty(et)) {
                                et = "custom";
                            }
                            if (TextUtils.isEmpty(method)) {
                                method = "click";
                            }
                            if (TextUtils.isEmpty(channel)) {
                                channel = "sinasports";
                            }
                            SimaManager.getInstance().sendEvent(ek, et, method, "", "", channel);
                        }
                    }
                    // Called for every reserved call, matched or not, after the built-in handling,
                    // so subclasses can add data types.
                    jsReservedCall(dataType, bundle);
                } else if (action.equals("horizontalScroll")) {
                    // The location list is cast to a raw ArrayList; a wrong type throws
                    // ClassCastException, which the catch below swallows.
                    Serializable object = bundle.getSerializable("location");
                    if (object != null) {
                        try {
                            ArrayList locationList = (ArrayList) object;
                            if (mWebView != null) {
                                mWebView.setHorizontalScrolledRectList(locationList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (action.equals("appshare-screenshot")) {
                    mShareManager.restoreShareData(bundle);
                }
            }
            // Runs for every non-null bundle, whatever its action, so share data sent by the page
            // reaches the share helper along with the fragment's title, URL and image.
            mShareManager.initNativeShare(bundle, mTitleString, mOriginalUrl, mShareImageUrl);
            // The page's reply to __native_poster_screenshot: a "share" type hands the base64
            // image with posterTitle, set in sharePosterEvent, and the loading dialog to
            // savePosterAndShare.
            if ("transport".equals(bundle.getString("__dataType", ""))) {
                String transportJsAction = bundle.getString("type", "");
                String transportReturnContent = bundle.getString("base64", "");
                if ("share".equals(transportJsAction)) {
                    WebShareHelper.savePosterAndShare(getActivity(), mLoadingDialog, posterTitle
                            , transportReturnContent, "transport");
                }
            }
        }
    };

    /**
     * True only when a web view exists and it reports its page finished; sharePosterEvent and
     * refreshLoad rely on this.
     */
    public boolean isLoadFinish() {
        return mWebView != null && mWebView.isPageFinished();
    }

    /**
     * Loads url in the web view, or marks the page failed with status -1 when the url is empty or
     * the sentinel.
     */
    private void executeWebLoad(String url) {
        if (!ERROR_PAGE.equals(url) && !TextUtils.isEmpty(url)) {
            if (isWeiBoDetailUrl) {
                loadWeiBoDetail(url);
            } else if (mWebView != null) {
                // When the URL asks for a native value through __native_get=deviceId, the device
                // id is appended, e.g. "...?__native_get=deviceId" becomes
                // "...?__native_get=deviceId&deviceId=<id>".
                String nativeGet = com.selvolia.ARouter.getArguments(url).getString("__native_get");
                if(nativeGet != null && nativeGet.equals("deviceId")){
                    url = url + "&deviceId=" + DeviceID.get(getContext());
                }
                try{
                    // Login cookies go as headers only to hosts that isCookieHost accepts; other
                    // hosts get an empty header map, and if the call with headers throws, the
                    // plain call is used.
                    mWebView.loadUrl(url, isCookieHost(url) ? SportsUserInfo.getInstance().getCookies() : new HashMap<String, String>());
                }catch (Exception e){
                    e.printStackTrace();
                    mWebView.loadUrl(url);
                }
            }
        } else {
            setPageLoadedStatus(-1);
        }
    }

    /**
     * True when the url's host lies in one of the domains that the user's cookies are kept for (the
     * cookie map's keys, such as ".galvevio.com.cn"), so that the cookies go to no other host.
     */
    private static boolean isCookieHost(String url) {
        String host = Uri.parse(url).getHost();
        for (String domain : SportsUserInfo.getInstance().getCookies().keySet()) {
            // For domain ".example.com" and host "m.example.com", ".m.example.com" ends with
            // ".example.com" and matches; host "badexample.com" gives ".badexample.com", which
            // does not. The length check skips a bare "." key, which would match every host.
            if (host != null && domain.length() > 1 && ("." + host).endsWith("." + domain.substring(1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a SubActivityWeb host is wired: the back arrow uses mOnClickListener, its finish
     * listener defers to isCanFlingOut, the close button always finishes, and the share button is
     * shown only when isShowShare is set.
     */
    private void initTitleBar() {
        if (getActivity() instanceof SubActivityWeb) {
            SubActivityWeb activity = (SubActivityWeb) getActivity();
            activity.setBarTheme(getDefaultBarTheme());
            mBack = activity.getLeftView();
            mBack.setOnClickListener(mOnClickListener);
            activity.setOnFinishListener(new BaseActivity.OnFinishListener() {
                @Override
                public boolean canFinish() {
                    return isCanFlingOut;
                }
            });
            mClose = activity.getCloseView();
            ViewUtils.VISIBLE(mClose);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mShare = activity.getShareView();
            if (isShowShare) {
                ViewUtils.VISIBLE(mShare);
                mShare.setOnClickListener(mOnClickListener);
            } else {
                ViewUtils.INVISIBLE(mShare);
            }
        }
    }

    /**
     * Shared by the bar's share and back buttons and dispatched by view id; other ids are ignored.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_bar_more_right:
                    share();
                    break;
                case R.id.iv_bar_left:
                    goBack();
                    break;
            }
        }
    };

    /**
     * Passes the current address plus the argument title, original URL and image to the share
     * helper; its refresh callback reloads the page through refreshLoad.
     */
    public void share() {
        if (mWebView != null) {
            mShareManager.share(mWebView.getUrl(), mTitleString, mOriginalUrl, mShareImageUrl, new RefreshShareComponent.RefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLoad();
                }
            });
        }
    }

    /**
     * Looks up WebView's loadUrl(String, Map) once in onActivityCreated; on failure mLoadUrlMethod
     * stays null and loadWeiBoDetail falls back to the direct call.
     */
    private void initLoadUrlMethod() {
        try {
            mLoadUrlMethod = Class.forName("android.webkit.WebView").getMethod("loadUrl", new Class[]{String.class, Map.class});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"code":0,"data":{uid,nick,portrait_url,islogin:1}} after login or {"code":-1} on
     * cancel to the page's callback; any JSON error is logged and the page gets nothing.
     */
    private void loginCallback(String callback, boolean isLogin) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", isLogin ? 0 : -1);
            if (isLogin) {
                JSONObject subJSON = new JSONObject();
                subJSON.put("uid", AccountUtils.getUid());
                subJSON.put("nick", AccountUtils.getNickName());
                subJSON.put("portrait_url", AccountUtils.getAvatarLarge());
                subJSON.put("islogin", 1);
                jsonObject.put("data", subJSON);
            }
            if (mWebView != null) {
                mWebView.requestJsCallbackFun(callback, jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running clock first, so one timer is alive at a time; onPageStarted restarts it
     * for every navigation.
     */
    private void startTimeOutClock() {
        cancelTimeOutClock();
        timer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // A cancelled timer leaves the field null, so a run that started just before
                // cancellation does nothing.
                if (timer == null) {
                    return;
                }
                // 加载超时：停止加载并显示错误页
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On timeout the load is stopped, the load layout shown and status -1 set
                        // on the handler's thread, then the clock is cancelled so no further run
                        // posts.
                        if (mWebView != null) {
                            mWebView.stopLoading();
                        }
                        mPageLoadLayout.setVisibility(View.VISIBLE);
                        setPageLoadedStatus(-1);
                        cancelTimeOutClock();
                    }
                });
            }
        };
        timer.schedule(timeoutTask, TIME_OUT, 1L);
    }

    private void cancelTimeOutClock() {
        // Clears every pending message on the shared handler, including a queued timeout runnable,
        // before stopping the timer.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Routes page events into the fragment's load state: starts arm the timeout, finishes and
     * errors end it, and navigations pass through the native routers first.
     */
    public class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // Acts only when the web view reports the page fully finished, so earlier finish
            // callbacks during redirects are ignored.
            if (mWebView != null && mWebView.isPageFinished()) {
                if (!isOriginalUrlFinished) {
                    isOriginalUrlFinished = true;
                }
                pageFinished(view, url);
                // Lets the comment helper read native parameters from every finished page.
                mWebExpandHelper.handleNativeParams(url);
                // 隐藏微博移动端页面的顶栏
                if (!TextUtils.isEmpty(url) && url.startsWith("https://m.weibo.cn/")) {
                    // Injects a style that hides the page's top bar and removes the main block's
                    // top margin, for addresses under that prefix.
                    String jsStr = "javascript:(function(){var b=\".lite-topbar{display:none !important;}"
                            + ".main{margin-top:0 !important;}\";"
                            + "var a=document.createElement(\"STYLE\");"
                            + "a.type=\"text/css\";"
                            + "if(a.styleSheet){a.styleSheet.cssText=b}"
                            + "else{a.innerHTML=b}"
                            + "(document.head||document.body).appendChild(a)"
                            + "})();";
                    mWebView.loadUrl(jsStr);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Config.e("Web_StartUrl = " + url);
            // Each navigation restarts the timeout and hides the native comment bar, which stays
            // hidden until the comment helper shows it again.
            startTimeOutClock();
            if (mCommentLayout != null) {
                mCommentLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Ends the loading state, gives the subclass the error details, stops the clock and
            // flags the error so pageFinished does not report success.
            receivedError();
            receivedError(view, errorCode, description, failingUrl);
            cancelTimeOutClock();
            isReceivedError = true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload notifies no subclass hook; on newer platforms it also fires for failed
            // sub-resources, so any failing resource marks the page failed.
            super.onReceivedError(view, request, error);
            receivedError();
            cancelTimeOutClock();
            isReceivedError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            PackageManager packageManager = view.getContext().getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(view.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && "测试".equals(applicationInfo.metaData.getString("CHANNEL_NAME"))) {
                    // 测试渠道接受证书
                    handler.proceed();
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 默认处理方式
            super.onReceivedSslError(view, handler, error);
            receivedError();
            receivedSslError(view, handler, error);
            cancelTimeOutClock();
            isReceivedError = true;
        }

        /**
         * Checks in order: the video scheme, the phone-bound scheme, the app router, regex routes,
         * "_apptarget=_blank" links, then the subclass hook; the first match consumes the URL, and
         * otherwise the default bar is restored and the web view navigates.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Config.e("Web_OverrideUrl = " + url);
            if (!TextUtils.isEmpty(url) && url.startsWith("jumptosinavideo://")) {
                Uri uri = Uri.parse(url);
                String jumpType = uri.getQueryParameter("jumptype");
                String newsId = uri.getQueryParameter("newsid");
                // 直播跳转
                if ("3".equals(jumpType)) {
                    // Only jumptype "3" opens live play with the newsid; other types fall through
                    // to the default handling.
                    AppNavigator.openLivePlay(getActivity(), "MUTV", newsId);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            // This exact scheme closes the page; it is consumed even when no activity is attached.
            if ("sportsphonebinded://".equals(url)) {
                if (getActivity() != null) {
                    finish();
                }
                return true;
            }
            if (com.selvolia.ARouter.jump(getActivity(), ARouterOverrideMethod.WEB, url)) {
                return true;
            }
            if (RegexUtil.jump(getActivity(), url)) {
                return true;
            }
            // Such links open in a new web detail screen with an empty title instead of in this
            // web view.
            if (!TextUtils.isEmpty(url) && url.contains("_apptarget=_blank")) {
                if (getActivity() != null) {
                    AppNavigator.openWebDetailWithTitle(getActivity(), url, "");
                }
                return true;
            }
            if (overrideUrlLoading(view, url)) {
                return true;
            }
            // Resets the bar to the default theme before the web view follows the link, so a
            // custom bar from the previous page does not carry over.
            processBarTheme();
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Subclass hook: returning true keeps the web view from loading url; reached only after the
     * built-in routes decline it.
     */
    protected boolean overrideUrlLoading(WebView view, final String url) {
        return false;
    }

    /**
     * Subclass hook for any reserved bridge call, given after the base has handled its own data
     * types.
     */
    protected void jsReservedCall(String dataType, Bundle bundle) {
    }

    /**
     * Subclass hook called by pageFinished, only for a page that loaded without error and is not
     * the sentinel.
     */
    protected void handleBar(String url) {
    }

    /**
     * Rebuilds mCustomBarTheme from the default theme and restyles the toolbar, undoing any theme
     * a page set through navigationBar.
     */
    private void processBarTheme() {
        if (getActivity() instanceof SubActivityWeb) {
            mCustomBarTheme = WebViewTitleBars.configForType(getDefaultBarTheme());
            WebViewTitleBars.setToolbarStyle(getActivity(), getDefaultBarTheme());
        }
    }

    /**
     * Theme type that processBarTheme, initTitleBar and scrollChanged fall back to; 0 here, and
     * subclasses may override it.
     */
    protected int getDefaultBarTheme() {
        return 0;
    }

    /** For subclasses: the page failed to load with this error (after the base has ended its loading state). */
    protected void receivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** For subclasses: the page's certificate was refused (after the base has ended its loading state). */
    protected void receivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    /**
     * No areas of the page are kept from the pager here: the web view itself claims the touches of the page's
     * horizontally scrolling areas (BaseWebView.setHorizontalScrolledRectList).
     */
    @Override
    public List<Rect> disallowRect() {
        return null;
    }

    /** The height the page scrolls in: the web view's. */
    @Override
    public int scrollHeight() {
        return mWebView == null ? 0 : mWebView.getHeight();
    }

    /** Hands a download that the page starts to the app that views its address. */
    public class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Starting an activity needs the fragment attached, so a download that starts after
            // detach is dropped.
            if (isAdded()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    /** A page failed to load (an error or an SSL refusal before it finished). */
    protected void onPageLoadError() {
        isReceivedError = true;
    }

    /**
     * Flags the error, and before the first page has finished also restores the default bar, ends
     * the loading state and stops a running pull refresh.
     */
    private void receivedError() {
        onPageLoadError();
        if (!isOriginalUrlFinished) {
            processBarTheme();
            setPageLoaded();
            if (mPullToRefreshView != null) {
                if (mPullToRefreshView.isRefreshing()) {
                    mPullToRefreshView.setRefreshing(false);
                }
            }
        }
    }

    protected void pageFinished(WebView view, String url) {
        // Marks the page loaded only without a recorded error, so a failure's status is not
        // overwritten by the finish that follows it.
        if (!isReceivedError) {
            setPageLoaded();
        }
        ShareUtil.INSTANCE.jsConfirmSpecial(view);
        cancelTimeOutClock();
        // onStop hides the web view, so it is made visible again here after a finish.
        if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (!ERROR_PAGE.equals(url) && !isReceivedError) {
            handleBar(url);
        }
        // Ends a pull-to-refresh spinner started by mOnDoRefreshListener.
        if (mPullToRefreshView != null) {
            if (mPullToRefreshView.isRefreshing()) {
                mPullToRefreshView.setRefreshing(false);
            }
        }
    }

    public class BaseWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView webView, String s, String remark, JsResult jsResult) {
            // Every JS confirm() is accepted at once with no dialog; its message is handed to the
            // share helper as special share data.
            mShareManager.parseSpecialShare(remark);
            jsResult.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Since && binds tighter than ||, the back arrow shows when the web view can go back
            // or when the custom style's backStyle is "2", and is hidden otherwise.
            if (mWebView != null && mWebView.canGoBack()
                    || (mCustomBarTheme != null && mCustomBarTheme.getStyle() != null && "2".equals(mCustomBarTheme.getStyle().backStyle))) {
                ViewUtils.VISIBLE(mBack);
            } else {
                ViewUtils.INVISIBLE(mBack);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is re-chosen each time the page reports one, and the back arrow is updated
            // as in onProgressChanged.
            setTitleText(view);
            if (mWebView != null && mWebView.canGoBack()
                    || (mCustomBarTheme != null && mCustomBarTheme.getStyle() != null && "2".equals(mCustomBarTheme.getStyle().backStyle))) {
                ViewUtils.VISIBLE(mBack);
            } else {
                ViewUtils.INVISIBLE(mBack);
            }
        }
    }

    /**
     * Steps back in the web view's history when possible; otherwise closes the activity.
     */
    private void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            goBackForAD();
        }
    }

    private void goBackForAD() {
        if (getActivity() == null) {
            return;
        }
        finish();
    }

    private void finish() {
        // Hides the soft keyboard before the activity finishes if it is open for the web view.
        if (mWebView != null && KeyboardUtils.isActive(mWebView)) {
            KeyboardUtils.hideKeyboard(mWebView);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing unless attached; clears the error flag, then loads mOriginalUrl or, for a short
     * link, expands it asynchronously and loads the result, which also replaces mOriginalUrl.
     */
    protected void loadUrl() {
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }
        isReceivedError = false;
        if (!TextUtils.isEmpty(mOriginalUrl) && mOriginalUrl.startsWith("http://t.cn/")) {
            ShortUrlConverter.expandUrlAsync(mOriginalUrl, new ShortUrlConverter.UrlResultCallback() {
                @Override
                public void onResult(String url) {
                    mOriginalUrl = url;
                    executeWebLoad(mOriginalUrl);
                }
            });
        } else {
            executeWebLoad(mOriginalUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mWebView == null) {
            return;
        }
        if (isVisibleToUser && !isHidden()) {
            Config.e("WEB_Resume_setUserVisibleHint");
            resumeWebView();
        } else {
            Config.e("WEB_Pause_setUserVisibleHint");
            pauseWebView();
        }
    }

    private void setTitleText(WebView view) {
        if (getActivity() == null || view == null) {
            return;
        }
        String title = view.getTitle();
        String url = view.getUrl();
        if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(url) || !url.contains(title))) {
            setTitleText(title);
        } else {
            setTitleText(mTitleString);
        }
    }

    /**
     * Only a SubActivityWeb host shows the title; null becomes "".
     */
    private void setTitleText(String title) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (getActivity() instanceof SubActivityWeb) {
            ((SubActivityWeb) getActivity()).setTitle(title);
        }
    }

    @Override
    public void isSelectedInViewPager(boolean isSelected) {
        if (isSelected) {
            if (mWebView != null && isVisible() && getUserVisibleHint()) {
                Config.e("WEB_Resume_isSelectedInViewPager");
                resumeWebView();
            }
        } else {
            Config.e("WEB_Pause_isSelectedInViewPager");
            pauseWebView();
        }
    }

    public void isSupportRefresh(boolean isSupport) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setEnabled(isSupport);
        }
    }

    public void setIsUseProgressLoad(boolean isUseProgressLoad) {
        if (mWebView != null) {
            mWebView.setShowProgressBar(isUseProgressLoad);
        }
    }

    @Override
    public void setPageLoadedStatus(int status) {
        super.setPageLoadedStatus(status);
        if (status != 0) {
            switch (loadingStyle) {
                case "0":
                    break;
                case "1":
                    mPageLoadLayout.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case "2":
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refreshLoad() {
        setIsUseProgressLoad(false);
        if (!isLoadFinish()) {
            mWebView.stopLoading();
        }
        setPageLoading();
        if (mWebView != null) {
            if (TextUtils.isEmpty(mWebView.getUrl())) {
                loadUrl();
            } else {
                reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sharePosterEvent(TitleHolder2 titleHolder2) {
        if (ProcessUtil.assertIsDestroy(getActivity())) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        if (!isLoadFinish()) {
            SportsToast.showToast("页面加载中，请稍后再试");
            return;
        }
        posterTitle = titleHolder2.getTitle();
        mLoadingDialog = BitmapUtil.showControlLoading(getActivity(), UIUtils.getString(R.string.sssdk_share_long_image_loding), false);
        mWebView.loadUrl("javascript:__native_poster_screenshot()");
    }

    /**
     * Poster title kept between sharePosterEvent and the later transport call that shares the
     * image.
     */
    private String posterTitle;

    /**
     * Clears the error flag and re-syncs login cookies if they are missing before reloading, so
     * the reload carries the session.
     */
    protected void reload() {
        isReceivedError = false;
        checkCookies();
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Resumes the web view, and starts the first load when it has no URL yet; this is how a
     * fragment that was invisible in onActivityCreated gets its page.
     */
    private void resumeWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.onResume();
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            setPageLoading();
            loadUrl();
        }
    }

    private void pauseWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.onPause();
    }

    public void setCanReShow(boolean canReShow) {
        isCanReShow = canReShow;
    }

    @Override
    public void scrollChanged(int l, int t, int oldl, int oldt) {
        if (getActivity() instanceof SubActivityWeb && WebViewTitleBars.isLightStyle(mCustomBarTheme)) {
            if (!isForbid && -10000 == currentScrollTop) {
                return;
            }
            if (t <= 5) {
                if (isForbid && currentScrollTop > 0) {
                    Config.d("showBarTheme = 1");
                    WebViewTitleBars.setToolbarStyle(getActivity(), 2);
                } else {
                    Config.d("showBarTheme = 2");
                    WebViewTitleBars.setToolbarConfig(getActivity(), getDefaultBarTheme()
                            , mCustomBarTheme);
                }
            } else {
                Config.d("showBarTheme = 3");
                WebViewTitleBars.setToolbarStyle(getActivity(), 2);
            }
            Config.d("t = " + t + " ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscribers below run only
        // while the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOriginalUrl = bundle.getString("url", "");
            hash = bundle.getString("hash", "");
            if (TextUtils.isEmpty(mOriginalUrl) && !TextUtils.isEmpty(hash)) {
                // A bare hash becomes a short link, which loadUrl later expands before loading.
                mOriginalUrl = "http://t.cn/" + hash;
            }
            mTitleString = bundle.getString("title", "");
            // Boolean.parseBoolean gives true only for a case-insensitive "true"; any other value
            // turns the feature off.
            isCanFlingOut = Boolean.parseBoolean(bundle.getString("is_can_fling_out", "true"));
            isShowShare = Boolean.parseBoolean(bundle.getString("is_show_share", "true"));
            mShareImageUrl = bundle.getString("image", "");
            // "__native_pull_refresh" = "0" disables pull refresh, but an explicit
            // pull_refresh_enable overrides it; e.g. "0" with pull_refresh_enable "true" stays
            // enabled.
            isPullRefreshEnable = !"0".equals(bundle.getString("__native_pull_refresh", "1"));
            isPullRefreshEnable = Boolean.parseBoolean(bundle.getString("pull_refresh_enable", String.valueOf(isPullRefreshEnable)));
            pullRefreshStyle = bundle.getString("pull_refresh_style", "0");

            // "1" gives the progress icon and "2" the red arc; "0" and any other value give the
            // cartoon header.
            switch (pullRefreshStyle) {
                case "1":
                    pullLoadingStyle = PullHeaderViewTheme.PROGRESS_ICON;
                    break;
                case "0":
                    pullLoadingStyle = PullHeaderViewTheme.CARTOON;
                    break;
                case "2":
                    pullLoadingStyle = PullHeaderViewTheme.RED_ARC;
                    break;
                default:
                    pullLoadingStyle = PullHeaderViewTheme.CARTOON;
                    break;
            }
            isWeiBoDetailUrl = Boolean.parseBoolean(bundle.getString("is_weibo_detail", "false"));
            loadingStyle = bundle.getString("loadingStyle", "0");
            String sima = bundle.getString("sima", "");
            // Sends the given event name as a system event when the page opens.
            if (!TextUtils.isEmpty(sima)) {
                SimaManager.getInstance().sendEvent(sima, "system", "", "", "", "sinasports");
            }
        }
        // Anything empty or not starting with "http" (which also covers https) or the asset prefix
        // becomes the sentinel, so executeWebLoad reports failure instead of loading it.
        if (TextUtils.isEmpty(mOriginalUrl)
                || (!mOriginalUrl.startsWith("http") && !mOriginalUrl.startsWith("file:///android_asset/"))) {
            mOriginalUrl = ERROR_PAGE;
        }
        Config.e("Web_OriginalUrl = " + mOriginalUrl);
        // Re-syncs login cookies for mOriginalUrl before the first load.
        checkCookies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-showable fragment returns its cached view, and onActivityCreated then skips the
        // wiring because isFirstLoaded is false.
        if (isCanReShow && mViews != null) {
            return mViews;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Must run before any WebView is created; it lets the web view draw the whole document
            // rather than only the visible part, which full-page captures need.
            WebView.enableSlowWholeDocumentDraw();
        }
        Style style;
        mViews = inflater.inflate(R.layout.fragment_nested_web, container, false);
        mWebView = mViews.findViewById(R.id.wb_content);
        mCommentLayout = mViews.findViewById(R.id.comment_layout);
        mPullToRefreshView = mViews.findViewById(R.id.pull_to_refresh_view);
        mPullToRefreshView.setRefreshView(PullHeaderViewBuilder.build(mViews.getContext(),
                pullLoadingStyle));
        // Style "1" also makes the refresh container and web view transparent so the host's
        // background shows through.
        switch (loadingStyle) {
            case "0":
                style = Style.WHITE_STYLE;
                break;
            case "1":
                style = Style.BLACK_STYLE;
                mPullToRefreshView.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case "2":
                style = Style.WEB_STYLE;
                break;
            default:
                style = Style.WHITE_STYLE;
                break;
        }
        // The base class wraps the inflated view with its page-load layout in the chosen style,
        // and the result becomes the fragment's root.
        return onCreatePageLoadView(mViews, style);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exposureChannel = SharedPreferencesUtil.getStringValue(view.getContext(), "channel_from");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a reused view the web view, listeners and helpers are already wired, so setup stops
        // here.
        if (isCanReShow && !isFirstLoaded) {
            return;
        }
        initTitleBar();
        if (mWebView != null) {
            mWebView.setOnScrollChangedListener(this);
            mWebView.setHost(this);
            mWebView.setWebViewClient(new BaseWebViewClient());
            mWebView.setWebChromeClient(new BaseWebChromeClient());
            String userAgent = (" SinaSports(Android__sinasports__" + CommonUtil.getVersionName(mContext) + ") Rong/2.0");
            mWebView.setUserAgent(userAgent);
        }
        // Order matters: the share and comment helpers must exist before the first load and before
        // onResume registers the bridge listener that calls them.
        initLoadUrlMethod();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
            mPullToRefreshView.setEnabled(isPullRefreshEnable);
        }
        mShareManager = new WebShareHelper(this);
        mWebExpandHelper = new NativeCommentHelper(this, mWebView, mCommentLayout);
        isFirstLoaded = false;
        setPageLoading();
        // Loads only when visible now; otherwise resumeWebView starts the load when the page is
        // shown.
        if(isAdded() && !isHidden() && getUserVisibleHint()){
            loadUrl();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            // Forwards results to the web view, which started the request.
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkCookies() {
        // Only for a logged-in user; re-syncs when the cookie string for mOriginalUrl lacks a
        // non-empty SUB or SUBP, e.g. "SUB=;SUBP=x" triggers it through "SUB=;".
        if (!AccountUtils.isLogin()) {
            return;
        }
        String cookies = CookieManager.getInstance().getCookie(mOriginalUrl);
        if (TextUtils.isEmpty(cookies) || !cookies.contains("SUB=") || cookies.contains("SUB=;")
                || !cookies.contains("SUBP=") || cookies.contains("SUBP=;")) {
            SportsCookiesUtil.reSyncLocalCookies(getContext());
        }
    }

    /**
     * Sends an X-User-Agent header built from device model, app version and OS version, e.g.
     * "Pixel__sports__5.0__android__android12", plus the cookies for cookie hosts.
     */
    private void loadWeiBoDetail(String url) {
        if (mWebView == null) {
            return;
        }
        String userAgentNative = DeviceUtil.getModel() + "__sports__"
                + DeviceInfoHelper.getInstance().getAppVersion() + "__android__android"
                + DeviceUtil.getOsVersion();
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("X-User-Agent", userAgentNative);
        if (isCookieHost(url)) {
            extraHeaders.putAll(SportsUserInfo.getInstance().getCookies());
        }
        // The reflective call's errors are only logged without a retry; the direct call with a
        // plain fallback is used only when the method lookup failed.
        if (mLoadUrlMethod != null) {
            try {
                mLoadUrlMethod.invoke(mWebView, new Object[]{url, extraHeaders});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mWebView.loadUrl(url, extraHeaders);
            } catch (Exception e) {
                e.printStackTrace();
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Undoes onStop, which sets the web view to GONE.
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the status-bar colour a page chose through navigationBar, since another screen
        // may have changed it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !TextUtils.isEmpty(statusBarTheme)) {
            ScreenUtils.setStatusBarColor(getActivity(), !"light".equals(statusBarTheme));
        }
        if (isVisible() && getUserVisibleHint()) {
            resumeWebView();
        }
        if (mWebView != null) {
            // The listener is registered under the web view's toString(), the same key onPause
            // removes, so only a resumed page receives bridge calls.
            JSActionProvider.INSTANCE.addCallBackListener(mWebView.toString(), articleLoadingListener);
        }
        enterTime = System.currentTimeMillis();
    }

    /**
     * Subclass hook naming the open type reported in the stay-time event.
     */
    protected String openType(){
        return "webview";
    }

    /**
     * Subclass hook for the channel reported in the stay-time event; an empty value suppresses the
     * event.
     */
    protected String realExposureChannel(){
        return exposureChannel;
    }

    /**
     * Sends one stay-time event with the start and end milliseconds, the open type and the
     * original URL ("" if null), only when a channel is known.
     */
    private void stayTimeExpose(long startTime, long endTime){
        String exposureChannel = realExposureChannel();
        if(!TextUtils.isEmpty(exposureChannel)){
            String newsUrl = mOriginalUrl == null?"":mOriginalUrl;
            Map<String,Object> ext = new HashMap<>();
            ext.put("btime",Long.toString(startTime));
            ext.put("etime",Long.toString(endTime));
            ext.put("open_type",openType());
            ext.put("url",newsUrl);
            SimaManager.getInstance().sendEventWithAttrs("CL_news_staytime", "custom", "click", "", exposureChannel, "sinasports",ext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the legacy cookie sync below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().stopSync();
        }
        pauseWebView();
        if(mWebView != null){
            JSActionProvider.INSTANCE.removeCallBackListener(mWebView.toString());
        }
        if (mPullToRefreshView != null) {
            if (mPullToRefreshView.isRefreshing()) {
                mPullToRefreshView.setRefreshing(false);
            }
        }
        exitTime = System.currentTimeMillis();
        // Sends stay time only when onResume recorded a start and time moved forward, then zeroes
        // both so a second pause sends nothing twice.
        if(enterTime > 0 && exitTime > enterTime){
            stayTimeExpose(enterTime,exitTime);
            enterTime = 0;
            exitTime = 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the web view while stopped, and records a page_view with its current URL unless
        // the fragment is re-showable.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            if (!isCanReShow) {
                AppStatManager.getInstance().trackEventWithArgs("page_view", "", new String[]{"url," + mWebView.getUrl()});
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Dismisses the poster dialog if one was ever shown, otherwise cancels any toast.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        } else {
            SportsToast.cancelToast();
        }
        // A re-showable fragment keeps its web view for reuse; otherwise the view is cleared,
        // detached from its parent, destroyed and nulled, and the comment parameters are dropped.
        if (!isCanReShow) {
            if (mWebView != null) {
                mShareManager.release();
                mWebView.clearHistory();
                mPullToRefreshView.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
                mWebExpandHelper.clearCommentParams();
            }
        }
    }

    /**
     * Pull-to-refresh hides the progress bar and reloads; pageFinished or an error ends the
     * spinner.
     */
    private final OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            setIsUseProgressLoad(false);
            reload();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mWebView == null) {
            return;
        }
        if (getUserVisibleHint() && !hidden) {
            resumeWebView();
        } else {
            pauseWebView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView != null && !mWebView.onKeyDown(keyCode, event)) {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareResponsed(final ShareResultEvent event) {
        if (getContext() == null || mWebView == null || !getUserVisibleHint() || isHidden()) {
            return;
        }
        String platform = "";
        switch (event.platform) {
            case QQ:
                platform = "QQ";
                break;
            case WEIBO:
                platform = "微博";
                break;
            case WEIXIN:
                platform = "微信";
                break;
            case WEIXIN_FRIEND:
                platform = "朋友圈";
                break;
            default:
                break;
        }
        // A successful share under project "2020rp" with a token first runs the "tks" task, and
        // reports to the page only if that call succeeds; both values are then cleared either way.
        if ("2020rp".equals(shareProject)
                && !TextUtils.isEmpty(shareToken) && event.status == ShareStatus.SUCCESS) {
            final String platformName = platform;
            HongbaoTaskApi.work(getContext(), shareToken, "tks", new HongbaoTaskApi.ResultCallback() {
                @Override
                public void onResult(boolean success, String content) {
                    if (success && mWebView != null) {
                        String jsStr = "javascript:__native_share_callback('" + shareMsg(event.status) + "','" + platformName + "')";
                        mWebView.loadUrl(jsStr);
                    }
                    shareProject = "";
                    shareToken = "";
                }
            });
        } else {
            String jsStr = "javascript:__native_share_callback('" + shareMsg(event.status) + "','" + platform + "')";
            mWebView.loadUrl(jsStr);
        }
    }

    /**
     * "1" for SUCCESS, "0" for every other status.
     */
    private String shareMsg(ShareStatus status) {
        if (status.equals(ShareStatus.SUCCESS)) {
            return "1";
        } else {
            return "0";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseDialog(final Events.WebViewChooseDialog event) {
        if (isResumed() && getUserVisibleHint()) {
            if (event != null) {
                String[] content = event.content;
                if (content != null && content.length > 0) {
                    ArrayList<String> items = new ArrayList<>(Arrays.asList(content));
                    int choosePosition = Integer.parseInt(event.position);
                    final Dialog dialog = new ScrollChooseDialog(mContext, event.title, event.button, items, choosePosition);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Reads the dialog class's static field at dismissal, i.e. the last
                            // position the dialog stored there.
                            int currentChoosePosition = ScrollChooseDialog.currentChoosePosition;
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", "dialog_select_callback");
                            map.put("position", currentChoosePosition);
                            map.put("name", event.name);
                            JSONObject jsonObject = new JSONObject(map);
                            // The page's callback gets {type:"dialog_select_callback", position,
                            // name}, wrapped in try/catch so a missing function only logs in the
                            // console.
                            String js = "javascript:try{" + event.callback + "(" + jsonObject.toString() + ")}catch(e){console.log(e)}";
                            mWebView.loadUrl(js);
                        }
                    });
                    dialog.show();
                }
            }
        }
    }
}
