/*
 * Shows the replies of a news comment in a WebView page and answers the page's JS actions.
 * onCreate reads ids, API URLs and share data from the host activity's intent and hands the ids to
 * the presenter. onViewCreated finds the WebView, registers articleLoadingListener with
 * JSActionProvider under the WebView's toString key, loads the page and reports exposure;
 * onDestroyView removes the listener under the same key. The listener dispatches on "__dataType":
 * reply loading and likes go to the presenter, replies open a comment edit dialog, and share and
 * long tap build a CommentClickBean from the page's JSON. Results reach the page through the
 * WebView's JS callback methods, directly or through callJsMethod from the presenter.
 */
package com.sina.news.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.CommentClickInfo;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NewsBundleFactory;

import com.selvolia.ARouter;
import com.qualevex.JSActionProvider;
import com.qualevex.OnJSActionCallbackListener;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.constants.NativeInjectionMethod;
import com.sina.news.article.util.JsonUtils;
import com.lorlator.base.BaseContentMvpFragment;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.util.PreferDefaultUtils;

/**
 * 类说明：
 * 新闻评论列表 新闻评论列表
 *
 */

public class ReplyListFragment extends BaseContentMvpFragment<CommentReplyPresenter> implements CommentReplyView {

    /**
     * Ids read from the intent in onCreate; they also serve as fallbacks when a JS action leaves
     * the matching field empty.
     */
    private String commentChannel;
    private String newsID;
    private String group;
    private String mid;
    private String from;
    private MyBaseWebView webView;
    /**
     * Intent extra keys read in onCreate.
     */
    public static final String CHANNEL = "channel";
    public static final String NEWS_ID = "newsId";
    public static final String GROUP = "group";
    public static final String MID = "mid";
    public static final String FROM = "from";
    public static final String CMNT_SUBMIT_API = "cmnt_submit_api";
    public static final String CMNT_VOTE_API = "cmnt_vote_api";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_PIC = "share_pic";
    public static final String SHARE_LINK = "share_link";
    public static final String SHARE_TYPE = "share_type";
    public static final String SHARE_TYPE_PARK = "share_type_park";
    static final String SHARE_TYPE_NEWS = "share_type_news";
    /**
     * Comment submit and vote API URLs from the intent; submitCommentUrl is a fallback for page
     * replies and is also passed to the child comment fragment.
     */
    private String submitCommentUrl;
    private String voteUrl;
    /**
     * Created once by addCommentFragment; while it is non-null later calls there do nothing.
     */
    private CommentFragment commentFragment;
    static final String NEWS_URL = "news_url";
    /**
     * Source URL from which getRequestNewId derives the id put on shared news comments.
     */
    private String newsUrl;
    private String sharePic;
    private String shareTitle;
    private String shareLink;
    private String shareType;

    /**
     * Picks bundle type 9 when from equals "park", otherwise 7. addCommentFragment passes its
     * newsFrom as nick and "7" as from, so the type there is always 7.
     */
    private static Bundle getCommentReplyListArgs(String channel, String newsID, String mid, String group, String nick, String from) {
        Bundle extras = NewsBundleFactory.createTypeBundle(channel, newsID, group, "",
                !TextUtils.isEmpty(from) && from.equals("park") ?
                        9 : 7);
        extras.putString("mid", mid);
        extras.putString("nick", nick);
        return extras;
    }


    /**
     * Registered per WebView in onViewCreated; every action from the page carries a "__dataType"
     * that selects the branch and usually a "callback" name that results are sent back to.
     */
    private OnJSActionCallbackListener articleLoadingListener =
            new OnJSActionCallbackListener() {
                @Override
                public void jsActionCallback(Bundle value) {
                    if (value == null) {
                        return;
                    }
                    // A missing type reads as "", which matches no case, so the action is ignored.
                    String type = value.getString("__dataType", "");
                    String callback = value.getString("callback");
                    switch (type) {
                        // Stores the callback name on the presenter first so the replies it
                        // fetches for last_mid can be returned to that function.
                        case "load_comment_reply_list":
                            ((CommentReplyPresenter) presenter).setCallbackName(callback);
                            String lastMid = value.getString("last_mid");
                            ((CommentReplyPresenter) presenter).sendReply(lastMid);
                            break;
                        // A like without its own mid targets the fragment's mid; the vote URL
                        // comes from the intent and the reward report is made on each like action.
                        case "do_comment_like":
                            String likeMid = value.getString("mid");
                            if (TextUtils.isEmpty(likeMid)) {
                                likeMid = mid;
                            }
                            ((CommentReplyPresenter) presenter).loadReplies(voteUrl, likeMid, callback);
                            IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                            break;
                        // Submit URL, channel, news id and mid each fall back to the intent values
                        // when the page sends them empty; nick has no fallback. If both submit
                        // URLs are empty the page's value is used as is.
                        case "do_comment_reply":
                            String mSubmitCommentUrl = value.getString("submit_comment_url");
                            if (TextUtils.isEmpty(mSubmitCommentUrl) && !TextUtils.isEmpty(submitCommentUrl)) {
                                mSubmitCommentUrl = submitCommentUrl;
                            }
                            String channel = value.getString("channel");
                            if (TextUtils.isEmpty(channel)) {
                                channel = commentChannel;
                            }
                            String id = value.getString("newid");
                            if (TextUtils.isEmpty(id)) {
                                id = newsID;
                            }
                            String commentMid = value.getString("mid");
                            if (TextUtils.isEmpty(commentMid)) {
                                commentMid = mid;
                            }
                            String nick = value.getString("nick");
                            CommentEditDialog.createBuilder().setSubmitUrl(mSubmitCommentUrl)
                                    .setCommentChannel(channel).setCommentID(id)
                                    .setCommentMid(commentMid).setNick(nick).setEnterFromName(from)
                                    .setSubmitOverCallbackListener(new CommentEditDialog.CommentSubmitOverCallbackListener() {
                                @Override
                                public void commitSuccess(CommentSubmitInfoData data) {
                                    if (data != null) {
                                        data.setNick("我");
                                    }
                                    webView.requestJsCallbackFun(callback, JsonUtils.toJson(data));
                                }

                                @Override
                                public void onDialogDismiss(String pageId) {

                                }
                            }).show(getActivity());
                            break;
                        case "do_comment_share":
                            shareComment(value);
                            break;
                        case "comment_content_longTap":
                            showCopyCommentView(value);
                            break;
                        // The uid is appended unencoded; a missing uid becomes the text "null" in
                        // the route.
                        case "toUserPage":
                            String uid = value.getString("uid");
                            final String url = "sinasports://supergroup/personal?uid=" + uid + "&tab=hudong";
                            ARouter.jump(mContext, url);

                            break;
                    }
                }
            };

    /**
     * Takes the text after the first "-i" up to its first dot and adds a fixed suffix. Example:
     * "a/doc-iabc12.shtml" gives "abc12" and so "abc12-comos-sports-cms". Returns "" for a null
     * URL, no "-i", or a dot that is missing or comes first.
     */
    private String getRequestNewId() {
        if (newsUrl == null) {
            return "";
        }
        int spaceIndex = newsUrl.indexOf("-i");
        if (spaceIndex >= 0) {
            String newsId = newsUrl.substring(spaceIndex + 2);
            spaceIndex = newsId.indexOf(".");
            if (spaceIndex > 0 && spaceIndex < newsId.length()) {
                newsId = newsId.substring(0, spaceIndex);
                return newsId + "-comos-sports-cms";
            }
        }
        return "";
    }


    /**
     * A debug preference switches from the bundled asset page to the remote test page; a null view
     * is ignored.
     */
    private void loadNewsReplyContent(WebView mNewsContentSimpleView) {
        if (mNewsContentSimpleView == null) {
            return;
        }
        if (PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "enable_news_reply_test_url", false)) {
            mNewsContentSimpleView.loadUrl("http://test.example/products/app/android/comments.html");
        } else {
            mNewsContentSimpleView.loadUrl("file:///android_asset/comments.html");
        }

    }

    /**
     * Parses the clicked comment's JSON and acts only when the bean, a callback name and both
     * share title and picture exist. Title and picture replace the bean's user name and avatar; a
     * park share adds shareLink, a news share sets a fixed download link and the id from
     * getRequestNewId. Then the share screen opens and the click is logged.
     */
    private void shareComment(Bundle value) {
        CommentClickInfo info = new CommentClickInfo();
        String json = value.getString("json");
        String callback = value.getString("callback");
        info.parse(json);
        CommentClickLongHelper.CommentClickBean clickBean = info.getClickBean();
        if (clickBean != null && callback != null && sharePic != null && shareTitle != null) {
            //赋值
            clickBean.userName = shareTitle;
            clickBean.avatarUrl = sharePic;
            if (!TextUtils.isEmpty(shareType)) {
                switch (shareType) {
                    case SHARE_TYPE_PARK:
                        clickBean.newsUrl = shareLink;
                        break;
                    case SHARE_TYPE_NEWS:
                        clickBean.time = "https://app.example/ios/appDownload.htm?params={\"type\":\"news\",\"newsid\":\"ihnzhfz9619014-comos-sports-cms\"}::k=wap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012";
                        clickBean.commentId = getRequestNewId();
                        break;
                    default:
                        break;
                }
            }
            AppNavigator.openCommentShare(mContext, clickBean);
            LogReporter.reportClick("CL_comment_share");


        }
    }

    /**
     * Prepares the bean exactly as shareComment does, then shows the long-tap menu at the page's
     * coordinates and orientation; when the menu hides, the page's callback is invoked with an
     * empty string.
     */
    private void showCopyCommentView(Bundle value) {
        CommentClickInfo info = new CommentClickInfo();
        String json = value.getString("json");
        String callback = value.getString("callback");
        info.parse(json);
        final CommentClickLongHelper.CommentClickBean clickBean = info.getClickBean();
        if (clickBean != null && callback != null && sharePic != null && shareTitle != null) {
            //赋值
            clickBean.userName = shareTitle;
            clickBean.avatarUrl = sharePic;
            if (!TextUtils.isEmpty(shareType)) {
                switch (shareType) {
                    case SHARE_TYPE_PARK:
                        clickBean.newsUrl = shareLink;
                        break;
                    case SHARE_TYPE_NEWS:
                        clickBean.time = "https://app.example/ios/appDownload.htm?params={\"type\":\"news\",\"newsid\":\"ihnzhfz9619014-comos-sports-cms\"}::k=wap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012";
                        clickBean.commentId = getRequestNewId();
                        break;
                    default:
                        break;
                }
            }
            CommentClickLongHelper helper = new CommentClickLongHelper(mContext, clickBean, new CommentClickLongHelper.CommentMenuListener() {
                @Override
                public void onHide() {
                    webView.requestJsCallbackFun(callback, "");
                }

                @Override
                public void onShow() {

                }
            });
            helper.showInWebView(info.getOrientation(), webView, info.getCoordinateX(), info.getCoordinateY());


        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity or intent every field stays null, yet setIds below still runs with
        // those nulls.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                commentChannel = intent.getStringExtra(CHANNEL);
                newsID = intent.getStringExtra(NEWS_ID);
                group = intent.getStringExtra(GROUP);
                mid = intent.getStringExtra(MID);
                from = intent.getStringExtra(FROM);
                submitCommentUrl = intent.getStringExtra(CMNT_SUBMIT_API);
                voteUrl = intent.getStringExtra(CMNT_VOTE_API);
                newsUrl = intent.getStringExtra(NEWS_URL);
                shareTitle = intent.getStringExtra(SHARE_TITLE);
                sharePic = intent.getStringExtra(SHARE_PIC);
                shareLink = intent.getStringExtra(SHARE_LINK);
                shareType = intent.getStringExtra(SHARE_TYPE);
            }
        }
        presenter.setIds(commentChannel, newsID, group, mid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_reply, container, false);
        return onCreatePageLoadView(v);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same toString key as registration; webView was assigned in onViewCreated.
        JSActionProvider.INSTANCE.removeCallBackListener(webView.toString());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.reply_list_content);
        // The listener is registered before the page loads so actions the page sends during
        // loading already find it.
        setPageLoading();
        JSActionProvider.INSTANCE.addCallBackListener(webView.toString(), articleLoadingListener);
        loadNewsReplyContent(webView);
        presenter.reportExposure();
    }

    /**
     * A retry reloads the same page source chosen by loadNewsReplyContent.
     */
    @Override
    protected void refreshLoad() {
        loadNewsReplyContent(webView);
    }

    @Override
    protected CommentReplyPresenter createPresenter() {
        return new CommentReplyPresenter(this);
    }

    /**
     * Lets the presenter return results to the page function it was given.
     */
    @Override
    public void callJsMethod(String callbackName, String json) {
        webView.requestJsCallbackFun(callbackName, json);
    }

    /**
     * Runs its body at most once per fragment, and only with an activity attached. On a successful
     * submit, native-called results go through the native injection method and others to the
     * callback name held by the presenter. commentFragment is set before the commit, so it stays
     * set when the manager is destroyed or the commit throws.
     */
    @Override
    public void addCommentFragment(String channel, String newsId, String mid, String group, String newsFrom) {
        FragmentActivity activity = getActivity();
        if (activity != null && commentFragment == null) {
            Bundle args = getCommentReplyListArgs(channel, newsId, mid, group, newsFrom, String.valueOf(7));
            if (!TextUtils.isEmpty(submitCommentUrl)) {
                args.putString("extra_submit_comment_url", submitCommentUrl);
            }
            if (!TextUtils.isEmpty(newsUrl)) {
                args.putString("extra_news_url", newsUrl);
            }
            commentFragment = (CommentFragment) Fragment.instantiate(activity, CommentFragment.class.getName(), args);
            commentFragment.setOnCommitSuccessListener(new CommentFragment.OnCommitSuccessListener() {
                @Override
                public void success(CommentSubmitInfoData infoData) {
                    if (infoData.isNativeCall()) {
                        webView.requestJsNativeInjectionFun(NativeInjectionMethod.NATIVE_REPLY_COMMENTED, JsonUtils.toJson(infoData));
                    } else {
                        webView.requestJsCallbackFun(presenter.getPendingText(), JsonUtils.toJson(infoData));
                    }
                }
            });

            if (getActivity() != null && getHost() != null) {
                FragmentManager fm = getChildFragmentManager();
                if (fm.isDestroyed()) {
                    return;
                }
                // The child manager is checked again before committing; a commit exception is
                // printed and not rethrown.
                FragmentTransaction ft = fm.beginTransaction().replace(R.id.layout_comment, commentFragment);
                if (getActivity() != null && !fm.isDestroyed()) {
                    try {
                        ft.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void closePrompt() {
        setPageLoaded();
    }

    /**
     * showError and showEmpty pass the base class its status codes -1 and -3.
     */
    @Override
    public void showError() {
        setPageLoadedStatus(-1);
    }

    @Override
    public void showEmpty() {
        setPageLoadedStatus(-3);
    }


}
