/*
 * Shows one news article inside a SinaWebView. When the activity is created, the fragment requests
 * the article JSON for its id and URL and renders it as HTML over a local asset base URL. It then
 * requests hot comments and pushes them into the page; if the article request fails, it loads the
 * plain URL instead. The page's script calls back through JavascriptBridge, which hands each
 * command name and its JSON to InvokeFunctionHelper with this fragment, matching the public
 * one-String methods below. Most handlers index into mNewsContentData and post UI work to the UI
 * thread. A child CommentFragment and a lazily created VideoHelper also receive this fragment's
 * lifecycle callbacks.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommentUrl;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.NewsUrlUtil;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;

import com.sina.news.article.ImageUrlHelper;
import com.sina.news.article.NewsCommentParser;
import com.sina.news.article.NewsContentData;
import com.sina.news.article.NewsContentParser;
import com.sina.news.article.NewsHtmlUtil;
import com.sina.news.article.NewsUtil;
import com.sina.news.article.browser.JavascriptBridge;
import com.sina.news.article.browser.SinaWebView;
import com.sina.news.article.jsprotocol.data.JsComment;
import com.sina.news.article.jsprotocol.data.JsItemClick;
import com.sina.news.article.jsprotocol.data.JsPlayVideo;
import com.sina.news.article.jsprotocol.data.JsRequestCallBack;
import com.sina.news.article.jsprotocol.data.JsVideoModule;
import com.sina.news.article.jsprotocol.data.JsWeiboRepostComment;
import com.sina.news.article.jsprotocol.data.JsonSubscriptedCallBack;
import com.sina.news.article.util.ArticleGsonHelper;
import com.sina.news.article.util.InvokeFunctionHelper;
import com.sina.news.article.util.VideoHelper;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.comment.CommentFragment;

import custom.android.util.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title bar background switches between a concise and a common drawable. The choice depends on
 * whether the article id marks a concise article and whether the page is still scrolled within the
 * top image area.
 */
public class NewsContentFragment1 extends BaseFragment {
    private ImageView mShareView;
    private View mTitleView;
    /**
     * 无数据布局
     */
    private View mLayout_NoData;
    /**
     * Web view that renders the article HTML, or the raw URL as a fallback; destroyed in
     * onDestroy.
     */
    private SinaWebView mBrowser;
    /**
     * Taken from the "key_id" argument, and only when that argument is non-empty. A trailing
     * "consice" marks a concise article.
     */
    private String mId;
    /**
     * Taken from "key_url". It feeds the content request and is also the page loaded directly when
     * parsing fails.
     */
    private String mUrl;
    /**
     * Assigned only when the parsed content JSON is non-empty, so it stays null until a successful
     * response. Most JS handlers read their arrays from it.
     */
    private NewsContentData mNewsContentData;
    /**
     * Kept so that a reload can cancel a content request whose response has not yet been
     * delivered.
     */
    private SportRequest mSportRequest;
    private CommentFragment mCommentFragment;
    private View mView;
    /**
     * Created on the first inline video and added as a child of the web view, positioned with
     * absolute layout params.
     */
    private FrameLayout mDefaultVideoContainer;

    private VideoHelper mVideoPlayHelper = null;
    /**
     * Joined to an item id with a hyphen to form the album key in hdImgsClick; for example, id
     * "123" gives "123-peruse".
     */
    public static final String TYPE = "peruse";
    private final String URL_WeiboText = "https://m.weibo.cn/login?";
    /**
     * True while the vertical scroll is below the screen width. It starts equal to mIsConciseNews,
     * so only concise articles begin in the top image area.
     */
    private boolean mIsInTopImageArea;
    private boolean mIsConciseNews;
    /**
     * Copied from the rendered content data. While true, the SubActivity finish listener reports
     * that the activity cannot finish.
     */
    private boolean mIsContainsGroupData;
    /**
     * Checked by enforceScrollWebview before it moves the browser's scroll position.
     */
    private boolean mIsWebViewDestroyed;

    /**
     * A tap on the no-data layout hides it and requests the article again.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_no_data:
                    reload();
                    break;

            }
        }
    };

    /**
     * Lets the host SubActivity ask whether finishing is allowed; the answer is no when the
     * article carries group data.
     */
    private SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            return !mIsContainsGroupData;
        }
    };

    /**
     * Key events go to the video helper first and are reported unhandled when no helper exists.
     * State restoration is allowed whenever no helper exists or no video is playing.
     */
    private SubActivity.OnNewContentListener mOnNewContentListener = new SubActivity.OnNewContentListener() {
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return mVideoPlayHelper != null && mVideoPlayHelper.onKeyDown(getActivity(), keyCode, event);
        }

        @Override
        public boolean onRestoreInstanceState() {
            return mVideoPlayHelper == null || !mVideoPlayHelper.isVideoPlaying();
        }
    };

    /**
     * The screen width is the threshold for the top image area. updateTitle runs only on a
     * crossing: on a 1080-pixel-wide screen, scrolling from 300 to 1200 flips the flag once, and
     * further scrolling past 1080 changes nothing.
     */
    private SinaWebView.OnScrollChangedListener mOnScrollChangedListener = new SinaWebView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (t >= NewsUtil.getScreenWidth()) {
                if (mIsInTopImageArea) {
                    mIsInTopImageArea = false;
                    updateTitle();
                }
            } else {
                if (!mIsInTopImageArea) {
                    mIsInTopImageArea = true;
                    updateTitle();
                }
            }
        }
    };

    @Override
    protected View onCreatePageLoadView(View parent) {
        // Returns whatever the base class builds around the given view; onCreateView returns this
        // as the fragment root.
        return super.onCreatePageLoadView(parent);
    }

    /**
     * Reads the arguments only; the saved state bundle is not consulted here.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString("key_url");
            if (!TextUtils.isEmpty(args.getString("key_id"))) {
                mId = args.getString("key_id");
            }
            Config.d("<<<<<<<<<<<<<<<<<<<<<<<<<<<<mid:  " + mId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the URL is written to the saved state.
        outState.putString("key_url", mUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initWebView must run after mBrowser is looked up, because it registers callbacks on that
        // view.
        mView = inflater.inflate(R.layout.fragment_news_content, container, false);
        mTitleView = mView.findViewById(R.id.layout_title);
        mBrowser = (SinaWebView) mView.findViewById(R.id.news_content);
        mLayout_NoData = mView.findViewById(R.id.layout_no_data);
        mShareView = (ImageView) mView.findViewById(R.id.iv_title_right);
        initWebView();

        return this.onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The share icon stays hidden until the first content response arrives; refreshData makes
        // it visible.
        mShareView.setVisibility(View.GONE);
        mShareView.setImageResource(R.drawable.ic_share_white_selector);
        mShareView.setOnClickListener(mOnClickListener);
        mLayout_NoData.setOnClickListener(mOnClickListener);

        // The concise flag is computed before updateTitle, so the first background already matches
        // the article type.
        mIsConciseNews = isConciseNews(mId);
        mIsInTopImageArea = mIsConciseNews;
        Config.e("mIsConciseNews:" + mIsConciseNews);
        updateTitle();

        // The request completes asynchronously through its callback, so the listeners and the
        // comment fragment below are attached before any response can be handled on the main
        // thread.
        requestData();
        // The finish and key listeners are registered only when the host is a SubActivity.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
            ((SubActivity) getActivity()).setOnNewContentListener(mOnNewContentListener);
        }
        // The comment fragment must exist before refreshCommentCount runs on the hot comment
        // response.
        addCommentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle events are forwarded only after a video has created the helper.
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.onActivityResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.onActivityPause(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.onActivityStop(getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.onActivityConfigurationChanged(getActivity(), newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // The browser is destroyed first. The helper is then released and nulled, so a later
        // showVideo would build a new one.
        mBrowser.destroy();
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.onActivityDestroy(getActivity());
            mVideoPlayHelper = null;
        }
        super.onDestroy();
    }

    private boolean isConciseNews(String newsId) {
        // For example, "123consice" gives true, while null, "" or "123" give false.
        return !TextUtils.isEmpty(newsId) && newsId.endsWith("consice");
    }

    private void updateTitle() {
        // The concise background is used only while both the article is concise and the scroll is
        // still within the top image area.
        if (mIsConciseNews && mIsInTopImageArea) {
            setConciseTitleRes();
        } else {
            setCommonTitleRes();
        }
    }

    private void setConciseTitleRes() {
        mTitleView.setBackgroundResource(R.drawable.bg_title_news_concise);
    }

    private void setCommonTitleRes() {
        mTitleView.setBackgroundResource(R.drawable.bg_title_news_common);
    }

    private void initWebView() {
        // Registers the loading status, command and file chooser callbacks that are defined as
        // fields below.
        mBrowser.init(mWebLoaddingStatus, mWebViewCommand, mWebViewFileChooser);
        mBrowser.setOnScrollChangedListener(mOnScrollChangedListener);
    }

    /**
     * All loading callbacks are empty. The page-loaded state is set instead by refreshData, or by
     * loadWebPage's onPageFinished.
     */
    private SinaWebView.IWebLoadingStatus mWebLoaddingStatus = new SinaWebView.IWebLoadingStatus() {

        @Override
        public void onReceiveTitle(String title) {

        }

        @Override
        public void onLoadingStart() {

        }

        @Override
        public void onLoadingProgress(int percent) {

        }

        @Override
        public void onLoadingFinished() {

        }
    };

    private JavascriptBridge.IWebViewCommand mWebViewCommand = new JavascriptBridge.IWebViewCommand() {
        // Passes the command name and its JSON to InvokeFunctionHelper along with this fragment.
        // Renaming a public handler below changes which command reaches it.
        @Override
        public void executeCommand(String command, String json) {
            InvokeFunctionHelper.invokeMethod(NewsContentFragment1.this, command, json);
        }

        @Override
        public void requestJavascriptAction(final String jsCode) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBrowser != null && !TextUtils.isEmpty(jsCode)) {
                        mBrowser.loadUrl(jsCode);
                    }
                }
            });
        }
    };

    /**
     * 选择本地文件或者拍照上传图片回调
     */
    private SinaWebView.IWebViewFileChooser mWebViewFileChooser = new SinaWebView.IWebViewFileChooser() {
        // Empty body, so the given ValueCallback is not invoked here.
        @Override
        public void choosePhoneFile(ValueCallback<Uri> valueCallback, String acceptType) {
        }
    };



    public void loadContentSuccess(String params) {

    }

    /**
     * Sets the bridge ready, then flushes commands that were queued while it was not ready.
     */
    public void htmlReady(String params) {
        Config.d(params);
        mBrowser.getJavascriptBridge().setWebViewReady(true);
        mBrowser.getJavascriptBridge().performWaitingCommands();
    }

    private void fillImageWithLocalPath(final String target, final String path) {
        // The payload has keys target, url and local, with local equal to target, and is sent to
        // the page as an "img-load" call.
        JSONObject params = new JSONObject();
        try {
            params.put("target", target);
            params.put("url", path);
            params.put("local", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBrowser.perFormJavaScript("img-load", params.toString());
    }

    /**
     * Calls fillImageWithLocalPath(extra, target), so the element named by extra receives target
     * as its url. gifLeaveScreen passes the same two values the other way round.
     */
    public void gifEnterScreen(String params){
        final JsRequestCallBack js = ArticleGsonHelper.parse(params, JsRequestCallBack.class);
        if (js != null && mBrowser != null) {
            String target = js.getData().getTarget();
            String local = js.getData().getExtra();
            fillImageWithLocalPath(local, target);
        }
    }

    /**
     * Mirror of gifEnterScreen with the arguments swapped: target becomes the element and extra
     * its url.
     */
    public void gifLeaveScreen(String params){
        final JsRequestCallBack js = ArticleGsonHelper.parse(params, JsRequestCallBack.class);
        if (js != null && mBrowser != null) {
            String target = js.getData().getTarget();
            String local = js.getData().getExtra();
            fillImageWithLocalPath(target, local);
        }
    }


    /**
     * Taps on the concise title picture are ignored. Other images are resolved to their original
     * URL; GIFs open the gif fragment and all other images open the touch image activity, both on
     * the UI thread.
     */
    public void imgClick(String params) {
        Config.d(params);
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            final String imgUrl = itemClick.getData().getPic();
            if (isConciseTopImg(imgUrl)) {
                return;
            }
            final String url = ImageUrlHelper.getOriginalUrl(imgUrl);
            if (ImageUrlHelper.isGif(url)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.gifFragment(getActivity(), url);
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.getImageTouchActivity(getActivity(), url);
                    }
                });
            }
        }
    }

    public void loadImg(String params) {
        Config.d(params);

    }

    public void imgsClick(String params) {
        Config.d(params);
        // A non-numeric index leaves idx at -1 before the pic module lookup. The album receives
        // idx as its start position and that module entry as its data.
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            int idx = -1;
            try {
                 idx = Integer.valueOf(itemClick.getData().getIndex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            JumpUtil.getNewsContentAlbumActivity(getActivity(), idx, mNewsContentData.getPic_moudle().get(idx).toString());
        }

    }

    /**
     * When "from" is "singleWeibo", index selects the single_weibo entry, its data.pics becomes
     * the album, and groupIndex is the start position. When "from" is absent, groupIndex selects
     * the pics_group entry and index is the start. For example, groupIndex 2 and index 0 open the
     * third group at its first picture. Any other non-empty from does nothing.
     */
    public void imageGroupClick(String params) {
        Config.d(params);
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            int groupIndex = -1;
            int index = -1;
            try {
                groupIndex = Integer.valueOf(itemClick.getData().getGroupIndex());
                index = Integer.valueOf(itemClick.getData().getIndex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String from = itemClick.getData().getFrom();
            if (!TextUtils.isEmpty(from)){
                if ("singleWeibo".equals(from)) {
                    JSONArray arraylist = mNewsContentData.getSingle_weibo();
                    JSONObject object = arraylist.optJSONObject(index).optJSONObject("data");
                    JSONArray pics = object.optJSONArray("pics");
                    JumpUtil.getNewsContentAlbumActivity(getActivity(), groupIndex, pics.toString());
                }
            } else {
                JSONArray arraylist = mNewsContentData.getPics_group();
                JSONObject object = arraylist.optJSONObject(groupIndex);
                JSONArray array = object.optJSONArray("data");
                JumpUtil.getNewsContentAlbumActivity(getActivity(), index, array.toString());
            }
        }
    }

    /**
     * Same lookup as the no-from branch of imageGroupClick, but over hdPics_group.
     */
    public void hdImageGroupClick(String params) {
        Config.d(params);
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            int groupIndex = -1;
            int index = -1;
            try {
                groupIndex = Integer.valueOf(itemClick.getData().getGroupIndex());
                index = Integer.valueOf(itemClick.getData().getIndex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            JSONArray arraylist = mNewsContentData.getHdPics_group();
            JSONObject object = arraylist.optJSONObject(groupIndex);
            JSONArray array = object.optJSONArray("data");
            JumpUtil.getNewsContentAlbumActivity(getActivity(), index, array.toString());
        }
    }

    public void hdImgsClick(String params) {
        Config.d(params);
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            // This local mId hides the field. An id of "abc" builds the album key "abc-peruse".
            String mId = itemClick.getData().getId();
            StringBuffer url = new StringBuffer();
            url.append(mId).append("-").append(TYPE);
            getActivity().startActivity(JumpUtil.getAlbumActivity(getActivity(), url.toString()));
        }
    }

    private boolean isConciseTopImg(String url) {
        // True only when content is loaded, the URL is non-empty, and the URL equals the content's
        // title picture.
        return (mNewsContentData != null && !TextUtils.isEmpty(url)) ? url.equals(mNewsContentData.getTitle_pic()) : false;
    }

    public void weiboClick(String params) {
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            // Opens the tapped item's wapUrl through showWeiboText.
            showWeiboText(getActivity(), itemClick.getData().getWapUrl());
            Config.d(params);
        }
    }

    /**
     * Without a valid WeiboModel session, a login dialog is shown instead. Otherwise the query
     * carries the access token, the back URL, a back title and the app's from and wm values, and
     * is formatted onto URL_WeiboText. The context must be an Activity because of the cast.
     */
    private void showWeiboText(Context context, String backUrl) {
        if (!WeiboModel.getInstance().isSessionValid(context)) {
            WeiboDialog dialog = new WeiboDialog((Activity)context);
            dialog.show();
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ns", "1"));
            params.add(new BasicNameValuePair("vt", "4"));
            params.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getAccess_token(context)));
            params.add(new BasicNameValuePair("backURL", backUrl));
            params.add(new BasicNameValuePair("backTitle", "\u5fae\u535a\u6b63\u6587"));
            params.add(new BasicNameValuePair("from", AppUtils.getFrom(context)));
            params.add(new BasicNameValuePair("wm", AppUtils.getWM(context)));
            String url = RequestUrl.format(URL_WeiboText, params);
            Config.i(url);
            JumpUtil.weiboShow(context, url, "\u5fae\u535a\u6b63\u6587", true);
        }
    }

    public void weiboComment(String params) {
        // The session is checked before the JSON is parsed, so an invalid session never reaches
        // the parse. The bundle carries the weibo id, type "comment" and empty text.
        if (!WeiboModel.getInstance().isSessionValid(getActivity())) {
            WeiboDialog dialog = new WeiboDialog(getActivity());
            dialog.show();
        } else {
            JsWeiboRepostComment repostComment = ArticleGsonHelper.parse(params, JsWeiboRepostComment.class);
            if (repostComment != null) {
                Bundle sendData = DataBundleUtils.getSendToWeiboArgs(repostComment.getData().getWeiboId(),
                        "comment", "");
                JumpUtil.weiboComment(getActivity(), sendData);
            }
        }
    }

    public void weiboGroupComment(String params) {
        // Group comments use exactly the single-comment path.
        weiboComment(params);
    }

    public void weiboRepost(String params) {
        // The login dialog replaces the repost when the session is invalid.
        if (!WeiboModel.getInstance().isSessionValid(getActivity())) {
            WeiboDialog dialog = new WeiboDialog(getActivity());
            dialog.show();
        } else {
            JsWeiboRepostComment repostComment = ArticleGsonHelper.parse(params, JsWeiboRepostComment.class);
            if (repostComment != null) {
                int index = Integer.valueOf(repostComment.getData().getIndex());
                try {
                    JSONObject o = mNewsContentData.getSingle_weibo().optJSONObject(index);
                    JSONObject object = o.getJSONObject("data");
                    String obj = object.optString("text");
                    String user = repostComment.getData().getUserName();
                    String content = "";
                    // Text is prefilled only when the entry has retweeted_status. For example,
                    // user "a" and text "hi" give "//@a:hi"; otherwise the text stays empty.
                    if (object.has("retweeted_status")) {
                        content = String.format("//@%s:%s", user, obj);
                    }
                    Bundle sendData = DataBundleUtils.getSendToWeiboArgs(repostComment.getData().getWeiboId(),
                            "weibo", content);
                    JumpUtil.weiboRepost(getActivity(), sendData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Like weiboRepost, but groupIndex selects the weibo_group entry and index selects the item
     * inside that entry's data array.
     */
    public void weiboGroupRepost(String params) {
        if (!WeiboModel.getInstance().isSessionValid(getActivity())) {
            WeiboDialog dialog = new WeiboDialog(getActivity());
            dialog.show();
        } else {
            JsWeiboRepostComment repostComment = ArticleGsonHelper.parse(params, JsWeiboRepostComment.class);
            if (repostComment != null) {
                int index = Integer.valueOf(repostComment.getData().getIndex());
                int groupIndex = Integer.valueOf(repostComment.getData().getGroupIndex());
                try {
                    JSONObject o = mNewsContentData.getWeibo_group().optJSONObject(groupIndex);
                    JSONObject object = o.getJSONArray("data").optJSONObject(index);
                    String obj = object.optString("text");
                    String user = repostComment.getData().getUserName();
                    String content = "";
                    if (object.has("retweeted_status")) {
                        content = String.format("//@%s:%s", user, obj);
                    }
                    Bundle sendData = DataBundleUtils.getSendToWeiboArgs(repostComment.getData().getWeiboId(),
                            "weibo", content);
                    JumpUtil.weiboRepost(getActivity(), sendData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the full comment list only when the child comment fragment exists.
     */
    public void hotCommentClick(String params) {
        if (mCommentFragment != null) {
            mCommentFragment.jumpToCommentList();
        }
    }

    /**
     * js端的回调，按action分发
     * @param params json格式的回调数据
     */
    public void requestCallback(String params) {
        // Only COMMENT_LIKE triggers work. The SUBSCRIBED and ATTITUDE_PRAISE branches have empty
        // bodies.
        JsRequestCallBack callBack = ArticleGsonHelper.parse(params, JsRequestCallBack.class);
        if (callBack != null) {
            String action = callBack.getData().getAction();
            if (JsRequestCallBack.SUBSCRIBED.equals(action)) {
            } else if (JsRequestCallBack.COMMENT_LIKE.equals(action)) {
                commentAgreeClick(callBack);
            } else if (JsRequestCallBack.ATTITUDE_PRAISE.equals(action)) {
            }
        }
    }

    /** 评论页点赞**/
    private void commentAgreeClick(final JsRequestCallBack callback) {
        // Runs on the UI thread. An empty mid is ignored, and an invalid session shows the login
        // dialog. Otherwise the page is first answered with {"status":1}-style data through its
        // callback id, and only then is the vote sent, so the page updates before any server
        // reply.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mid = callback.getData().getParams().getMid();
                if (TextUtils.isEmpty(mid)) {
                    return;
                }
                if (!WeiboModel.getInstance().isSessionValid(getActivity())) {
                    WeiboDialog dialog = new WeiboDialog(getActivity());
                    dialog.show();
                } else {
                    mBrowser.getJavascriptBridge().callBackJavascriptAction(callback.getCallback(),
                            getCallbackJson(true, true));
                    onCommentAgreeClick(mid);
                }
            }
        });
    }

    private void onCommentAgreeClick(final String mid) {
        // The vote URL is built from the article's comment channel and id plus the comment mid,
        // and is sent with a Referer header. The outcome is reported as a toast.
        String url = RequestCommentUrl.voteComment(mNewsContentData.getCommentChannel(), mNewsContentData.getCommentId(), mid);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshCommentAgreeData(parser);
            }
        };
        SportRequest request = new SportRequest(url, new BaseParser(), callBack);
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", "http://www.sports-portal.example");
        request.setHeader(headers);
        HttpUtil.addRequest(request);
    }

    private void refreshCommentAgreeData(BaseParser parser) {
        // A code of 0 is the only value treated as success.
        if (parser.getCode() == 0) {
            Toast.makeText(getActivity(), "支持评论成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "支持评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** 评论回复 {"data":{"mid":"xxxx"}} **/
    public void comment_reply(String params) {
        Config.d(params);
        final JsComment itemClick = ArticleGsonHelper.parse(params, JsComment.class);
        // Opens the comment editor for the mid on the UI thread, provided the mid is non-empty and
        // the comment fragment exists at run time.
        final String mid = itemClick.getData().getMid();
        if (!TextUtils.isEmpty(mid)){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCommentFragment != null) {
                        mCommentFragment.showEdit(mid);
                    }
                }
            });
        }
    }

    /**data {"status":1}**/
    public static String getCallbackJson(boolean status, boolean one) {
        JsonSubscriptedCallBack js = new JsonSubscriptedCallBack();
        JsonSubscriptedCallBack.JsonSubscriptedData data = new JsonSubscriptedCallBack.JsonSubscriptedData();
        if (status) {
            data.setStatus(1);
        } else {
            data.setStatus(0);
        }
        js.setData(data);

        return one ? ArticleGsonHelper.toString(data) : ArticleGsonHelper.toString(js);
    }

    public void request(String params) {
        // Returns early on empty input; non-empty input does nothing further either.
        if (TextUtils.isEmpty(params)) {
            return;
        }
    }

    public void openComment(String params) {
        // Like appExtClick through diggerSendWeibo below, this handler only logs its JSON.
        Config.d(params);
    }

    public void appExtClick(String params){
        if (TextUtils.isEmpty(params)) {
            return;
        }
        Config.d(params);
    }

    /**
     * 广告点击事件
     * @param params
     */
    public void adBannerClick(String params) {
        Config.d(params);
    }

    /**
     * 文本广告点击
     * @param params
     */
    public void adTextClick(String params) {
        Config.d(params);
    }

    /**
     * 相关推荐点击回调
     */
    public void recommendClick(String params) {
        Config.d(params);
    }

    public void playLiveVideo(String params) {
        Config.d(params);
    }


    public void keywordClick(String params) {
        Config.d(params);
    }

    public void diggerSendWeibo(String params) {
        Config.d(params);
    }

    public void playVideo(String params) {
        // The position is recorded first so that buildDefultVideoLayoutParams can place the
        // player. Nothing plays until content data exists.
        JsPlayVideo mJsPlayVideo = ArticleGsonHelper.parse(params, JsPlayVideo.class);
        //初始化视频播放位置
        initVideoCoordinate(mJsPlayVideo);

        if (mNewsContentData != null) {
            int groupIndex = mJsPlayVideo.getData().getGroupIndex();
            int videoIndex =  mJsPlayVideo.getData().getIndex();
            Config.d("groupIndex" + groupIndex + " videoIndex: " + videoIndex);
            Config.e(mNewsContentData.getVideos().toString());

            JSONObject mVideoInfo = new JSONObject();
            JSONArray videoJson = mNewsContentData.getVideos();
            try {
                // The videos array is wrapped under "videos_module" so that it parses as a
                // JsVideoModule.
                mVideoInfo.put("videos_module", videoJson);//api解析视频组字段
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsVideoModule newsContent = ArticleGsonHelper.parse(mVideoInfo.toString(), JsVideoModule.class);
            List<JsVideoModule.VideoModule> list = newsContent.getVideos_module();
            // Out-of-range group or video indexes are ignored without feedback.
            if (groupIndex >= 0 && groupIndex < list.size()) {
                List<JsVideoModule.VideoList> data = list.get(groupIndex).getData();
                if (videoIndex >= 0 && videoIndex < data.size()) {
                    // The list runs from the tapped video to the end of its group; for example,
                    // index 1 in a group of 4 gives 3 entries.
                    List<VDVideoInfo> playVideoInfolist = getVideoInfoList(data, videoIndex);
                    // Groups with several videos play full screen in a separate activity. A single
                    // video plays inline, and the scroll is then nudged.
                    if (isPlayVideoGroup(data)) {
                        showFullScreenVideo(playVideoInfolist);
                    } else {
                        JsVideoModule.Video video = data.get(videoIndex).getVideo_info();
                        boolean isLive = isLiveVideo(video.getType());
                        showVideo(playVideoInfolist, isLive, null);
                        enforceScrollWebview();
                    }
                }
            }
        }
    }

    private boolean isPlayVideoGroup(List<JsVideoModule.VideoList> data) {
        // A group counts as a playlist when it has more than one video.
        return data.size() > 1;
    }

    /**
     * 进入全屏的方式播放视频
     * @param list
     */
    private void showFullScreenVideo(final List<VDVideoInfo> list) {
        // Any inline video is stopped before the activity starts. The list from getVideoInfoList
        // is an ArrayList, which is Serializable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayHelper != null && mVideoPlayHelper.isVideoPlaying()) {
                    mVideoPlayHelper.stop();
                }

                JumpUtil.startNewsVideoActivity(getActivity(), (Serializable)list);
            }
        });
    }

    /**
     * Only the first call creates the container. It is hidden and added to the web view using the
     * coordinates recorded so far, and the helper is obtained with VideoHelper.getInstance.
     */
    private void initVideo(boolean islivemode) {
        if (mVideoPlayHelper == null) {
            mDefaultVideoContainer = new FrameLayout(getActivity());
            mDefaultVideoContainer.setVisibility(View.GONE);
            mBrowser.addView(mDefaultVideoContainer, buildDefultVideoLayoutParams());
            mVideoPlayHelper = VideoHelper.getInstance();
        }
    }

    /**
     *
     * @param list 视频列表
     * @param islivemode live或者普通视频
     * @param liveVideoVid live视频的vid
     */
    private void showVideo(final List<VDVideoInfo> list, final boolean islivemode, final String liveVideoVid) {
        // On the UI thread, this creates the helper if needed and stops any playing video. It
        // binds the container in switch screen mode, loads the list and plays entry 0, which is
        // the tapped video. The layout params are rebuilt because the web view may have scrolled
        // since initVideo.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayHelper == null) {
                    initVideo(islivemode);
                }

                if (mVideoPlayHelper != null && mVideoPlayHelper.isVideoPlaying()) {
                    mVideoPlayHelper.stop();
                }
                mVideoPlayHelper.setVideoContainer(getActivity(), mDefaultVideoContainer, VideoHelper.ScreenMode.SCREEN_MODE_SWITCH,
                        islivemode);

                mVideoPlayHelper.setVideoInfoList(list);
                mVideoPlayHelper.play(0);

                mDefaultVideoContainer.setLayoutParams(buildDefultVideoLayoutParams());
                mDefaultVideoContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 强制webview滑动一下
     */
    private void enforceScrollWebview() {
        // Moves the scroll position by one pixel so that the web view reports a scroll change.
        // setScrollY requires API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    if(!mIsWebViewDestroyed){
                        mBrowser.setScrollY(mBrowser.getScrollY() + 1);
                    }
                }
            });
        }
    }

    /**
     * Returns null when the list is null or Index is past its last element. Every entry is titled
     * with the article title rather than a per-video title.
     */
    private List<VDVideoInfo> getVideoInfoList(List<JsVideoModule.VideoList> list, int Index) {
        List<VDVideoInfo> videoInfoList = null;
        if (list != null && Index <= list.size() - 1) {
            videoInfoList = new ArrayList<VDVideoInfo>();
            for (int i = Index; i < list.size(); i++) {
                VDVideoInfo mVideoItem = new VDVideoInfo();
                mVideoItem.mPlayUrl = list.get(i).getVideo_info().getUrl();
                mVideoItem.mTitle = mNewsContentData.getTitle();//取新闻标题
                mVideoItem.mIsLive = isLiveVideo(list.get(i).getVideo_info().getType());
                videoInfoList.add(mVideoItem);
            }
        }
        return videoInfoList;
    }

    /**
     * Only the exact string "live" counts; null or empty gives false.
     */
    private boolean isLiveVideo(String type) {
        boolean islive = false;
        if (!TextUtils.isEmpty(type) && type.equals("live")) {
            islive = true;
        }
        return islive;
    }

    /**
     * Video position and size as reported by the page. They are multiplied by display density
     * before use.
     */
    private int mVideoTop;
    private int mVideoLeft;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * 初始化视频的位置和长宽信息
     *
     * @param jsJsPlayVideo 视频播放页请求的 json对象
     */
    private void initVideoCoordinate(JsPlayVideo jsJsPlayVideo) {
        // Any missing part of the payload leaves all four values at zero.
        int top = 0, left = 0, width = 0, height = 0;
        if (jsJsPlayVideo != null && jsJsPlayVideo.getData() != null) {
            JsPlayVideo.JsVideoPosData data = jsJsPlayVideo.getData().getPos();
            if(data !=null ){
                top = (int) data.getTop();
                left = (int) data.getLeft();
                width = (int) data.getWidth();
                height = (int) data.getHeight();
            }
        }

        mVideoLeft = left;
        mVideoTop = top;
        mVideoWidth = width;
        mVideoHeight = height;
    }

    private ViewGroup.LayoutParams buildDefultVideoLayoutParams() {
        // 对于不同分辨率的屏幕，需要转化为px
        float density = getResources().getDisplayMetrics().density;
        // Each value is multiplied by density and rounded by adding 0.5 before truncation. The top
        // also adds the current scroll offset. With density 3, left 10, top 100 and scroll 50, x
        // is 30 and y is 350; a width of 320 becomes 960.
        int absX = (int) (mVideoLeft * density + 0.5f);
        int absY = (int) (mVideoTop * density + 0.5f + mBrowser.getScrollY());// 0.5f为了四舍五入
        int absWidth = (int) (mVideoWidth * density + 0.5f);
        int absHeight = (int) (mVideoHeight * density + 0.5f);

        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(absWidth, absHeight, absX, absY);
        return lp;
    }

    /**
     * The parsed index selects the deep_read entry, and that entry's "url" opens in a news text
     * screen. A non-numeric index leaves idx at -1.
     */
    public void deepReadClick(String params) {
        Config.d(params);
        final JsItemClick itemClick = ArticleGsonHelper.parse(params, JsItemClick.class);
        if (itemClick != null) {
            int idx = -1;
            try {
                idx = Integer.valueOf(itemClick.getData().getIndex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String mId = itemClick.getData().getId();
            String url;
            JSONArray arraylist = mNewsContentData.getDeep_read();
            JSONObject object = arraylist.optJSONObject(idx);
            url = object.optString("url");
            getActivity().startActivity(JumpUtil.getNewsText(getActivity(), url));
        }
    }

    public void native_bridge(String params) {

    }

    /**
     * The raw params string itself is used as the URL to open.
     */
    public void urlClick(String params) {
        Config.d(params);
        String mId = NewsUrlUtil.checkUrl(params);
        getActivity().startActivity(JumpUtil.getNewsText(getActivity(), params));
    }

    /**
     * Hides the no-data layout and shows the loading state before requesting again.
     */
    private void reload() {
        mLayout_NoData.setVisibility(View.GONE);
        setPageLoading();
        requestData();
    }

    /**
     * 获取新闻内容
     */
    private void requestData() {
        // An earlier request is cancelled only if its response has not been delivered yet.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        String url = RequestNewsAllUrl.getNewsContent1(mId, mUrl, null);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData((NewsContentParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, new NewsContentParser(), callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    private void refreshData(NewsContentParser parser) {
        // Responses that arrive after the fragment is detached or has lost its activity are
        // dropped.
        if (isDetached() || getActivity() == null) {
            return;
        }

        // The share icon becomes visible on any response, whether it succeeded or failed.
        mShareView.setVisibility(View.VISIBLE);
        // On success, the content is rendered, hot comments are requested and the page is marked
        // loaded. On failure, the original URL is loaded directly and marked loaded when that page
        // finishes.
        if (parser.isSuc()) {
            renderNewsContent(parser);
            //获取热点评论
            requestHotComment();
            setPageLoaded();
        } else {
            loadWebPage();
        }
    }

    private void loadWebPage() {
        // Replaces any previous WebViewClient, so the page-loaded state follows this page's
        // onPageFinished.
        mBrowser.loadUrl(mUrl);
        mBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setPageLoaded();
            }
        });
    }

    /**
     * Empty JSON returns false and loads nothing. Null data still renders, with hasTitlePic false
     * and group data unchanged. The asset base URL lets relative references in the HTML resolve
     * against the app assets.
     */
    private boolean renderNewsContent(NewsContentParser parser) {
        boolean hasNewsContent = false;
        String jsonContent = parser.getJson();
        if (!TextUtils.isEmpty(jsonContent)) {
            mNewsContentData = parser.getData();
            boolean hasTitlePic = false;
            if (mNewsContentData != null) {
                mIsContainsGroupData = mNewsContentData.isContainsGroupData();
                hasTitlePic = mNewsContentData.isHasTitlePic();
            }
            String htmlContent = NewsHtmlUtil.getNewsHtml(
                    getActivity().getApplicationContext(), jsonContent, false, hasTitlePic);
            mBrowser.loadDataWithBaseURL("file:///android_asset/html/compindex.html", htmlContent,
                    "text/html", "UTF-8", null);
            hasNewsContent = true;
        }
        return hasNewsContent;
    }

    private void requestHotComment() {
        // Hot comments need the comment channel and id from the content data, so nothing is
        // requested without it.
        if (mNewsContentData == null) {
            return;
        }
        String url = RequestCommentUrl.getCommentList(mNewsContentData.getCommentChannel(),
                mNewsContentData.getCommentId(), "0", "", 1);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData((NewsCommentParser) parser);
            }
        };
        SportRequest request = new SportRequest(url, new NewsCommentParser(), callBack);
        HttpUtil.addRequest(request);
    }

    /**
     * This overload is picked by the parser's static type. It updates the comment count, and
     * pushes the hot comment JSON as a "content-load" call only when that JSON is non-empty.
     */
    private void refreshData(NewsCommentParser parser) {
        //set comment count
        refreshCommentCount(parser.getTotal());

        //set hot comment
        String json = parser.getHotJson();
        if (!TextUtils.isEmpty(json)) {
            mBrowser.perFormJavaScript("content-load" ,json);
        }
    }

    private void addCommentFragment() {
        // Created once and placed into layout_comment. Later code relies on this field being set
        // here.
        if (mCommentFragment == null) {
            mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName());
            getChildFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commit();
        }
    }

    /**
     * Calls onCreate on the child directly with freshly built comment arguments, then sets the
     * count. This does nothing when content data is missing.
     */
    private void refreshCommentCount(int count) {
        if (mNewsContentData != null) {
            mCommentFragment.onCreate(DataBundleUtils.getCommentArgs(mNewsContentData.getCommentChannel(),
                    mNewsContentData.getCommentId(), "0", "", 1));
            mCommentFragment.updateCommentCount(count);
        }
    }
}
