/*
 * Shows one community post in a web view and connects the page's script events to native actions.
 * onCreate reads the comment bean, position and filter string from the arguments.
 * onActivityCreated sets up the web view and posts the first requestData, which fetches the post,
 * then its hot reply list, and renders both through loadCommunityContent while attaching a
 * CommunityCommentFragment as the reply bar. Script events reach jsActionCallbackListener and are
 * dispatched by "__dataType" to image viewers, link jumps, reply editors, admin action sheets,
 * praise toggles and paged loading, with results pushed back by calling the page's JavaScript
 * functions. itemBean is set only when the hot-list request returns, so every handler that reads
 * it depends on that order.
 */
package com.sina.sports.community.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.fragment.BaseFragmentHasFooter;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.widget.CommonShowToUp;
import cn.com.galvevio.sports.widget.MyWebView;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.jsaction.JSActionManager;
import com.sina.news.article.util.ArticleGsonHelper;
import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.bean.CommentPostBean;
import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityContentListBean;
import com.sina.sports.community.bean.FeedPostItemBean;
import com.sina.sports.community.bean.FeedPostListBean;
import com.sina.sports.community.parser.UrlSubParser;
import com.sina.sports.community.utlis.CommunityClickListener;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.CommunityUtil;
import com.sina.sports.community.utlis.PostCallbackListener;

import custom.android.util.Config;
import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the action-sheet listener typed on CommentBean, so both admin sheets
 * (reply/delete/forbid, then the forbid durations) call back into onConfirmClick with the
 * CommentBean given as the bundle object.
 */
public class CommunityContentFragment extends BaseFragmentHasFooter implements CommonShowToUp.ActionSheetListener<CommentBean> {
    /**
     * Pending HTTP requests under this tag are cancelled each time the view is created.
     */
    private static final String TAG = "CommunityContentFragment";
    /**
     * These views belong to the host SubActivityTitle's title bar, not to this fragment's layout;
     * they are fetched in onCreateView and the same clickListener serves all three.
     */
    private ImageView mLeftIv, mRightIv;
    private TextView mTitleView;
    private View mView;
    /**
     * Comes from the arguments. Its postId keys every request, its commId is filled from the
     * loaded post, and its isLocal flag asks for one scroll to the comments after the first page
     * load.
     */
    private CommentBean mCommentBean;
    protected PullRefreshLayout mPullRefreshLayout;
    private MyWebView mWebView;
    private FrameLayout layoutComment;
    private CommunityCommentFragment mCommentFragment;
    /**
     * Admin option labels, loaded only when an admin or creator taps a reply in the page.
     */
    private String[] options;
    private String position;
    private String filterStr;
    /**
     * Shared by the post, hot-list and load-more requests; the praise, forbid and delete requests
     * each create their own CommunityPostModel.
     */
    private CommunityPostModel postModel = new CommunityPostModel();
    /**
     * Dispatches by identity against the three title-bar views; it is always attached wrapped in a
     * CommunityClickListener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLeftIv) {
                keyBack();
            } else if (v == mTitleView) {
                // The tag is the community id stored by requestData's success path; until the post
                // has loaded the tag is unset and the tap does nothing.
                String commId = (String) v.getTag();
                if (TextUtils.isEmpty(commId))
                    return;
                if (mTitleView.getText() == null)
                    return;
                String title = mTitleView.getText().toString();
                JumpUtil.startCommunityTeamFragment(v.getContext(), commId, title);
            } else if (v == mRightIv) {
                // itemBean stays null until requestHotListData's callback runs, so tapping share
                // before the page has content does nothing.
                if(itemBean==null)
                    return;
                ShareNewsData shareData = new ShareNewsData();
                shareData.newContent = "新浪体育社区";
                shareData.newsUrl = "http://sports.example/api/community/index.shtml?post_id=" + itemBean.post_id;
                if (!TextUtils.isEmpty(itemBean.text)) {
                    // The share title is capped at 100 characters: a 250-character post becomes
                    // substring(0, 100), while a 40-character post is used whole.
                    int MAX_LEN = 100;
                    shareData.newsTitle = itemBean.text.length() > MAX_LEN ? itemBean.text.substring(0, MAX_LEN) : itemBean.text;
                }
                // Empty post text leaves newsTitle unset, so the user gets a toast instead of a
                // share dialog.
                if (TextUtils.isEmpty(shareData.newsTitle)) {
                    ToastUtil.showToast("没有可分享的内容");
                    return;
                }
                if (!TextUtils.isEmpty(itemBean.pic_small)) {
                    shareData.imageUrl = itemBean.pic_small;
                } else {
                    // Without a post picture, the stored "community_icon" preference is used, or
                    // an empty string if it was never saved.
                    String loginPic = PreferDefaultUtils.getPrefString(SportsApp.getContext(), "community_icon", "");
                    shareData.imageUrl = loginPic;
                }
                // The cast requires the clicked view's context to be an Activity.
                new ShareDialog((Activity) v.getContext(), shareData, 0, false).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCommentBean = (CommentBean) bundle.getSerializable("COMMENT_BEAN");
            position = bundle.getString("POSITION");
            filterStr = bundle.getString("FILTER_STR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dropping requests left over from an earlier view of this fragment keeps their callbacks
        // from touching the new views.
        HttpUtil.cancelRequestByTag(TAG);
        mView = inflater.inflate(R.layout.fragment_community_content, container, false);
        mPullRefreshLayout = (PullRefreshLayout) mView.findViewById(R.id.pull_refresh_layout);
        mWebView = (MyWebView) mView.findViewById(R.id.community_web_view);
        layoutComment = (FrameLayout) mView.findViewById(R.id.layout_comment);
        // These casts require the host activity to be a SubActivityTitle; its title bar is
        // restyled white with the bottom line shown.
        RelativeLayout titleLayout = ((SubActivityTitle) getActivity()).getTitleLayout();
        titleLayout.setBackgroundResource(R.drawable.white);
        ((SubActivityTitle) getActivity()).getBottomLine().setVisibility(View.VISIBLE);
        mLeftIv = ((SubActivityTitle) getActivity()).getLeftView();
        mRightIv = ((SubActivityTitle) getActivity()).getRightView();
        mTitleView = ((SubActivityTitle) getActivity()).getTitleView();
        mRightIv.setImageResource(R.drawable.navbar_btn_share);
        RelativeLayout pageLoad = (RelativeLayout) mView.findViewById(com.base.R.id.page_load);
        pageLoad.setBackgroundResource(R.drawable.white);
        // The returned root is built by the base class's onCreatePageLoadView around mView, which
        // is what the setPageLoading and setPageLoaded calls below switch.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the title-bar views were only fetched in
        // onCreateView.
        mLeftIv.setOnClickListener(new CommunityClickListener(clickListener));
        mRightIv.setOnClickListener(new CommunityClickListener(clickListener));
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(int mode) {
                // A pull gesture reloads the whole post and its hot replies, not only newer
                // replies.
                requestData(getActivity());
            }
        });
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // On API 19 and above images load right away; below that, image loading starts off and is
        // switched on in onPageFinished, so the text shows first.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link stays inside this web view instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on after the first page on older devices; on API 19+ it
                // is already on and this is skipped.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                // isLocal is cleared before locationComment so the scroll to comments runs once,
                // and not again after a later refresh reloads the page.
                if (mCommentBean.isLocal) {
                    mCommentBean.isLocal = !mCommentBean.isLocal;
                    locationComment();
                }
            }
        });
        // Registers the web view so page actions reach jsActionCallbackListener; onDestroy removes
        // the registration.
        JSActionManager.INSTANCE.addJSActionCallbackListener(mWebView, jsActionCallbackListener);

        // Tapping the loading or error layout retries the full request, skipped when the fragment
        // is no longer attached.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    requestData(getActivity());
                }
            }
        });

        // Posting the first load runs it after the refresh layout is attached and laid out; the
        // activity check skips it if the fragment has been detached.
        mPullRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    requestData(getActivity());
                }
            }
        });
    }

    /**
     * Every callback first calls setPageLoaded, then branches on "__dataType"; unknown types fall
     * through the switch with no action. All branches read itemBean, which is filled when the hot
     * list returns.
     */
    private OnJSActionCallbackListener jsActionCallbackListener = new OnJSActionCallbackListener() {
        @Override
        public void jsActionCallback(Bundle bundleData) {
            if (bundleData != null) {
                setPageLoaded();
                String dataType = bundleData.getString("__dataType");
                switch (dataType) {
                    case "community_img":
                        // The browse event is logged only for posts inside a community, with
                        // attributes such as
                        // "feed,<filter>,comm_id,<id>,thumb_url,<small>,original_url,<pic>".
                        if (itemBean.parent_info!=null) {
                            StringBuilder attributes = new StringBuilder();
                            attributes.append("feed,").append(filterStr).append(",comm_id,").append(itemBean.parent_info.id).append(",thumb_url,").append(itemBean.pic_small).append(",original_url,").append(itemBean.pic);
                            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = originalpicture");
                            LogModel.getInstance().addEvent("COMM_BROWSER", "originalpicture", attributes.toString());
                        }
                        // Only the exact endings ".gif" and ".GIF" open the GIF screen; any other
                        // URL, including a mixed-case ".Gif", opens the still-image viewer.
                        if(!(itemBean.pic).endsWith(".gif") && !(itemBean.pic).endsWith(".GIF")) {
                            JumpUtil.getImageTouchActivity(getActivity(), itemBean.pic);
                        }else{
                            JumpUtil.gifFragment(getActivity(), itemBean.pic);
                        }
                        break;
                    case "community_module":
                        String urlStr = bundleData.getString("URL_COMPONENT");
                        // UrlSubParser splits URL_COMPONENT; type "0" is a link handled by
                        // CommunityUtil, type "1" opens a community team page, and other types do
                        // nothing.
                        UrlSubParser urlSubParser = new UrlSubParser(urlStr);
                        if ("0".equals(urlSubParser.type)) {
                            String url = urlSubParser.url;
                            String title = urlSubParser.title;
                            // A link missing its url or title shows the toast and stops without
                            // jumping.
                            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                                ToastUtil.showToast("没有可分享的内容");
                                return;
                            }
                            // The comment bar is hidden before leaving this screen; onResume makes
                            // it visible again when the user returns.
                            layoutComment.setVisibility(View.GONE);
                            CommunityUtil.handleCommunityUrlJump(getActivity(), url);
                        }else if("1".equals(urlSubParser.type)){
                            JumpUtil.startCommunityTeamFragment(getActivity(),urlSubParser.url,urlSubParser.title);
                        }
                        break;
                    case "community_callcomment":
                        if (mCommentFragment != null) {
                            mCommentFragment.callEdit();
                        }
                        break;
                    case "community_scroll":
                        if (mCommentFragment != null) {
                            mCommentFragment.hideFloatContent();
                        }
                        break;
                    case "community_com":
                        String comm_id = bundleData.getString("COMM_ID");
                        String user_id = bundleData.getString("USER_ID");
                        String post_id = bundleData.getString("POST_ID");
                        String nickname = bundleData.getString("REPLY_NICK_NAME");
                        String comment_content = bundleData.getString("POST_CONTENT");
                        // A "admin" or "creator" role opens the admin action sheet; everyone else
                        // goes straight to the reply editor, which needs the comment fragment to
                        // exist.
                        if (itemBean.parent_info != null && ("admin".equals(itemBean.parent_info.my_role) || "creator".equals(itemBean.parent_info.my_role))) {
                            //如果当前用户是社长或者创建者
                            options = getActivity().getResources().getStringArray(R.array.content_admin_option);
                            CommentBean commentModel = new CommentBean();
                            commentModel.postId = post_id;
                            commentModel.replyNickName = nickname;
                            commentModel.commentContent = comment_content;
                            // In the admin path postId and referId both hold the tapped reply's
                            // id, so a later delete targets that reply and not the main post.
                            commentModel.referId = post_id;
                            commentModel.userId = user_id;
                            commentModel.commId = comm_id;
                            CommonShowToUp.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                                    .setOtherItems(options)
                                    .setBundleObject(commentModel)
                                    .setListener(CommunityContentFragment.this)
                                    .show();
                        } else {
                            if (mCommentFragment != null) {
                                CommentBean commentModel = new CommentBean();
                                // For a plain reply postId is the main post while referId is the
                                // tapped reply, so the new comment threads under that reply.
                                commentModel.postId = mCommentBean.postId;
                                commentModel.replyNickName = nickname;
                                commentModel.commentContent = comment_content;
                                commentModel.referId = post_id;
                                mCommentFragment.showReplyEdit(commentModel);
                            }
                        }
                        break;
                    case "community_praise":
                        String praiseId = bundleData.getString("POST_ID");
                        boolean isPraise = bundleData.getBoolean("IS_PRAISE");
                        StringBuilder attributes = new StringBuilder();
                        // When the post has no community, the null operands append as the text
                        // "null", so every key still has a value.
                        attributes.append("comm_id,").append(itemBean.parent_info != null ? itemBean.parent_info.id : null).append(",title,").append(itemBean.parent_info != null ? itemBean.parent_info.title : null).append(",post_id,").append(praiseId).append(",parent_id,").append(itemBean.post_id);
                        String url;
                        // IS_PRAISE true means the user has already praised this reply, so the
                        // toggle calls the unpraise endpoint and logs the cancel event; false does
                        // the opposite.
                        if (isPraise) {
                            url = "http://unity.example/unity/post/unpraise";
                            Config.d("event_id=COMM_CANCEL_DIG || attributes = "+ attributes +"|| tag = post");
                            LogModel.getInstance().addEvent("COMM_CANCEL_DIG","post",attributes.toString());
                        } else {
                            url = "http://unity.example/unity/post/praise";
                            Config.d("event_id=COMM_DIG || attributes = "+ attributes +"|| tag = post");
                            LogModel.getInstance().addEvent("COMM_DIG","post",attributes.toString());
                        }
                        Map<String, String> map = new HashMap<>();
                        // The user id is the login token's uid with the "sinasports:" prefix, the
                        // same form used by the other requests here.
                        map.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
                        map.put("post_id", praiseId);
                        // No callback is passed, so the praise result is not handled here.
                        new CommunityPostModel().requestPost(getActivity(), CommunityBaseBean.class, map, url,
                                CommunityContentFragment.this, null);
                        break;
                    // Loads the next page of replies by time, 20 at a time, starting from the
                    // POST_ID the page sends, and hands the result to the page's newCommHandle.
                    case "community-more":
                        if(itemBean.user_info==null)
                            return;
                        final String  postId= bundleData.getString("POST_ID");
                        Map<String, String> mapParam = new HashMap<>();
                        // The "comm_id" key carries the post's own id, matching the hot-list
                        // request, which also sends the post id under that key.
                        mapParam.put("comm_id", itemBean.post_id);
                        mapParam.put("count", "20");
                        mapParam.put("user_id", itemBean.user_info.id);
                        mapParam.put("start", postId);
                        postModel.requestPost(getActivity(), FeedPostListBean.class, mapParam, "http://unity.example/unity/feed/comm/post/list/bytime",
                                CommunityContentFragment.this, new PostCallbackListener<FeedPostListBean>() {
                                    @Override
                                    public void onSuccess(FeedPostListBean response) {
                                        // count is the number of replies returned, staying 0 when
                                        // data is null or empty; it only feeds the log event.
                                        int count=0;
                                        if(response.data!=null&&response.data.size()>0){
                                            count=response.data.size();
                                        }
                                        StringBuilder attributes =new StringBuilder();
                                        attributes.append("post_id,").append(itemBean.post_id).append(",start,").append(postId).append(",count,").append(count);
                                        Config.d("event_id =COMM_BROWSER || attributes = "+ attributes +"|| tag = post");
                                        LogModel.getInstance().addEvent("COMM_BROWSER", "post",attributes.toString());
                                        String jsonData = ArticleGsonHelper.toString(response);
                                        // When serialization yields nothing, an object with err =
                                        // 1 is sent instead, so newCommHandle still receives a
                                        // reply.
                                        if (TextUtils.isEmpty(jsonData)) {
                                            CommunityContentListBean<FeedPostItemBean> dataBean = new CommunityContentListBean<>();
                                            dataBean.err = 1;
                                            jsonData = ArticleGsonHelper.toString(dataBean);
                                        }
                                        if (mWebView != null) {
                                            mWebView.loadUrl("javascript:newCommHandle(" + jsonData + ")");
                                        }
                                    }

                                    @Override
                                    public void onError(String cause) {
                                        // Failures go to the same page function with err = 1 and
                                        // the cause in msg, letting the page tell success from
                                        // failure.
                                        CommunityContentListBean<FeedPostItemBean> dataBean = new CommunityContentListBean<>();
                                        dataBean.err = 1;
                                        dataBean.msg = cause;
                                        String jsonData = ArticleGsonHelper.toString(dataBean);
                                        if (mWebView != null) {
                                            mWebView.loadUrl("javascript:newCommHandle(" + jsonData + ")");
                                        }
                                    }
                                });

                        break;
                }

            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the web view is destroyed, and mWebView is then nulled,
        // which the later callbacks test before calling loadUrl.
        JSActionManager.INSTANCE.removeJSActionCallbackListener(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * Full reload. It fetches the post; on success it chains requestHotListData, sets the title
     * link and adds the comment fragment, and on failure it ends the refresh or shows the default
     * error page.
     */
    private void requestData(final Context context) {
        // The full-page loading state is shown only when the pull layout is not already showing
        // its own refresh indicator.
        if (!mPullRefreshLayout.isRefreshing()) {
            setPageLoading();
        }
        Map<String, String> map = new HashMap<>();
        map.put("post_id", mCommentBean.postId);
        // user_id is sent only when logged in, so anonymous users can still read the post.
        if (WeiboModel.getInstance().isLogin()) {
            map.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
        }
        postModel.performProcess(context, map, "http://unity.example/unity/post/get", FeedPostItemBean.class, CommunityContentFragment.this, new PostCallbackListener<FeedPostItemBean>() {
            @Override
            public void onSuccess(FeedPostItemBean response) {
                // A null response is handled like an error: the refresh stops, or the default page
                // state with code -1 is shown.
                if (response == null) {
                    if (mPullRefreshLayout.isRefreshing()) {
                        mPullRefreshLayout.onRefreshComplete();
                    } else {
                        setPageLoadedDefault(-1);
                    }
                } else {
                    // commId is copied from parent_id before addCommentFragment puts mCommentBean
                    // into the comment fragment's arguments.
                    mCommentBean.commId = response.parent_id;
                    requestHotListData(context, response);
                    if (response.parent_info != null) {
                        mTitleView.setText(response.parent_info.title);
                        mTitleView.setTag(response.parent_info.id);
                        mTitleView.setOnClickListener(new CommunityClickListener(clickListener));
                    }
                    // The comment fragment is added only once; later refreshes keep the existing
                    // one and the post bean it was created with.
                    addCommentFragment(context, response);
                }
            }

            @Override
            public void onError(String cause) {
                if (mPullRefreshLayout.isRefreshing()) {
                    mPullRefreshLayout.onRefreshComplete();
                } else {
                    setPageLoadedDefault(-1);
                }
            }

            @Override
            public void onLoginCancel() {
                setPageLoaded();
                if (mPullRefreshLayout.isRefreshing()) {
                    mPullRefreshLayout.onRefreshComplete();
                }
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Fetches the post's hot replies. Both outcomes set itemBean and render the page; on error the
     * page uses the hot list already inside the post bean.
     */
    private void requestHotListData(final Context context, final FeedPostItemBean feedPostItemBean) {
        Map<String, String> map = new HashMap<>();
        // The post id is sent under "comm_id", the same pairing the load-more request uses.
        map.put("comm_id", mCommentBean.postId);
        if (WeiboModel.getInstance().isLogin()) {
            map.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
        }
        postModel.performProcess(context, map, "http://unity.example/unity/feed/comm/post/list/byhot", FeedPostListBean.class, CommunityContentFragment.this, new PostCallbackListener<FeedPostListBean>() {
            @Override
            public void onSuccess(FeedPostListBean response) {
                StringBuilder attributes =new StringBuilder();
                setPageLoaded();
                if (mPullRefreshLayout.isRefreshing()) {
                    mPullRefreshLayout.onRefreshComplete();
                }
                // The first point where itemBean is set, which the share button and script
                // handlers rely on.
                itemBean = feedPostItemBean;
                int count=0;
                // The logged count is replies with praise of at least 5 plus all by-time replies:
                // praises "7", "2", "5" with 3 by-time replies give 2 + 3 = 5.
                if (response.data != null && response.data.size() > 0) {
                    for(FeedPostItemBean itemBean1:response.data){
                        int peple=TypeConverUtils.coverseInt(itemBean1.praise);
                        if(peple>=5)
                            count ++;
                    }
                    // A non-empty response replaces the post's hot list, creating the list if
                    // needed; an empty response keeps the list the post came with.
                    if (itemBean.top_child_list_byhot == null) {
                        itemBean.top_child_list_byhot = new ArrayList<>();
                    }
                    itemBean.top_child_list_byhot.clear();
                    itemBean.top_child_list_byhot.addAll(response.data);
                }
                if(feedPostItemBean.child_list_bytime!=null&&feedPostItemBean.child_list_bytime.size()>0)
                    count=count+feedPostItemBean.child_list_bytime.size();
                // The start attribute is empty on purpose, marking the first page as opposed to a
                // load-more from a given post id.
                attributes.append("post_id,").append(itemBean.post_id).append(",start,").append("").append(",count,").append(count);
                Config.d("event_id =COMM_BROWSER || attributes = "+ attributes +"|| tag = post");
                LogModel.getInstance().addEvent("COMM_BROWSER", "post",attributes.toString());
                if (mWebView != null) {
                    // Renders the post bean, hot list included, into the community page template.
                    mWebView.loadCommunityContent(context, itemBean, "http://sports.example/api/community/index.shtml");
                }
            }

            @Override
            public void onError(String cause) {
                StringBuilder attributes =new StringBuilder();
                setPageLoaded();
                if (mPullRefreshLayout.isRefreshing()) {
                    mPullRefreshLayout.onRefreshComplete();
                }
                itemBean = feedPostItemBean;
                int count=0;
                // The same threshold count as on success, taken from the hot list already carried
                // by the post.
                if (feedPostItemBean.top_child_list_byhot != null && feedPostItemBean.top_child_list_byhot.size() > 0) {
                    for(FeedPostItemBean itemBean1: feedPostItemBean.top_child_list_byhot){
                        int people=TypeConverUtils.coverseInt(itemBean1.praise);
                        if(people>=5)
                            count ++;
                    }
                }
                if(feedPostItemBean.child_list_bytime!=null&&feedPostItemBean.child_list_bytime.size()>0)
                    count=count+feedPostItemBean.child_list_bytime.size();
                attributes.append("post_id,").append(itemBean.post_id).append(",start,").append("").append(",count,").append(count);
                Config.d("event_id =COMM_BROWSER || attributes = "+ attributes +"|| tag = post");
                LogModel.getInstance().addEvent("COMM_BROWSER", "post",attributes.toString());
                if (mWebView != null) {
                    mWebView.loadCommunityContent(context, itemBean, "http://sports.example/api/community/index.shtml");
                }
            }
        });
    }

    /**
     * Null until requestHotListData's callback runs; afterwards it holds the post as rendered.
     */
    private FeedPostItemBean itemBean;

    /**
     * Creates the reply-bar fragment at most once. It is skipped when the post has no post_id or
     * the context is not an Activity, and it gets the same bean, position and filter arguments
     * this fragment received.
     */
    private void addCommentFragment(Context context, FeedPostItemBean feedPostItemBean) {
        if (context != null && mCommentFragment == null) {
            if (feedPostItemBean == null) {
                return;
            }
            if (TextUtils.isEmpty(feedPostItemBean.post_id)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("COMMENT_BEAN", mCommentBean);
            bundle.putSerializable("POST_ITEM_BEAN", feedPostItemBean);
            bundle.putString("POSITION", position);
            bundle.putString("FILTER_STR",filterStr);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                mCommentFragment = (CommunityCommentFragment) Fragment.instantiate(activity,
                        CommunityCommentFragment.class.getName(), bundle);
                // The send listener is set before the commit so comments posted from the bar
                // always come back through sendCommentListener.
                mCommentFragment.setOnSendCommentListener(sendCommentListener);
                FragmentManager fragmentManager = getChildFragmentManager();
                // The attach and destroy checks skip the commit once the fragment is going away;
                // commitAllowingStateLoss lets it run after state is saved, and any thrown
                // exception only leaves the bar missing.
                if (getActivity() != null && fragmentManager != null && !fragmentManager.isDestroyed()) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.layout_comment, mCommentFragment);
                    if (getActivity() != null && fragmentManager != null && !fragmentManager.isDestroyed()) {
                        try {
                            fragmentTransaction.commitAllowingStateLoss();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Called after a comment is posted from the reply bar: it logs the reply event, requests
     * points for "reply", inserts the comment into the page through getNewsComment, and scrolls to
     * it.
     */
    private CommunityCommentFragment.SendCommentListener sendCommentListener = new CommunityCommentFragment.SendCommentListener() {
        @Override
        public void sendComment(CommentPostBean commentPostBean, String renameStr) {
            StringBuilder attributes =new StringBuilder();
            if (itemBean.parent_info!=null) {
                attributes.append("comm_id,").append(itemBean.parent_info.id).append(",title,").append(itemBean.parent_info.title);
            }else{
                // The literal "null" strings keep every key paired with a value when the post has
                // no community.
                attributes.append("comm_id,").append("null").append(",title,").append("null");
            }
            if(commentPostBean!=null){
                if(commentPostBean.post_info!=null )
                    attributes.append(",post_id,").append(commentPostBean.post_info.parent_id);
                else
                    attributes.append(",post_id,").append("null");
                if(commentPostBean.push!=null)
                    attributes.append(",refer_id,").append(commentPostBean.push.refer_id).append(",reply_id,").append(commentPostBean.push.reply_id);
                else
                    attributes.append(",refer_id,").append("null").append(",reply_id,").append("null");
            }else{
                attributes.append(",post_id,").append("null").append(",refer_id,").append("null").append(",reply_id,").append("null");
            }
            Config.d("event_id =COMM_REPLY || attributes = "+ attributes +"|| tag = post");
            LogModel.getInstance().addEvent("COMM_REPLY", "post",attributes.toString());
            CommunityUtil.requestJiFen("reply");
            // The stored nickname and icon travel with the comment so the page can draw the
            // author, and are empty strings if never saved.
            String nick_name = PreferDefaultUtils.getPrefString(getActivity(), "community_nickname", "");
            String icon_url = PreferDefaultUtils.getPrefString(getActivity(), "community_icon", "");
            String jsonData = ArticleGsonHelper.toString(commentPostBean);
            if (mWebView != null) {
                // The bean's JSON is spliced in as an object literal, while the three strings are
                // escaped to sit inside single quotes.
                mWebView.loadUrl("javascript:getNewsComment(" + jsonData + ",'" + escapeJs(nick_name) + "','" + escapeJs(icon_url) + "','" + escapeJs(renameStr) + "')");
            }
            // Comes after getNewsComment so the page already holds the new comment when asked to
            // move to it.
            locationNewComment();
        }
    };

    @Override
    public void onDismiss(CommonShowToUp actionSheet, boolean isCancel) {

    }

    /**
     * model is the label the user chose. The first sheet offers reply, delete or forbid; forbid
     * opens a second sheet of durations with this same listener, and picking a duration reaches
     * the isForbidFlag step.
     */
    @Override
    public void onConfirmClick(String model, final CommentBean bundleObject, final CommonShowToUp actionSheet) {
        boolean isForbidFlag = false;
        switch (model) {
            case "回复":
                if (mCommentFragment != null) {
                    CommentBean commentModel = new CommentBean();
                    commentModel.postId = mCommentBean.postId;
                    commentModel.replyNickName = bundleObject.replyNickName;
                    commentModel.commentContent = bundleObject.commentContent;
                    commentModel.referId = bundleObject.referId;
                    mCommentFragment.showReplyEdit(commentModel);
                }
                // Each choice dismisses its own sheet, since the sheet stays open otherwise.
                actionSheet.dismiss();
                break;
            case "删除此评论":
                showDeleteCommentDialog(getActivity(), bundleObject);
                actionSheet.dismiss();
                break;
            case "封禁此用户":
                // The first sheet is dismissed before the duration sheet opens with the same
                // CommentBean, so the chosen duration still knows whom to forbid.
                actionSheet.dismiss();
                CommonShowToUp.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setOtherItems(getActivity().getResources().getStringArray(R.array.forbid_time_option))
                        .setBundleObject(bundleObject)
                        .setListener(this)
                        .show();
                break;
            case "一小时":
            case "一天":
            case "一个月":
            case "永久":
                isForbidFlag = true;
                break;
            default:
                break;
        }
        // Only the four duration labels set the flag, so any other label ends here with no action.
        if (isForbidFlag) {
            actionSheet.dismiss();
            showForbidDialog(getActivity(), model, bundleObject);
        }
    }

    /**
     * 封禁用户Dialog
     */
    private void showForbidDialog(FragmentActivity activity, final String forbid_flag, final CommentBean bundleObject) {
        // Confirm dialog for forbidding; the message puts the reply's nickname and the chosen
        // duration label into the text.
        View view = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText(String.format("禁止用户\"%s\"在当前俱乐部发言%s",bundleObject.replyNickName, forbid_flag));
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);
        okTv.setText("封禁");
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        cancelTv.setText("取消");

        final Dialog dialog = new Dialog(activity, R.style.MyDialog);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityPostModel postModel = new CommunityPostModel();
                HashMap<String, String> forbidParams = new HashMap<>();
                forbidParams.put("comm_id", bundleObject.commId);
                forbidParams.put("user_id", bundleObject.userId);
                forbidParams.put("my_user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
                // Maps the duration label to "xhw_time": 一小时 to "1", 一天 to "24", 一个月 to "720", 永久
                // to "99999"; any other label falls back to "1".
                switch (forbid_flag) {
                    case "一小时":
                        forbidParams.put("xhw_time", "1");
                        break;
                    case "一天":
                        forbidParams.put("xhw_time", "24");
                        break;
                    case "一个月":
                        forbidParams.put("xhw_time", "720");//30*24
                        break;
                    case "永久":
                        forbidParams.put("xhw_time", "99999");
                        break;
                    default:
                        forbidParams.put("xhw_time", "1");
                        break;
                }
                // No callback is passed, so the result of the forbid request is not shown.
                postModel.requestPost(view.getContext(), CommunityBaseBean.class, forbidParams, "http://unity.example/unity/comm/admin/xhw",
                        CommunityContentFragment.this, null);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        // setLayout runs after show; the width is 85% of the screen (1080 px gives 918) and the
        // height is WRAP_CONTENT taken from the params object.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), params.height);
    }

    /**
     * 删除评论
     */
    private void showDeleteCommentDialog(FragmentActivity activity, final CommentBean bundleObject) {
        // Confirm dialog for deleting the reply carried by the admin sheet's CommentBean.
        View view = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText("确认删除此评论吗");
        contentTv.getPaint().setFakeBoldText(true);
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);
        okTv.setText("删除");
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        cancelTv.setText("取消");

        final Dialog dialog = new Dialog(activity, R.style.MyDialog);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityPostModel postModel = new CommunityPostModel();
                HashMap<String, String> deleteParams = new HashMap<>();
                // postId here is the tapped reply's id, which the admin path copied into the bean.
                deleteParams.put("user_id", bundleObject.userId);
                deleteParams.put("post_id", bundleObject.postId);
                postModel.requestPost(getActivity(), CommunityBaseBean.class, deleteParams, "http://unity.example/unity/post/del",
                        CommunityContentFragment.this, new PostCallbackListener<CommunityBaseBean>() {
                            @Override
                            public void onSuccess(CommunityBaseBean response) {
                                if (mWebView != null) {
                                    // On success the page removes the reply through delComm, with
                                    // the id escaped for its single-quoted argument.
                                    mWebView.loadUrl("javascript:delComm('" + escapeJs(bundleObject.postId) + "')");
                                }
                                if (mCommentFragment != null) {
                                    // Decrements the counter shown by the comment fragment: "5"
                                    // becomes "4", and a count of 1 leaves the text empty instead
                                    // of "0".
                                    int commentCount = TypeConverUtils.coverseInt(mCommentFragment.commentsCountTv.getText().toString());
                                    if ((commentCount - 1) == 0) {
                                        mCommentFragment.commentsCountTv.setText("");
                                    } else {
                                        mCommentFragment.commentsCountTv.setText("" + (commentCount - 1));
                                    }
                                }
                            }
                        });
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), params.height);
    }

    /**
     * 定位到评论
     */
    public void locationComment() {
        // Called once after the first page load when the bean's isLocal flag is set.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:naverCom()");
        }
    }

    /**
     * 定位到新发的评论
     */
    public void locationNewComment() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:naver()");
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // String.valueOf turns null into "null". Backslashes are doubled first so the backslashes
        // added for quotes and newlines are not doubled again; for example it's becomes it\'s.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only on key down closes the screen outright rather than stepping back through web
        // view history; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            keyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the comment bar again after a community_module jump hid it.
        layoutComment.setVisibility(View.VISIBLE);
    }

    private void keyBack() {
        // Both the title-bar back button and the hardware back key finish the whole host activity.
        getActivity().finish();
    }
}
