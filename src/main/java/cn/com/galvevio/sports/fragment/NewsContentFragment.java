/*
 * Displays one news article, either a text, video or blog article, inside a WebView that first
 * loads a bundled HTML template. The template then receives the article JSON through javascript:
 * URLs. The page calls back through the sendApp bridge, and each call becomes a Message for
 * JsActionHanler. Content is pushed into the page only after both the page's ready action and the
 * server JSON have arrived, whichever comes second. Once the page reports that layout is finished,
 * banner ads, hot comments, related news and the praise count are requested, and each result is
 * routed back through the same handler into page functions. Vote, Weibo card and HD slide extras
 * are found by scanning the article data. The handler is nulled when the view or fragment is torn
 * down, so callbacks that arrive late are dropped.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommentListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.base.BaseVideoFragment;
import cn.com.galvevio.sports.client.AlbumData;
import cn.com.galvevio.sports.client.NewsImage;
import cn.com.galvevio.sports.client.NewsText;
import cn.com.galvevio.sports.client.Video;
import cn.com.galvevio.sports.comment.Comment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.AlbumParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentListParser;
import cn.com.galvevio.sports.parser.NewsBolgParser;
import cn.com.galvevio.sports.parser.NewsTextParser;
import cn.com.galvevio.sports.parser.NewsVoteFormParser;
import cn.com.galvevio.sports.parser.NewsVoteResultParser;
import cn.com.galvevio.sports.parser.NewsVoteSubmitParser;
import cn.com.galvevio.sports.parser.RelatedNewsParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommentUrl;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareTool;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.wechat.WeChatResponseReceiver;
import cn.com.galvevio.sports.widget.MyWebView;

import com.lorlator.comment.CommentFragment;

import com.android.volley.Request;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.ADVERSTING_ID;
import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.ShowAndJumpParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the article page and also acts as the host SubActivity's gesture listener, so a right
 * gesture can open the full comment list. Most state (mNewsText, mNewsJson, mReady, mLoad,
 * mSurveyId, mAlbum and the ad parsers) is filled in asynchronously by request callbacks and read
 * later by handler cases.
 */
public class NewsContentFragment extends BaseVideoFragment implements SubActivity.OnGestureListener {
    /**
     * Values of the "key_type" argument. NewsType_VIDEO uses the same request path as text, and in
     * initLocalJS it falls to the default Article template.
     */
    public static final int NewsType_TEXT = 0;
    public static final int NewsType_BLOG = 1;
    public static final int NewsType_VIDEO = 2;
    private int mNewsType = NewsType_TEXT;

    /**
     * Bridge object registered under the name "sendApp" in initWebView. Methods exposed to
     * JavaScript run on a WebView thread rather than the UI thread, so getAction does no UI work
     * itself and only posts a Message to mHandler.
     */
    public class JavascriptAction {
        /**
         * The action string must contain the kSPWebAction marker. The action name is the text
         * before the marker, minus the one character just before it, and the payload is the text
         * after the marker. For example, "ready:##sendToApp##abc" gives the name "ready" and the
         * payload "abc". Names are compared case-insensitively against the kSPWebAction*
         * constants.
         */
        @JavascriptInterface
        public void getAction(String action) {
        	Config.d("action:" + action);
            if (getActivity() == null || mWebView == null) {
                return;
            }
            int send = action.indexOf(kSPWebAction);
            String jsAction = action.substring(0, send - 1);
            String jsGet = action.substring(send + kSPWebAction.length(), action.length());
            Message msg = new Message();
            msg.obj = jsGet;
            // arg1 tags the message as coming from the web page, so the handler can drop it when
            // the WebView is not showing a bundled asset page.
            msg.arg1 = fromWebPage;
            if (jsAction.equalsIgnoreCase(kSPWebActionReady)) {
                msg.what = jsReady;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionLayoutHeadImage)) {
                msg.what = jsImageLoad;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionShowAlbum)) {
                msg.what = jsHDimageJump;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionPlayVideo)) {
                msg.what = startPlayVideo;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionLayoutPlayer)) {
                msg.what = updateLoaction;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionLayoutFinished)) {
                msg.what = showViewFinished;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionLayoutArticleImage)) { //侦听到正文是否有图片
                msg.what = jsArticleImage;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionPopTableImage)) { //单击正文图片
                msg.what = jsPopTableImage;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionBottomADImageClick)) { //bannerAD点击
                msg.what = jsBottomADImageClick;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionHeadADImageClick)) { //bannerAD点击
                msg.what = jsHeadADImageClick;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionAgreeClick)) { // 点赞
                msg.what = jsAgreeClick;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionReplyClick)) { // 评论编辑框
                msg.what = jsReplyClick;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionShowMoreCommentClick)) { // 显示更多评论
                msg.what = jsShowMoreCommentClick;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionWeiboClick)) { // 微博卡片
                msg.what = jsWeiboCardClick;
            } else if (jsAction.equalsIgnoreCase(kSPWebActionVoteChoiseClick)) { // 投票选择，不做处理
            } else if (jsAction.equalsIgnoreCase(kSPWebActionVoteCommitClick)) { // 投票确定
                msg.what = jsVoteCommitClick;            	
            } else if (jsAction.equalsIgnoreCase(kSPWebActionVoteShowResultClick)) { // 显示投票结果
                msg.what = jsVoteShowResultClick;          	
            } else if (jsAction.equalsIgnoreCase(kSPWebActionResultToVoteListClick)) { // 返回到投票列表
                msg.what = jsVoteResultToVoteListClick;     	
            } else if (jsAction.equalsIgnoreCase(kSPWebActionRelatedListClick)) { // 相关新闻列表点击
                msg.what = jsRelatedListClick;     	
            } else if (jsAction.equalsIgnoreCase(kSPWebActionPraiseClick)) { // 点赞
               msg.what = jsPraiseClick;    	
            } else if (jsAction.equalsIgnoreCase(kSPWebActionShareClick)) { // 分享
                msg.what = jsShareClick;    	
            }
            // An unmatched action, including the vote-choice action, leaves what at 0, which no
            // handler case matches. Such a message is still sent but does nothing.
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Static Handler with a weak reference, so queued messages do not keep a destroyed fragment
     * alive. It runs on the looper of the thread that built the fragment, which is why bridge
     * calls and network callbacks are funnelled through it before they touch the WebView.
     */
    private static class JsActionHanler extends Handler {
        WeakReference<NewsContentFragment> mFragment;

        JsActionHanler(NewsContentFragment fragment) {
            mFragment = new WeakReference<NewsContentFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
        	NewsContentFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            if (fragment.mWebView == null) {
                return;
            }
            // Page actions are accepted only while the WebView URL starts with the bundled asset
            // prefix. After refreshDataText loads the original remote page for code 12, any
            // sendApp calls from that page are ignored.
            if (msg.arg1 == fromWebPage && !fragment.isLocalPage()) {
                return;
            }

            switch (msg.what) {
            // The article JSON and the page's ready signal can arrive in either order. If the JSON
            // is already here it is loaded now. Otherwise refreshDataText loads it when the
            // response arrives, and mLoad in LoadWebViewContent stops a second load.
            case jsReady:
                //load web page
                fragment.mReady = true;
                if (!TextUtils.isEmpty(fragment.mNewsJson)) {
                    fragment.LoadWebViewContent(fragment.mNewsJson);
                }
                break;
            case jsImageLoad:
                break;
            case jsHDimageJump:
                fragment.jumpToAblumActivity();
                break;
            case startPlayVideo:

                fragment.addPlayView();

                break;
            // The payload is the player rectangle. getLocation stores it in the location field,
            // which addPlayView needs later. If playvideo comes before this action, location is
            // still null and no player is added.
            case updateLoaction:
                String result = (String) msg.obj;
                fragment.getLocation(result);

                break;
            // The page has finished laying out. The pending status is now applied using the
            // response code saved in requestCode. Only after this point are ads, ad placeholders,
            // hot comments, related news and the praise count requested, because their results are
            // injected into page functions that must already exist.
            case showViewFinished:
                fragment.setPageLoadedStatus(fragment.requestCode, R.drawable.ic_alert, "");
                fragment.initBannerADSDK();
                //js加入bannerAD 占位控件
                fragment.loadJsLocation();
                //请求文章评论列表
                fragment.requestCommentListData();
                //请求相关新闻
                fragment.requestRelatedNewsList();
                //请求点赞数
                fragment.requestPraiseCount();
                break;
            case jsArticleImage: //侦听正文是否有图片
                String onclick = (String) msg.obj;
                fragment.startArticalPic(onclick);
                break;
            case jsPopTableImage:
                break;
            case showNoData:
                fragment.setPageLoadedStatus(-3, R.drawable.ic_alert, "暂时没有相关数据！");
                break;
            case addBannerPic: //BannerAD
                ADParser parser = (ADParser) msg.obj;
                fragment.addadImageToWebView(parser);
                break;
            // 0 selects the bottom banner parser and 1 selects the head banner parser, matching
            // bannerBootomAdClick.
            case jsBottomADImageClick: //点击JS的Bannerad图片
                fragment.bannerBootomAdClick(0);
                break;
            case jsHeadADImageClick:
                fragment.bannerBootomAdClick(1);
                break;
            case jsAgreeClick:
                fragment.requestPraise((String) msg.obj);
                break;
            case jsReplyClick:
                if (fragment.mCommentFragment != null) {
                    fragment.mCommentFragment.showEdit((String) msg.obj);
                }
                break;
            case jsShowMoreCommentClick:
                if (fragment.mCommentFragment != null) {
                    fragment.mCommentFragment.jumpToContentCommentList(1);
                }
                break;
            case jsWeiboCardClick:
                JumpUtil.weiboShow(fragment.getActivity(), fragment.completeWeiboCardUrl, "微博正文", true);
                break;
            case jsVoteCommitClick:
                fragment.requestVoteSubmit((String)msg.obj);
                break;
            case jsVoteShowResultClick:
                fragment.requestVoteResult(fragment.mSurveyId);
                break;
            case jsVoteResultToVoteListClick:
                fragment.requestVoteForm(fragment.mSurveyId);
                break;
            // The hot-comment string is spliced unquoted into the call, so the page evaluates it
            // as a JavaScript expression such as JSON text.
            case jsCommentList:
                String hotComments = (String) msg.obj;
                fragment.mWebView.loadUrl("javascript:parseHotComments(" + hotComments + ")");
                break;
            case jsRelatedNews:
                String newsJson = (String)msg.obj;
                Config.e("jsRelatedNews: " + newsJson);
                fragment.mWebView.loadUrl("javascript:parseRelatedNews(" + newsJson + ")"); 
                break;
            // Opens the clicked related item through JumpModel.urlAction. It then logs a
            // news_recommend event that carries both the exposed URL list from initRelatedNewsData
            // and the clicked URL.
            case jsRelatedListClick:
            	 String url = (String) msg.obj;
            	 JumpModel.urlAction(fragment.getActivity(), url);
            	 LogModel.getInstance().addEvent("news_recommend",
                         fragment.mNewsText.getLogDocId(),
                         "exposeUrls," + fragment.mLogRelatedNewsUrl,
                         "clickUrl," + url);
                 break;
            // Unlike the comment and related-news payloads, the count is quoted with
            // JSONObject.quote, so the page receives it as a string literal after the fixed first
            // argument 2.
            case jsPraiseCount:
            	String count = (String) msg.obj;
            	fragment.mWebView.loadUrl("javascript:initPariseData(2," + JSONObject.quote(count) + ")");
            	break;
            case jsPraiseClick:
            	fragment.praiseClick();
            	break;
            // The payload must be a decimal number: parseInt throws NumberFormatException on
            // anything else. The number is passed to share, where 1 to 4 select a platform and
            // other values do nothing.
            case jsShareClick:
            	String typeStr = (String) msg.obj;
            	int type = Integer.parseInt(typeStr);
            	fragment.share(type);
            	break;
            }
        }
    }

    ;
    protected CommentListAdapter mAdapter;
    private AlbumData mAlbum;
    private ADModel mAdModel;
    private String mLogRelatedNewsUrl;
    private Request<BaseParser> request;
    /**
     * Created together with the fragment. It is nulled in onDestroyView and onDetach, then
     * recreated in onAttach or onCreateView if the fragment comes back.
     */
    private Handler mHandler = new JsActionHanler(this);
    /**
     * True once the template has sent its ready action. LoadWebViewContent checks it before
     * pushing content on API levels above 10.
     */
    private Boolean mReady = false;
    private View mView;
    private MyWebView mWebView;
    private Button mShareView;
    private String commentType;

    private RelativeLayout Layout_News;

    /**
     * Shared listener for the title share button, the retry/load layout and the comment button. A
     * tap on the load layout reloads the template and repeats the request, just as refreshLoad
     * does.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_title_right:
                showShare();
                break;
            case R.id.page_load:
                initLocalJS(mNewsType);
                requestData();
                break;
            case R.id.btn_title_comment:
                if (mCommentFragment != null) {
                    mCommentFragment.jumpToContentCommentList(1);
                }
                break;
            }
        }
    };

    private SportRequest mSportRequest;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s1, String s2, JsResult jsResult) {
            return super.onJsAlert(webView, s1, s2, jsResult);
        }
    };
    /**
     * True between onPageStarted and onPageFinished. While it is set, navigations go to the
     * default WebView handling instead of JumpModel, so redirects during a page load stay inside
     * the WebView.
     */
    boolean isLoading;
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url) || isLoading) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Restores an encoded '#' so a fragment in the address is kept before the marker check
            // and the hand-off.
            if (url.contains("%23")) {
                url = url.replace("%23", "#");
            }
            // Navigations that do not carry the sendToApp marker are handed to JumpModel.url and
            // consumed by returning true, so ordinary links never replace the article page here.
            if (!url.contains(kSPWebAction)) {
                JumpModel.url(getActivity(), url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            isLoading = true;
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            isLoading = false;
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Any load error shows the bundled 404 page. That page also lives under the asset
            // prefix, so isLocalPage still returns true while it is shown.
            view.loadUrl("file:///android_asset/404.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Certificate errors always cancel the load; the page never proceeds past them.
            handler.cancel();
        }
    };
    ;

    public String mVideo_title = "";

    /**
     * Reads the type and URL from the fragment arguments. A missing "key_type" gives 0, which is
     * NewsType_TEXT. A missing URL leads onActivityCreated to show the no-data status.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            mNewsType = data.getInt("key_type");
            mUrl = data.getString("key_url");
            Config.d("mUrl:" + mUrl);
        }
    }

    /**
     * A retry after a failed load does what a tap on the load view does.
     */
    @Override
    protected void refreshLoad() {
        initLocalJS(mNewsType);
        requestData();
    }

    /**
     * Writes the same two keys that onCreate reads from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("key_type", mNewsType);
        outState.putString("key_url", mUrl);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the handler when a previous onDetach has nulled it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mHandler == null) {
            mHandler = new JsActionHanler(this);
        }
    }

    /**
     * Inflates the layout and binds the WebView and its container, then configures the WebView
     * before any URL is loaded. The returned view is whatever onCreateVideoView builds around the
     * inflated layout. Every view creation also adds 0.5 to the Variable singleton's tili value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_text, container, false);

        mWebView = (MyWebView) mView.findViewById(R.id.news_content);
        Layout_News = (RelativeLayout) mView.findViewById(R.id.Layout_News);
        if (mHandler == null) {
            mHandler = new JsActionHanler(this);
        }
        initWebView();
        Variable.getInstance().saveTili(Variable.getInstance().getTili() + 0.5f);
        return onCreateVideoView(mView);
    }

    /**
     * When the URL is empty, only the no-data status is shown and nothing else is set up. This
     * includes the broadcast receiver, which is why onDestroy checks localBroadcastManager before
     * unregistering. The cast to SubActivity requires the host activity to be one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.isEmpty(mUrl)) {
            setPageLoadedStatus(-1, R.drawable.ic_alert, "暂时没有相关数据！");
        } else {
            {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("WX_SHOW_TOAST");
                localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
                mShowToastBroadcastReceiver = new WeChatResponseReceiver(0);
                localBroadcastManager.registerReceiver(mShowToastBroadcastReceiver, intentFilter);
            }
            mPageLoadLayout.setOnClickListener(mOnClickListener);
            mAdModel = SportsApp.getInstance().getAdModel();
            if (getActivity() instanceof SubActivityTitle) {
                mShareView = ((SubActivityTitle) getActivity()).getBtnRightView();
                mShareView.setOnClickListener(mOnClickListener);
            }
            ((SubActivity) getActivity()).setOnGestureListener(this);
            // Must come before initLocalJS: addCommentFragment assigns mCommentView, and
            // initLocalJS calls setVisibility on it.
            addCommentFragment();
            initLocalJS(mNewsType);
            requestData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mWebView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API level 11, hence the version check in
        // both methods.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onPause();
        }
    }

    /**
     * Logs a news_view event every time the fragment stops after an article has loaded, using the
     * response code in requestCode. Related-news exposure is logged only when the page was
     * scrolled exactly to its bottom and a list of related URLs was received.
     */
    @Override
    public void onStop() {
        super.onStop();
        mWebView.setVisibility(android.view.View.GONE);
        if (mNewsText != null) {
            //记录文章页面读取日志（浏览资讯）
            LogModel.getInstance().addEvent("news_view",
                    mNewsText.getLogDocId(),
                    "url," + mUrl,
                    "title," + mNewsText.getTitle(),
                    "code," + requestCode);
            if (mRelatedNewsHasScollBottom && mLogRelatedNewsUrl != null) {
                //记录相关新闻曝光日志
                LogModel.getInstance().addEvent("news_recommend",
                        mNewsText.getLogDocId(),
                        "exposeUrls," + mLogRelatedNewsUrl,
                        "clickUrl,");
            }
        }
    }

    /**
     * The WebView is destroyed and nulled here. Later callbacks that check mWebView for null, such
     * as showWeiboCard, setHdSlideImage and jsLoadVoteFrom, then skip their page update.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        // 地址为空时接收器未注册
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mShowToastBroadcastReceiver);
        }
    }

    /**
     * Sets up a transparent WebView with no cache, the sendApp bridge and both clients. The scroll
     * listener compares the scaled content height with the bottom of the viewport. For example,
     * content 2000 at scale 1.5 is 3000, and height 1200 plus scrollY 1650 is 2850. The gap of 150
     * is under 200, so mScollBottom is set, but the exposure flag needs a gap of exactly 0.
     * Neither flag is ever reset.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(0x00000000);
        mWebView.addJavascriptInterface(new JavascriptAction(), "sendApp");
        mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setOnScrollChangedListener(new MyWebView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();//webview内容的高度
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();//当前webview的高度
                if (webViewContentHeight - webViewCurrentHeight == 0.0f) {
                    mRelatedNewsHasScollBottom = true;
                }
                if (Math.abs(webViewContentHeight - webViewCurrentHeight) < 200f) {
                    //已经处于底端
                    mScollBottom = true;
                }
            }
        });
    }

    /**
     * Hides the related-videos button that the base video listener set up.
     */
    @Override
    protected void initVideoListener() {
        super.initVideoListener();
        if (mVDVideoRelatedButton != null) {
            mVDVideoRelatedButton.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Loads the bundled template for the article type; that template later sends the ready action.
     * Blog pages hide the native comment bar, while text, video and any other type use the Article
     * template and show it.
     */
    @SuppressLint("JavascriptInterface")
    private void initLocalJS(int newsType) {
        String url = null;
        switch (newsType) {
        case NewsType_BLOG:
            url = "file:///android_asset/html/Blog.html";
            mWebView.loadUrl(url);
            mCommentView.setVisibility(View.GONE);
            break;
        case NewsType_TEXT:
        default:
            url = "file:///android_asset/html/Article.html";
            mWebView.loadUrl(url);
            mCommentView.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Shows the loading state, then starts the request for the current type. Video articles share
     * the text request, and unknown types start nothing and stay in the loading state.
     */
    public void requestData() {
        setPageLoading();
        switch (mNewsType) {
        case NewsType_TEXT:
        case NewsType_VIDEO:
            requestDataText(); // 文章
            break;
        case NewsType_BLOG:
            requesetDataBlog(); // 博客
            break;
        default:
            break;
        }
    }

    /**
     * Cancels the previous request if its response has not yet been delivered, so a retry does not
     * deliver twice. mSportRequest is also reused by the vote requests, so a retry can cancel a
     * pending vote request too.
     */
    private void requestDataText() {
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        String url = RequestNewsAllUrl.getNewsContent(mUrl);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshDataText((NewsTextParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, new NewsTextParser(), callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    private NewsVoteFormParser mVoteFromCaheParser;

    /**
     * Drops the response if the fragment has lost its activity. Code 0 stores the article and its
     * raw JSON, then tries to push them into the page. Code -1 shows the network error, and code
     * 12 loads the original page URL directly. Any other code shows the no-data status.
     * requestCode keeps the code for the layout-finished status and the onStop log.
     */
    private void refreshDataText(NewsTextParser parser) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        setPageLoaded();
        requestCode = parser.getCode();
        if (parser.getCode() == 0) {
            mShareView.setVisibility(View.VISIBLE);
            mNewsText = parser.getNewsText();
            mNewsJson = parser.getJson();
            mVideo_title = mNewsText.getTitle();
            if (mNewsText != null && mNewsText.getVideo() != null) {
                // The ipad id is turned into a string even when it is 0. getIpadVid fills mIpad
                // only when it is empty, so this value takes precedence there.
                mIpad = mNewsText.getVideo().getIpad() + "";
            }
            LoadWebViewContent(mNewsJson);
            initCommentType();
            refreshCommentCount();
        } else if (-1 == parser.getCode()) {
        	ToastUtil.showNetErrorToast();
        	setPageLoadedStatus(-1, R.drawable.ic_alert, "暂时没有相关数据！");
        } else if (parser.getCode() == 12) {
            //直接加载原网页
            mShareView.setVisibility(View.GONE);
            mWebView.loadUrl(mUrl);
        } else {
            setPageLoadedStatus(-3, R.drawable.ic_alert, "暂时没有相关数据！");
        }
    }

    /**
     * Takes the article id from between "blog_" and ".html" in the URL. For "…/blog_abc123.html"
     * the id is "abc123". If substring throws, for example because ".html" is missing, the id
     * becomes empty and the request is still sent.
     */
    private void requesetDataBlog() {
        String articleId;
        try {
            // 从地址中截取 blog_ 与 .html 之间的文章id
            int start = mUrl.indexOf("blog_");
            int end = mUrl.indexOf(".html");
            articleId = mUrl.substring(start + 5, end);
        } catch (Exception e) {
            Config.d("articleid没有截取出来:" + mUrl);
            articleId = "";
        }
        String url = RequestNewsAllUrl.getNewsBlogContent(articleId);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshNewsBlog((NewsBolgParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, new NewsBolgParser(), callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    /**
     * Blog JSON goes straight into the page's load function, without waiting for the ready action
     * or using LoadWebViewContent.
     */
    private void refreshNewsBlog(NewsBolgParser parser) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        setPageLoaded();
        int code = parser.getCode();
        if (code == 0) {
            String json = parser.getJson();
            mWebView.loadUrl("javascript:load(" + json + ")");
        } else {
            setPageLoadedStatus(code, R.drawable.ic_alert, "暂时没有相关数据！");
        }
    }

    private NewsText mNewsText;
    private CommentFragment mCommentFragment;
    private String mIpad;
    private String mSurveyId;
    private String mNewsJson;
    private String mSinaUser;
    private static String kSPWebActionPlayVideo = "playvideo"; //点击视频播放
    private static String kSPWebActionShowAlbum = "showalbum"; //点击进入相册
    private static String kSPWebActionReady = "ready"; //webview状态准备完成
    private static String kSPWebActionLayoutFinished = "layoutfinished"; //页面布局完成
    private static String kSPWebActionLayoutPlayer = "layoutplayer"; //视频播放器位置
    private static String kSPWebActionLayoutHeadImage = "layoutheadimage"; //头图布局
    /**
     * Separates the action name from its payload in getAction. shouldOverrideUrlLoading also uses
     * it to tell page actions from ordinary links.
     */
    private static String kSPWebAction = "##sendToApp##";
    private static String kSPWebActionLayoutArticleImage = "layoutarticleimage"; // 代表是否有图片
    private static String kSPWebActionPopTableImage = "poptableimage";
    private static String kSPWebActionBottomADImageClick = "bottomadimageclick";
    private static String kSPWebActionHeadADImageClick = "headadImageclick";
    private static String kSPWebActionAgreeClick = "agreeclick"; // 点赞
    private static String kSPWebActionReplyClick = "replyclick"; // 评论编辑框显示
    private static String kSPWebActionShowMoreCommentClick = "showMoreCommentClick"; // 显示全部评论
    private static String kSPWebActionWeiboClick = "weibocardClick"; // 微博卡片点击

    private static String kSPWebActionVoteChoiseClick = "votechoiseclick"; // 投票选择
    private static String kSPWebActionVoteCommitClick = "votecommitclick"; // 投票确定                    
    private static String kSPWebActionVoteShowResultClick = "voteshowresultclick"; // 显示投票结果
    private static String kSPWebActionResultToVoteListClick = "resulttovotelistClick"; // 返回到投票列表
    private static String kSPWebActionRelatedListClick = "relatedListClick"; // 相关新闻列表点击
    private static String kSPWebActionPraiseClick = "praiseClick"; // 点赞
    private static String kSPWebActionShareClick = "shareClick"; // 分享

    /**
     * Message codes for JsActionHanler.what must stay distinct from each other. fromWebPage shares
     * the value 1 with jsReady, but it goes in arg1 rather than what, so the two never clash.
     */
    private static final int jsImageLoad = 2;
    private static final int jsHDimageJump = 3;
    private static final int startPlayVideo = 4;
    private static final int updateLoaction = 5;
    private static final int showViewFinished = 6;
    private static final int addBannerPic = 7; //bannerAD  add
    private static final int jsArticleImage = 9;
    private static final int jsPopTableImage = 10;
    private static final int showNoData = 11;
    private static final int jsBottomADImageClick = 12;
    private static final int jsHeadADImageClick = 13;
    private static final int jsAgreeClick = 15;
    private static final int jsReplyClick = 16;
    private static final int jsShowMoreCommentClick = 17; // 显示全部评论
    private static final int jsCommentList = 14; // 评论列表
    private static final int jsWeiboCardClick = 18;

    private static final int jsVoteCommitClick = 22;
    private static final int jsVoteShowResultClick = 23;
    private static final int jsVoteResultToVoteListClick = 24;
    private static final int jsRelatedNews = 25;
    private static final int jsRelatedListClick = 26;
    private static final int jsPraiseCount = 27; // 点赞数
    private static final int jsPraiseClick = 28; // 点赞
    private static final int jsShareClick = 29; // 分享
    private static final int jsReady = 1;
    private static final int fromWebPage = 1;

    /**
     * Filled by getLocation. addPlayView reads indices 1 to 4 as x, y, width and height in pixels.
     */
    private int[] location;

    /**
     * True only while the WebView shows a file under the bundled asset folder. A destroyed WebView
     * or a null URL counts as not local.
     */
    private boolean isLocalPage() {
        String url = mWebView == null ? null : mWebView.getUrl();
        return url != null && url.startsWith("file:///android_asset/");
    }

    private WeChatResponseReceiver mShowToastBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * A right gesture opens the comment list only when the base fragment reports portrait
     * orientation and canFinish.
     */
    @Override
    public void right() {
        if (mCommentFragment != null && isPortrait && canFinish) {
            mCommentFragment.jumpToContentCommentList(1);
        }
    }


    /**
     * Clears queued messages and nulls the handler, so page actions or network results already
     * queued never run against a detached fragment. Code that posts messages checks mHandler for
     * null first.
     */
    @Override
    public void onDetach() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    /**
     * Requests the word-chain ad for sharing before the dialog is built. The share image is the
     * first article image or, failing that, the first album picture. The short title is used when
     * it is not empty, otherwise the full title. Nothing happens until the article has loaded.
     */
    private void showShare() {
        if (mNewsText != null && getActivity() != null) {

            ADParser sharenParser = mAdModel.getAppsLogosharenParser(mNewsText.getUrl(), getListString(mNewsText.getColumn()), getListString(mNewsText.getSubject()));
            getAdUrl(sharenParser);

            String imageUrl = null;
            if (mNewsText.getImages() != null && mNewsText.getImages().size() > 0) {
                imageUrl = mNewsText.getImages().get(0).getUrl();
            } else if (mAlbum != null) {
                imageUrl = mAlbum.body.pics.get(0).imgUrl;
            }

            ShareNewsData data = new ShareNewsData();
            data.newsTitle = mNewsText.getShort_title();
            if (TextUtils.isEmpty(data.newsTitle)) {
                data.newsTitle = mNewsText.getTitle();
            }
            data.newsUrl = mNewsText.getUrl();
            data.imageUrl = imageUrl;

            ShareDialog shareDialog = new ShareDialog(getActivity(), data, 0);
            shareDialog.show();
        }
    }

    /**
     * When the ad result code is 0, the result is treated as a WordChainParser. Its link is stored
     * in Variable.mAdUrl, and the image is preloaded into the image loader's memory cache only,
     * since disc caching is off.
     */
    private void getAdUrl(ADParser sharenParser) {
        AdProtocolTask task = new AdProtocolTask(getContext());
        task.setOnProtocolTaskListener(new AdModelListener() {
            @Override
            public void onPostExecute(ADParser parser) {
                if (parser.getCode() == 0) {
                    String adUrl = ((WordChainParser) parser).getWordChain();
                    Variable.getInstance().mAdUrl = adUrl;
                    ImageLoader.getInstance().loadImage(adUrl, new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(false).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build(), null);
                }
            }
        });
        task.execute(sharenParser);
    }

    /**
     * Called for the page's share action. Unlike showShare, it always uses the full title, and its
     * album fallback is the album body URL. Ids 2 and 3 first check that WeChat is installed and
     * show a tip otherwise.
     */
    private void share(int id) {
        if (mNewsText != null && getActivity() != null) {
            String imageUrl = null;
            if (mNewsText.getImages() != null && mNewsText.getImages().size() > 0) {
                imageUrl = mNewsText.getImages().get(0).getUrl();
            } else if (mAlbum != null) {
                imageUrl = mAlbum.body.url;
            }

            ShareNewsData data=new ShareNewsData();
            data.newsTitle=mNewsText.getTitle();
            data.newsUrl=mNewsText.getUrl();
            data.imageUrl=imageUrl;
            switch (id) {
                case 1: // 微博
                    ShareTool.shareNews(getActivity(), SharePlatformType.WEIBO,data);
                    LogModel.getInstance().addEvent("ShareToWeibo");
                    break;
                case 2: // 微信
                    if(!SportsApp.getIwxapi().isWXAppInstalled())
                    {
                        Config.showTip(getActivity(),getActivity().getResources().getString(R.string.no_install_weichat));
                        break;
                    }
                    ShareTool.shareNews(getActivity(),SharePlatformType.WEIXIN,data);
                    LogModel.getInstance().addEvent("ShareToWeixin");
                    break;
               case 3: // 朋友圈
                   if(!SportsApp.getIwxapi().isWXAppInstalled())
                   {
                       Config.showTip(getActivity(),getActivity().getResources().getString(R.string.no_install_weichat));
                       break;
                   }
                    ShareTool.shareNews(getActivity(),SharePlatformType.WEIXIN_FRIEND,data);
                    LogModel.getInstance().addEvent("ShareToWXPYQ");
                    break;
                case 4: // QQ
                    ShareTool.shareNews(getActivity(),SharePlatformType.QQ,data) ;
                    break;
                default:
                    break;
             }
        }
    }

    /**
     * Replaces "%20" with spaces, then splits on runs of '{', ',', space and '}'. The payload
     * "{10, 20, 300, 200}" splits into "", "10", "20", "300", "200". The empty first entry leaves
     * index 0 at 0. At density 2 the result is {0, 20, 40, 600, 400}. Entries are left at 0 once
     * the activity is gone, and a non-numeric entry makes parseFloat throw.
     */
    private int[] getLocation(String jsGet) {
        if (jsGet.contains("%20")) {
            jsGet = jsGet.replace("%20", " ");
        }
        String sBuff = jsGet;
        Pattern patt = Pattern.compile("[{, }]+");
        String[] str = patt.split(sBuff);
        location = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            if (!TextUtils.isEmpty(str[i]) && getActivity() != null) {
                location[i] = (int) (Float.parseFloat(str[i]) * getResources().getDisplayMetrics().density);
            }
        }
        return location;
    }

    /**
     * Runs only when the video holder is hidden and a location is known. A black placeholder is
     * placed at the player rectangle, then animated for 300 ms from its on-screen offset (y minus
     * scrollY) to the top, while widening by screen width divided by its width. For example, 1080
     * divided by 600 is 1.8. When the animation ends, the placeholder's height sizes the real
     * holder, the placeholder is removed and playback starts.
     */
    private void addPlayView() {
        if (frame_video_holder.getVisibility() != View.VISIBLE && location != null) {
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(location[3], location[4], location[1], location[2]);
            final ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundColor(0xff000000);
            imageView.setLayoutParams(lp);
            Layout_News.addView(imageView, lp);

            float photo_Width = getResources().getDisplayMetrics().widthPixels;

            float Scale = photo_Width/location[3];
	        	AnimatorSet set = new AnimatorSet();
	            ObjectAnimator translation_y = ObjectAnimator.ofFloat(imageView, "translationY", location[2]  - mWebView.getScrollY(), 0);
	            ObjectAnimator translation_x = ObjectAnimator.ofFloat(imageView, "translationX", location[1], location[1]);
	            ObjectAnimator scale = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, Scale);
	            set.playTogether(translation_y,translation_x,scale);

            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    ViewGroup.LayoutParams params = frame_video_holder.getLayoutParams();

                    params.height = imageView.getLayoutParams().height;
                    frame_video_holder.setLayoutParams(params);
                    Layout_News.removeView(imageView);
                    frame_video_holder.setVisibility(View.VISIBLE);
                    startPlayNewsVideo(mNewsText);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        }
    }

    /**
     * Sends a vote for comment mid on this article's comment thread. The response is not used.
     * Nothing is sent before the article and its comment info are loaded.
     */
    protected void requestPraise(String mid) {
        BaseParser parser = new BaseParser();
        if (mNewsText != null && mNewsText.getComment() != null) {
            parser.setHttpUriRequest(RequestUrl.voteComment(mNewsText.getComment().getNewsId(), mid));

            ProtocolTask mProtocolTask = new ProtocolTask();
            mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
                public void onProgressUpdate(BaseParser parser) {
                    if (parser.getCode() == 0) {
                    }
                }
            });
            mProtocolTask.execute(parser);
        }

    }

    /**
     * Holds -1 until the article response arrives, then the server code saved by refreshDataText.
     */
    public int requestCode = -1;

    /**
     * Asks the page to add its ad placeholder views, which addadImageToWebView later fills.
     */
    @JavascriptInterface
    private void loadJsLocation() {

        mWebView.loadUrl("javascript:NotifyAddSubView()");
    }

    /**
     * The image address is the text after the first "}}&". For "{{x}}&a/b.gif" that is "a/b.gif",
     * which opens the GIF viewer; any other ending opens the zoomable image activity.
     */
    private void startArticalPic(String jsUrl) {
        if (!TextUtils.isEmpty(jsUrl)) {
            int photoUrl = jsUrl.indexOf("}}&");
            if (photoUrl < jsUrl.length()) {
                String url = jsUrl.substring(photoUrl + 3, jsUrl.length());
                if (url.endsWith(".gif")) {
                	JumpUtil.gifFragment(getActivity(), url);		
                } else {
                	JumpUtil.getImageTouchActivity(getActivity(), url);	
                }
            }
        }
    }

    private ShowAndJumpParser headAdParser, bottomAdParser;

    /**
     * The ad type decides which banner is filled: the head type updates the head image, the bottom
     * type the bottom image, and other types are ignored. The parser is kept for
     * bannerBootomAdClick. Only the first image source is used, quoted as a JavaScript string, and
     * an empty source leaves the page unchanged.
     */
    private void addadImageToWebView(ADParser parser) {
        if (ADVERSTING_ID.APPSNDTBANNER.equals(parser.getAdType())) {
            headAdParser = (ShowAndJumpParser) parser;
            String src = headAdParser.getSrcList().get(0);

            if (!TextUtils.isEmpty(src)) {
                src = JSONObject.quote(src);
                mWebView.loadUrl("javascript:ChangeHeadADImageSrc(" + src + ")");
            }
        } else if (ADVERSTING_ID.APPSNDBBANNER.equals(parser.getAdType())) {
            bottomAdParser = (ShowAndJumpParser) parser;
            String src = bottomAdParser.getSrcList().get(0);

            if (!TextUtils.isEmpty(src)) {
                src = JSONObject.quote(src);
                mWebView.loadUrl("javascript:ChangeBottomADImageSrc(" + src + ")");
            }
        }
    }

    /**
     * Opens the album only after setHdSlideImage has stored a valid mAlbum.
     */
    private void jumpToAblumActivity() {
        if (mAlbum == null || getActivity() == null) {
            return;
        }
        Intent intent = JumpUtil.getAlbumActivity(getActivity(), mAlbum.body.url);
        startActivity(intent);
    }


    /**
     * Scans every column name, so the last one that matches decides the type: football or
     * basketball. If no column matches, commentType stays null.
     */
    private void initCommentType() {
        List<String> list = mNewsText.getColumn();
        if (list != null) {
            for (String s : list) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("足坛")) {
                        commentType = "football";
                    } else if (s.contains("篮球")) {
                        commentType = "basketball";
                    }
                }
            }
        }
    }

    private boolean mLoad = false;
    private boolean mRelatedNewsHasScollBottom = false;
    private boolean mScollBottom = false;

    /**
     * Always sends the screen width first. On API levels above 10 the content is pushed only once,
     * after the page is ready. The first match decides how it is shown: a video with a vid other
     * than "0", then an HD slide, then a Weibo card, otherwise the plain article with the head
     * image filtered. Vote detection runs last, and mLoad then blocks any repeat.
     */
    private void LoadWebViewContent(String json) {
        SendScreenSize();
        if (!mReady || mLoad) {
            if (Build.VERSION.SDK_INT > 10) {
                return;
            }
        }
        if (null != mNewsText && null != mNewsText.getVideo() && !mNewsText.getVideo().getVid().equals("0")) {
            loadVideo(json);
            } else {
            if (null != mNewsText && mNewsText.getReservedtag().getHDSlide().size() > 0) {
                loadHDSlide(json);
            } else if (null != mNewsText && null != mNewsText.getReservedtag() && mNewsText.getReservedtag().getWeiboList().size() > 0) {
                dismissHeadImage(json);
                loadWeiboList(json);
            } else {
                dismissHeadImage(json);
            }
        }
        parseVoteId(mNewsText.getContent());

        mLoad = true;
    }

    /**
     * Adds a video_info object with the playback URL and a thumbnail, in which every "_1" is
     * replaced by "_2". If building the JSON fails, the original JSON is loaded unchanged.
     */
    private void loadVideo(String json) {
        Video mVideo = mNewsText.getVideo();
        mIpad = getIpadVid(mVideo);
        if (mVideo != null && !TextUtils.isEmpty(mVideo.getAndroid_url())) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject jobjVideo = new JSONObject();
                jobjVideo.put("url", RequestUrl.getDemandUrl(mVideo.getAndroid_url()));
                if (mVideo != null && !TextUtils.isEmpty(mVideo.getThumb())) {
                    String thumb = mVideo.getThumb().replace("_1", "_2");
                    jobjVideo.put("image", thumb);
                }
                obj.put("video_info", jobjVideo);
                json = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mWebView.loadUrl("javascript:load(" + json + ")");
    }

    /**
     * Fills mIpad only while it is empty. It prefers a non-zero ipad number and falls back to the
     * vid, and the video's ids are left alone once mIpad holds a value.
     */
    private String getIpadVid(Video mVideo) {
        if (TextUtils.isEmpty(mIpad) && mVideo != null && (mVideo.getIpad() != 0 || !TextUtils.isEmpty(mVideo.getVid()))) {
            if (mVideo.getIpad() == 0) {
                mIpad = mVideo.getVid();
            } else {
                mIpad = mVideo.getIpad() + "";
            }
        }
        return mIpad;
    }

    /**
     * Images whose file name already appears in the article body, or whose URL lacks the
     * image-host string, are marked deleted and dropped. The rebuilt array replaces the raw text
     * from the first '[' after "images" up to the next "],". For example, `"images":[A,B],"x"`
     * becomes `"images":[B],"x"` when A is dropped. A null image list or an empty one loads the
     * JSON as is.
     */
    private void dismissHeadImage(String json) {
        if (!TextUtils.isEmpty(json) && null != mNewsText) {
            if (mNewsText.getImages() != null) {
                if (mNewsText.getImages().size() <= 0) {
                    mWebView.loadUrl("javascript:load(" + json + ")");
                    return;
                }
                JSONArray jsonArr = new JSONArray();
                for (NewsImage img : mNewsText.getImages()) {
                    String str = img.getUrl();
                    str = str.substring(str.lastIndexOf("/") + 1, str.length());
                    if (TextUtils.isEmpty(str) || TextUtils.isEmpty(mNewsText.getContent()) || mNewsText.getContent().contains(str) || !img.getUrl().contains("sinaimg.cn")) {
                        img.setHasDelete(true);
                    } else {
                        jsonArr.put(img.getJsonObject());
                    }
                }
                String newImage = jsonArr.toString();
                int imageStartIndex = json.indexOf("images");
                imageStartIndex = json.indexOf("[", imageStartIndex);
                int iamgeEndIndex = json.indexOf("],", imageStartIndex);
                String before = json.substring(0, imageStartIndex);
                String after = json.substring(iamgeEndIndex + 1, json.length());
                json = before + newImage + after;
            }
            mWebView.loadUrl("javascript:load(" + json + ")");
        }
    }

    /**
     * The first HD slide name is split on underscores. For "a_b_123_456.jpg", cutting at the last
     * '_' gives "a_b_123", whose last part "123" is the sid. The text between the last '_' and the
     * last '.', "456", is the id. Without a '.', the id runs to the end of the name.
     */
    private void loadHDSlide(String json) {
        String hdImage = mNewsText.getReservedtag().getHDSlide().get(0);
        if (!TextUtils.isEmpty(hdImage)) {
            int start = hdImage.lastIndexOf('_');
            String sidurl = "";
            if (start >= 0) {
                // 去掉最后一个"_"及其后的部分
                sidurl = hdImage.substring(0, start);
            } else {
                sidurl = hdImage;
            }
            start = sidurl.lastIndexOf('_');
            String sid = "";
            if (start >= 0) {
                // 取剩余部分最后一个"_"之后的内容作为sid
                sid = sidurl.substring(start + 1, sidurl.length());
            } else {
                sid = sidurl;
            }

            start = hdImage.lastIndexOf('_');
            int ed = hdImage.lastIndexOf('.');
            String idurl = "";
            if (ed >= 0 && ed >= start + 1) {
                // 取最后一个"_"与扩展名之间的内容
                idurl = hdImage.substring(start + 1, ed);
            } else {
                // 不包含"."时直接取到结尾
                idurl = hdImage.substring(start + 1, hdImage.length());
            }
            setHdSlideImage(sid, idurl, json);
        }
    }

    /**
     * Uses the first Weibo list entry. completeWeiboCardUrl is stored for the card click and the
     * card call, and a non-empty mid starts the card request.
     */
    private void loadWeiboList(String json) {
        if (null != mNewsText.getReservedtag() && mNewsText.getReservedtag().getWeiboList().size() > 0) {
            if (!TextUtils.isEmpty(json)) {
                String weiboStr = mNewsText.getReservedtag().getWeiboList().get(0);
                if (!TextUtils.isEmpty(weiboStr)) {
                    completeWeiboCardUrl = matcherCompleteWeiboCardUrl(weiboStr);
                    if (!TextUtils.isEmpty(matcherWeiboStr(weiboStr))) {
                        requestWeiboCard(matcherWeiboStr(weiboStr));
                    }

                }
            }
        }
    }

    /**
     * The card takes two requests on the shared executor: this one returns an id, and
     * showWeiboCard then fetches the card body for that id.
     */
    public void requestWeiboCard(String mid) {
        HttpUriRequest request = RequestUrl.getWeiboCard(mid);
        CommonThreadPoolFactory.getDefaultExecutor().execute(new ProtocolRunnable(request, new ProtocolParser() {
            @Override
            public void receive(String result) {
                initWeiboCard(result);
            }
        }));
    }

    /**
     * Shows the card only when the response parses as JSON with an "id" field; otherwise the
     * article stays without a card.
     */
    private void initWeiboCard(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.has("id")) {
                    String id = obj.optString("id");
                    showWeiboCard(id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The card body is spliced unquoted as the first argument of the page call. The click URL is
     * passed quoted as the second.
     */
    private void showWeiboCard(String id) {
        CommonThreadPoolFactory.getDefaultExecutor().execute(new ProtocolRunnable(RequestUrl.getShowWeiboCardUrl(id), new ProtocolParser() {
            @Override
            public void receive(String result) {
                if (!TextUtils.isEmpty(result) && mWebView != null) {
                    mWebView.loadUrl("javascript:AddWeiboCardByInterfaceAndroid(" + result + "," + JSONObject.quote(completeWeiboCardUrl) + ")");
                }
            }
        }));
    }

    private String completeWeiboCardUrl;

    private String matcherCompleteWeiboCardUrl(String str) {
        String completeStr = "";
        if (str.contains("?")) {
            if (str.lastIndexOf("?") > str.indexOf("http://")) {
                completeStr = str.substring(str.lastIndexOf("http://"), str.indexOf("?"));
                if (completeStr.contains("weibo.com")) {
                    completeStr = completeStr.replace("weibo.com", "m.weibo.cn");
                }
            }
        } else {
            if (str.indexOf(" -->") > str.lastIndexOf("http://")) {
                completeStr = str.substring(str.lastIndexOf("http://"), str.indexOf(" -->"));
                if (completeStr.contains("weibo.com")) {
                    completeStr = completeStr.replace("weibo.com", "m.weibo.cn");
                }
            }
        }

        return completeStr;
    }

    /**
     * Returns the segment after the last '/' and before '?', or before " -->" when there is no
     * '?'. For "p/q/Abc12?x" it returns "Abc12". An empty result means no card is requested.
     */
    public String matcherWeiboStr(String str) {
        if (str.contains("?")) {
            if (str.indexOf("?") > str.lastIndexOf("/") + 1) {
                return str.substring(str.lastIndexOf("/") + 1, str.indexOf("?"));
            }
        } else {
            if (str.indexOf(" -->") > str.lastIndexOf("/") + 1) {
                return str.substring(str.lastIndexOf("/") + 1, str.indexOf(" -->"));
            }
        }
        return "";
    }

    /**
     * mAlbum is replaced on every response and set to null when it has no body. If an album is
     * found, its URL goes into the article JSON as slide_url. The JSON is loaded into the page
     * even when the album request returns nothing.
     */
    private void setHdSlideImage(String sid, String id, final String newsJson) {
        HttpUriRequest request = RequestUrl.getSlideImages(sid, id);
        CommonThreadPoolFactory.getDefaultExecutor().execute(new ProtocolRunnable(request, new ProtocolParser() {
            @Override
            public void receive(final String result) {
                try {
                    JSONObject obj = new JSONObject(newsJson);
                    if (result != null) {
                        AlbumParser parser = new AlbumParser(result);
                        mAlbum = parser.getAlbum();
                        if (mAlbum != null && mAlbum.body == null) mAlbum = null;
                        if (mAlbum != null) {
                            String HDImageUrl = mAlbum.body.url;
                            obj.put("slide_url", HDImageUrl);
                        }
                    }
                    String json = obj.toString();
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:load(" + json + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Sends the smaller screen side in density-independent pixels, so the value does not change
     * with rotation. For example, 1080x1920 at density 3 is 360x640, so 360 is sent.
     */
    private void SendScreenSize() {
        // screen width.
        if (getActivity() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int screenWidth = (int) (getActivity().getResources().getDisplayMetrics().widthPixels / density);
        int screenHeight = (int) (getActivity().getResources().getDisplayMetrics().heightPixels / density);
        int screenWidth1 = screenWidth > screenHeight ? screenHeight : screenWidth;
        mWebView.loadUrl("javascript:changeClientWidthOfCurrentDevice(" + screenWidth1 + ")");
    }

    private View mCommentView;

    /**
     * Adds the comment fragment once, before the article has loaded, so its ids and title start
     * empty. refreshCommentCount passes it the real thread arguments later.
     * commitAllowingStateLoss lets the transaction go through even after the state has been saved.
     */
    private void addCommentFragment() {
        if (mCommentFragment == null) {

            mCommentView = mView.findViewById(R.id.layout_comment);

            Bundle b = DataBundleUtils.getCommentArgs("ty", "", "0", "", 1
                    , mNewsText == null ? "" : mNewsText.getDocID()
                    , mNewsText == null ? "" : mNewsText.getTitle());
            mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName(), b);
            getChildFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the comment count on the title button, for example "12评". It then calls the child
     * fragment's onCreate again with this article's channel, news id and comment type. It needs
     * the comment fragment added in onActivityCreated.
     */
    private void refreshCommentCount() {
        if (mNewsText != null) {
            NewsText.CommentInfo comment = mNewsText.getComment();
            if (comment != null) {
                int count = comment.getShow();
                mCommentFragment.updateCommentCount(count);
                mShareView.setVisibility(View.VISIBLE);
                mShareView.setText(count + "评");
                mCommentFragment.setShareButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showShare();
                    }
                });
                mCommentFragment.onCreate(DataBundleUtils.getCommentArgs(comment.getChannel(), comment.getNewsId(), "0", commentType, 1, mNewsText.getDocID(), mNewsText.getTitle()));
            }
        }
    }

    /**
     * Requests the first page of the article's comments for its channel, news id and commentType.
     * Nothing is requested when the article has no comment info.
     */
    private void requestCommentListData() {
        if (mNewsText != null) {
            NewsText.CommentInfo comment = mNewsText.getComment();
            if (comment != null) {
                String url = RequestCommentUrl.getCommentList(comment.getChannel(), comment.getNewsId(), "0", commentType, 1);
                OnProtocolTaskListener callback = new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        initCommentListData((CommentListParser) parser);
                    }
                };
                SportRequest request = new SportRequest(url, new CommentListParser(), callback);
                HttpUtil.addRequest(request);
            }
        }
    }

    /**
     * Network results are posted through mHandler so the WebView is updated on the handler's
     * thread. A failed code or a handler that is already gone drops the result.
     */
    protected void initCommentListData(CommentListParser parser) {
        if (parser.getCode() == 0 && mHandler != null) {
            Message msg = new Message();
            msg.obj = parser.getHotList();
            msg.what = jsCommentList;
            mHandler.sendMessage(msg);
        }
    }

    private String mUrl;
    private List<RelatedNewsParser.RelatedNews> relatedNewsList;

    /**
     * The related list is keyed by the article URL, not its doc id.
     */
    private void requestRelatedNewsList() {
        if (mNewsText != null) {
            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    initRelatedNewsData((RelatedNewsParser) parser);
                }
            };
            SportRequest request = new SportRequest(RequestNewsAllUrl.getRelatedNewsBody(mUrl), new RelatedNewsParser(), callBack);
            HttpUtil.addRequest(request);
        }
    }

    /**
     * The exposed URL string is kept for the news_recommend logs in onStop and in the
     * related-click case.
     */
    private void initRelatedNewsData(RelatedNewsParser parser) {
        if (parser.getCode() == 0 && mHandler != null) {
            Message msg = new Message();
            msg.obj = parser.getRelatedNews();
            msg.what = jsRelatedNews;
            mHandler.sendMessage(msg);
            mLogRelatedNewsUrl = parser.getLogRelatedNewsUrl();
            relatedNewsList = parser.getRelatedNewsList();
        }
    }

    private void requestPraiseCount() {
        if (mNewsText != null) {
            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    initPraiseCount(parser);
                }
            };
            SportRequest request = new SportRequest(RequestNewsAllUrl.getPraiseCountBody(mNewsText.getDocID()), new BaseParser(), callBack);
            HttpUtil.addRequest(request);
        }
    }

    /**
     * The count is read from data.praise and defaults to "0" when the data object is missing.
     */
    private void initPraiseCount(BaseParser parser) {
        if (parser.getCode() == 0 && mHandler != null) {
            String count = "0";
            JSONObject obj = parser.getObj().optJSONObject("data");
            if (obj != null) {
                count = obj.optString("praise");
            }
            Message msg = new Message();
            msg.obj = count;
            msg.what = jsPraiseCount;
            mHandler.sendMessage(msg);
        }
    }
    
    /**
     *点赞
     */
    private void praiseClick() {
    	// The page shows the praise as done before the request is sent, and the response is
    	// ignored. With no network only a toast is shown.
    	if (mNewsText != null) {
    		if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
                ToastUtil.showNetErrorToast();
            } else {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:pariseClickSuc()");
                }
                OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                    }
                };
                SportRequest request = new SportRequest(RequestNewsAllUrl.getPraiseClickBody(mNewsText.getDocID()), new BaseParser(), callBack);
                HttpUtil.addRequest(request);
            }
    	}
    }
    
    private String mVoteAnswer;

    /**
     * 检测文章是否含有投票
     */
    private void parseVoteId(String strContent) {
        // Captures the digits before ".js" in a survey script tag. A path ending in
        // "/survey/x_42.js" gives the id "42". If nothing matches, mSurveyId keeps its previous
        // value.
        Pattern p = Pattern.compile("<script src=\"http://[^<>]+/survey/[^<>]+_(\\d+)\\.js");
        Matcher m = p.matcher(strContent);
        if (m.find()) {
            mSurveyId = m.group(1);
        }
        if (!TextUtils.isEmpty(mSurveyId)) {
            // With no stored answer the vote form is shown; otherwise the results are shown
            // straight away.
            if (hasNoVoteRecord(mSurveyId)) {
                requestVoteForm(mSurveyId);
            } else {
            	requestVoteResult(mSurveyId);
            }
        }
    }

    /**
     * 判断是否有投票过，如果投过直接取结果
     *
     * @param SurveyId 投票id
     * @return 没有投票记录时为true
     */
    private boolean hasNoVoteRecord(String SurveyId) {
        // Looks up the answer saved by refreshVoteSubmit for the current mSurveyId.
        String Answer = Variable.getInstance().getNewsContentVoteId(mSurveyId);
        return TextUtils.isEmpty(Answer);
    }


    /**
     * 请求投票
     */
    private void requestVoteForm(String SurveyId) {
        // If a cached form parser exists, it is rendered without a new request.
        if (mVoteFromCaheParser != null) {
            refreshVoteForm(mVoteFromCaheParser);
        } else {
            String url = RequestNewsAllUrl.getVoteForm(SurveyId);
            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    refreshVoteForm((NewsVoteFormParser) parser);
                }
            };

            mSportRequest = new SportRequest(url, new NewsVoteFormParser(), callBack);
            HttpUtil.addRequest(mSportRequest);
        }
	}

	/**
	 * close_time and the current time are both in seconds. A close_time of 0 means the vote never
	 * closes. With close_time 1000 and a current time of 1001, results are shown instead of the
	 * form. mSinaUser is kept for requestVoteSubmit.
	 */
	private void refreshVoteForm(NewsVoteFormParser parser) {
		long close_time = parser.getClose_time();
        if (parser.getCode() != 0) {
        	ToastUtil.showNetErrorToast();
        } else {
        	Config.e("close_time:" + close_time);
        	mSinaUser = parser.getSinauser();
            long cur_time = System.currentTimeMillis() / 1000;
            Config.e("cur_time:" + cur_time);
            if (close_time != 0 && cur_time > close_time) {
            	requestVoteResult(mSurveyId);
            } else {
            	jsLoadVoteFrom(parser.getVoteList());
            }
        }
	}
	
	private void jsLoadVoteFrom(String json) {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:parseVoteData(" + json + ")");
		}
	}

	/**
	 * This request also replaces mSportRequest, so a later requestDataText may cancel it.
	 */
	private void requestVoteResult(String SurveyId) {
        String url = RequestNewsAllUrl.getVoteResult(SurveyId);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshVoteResult((NewsVoteResultParser)parser);
            }
        };

        mSportRequest = new SportRequest(url, new NewsVoteResultParser(), callBack);
        HttpUtil.addRequest(mSportRequest);
	}
	
	/**
	 * The saved record has the form "q|a&q|a", and the answer parts are collected. For "1|3&2|5"
	 * the list string is "[3, 5]", and it is sent quoted to the page next to the result list.
	 */
	private void refreshVoteResult(NewsVoteResultParser parser) {
        if (parser.getCode() == 0) {
            String record = Variable.getInstance().getNewsContentVoteId(mSurveyId);
            List<String> answer = new ArrayList<String>();
            String[] checkeds = record.split("&");
            for (String s : checkeds) {
                String[] checked = s.split("\\|");
                if (checked.length == 2) {
                    answer.add(checked[1]);
                }
            }
            String strAnswers = answer.toString();
        	jsLoadVoteResult(parser.getVoteList(), strAnswers);
		}
	}

	private void jsLoadVoteResult(String json, String record) {
		mWebView.loadUrl("javascript:parseVoteResultList(" + json + "," + JSONObject.quote(record) + ")");
	}

	/**
	 * An empty selection only shows a toast. When mSinaUser is "-9", the vote is sent without a
	 * uid. Otherwise a valid Weibo session is needed and its uid is sent; without one, the login
	 * dialog is shown instead. mVoteAnswer holds the selection until the response arrives.
	 */
	private void requestVoteSubmit(String record) {
        if (TextUtils.isEmpty(record)) {
            ToastUtil.showToast("您还没有选中任何选项");
        } else {
            String uid = null;
            boolean isSessionValid = WeiboModel.getInstance().getWeiboToken().isSessionValid();
            if ("-9".equals(mSinaUser) || isSessionValid) {
                if (!"-9".equals(mSinaUser)) {
                    uid = WeiboModel.getInstance().getWeiboToken().getUid();
                }

            	mVoteAnswer = record;
                String url = RequestNewsAllUrl.getVoteSubmitURL;
                String strParam = RequestNewsAllUrl.getVoteSubmitBody(mSurveyId, record, uid);
                OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        refreshVoteSubmit((NewsVoteSubmitParser) parser);
                    }
                };

                mSportRequest = new SportRequest(url, strParam, new NewsVoteSubmitParser(), callBack);
                HttpUtil.addRequest(mSportRequest);
            } else {
                WeiboDialog ad = new WeiboDialog(getActivity());
                ad.show();
            }
        }
	}




	/**
	 * A stored answer is written only after the server accepts the vote. The results request then
	 * reads that answer back to mark the user's choices.
	 */
	private void refreshVoteSubmit(NewsVoteSubmitParser parser) {
        if (parser.getCode() != 0) {
        	ToastUtil.showToast("哎呀，投票失败");
		} else if (parser.isVoteOK()) {
			Variable.getInstance().setNewsContentVoiteId(mSurveyId, mVoteAnswer);
			requestVoteResult(mSurveyId);
		} else {
			ToastUtil.showToast(parser.getMsg());
		}
	}

   /**
    * Both ad requests run in one task. Each result reaches the page separately through initAdData
    * and the addBannerPic case.
    */
   private void initBannerADSDK() {
        if (mNewsText != null) {
            // bannerAD
            ADParser[] parsers = new ADParser[2];
            ShowAndJumpParser bannerAdParser = (ShowAndJumpParser) mAdModel.getNewsPicParser(mNewsText.getUrl(), getListString(mNewsText.getColumn()), getListString(mNewsText.getSubject()));
            parsers[0] = bannerAdParser;//第一个赋值给parsers数组第1个元素

            bannerAdParser = (ShowAndJumpParser) mAdModel.getAppsndtbannerParser(mNewsText.getUrl(), getListString(mNewsText.getColumn()), getListString(mNewsText.getSubject()));
            parsers[1] = bannerAdParser;//第二个赋值给parsers数组第2个元素

            AdProtocolTask task = new AdProtocolTask(getContext());
            task.setOnProtocolTaskListener(new AdModelListener() {
                @Override
                public void onPostExecute(ADParser parser) {
                    initAdData(parser);
                }
            });
            task.execute(parsers);//任务展开
        }
    }
    /**
     * Joins the list without brackets or spaces. ["a", "b c"] becomes "a,bc", and a null or empty
     * list gives an empty string.
     */
    private String getListString(List<String> strings) {
        final String news = "";
        if (strings == null || strings.isEmpty()) {
            return news;
        }
        String text = strings.toString();
        text = text.replace("[", "").replace("]", "").replaceAll(" ", "");
        return text;
    }

    /**
     * Only successful ad results are posted, and they are dropped if the handler is already gone.
     */
    private void initAdData(ADParser parser) {
        Message msg = new Message();
        if (parser.getCode() == 0 && mHandler != null) {
            msg.obj = parser;
            msg.what = addBannerPic;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sends the ad's monitor list before opening its jump link in the web news screen. Nothing
     * happens until that banner's parser has arrived with a non-empty link.
     */
    private void bannerBootomAdClick(int type) {
        switch (type) {
        case 0:
            if (bottomAdParser != null && !TextUtils.isEmpty(bottomAdParser.getJumpLink()) && getActivity() != null) {
                ADModel.SendDetectToSax(bottomAdParser.getMonitorList());//曝光
                startActivity(JumpUtil.getWebNews(getActivity(), bottomAdParser.getJumpLink()));
            }
            break;
        case 1:
            if (headAdParser != null && !TextUtils.isEmpty(headAdParser.getJumpLink()) && getActivity() != null) {
            	ADModel.SendDetectToSax(headAdParser.getMonitorList());//曝光
                startActivity(JumpUtil.getWebNews(getActivity(), headAdParser.getJumpLink()));
            }
            break;
        default:
            break;
        }
    }
}
