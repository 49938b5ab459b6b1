/*
 * Shows a single news article. It works out which article to load from the fragment arguments
 * (news id, URL, short URL or hash), fetches the article JSON and renders it into a WebView
 * through an HTML template. It then keeps a two-way bridge with the page's JavaScript.
 * requestData's success path sets mNewsContent and mNewsContentparser, registers the JS action
 * listener under the WebView's toString key, adds the child CommentFragment and loads the page.
 * When the page reports htmlReady, the follow-up requests run, and each result is pushed back into
 * the page as a "content-load" action. Page events handled by the listener open native features:
 * inline video with an expand animation, galleries, sharing, and comment list, like, reply and
 * more-actions flows. Lifecycle callbacks pause the video and WebView, report stay and residence
 * time, and undo the EventBus and JS listener registrations.
 */
package com.sina.news.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.base.BaseContentFragment;
import cn.com.galvevio.sports.base.BaseVideoActivity;
import cn.com.galvevio.sports.bean.ArticleRecommendData;
import cn.com.galvevio.sports.bean.ArticleThematicData;
import cn.com.galvevio.sports.bean.CommentClickInfo;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.data.FileOption;
import cn.com.galvevio.sports.data.GenerateLongImgEvent;
import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.data.RefreshSubscriptionEvent;
import cn.com.galvevio.sports.dialog.CommentListDialog;
import cn.com.galvevio.sports.dialog.CommentReplyListDialog;
import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.gk.GkUtils;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.helper.PushLayerHelper;
import cn.com.galvevio.sports.hongbao.HongbaoTaskApi;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.parser.AuthorInfo;
import cn.com.galvevio.sports.parser.AuthorInfoParser;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.parser.SingleSportEventInfoData;
import cn.com.galvevio.sports.parser.SportEventDetailBean;
import cn.com.galvevio.sports.personal.CommentMoreActionsDialog;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareHelper;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CommentDeleteUtils;
import cn.com.galvevio.sports.utils.NewsBundleFactory;
import cn.com.galvevio.sports.utils.NotificationUtils;
import cn.com.galvevio.sports.widget.StopServiceBannerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.qualevex.BaseWebView;
import com.qualevex.JSActionProvider;
import com.qualevex.OnJSActionCallbackListener;
import com.base.app.BaseActivity;
import com.base.encode.MD5;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.base.util.DateUtil;
import com.base.util.DeviceUtil;
import com.base.util.FileUtil;
import com.base.util.NetworkUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPrefUtil;
import com.base.util.SharedPreferencesUtil;
import com.base.util.URLUtil;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.bean.TextSizeBean;
import com.sina.news.article.bean.jsprotocol.NewsContentElement;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.constants.NativeInjectionMethod;
import com.sina.news.article.parser.ArticleMatchCard;
import com.sina.news.article.parser.ArticleTags;
import com.sina.news.article.request.CommentRequest;
import com.sina.news.article.util.ArticleHtmlBuilder;
import com.sina.news.article.util.ArticleStatUtil;
import com.sina.news.article.util.JsonUtils;
import com.sina.news.article.util.NewsContentElementBuilder;
import com.sina.news.article.util.ArticleRecommendLog;
import com.sina.simasdk.sima.SIMAClock;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.imp.OnKeyDownPortrait;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.util.PreferDefaultUtils;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.util.StaticVariable;
import com.lorlator.util.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The router annotation maps the listed sinasports URIs to this fragment, hosted inside
 * BaseVideoActivity, so article deep links and the push entry points all arrive here with their
 * parameters in the fragment arguments.
 */
@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = {"sinasports://article.detail", "sinasports://push2", "sinasports://push3", "sinasports://push130"})
public class FragmentArticle extends BaseContentFragment {
    public static final String COMMENT_COUNT = "comment_count";
    // Set in onResume and sent with dataTime and openTime to the page by sendJSLog once htmlReady
    // arrives, so the page can see when the screen was shown, when data arrived and when the HTML
    // was ready.
    private long clickTime;
    // JS callback name remembered from the last do_comment_reply action; the CommentFragment
    // commit listener uses it to hand a non-native reply result back to the page.
    private String commentReplyCallbackMethod;
    private CommentReplyListDialog commentReplyListDialog;
    // Stamped when the article response is accepted in requestData, before the page is loaded.
    private long dataTime;
    // enterTime and exitTime bracket one visible period; onPause reports them through
    // stayTimeExpose and resets both to zero so each period is reported once.
    private long enterTime;
    private long exitTime;
    private String exposureChannel;
    private String fromHotCommentClick;
    private ImageView guideView;
    // Guide position in dp as sent by the page; converted to pixels and offset by the WebView
    // scroll both when the guide is added and on every scroll.
    private int guideX;
    private int guideY;
    private String hasHotComment;
    // Toggled by the player's pause callback and read on window focus changes to decide whether
    // playback should resume.
    private boolean isFromBrower;
    // Set from the author_subs action; when true, onDestroy broadcasts a subscription refresh so
    // other screens reload their subscription lists.
    private boolean isPausedByUser;
    private boolean isResreshmysub;
    // Last author element JSON pushed to the page by requestWatchBean.
    private String jsonAuthor;
    private AuthorInfo mAuthorInfo;
    private CommentFragment mCommentFragment;
    // Reserved for the on-screen position of the current video.
    private int[] mCurrVideoLocation;
    private RelativeLayout mFrameVideoHolder;
    private NewsContentData mNewsContent;
    private NewsContentElementBuilder mNewsContentparser;
    // Recommendation list from requestRelatedNewsList, kept for click logging on recommendClick
    // and exposure logging in onDestroyView.
    private List<ArticleRecommendData.RelatedNews> mRelatedNewsList;
    private VDVideoView mVideoView;
    private long openTime;
    // Pixel offset of the comment section inside the page, set by the set_comments_top action;
    // zero until then, which also keeps the reading reward in the scroll listener from firing.
    private int positionTop;
    private FrameLayout replyFragmentDialogLayout;
    // The in-flight article request; requestData cancels it before issuing a new one, and
    // onDestroy cancels it too.
    private Request request;
    // Author-info request; a new requestWatchBean call cancels it only if no response has been
    // delivered yet.
    private Request<BaseParser> requestWatch;
    private View rootView;
    private ConstraintLayout slideGuideCl;
    private LottieAnimationView slideGuidelotti;
    private TextSizeDialog textSizeDialog;
    private ImageView videoClose;
    private ImageView videoFirstFrame;
    private VideoExpandAnimation videoViewAnimation;
    // Author key taken from article-page URLs (the part before the first underscore); empty means
    // requestWatchBean does nothing.
    private String watchId;
    private MyBaseWebView webView;
    private String TAG = "NewsDetail";
    private String newsURLHash = "";
    private String newsURL = "";
    private String newsId = "";
    private String docId = "";
    private String recId = "";
    private String title = "";
    private boolean scrollToComments = false;
    private String commentID = "";
    private String commentChannel = "";
    // Comment group defaults to "0"; addCommentFragment overwrites it when the article's comments
    // string can be parsed.
    private String commentGroup = "0";
    private String commentRequestType = "";
    // Stays -1 in the shown code and is only reported in the onStop statistics.
    private int requestCode = -1;
    // -1 means no count is known, and setResult then leaves the count extra out.
    private int commentCount = -1;
    // Becomes true once the user scrolls within 200 px of the content bottom; it is never reset,
    // so one bottom visit triggers the recommendation exposure log in onDestroyView.
    private boolean mScollBottom = false;
    // Holds the start timestamp after onStart and is overwritten with the elapsed time in onStop.
    private double durationTime = 0.0d;
    private Handler handler = new Handler();
    // URL of the video currently expanded or playing; a playVideo action for the same URL is
    // ignored, and the close button clears it so the same video can be opened again.
    private String mCurrVideoUrl = "";
    // Central handler for every action the page sends through the JS bridge. Each bundle is
    // checked twice: once against "action" for content clicks and page readiness, and once against
    // "__dataType" for comment and utility messages. A bundle can match a case in both switches,
    // and any early return in the first switch skips the second.
    private final OnJSActionCallbackListener articleLoadingListener = new OnJSActionCallbackListener() {
        @Override
        public void jsActionCallback(final Bundle bundle) {
            if (bundle == null) {
                return;
            }
            String string = bundle.getString("url");
            // index and groupIndex are parsed for every bundle before either switch; a missing
            // value becomes -1, which fails the later bounds checks, but a non-numeric value
            // throws NumberFormatException here.
            int parseInt = Integer.parseInt(bundle.getString("index", "-1"));
            int parseInt2 = Integer.parseInt(bundle.getString("groupIndex", "-1"));
            // Holds the comment sort key for load_comments_list; it stays empty when the page
            // sends no type or an unknown one.
            String str = "";
            switch (bundle.getString("action", "")) {
                case "htmlReady": {
                    // The page is ready, so the prompt page is closed and newsURL is normalised to
                    // empty, because the follow-up requests put it into their parameters.
                    FragmentArticle.this.closePromptPage();
                    if (FragmentArticle.this.newsURL == null) {
                        FragmentArticle.this.newsURL = "";
                    }
                    // Each follow-up request checks its own data and returns early when the
                    // article lacks that module, so calling them all here is harmless for articles
                    // without a match, player, tags or author.
                    FragmentArticle.this.requestRelatedThematic();
                    FragmentArticle.this.requestRelatedNewsList();
                    FragmentArticle.this.requestWatchBean();
                    FragmentArticle.this.requestPlayerCard();
                    FragmentArticle.this.requestPlayerTags();
                    FragmentArticle.this.requestMatchCard();
                    FragmentArticle.this.requestSportEvent();
                    // openTime is taken only now, so the three timestamps sent to the page cover
                    // tap, data arrival and HTML ready.
                    FragmentArticle.this.openTime = System.currentTimeMillis();
                    FragmentArticle fragmentArticle = FragmentArticle.this;
                    fragmentArticle.sendJSLog(fragmentArticle.clickTime, FragmentArticle.this.dataTime, FragmentArticle.this.openTime);
                    break;
                }
                case "playVideo": {
                    // The location array is the placeholder rectangle (width, height, left, top)
                    // that showVideoView and VideoExpandAnimation use as the start of the
                    // expansion.
                    int[] intArray = bundle.getIntArray("location");
                    // A second tap on the video already shown returns at once, which also skips
                    // the dataType switch below.
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(FragmentArticle.this.mCurrVideoUrl) && string.equals(FragmentArticle.this.mCurrVideoUrl)) {
                        return;
                    }
                    FragmentArticle.this.mCurrVideoUrl = string;
                    // Unlike the generic parse above, these default to 0, so a page that omits the
                    // indexes plays the first video of the first module.
                    int parseInt3 = Integer.parseInt(bundle.getString("groupIndex", "0"));
                    int parseInt4 = Integer.parseInt(bundle.getString("index", "0"));
                    if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.videosModule != null && FragmentArticle.this.mNewsContent.data.videosModule.size() > parseInt3) {
                        NewsContentData.VideoModule videoModule = FragmentArticle.this.mNewsContent.data.videosModule.get(parseInt3);
                        if (videoModule != null) {
                            List<NewsContentData.VideoList> list = videoModule.data;
                            if (list != null && list.size() > parseInt4) {
                                NewsContentData.VideoList videoList = videoModule.data.get(parseInt4);
                                if (videoList != null) {
                                    // The module type is copied onto the entry so dispose can
                                    // report it as the videosource extra.
                                    videoList.video_type = videoModule.type;
                                    FragmentArticle.this.showVideoView(intArray, string, videoList);
                                }
                            }
                        }
                    }
                    break;
                }
                case "recommendClick":
                    ArticleRecommendLog.logClick(FragmentArticle.this.exposureChannel, string, FragmentArticle.this.mRelatedNewsList);
                    break;
                case "imgsClick":
                    // The index only validates the click; the pager always gets the whole picture
                    // list of that module.
                    if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.picsModule != null && parseInt >= 0 && parseInt < FragmentArticle.this.mNewsContent.data.picsModule.size()) {
                        NewsContentData.PicsModule picsModule = FragmentArticle.this.mNewsContent.data.picsModule.get(parseInt);
                        AppNavigator.openImagePager(FragmentArticle.this.mContext, new ArrayList<NewsContentData.Pic>(picsModule.data));
                    }
                    break;
                case "hdImgsClick":
                    if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.hdpicsModule != null && parseInt2 >= 0 && parseInt2 < FragmentArticle.this.mNewsContent.data.hdpicsModule.size()) {
                        NewsContentData.HdpicModuleData hdpicModuleData = FragmentArticle.this.mNewsContent.data.hdpicsModule.get(parseInt2);
                        if (hdpicModuleData != null) {
                            List<NewsContentData.HdpicModule> list2 = hdpicModuleData.data;
                            if (list2 != null && parseInt >= 0 && parseInt < list2.size()) {
                                NewsContentData.HdpicModule hdpicModule = hdpicModuleData.data.get(parseInt);
                                if (hdpicModule != null && !TextUtils.isEmpty(hdpicModule.link)) {
                                    // Three fallbacks try to build an album page name for the
                                    // clicked item: a slice of the link after the marker searched
                                    // here (the +20 skips that marker), then two query parameters
                                    // joined with an underscore, then the item id with dashes
                                    // turned into underscores. The first non-empty result opens
                                    // the album screen, and if none is found the click does
                                    // nothing.
                                    int indexOf = hdpicModule.link.indexOf("photo.sina.cn/album_");
                                    int indexOf2 = hdpicModule.link.indexOf("");
                                    String albumUrl;
                                    if (indexOf >= 0 && indexOf2 > 0 && indexOf2 > indexOf) {
                                        albumUrl = "" + hdpicModule.link.substring(indexOf + 20, indexOf2) + ".html";
                                    } else {
                                        albumUrl = "";
                                    }
                                    if (TextUtils.isEmpty(albumUrl) && hdpicModule.link.contains("") && hdpicModule.link.contains("")) {
                                        // Each parameter's value is everything after its first
                                        // "="; for "a=1&b=2" the values are "1" and "2", which are
                                        // then joined as "1_2".
                                        String[] split = hdpicModule.link.split("&");
                                        String firstValue = "";
                                        String secondValue = "";
                                        for (String param : split) {
                                            if (!TextUtils.isEmpty(param) && param.contains("=")) {
                                                if (param.contains("")) {
                                                    firstValue = param.substring(param.indexOf("=") + 1);
                                                }
                                                if (param.contains("")) {
                                                    secondValue = param.substring(param.indexOf("=") + 1);
                                                }
                                            }
                                        }
                                        if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
                                            albumUrl = "" + firstValue + "_" + secondValue + ".html";
                                        }
                                    }
                                    if (TextUtils.isEmpty(albumUrl) && hdpicModule.link.equals("http://photo.sina.cn/album")
                                            && !TextUtils.isEmpty(hdpicModule.id) && hdpicModule.id.contains("")) {
                                        albumUrl = "" + hdpicModule.id.substring(0, hdpicModule.id.indexOf("")).replace("-", "_") + ".html";
                                    }
                                    if (!TextUtils.isEmpty(albumUrl)) {
                                        Intent newAlbumIntent = AppNavigator.newAlbumIntent(FragmentArticle.this.mContext, albumUrl);
                                        if (newAlbumIntent != null) {
                                            FragmentArticle.this.mContext.startActivity(newAlbumIntent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "weiboClick":
                    if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.weiboGroup != null && parseInt2 >= 0 && parseInt2 < FragmentArticle.this.mNewsContent.data.weiboGroup.size()) {
                        NewsContentData.WeiboGroupData weiboGroupData = FragmentArticle.this.mNewsContent.data.weiboGroup.get(parseInt2);
                        if (weiboGroupData != null) {
                            List<NewsContentData.Weibo> list4 = weiboGroupData.data;
                            if (list4 != null && parseInt >= 0 && parseInt < list4.size()) {
                                NewsContentData.Weibo weibo = weiboGroupData.data.get(parseInt);
                                // The item's wap link has one host name rewritten before it opens
                                // in the web detail screen.
                                AppNavigator.openWebDetail(FragmentArticle.this.mContext, weibo.wapUrl.replace("m.weibo.cn", "weibo.cn"));
                            }
                        }
                    }
                    break;
                case "imageGroupClick": {
                    String clickFrom = bundle.getString("from", "");
                    // An empty "from" means a click inside an ordinary picture group;
                    // "singleWeibo" means a picture inside an embedded single post, and any other
                    // value is ignored.
                    if (TextUtils.isEmpty(clickFrom)) {
                        if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.picsGroup != null && parseInt2 >= 0 && parseInt2 < FragmentArticle.this.mNewsContent.data.picsGroup.size()) {
                            NewsContentData.PicsGroup picsGroup2 = FragmentArticle.this.mNewsContent.data.picsGroup.get(parseInt2);
                            if (picsGroup2 != null) {
                                List<NewsContentData.Pic> list5 = picsGroup2.data;
                                if (list5 != null && parseInt >= 0 && parseInt < list5.size()) {
                                    AppNavigator.openImagePager(FragmentArticle.this.mContext, new ArrayList<NewsContentData.Pic>(picsGroup2.data));
                                }
                            }
                        }
                        break;
                    }
                    if (clickFrom.equals("singleWeibo") && FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.singleWeibo != null && parseInt2 >= 0 && parseInt2 < FragmentArticle.this.mNewsContent.data.singleWeibo.size()) {
                        NewsContentData.SingleWeiboData singleWeiboData = FragmentArticle.this.mNewsContent.data.singleWeibo.get(parseInt2);
                        if (singleWeiboData != null) {
                            NewsContentData.Weibo weibo = singleWeiboData.data;
                            if (weibo != null) {
                                List<NewsContentData.Pic> list6 = weibo.pics;
                                if (list6 != null && parseInt >= 0 && parseInt < list6.size()) {
                                    AppNavigator.openImagePager(FragmentArticle.this.mContext, new ArrayList<NewsContentData.Pic>(singleWeiboData.data.pics));
                                }
                            }
                        }
                    }
                    break;
                }
                case "hdImageGroupClick":
                    if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.hdpicsGroup != null && parseInt2 >= 0 && parseInt2 < FragmentArticle.this.mNewsContent.data.hdpicsGroup.size()) {
                        NewsContentData.PicsGroup picsGroup = FragmentArticle.this.mNewsContent.data.hdpicsGroup.get(parseInt2);
                        if (picsGroup != null) {
                            List<NewsContentData.Pic> list3 = picsGroup.data;
                            if (list3 != null && parseInt >= 0 && parseInt < list3.size()) {
                                AppNavigator.openImagePager(FragmentArticle.this.mContext, new ArrayList<NewsContentData.Pic>(picsGroup.data));
                            }
                        }
                    }
                    break;
                case "request": {
                    String callback = bundle.getString("callback");
                    String voteResult = bundle.getString("vote_request_result");
                    if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(voteResult)) {
                        // The callback arrives as a quoted string; the function name is the text
                        // between its first and last double quote, so a callback of "\"onVote\""
                        // with a result of {"ok":1} runs javascript:onVote({"ok":1}). The callback
                        // must contain quotes for the substring to succeed.
                        FragmentArticle.this.webView.loadUrl("javascript:" + callback.substring(callback.indexOf("\"") + 1, callback.lastIndexOf("\"")) + "(" + voteResult + ")");
                    }
                    break;
                }
                case "openShare": {
                    String shareType = bundle.getString("shareType");
                    if (FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.shareInfo != null) {
                        NewsContentData.ShareInfo shareInfo = FragmentArticle.this.mNewsContent.data.shareInfo;
                        // The fields of NewsShareInfo are filled crosswise: title goes to
                        // content3, the link goes to imageUrl2 (falling back to originalLink when
                        // empty), intro goes to title and the picture goes to imageUrl.
                        NewsShareInfo newsShareInfo = new NewsShareInfo();
                        newsShareInfo.content3 = shareInfo.title;
                        newsShareInfo.imageUrl2 = shareInfo.link;
                        if (TextUtils.isEmpty(newsShareInfo.imageUrl2)) {
                            newsShareInfo.imageUrl2 = FragmentArticle.this.mNewsContent.data.originalLink;
                        }
                        newsShareInfo.title = shareInfo.intro;
                        newsShareInfo.imageUrl = shareInfo.pic;
                        // WeChat and Moments sharing need the WeChat app and show a toast
                        // otherwise; every target except the weibo one turns the QR code off
                        // before sharing.
                        if ("weibo".equals(shareType)) {
                            ShareHelper.share(FragmentArticle.this.getActivity(), newsShareInfo, SharePlatformType.WEIBO, 0, null);
                            AppStatManager.getInstance().trackEvent("CL_nativesharing_weibo");
                        } else if ("weixin".equals(shareType)) {
                            if (!SportsApp.getWxApi().isWXAppInstalled()) {
                                SportsToast.showToast(R.string.no_install_weichat);
                            } else {
                                newsShareInfo.withQrCode = false;
                                ShareHelper.share(FragmentArticle.this.getActivity(), newsShareInfo, SharePlatformType.WEIXIN, 0, null);
                                AppStatManager.getInstance().trackEvent("CL_nativesharing_wechat");
                            }
                        } else if ("friends".equals(shareType)) {
                            if (!SportsApp.getWxApi().isWXAppInstalled()) {
                                SportsToast.showToast(R.string.no_install_weichat);
                            } else {
                                newsShareInfo.withQrCode = false;
                                ShareHelper.share(FragmentArticle.this.getActivity(), newsShareInfo, SharePlatformType.WEIXIN_FRIEND, 0, null);
                                AppStatManager.getInstance().trackEvent("CL_nativesharing_moments");
                            }
                        } else if ("qq".equals(shareType)) {
                            newsShareInfo.withQrCode = false;
                            ShareHelper.share(FragmentArticle.this.getActivity(), newsShareInfo, SharePlatformType.QQ, 0, null);
                        }
                    }
                    break;
                }
                case "author_subs": {
                    String callback = bundle.getString("callback");
                    String subsResult = bundle.getString("author_subs_result");
                    // The refresh flag is stored even when no result is sent back, so onDestroy
                    // can still broadcast the subscription change.
                    FragmentArticle.this.isResreshmysub = bundle.getBoolean("isResreshMySub");
                    if (!TextUtils.isEmpty(subsResult)) {
                        FragmentArticle.this.webView.requestJsCallbackFun(callback, subsResult);
                    }
                    SimaManager.getInstance().sendEvent("CL_newspage_subscribe", "custom", "CLICK", "", "", "sinasports");
                    break;
                }
                default:
                    break;
            }
            String dataType = bundle.getString("__dataType", "");
            switch (dataType) {
                case "load_comments_list": {
                    // page defaults to 1; "hottest" and "lately" from the page become the server
                    // sort keys "hot" and "time".
                    int i = bundle.getInt("page", 1);
                    String sortType = bundle.getString("type");
                    if (!TextUtils.isEmpty(sortType)) {
                        if (sortType.equals("hottest")) {
                            str = "hot";
                        } else if (sortType.equals("lately")) {
                            str = "time";
                        }
                    }
                    final String callback = bundle.getString("callback");
                    CommentRequest.getInstance().requestCommentList(FragmentArticle.this.commentChannel, FragmentArticle.this.commentID, FragmentArticle.this.commentGroup, i, str, new CommentRequest.ResponseListener<BaseParser>() {
                        @Override
                        public void onResponse(BaseParser baseParser) {
                            // The response can arrive after the user has left, so nothing touches
                            // the WebView unless the fragment is still attached.
                            if (FragmentArticle.this.getContext() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached()) {
                                return;
                            }
                            JSONObject obj = baseParser.getObj();
                            if (obj != null) {
                                JSONObject optJSONObject = obj.optJSONObject("data");
                                if (optJSONObject != null) {
                                    JSONArray optJSONArray = optJSONObject.optJSONArray("comments");
                                    if (optJSONArray != null) {
                                        for (int commentIndex = 0; commentIndex < optJSONArray.length(); commentIndex++) {
                                            JSONObject comment = optJSONArray.optJSONObject(commentIndex);
                                            // Only comments that carry both the id field and
                                            // islike are patched; the rest pass through unchanged.
                                            if (comment != null && comment.has("") && comment.has("islike")) {
                                                String optString = comment.optString("");
                                                // Logged-out users get their like state from the local cache
                                                if (!AccountUtils.isLogin() && !TextUtils.isEmpty(optString)) {
                                                    try {
                                                        comment.put("islike", VoteCacheManager.getInstance().isCached(optString).booleanValue() ? "true" : "false");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The data object goes back to the page even if it has no
                                    // comments array, so the page always receives its callback
                                    // when data exists.
                                    FragmentArticle.this.webView.requestJsCallbackFun(callback, optJSONObject.toString());
                                }
                            }
                        }
                    });
                    break;
                }
                case "newspage_firstcomment":
                    // Opens the bottom editor for a new top-level comment.
                    FragmentArticle.this.mCommentFragment.showEdit();
                    break;
                case "do_comment_like": {
                    String mid = bundle.getString("mid");
                    String newId = bundle.getString("newid");
                    final String callback = bundle.getString("callback");
                    // The praise response string is passed back to the page unchanged; integration
                    // action 6 is reported after each response, whatever the server said.
                    CommentRequest.getInstance().requestPraise(mid, FragmentArticle.this.commentChannel, newId, new CommentRequest.ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (FragmentArticle.this.getContext() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached()) {
                                return;
                            }
                            FragmentArticle.this.webView.requestJsCallbackFun(callback, response);
                            IntegrationRewardHelper.reportAction(6, "", "积分上报失败");
                            Config.e("点赞积分上报");
                        }
                    });
                    ArticleStatUtil.trackLikeClick();
                    break;
                }
                case "do_comment_reply": {
                    String mid = bundle.getString("mid");
                    String nick = bundle.getString("nick");
                    // The callback is kept in a field, not a local variable, because the reply
                    // result comes back later through CommentFragment's commit listener.
                    FragmentArticle.this.commentReplyCallbackMethod = bundle.getString("callback");
                    FragmentArticle.this.mCommentFragment.showEdit(mid, nick);
                    LogReporter.reportClick("CL_comment_reply");
                    break;
                }
                case "do_comment_more_info":
                    LogReporter.reportClick("CL_comment_more");
                    // The listener copies the comment fields from the bundle when it is created,
                    // so each menu acts on the comment that opened it. channel and clickNewsId may
                    // be replaced with the page's own values on delete.
                    new CommentMoreActionsDialog(FragmentArticle.this.mContext, new View.OnClickListener() {
                        String mid = bundle.getString("mid");
                        String newId = bundle.getString("newid");
                        String content = bundle.getString("content");
                        String nick = bundle.getString("nick");
                        String profileImg = bundle.getString("profile_img");
                        String agree = bundle.getString("agree");
                        String channel = bundle.getString("channel");
                        String clickNewsId = bundle.getString("clickNewsId");
                        String type = bundle.getString("type");

                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_action_copy:
                                    ((ClipboardManager) view.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("comment_click_long", content));
                                    SportsToast.showSuccessToast("");
                                    LogReporter.reportClick("CL_comment_copy");
                                    break;
                                case R.id.tv_action_delete:
                                    LogReporter.reportClick("CL_comment_del");
                                    // Comments without their own channel or news id fall back to
                                    // the article's comment channel and news id.
                                    if (TextUtils.isEmpty(channel)) {
                                        channel = FragmentArticle.this.commentChannel;
                                    }
                                    if (TextUtils.isEmpty(clickNewsId)) {
                                        clickNewsId = FragmentArticle.this.mNewsContent.data.newsId;
                                    }
                                    CommentDeleteUtils.showDeleteConfirmDialog(FragmentArticle.this.mContext, this.mid, clickNewsId, channel, type, new CommentDeleteUtils.DeleteCallback() {
                                        @Override
                                        public void onDeleted(String cid) {
                                            // After deletion the page gets a
                                            // {type:"delete_comment", mid} message through the
                                            // same callback so it can remove the comment from the
                                            // list.
                                            String callback = bundle.getString("callback");
                                            JSONObject jSONObject = new JSONObject();
                                            try {
                                                jSONObject.put("type", "delete_comment");
                                                jSONObject.put("mid", cid);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            FragmentArticle.this.webView.requestJsCallbackFun(callback, jSONObject.toString());
                                        }
                                    });
                                    break;
                                case R.id.tv_action_jubao: {
                                    // Reporting requires login; when logged out the dialog opens
                                    // only after login completes, and a cancelled login shows
                                    // nothing.
                                    final ReportDialog reportDialog = new ReportDialog(view.getContext(), newId, "comment", content);
                                    if (AccountUtils.isLogin()) {
                                        reportDialog.show();
                                    } else {
                                        AccountUtils.login(view.getContext(), new LoginListener() {
                                            @Override
                                            public void onComplete() {
                                                reportDialog.show();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    }
                                    LogReporter.reportClick("CL_comment_report");
                                    break;
                                }
                                case R.id.tv_action_share:
                                    // Sharing a comment needs the article's share info for title,
                                    // picture and link; without it the menu item does nothing.
                                    if (FragmentArticle.this.mNewsContent != null && FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.shareInfo != null) {
                                        CommentClickLongHelper.CommentClickBean commentClickBean = new CommentClickLongHelper.CommentClickBean();
                                        commentClickBean.content = content;
                                        commentClickBean.nick = nick;
                                        commentClickBean.avatarUrl = profileImg;
                                        commentClickBean.shareTitle = FragmentArticle.this.mNewsContent.data.shareInfo.title;
                                        commentClickBean.sharePic = FragmentArticle.this.mNewsContent.data.shareInfo.pic;
                                        commentClickBean.shareLink = FragmentArticle.this.mNewsContent.data.shareInfo.link;
                                        commentClickBean.newsId = newId;
                                        commentClickBean.agree = agree;
                                        if (FragmentArticle.this.mContext != null) {
                                            AppNavigator.openCommentShare(FragmentArticle.this.getContext(), commentClickBean);
                                            LogReporter.reportClick("CL_comment_share");
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, bundle.getString("userid")).show();
                    break;
                case "comment_reply_click": {
                    // The reply list opens in a child container over the page and is sized to this
                    // fragment's measured height, or 0 if the view is not laid out.
                    if (FragmentArticle.this.getContext() == null) {
                        return;
                    }
                    LogReporter.reportClick("CL_comment_morereply");
                    String mid = bundle.getString("mid");
                    String nick = bundle.getString("nick");
                    FragmentArticle.this.replyFragmentDialogLayout.setVisibility(0);
                    FragmentTransaction beginTransaction = FragmentArticle.this.getChildFragmentManager().beginTransaction();
                    FragmentArticle.this.commentReplyListDialog = new CommentReplyListDialog();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("video_type", "article");
                    bundle2.putString("", mid);
                    bundle2.putString("channel", FragmentArticle.this.commentChannel);
                    bundle2.putString("", FragmentArticle.this.commentID);
                    bundle2.putString("page_type", "1");
                    bundle2.putString("height", String.valueOf(FragmentArticle.this.getView() != null ? FragmentArticle.this.getView().getMeasuredHeight() : 0));
                    bundle2.putString("nick", nick);
                    if (FragmentArticle.this.mNewsContent != null && FragmentArticle.this.mNewsContent.data != null && FragmentArticle.this.mNewsContent.data.shareInfo != null) {
                        bundle2.putString("s_title", FragmentArticle.this.mNewsContent.data.shareInfo.title);
                        bundle2.putString("", FragmentArticle.this.mNewsContent.data.shareInfo.pic);
                        bundle2.putString("s_link", FragmentArticle.this.mNewsContent.data.shareInfo.link);
                        bundle2.putString("", FragmentArticle.this.mNewsContent.data.shareInfo.newsId);
                    }
                    FragmentArticle.this.commentReplyListDialog.setArguments(bundle2);
                    beginTransaction.replace(R.id.dialog_comment_reply_container, FragmentArticle.this.commentReplyListDialog);
                    // In a titled host, the title bar gets a shadow overlay whose tap closes the
                    // reply list; closeCommentList removes the dialog and the shadow again.
                    if (FragmentArticle.this.getActivity() instanceof SubActivityTitle) {
                        SubActivityTitle subActivityTitle = (SubActivityTitle) FragmentArticle.this.getActivity();
                        subActivityTitle.setTitleLayoutShadow(true);
                        subActivityTitle.getTitleLayoutShadow().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (FragmentArticle.this.commentReplyListDialog != null) {
                                    FragmentArticle.this.commentReplyListDialog.close();
                                }
                            }
                        });
                    }
                    // commitAllowingStateLoss keeps the transaction from throwing if the host has
                    // already saved its state.
                    beginTransaction.commitAllowingStateLoss();
                    break;
                }
                case "exposure_comments_list":
                    ArticleStatUtil.trackCommentExposure();
                    break;
                case "set_comments_top":
                    if (FragmentArticle.this.getActivity() != null) {
                        // The page sends the comment top in CSS pixels; multiplying by density and
                        // adding 0.5 rounds to device pixels, so 1200 at density 3.0 gives 3600.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        FragmentArticle.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        FragmentArticle.this.positionTop = (int) ((bundle.getInt("top", 0) * displayMetrics.density) + 0.5f);
                    }
                    if (FragmentArticle.this.scrollToComments) {
                        // Scroll to the comments only if the arguments asked for it. Visible
                        // height is the screen minus 88 dp. When the content below the comments is
                        // shorter than that, the view scrolls to the very bottom instead: with
                        // content 5000, top 4500 and visible 1800, 1800 > 500 so it scrolls to
                        // 3200 and not past the end.
                        int contentHeight = (int) (FragmentArticle.this.webView.getContentHeight() * FragmentArticle.this.webView.getScale());
                        int screenHeight = ScreenUtils.getScreenHeight(FragmentArticle.this.mContext) - UIUtils.dp2px(88.0f);
                        if (screenHeight > contentHeight - FragmentArticle.this.positionTop) {
                            FragmentArticle.this.webView.scrollSmooth(contentHeight - screenHeight);
                            break;
                        }
                        FragmentArticle.this.webView.scrollSmooth(FragmentArticle.this.positionTop);
                    }
                    break;
                case "toUserPage": {
                    String uid = bundle.getString("uid");
                    com.selvolia.ARouter.jump(FragmentArticle.this.mContext, "sinasports://supergroup/personal?uid=" + uid + "&tab=hudong");
                    break;
                }
                case "comment_content_longTap":
                    FragmentArticle.this.showCopyCommentView(bundle);
                    break;
                case "do_comment_share":
                    FragmentArticle.this.shareComment(bundle);
                    break;
                case "set_comment_guide": {
                    int versionCode = CommonUtil.getVersionCode(FragmentArticle.this.mContext);
                    // The long-press guide shows once per app version: the stored version code is
                    // compared first and written after the guide is added.
                    if (SharedPreferencesUtil.getIntValue(FragmentArticle.this.mContext, "has_show_comment_click_long") == versionCode) {
                        return;
                    }
                    FragmentArticle.this.guideX = Integer.parseInt(bundle.getString("guide_x", "0"));
                    FragmentArticle.this.guideY = Integer.parseInt(bundle.getString("guide_y", "0"));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    // The guide is placed at the page coordinate minus the current scroll, so it
                    // sits over the comment; the scroll listener keeps this offset updated.
                    layoutParams.topMargin = UIUtils.dp2px(FragmentArticle.this.guideY) - FragmentArticle.this.webView.getScrollY();
                    layoutParams.leftMargin = UIUtils.dp2px(FragmentArticle.this.guideX);
                    FragmentArticle.this.guideView = new ImageView(FragmentArticle.this.mContext);
                    FragmentArticle.this.guideView.setAlpha(0.0f);
                    FragmentArticle.this.guideView.setLayoutParams(layoutParams);
                    FragmentArticle.this.guideView.setImageResource(R.drawable.bg_comment_long_click_guide);
                    ((RelativeLayout) FragmentArticle.this.webView.getParent()).addView(FragmentArticle.this.guideView);
                    FragmentArticle.this.guideView.animate().alpha(1.0f).setDuration(500L).start();
                    // The guide fades in over 500 ms and is removed 3.5 s later unless a long
                    // press removes it first.
                    FragmentArticle.this.guideView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FragmentArticle.this.removeCopyCommentGuideView();
                        }
                    }, 3500L);
                    SharedPreferencesUtil.put(FragmentArticle.this.mContext, "has_show_comment_click_long", versionCode);
                    break;
                }
                case "CL_newspage_zhuanti_news":
                case "CL_newspage_zhuanti": {
                    String link = bundle.getString("link");
                    String eventAttribute = bundle.getString("");
                    // Topic news links open in the native article screen; other topic links are
                    // URL-encoded into the web detail route. Both send the same custom event,
                    // named after the dataType.
                    if (dataType.equals("CL_newspage_zhuanti_news")) {
                        Intent newArticleUrlIntent = AppNavigator.newArticleUrlIntent(FragmentArticle.this.getContext(), link);
                        if (FragmentArticle.this.getContext() != null) {
                            FragmentArticle.this.getContext().startActivity(newArticleUrlIntent);
                        }
                    } else {
                        String encode = URLEncoder.encode(link);
                        com.selvolia.ARouter.jump(FragmentArticle.this.getContext(), "sinasports://web.detail?url=" + encode);
                    }
                    FragmentArticle.this.sendSimaCustomEvent(dataType, "", eventAttribute);
                    break;
                }
                case "scroll_news_bottom":
                    if (FragmentArticle.this.getContext() != null) {
                        boolean booleanSp = SharedPreferenceData.getBooleanSp(FragmentArticle.this.getContext(), R.string.key_push_switcher_status, true);
                        boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(FragmentArticle.this.getContext());
                        boolean hasEnoughNotificationChannels = NotificationUtils.hasEnoughNotificationChannels(FragmentArticle.this.getContext());
                        // The push prompt is skipped when push is fully enabled (app switch,
                        // system notifications and channels) or when it was last shown less than
                        // 14 days ago.
                        if ((booleanSp && isNotificationEnabled && hasEnoughNotificationChannels) || !DateUtil.isSomeDaysPassed(SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "NewsOpenPushLayerShowTime", ""), 14)) {
                            break;
                        }
                        PushLayerHelper.INSTANCE.showOpenPushLayer(FragmentArticle.this.getActivity(), true, "", "不错过精彩热点内容", "", "", null);
                    }
                    break;
                case "transport": {
                    String transportType = bundle.getString("type", "");
                    final String base64 = bundle.getString("base64", "");
                    // Image decoding and the PNG write run off the main thread; the FileOption
                    // result goes through EventBus to finishLoadLongImg, which runs on the main
                    // thread.
                    if ("shareImage".equals(transportType)) {
                        new Thread(() -> {
                            Bitmap base64ToBitmap = FileUtil.base64ToBitmap(base64);
                            FileOption fileOption = new FileOption();
                            if (base64ToBitmap != null) {
                                File file = new File(FileUtil.getCacheFilePath(SportsApp.getContext(), "longImg", "longImg_cache", "png"));
                                BitmapUtil.saveBitmap2File(base64ToBitmap, file, Bitmap.CompressFormat.PNG);
                                fileOption.enabled = true;
                                fileOption.file = file;
                            } else {
                                fileOption.enabled = false;
                                fileOption.file = null;
                            }
                            EventBus.getDefault().post(fileOption);
                        }).start();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // Creates the bottom comment bar once per fragment: it returns if one already exists, if the
    // article has no comments string, or if the context is not an Activity. It also parses the
    // comment channel, group and id that the comment list, likes and replies use.
    private void addCommentFragment(Context context, final NewsContentData.Data data) {
        if (getContext() == null) {
            return;
        }
        if (context == null || this.mCommentFragment != null || data == null || TextUtils.isEmpty(data.comments)) {
            return;
        }
        // comments is "<id>_<group>_<channel>__..."
        String str = data.comments;
        // Parsing works from the right. For "a1_0_ch__x" the prefix is "a1_0_ch", the channel is
        // "ch", the group is "0" and the id is "a1"; because only the last two underscores are
        // used, the id itself may contain underscores. Without "__" the fields keep their
        // defaults.
        int indexOf = str.indexOf("__");
        if (indexOf >= 0) {
            String substring = str.substring(0, indexOf);
            int lastIndexOf = substring.lastIndexOf("_");
            if (lastIndexOf >= 0) {
                this.commentChannel = substring.substring(lastIndexOf + 1);
                String substring2 = substring.substring(0, lastIndexOf);
                int lastIndexOf2 = substring2.lastIndexOf("_");
                if (lastIndexOf2 >= 0) {
                    this.commentGroup = substring2.substring(lastIndexOf2 + 1);
                    this.commentID = substring2.substring(0, lastIndexOf2);
                }
            }
        }
        // An empty channel becomes "" and an empty group becomes "0", so the bundle never carries
        // a null channel or group.
        Bundle createNewsBundle = NewsBundleFactory.createNewsBundle(this.newsId, this.docId, this.recId, TextUtils.isEmpty(this.commentChannel) ? "" : this.commentChannel, this.commentID, TextUtils.isEmpty(this.commentGroup) ? "0" : this.commentGroup, this.commentRequestType, 1, this.commentID, data.title, data.link);
        if (context instanceof Activity) {
            this.mCommentFragment = (CommentFragment) Fragment.instantiate((Activity) context, CommentFragment.class.getName(), createNewsBundle);
            this.mCommentFragment.setShareButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsShareInfo newsShareInfo = new NewsShareInfo();
                    NewsContentData.ShareInfo shareInfo = data.shareInfo;
                    if (shareInfo != null) {
                        newsShareInfo.content3 = shareInfo.title;
                        newsShareInfo.imageUrl2 = shareInfo.link;
                        // The share sheet prefers the article's shareLead as body text and falls
                        // back to the share intro; linkUrl holds the news id.
                        newsShareInfo.content = WeiboHelper.getWeiBoShareLinkSuffix();
                        if (!TextUtils.isEmpty(data.shareLead)) {
                            newsShareInfo.title = data.shareLead;
                        } else {
                            newsShareInfo.title = data.shareInfo.intro;
                        }
                        newsShareInfo.imageUrl = data.shareInfo.pic;
                        newsShareInfo.linkUrl = data.newsId;
                    }
                    ShareDialog2 shareMenuDialog = new ShareDialog2(FragmentArticle.this.getActivity(), newsShareInfo, 0);
                    shareMenuDialog.setShowGenerateView(true);
                    shareMenuDialog.setShowDownloadView(false);
                    shareMenuDialog.setFullScreen(false);
                    shareMenuDialog.show();
                }
            });
            this.mCommentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentArticle.this.gotoCommentPage();
                }
            });
            this.mCommentFragment.setOnCommitSuccessListener(new CommentFragment.OnCommitSuccessListener() {
                @Override
                public void success(CommentSubmitInfoData commentSubmitInfoData) {
                    // A committed comment is routed back to the page: native-started replies go
                    // through the reply-commented injection, and page-started replies go to the
                    // callback saved by do_comment_reply.
                    if (commentSubmitInfoData == null) {
                        return;
                    }
                    commentSubmitInfoData.setNewsid(FragmentArticle.this.newsId);
                    if (commentSubmitInfoData.isNativeCall()) {
                        FragmentArticle.this.webView.requestJsNativeInjectionFun(NativeInjectionMethod.NATIVE_REPLY_COMMENTED, JsonUtils.toJson(commentSubmitInfoData));
                    } else {
                        FragmentArticle.this.webView.requestJsCallbackFun(FragmentArticle.this.commentReplyCallbackMethod, JsonUtils.toJson(commentSubmitInfoData));
                    }
                }
            });
            this.mCommentFragment.setCollectClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimaManager.getInstance().sendEventWithAttribute("CL_news_favorite", "custom", "click", "", "", "sinasports", "", "");
                }
            });
            // The child transaction is committed only while the fragment has a host and the child
            // manager is alive; any exception from commit is caught so a late response cannot
            // crash the screen.
            if (getActivity() != null && getHost() != null) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                if (!childFragmentManager.isDestroyed()) {
                    FragmentTransaction replace = childFragmentManager.beginTransaction().replace(R.id.layout_comment, this.mCommentFragment);
                    if (getActivity() != null && !childFragmentManager.isDestroyed()) {
                        try {
                            replace.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Appends the params as a query string, using "&" only when the URL already carries a query.
    private String dealGetURL(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str) && str.startsWith("http") && map != null && map.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            boolean contains = str.contains("?");
            boolean first = true;
            boolean addedQuestionMark;
            if (!contains) {
                sb.append("?");
                addedQuestionMark = true;
            } else {
                addedQuestionMark = false;
            }
            if (!str.endsWith("?") && !addedQuestionMark) {
                first = false;
            }
            for (Map.Entry<String, String> next : map.entrySet()) {
                if (first) {
                    sb.append(next.getKey());
                    sb.append("=");
                    sb.append(next.getValue());
                    first = false;
                    continue;
                }
                sb.append("&");
                sb.append(next.getKey());
                sb.append("=");
                sb.append(next.getValue());
            }
            str = sb.toString();
        }
        return str;
    }

    // Converts one article video into the player's info object; when the entry has no VMS id, the
    // video id falls back to the article's docId.
    private VDVideoInfo dispose(NewsContentData.Video video, NewsContentData.VideoList videoList) {
        VDVideoInfo vDVideoInfo = new VDVideoInfo();
        vDVideoInfo.mVideoInfoType = 2;
        vDVideoInfo.mTitle = videoList.title;
        vDVideoInfo.mPlayUrl = video.url;
        Config.e(this.TAG + "_url = " + vDVideoInfo.mPlayUrl);
        vDVideoInfo.mVMSId = video.videoId;
        vDVideoInfo.mVideoId = vDVideoInfo.mVMSId;
        if (!TextUtils.isEmpty(vDVideoInfo.mVMSId)) {
            vDVideoInfo.mVideoId = video.videoId;
        } else {
            vDVideoInfo.mVideoId = this.docId;
        }
        vDVideoInfo.mPsrc = "page_news";
        // An entry without a copied module type reports "video" as its source.
        if (TextUtils.isEmpty(videoList.video_type)) {
            vDVideoInfo.mPsrx.put("videosource", "video");
        } else {
            vDVideoInfo.mPsrx.put("videosource", videoList.video_type);
        }
        vDVideoInfo.mPsrx.put("title", this.title);
        vDVideoInfo.mPsrx.put("autoplaynext", "0");
        vDVideoInfo.mPsrx.put("src_id", this.docId);
        if (this.isFromBrower) {
            vDVideoInfo.mPsrx.put("", "1");
        } else {
            vDVideoInfo.mPsrx.put("", "0");
        }
        return vDVideoInfo;
    }

    private void handleWebContentUrlJump(final String str) {
        // Short links are expanded on a pool thread and opened back on the UI thread through
        // webView.post; if expansion returns nothing, the tap is silently dropped. All other links
        // open directly in the web detail screen.
        if (!TextUtils.isEmpty(str) && str.startsWith(RequestFactory.URL_SHORT_HOST)) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final String expandUrl = ShortUrlConverter.expandUrl(str);
                    if (!TextUtils.isEmpty(expandUrl)) {
                        FragmentArticle.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                AppNavigator.openWebDetailEncoded(FragmentArticle.this.getActivity(), expandUrl);
                            }
                        });
                    }
                }
            });
        } else {
            AppNavigator.openWebDetailEncoded(getActivity(), str);
        }
    }

    // Tries the ways of identifying an article in priority order; the first that takes ownership
    // (returns true) stops the chain, even if its own loading later fails asynchronously. If none
    // applies, showEmptyPage is called.
    private void init(Context context) {
        if (openByID(context)) {
            return;
        }
        if (openByShortURL(context)) {
            return;
        }
        if (openByURL(context)) {
            return;
        }
        if (openByHash(context)) {
            return;
        }
        showEmptyPage();
    }

    private void loadNewsContent(WebView webView, NewsContentElement newsContentElement, boolean hasTitlePic) {
        if (webView == null || webView.getContext() == null) {
            return;
        }
        // An absent element becomes an empty JSON string, so the template still loads.
        String json = newsContentElement != null ? JsonUtils.toJson(newsContentElement) : "";
        // A developer preference swaps in a template downloaded from a test server via
        // HtmlLoadTask; normally the template is built locally and loaded with an asset base URL
        // so relative page resources resolve from the app's assets.
        if (PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "enable_news_test_url", false)) {
            new HtmlLoadTask(webView.getContext(), webView, json, this.newsId, hasTitlePic, "http://test.example/products/app/android/compindex.html").execute(new String[0]);
        } else {
            webView.loadDataWithBaseURL("file:///android_asset/compindex.html", ArticleHtmlBuilder.buildHtml(webView.getContext(), json, this.newsId, hasTitlePic), "text/html", "UTF-8", null);
        }
        // A hot-comment entry goes straight to the comment list once; the flag is reset so a
        // reload does not jump again.
        if ("1".equals(this.fromHotCommentClick)) {
            this.fromHotCommentClick = "0";
            gotoCommentPage();
        }
    }

    private boolean openByHash(final Context context) {
        if (TextUtils.isEmpty(this.newsURLHash)) {
            return false;
        }
        // Returns true at once and finishes asynchronously: the expanded URL replaces newsURL and
        // goes through openByURL, and an empty result ends in showEmptyPage.
        ShortUrlConverter.expandUrlAsync("" + this.newsURLHash, new ShortUrlConverter.UrlResultCallback() {
            @Override
            public void onResult(String str) {
                FragmentArticle.this.newsURL = str;
                if (!FragmentArticle.this.openByURL(context)) {
                    FragmentArticle.this.showEmptyPage();
                }
            }
        });
        return true;
    }

    private boolean openByID(Context context) {
        if (TextUtils.isEmpty(this.newsId)) {
            return false;
        }
        // docId is the part of the news id before the first dash, so "12345-comos-sports-cms"
        // gives "12345"; an id without a dash leaves docId as it was.
        if (this.newsId.contains("-")) {
            String str = this.newsId;
            this.docId = str.substring(0, str.indexOf("-"));
        }
        Config.e(this.TAG + ": newsID = " + this.newsId);
        Config.e(this.TAG + ": docID = " + this.docId);
        requestData(context);
        return true;
    }

    private boolean openByShortURL(final Context context) {
        if (TextUtils.isEmpty(this.newsURL)) {
            return false;
        }
        // The URL is decoded first; if it passes the short-link prefix check it is expanded
        // asynchronously and handled like openByHash, otherwise false lets openByURL try the same
        // URL.
        this.newsURL = URLUtil.decode(this.newsURL);
        if (!TextUtils.isEmpty(this.newsURL) && this.newsURL.startsWith("")) {
            ShortUrlConverter.expandUrlAsync(this.newsURL, new ShortUrlConverter.UrlResultCallback() {
                @Override
                public void onResult(String str) {
                    FragmentArticle.this.newsURL = str;
                    if (!FragmentArticle.this.openByURL(context)) {
                        FragmentArticle.this.showEmptyPage();
                    }
                }
            });
            return true;
        }
        return false;
    }

    private boolean openByURL(Context context) {
        if (TextUtils.isEmpty(this.newsURL)) {
            return false;
        }
        this.newsURL = URLUtil.decode(this.newsURL);
        // Article-page URLs carry the ids between "article_" and ".html". For
        // "…/article_111_abc.html" the key is "111_abc", watchId is "111", and docId and newsId
        // both become "111-abc". The end index is taken from newsURL, which is valid because docId
        // still equals it at that moment.
        if (this.newsURL.startsWith("http://k.sina.cn/article") || this.newsURL.startsWith("https://k.sina.cn/article")) {
            this.docId = this.newsURL;
            this.docId = this.docId.substring(this.docId.indexOf("article_") + 8, this.newsURL.indexOf(".html"));
            this.watchId = this.docId.substring(0, this.docId.indexOf("_"));
            this.docId = this.docId.replace("_", "-");
            this.newsId = this.docId + "";
            this.commentChannel = "";
        } else {
            // For other URLs, docId is the text after the searched marker up to the next dot, and
            // newsId adds the fixed sports suffix; if no dot follows, both ids keep their previous
            // values. The request is sent either way.
            int indexOf = this.newsURL.indexOf("");
            if (indexOf >= 0) {
                String substring = this.newsURL.substring(indexOf + 2);
                int indexOf2 = substring.indexOf(".");
                if (indexOf2 > 0 && indexOf2 < substring.length()) {
                    this.docId = substring.substring(0, indexOf2);
                    this.newsId = this.docId + "-comos-sports-cms";
                }
            }
        }
        Config.e(this.TAG + ": newsURL = " + this.newsURL);
        Config.e(this.TAG + ": newsID = " + this.newsId);
        Config.e(this.TAG + ": docID = " + this.docId);
        Config.e(this.TAG + ": watchID = " + this.watchId);
        requestData(context);
        return true;
    }

    private void removeCopyCommentGuideView() {
        if (this.guideView != null) {
            // The parent is captured before the fade so the guide can still be removed after 500
            // ms; the field is cleared only when the animation ends.
            final RelativeLayout relativeLayout = (RelativeLayout) this.webView.getParent();
            this.guideView.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    relativeLayout.removeView(FragmentArticle.this.guideView);
                    FragmentArticle.this.guideView = null;
                }
            }).start();
        }
    }

    // Loads the article JSON; it is also the retry action behind the empty and error pages. A
    // still-pending earlier request is cancelled so only the latest response can populate the
    // page.
    private void requestData(final Context context) {
        Request request = this.request;
        if (request != null && !request.isCanceled()) {
            this.request.cancel();
            this.request = null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("from", AppUtils.getFromCode(context));
        if (!TextUtils.isEmpty(this.newsId)) {
            hashMap.put("newsId", this.newsId);
        }
        hashMap.put("connectionType", String.valueOf(NetworkUtil.getConnectionType(context)));
        hashMap.put("imei", SportsApp.getUserIdentifier());
        hashMap.put("deviceId", SportsApp.getAppDeviceId());
        hashMap.put("resolution", ScreenUtils.getScreenResolution(context.getResources()));
        hashMap.put("", AppUtils.getWmValue(context));
        hashMap.put("", AppUtils.getChannelCode(context));
        if (!TextUtils.isEmpty(this.newsURL)) {
            hashMap.put("link", this.newsURL);
        }
        // Sign: last 5 + first 5 chars of the MD5 of the full request URL
        String lowerCase = MD5.EncoderByMD5(dealGetURL(ApiUrls.articleUrl, hashMap) + "").toLowerCase();
        hashMap.put("urlSign", lowerCase.substring(lowerCase.length() - 5) + lowerCase.substring(0, 5));
        hashMap.put("rand", "59");
        // The login token is sent as a cookie and the user id as a header, so the response can
        // reflect the user's favourite and subscription state.
        HttpCookie httpCookie = new HttpCookie("SUB", AccountUtils.getSubToken());
        this.request = ObneRen.with().url(ApiUrls.articleUrl).parser(new JsonReaderParser<>(NewsContentData.class)).header("saga-browse-user", AccountUtils.getUid()).cookie(httpCookie).params(hashMap).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failure after the screen has closed is ignored; otherwise the error page
                // offers a retry.
                if (FragmentArticle.this.getActivity() == null) {
                    return;
                }
                FragmentArticle.this.showErrorPage();
            }
        }).success(new Response.Listener<NewsContentData>() {
            @Override
            public void onResponse(NewsContentData newsContentData) {
                // The response is used only while the fragment is attached and the payload has
                // data; anything else falls through to showEmptyPage.
                if (FragmentArticle.this.getActivity() != null && !FragmentArticle.this.isDetached() && newsContentData != null && newsContentData.data != null) {
                    FragmentArticle.this.dataTime = System.currentTimeMillis();
                    FragmentArticle.this.mNewsContent = newsContentData;
                    // Server values replace the local ids, title and link only when they are
                    // non-empty, so an incomplete response keeps what the arguments provided.
                    if (!TextUtils.isEmpty(newsContentData.data.newsId)) {
                        FragmentArticle.this.newsId = newsContentData.data.newsId;
                    }
                    if (!TextUtils.isEmpty(newsContentData.data.title)) {
                        FragmentArticle.this.title = newsContentData.data.title;
                    }
                    if (!TextUtils.isEmpty(newsContentData.data.link)) {
                        FragmentArticle.this.newsURL = newsContentData.data.link;
                    }
                    FragmentArticle fragmentArticle = FragmentArticle.this;
                    NewsContentData.Favorite favorite = newsContentData.data.favorite;
                    fragmentArticle.recId = favorite == null ? "" : favorite.rec_id;
                    // The author key is derived again from the server link, because an article
                    // opened by id only learns its article-page URL here.
                    if (!TextUtils.isEmpty(FragmentArticle.this.newsURL) && (FragmentArticle.this.newsURL.startsWith("http://k.sina.cn/article") || FragmentArticle.this.newsURL.startsWith("https://k.sina.cn/article"))) {
                        String articleKey = FragmentArticle.this.newsURL.substring(FragmentArticle.this.newsURL.indexOf("article_") + 8, FragmentArticle.this.newsURL.indexOf(".html"));
                        FragmentArticle.this.watchId = articleKey.substring(0, articleKey.indexOf("_"));
                        FragmentArticle.this.commentChannel = "";
                    }
                    // The JS listener is registered only now, after mNewsContent exists, because
                    // its handlers read the content without checking it for null; onDestroy
                    // removes it with the same toString key.
                    JSActionProvider.INSTANCE.addCallBackListener(FragmentArticle.this.webView.toString(), FragmentArticle.this.articleLoadingListener);
                    FragmentArticle.this.mNewsContentparser = new NewsContentElementBuilder(newsContentData);
                    FragmentArticle.this.addCommentFragment(context, newsContentData.data);
                    FragmentArticle fragmentArticle3 = FragmentArticle.this;
                    fragmentArticle3.loadNewsContent(fragmentArticle3.webView, FragmentArticle.this.mNewsContentparser.buildContentElement(true), newsContentData.data.titlePic != null);
                    // When both gates are hit, a stop-service banner is inserted into the comment
                    // bar's parent, positioned directly above it.
                    if (GkUtils.isHit("") && GkUtils.isHit("")) {
                        StopServiceBannerView stopServiceBannerView = new StopServiceBannerView(FragmentArticle.this.mContext, "", "", FragmentArticle.this.newsId);
                        View findViewById = FragmentArticle.this.rootView.findViewById(R.id.layout_comment);
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById.getParent();
                        if (relativeLayout != null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                            layoutParams.addRule(2, findViewById.getId());
                            relativeLayout.addView(stopServiceBannerView, layoutParams);
                        }
                    }
                    return;
                }
                FragmentArticle.this.showEmptyPage();
            }
        }).execute();
    }

    private void requestMatchCard() {
        NewsContentData newsContentData = this.mNewsContent;
        if (newsContentData == null || newsContentData.data == null || newsContentData.data.matchCard == null) {
            return;
        }
        ObneRen.with().url(ApiUrls.matchCardUrl).param("matchId", this.mNewsContent.data.matchCard.matchId).parser(new ArticleMatchCard()).success(new Response.Listener<ArticleMatchCard>() {
            @Override
            public void onResponse(ArticleMatchCard articleMatchCard) {
                if (FragmentArticle.this.getActivity() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached() || articleMatchCard == null || articleMatchCard.list == null || articleMatchCard.list.isEmpty()) {
                    return;
                }
                // Only the first match of the returned list is shown as a card.
                String json = JsonUtils.toJson(FragmentArticle.this.mNewsContentparser.buildMatchCardElement(articleMatchCard.list.get(0)));
                if (!TextUtils.isEmpty(json)) {
                    FragmentArticle.this.webView.requestJavascriptAction("content-load", json);
                }
            }
        }).execute();
    }

    private void requestPlayerCard() {
        NewsContentData newsContentData = this.mNewsContent;
        if (newsContentData == null || newsContentData.data == null || this.mNewsContent.data.playerCard == null) {
            return;
        }
        Map<String, String> map = this.mNewsContent.data.playerCard;
        SportRequest playerCard = RequestFactory.getPlayerCard(new BaseParser(), map, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (FragmentArticle.this.getContext() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached() || baseParser == null) {
                    return;
                }
                // The raw response JSON is wrapped as the data of a player_card element before it
                // is pushed to the page.
                String str = "{\"type\":\"player_card\",\"data\":" + baseParser.getResponseJSON() + "}";
                if (!TextUtils.isEmpty(str)) {
                    FragmentArticle.this.webView.requestJavascriptAction("content-load", str);
                }
            }
        });
        if (playerCard == null) {
            return;
        }
        HttpUtil.addRequest(playerCard);
    }

    private void requestPlayerTags() {
        if (this.mNewsContent == null || this.mNewsContent.data == null || this.mNewsContent.data.tags == null) {
            return;
        }
        // Tags are looked up only for the native and search tag types (case-insensitive); other
        // types are left to the page.
        if (!"native".equalsIgnoreCase(this.mNewsContent.data.tagsType) && !"search".equalsIgnoreCase(this.mNewsContent.data.tagsType)) {
            return;
        }
        List<String> list = this.mNewsContent.data.tags;
        StringBuilder sb = new StringBuilder();
        // The tag list is joined with commas, so ["a","b","c"] is sent as "a,b,c".
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        ObneRen.with().url(ApiUrls.tagsUrl).param("tags", sb.toString()).param("tagsType", this.mNewsContent.data.tagsType).param("referer", this.mNewsContent.data.link).parser(new ArticleTags()).success(new Response.Listener<ArticleTags>() {
            @Override
            public void onResponse(ArticleTags articleTags) {
                if (FragmentArticle.this.getActivity() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached() || articleTags == null || TextUtils.isEmpty(articleTags.tags)) {
                    return;
                }
                FragmentArticle.this.webView.requestJavascriptAction("content-load", articleTags.tags);
            }
        }).execute();
    }

    private void requestRelatedNewsList() {
        // A LinkedHashMap keeps the parameters in insertion order; the request asks for the first
        // five recommendations for this page URL.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("cateid", "");
        linkedHashMap.put("", "sptapp");
        linkedHashMap.put("mod", "");
        linkedHashMap.put("merge", "3");
        linkedHashMap.put("statics", "1");
        linkedHashMap.put("this_page", "1");
        linkedHashMap.put("rfunc", "105");
        linkedHashMap.put("app_type", "112");
        linkedHashMap.put("did", SportsApp.getAppDeviceId());
        linkedHashMap.put("offset", "0");
        linkedHashMap.put("length", "5");
        linkedHashMap.put("pageurl", this.newsURL);
        ObneRen.with().url("http://cre.dp.sina.cn/api/v3/get").params(linkedHashMap).parser(new JsonReaderParser<>(ArticleRecommendData.class)).success(new Response.Listener<ArticleRecommendData>() {
            @Override
            public void onResponse(ArticleRecommendData articleRecommendData) {
                if (FragmentArticle.this.mNewsContentparser == null || articleRecommendData == null) {
                    return;
                }
                String json = JsonUtils.toJson(FragmentArticle.this.mNewsContentparser.buildRecommendElement(articleRecommendData.getNewsRecommendData()));
                if (!TextUtils.isEmpty(json)) {
                    FragmentArticle.this.webView.requestJavascriptAction("content-load", json);
                }
                // The raw list is kept for the click and exposure logs even after the rendered
                // element has been pushed.
                FragmentArticle.this.mRelatedNewsList = articleRecommendData.data;
            }
        }).execute();
    }

    private void requestRelatedThematic() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("docid", this.newsId);
        linkedHashMap.put("", "1");
        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("http://saga.sports.galvevio.com.cn/api/article/zhuanti?")).params(linkedHashMap).parser(new JsonReaderParser<>(ArticleThematicData.class)).success(new Response.Listener<ArticleThematicData>() {
            @Override
            public void onResponse(ArticleThematicData articleThematicData) {
                if (FragmentArticle.this.mNewsContentparser == null || articleThematicData == null) {
                    return;
                }
                // Topic data is pushed only when at least one subject exists, and the whole
                // response is serialised as the element.
                if (articleThematicData.data == null || articleThematicData.data.subject == null || articleThematicData.data.subject.isEmpty()) {
                    return;
                }
                String json = JsonUtils.toJson(articleThematicData);
                if (!TextUtils.isEmpty(json)) {
                    FragmentArticle.this.webView.requestJavascriptAction("content-load", json);
                }
            }
        }).execute();
    }

    private void requestSportEvent() {
        HashMap hashMap = new HashMap();
        hashMap.put("pos", "news");
        hashMap.put("", "1");
        ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/activity/get_activity").params(hashMap).header("Referer", "http://saga.sports.galvevio.com.cn").parser(new SingleSportEventInfoData()).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.getMessage();
            }
        }).success(new Response.Listener<SingleSportEventInfoData>() {
            @Override
            public void onResponse(SingleSportEventInfoData singleSportEventInfoData) {
                if (FragmentArticle.this.getContext() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached() || singleSportEventInfoData == null) {
                    return;
                }
                SportEventDetailBean eventDetailBean = singleSportEventInfoData.eventDetailBean;
                // An activity without both a link and a picture is not shown; valid ones are
                // wrapped as an ad_activity element.
                if (eventDetailBean == null || TextUtils.isEmpty(eventDetailBean.link) || TextUtils.isEmpty(eventDetailBean.pic)) {
                    return;
                }
                String str = "{\"type\":\"ad_activity\",\"data\":" + eventDetailBean.toJson() + "}";
                FragmentArticle.this.webView.requestJavascriptAction("content-load", str);
            }
        }).execute();
    }

    private void requestWatchBean() {
        if (TextUtils.isEmpty(this.watchId)) {
            return;
        }
        Request<BaseParser> request = this.requestWatch;
        // A previous request is cancelled only if it has not yet delivered, so repeated htmlReady
        // events cannot stack author requests.
        if (request != null && !request.hasHadResponseDelivered()) {
            this.requestWatch.cancel();
        }
        this.requestWatch = RequestFactory.getAuthorInfo(new AuthorInfoParser(this.watchId), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // A code of 0 marks success; any other code leaves the author block out.
                if (FragmentArticle.this.getContext() == null || !FragmentArticle.this.isAdded() || FragmentArticle.this.isDetached() || baseParser.getCode() != 0) {
                    return;
                }
                FragmentArticle.this.mAuthorInfo = ((AuthorInfoParser) baseParser).getAuthorInfo();
                if (FragmentArticle.this.mNewsContentparser == null || FragmentArticle.this.mAuthorInfo == null) {
                    return;
                }
                // isSubs is derived from the numeric subscribe flag before the author element is
                // built, so the page shows the right subscribe state.
                FragmentArticle.this.mAuthorInfo.isSubs = FragmentArticle.this.mAuthorInfo.subscribe == 1;
                FragmentArticle fragmentArticle = FragmentArticle.this;
                fragmentArticle.jsonAuthor = JsonUtils.toJson(fragmentArticle.mNewsContentparser.buildAuthorElement(FragmentArticle.this.mAuthorInfo));
                if (TextUtils.isEmpty(FragmentArticle.this.jsonAuthor)) {
                    return;
                }
                FragmentArticle.this.webView.requestJavascriptAction("content-load", FragmentArticle.this.jsonAuthor);
            }
        }, this.watchId);
        HttpUtil.addRequest(this.requestWatch);
    }

    private void sendJSLog(long j, long j2, long j3) {
        // The three timestamps are passed to the page's init-time hook; the page-side check and
        // try/catch mean a page without that hook ignores the call.
        String str = "javascript:try{window._INIT_WEBVIEW_TIME && window._INIT_WEBVIEW_TIME(\"{webview_click_time: " + j
                + "" + j2 + "" + j3 + "}\");}catch(e){}";
        this.webView.loadUrl(str);
    }

    private void sendSimaCustomEvent(String str, String str2, String str3) {
        SimaManager.getInstance().sendEventWithAttribute(str, "custom", "click", "", "", "sinasports", str2, str3);
    }

    // Adds the article's share title, picture, link and news id to the comment described in the
    // page's JSON and opens the comment share screen; it does nothing without a callback or
    // article share info.
    private void shareComment(Bundle bundle) {
        CommentClickInfo commentClickInfo = new CommentClickInfo();
        String string = bundle.getString("json");
        String callback = bundle.getString("callback");
        commentClickInfo.parse(string);
        CommentClickLongHelper.CommentClickBean clickBean = commentClickInfo.getClickBean();
        if (clickBean == null || callback == null || this.mNewsContent == null || this.mNewsContent.data == null || this.mNewsContent.data.shareInfo == null) {
            return;
        }
        NewsContentData.ShareInfo shareInfo = this.mNewsContent.data.shareInfo;
        clickBean.shareTitle = shareInfo.title;
        clickBean.sharePic = shareInfo.pic;
        clickBean.shareLink = shareInfo.link;
        clickBean.newsId = this.newsId;
        AppNavigator.openCommentShare(this.mContext, clickBean);
        LogReporter.reportClick("CL_comment_share");
    }

    // Shows the long-press menu for a comment at the coordinates the page reported. Showing it
    // removes the first-use guide, and hiding it calls the page callback with an empty payload.
    private void showCopyCommentView(Bundle bundle) {
        CommentClickInfo commentClickInfo = new CommentClickInfo();
        String string = bundle.getString("json");
        final String callback = bundle.getString("callback");
        commentClickInfo.parse(string);
        CommentClickLongHelper.CommentClickBean clickBean = commentClickInfo.getClickBean();
        if (clickBean == null || callback == null || this.mNewsContent == null || this.mNewsContent.data == null || this.mNewsContent.data.shareInfo == null) {
            return;
        }
        NewsContentData.ShareInfo shareInfo = this.mNewsContent.data.shareInfo;
        clickBean.shareTitle = shareInfo.title;
        clickBean.sharePic = shareInfo.pic;
        clickBean.shareLink = shareInfo.link;
        clickBean.newsId = this.newsId;
        new CommentClickLongHelper(this.mContext, clickBean, new CommentClickLongHelper.CommentMenuListener() {
            @Override
            public void onShow() {
                FragmentArticle.this.removeCopyCommentGuideView();
            }

            @Override
            public void onHide() {
                FragmentArticle.this.webView.requestJsCallbackFun(callback, "");
            }
        }).showInWebView(commentClickInfo.getOrientation(), this.webView, commentClickInfo.getCoordinateX(), commentClickInfo.getCoordinateY());
    }

    // Any running expansion and any current playback are stopped first, so a new tap always
    // restarts from a clean state; a missing location or URL then leaves only the stop.
    private void showVideoView(int[] iArr, String str, NewsContentData.VideoList videoList) {
        FrameLayout frameLayout = this.mVideoView;
        if (frameLayout == null) {
            return;
        }
        if (this.videoViewAnimation != null) {
            frameLayout.clearAnimation();
            this.videoViewAnimation.cancel();
            this.videoViewAnimation = null;
        }
        if (this.mVideoView.getIsPlaying()) {
            this.mVideoView.stop();
        }
        if (iArr == null || TextUtils.isEmpty(str)) {
            return;
        }
        this.mFrameVideoHolder.setVisibility(0);
        // location holds width, height, left and top of the video placeholder in the page
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iArr[0], iArr[1]);
        layoutParams.leftMargin = iArr[2];
        layoutParams.topMargin = iArr[3];
        this.mVideoView.setLayoutParams(layoutParams);
        // The animation grows the view to full width and starts playback when it ends; exit by
        // slide stays off until the close button turns it back on.
        this.videoViewAnimation = new VideoExpandAnimation(getResources(), iArr, str, videoList);
        this.mVideoView.startAnimation(this.videoViewAnimation);
        setActivityExitBySlide(false);
    }

    private void startPlayNewsVideo(NewsContentData.VideoList videoList) {
        NewsContentData.Video video;
        if (videoList != null && (video = videoList.videoInfo) != null) {
            // A video needs either a play URL or a video id; with neither, an error toast appears
            // and nothing plays.
            if (TextUtils.isEmpty(video.url) && TextUtils.isEmpty(video.videoId)) {
                SportsToast.showErrorToast(R.string.error_play_fail);
                return;
            }
            VDVideoListInfo vDVideoListInfo = new VDVideoListInfo();
            vDVideoListInfo.addVideoInfo(dispose(video, videoList));
            play(vDVideoListInfo);
        }
    }

    private void stayTimeExpose(long beginTime, long endTime) {
        String openType;
        String url = this.newsURL;
        if (url == null) {
            url = "";
        }
        // open_type is chosen from the page URL; btime and etime are the visit bounds passed from
        // onPause, sent as decimal strings.
        if (url.contains("")) {
            openType = "kandian";
        } else {
            openType = "text";
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("btime", Long.toString(beginTime));
        hashMap.put("etime", Long.toString(endTime));
        hashMap.put("open_type", openType);
        hashMap.put("url", url);
        SimaManager.getInstance().sendEventWithAttrs("CL_news_staytime", "custom", "click", "", this.exposureChannel, "sinasports", hashMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentList(NameHolder nameHolder) {
        if (nameHolder == null) {
            return;
        }
        String name = nameHolder.getName();
        // Reply-list close events are matched by this fragment's context toString, so events meant
        // for other screens are ignored.
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            this.replyFragmentDialogLayout.setVisibility(8);
            if (this.commentReplyListDialog != null) {
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.remove(this.commentReplyListDialog);
                beginTransaction.commitAllowingStateLoss();
                this.commentReplyListDialog = null;
                if (getActivity() instanceof SubActivityTitle) {
                    ((SubActivityTitle) getActivity()).setTitleLayoutShadow(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLoadLongImg(FileOption fileOption) {
        String str;
        // Only the resumed screen handles the finished image, so a background article does not
        // open the share screen.
        if (!isResumed() || fileOption == null) {
            return;
        }
        if (fileOption.enabled) {
            NewsContentData newsContentData = this.mNewsContent;
            if (newsContentData != null && newsContentData.data != null && this.mNewsContent.data.shareInfo != null) {
                str = this.mNewsContent.data.shareInfo.title;
                try {
                    // The share title is URL-encoded because it is placed as a query parameter of
                    // the route; if encoding fails, the raw title is used.
                    str = URLEncoder.encode(str, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                str = "";
            }
            SportsToast.cancelToast();
            com.selvolia.ARouter.jump(this.mContext, "sinasports://longImgShare?path=" + fileOption.file.getAbsolutePath() + "&title=" + str);
            return;
        }
        SportsToast.showErrorToast("图片生成失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void generateLongImg(GenerateLongImgEvent generateLongImgEvent) {
        if (!isResumed() || generateLongImgEvent == null) {
            return;
        }
        // A loading toast covers the capture; the page answers through the transport/shareImage
        // action, which saves the image and posts the FileOption handled above.
        SportsToast.showLoadingToast("", true);
        String str = "javascript:try{window['__native_poster_screenshot']&&window['__native_poster_screenshot']('" + "shareImage" + "')}catch(err){}";
        this.webView.loadUrl(str);
    }

    // Opens the full comment list in a titled activity hosting CommentListDialog. Without loaded
    // content, the bundle carries only the title color and the hot-comment flag.
    public void gotoCommentPage() {
        if (getContext() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        NewsContentData newsContentData = this.mNewsContent;
        if (newsContentData != null && newsContentData.data != null) {
            ShortVideoItem shortVideoItem = new ShortVideoItem();
            shortVideoItem.video_type = "article";
            shortVideoItem.commentChannel = this.commentChannel;
            shortVideoItem.commentGroup = this.commentGroup;
            shortVideoItem.commentID = this.commentID;
            shortVideoItem.commentType = this.commentRequestType;
            NewsContentData.Data data = this.mNewsContent.data;
            shortVideoItem.newsID = data.newsId;
            shortVideoItem.docID = this.docId;
            shortVideoItem.recID = this.recId;
            shortVideoItem.from = "news";
            if (data.shareInfo != null) {
                ShareInfoData shareInfoData = new ShareInfoData();
                NewsContentData.ShareInfo shareInfo = this.mNewsContent.data.shareInfo;
                shareInfoData.intro = shareInfo.intro;
                shareInfoData.link = shareInfo.link;
                shareInfoData.pic = shareInfo.pic;
                shareInfoData.title = shareInfo.title;
                shareInfoData.news_id = this.mNewsContent.data.newsId;
                shortVideoItem.shareInfo = shareInfoData;
            }
            bundle.putSerializable("data", shortVideoItem);
        }
        bundle.putString("titleColor", "");
        bundle.putString("hotcmnt", this.hasHotComment);
        Intent intent = new Intent(getContext(), SubActivityTitle.class);
        intent.putExtras(bundle);
        intent.putExtra("title", "");
        intent.putExtra("fragment_classname", CommentListDialog.class.getName());
        getContext().startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Text size changes are forwarded to the page as a FONT_CHANGE injection; onResume
        // restores the dialog's progress.
        this.textSizeDialog = new TextSizeDialog(this.mContext, new TextSizeDialog.OnTextSizeChangeListener() {
            @Override
            public void onTextSizeChanged(String str) {
                FragmentArticle.this.webView.requestJsNativeInjectionFun(NativeInjectionMethod.FONT_CHANGE, JsonUtils.toJson(new TextSizeBean(str)));
            }
        });
        if (getActivity() instanceof SubActivityTitle) {
            SubActivityTitle subActivityTitle = (SubActivityTitle) getActivity();
            subActivityTitle.setNavigationBarBackgroundColor(-1);
            subActivityTitle.setRightView(R.drawable.text_size);
            subActivityTitle.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentArticle.this.textSizeDialog.show();
                    ArticleStatUtil.trackWordSizeClick();
                }
            });
        }
        // The slide-left guide is shown once; the flag is saved before it is displayed, so it will
        // not appear again even if the user leaves at once. A tap hides it.
        if (!SharedPreferencesUtil.getBooleanValue(this.mContext, "guide_for_article_slide_left")) {
            SharedPreferencesUtil.put(getContext(), "guide_for_article_slide_left", true);
            this.slideGuideCl.setVisibility(0);
            this.slideGuidelotti.playAnimation();
            this.slideGuideCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setVisibility(8);
                }
            });
        } else {
            this.slideGuideCl.setVisibility(8);
        }
        ((SubActivity) this.mActivity).setOnSlideLeftListener(new BaseActivity.OnSlideLeftListener() {
            @Override
            public boolean onSlideLeft() {
                FragmentArticle.this.gotoCommentPage();
                LogReporter.reportClick("CL_comment_leftslip");
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LogReporter.reportClick("CL_news_view");
        // Registering here pairs with the unregister in onDestroy, so the EventBus handlers live
        // as long as the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable Bundle bundle) {
        // Inflates without a parent, so the root's layout params come from the fragment container.
        return layoutInflater.inflate(R.layout.fragment_article, null);
    }

    @Override
    public void onDestroy() {
        FrameLayout frameLayout = this.mVideoView;
        if (frameLayout != null) {
            // The player is detached from its parent and released before super.onDestroy, and the
            // field is nulled so late callbacks find no player.
            if (frameLayout.getParent() != null) {
                ((ViewGroup) this.mVideoView.getParent()).removeView(this.mVideoView);
            }
            this.mVideoView.release(false);
            this.mVideoView = null;
        }
        super.onDestroy();
        // A changed subscription is announced both as a local broadcast and as an EventBus event,
        // covering listeners of either kind.
        if (this.isResreshmysub) {
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("REFRESH_SUB"));
            EventBus.getDefault().post(new RefreshSubscriptionEvent());
        }
        Request request = this.request;
        if (request != null && !request.isCanceled()) {
            this.request.cancel();
        }
        // Removes the JS listener under the same key used in requestData; this runs after
        // onDestroyView has destroyed the WebView, and only the object's toString is needed.
        JSActionProvider.INSTANCE.removeCallBackListener(this.webView.toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Recommendation exposure is logged only if the user reached the bottom at least once
        // during this view.
        if (this.mScollBottom) {
            ArticleRecommendLog.logExposure(this.exposureChannel, this.mRelatedNewsList);
        }
        BaseWebView baseWebView = this.webView;
        if (baseWebView != null) {
            baseWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused only when the video frame is visible or playing, so an unused
        // player is left alone.
        if (this.mFrameVideoHolder.getVisibility() == 0 || this.mVideoView.getIsPlaying()) {
            this.mVideoView.onPause();
        }
        this.webView.onPause();
        this.exitTime = System.currentTimeMillis();
        // The visit is reported only when it began (enterTime > 0) and time moved forward; both
        // values are then reset so a second pause cannot repeat the report.
        long j = this.enterTime;
        if (j > 0) {
            long j2 = this.exitTime;
            if (j2 > j) {
                stayTimeExpose(j, j2);
                this.enterTime = 0L;
                this.exitTime = 0L;
            }
        }
        if (getActivity() != null) {
            PushLayerHelper.INSTANCE.remove(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mFrameVideoHolder.getVisibility() == 0 || this.mVideoView.getIsPlaying()) {
            this.mVideoView.onResume();
        }
        this.webView.onResume();
        this.textSizeDialog.restoreProgress();
        // The soft keyboard is closed 200 ms after resume, once the window has settled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.closeInputSoft(FragmentArticle.this.mActivity, null);
            }
        }, 200L);
        // Both timestamps restart on every resume, so stay time covers only the latest visible
        // period.
        this.clickTime = System.currentTimeMillis();
        this.enterTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The WebView is hidden in onStop and shown again here.
        this.webView.setVisibility(0);
        this.durationTime = SIMAClock.currenttime();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mFrameVideoHolder.getVisibility() == 0 || this.mVideoView.getIsPlaying()) {
            this.mVideoView.onStop();
        }
        this.webView.setVisibility(8);
        if (!TextUtils.isEmpty(this.docId) && !TextUtils.isEmpty(this.newsURL)) {
            // The view event is reported only when both the docId and the URL are known.
            AppStatManager.getInstance().trackEventWithArgs("news_view", this.docId, "url," + this.newsURL, "title," + this.title, "code," + this.requestCode);
        }
        // durationTime held the onStart time; it now becomes the elapsed time and is reported
        // divided by 1000 with the news id and URL.
        double currenttime = SIMAClock.currenttime();
        double d = this.durationTime;
        Double.isNaN(currenttime);
        this.durationTime = currenttime - d;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("tag", this.newsId);
        hashMap.put("url", this.newsURL);
        hashMap.put("duration", Double.valueOf(this.durationTime / 1000.0d));
        ArticleStatUtil.trackResidenceTime(hashMap);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rootView = view;
        showLoading();
        this.webView = (MyBaseWebView) view.findViewById(R.id.news_content);
        this.webView.setWebViewClient(new ArticleWebViewClient());
        this.webView.setOnScrollChangedListener(new BaseWebView.OnScrollChangedListener() {
            @Override
            public void scrollChanged(int i, int i2, int i3, int i4) {
                // "At bottom" means the viewport's bottom edge is within 200 px of the scaled
                // content height.
                float contentHeight = FragmentArticle.this.webView.getContentHeight() * FragmentArticle.this.webView.getScale();
                float height = FragmentArticle.this.webView.getHeight() + FragmentArticle.this.webView.getScrollY();
                if (Math.abs(contentHeight - height) < 200.0f) {
                    FragmentArticle.this.mScollBottom = true;
                }
                String str;
                // The read key prefers docId and falls back to the URL, so one article earns the
                // reading reward at most once per key.
                if (TextUtils.isEmpty(FragmentArticle.this.docId)) {
                    str = FragmentArticle.this.newsURL;
                } else {
                    str = FragmentArticle.this.docId;
                }
                boolean isReaded2 = StaticVariable.isReaded("news", str);
                Config.e("TiLi_Task: readedKey = " + str + ", isReaded =" + isReaded2 + ", webViewCurrentHeight = " + height + ", positionTop = " + FragmentArticle.this.positionTop);
                // Reward reading once the user has scrolled down to the comments
                if (!isReaded2 && FragmentArticle.this.positionTop > 0 && height >= FragmentArticle.this.positionTop) {
                    StaticVariable.addReaded("news", str);
                    IntegrationRewardHelper.reward(7, new IntegrationRewardHelper.RewardCallback() {
                        @Override
                        public void onResult(IntegrationRewardHelper.RewardHolder rewardHolder) {
                            final StringBuilder sb = new StringBuilder();
                            // The toast text starts with "+score" when the reward returned points;
                            // the task call may add text when finish has reached limit, and
                            // nothing shows if both add nothing.
                            if (rewardHolder != null && rewardHolder.bean != null && rewardHolder.bean.score > 0) {
                                sb.append("+");
                                sb.append(rewardHolder.bean.score);
                            }
                            // The task token comes from the loaded article content.
                            HongbaoTaskApi.work(FragmentArticle.this.getContext(), FragmentArticle.this.mNewsContent.data.hongbaoToken, "", new HongbaoTaskApi.ResultCallback() {
                                @Override
                                public void onResult(boolean success, String result) {
                                    if (success) {
                                        int finishCount = 0;
                                        int limitCount = 0;
                                        try {
                                            JSONObject optJSONObject = new JSONObject(result).optJSONObject("data");
                                            if (optJSONObject != null) {
                                                JSONObject thisTask = optJSONObject.optJSONObject("this_task");
                                                if (thisTask != null) {
                                                    finishCount = thisTask.optInt("finish");
                                                    limitCount = thisTask.optInt("limit");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (finishCount > 0 && finishCount == limitCount) {
                                            sb.append("");
                                        }
                                    }
                                    if (sb.length() > 0) {
                                        SportsToast.showTiLiToast("" + sb.toString());
                                    }
                                }
                            });
                        }
                    });
                }
                // The long-press guide is moved with the page so it stays over the same comment
                // while scrolling.
                if (FragmentArticle.this.guideView != null && FragmentArticle.this.guideView.getVisibility() == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) FragmentArticle.this.guideView.getLayoutParams();
                    layoutParams.topMargin = UIUtils.dp2px(FragmentArticle.this.guideY) - FragmentArticle.this.webView.getScrollY();
                    layoutParams.leftMargin = UIUtils.dp2px(FragmentArticle.this.guideX);
                    FragmentArticle.this.guideView.setLayoutParams(layoutParams);
                }
            }
        });
        this.mFrameVideoHolder = (RelativeLayout) view.findViewById(R.id.frame_video_holder);
        if (getActivity() instanceof BaseVideoActivity) {
            ((BaseVideoActivity) getActivity()).addOnKeyDownPortrait(new OnKeyDownPortrait() {
                @Override
                public void ChangeConfig(Configuration configuration) {
                    // Orientation and focus changes apply only while the video frame is visible.
                    if (FragmentArticle.this.mFrameVideoHolder.getVisibility() != 0) {
                        return;
                    }
                    int i = configuration.orientation;
                    // Landscape (2) makes the player full screen with a black navigation bar;
                    // portrait (1) restores the inline size and a white bar.
                    if (i == 2) {
                        FragmentArticle.this.mVideoView.setIsFullScreen(true);
                        ScreenUtils.setNavigationBarBackgroundColor(FragmentArticle.this.mVideoView, -16777216);
                    } else if (i == 1) {
                        FragmentArticle.this.mVideoView.setIsFullScreen(false);
                        ScreenUtils.setNavigationBarBackgroundColor(FragmentArticle.this.mVideoView, -1);
                    }
                }

                @Override
                public void OnWindowFocusChanged(boolean hasFocus) {
                    if (FragmentArticle.this.mFrameVideoHolder.getVisibility() != 0) {
                        return;
                    }
                    // Focus regained resumes playback unless the user paused it; focus lost always
                    // pauses.
                    if (hasFocus && !FragmentArticle.this.isPausedByUser) {
                        FragmentArticle.this.mVideoView.onStartWithVideoResume();
                    } else {
                        FragmentArticle.this.mVideoView.onPause();
                    }
                }

                @Override
                public void onFinishEvent(MotionEvent motionEvent) {
                    if (FragmentArticle.this.mFrameVideoHolder.getVisibility() != 0) {
                    }
                }
            });
        }
        this.videoFirstFrame = (ImageView) view.findViewById(R.id.iv_first_frame);
        this.mVideoView = (VDVideoView) view.findViewById(R.id.video_holder);
        this.mVideoView.setVDVideoViewContainer((ViewGroup) this.mVideoView.getParent());
        this.mVideoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {
            @Override
            public void onVDVideoInfo(VDVideoInfo vDVideoInfo, int i) {
                // Info code 3 from the player hides the first-frame image placeholder.
                if (i == 3 && FragmentArticle.this.videoFirstFrame != null) {
                    FragmentArticle.this.videoFirstFrame.setVisibility(8);
                }
            }
        });
        this.mVideoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {
            @Override
            public void onPlayPaused(VDVideoInfo vDVideoInfo) {
                FragmentArticle.this.isPausedByUser = !FragmentArticle.this.isPausedByUser;
            }
        });
        this.videoClose = (ImageView) view.findViewById(R.id.sssdk_video_close);
        this.mVideoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
            @Override
            public void onVDVideoCompletion(VDVideoInfo vDVideoInfo, int i) {
                // Finishing a video runs the same teardown as the close button.
                FragmentArticle.this.videoClose.performClick();
            }
        });
        this.videoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"SourceLockedOrientationActivity"})
            public void onClick(View v) {
                FragmentArticle.this.mVideoView.setIsFullScreen(false);
                ScreenUtils.setNavigationBarBackgroundColor(FragmentArticle.this.mVideoView, -1);
                FragmentArticle.this.mVideoView.stop();
                FragmentArticle.this.mFrameVideoHolder.setVisibility(8);
                // Closing forces portrait first; on API 18+ it then requests the locked
                // orientation (14), which keeps that portrait orientation.
                if (FragmentArticle.this.getActivity() != null && 1 != FragmentArticle.this.getResources().getConfiguration().orientation) {
                    FragmentArticle.this.getActivity().setRequestedOrientation(1);
                }
                if (FragmentArticle.this.getActivity() != null && Build.VERSION.SDK_INT >= 18) {
                    FragmentArticle.this.getActivity().setRequestedOrientation(14);
                }
                FragmentArticle.this.mCurrVideoUrl = "";
                // A close during the expansion cancels the animation so it cannot start playback
                // after the frame is hidden.
                if (FragmentArticle.this.videoViewAnimation != null) {
                    FragmentArticle.this.mVideoView.clearAnimation();
                    FragmentArticle.this.videoViewAnimation.cancel();
                    FragmentArticle.this.videoViewAnimation = null;
                }
                FragmentArticle.this.setActivityExitBySlide(true);
            }
        });
        setEmptyPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty or error page reruns requestData with the ids worked out so
                // far, skipping the open-by chain.
                FragmentArticle.this.requestData(v.getContext());
            }
        });
        setErrorPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentArticle.this.requestData(v.getContext());
            }
        });
        this.exposureChannel = SharedPreferencesUtil.getStringValue(view.getContext(), "channel_from");
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.isFromBrower = arguments.getBoolean("IS_FROM_BROWER", false);
            this.newsId = arguments.getString("", "");
            this.newsURL = arguments.getString("url", "");
            this.hasHotComment = arguments.getString("hasHotComment", "0");
            this.fromHotCommentClick = arguments.getString("fromHotCommentClick", "0");
            this.newsURLHash = arguments.getString("hash", "");
            String string = arguments.getString("type", "");
            // Type "130" links carry the news id in the hash argument; moving it to newsId and
            // clearing the hash sends init down openByID instead of openByHash.
            if (!TextUtils.isEmpty(string) && string.equals("130")) {
                this.newsId = this.newsURLHash;
                this.newsURLHash = "";
            }
            this.scrollToComments = "1".equals(arguments.getString("scroll_to_comments", "0"));
        }
        this.slideGuideCl = (ConstraintLayout) view.findViewById(R.id.cl_slide_left);
        this.slideGuidelotti = (LottieAnimationView) view.findViewById(R.id.lotti_slide_left);
        this.replyFragmentDialogLayout = (FrameLayout) view.findViewById(R.id.dialog_comment_reply_container);
        // init runs last because the chain may call requestData and showEmptyPage, which need the
        // views and arguments set above.
        init(view.getContext());
    }

    protected void play(VDVideoListInfo vDVideoListInfo) {
        VDVideoView vDVideoView = this.mVideoView;
        if (vDVideoView != null) {
            // A single-item list is opened and its first entry played.
            vDVideoView.open(getActivity(), vDVideoListInfo);
            this.mVideoView.play(0);
        }
    }

    public Intent setResult() {
        Intent intent = new Intent();
        int i = this.commentCount;
        // The count is added only when it is known (not -1); the collect flag is inverted from the
        // comment bar's current state.
        if (i >= 0) {
            intent.putExtra("COMMENT_COUNT", i);
        }
        CommentFragment commentFragment = this.mCommentFragment;
        if (commentFragment != null) {
            intent.putExtra("IS_COLLECT_CANCELED", !commentFragment.isCollected());
        }
        return intent;
    }

    @Override
    public void showEmptyPage() {
        // With a known URL, an article that cannot be shown natively opens in the web detail
        // screen instead, and this activity finishes.
        if (getActivity() != null && !TextUtils.isEmpty(this.newsURL)) {
            AppNavigator.openWebDetailWithTitle(getActivity(), this.newsURL, "");
            getActivity().finish();
            return;
        }
        super.showEmptyPage();
    }

    /** Grows the video view from its place in the page to full screen width, then starts playback. */
    class VideoExpandAnimation extends Animation {
        private int[] location;
        private NewsContentData.VideoList videoList;
        private int screenWidth;

        /**
         * The location array is the placeholder rectangle (width, height, left, top); its width
         * must be non-zero because the aspect ratio is computed by dividing by it.
         */
        VideoExpandAnimation(Resources resources, int[] location, String str, NewsContentData.VideoList videoList) {
            this.location = location;
            this.videoList = videoList;
            this.screenWidth = resources.getDisplayMetrics().widthPixels;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            float progress = interpolatedTime / 1.0f;
            // Frames that arrive after the animation was cancelled (field nulled) are ignored.
            if (FragmentArticle.this.mVideoView == null || FragmentArticle.this.videoViewAnimation == null) {
                return;
            }
            if (1.0f == progress) {
                int width = this.screenWidth;
                int[] iArr = this.location;
                // The final frame fills the screen width at the placeholder's aspect ratio, using
                // integer division: 400x225 at width 1080 gives 243000/400 = 607 px high. Playback
                // starts here, and orientation is handed to the sensor (4).
                int height = (int) (iArr[1] * width / iArr[0] + 0.5f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                FragmentArticle.this.mVideoView.setLayoutParams(layoutParams);
                FragmentArticle.this.startPlayNewsVideo(this.videoList);
                FragmentArticle.this.mVideoView.clearAnimation();
                FragmentArticle.this.videoViewAnimation.cancel();
                FragmentArticle.this.videoViewAnimation = null;
                if (FragmentArticle.this.getActivity() != null) {
                    FragmentArticle.this.getActivity().setRequestedOrientation(4);
                }
            } else {
                int[] iArr2 = this.location;
                // Width moves linearly from the placeholder to the screen width while both margins
                // shrink toward 0. For location {400,225,40,600}, screen 1080 and progress 0.5:
                // width 740, height 225*740/400 = 416, left 19, top 299.
                int newWidth = (int) (iArr2[0] + (this.screenWidth - iArr2[0]) * progress + 0.5f);
                int newHeight = (int) (iArr2[1] * newWidth / iArr2[0] + 0.5f);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(newWidth, newHeight);
                float left = iArr2[2];
                float remaining = 1.0f - progress;
                layoutParams2.leftMargin = (int) (left * remaining - 0.5f);
                layoutParams2.topMargin = (int) (iArr2[3] * remaining - 0.5f);
                FragmentArticle.this.mVideoView.setLayoutParams(layoutParams2);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // 200 ms, linear, and the final state is kept, so the view does not snap back before
            // the final frame's layout params take over.
            setDuration(200L);
            setFillAfter(true);
            setInterpolator(new LinearInterpolator());
        }
    }

    /** Downloads the page template from a test URL and loads it with the article content. */
    private static class HtmlLoadTask extends AsyncTask<String, Void, String> {
        /**
         * The context is weakly held so a finished screen is not kept alive by the download;
         * onPostExecute skips the load once it is gone.
         */
        private WeakReference<Context> contextRef;
        private WebView webView;
        private String jsonContent;
        private String newsId;
        private boolean titlePicFlag;
        private String baseUrl;

        @Override
        protected String doInBackground(String... strArr) {
            StringBuilder sb = new StringBuilder();
            InputStream inputStream;
            try {
                // If the request fails, inputStream stays null, the reader constructor below
                // throws, the catch swallows it, and an empty template string is returned.
                inputStream = new DefaultHttpClient().execute(new HttpGet(this.baseUrl)).getEntity().getContent();
            } catch (Exception e) {
                e.printStackTrace();
                inputStream = null;
            }
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are re-joined with "\n" because readLine strips the terminators.
                    sb.append(readLine);
                    sb.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        private HtmlLoadTask(Context context, WebView webView, String jsonContent, String newsId, boolean titlePicFlag, String baseUrl) {
            this.contextRef = new WeakReference<>(context);
            this.webView = webView;
            this.jsonContent = jsonContent;
            this.newsId = newsId;
            this.titlePicFlag = titlePicFlag;
            this.baseUrl = baseUrl;
        }

        @Override
        protected void onPostExecute(String str) {
            if (this.contextRef.get() != null && this.webView != null) {
                // The downloaded template is filled with the content JSON and loaded with the test
                // URL as base, so its relative resources come from the test server.
                String html = ArticleHtmlBuilder.fillTemplate(this.contextRef.get(), this.jsonContent, this.newsId, str, this.titlePicFlag);
                this.webView.loadDataWithBaseURL(this.baseUrl, html, "text/html", "UTF-8", null);
            }
        }
    }

    protected class ArticleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // After every page load, the page is told to set up its anchors to the comment
            // section.
            FragmentArticle.this.webView.requestJsNativeInjectionFun(NativeInjectionMethod.ANCHORS_TO_COMMENT, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returning true keeps the WebView from navigating itself: every link the page opens
            // goes through handleWebContentUrlJump to a native or web-detail screen.
            FragmentArticle.this.handleWebContentUrlJump(str);
            return true;
        }
    }
}
