/*
 * Shows one post in a WebView and wires the page's script to native comment, like, report, share
 * and long-image features. onCreate reads the lookup keys and registers for EventBus events.
 * onViewCreated binds the views. onActivityCreated builds the menus and calls requestData. When
 * requestData succeeds it stores the post JSON, then sets the title, loads the HTML page and
 * attaches the bottom comment bar. The page sends actions through a JSActionProvider listener
 * keyed by webView.toString(), and native code answers by loading javascript: URLs. Most handlers
 * read weiboDetailData directly, so they assume the detail request has already succeeded.
 */
package cn.com.galvevio.sports.weibo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.base.BaseContentFragment;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.data.BundleHolder;
import cn.com.galvevio.sports.data.CaptionHolder;
import cn.com.galvevio.sports.data.FileOption;
import cn.com.galvevio.sports.data.LinkHolder;
import cn.com.galvevio.sports.data.LongImgRequest;
import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.data.TextHolder;
import cn.com.galvevio.sports.dialog.CommentListDialog;
import cn.com.galvevio.sports.dialog.CommentReplyListDialog;
import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.personal.CommentMoreActionsDialog;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.CommentDeleteUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.qualevex.JSActionProvider;
import com.qualevex.OnJSActionCallbackListener;
import com.base.encode.SHA256;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.DeviceUtil;
import com.base.util.FileUtil;
import com.base.util.NetworkUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPrefUtil;
import com.base.util.SharedPreferencesUtil;
import com.sina.news.article.TextSizeDialog;
import com.sina.news.article.browser.MyBaseWebView;
import com.sina.news.article.constants.NativeInjectionMethod;
import com.sina.news.article.util.CommentJsonUtil;
import com.sina.news.article.util.JsonUtils;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.eventbus.Events;
import com.lorlator.http.Status;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.OpenParamsData;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.util.PreferDefaultUtils;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.util.UIUtils;
import com.lorlator.util.WeiBoPraiseTool;
import com.lorlator.video.VideoProgressRecord;
import cn.com.galvevio.sports.message.emotion.CenteredImageSpan;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this fragment under the route scheme so ARouter.jump can open it inside the named host
 * activity.
 */
@ARouter(uri = "sinasports://weibo.detail", activity = "cn.com.galvevio.sports.base.BaseVideoActivity")
public class WeiboDetailFragment extends BaseContentFragment {
    /**
     * Lookup keys for the detail request, in priority order id, then mid, then url. requestData
     * sends only the first non-empty one and clears the lower-priority ones. After a successful
     * load, id is replaced with the id the server returns.
     */
    private String id = "";
    private String mid = "";
    private String url = "";
    /**
     * True only when the "scroll_to_comments" argument is "1". It gates the set_comments_top
     * scroll so the page jumps to comments only on request.
     */
    private boolean scrollToComments = false;
    /**
     * Raw text of result.data from the detail response. onPageFinished injects it unchanged as a
     * JavaScript literal into the page.
     */
    private String dataJson = "";
    private FrameLayout flCommentDialog;
    MyBaseWebView webView;
    WeiboMenuDialog weiboMenuDialog;
    WeiboReportDialog weiboSpamDialog;
    private TextSizeDialog textSizeDialog;
    /**
     * Parsed result.data of the detail response. It is read by the title, share, report, praise
     * and video handlers.
     */
    private JSONObject weiboDetailData;
    /**
     * result.data of the latest successful comment-list load. gotoCommentPage takes the comment
     * thread mid from its doc_info.
     */
    private JSONObject commentsData;
    /**
     * Local mirror of the post's liked state and like count, seeded from interaction.favorited and
     * interaction.attitudes_count. doPraise changes them only after the server confirms.
     */
    private boolean isPraise = false;
    private long praiseCount = 0;
    private CommentFragment bottomCommentFragment;
    private CommentReplyListDialog commentReplyListDialog;
    private List<WeiboReportDialog.ReportReason> spamCategory;
    /**
     * Passed through unchanged as the "hotcmnt" parameter to the comment request and to the
     * comment list page. Defaults to "0" when the argument is absent.
     */
    private String hasHotComment;
    /**
     * JavaScript callback saved by do_comment_reply. After a reply is posted, the commit-success
     * listener calls it unless the submit came from a native call.
     */
    private String commentReplyCallback;
    /**
     * One-shot flag: while it is "1", the first successful comment load also opens the full
     * comment page. That load then sets it to "0".
     */
    private String fromHotCommentClick;
    /**
     * The only in-flight network request. requestData and load_comments_list both cancel it before
     * starting their own, so a new comment page load also aborts a pending detail load.
     */
    private Request request;
    private ConstraintLayout clSlideLeftGuide;
    private LottieAnimationView lottieSlideLeftGuide;

    /**
     * Handles actions posted by this page's script, switching on "__dataType". "callback" carries
     * a JavaScript expression that native code later runs to return results to the page.
     */
    private final OnJSActionCallbackListener weiboJSCallbackListener = (b) -> {
        if (b == null) {
            return;
        }
        final String dataType = b.getString("__dataType", "");
        final String callback = b.getString("callback");
        switch (dataType) {
            case "transport":
                final String type = b.getString("type", "");
                final String base64_str = b.getString("base64", "");
                if ("shareImage".equals(type)) {
                    // Decodes the page's base64 screenshot off the main thread and writes it to a
                    // PNG cache file. It always posts a FileOption, with enabled false when
                    // decoding fails, so finishLoadLongImg can end the loading toast either way.
                    new Thread(() -> {
                        Bitmap bitmap = FileUtil.base64ToBitmap(base64_str);
                        final FileOption option = new FileOption();
                        if (bitmap != null) {
                            File file = new File(FileUtil.getCacheFilePath(SportsApp.getContext(), "longImg", "longImg_cache", "png"));
                            BitmapUtil.saveBitmap2File(bitmap, file, Bitmap.CompressFormat.PNG);
                            option.enabled = true;
                            option.file = file;
                        } else {
                            option.enabled = false;
                            option.file = null;
                        }
                        EventBus.getDefault().post(option);
                    }).start();
                }
                break;
            case "set_comments_top":
                if (scrollToComments) {
                    // Works in screen pixels. height is the scaled page height, offset is the
                    // scaled top of the comment block rounded to the nearest pixel, and
                    // contentHeight is the screen height minus 88dp. If less than one screen
                    // remains below the comments, the target is height minus contentHeight;
                    // otherwise it is offset. Example: height 3000, offset 2600, contentHeight
                    // 1800 gives 1800 > 400, so the target is 1200.
                    int height = (int) (webView.getContentHeight() * webView.getScale());
                    int offset = (int) (b.getInt("top") * webView.getScale() + 0.5f);
                    int contentHeight = ScreenUtils.getScreenHeight(mContext) - UIUtils.dp2px(88);
                    if (contentHeight > height - offset) {
                        webView.scrollSmooth(height - contentHeight);
                    } else {
                        webView.scrollSmooth(offset);
                    }
                }
                break;
            case "toUserPage":
                final String uid = b.getString("uid");
                com.selvolia.ARouter.jump(mContext, "sinasports://supergroup/personal?uid=" + uid + "&tab=hudong");
                break;
            case "do_comment_reply":
                LogReporter.reportClick("CL_comment_reply");
                // Stores the callback and switches the bottom bar to request type 3 before opening
                // the editor on the given cid and nick. The commit listener calls the callback and
                // switches back to type 2.
                commentReplyCallback = callback;
                bottomCommentFragment.setRequestType(3);
                bottomCommentFragment.showEdit(b.getString("cid"), b.getString("nick"));
                break;
            case "do_comment_more_info":
                LogReporter.reportClick("CL_comment_more");
                // Opens the long-press action sheet for one comment. The comment's "userid" is
                // passed as the last argument, and the click handler below runs the chosen action.
                new CommentMoreActionsDialog(mContext, v -> {
                    switch (v.getId()) {
                        case R.id.tv_action_copy:
                            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("comment_click_long", b.getString("content"));
                            clipboard.setPrimaryClip(clip);
                            SportsToast.showSuccessToast("复制成功");
                            LogReporter.reportClick("CL_comment_copy");
                            break;
                        case R.id.tv_action_share:
                            CommentClickLongHelper.CommentClickBean commentBean = new CommentClickLongHelper.CommentClickBean();
                            commentBean.commentId = b.getString("id");
                            // Comments without an "id" field are identified by their "mid"
                            // instead.
                            if (commentBean.commentId == null) {
                                commentBean.commentId = b.getString("mid");
                            }
                            commentBean.content = b.getString("content");
                            commentBean.userName = b.getString("nick");
                            commentBean.profileImg = b.getString("profile_img");
                            commentBean.agreeCount = b.getString("agree");
                            JSONObject share = weiboDetailData.optJSONObject("share");
                            commentBean.shareContent = share.optString("text");
                            commentBean.shareImageUrl = share.optString("image");
                            commentBean.shareUrl = share.optString("url");
                            if (mContext != null) {
                                AppNavigator.openCommentShare(getContext(), commentBean);
                                LogReporter.reportClick("CL_comment_share");
                            }
                            break;
                        case R.id.tv_action_jubao:
                            // The report dialog is built before the login check so the same
                            // instance can be shown straight away or after login completes.
                            // Cancelling login does nothing.
                            final ReportDialog reportDialog = new ReportDialog(v.getContext(), b.getString("mid"), "comment", b.getString("content"));
                            if (AccountUtils.isLogin()) {
                                reportDialog.show();
                            } else {
                                AccountUtils.login(v.getContext(), new LoginListener() {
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
                        case R.id.tv_action_delete:
                            LogReporter.reportClick("CL_comment_del");
                            // Deletion uses the comment's mid. After the user confirms, the page
                            // is told to drop the comment by its cid.
                            CommentDeleteUtils.showDeleteConfirmDialog(mContext, b.getString("mid"), "", "", "weibo", deletedCid -> {
                                webView.requestJsNativeInjectionFun(NativeInjectionMethod.NATIVE_REMOVE_COMMENT, b.getString("cid"));
                            });
                            break;
                        default:
                            break;
                    }
                }, b.getString("userid")).show();
                break;
            case "do_comment_like":
                // Likes a comment now if logged in; otherwise it likes after login completes and
                // does nothing on cancel.
                if (AccountUtils.isLogin()) {
                    doCommentPraise(callback, b.getString("mid"));
                } else {
                    AccountUtils.login(mContext, new LoginListener() {
                        @Override
                        public void onComplete() {
                            doCommentPraise(callback, b.getString("mid"));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case "newspage_firstcomment":
                // Opens the bottom bar's editor in its current request type.
                bottomCommentFragment.showEdit();
                break;
            case "load_comments_list": {
                // Cancels any pending request, including a detail load, so only the latest comment
                // page answers the page.
                if (request != null && !request.isCanceled()) {
                    request.cancel();
                    request = null;
                }

                Map<String, String> params = new HashMap<>();
                params.put("mid", id);
                params.put("hotcmnt", hasHotComment);
                params.put("max_id", b.getString("max_id"));

                // Only "hottest" selects hot order; any other or missing type falls back to time
                // order.
                String sortType = b.getString("type");
                if ("hottest".equals(sortType)) {
                    params.put("comment_sort", "hot");
                } else {
                    params.put("comment_sort", "time");
                }

                request = ObneRen.with().url(ApiUrls.playPageCommentUrl).parser(new StringParser())
                        .header("Referer", "http://www.news-portal.example")
                        .cookie("SUB", SportsCookiesUtil.getSubToken(".news-portal.example"))
                        .cookie("sso_domain", ".news-portal.example")
                        .params(params).error(volleyError -> Config.e("WeiboDetailLoadCommentsError"))
                        .success(s -> {
                            Status status = Status.parse((String) s);
                            if (status != null && status.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject((String) s);
                                    // Caches the comment data before answering the page, so
                                    // gotoCommentPage can build its thread item from it.
                                    commentsData = jsonObject.optJSONObject("result").optJSONObject("data");
                                    // The callback contains a literal "[data]" placeholder that is
                                    // replaced with the whole raw response. Example: a callback of
                                    // "cb([data])" becomes "javascript:cb({...response...})".
                                    String script = "javascript:" + callback;
                                    script = script.replace("[data]", (String) s);
                                    webView.loadUrl(script);
                                    if ("1".equals(fromHotCommentClick)) {
                                        fromHotCommentClick = "0";
                                        gotoCommentPage();
                                        SimaManager.getInstance().sendEvent("CL_news_hotcomment", "custom", "click", "", "", "sinasports");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .execute();
            }
            break;
            case "comment_reply_click": {
                LogReporter.reportClick("CL_comment_morereply");
                // Shows the overlay container and swaps a fresh reply-list fragment into it.
                // closeCommentList hides the container and removes the fragment when the list
                // closes.
                flCommentDialog.setVisibility(View.VISIBLE);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                commentReplyListDialog = new CommentReplyListDialog();
                Bundle bundle = new Bundle();
                bundle.putString("cid", b.getString("mid"));
                bundle.putString("nick", b.getString("nick"));
                bundle.putString("wid", id);
                bundle.putString("id", id);
                bundle.putString("video_type", "weibo");
                bundle.putString("page_type", "1");
                // Passes the fragment's measured height so the reply list can size itself. It
                // passes "0" when the view is gone.
                bundle.putString("height", getView() != null ? String.valueOf(getView().getMeasuredHeight()) : "0");
                JSONObject share = weiboDetailData.optJSONObject("share");
                bundle.putString("s_title", share.optString("text"));
                bundle.putString("s_pic", share.optString("image"));
                bundle.putString("s_link", share.optString("url"));

                commentReplyListDialog.setArguments(bundle);
                fragmentTransaction.replace(R.id.fl_comment_dialog, commentReplyListDialog);
                // Turns on the title bar shadow and makes tapping it close the reply list.
                // closeCommentList turns the shadow off again.
                if (mActivity instanceof SubActivityTitle) {
                    ((SubActivityTitle) mActivity).setTitleLayoutShadow(true);
                    ((SubActivityTitle) mActivity).getTitleLayoutShadow().setOnClickListener(v -> {
                        if (commentReplyListDialog != null) {
                            commentReplyListDialog.close();
                        }
                    });
                }
                // Allows committing after the state has been saved, so an action from the page
                // that arrives late does not throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
            break;
            default:
                break;
        }
    };

    /**
     * Sends a POST to like a comment, identified by its mid, with the login cookies. On success it
     * grants the reward with code 6 and hands the raw response to the page callback through the
     * "[data]" placeholder. The page decides the new state from the response.
     */
    private void doCommentPraise(String callback, String mid) {
        ObneRen.with().method(Request.Method.POST).url(DevelopOptionsFragment.httpDomainPrefix + "api.news-portal.example/api/weibo/likes_update")
                .header("Referer", "http://www.news-portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".news-portal.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".news-portal.example"))
                .cookie("sso_domain", ".news-portal.example")
                .param("object_id", mid).param("object_type", "comment").parser(new StringParser())
                .error(volleyError -> Config.e("WeiboDetailDoCommentLikeError"))
                .success(s -> {
                    Status status = Status.parse((String) s);
                    if (status != null && status.isSuccess()) {
                        IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                        String script = "javascript:" + callback;
                        script = script.replace("[data]", (String) s);
                        webView.loadUrl(script);
                    }
                }).execute();
    }

    /**
     * Toggles the like on the post itself: it unlikes when isPraise is true and likes otherwise.
     * The count, flag and page change only after the server reports success. The page callback
     * gets a JSON object with praised, count and type, wrapped in a JS try/catch. Example:
     * isPraise false and count 10 become true and 11.
     */
    final void doPraise(String callback, boolean bottomBar) {
        final String wid = weiboDetailData.optString("id");
        Map<String, Object> map = new HashMap<>();
        if (isPraise) {
            WeiBoPraiseTool.unWeiBoPraise(getContext(), wid, (success, message) -> {
                if (success) {
                    praiseCount--;
                    map.put("praised", false);
                    map.put("count", praiseCount + "");
                    map.put("type", "weibo_content_praise");
                    String script = "javascript:try{" + callback + "(" + JsonUtils.toJson(map) + ")" + "}catch(e){console.log(e)}";
                    webView.loadUrl(script);
                    // The flag flips only after the count changes and the page is told. This keeps
                    // the next call going the opposite way.
                    isPraise = !isPraise;
                    // A tap on the bottom bar drives praiseOn or praiseOff; a request from the
                    // page only syncs the bar's state.
                    if (bottomBar) {
                        bottomCommentFragment.praiseOff();
                    } else {
                        bottomCommentFragment.updatePraiseStatus(isPraise);
                    }
                    // Broadcasts the new state and count so other screens holding this post stay
                    // in step.
                    Events.WeiboPraiseFeed feed = new Events.WeiboPraiseFeed();
                    feed.wid = wid;
                    feed.isPraise = isPraise;
                    feed.num = praiseCount + "";
                    EventBus.getDefault().post(feed);
                } else {
                    SportsToast.showErrorToast("操作失败");
                }
            });
        } else {
            WeiBoPraiseTool.doWeiBoPraise(getContext(), wid, (success, message) -> {
                if (success) {
                    praiseCount++;
                    map.put("praised", true);
                    map.put("count", praiseCount + "");
                    map.put("type", "weibo_content_praise");
                    String script = "javascript:try{" + callback + "(" + JsonUtils.toJson(map) + ")" + "}catch(e){console.log(e)}";
                    webView.loadUrl(script);
                    isPraise = !isPraise;
                    if (bottomBar) {
                        bottomCommentFragment.praiseOn();
                    } else {
                        bottomCommentFragment.updatePraiseStatus(isPraise);
                    }
                    Events.WeiboPraiseFeed feed = new Events.WeiboPraiseFeed();
                    feed.wid = wid;
                    feed.isPraise = isPraise;
                    feed.num = praiseCount + "";
                    EventBus.getDefault().post(feed);
                } else {
                    SportsToast.showErrorToast("操作失败");
                }
            });
        }
    }

    /**
     * Creates and attaches the bottom comment bar once; later calls return at once. It starts in
     * request type 2 with the current liked state.
     */
    private void loadBottomCommentFragment() {
        if (bottomCommentFragment != null) return;
        bottomCommentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 14);
        bundle.putString("id", id);
        bundle.putBoolean("isPraised", isPraise);
        bottomCommentFragment.setArguments(bundle);
        bottomCommentFragment.setRequestType(2);
        bottomCommentFragment.setCommentListButtonClickListener(view -> {
            LogReporter.reportClick("CL_postpage_comment");
            gotoCommentPage();
        });
        bottomCommentFragment.setPraiseClickListener(view -> {
            if (AccountUtils.isLogin()) {
                LogReporter.reportClick("CL_postpage_like_bottom");
                // The callback expression is evaluated by the page as a guard. When
                // window.appBridge is absent the call short-circuits and nothing runs.
                doPraise("window.appBridge && window.appBridge.trigger", true);
            } else {
                AccountUtils.login(mContext, new LoginListener() {
                    @Override
                    public void onComplete() {
                        doPraise("window.appBridge && window.appBridge.trigger", true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // A submit started natively is reported through the native injection method. Otherwise the
        // saved reply callback is used. Either way the bar goes back to type 2, so the next
        // comment is not sent as a reply.
        bottomCommentFragment.setOnCommitSuccessListener((CommentSubmitInfoData commentSubmitInfoData) -> {
            if (commentSubmitInfoData.isNativeCall()) {
                webView.requestJsNativeInjectionFun(NativeInjectionMethod.NATIVE_REPLY_COMMENTED, JsonUtils.toJson(commentSubmitInfoData));
            } else {
                webView.requestJsCallbackFun(commentReplyCallback, JsonUtils.toJson(commentSubmitInfoData));
            }
            bottomCommentFragment.setRequestType(2);
        });
        bottomCommentFragment.setShareButtonClickListener(view -> {
            // If the post has no share object, the dialog is still shown with an empty
            // NewsShareInfo.
            JSONObject share = weiboDetailData.optJSONObject("share");
            NewsShareInfo shareBean2 = new NewsShareInfo();
            if (share != null) {
                shareBean2.content3 = share.optString("text");
                shareBean2.imageUrl = share.optString("image");
                shareBean2.imageUrl2 = share.optString("url");
                shareBean2.content = WeiboHelper.getWeiBoShareLinkSuffix();
                shareBean2.title = "";
                shareBean2.linkUrl = weiboDetailData.optString("id");
            }
            ShareDialog2 shareDialog2 = new ShareDialog2(getActivity(), shareBean2, 7);
            shareDialog2.setShowGenerateView(true);
            shareDialog2.setShowDownloadView(false);
            shareDialog2.setFullScreen(false);
            shareDialog2.show();
        });
        // Attaches the bar only while the fragment is hosted and its child manager is alive. The
        // commit is wrapped in a try because committing after the state has been saved throws
        // IllegalStateException.
        if (getActivity() != null && getHost() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (!fragmentManager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                        .replace(R.id.layout_comment, bottomCommentFragment);
                if (getActivity() != null && !fragmentManager.isDestroyed()) {
                    try {
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sets the title bar from the post's topic, when present and the host is a SubActivityTitle.
     * It also builds the report dialog from the loaded text and spam reasons.
     */
    private void loadTitleData() {
        if (weiboDetailData == null) return;
        JSONObject topic = weiboDetailData.optJSONObject("chaohua");
        if (topic != null) {
            String titleStr = topic.optString("name");
            String scheme = topic.optString("scheme");
            if (mActivity instanceof SubActivityTitle) {
                SubActivityTitle subActivityTitle = (SubActivityTitle) mActivity;
                // Names longer than 7 characters are cut to 7 plus "...". A trailing "#" is added
                // only to carry the arrow image span. Example: "ABCDEFGHIJ" becomes "ABCDEFG...#"
                // with the arrow drawn over '#'.
                if (titleStr.length() > 7) {
                    titleStr = titleStr.substring(0, 7) + "...";
                }
                titleStr = titleStr + "#";
                SpannableStringBuilder spb = new SpannableStringBuilder(titleStr);
                Drawable drawable = UIUtils.getDrawable(R.drawable.ic_arrow_right_chaohua);
                drawable.setBounds(0, 0, UIUtils.dp2px(12), UIUtils.dp2px(12));
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                spb.setSpan(imageSpan, spb.length() - 1, spb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView titleTextView = subActivityTitle.getTitleView();
                titleTextView.setText(spb);
                titleTextView.setTextColor(UIUtils.getColor(R.color.text_title));
                titleTextView.setOnClickListener(view -> {
                    LogReporter.reportClick("CL_postpage_chaohua_top");
                    com.selvolia.ARouter.jump(mContext, scheme);
                });
            }
        }
        // The report dialog needs the raw text and spam categories from the response, so it exists
        // only after a successful load. The menu's spam action does nothing while it is null.
        weiboSpamDialog = new WeiboReportDialog(mContext, weiboDetailData.optJSONObject("text").optString("raw"), "1", id, this.spamCategory);
    }

    private void loadWebViewContent() {
        if (webView == null || webView.getContext() == null) return;
        // A developer preference swaps the bundled page for a remote one that HtmlLoadTask
        // fetches, with the saved text size filled in. Both paths end in onPageFinished.
        if (PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "enable_weibo_detail_test_url", false)) {
            new HtmlLoadTask(webView.getContext(), webView, "http://test.news-portal.example/article-weibo/index.html",
                    SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "article_text_size", "s_small")).execute();
        } else {
            webView.loadUrl("file:///android_asset/weibodetail/index.html");
        }
        // Registers the action handler under this WebView's toString(). onDestroy removes it with
        // the same key.
        JSActionProvider.INSTANCE.addCallBackListener(webView.toString(), weiboJSCallbackListener);
    }

    private void requestData() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
            request = null;
        }

        Map<String, String> params = new HashMap<>();
        // Picks the key by priority and blanks the lower-priority ones. The sign therefore covers
        // only the key actually sent. Example: id "12" with mid "ab" sends id=12 and signs "12"
        // with the fixed suffix.
        if (!id.equals("")) {
            params.put("id", id);
            mid = "";
            url = "";
        } else if (!mid.equals("")) {
            params.put("mid", mid);
            url = "";
        } else if (!url.equals("")) {
            params.put("url", url);
        } else {
            // With no key at all, no request is made and the loading page stays up.
            return;
        }
        // The sign is the 20 characters at positions 5 to 24 of the SHA-256 digest string of the
        // three keys plus a fixed suffix.
        params.put("sign", SHA256.get(id + mid + url + "YOUR_SIGN_SALT").substring(5, 25));
        request = ObneRen.with().url(ApiUrls.sportsStatusUrl).parser(new StringParser())
                .header("Referer", "http://www.news-portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".news-portal.example"))
                .cookie("sso_domain", ".news-portal.example")
                .params(params).error(volleyError -> showErrorPage())
                .success(s -> {
                    Status status = Status.parse((String) s);
                    if (status != null && status.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) s);
                            dataJson = jsonObject.optJSONObject("result").optString("data");
                            weiboDetailData = jsonObject.optJSONObject("result").optJSONObject("data");
                            // Replaces the local id with the server's id, so comment loads and the
                            // bottom bar use the canonical one.
                            id = weiboDetailData.optString("id");
                            isPraise = weiboDetailData.optJSONObject("interaction").optBoolean("favorited");
                            praiseCount = Long.parseLong(weiboDetailData.optJSONObject("interaction").optString("attitudes_count"));
                            // getJSONArray throws if "spam" is missing. That skips the three load
                            // steps below, so the page never loads.
                            JSONArray jsonArray = weiboDetailData.getJSONArray("spam");
                            spamCategory = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject bean = jsonArray.getJSONObject(i);
                                WeiboReportDialog.ReportReason spamCategoryBean = new WeiboReportDialog.ReportReason();
                                spamCategoryBean.classId = bean.optString("id");
                                spamCategoryBean.label = bean.optString("title");
                                spamCategory.add(spamCategoryBean);
                            }
                            // Order matters: the title step builds the report dialog, the page
                            // load later injects dataJson, and the bottom bar reads isPraise and
                            // id set above.
                            loadTitleData();
                            loadWebViewContent();
                            loadBottomCommentFragment();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showErrorPage();
                    }
                })
                .execute();
    }

    /**
     * Closes the reply overlay when the event's name equals this fragment's context toString(), so
     * only the matching screen reacts. It removes the fragment, clears the reference and the title
     * shadow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentList(NameHolder nameHolder) {
        if (nameHolder == null) return;
        String name = nameHolder.getName();
        if (!TextUtils.isEmpty(name) && getContext() != null
                && name.equals(getContext().toString())) {
            flCommentDialog.setVisibility(View.GONE);
            if (commentReplyListDialog != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(commentReplyListDialog);
                fragmentTransaction.commitAllowingStateLoss();
                commentReplyListDialog = null;
                if (getActivity() instanceof SubActivityTitle) {
                    ((SubActivityTitle) getActivity()).setTitleLayoutShadow(false);
                }

            }
        }
    }

    /**
     * Logs a click under the "ek" key of the event's bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exposure(BundleHolder bundleHolder) {
        if (bundleHolder != null) {
            LogReporter.reportClick(bundleHolder.bundle.getString("ek"));
        }
    }

    /**
     * Receives the screenshot result posted from the decode thread. It is ignored unless this
     * fragment is resumed. On success it opens the long-image share route with the file path and
     * the URL-encoded share text as title; on failure it shows an error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLoadLongImg(final FileOption option) {
        if (!isResumed()) return;
        if (option != null) {
            if (option.enabled) {
                JSONObject share = weiboDetailData.optJSONObject("share");
                String title = "";
                if (share != null) {
                    title = share.optString("text");
                    try {
                        title = URLEncoder.encode(title, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                SportsToast.cancelToast();
                com.selvolia.ARouter.jump(mContext, "sinasports://longImgShare?path=" + option.file.getAbsolutePath() + "&title=" + title);
            } else {
                SportsToast.showErrorToast("图片生成失败");
            }
        }
    }

    /**
     * Starts the long-image flow: it shows a loading toast and asks the page to capture itself
     * tagged "shareImage". The page answers with a transport action, which is decoded and ends in
     * finishLoadLongImg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void generateLongImg(final LongImgRequest p) {
        if (!isResumed()) return;
        if (p != null) {
            SportsToast.showLoadingToast("图片生成中...", true);
            String script = "javascript:try{window['__native_poster_screenshot']&&window['__native_poster_screenshot']('" + "shareImage" + "')}catch(err){}";
            webView.loadUrl(script);
        }
    }

    /**
     * Opens the full comment list in a SubActivityTitle hosting CommentListDialog. Before any
     * comment page has loaded, the data item is left out and only the title color and hotcmnt are
     * passed.
     */
    public void gotoCommentPage() {
        if (mContext == null) return;
        Bundle bundle = new Bundle();
        if (commentsData != null) {
            ShortVideoItem item = new ShortVideoItem();
            item.video_type = "weibo";
            // Uses the thread mid from the cached comment data. The share info and open params are
            // added only when the post has a share object.
            item.commentID = commentsData.optJSONObject("doc_info").optString("mid");
            item.from = "weibo";

            JSONObject share = weiboDetailData.optJSONObject("share");
            if (share != null) {
                ShareInfoData shareInfo = new ShareInfoData();
                shareInfo.title = share.optString("text");
                shareInfo.pic = share.optString("image");
                shareInfo.link = share.optString("url");
                item.shareInfo = shareInfo;

                OpenParamsData openParams = new OpenParamsData();
                openParams.mid = weiboDetailData.optString("id");
                openParams.comment_id = item.commentID;
                openParams.comment_sort = "hot";
                item.openParams = openParams;
            }
            bundle.putSerializable("data", item);
        }
        bundle.putString("titleColor", "#1e1e1e");
        bundle.putString("hotcmnt", hasHotComment);
        Intent intent = new Intent(mContext, SubActivityTitle.class);
        intent.putExtras(bundle);
        intent.putExtra("title", "评论");
        intent.putExtra("fragment_classname", CommentListDialog.class.getName());
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).setNavigationBarBackgroundColor(Color.WHITE);
        }
        // The text size dialog sets the chosen style as the class of the page's main_article
        // element. onPageFinished reapplies the saved style the same way.
        textSizeDialog = new TextSizeDialog(mContext, style -> webView.loadUrl("javascript:try{document.getElementById('main_article').setAttribute('class','" + style + "')}catch(e){console.log(e)}"));

        // Overflow menu: text size, report (login-gated, and only shown once the report dialog
        // exists) and cancel.
        weiboMenuDialog = new WeiboMenuDialog(mContext, v -> {
            switch (v.getId()) {
                case R.id.tv_action_text_size:
                    textSizeDialog.show();
                    weiboMenuDialog.dismiss();
                    break;
                case R.id.tv_action_spam:
                    if (AccountUtils.isLogin()) {
                        weiboMenuDialog.dismiss();
                        if (weiboSpamDialog != null) {
                            weiboSpamDialog.show();
                        }
                    } else {
                        weiboMenuDialog.dismiss();
                        AccountUtils.login(mContext, new LoginListener() {
                            @Override
                            public void onComplete() {
                                if (weiboSpamDialog != null) {
                                    weiboSpamDialog.show();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    break;
                case R.id.tv_cancel:
                    weiboMenuDialog.dismiss();
                    break;
            }
        });
        // Shows the slide-left guide once per install. The flag is saved before showing, so the
        // guide does not come back even if it is never tapped.
        if (!SharedPreferencesUtil.getBooleanValue(mContext, "guide_for_article_slide_left")) {
            SharedPreferencesUtil.put(getContext(), "guide_for_article_slide_left", true);
            clSlideLeftGuide.setVisibility(View.VISIBLE);
            lottieSlideLeftGuide.playAnimation();
            clSlideLeftGuide.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
            });
        } else {
            clSlideLeftGuide.setVisibility(View.GONE);
        }
        if (mActivity instanceof SubActivityTitle) {
            SubActivityTitle subActivityTitle = (SubActivityTitle) mActivity;
            subActivityTitle.setRightView(R.drawable.ic_menu_more_black);
            ViewGroup.LayoutParams params = subActivityTitle.getRightView().getLayoutParams();
            params.width = UIUtils.dp2px(24);
            params.height = UIUtils.dp2px(24);
            subActivityTitle.getRightView().setLayoutParams(params);
            subActivityTitle.getRightView().setOnClickListener(v -> weiboMenuDialog.show());
            // Sliding left opens the comment page, and returning true marks the gesture as
            // consumed.
            subActivityTitle.setOnSlideLeftListener(() -> {
                LogReporter.reportClick("CL_comment_leftslip");
                gotoCommentPage();
                return true;
            });
        }

        // Both retry pages reissue the detail request, and the first request is made here once the
        // menus exist.
        setEmptyPageClickListener(v -> requestData());
        setErrorPageClickListener(v -> requestData());
        requestData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogReporter.reportSystem("SYS_postpage");
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // being rebuilt.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id", "");
            mid = bundle.getString("mid", "");
            url = bundle.getString("url", "");
            // Missing arguments leave the keys empty and both flags at "0".
            scrollToComments = "1".equals(bundle.getString("scroll_to_comments", "0"));
            hasHotComment = bundle.getString("hasHotComment", "0");
            fromHotCommentClick = bundle.getString("fromHotCommentClick", "0");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_detail, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request so no success handler runs after the fragment is gone. It
        // also drops the page listener and the EventBus registration added in onCreate.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        JSActionProvider.INSTANCE.removeCallBackListener(webView.toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before the base class tears down the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView with the fragment.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Syncs the text size dialog to the stored size. The soft keyboard is closed after a 200
        // ms delay.
        textSizeDialog.restoreProgress();

        new android.os.Handler().postDelayed(() -> {
            DeviceUtil.closeInputSoft(mActivity, null);
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the WebView with a client that routes navigation and injects data, then shows the
        // loading page. onPageFinished closes it.
        webView = (MyBaseWebView) view.findViewById(R.id.wv_content);
        webView.setWebViewClient(new WeiboWebViewClient());
        flCommentDialog = view.findViewById(R.id.fl_comment_dialog);
        clSlideLeftGuide = view.findViewById(R.id.cl_slide_left_guide);
        lottieSlideLeftGuide = view.findViewById(R.id.lotti_slide_left_guide);
        showLoading();
    }

    /**
     * Likes the post on behalf of the page. The event's caption is the JavaScript callback, and
     * bottomBar is false so the bottom bar only syncs its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praise(final CaptionHolder capture) {
        if (capture != null) {
            if (AccountUtils.isLogin()) {
                doPraise(capture.caption, false);
            } else {
                AccountUtils.login(mContext, new LoginListener() {
                    @Override
                    public void onComplete() {
                        doPraise(capture.caption, false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Stores the playback position reported by the page, keyed by the hd stream URL of the first
     * video. A post without videos throws a JSONException, which is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideoAutoPlayStatus(final TextHolder holder) {
        if (holder != null) {
            try {
                // The text must be an int-range number; the value is widened to long.
                long progress = Integer.parseInt(holder.text);
                String url = weiboDetailData.getJSONArray("videos").getJSONObject(0).optJSONObject("info").optJSONObject("stream").optString("hd");
                VideoProgressRecord.getInstance().put(url, "", progress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers the page's video-info query through the event's link callback, with the autoplay
     * decision, the saved position and a type tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVideoAutoPlayStatus(final LinkHolder holder) {
        if (holder != null) {
            Map<String, Object> map = new HashMap<>();
            String auto = SharedPreferenceData.getStringSp(getContext(), R.string.key_auto_play_mode, "wifi");
            // "all" always plays, "wifi" (the default) plays only on Wi-Fi, and any other setting
            // never does. Example: "wifi" on mobile data gives false.
            map.put("autoPlay", auto.equals("all") ? true : auto.equals("wifi") ? NetworkUtil.isWifiMode(getContext()) : false);

            // Stays 0 when the post has no video array.
            long progress = 0;
            try {
                String url = weiboDetailData.getJSONArray("videos").getJSONObject(0).optJSONObject("info").optJSONObject("stream").optString("hd");
                progress = VideoProgressRecord.getInstance().get(url, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("progress", progress);
            map.put("type", "get_video_info");

            String script = "javascript:try{" + holder.link + "(" + JsonUtils.toJson(map) + ")" + "}catch(e){console.log(e)}";
            webView.loadUrl(script);
        }
    }

    /**
     * Downloads the page HTML over plain HTTP on a background thread and loads it into the WebView
     * with the "[FONTSIZE]" placeholder replaced.
     */
    private static class HtmlLoadTask extends AsyncTask<String, Void, String> {
        private final WeakReference<Context> contextRef;
        private final WebView webView;
        private final String url;
        private String fontSize;

        @Override
        protected String doInBackground(String... params) {
            // Lines are joined with "\n". If the fetch or read fails, the exception is logged and
            // whatever was read, possibly nothing, is returned.
            StringBuilder stringBuffer = new StringBuilder();
            InputStream inputStream = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse httpResponse = client.execute(get);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            InputStreamReader streamReader = null;
            BufferedReader bufferedReader = null;
            try {
                streamReader = new InputStreamReader(inputStream, "utf-8");
                bufferedReader = new BufferedReader(streamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (streamReader != null) {
                        streamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return stringBuffer.toString();
        }

        private HtmlLoadTask(Context context, WebView webView, String url, String fontSize) {
            this.contextRef = new WeakReference<>(context);
            this.webView = webView;
            this.url = url;
            this.fontSize = fontSize;
        }

        @Override
        protected void onPostExecute(String content) {
            // The content loads only while the context is still reachable. The fetched URL is used
            // as the base so relative resources resolve.
            content = content.replace("[FONTSIZE]", fontSize);
            if (contextRef.get() != null && webView != null) {
                webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
            }
        }


    }

    /**
     * After each page load it restores the text size and injects the post data. It sends every
     * link the page follows to the app router instead.
     */
    protected class WeiboWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String size = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "article_text_size", "s_small");
            webView.loadUrl("javascript:try{document.getElementById('main_article').setAttribute('class','" + size + "')}catch(e){console.log(e)}");
            // Places the detail JSON in window.PAGEDATA.weiboContent and fires the page's
            // "weibo_content_loaded" event. dataJson is inserted as a literal, so it must already
            // hold the response.
            view.loadUrl("javascript:(function(d){console.log(d);" +
                    "window.PAGEDATA = window.PAGEDATA || {};" +
                    "PAGEDATA.weiboContent = d;" +
                    "PAGECTRL.event.trigger('weibo_content_loaded', d)" +
                    "})(" + dataJson + ")");
            closePromptPage();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handed to ARouter.jump, and returning true keeps the WebView on
            // its current page.
            com.selvolia.ARouter.jump(mContext, url);
            return true;
        }
    }

}
