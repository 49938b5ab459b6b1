/*
 * Runs a video detail page: it settles which kind of video to load, fetches its play-page data,
 * then shows a player above child fragments for the intro pager, comments, comment replies and an
 * album list. onCreate reads the arguments, infers video_type and registers on the EventBus.
 * onViewCreated binds views, and onActivityCreated sizes the player and calls requestData. The
 * success callback writes server values back into the id fields, rebuilds the child fragments from
 * them and starts playback. Bus events are handled only when their page tag equals
 * getContext().toString(). Player overlay views are looked up in the window's decor view as
 * portrait and horizontal pairs.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.ShortVideoActivity;
import cn.com.galvevio.sports.data.AlbumHolder;
import cn.com.galvevio.sports.data.AlbumTitleHolder;
import cn.com.galvevio.sports.data.CommentCountEvent;
import cn.com.galvevio.sports.data.CommentReplyCountEvent;
import cn.com.galvevio.sports.data.CommentReplyEvent;
import cn.com.galvevio.sports.data.CommentShareEvent;
import cn.com.galvevio.sports.data.IdHolder;
import cn.com.galvevio.sports.data.ItemClickEvent;
import cn.com.galvevio.sports.data.KeyHolder;
import cn.com.galvevio.sports.data.NextVideoTitleEvent;
import cn.com.galvevio.sports.data.StringQuad;
import cn.com.galvevio.sports.data.StringTriple;
import cn.com.galvevio.sports.data.SubtitleHolder;
import cn.com.galvevio.sports.data.UrlHolder;
import cn.com.galvevio.sports.dialog.VideoAlbumListDialogFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.hongbao.HongbaoTaskApi;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.share.VideoShareData;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.base.log.Config;
import com.base.util.AnimationUtil;
import com.base.util.DensityUtil;
import com.base.util.DeviceID;
import com.base.util.ScreenUtils;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDDacLogInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.Status;
import com.lorlator.imp.OnKeyDownPortrait;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.UserData;
import com.lorlator.trends.bean.WeiboVideoAlbumInfo;
import com.lorlator.util.StaticVariable;
import com.lorlator.util.WeiBoPraiseTool;
import com.lorlator.video.VideoPlayHelper;
import com.lorlator.video.VideoProgressRecord;
import com.lorlator.video.wrapper.BaseVideoPlayWrapper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the listed scheme URIs with the router so they open this fragment inside
 * ShortVideoActivity.
 */
@ARouter(
        activity = "cn.com.galvevio.sports.app.ShortVideoActivity",
        uri = {
                "sinasports://video.detail/new",
                "sinasports://push5",
                "sinasports://push10",
                "sinasports://push1061"
        }
)
public class NewVideoFragment extends BaseLoadFragment {
    // Shared key for three things: the incoming argument, the request parameter and the argument
    // handed to the pager fragment.
    private static final String KEY_VIDEO_TYPE = "video_type";

    // Short-link hash; when it is non-empty, requestData expands it into url before fetching. It
    // is nulled when a recommended video is chosen, so later loads use the event's url directly.
    private String hash;
    // Read only in onCreate, as a fallback for inferring video_type.
    private String type;
    private String url;
    // A non-empty mid makes the comment list use request type 2 and routes praise through the
    // remote WeiBoPraiseTool calls instead of the local toggle.
    private String mid;
    private String news_id;
    // Passed through unchanged as a request parameter.
    private String album_id;

    // After onCreate this holds "weibo" or "news"; it decides whether mid or news_id goes into the
    // request.
    private String video_type;// 大分类
    private String uid;
    // Expected to hold three parts joined by ':'; readers use the first part as a channel and the
    // second as an id, and ignore any value that does not split into exactly three parts.
    private String comment_id;
    private String comment_sort;
    private String from;
    // Defaults to "intro" and is reset to "intro" whenever a recommended video is loaded; it is
    // forwarded to the pager fragment.
    private String tab;

    private ImageView mVideoPlayBtn;
    private FrameLayout mVideoViewContainer;// 视频播放控件
    // Created lazily by showVideo. Completion, a recommended-video switch and onDestroy release it
    // and set it to null. onStop releases it but keeps the reference, so onResume can rebuild the
    // player.
    private VideoPlayHelper mVideoPlayHelper;

    // Finishes the host activity when tapped; shown whenever the player controls are shown or
    // playback has stopped.
    private ImageView mGoBackIV;

    private FrameLayout mMainContentLayout;

    private FrameLayout mCommentLayout;// 评论区域

    // Holds the album list fragment; its visibility is the only state showing whether the album
    // list is open.
    private FrameLayout mVideoAlbumListContainer;// 视频专辑和推荐视频区域

    private LinearLayout mCommentReplyLayout;// 评论的评论
    private ImageView mCommentReplyGoBack;// 评论的评论返回
    private TextView mCommentReplyTitle;// 评论的评论Title

    // Target comment of the open reply page, set by addCommentReplyFragment and cleared by
    // closeCommentReplyFragment; the reply editor reads it together with the nickname below.
    private String replyCommentCid = "";
    private String replyCommentNick = "";
    private boolean isTheFirstOne = true;
    // Last successfully loaded video; the play button and onResume replay it, and commentShare
    // reads its share info.
    private NewsDataItemBean currVideoData;

    private NewCommentReplyFragment replyFragment;
    // Replaced on every successful load, so the listeners attached to it always capture the bean
    // of the latest response.
    private CommentFragment commentFragment;

    // Set from NextVideoTitleEvent and shown in the next-video tip during the last five seconds of
    // playback.
    private String nextVideoTitle;
    // A final holder so the anonymous player listeners can change the flag; completion sets it,
    // and a progress tick more than one second before the end clears it.
    private final VideoCompletedStatus videoCompletedStatus = new VideoCompletedStatus();

    // Pixel sizes computed in onViewCreated and used only as bottom margins by updateNextVideoTip.
    private int dp_12;
    private int dp_35;
    private int dp_48;

    // Runs after onViewCreated, so the container fields are already bound here. It turns off
    // slide-to-exit, shows the loading state, sizes the player, hooks orientation callbacks and
    // starts the first request.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityExitBySlide(false);
        setPageLoading();

        // Fixes the player at 16:9 of the screen width; integer division truncates, so a 1080 px
        // width gives 1080 * 9 / 16 = 607 px of height.
        int mPlayViewWidth = ScreenUtils.getScreenWidth(getContext());
        int mPlayViewHeight = mPlayViewWidth * 9 / 16;
        ViewGroup.LayoutParams videoLp = mVideoViewContainer.getLayoutParams();
        videoLp.width = mPlayViewWidth;
        videoLp.height = mPlayViewHeight;
        mVideoViewContainer.setLayoutParams(videoLp);

        // Orientation callbacks are registered only when the host is ShortVideoActivity; in any
        // other host, rotation does not change the player's full-screen flag or navigation bar
        // colour.
        if (getActivity() instanceof ShortVideoActivity) {
            ((ShortVideoActivity) getActivity()).setNavigationBarBackgroundColor(Color.WHITE);
            ((ShortVideoActivity) getActivity()).addOnKeyDownPortrait(new OnKeyDownPortrait() {

                // Keeps the player's full-screen flag and the navigation bar colour in step with
                // rotation: black in landscape, white in portrait. It does nothing before a player
                // view exists.
                @Override
                public void ChangeConfig(Configuration newConfig) {
                    if (mVideoPlayHelper != null && mVideoPlayHelper.getVideoView() != null) {
                        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// toHorizontal
                            mVideoPlayHelper.getVideoView().setIsFullScreen(true);
                            ScreenUtils.setNavigationBarBackgroundColor(mVideoPlayHelper.getVideoView(), Color.BLACK);
                        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// toVertical
                            mVideoPlayHelper.getVideoView().setIsFullScreen(false);
                            ScreenUtils.setNavigationBarBackgroundColor(mVideoPlayHelper.getVideoView(), Color.WHITE);
                        }
                    }
                }

                @Override
                public void OnWindowFocusChanged(boolean hasFocus) {
                    if (mVideoPlayHelper != null && mVideoPlayHelper.getVideoView() == null) {
                    }
                }

                @Override
                public void onFinishEvent(MotionEvent event) {
                    if (mVideoPlayHelper != null && mVideoPlayHelper.getVideoView() == null) {
                    }
                }
            });
        }

        requestData();
    }

    // Entry point for every load, including the first one, refreshLoad and recommended-video
    // switches. With a hash, the detail request waits for the asynchronous expansion; without one,
    // it runs at once.
    private void requestData() {
        if (!TextUtils.isEmpty(hash)) {
            ShortUrlConverter.expandUrlAsync(hash + "", new ShortUrlConverter.UrlResultCallback() {
                @Override
                public void onResult(String longUrl) {
                    // The expanded long URL replaces url before requestDataDetail reads it into
                    // the request parameters.
                    url = longUrl;
                    requestDataDetail();
                }
            });
        } else {
            requestDataDetail();
        }
    }

    // Sends the GET request for the play page and, on success, rebuilds the whole page from the
    // returned bean.
    private void requestDataDetail() {
        Map<String, String> params = new HashMap<>();
        // Only one of mid and news_id is sent, picked by video_type. url, uid, the device id and
        // album_id are always included, even when empty.
        params.put(KEY_VIDEO_TYPE, video_type);
        if ("weibo".equals(video_type)) {
            params.put("mid", mid);
        } else if ("news".equals(video_type)) {
            params.put("news_id", news_id);
        }
        params.put("url", url);
        params.put("uid", uid);
        params.put("did", DeviceID.get(getContext()));
        params.put("album_id", album_id);
        // Session cookies are attached only for a logged-in user; otherwise the request goes
        // without cookies.
        List<HttpCookie> cookieList = new ArrayList<>();
        if (AccountUtils.isLogin()) {
            cookieList.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken("")));
            cookieList.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken("")));
            cookieList.add(new HttpCookie("sso_domain", ""));
        }
        // NewVideoFirstPageDataParser turns the body into a bean, or into null when the status is
        // not a success; the success listener treats null as a failure.
        ObneRen.with()
                .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/videov2/video_play_page")
                .params(params)
                .method(Request.Method.GET)
                .cookies(cookieList)
                .parser(new NewVideoFirstPageDataParser())
                .success(new Response.Listener<NewsDataItemBean>() {
                    @Override
                    public void onResponse(NewsDataItemBean newsBean) {
                        // The response arrives asynchronously, so it is dropped if the fragment
                        // has been detached in the meantime.
                        if (getContext() == null || !isAdded()) {
                            return;
                        }

                        // A null bean means the parser rejected the response status, so the page
                        // goes to its failure state just as it does on a network error.
                        if (newsBean == null) {
                            setPageLoadedStatus(-1);
                            return;
                        }

                        setPageLoaded();

                        // Server values override the current fields only when they are non-empty,
                        // so identifiers from the arguments survive a sparse response.
                        UserData userBean = newsBean.user;
                        if (userBean != null) {
                            uid = userBean.id;
                        }
                        if (!TextUtils.isEmpty(newsBean.url)) {
                            url = newsBean.url;
                        }
                        // For comment_id, the document's commentCIG wins whenever it is present;
                        // openParams.comment_id is used only if comment_id is still empty after
                        // that. For example, an argument value stays in place when commentCIG is
                        // empty, even if openParams carries another id.
                        if (!TextUtils.isEmpty(newsBean.commentCIG)) {
                            comment_id = newsBean.commentCIG;
                        }
                        if (TextUtils.isEmpty(comment_id) && newsBean.openParams != null && !TextUtils.isEmpty(newsBean.openParams.comment_id)) {
                            comment_id = newsBean.openParams.comment_id;
                        }
                        if (!TextUtils.isEmpty(newsBean.mid)) {
                            mid = newsBean.mid;
                        }
                        // Any reply page left over from the previous video is closed before the
                        // comment fragment is replaced, so it cannot point at the new video's
                        // comments.
                        closeCommentReplyFragment();

                        // Both child fragments are built after the field merge above, so they
                        // receive the updated ids; showVideo takes the bean directly, which is why
                        // currVideoData is assigned only afterwards.
                        addPageFragment(newsBean);
                        addCommentFragment(newsBean);

                        showVideo(newsBean);

                        currVideoData = newsBean;
                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("NewVideo_VolleyError: " + error.getMessage());
                        setPageLoadedStatus(-1);
                    }
                })
                .execute();
    }

    // Replaces the intro pager child with a fresh fragment built from the current fields and the
    // loaded bean; because this is a replace, repeated loads swap the old pager out.
    private void addPageFragment(NewsDataItemBean newsBean) {
        if (getContext() == null || !isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        NewVideoPagerFragment fragment = new NewVideoPagerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_TYPE, video_type);
        args.putString("mid", mid);
        args.putString("news_id", news_id);
        args.putString("url", url);
        args.putString("uid", uid);
        args.putString("comment_id", comment_id);
        args.putString("comment_sort", comment_sort);
        args.putString("tab", tab);
        args.putSerializable("curr_video", newsBean);
        fragment.setArguments(args);

        fragmentTransaction.replace(R.id.fl_video_detail_page_container, fragment);
        // Commits even if the host state is already saved, because this runs from asynchronous
        // callbacks; a commit made after state saving can be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Builds a new comment fragment for the loaded video and wires its share, praise, list, send,
    // count and editor callbacks. Each callback captures this call's newsBean, so praise state
    // changes are written into that bean.
    private void addCommentFragment(final NewsDataItemBean newsBean) {
        if (getContext() == null || !isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        commentFragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("type", 11);
        // mid takes priority: when it is set, comment_id is ignored for choosing the request type.
        if (!TextUtils.isEmpty(mid)) {
            commentFragment.setRequestType(2);
            args.putString("", mid);

        } else if (!TextUtils.isEmpty(comment_id)) {
            commentFragment.setRequestType(0);
            // Only an exact three-part id is used; "ch:123:x" gives channel "ch" and id "123",
            // while "ch:123" adds neither.
            String[] splits = comment_id.split(":");
            if (3 == splits.length) {
                args.putString("key_channel", splits[0]);
                args.putString("", splits[1]);
            }
        }
        if (newsBean != null && newsBean.interaction != null) {
            // parseBoolean is true only for "true", ignoring case, so a missing or null favorited
            // starts the button un-praised.
            args.putBoolean("isPraised", Boolean.parseBoolean(newsBean.interaction.favorited));
        }
        commentFragment.setArguments(args);

        // Sends a share stat and opens the share dialog. When the bean has no shareInfo, the
        // dialog gets an empty VideoShareData.
        commentFragment.setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaManager.getInstance().sendEvent("CL_video_share", "custom", "CLICK", "", "", "sinasports");
                VideoShareData shareData = new VideoShareData();
                if (newsBean != null && newsBean.shareInfo != null) {
                    shareData.title = newsBean.shareInfo.title;
                    shareData.imageUrl = newsBean.shareInfo.pic;
                    shareData.url = newsBean.shareInfo.link;
                    shareData.weiboSuffix = WeiboHelper.getWeiBoShareLinkSuffix();
                }
                // The button's context must be an Activity, or this cast throws
                // ClassCastException.
                new ShareDialog((Activity) v.getContext(), shareData, 1).show();
            }
        });

        // The current state is read from newsBean.interaction.favorited. Without a mid, the toggle
        // is applied locally right away. With a mid, it waits for the remote call and shows an
        // error toast if that call fails. Both branches write the new state back into the bean, so
        // the next tap reads it.
        commentFragment.setPraiseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsBean != null && newsBean.interaction != null && Boolean.parseBoolean(newsBean.interaction.favorited)) {
                    if (TextUtils.isEmpty(mid)) {
                        commentFragment.praiseOff();
                        if (newsBean != null && newsBean.interaction != null) {
                            newsBean.interaction.favorited = "false";
                        }
                    } else {
                        WeiBoPraiseTool.unWeiBoPraise(view.getContext(), mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                            @Override
                            public void weiBoPraise(boolean result, String statusMsg) {
                                if (result) {
                                    commentFragment.praiseOff();
                                    if (newsBean != null && newsBean.interaction != null) {
                                        newsBean.interaction.favorited = "false";
                                    }
                                } else {
                                    SportsToast.showErrorToast("");
                                }
                            }
                        });
                    }
                } else {
                    SimaManager.getInstance().sendEvent("CL_video_like", "custom", "CLICK", "", "", "sinasports");
                    if (TextUtils.isEmpty(mid)) {
                        commentFragment.praiseOn();
                        if (newsBean != null && newsBean.interaction != null) {
                            newsBean.interaction.favorited = "true";
                        }
                        // The integration reward is requested only on the local like path, not
                        // after a remote praise succeeds.
                        IntegrationRewardHelper.reward(6, "", "积分上报失败");

                    } else {
                        WeiBoPraiseTool.doWeiBoPraise(view.getContext(), mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                            @Override
                            public void weiBoPraise(boolean result, String statusMsg) {
                                if (result) {
                                    commentFragment.praiseOn();
                                    if (newsBean != null && newsBean.interaction != null) {
                                        newsBean.interaction.favorited = "true";
                                    }
                                } else {
                                    SportsToast.showErrorToast("");
                                }
                            }
                        });
                    }
                }
            }
        });

        // Asks other components to show the comment list by posting this page's tag; receivers
        // compare it with their own tag.
        commentFragment.setCommentListButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new KeyHolder(v.getContext().toString()));
            }
        });

        // Returning true stops the send after a toast, when the content is longer than 140 bytes
        // in the named charset. Returning false lets the send go on, and an encoding failure also
        // falls through to false.
        commentFragment.setSendCommentListener(new CommentEditDialog.SendCommentListener() {
            @Override
            public boolean send(String content) {
                try {
                    if (!TextUtils.isEmpty(content) && content.getBytes("").length > 140) {
                        SportsToast.showToast("评论内容不能大于140个字符");
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Bumps the displayed count by one locally instead of refetching it, then posts the page
        // tag, content and new comment id as a StringTriple.
        commentFragment.setOnCommitSuccessListener(new CommentFragment.OnCommitSuccessListener() {
            @Override
            public void success(CommentSubmitInfoData result) {
                if (result != null) {
                    SimaManager.getInstance().sendEvent("CL_video_succ", "custom", "CLICK", "", "", "sinasports");
                    commentFragment.updateCommentCount(commentFragment.getCurrCommentCount() + 1);
                    String title = getContext() != null ? getContext().toString() : "";
                    EventBus.getDefault().post(new StringTriple(title, result.getContent(), result.getId()));
                }
            }
        });

        // Forwards the fetched comment count to bus listeners as a CommentCountEvent tagged with
        // this page.
        commentFragment.setOnCommentCountRequestListener(new CommentFragment.OnCommentCountRequestListener() {
            @Override
            public void showCommentCount(int count) {
                String cmtTitle = getContext() != null ? getContext().toString() : "";
                EventBus.getDefault().post(new CommentCountEvent(cmtTitle, count));
            }
        });

        // With the reply page open, the editor replies to the stored comment. The target is taken
        // from newsBean.mid with reply type 3, or else from the commentCIG parts with type 0.
        // Otherwise the normal top-level editor opens.
        commentFragment.setEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mCommentReplyLayout != null && mCommentReplyLayout.getVisibility() == View.VISIBLE) {
                    String replyId = "";
                    String replyChannel = "";
                    int replyType = 0;
                    if (newsBean != null && !TextUtils.isEmpty(newsBean.mid)) {
                        replyId = newsBean.mid;
                        replyType = 3;
                    } else if (newsBean != null && !TextUtils.isEmpty(newsBean.commentCIG)) {
                        String[] splits = newsBean.commentCIG.split(":");
                        if (3 == splits.length) {
                            replyChannel = splits[0];
                            replyId = splits[1];
                        }
                    }
                    // On success, posts a StringQuad with the page tag, the replied nickname, the
                    // content and the new id; the nickname is read when the callback runs, not
                    // when the dialog opens.
                    CommentFragment.showReplyEdit(v.getContext(), replyChannel, replyId,
                            replyCommentCid, replyType, replyCommentNick,
                            new CommentEditDialog.CommentSubmitOverCallbackListener() {

                                @Override
                                public void onDialogDismiss(String content) {
                                }

                                @Override
                                public void commitSuccess(CommentSubmitInfoData info) {
                                    String title = getContext() != null ? getContext().toString() : "";
                                    EventBus.getDefault().post(new StringQuad(title, replyCommentNick, info.getContent(), info.getId()));
                                }
                            });

                } else {
                    commentFragment.showEdit();
                }
            }
        });

        fragmentTransaction.replace(R.id.fl_video_detail_comment_container, commentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Opens the reply page for one comment. The id and nickname are stored for the reply editor,
    // and the comment fragment switches to theme 7 until closeCommentReplyFragment restores 11.
    private void addCommentReplyFragment(String commentId, String commentNickname, String cmtTitle) {
        if (getContext() == null || !isAdded()) {
            return;
        }
        replyCommentCid = commentId;
        replyCommentNick = commentNickname;

        mCommentReplyLayout.setVisibility(View.VISIBLE);
        mCommentReplyTitle.setText("");
        // The back listener is set again on every open; it only closes the reply page.
        mCommentReplyGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCommentReplyFragment();
            }
        });

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        replyFragment = new NewCommentReplyFragment();
        Bundle args = new Bundle();
        args.putString("page_type", "2");
        args.putString("", commentId);
        args.putString("", mid);
        if (!TextUtils.isEmpty(comment_id)) {
            args.putString("", comment_id);
            String[] splits = comment_id.split(":");
            // The channel is added only for a comment_id that splits into exactly three parts.
            if (3 == splits.length) {
                args.putString("channel", splits[0]);
                args.putString("", splits[1]);
            }
        }
        replyFragment.setArguments(args);

        fragmentTransaction.replace(R.id.fl_comment_reply_container, replyFragment);
        fragmentTransaction.commitAllowingStateLoss();

        if (commentFragment != null) {
            commentFragment.changeTheme(7);
        }
    }

    // Resets the reply state, hides the layout and restores comment theme 11. The child fragment
    // is removed only if one exists, so calling this with no reply page open just resets fields
    // and theme.
    private void closeCommentReplyFragment() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        replyCommentCid = "";
        replyCommentNick = "";
        mCommentReplyLayout.setVisibility(View.GONE);
        mCommentReplyTitle.setText("");

        if (replyFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(replyFragment);
            fragmentTransaction.commitAllowingStateLoss();
            replyFragment = null;
        }

        if (commentFragment != null) {
            commentFragment.changeTheme(11);
        }
    }

    // Does nothing for a null bean. Otherwise it creates the helper if needed, attaches it to the
    // container, wires the player listeners and plays the converted info. The listeners share one
    // VideoStatusRecorder and read the outer fields at callback time.
    private void showVideo(NewsDataItemBean newsBean) {
        if (newsBean == null) {
            return;
        }
        mVideoPlayBtn.setVisibility(View.GONE);

        if (mVideoPlayHelper == null) {
            mVideoPlayHelper = VideoPlayHelper.newInstance();
        }
        mVideoPlayHelper.setVideoContainer(new WeakReference<Context>(getContext()), mVideoViewContainer, 4);
        final VDVideoView videoView = mVideoPlayHelper.getVideoView();

        if (videoView != null) {
            // The cover image stays visible until the player reports rendering started, which
            // hides it.
            showFirstVideoFrame(newsBean.image);

            // Per-playback flags shared by the listeners below: isInited becomes true on the first
            // controller hide, isClicked follows the controller being shown after that, and
            // isRenderingStart is set when rendering begins.
            final BaseVideoPlayWrapper.VideoStatusRecorder statusRecorder = new BaseVideoPlayWrapper.VideoStatusRecorder();

            // A pause counts as manual, and every overlay is shown, with the next-video tip moved
            // up above the controls.
            videoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {
                @Override
                public void onPlayPaused(VDVideoInfo info) {
                    if (mVideoPlayHelper != null) {
                        mVideoPlayHelper.setManualPause(true);
                    }
                    if (mGoBackIV != null) {
                        mGoBackIV.setVisibility(View.VISIBLE);
                    }
                    updateTopShadow(true);
                    updateBottomShadow(true);
                    updateTitleBar(true);
                    updatePlayButton(true);
                    updateBottomControlBar(true);
                    updateBottomMiniProgressBar(true);
                    updateNextVideoTip(true);
                }
            });

            videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                // Repeated ticks with the same position are dropped, so the UI work below runs
                // only when playback actually moves.
                private long lastProgress = -1;

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (current == lastProgress) {
                        return;
                    }
                    Config.e("video_onProgressUpdate: current = " + current + ", duration = " + duration);

                    lastProgress = current;

                    // The position is saved both in the bean and in the shared progress record
                    // keyed by url and id, so a later play can resume there.
                    if (newsBean != null) {
                        newsBean.videoPlayProgress = current;
                        VideoProgressRecord.getInstance().put(newsBean.videoUrl, newsBean.videoId, current);
                    }

                    Config.e("video_onProgressUpdate: current = " + lastProgress + ", duration = " + duration);

                    // With a 60000 ms duration, current 56000 leaves 4000 ms and shows the tip,
                    // while 50000 leaves 10000 ms and closes it. After completion, a final tick
                    // with 500 ms or less remaining does not clear the flag, so the early return
                    // stops the tip from reappearing.
                    long remaining = duration - current;
                    if (remaining > 1000) {
                        videoCompletedStatus.completed = false;
                    }
                    if (videoCompletedStatus.completed) {
                        return;
                    }

                    if (remaining <= 5000) {
                        showNextVideoTip(nextVideoTitle);
                    } else {
                        closeNextVideoTip();
                    }

                    // Once frames are rendering, any progress tick means playback is running, so
                    // the manual-pause mark is cleared.
                    if (statusRecorder.isRenderingStart && mVideoPlayHelper != null) {
                        mVideoPlayHelper.setManualPause(false);
                    }
                    if (mVideoPlayBtn != null) {
                        mVideoPlayBtn.setVisibility(View.GONE);
                    }

                    // Controller hidden: overlays are hidden, only the mini progress bar shows and
                    // the tip drops low. Controller shown by a tap: the reverse layout.
                    if (!statusRecorder.isClicked) {
                        if (mGoBackIV != null) {
                            mGoBackIV.setVisibility(View.GONE);
                        }
                        updateTopShadow(false);
                        updateBottomShadow(false);
                        updateTitleBar(false);
                        updatePlayButton(false);
                        updateBottomControlBar(false);
                        updateBottomMiniProgressBar(true);
                        updateNextVideoTip(false);
                    } else {
                        if (mGoBackIV != null) {
                            mGoBackIV.setVisibility(View.VISIBLE);
                        }
                        updateTopShadow(true);
                        updateBottomShadow(true);
                        updateTitleBar(true);
                        updatePlayButton(true);
                        updateBottomControlBar(true);
                        updateBottomMiniProgressBar(false);
                        updateNextVideoTip(true);
                    }
                    // Until the controller has hidden once, the back button stays visible
                    // regardless of the branch above.
                    if (!statusRecorder.isInited && mGoBackIV != null) {
                        mGoBackIV.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Only type 3 is handled. It hides the cover, restarts playback after a manual stop by
            // clicking the player's own play button, and reports the view for a reward.
            videoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {
                @Override
                public void onVDVideoInfo(final VDVideoInfo videoInfo, final int type) {
                    // 3: rendering started
                    if (type == 3) {
                        statusRecorder.isRenderingStart = true;
                        updateFirstVideoFrame(false);
                        if (mVideoPlayBtn != null) {
                            mVideoPlayBtn.setVisibility(View.GONE);
                        }
                        if (mVideoPlayHelper.isManualStop() && mVideoPlayHelper.getVideoView() != null) {
                            mVideoPlayHelper.getVideoView().notifyShowControllerBar();
                            View playBtn = mVideoPlayHelper.getVideoView().findViewById(R.id.ll_dark_video_play_btn);
                            if (playBtn != null) {
                                playBtn.callOnClick();
                            }
                        }

                        // The reward key is the first non-empty value of videoUrl, videoId and
                        // short_title, so one video is rewarded at most once per key.
                        String tiliKey = newsBean.videoUrl;
                        if (TextUtils.isEmpty(tiliKey)) {
                            tiliKey = newsBean.videoId;
                        }
                        if (TextUtils.isEmpty(tiliKey)) {
                            tiliKey = newsBean.short_title;
                        }
                        uploadTili(tiliKey, newsBean.hongbaoToken);
                    }
                }
            });

            // isInited turns on at the first hide, and only after that does a show count as a user
            // tap; the very first show therefore leaves isClicked false.
            videoView.setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
                @Override
                public void onHideControllerBar() {
                    if (!statusRecorder.isInited) {
                        statusRecorder.isInited = true;
                    }
                    statusRecorder.isClicked = false;
                }

                @Override
                public void onShowControllerBar() {
                    if (statusRecorder.isInited) {
                        statusRecorder.isClicked = true;
                    }
                }
            });

            // Marks completion, leaves landscape, resets the saved progress to zero so the next
            // play starts from the beginning, and closes the tip. While the comment editor is
            // open, the player is kept and only the controls are shown. Otherwise the player is
            // released, the cover and play button come back, and a UrlHolder tagged with this page
            // is posted.
            videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {

                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onVDVideoCompletion(VDVideoInfo videoInfo, int percentage) {
                    Config.e("video_onVDVideoCompletion");

                    videoCompletedStatus.completed = true;

                    Configuration mConfiguration = videoView.getResources().getConfiguration();
                    int ori = mConfiguration.orientation;
                    // Full screen is turned off and the activity is forced to portrait, so the
                    // completed page always returns to the vertical layout.
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {// toHorizontal
                        mVideoPlayHelper.getVideoView().setIsFullScreen(false);
                        ScreenUtils.setNavigationBarBackgroundColor(videoView, Color.parseColor(""));

                        Context context = mVideoPlayHelper.getVideoView().getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }

                    if (newsBean != null) {
                        newsBean.videoPlayProgress = 0;
                        VideoProgressRecord.getInstance().put(newsBean.videoUrl, newsBean.videoId, 0);
                    }

                    closeNextVideoTip();

                    if (CommentEditDialog.isDialogShowing()) {
                        if (mGoBackIV != null) {
                            mGoBackIV.setVisibility(View.VISIBLE);
                        }
                        updateTopShadow(true);
                        updateBottomShadow(true);
                        updateTitleBar(true);
                        updatePlayButton(true);
                        updateBottomControlBar(true);
                        updateBottomMiniProgressBar(false);
                        return;
                    }

                    // Setting the helper to null makes the next showVideo build a new player, and
                    // makes onResume skip playback until the user taps play.
                    if (mVideoPlayHelper != null) {
                        mVideoPlayHelper.release();// 释放播放器
                        mVideoPlayHelper = null;
                    }

                    updateFirstVideoFrame(true);
                    if (mVideoPlayBtn != null) {
                        mVideoPlayBtn.setVisibility(View.VISIBLE);
                    }
                    if (mGoBackIV != null) {
                        mGoBackIV.setVisibility(View.VISIBLE);
                    }

                    String vTitle = getContext() != null ? getContext().toString() : "";
                    EventBus.getDefault().post(new UrlHolder(vTitle));
                }
            });

        }

        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.play(convertVDVideoInfo(newsBean));
        }
    }

    // Requests the view reward and the task progress for one video key, then shows a single toast
    // combining both results.
    private void uploadTili(String videoKey, final String hongbaoToken) {
        // The key is marked before either call is made, so each key is attempted only once even if
        // the calls fail.
        if (StaticVariable.isReaded("video", videoKey)) {
            return;
        }
        StaticVariable.addReaded("video", videoKey);

        IntegrationRewardHelper.reward(7, new IntegrationRewardHelper.RewardCallback() {
            @Override
            public void onResult(IntegrationRewardHelper.RewardHolder reward) {
                final StringBuilder tiliStringBuilder = new StringBuilder();
                // A positive score adds "+score" to the toast text; a missing bean or a score of
                // zero or less adds nothing.
                if (reward != null && reward.bean != null && reward.bean.score > 0) {
                    tiliStringBuilder.append("+");
                    tiliStringBuilder.append(reward.bean.score);
                }

                HongbaoTaskApi.work(getContext(), hongbaoToken, "", new HongbaoTaskApi.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String stringResult) {
                        int finished = 0;
                        int limit = 0;
                        if (isSuccess) {
                            try {
                                // A parse failure leaves finished and limit at 0, which skips the
                                // completion suffix.
                                JSONObject strObj = new JSONObject(stringResult);
                                JSONObject data = strObj.optJSONObject("data");
                                if (data != null) {
                                    JSONObject task = data.optJSONObject("this_task");
                                    if (task != null) {
                                        finished = task.optInt("finish");
                                        limit = task.optInt("limit");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The suffix is added only when the task count has reached its limit
                            // and is above zero; for example finish 3 with limit 3 adds it, while
                            // 0 and 0 does not.
                            if (finished > 0 && finished == limit) {
                                tiliStringBuilder.append("");
                            }
                        }

                        // The toast appears only if one of the steps above added text.
                        if (tiliStringBuilder.length() > 0) {
                            SportsToast.showTiLiToast("" + tiliStringBuilder.toString());
                        }
                    }
                });
            }
        });
    }

    // Switches the page to a chosen recommended video. It releases the player and shows the cover,
    // then replaces the ids with the event's values and reloads. hash is nulled so requestData
    // goes straight to the detail request.
    private void playRecommendVideo(ItemClickEvent itemEvent) {
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.release();
            mVideoPlayHelper = null;
        }

        updateFirstVideoFrame(true);
        if (mVideoPlayBtn != null) {
            mVideoPlayBtn.setVisibility(View.VISIBLE);
        }

        mid = itemEvent.getMid();
        news_id = itemEvent.getNewsId();
        url = itemEvent.getUrl();
        hash = null;
        comment_id = itemEvent.getCommentId();
        uid = itemEvent.getUid();
        // A non-empty mid means weibo, and a news_id or url means news. When the event carries
        // none of these, the previous video_type is kept.
        if (!TextUtils.isEmpty(mid)) {
            video_type = "weibo";
        } else if (!TextUtils.isEmpty(news_id) || !TextUtils.isEmpty(url)) {
            video_type = "news";
        }
        tab = "intro";
        requestData();

        isTheFirstOne = false;
    }

    // The cover views live in the player layout inside the window, not in this fragment's view, so
    // they are found through the decor view. Both orientation variants get the same image, and an
    // empty image leaves them unchanged.
    private void showFirstVideoFrame(String videoImage) {
        if (TextUtils.isEmpty(videoImage)) {
            return;
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            View v = getActivity().getWindow().getDecorView();

            ImageView frameIV = (ImageView) v.findViewById(R.id.iv_dark_video_first_frame);
            if (frameIV != null) {
                if (frameIV.getVisibility() != View.VISIBLE) {
                    frameIV.setVisibility(View.VISIBLE);
                }
                AppUtils.loadPicture(videoImage, frameIV, AppUtils.PIC_TYPE.VIDEO_PIC);
            }

            ImageView frameIVHorizontal = (ImageView) v.findViewById(R.id.iv_dark_video_first_frame_horizontal);
            if (frameIVHorizontal != null) {
                if (frameIVHorizontal.getVisibility() != View.VISIBLE) {
                    frameIVHorizontal.setVisibility(View.VISIBLE);
                }
                AppUtils.loadPicture(videoImage, frameIVHorizontal, AppUtils.PIC_TYPE.VIDEO_PIC);
            }
        }
    }

    // Inflates without a parent and lets the base class wrap the view with its loading and error
    // states.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_video_detail, null);
        return onCreatePageLoadView(v);
    }

    // Reads every argument with a default of "" (tab defaults to "intro"), then fills video_type
    // in three fallback steps. Type "5" or "10" means news and "1061" means weibo. Next, a mid
    // means weibo and a news_id means news. Finally, a url means news and anything else means
    // weibo. It also registers for bus events; onDestroy unregisters.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            video_type = bundle.getString(KEY_VIDEO_TYPE, "");
            type = bundle.getString("type", "");
            url = bundle.getString("url", "");
            hash = bundle.getString("hash", "");
            mid = bundle.getString("mid", "");
            news_id = bundle.getString("news_id", "");
            album_id = bundle.getString("album_id", "");
            uid = bundle.getString("uid", "");
            comment_id = bundle.getString("comment_id", "");
            comment_sort = bundle.getString("comment_sort", "");
            this.tab = bundle.getString("tab", "intro");
            this.from = bundle.getString("from", "");
        }

        // 未传video_type时，按type推断
        if (TextUtils.isEmpty(video_type)) {
            if ("5".equals(type) || "10".equals(type)) {
                video_type = "news";
            } else if ("1061".equals(type)) {
                video_type = "weibo";
            }
        }
        // 仍未确定时，按mid或news_id推断
        if (TextUtils.isEmpty(video_type)) {
            if (!TextUtils.isEmpty(mid)) {
                video_type = "weibo";
            } else if (!TextUtils.isEmpty(news_id)) {
                video_type = "news";
            }
        }
        // last step
        if (TextUtils.isEmpty(video_type)) {
            if (!TextUtils.isEmpty(url)) {// type = news
                video_type = "news";
            } else {// type = weibo
                video_type = "weibo";
            }
        }

        EventBus.getDefault().register(this);

        SimaManager.getInstance().sendEvent("SYS_video_playpage", "custom", "", "", "", "sinasports");
    }

    // Binds the views and sets the fixed-size margins. onActivityCreated relies on
    // mVideoViewContainer being bound here.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGoBackIV = (ImageView) view.findViewById(R.id.iv_go_back_for_new_video);
        mGoBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        mVideoViewContainer = (FrameLayout) view.findViewById(R.id.fl_video_view_container);

        mVideoPlayBtn = (ImageView) view.findViewById(R.id.iv_video_play_btn);
        mVideoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the last loaded video; before the first successful load currVideoData is
                // null and showVideo returns at once.
                showVideo(currVideoData);
            }
        });

        mVideoAlbumListContainer = (FrameLayout) view.findViewById(R.id.fl_album_container);

        mMainContentLayout = (FrameLayout) view.findViewById(R.id.fl_video_detail_page_container);

        mCommentLayout = (FrameLayout) view.findViewById(R.id.fl_video_detail_comment_container);

        mCommentReplyLayout = (LinearLayout) view.findViewById(R.id.ll_comment_reply_page);

        mCommentReplyGoBack = (ImageView) view.findViewById(R.id.iv_comment_reply_go_back);
        mCommentReplyTitle = (TextView) view.findViewById(R.id.tv_comment_reply_title);

        dp_12 = DensityUtil.dp2px(getContext(), 12);
        dp_35 = DensityUtil.dp2px(getContext(), 35);
        dp_48 = DensityUtil.dp2px(getContext(), 48);
    }

    // Unregisters from the bus, matching onCreate, and releases the player for good.
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.release();
            mVideoPlayHelper = null;
        }
    }

    // Releases the player but keeps the helper reference, then returns the UI to the cover with
    // the play and back buttons visible.
    @Override
    public void onStop() {
        super.onStop();

        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.release();
        }
        updateFirstVideoFrame(true);
        if (mVideoPlayBtn != null) {
            mVideoPlayBtn.setVisibility(View.VISIBLE);
        }
        if (mGoBackIV != null) {
            mGoBackIV.setVisibility(View.VISIBLE);
        }
    }

    // A helper that still has a view only resumes. A helper without a view rebuilds playback from
    // currVideoData. A null helper, before the first play or after completion, leaves the page
    // idle.
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayHelper != null) {
            if (mVideoPlayHelper.getVideoView() != null) {
                mVideoPlayHelper.onResume(getContext());
            } else {
                showVideo(currVideoData);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.onPause(getContext());
        }
    }

    // Back in landscape only returns to portrait, and back with the reply page open only closes
    // it; both cases consume the event. Every other key goes to the base class.
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return true;
            }
            if (mCommentReplyLayout != null && mCommentReplyLayout.getVisibility() == View.VISIBLE) {
                closeCommentReplyFragment();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // A retry from the error state reruns the whole load, including the hash expansion.
    @Override
    protected void refreshLoad() {
        requestData();
    }

    // Shows or hides the portrait view id1 and the horizontal view id2 found in the decor view.
    // Hidden means GONE, and a view already in the wanted state is left alone. Ids that are not
    // found are skipped.
    private void updateView(boolean visible, int id1, int id2) {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        View v = getActivity().getWindow().getDecorView();

        View bottomControlLayout = v.findViewById(id1);
        if (bottomControlLayout != null) {
            if (visible) {
                if (bottomControlLayout.getVisibility() != View.VISIBLE) {
                    bottomControlLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (View.GONE != bottomControlLayout.getVisibility()) {
                    bottomControlLayout.setVisibility(View.GONE);
                }
            }
        }
        View bottomControlLayoutHorizontal = v.findViewById(id2);
        if (bottomControlLayoutHorizontal != null) {
            if (visible) {
                if (bottomControlLayoutHorizontal.getVisibility() != View.VISIBLE) {
                    bottomControlLayoutHorizontal.setVisibility(View.VISIBLE);
                }
            } else {
                if (View.GONE != bottomControlLayoutHorizontal.getVisibility()) {
                    bottomControlLayoutHorizontal.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateFirstVideoFrame(boolean visible) {
        updateView(visible, R.id.iv_dark_video_first_frame, R.id.iv_dark_video_first_frame_horizontal);
    }

    private void updateTopShadow(boolean visible) {
        updateView(visible, R.id.shadow_dark_video_top, R.id.shadow_dark_video_top_horizontal);
    }

    private void updateBottomShadow(boolean visible) {
        updateView(visible, R.id.shadow_dark_video_bottom, R.id.shadow_dark_video_bottom_horizontal);
    }

    private void updateTitleBar(boolean visible) {
        // -1 is View.NO_ID, for which findViewById returns null, so only the horizontal title bar
        // is toggled.
        updateView(visible, -1, R.id.ll_dark_video_top_horizontal);
    }

    private void updatePlayButton(boolean visible) {
        updateView(visible, R.id.ll_dark_video_play_btn, R.id.ll_dark_video_play_btn_horizontal);
    }

    private void updateBottomControlBar(boolean visible) {
        updateView(visible, R.id.ll_dark_video_control, R.id.ll_dark_video_control_horizontal);
    }

    private void updateBottomMiniProgressBar(boolean visible) {
        updateView(visible, R.id.ll_dark_video_mini_progress, R.id.ll_dark_video_mini_progress_horizontal);
    }

    // Clears the text and hides the tip in both orientations, for any views that exist.
    private void closeNextVideoTip() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            View root = getActivity().getWindow().getDecorView();
            RelativeLayout nextVideoTipLayout = (RelativeLayout) root.findViewById(R.id.fl_next_video_tip);
            TextView nextVideoTipTV = (TextView) root.findViewById(R.id.tv_next_video_tip);

            RelativeLayout nextVideoTipLayoutHorizontal = (RelativeLayout) root.findViewById(R.id.fl_next_video_tip_horizontal);
            TextView nextVideoTipTVHorizontal = (TextView) root.findViewById(R.id.tv_next_video_tip_horizontal);
            if (nextVideoTipTV != null) {
                nextVideoTipTV.setText("");
            }
            if (nextVideoTipLayout != null) {
                nextVideoTipLayout.setVisibility(View.GONE);
            }
            if (nextVideoTipTVHorizontal != null) {
                nextVideoTipTVHorizontal.setText("");
            }
            if (nextVideoTipLayoutHorizontal != null) {
                nextVideoTipLayoutHorizontal.setVisibility(View.GONE);
            }
        }
    }

    // Acts only on a tip that is not yet visible, so the text is set once per appearance instead
    // of on every progress tick.
    private void showNextVideoTip(String title) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            View root = getActivity().getWindow().getDecorView();
            RelativeLayout nextVideoTipLayout = (RelativeLayout) root.findViewById(R.id.fl_next_video_tip);
            TextView nextVideoTipTV = (TextView) root.findViewById(R.id.tv_next_video_tip);

            RelativeLayout nextVideoTipLayoutHorizontal = (RelativeLayout) root.findViewById(R.id.fl_next_video_tip_horizontal);
            TextView nextVideoTipTVHorizontal = (TextView) root.findViewById(R.id.tv_next_video_tip_horizontal);
            if (nextVideoTipLayout != null && nextVideoTipLayout.getVisibility() != View.VISIBLE) {
                nextVideoTipLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    nextVideoTipTV.setText("" + title);
                } else {
                    nextVideoTipTV.setText("");
                }
            }
            if (nextVideoTipLayoutHorizontal != null && nextVideoTipLayoutHorizontal.getVisibility() != View.VISIBLE) {
                nextVideoTipLayoutHorizontal.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    nextVideoTipTVHorizontal.setText("" + title);
                } else {
                    nextVideoTipTVHorizontal.setText("");
                }
            }
        }
    }

    // Moves a visible tip above the controls: a bottom margin of 35 dp in portrait or 48 dp in
    // landscape when the controls show, and 12 dp when they hide. A portrait tip without margin
    // params returns early and skips the horizontal tip too.
    private void updateNextVideoTip(boolean show) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            View root = getActivity().getWindow().getDecorView();
            RelativeLayout nextVideoTipLayout = (RelativeLayout) root.findViewById(R.id.fl_next_video_tip);

            RelativeLayout nextVideoTipLayoutHorizontal = (RelativeLayout) root.findViewById(R.id.fl_next_video_tip_horizontal);
            if (nextVideoTipLayout != null && nextVideoTipLayout.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParamsCommon = nextVideoTipLayout.getLayoutParams();
                if (!(layoutParamsCommon instanceof ViewGroup.MarginLayoutParams)) {
                    return;
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutParamsCommon;
                if (show) {
                    layoutParams.bottomMargin = dp_35;
                } else {
                    layoutParams.bottomMargin = dp_12;
                }
                nextVideoTipLayout.setLayoutParams(layoutParams);
            }
            if (nextVideoTipLayoutHorizontal != null && nextVideoTipLayoutHorizontal.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParamsCommon = nextVideoTipLayoutHorizontal.getLayoutParams();
                if (!(layoutParamsCommon instanceof ViewGroup.MarginLayoutParams)) {
                    return;
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutParamsCommon;
                if (show) {
                    layoutParams.bottomMargin = dp_48;
                } else {
                    layoutParams.bottomMargin = dp_12;
                }
                nextVideoTipLayoutHorizontal.setLayoutParams(layoutParams);
            }
        }
    }

    // The album list counts as open exactly while its container is VISIBLE.
    private boolean isVideoAlbumDialogShowing() {
        return mVideoAlbumListContainer != null && mVideoAlbumListContainer.getVisibility() == View.VISIBLE;
    }

    // The translate animation does not change visibility, so the container is set to GONE by a
    // delayed post that matches the 400 ms slide.
    private void closeVideoAlbumListDialog() {
        FrameLayout displayContainer = mVideoAlbumListContainer;
        AnimationUtil.startTranslateAnimation(displayContainer, 0, 0, 0, displayContainer.getHeight(), 400);// 向下平移
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoAlbumListContainer.setVisibility(View.GONE);
            }
        }, 400);
    }

    // Every non-null AlbumHolder closes the list; unlike the other handlers, no page tag is
    // compared.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissedVideoAlbumList(AlbumHolder event) {
        if (event == null) {
            return;
        }
        closeVideoAlbumListDialog();
    }

    // Ignores events tagged for other pages. With the album list open, it waits 500 ms, longer
    // than the 400 ms close animation, before loading the chosen video.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playSelectedRecommendVideo(final ItemClickEvent event) {
        if (event == null) {
            return;
        }
        String selfTitle = getContext() != null ? getContext().toString() : "";
        if (TextUtils.isEmpty(event.getPageTag()) || !event.getPageTag().equals(selfTitle)) {
            return;
        }
        if (isVideoAlbumDialogShowing()) {
            closeVideoAlbumListDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playRecommendVideo(event);
                }
            }, 500);
        } else {
            playRecommendVideo(event);
        }
    }

    // Closes the reply page when the event's id equals this page's tag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentReplyDialog(IdHolder event) {
        if (event == null) {
            return;
        }
        String title = event.getId();
        String selfTitle = getContext() != null ? getContext().toString() : "";

        if (!TextUtils.isEmpty(title) && selfTitle.equals(title)) {
            closeCommentReplyFragment();
        }
    }

    // Stores the title used by the next-video tip for this page.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(NextVideoTitleEvent event) {
        if (event == null) {
            return;
        }
        String title = event.getPageTag();
        String selfTitle = getContext() != null ? getContext().toString() : "";
        if (!TextUtils.isEmpty(title) && selfTitle.equals(title)) {
            nextVideoTitle = event.getNextTitle();
        }
    }

    // Opens the top-level comment editor when the event's subtitle equals this page's tag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(SubtitleHolder event) {
        if (event == null) {
            return;
        }
        String title = event.getSubtitle();
        String selfTitle = getContext() != null ? getContext().toString() : "";

        if (!TextUtils.isEmpty(title) && selfTitle.equals(title)) {
            commentFragment.showEdit();
        }
    }

    // Opens the album list only for this page's tag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowVideoAlbumList(AlbumTitleHolder event) {
        if (event == null) {
            return;
        }
        String title = event.getTitle();
        String selfTitle = getContext() != null ? getContext().toString() : "";
        if (TextUtils.isEmpty(title) || !title.equals(selfTitle)) {
            return;
        }
        showVideoAlbumListDialog(event.getAlbum());
    }

    // Opens the reply page for the given comment when the event is tagged for this page.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(CommentReplyEvent eventBean) {
        if (eventBean == null) {
            return;
        }
        String title = eventBean.getPageTag();
        String selfTitle = getContext() != null ? getContext().toString() : "";
        if (!TextUtils.isEmpty(title) && selfTitle.equals(title)) {
            addCommentReplyFragment(eventBean.getCommentId(), eventBean.getNickname(), eventBean.getCommentTitle());
        }
    }

    // Needs a non-empty comment id but compares no page tag. commentId is news_id, or mid when
    // news_id is empty, and the name, avatar and time fields take the current share title, picture
    // and link.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentShare(CommentShareEvent eventBean) {
        if (eventBean == null) {
            return;
        }
        if (TextUtils.isEmpty(eventBean.getCid())) {
            return;
        }
        if (getContext() != null) {
            CommentClickLongHelper.CommentClickBean commentClickBean = new CommentClickLongHelper.CommentClickBean();
            commentClickBean.content = eventBean.getContent();
            commentClickBean.channel = eventBean.getChannel();
            commentClickBean.parentId = eventBean.getParentId();
            commentClickBean.extra = eventBean.getExtra();
            commentClickBean.commentId = TextUtils.isEmpty(news_id) ? mid : news_id;
            if (currVideoData != null && currVideoData.shareInfo != null) {
                commentClickBean.userName = currVideoData.shareInfo.title;
                commentClickBean.avatarUrl = currVideoData.shareInfo.pic;
                commentClickBean.time = currVideoData.shareInfo.link;
            }
            if (getContext() != null) {
                AppNavigator.openCommentShare(getContext(), commentClickBean);
                LogReporter.reportClick("CL_comment_share");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewVideoCommentReplyCount(CommentReplyCountEvent eventBean) {
        if (eventBean == null) {
            return;
        }
        String title = eventBean.getPageTag();
        String selfTitle = getContext() != null ? getContext().toString() : "";
        if (TextUtils.isEmpty(title) || !title.equals(selfTitle)) {
            return;
        }
        if (TextUtils.isEmpty(eventBean.getReplyCount())) {
            return;
        }
        mCommentReplyLayout.getVisibility();
    }

    // Does nothing if the list is already open. Otherwise it shows the container, replaces its
    // child with a fresh album fragment and slides it up over 400 ms.
    private void showVideoAlbumListDialog(WeiboVideoAlbumInfo videoAlbumDataBean) {
        if (getContext() == null) {
            return;
        }
        if (isVideoAlbumDialogShowing()) {
            return;
        }
        mVideoAlbumListContainer.setVisibility(View.VISIBLE);

        Fragment fragment = new VideoAlbumListDialogFragment();
        Bundle args = new Bundle();
        if (videoAlbumDataBean != null) {
            args.putSerializable("data", videoAlbumDataBean);
        }
        fragment.setArguments(args);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mVideoAlbumListContainer.getId(), fragment);
        fragmentTransaction.commitAllowingStateLoss();
        SimaManager.getInstance().sendEvent("CL_video_recommend", "custom", "CLICK", "", "", "sinasports");
        FrameLayout displayContainer = mVideoAlbumListContainer;
        // A container that was GONE may still measure 0, so the slide then starts from the main
        // plus comment heights; for example 800 + 1000 starts it 1800 px below.
        int totalHeight = displayContainer.getHeight();
        if (totalHeight == 0) {
            totalHeight = mMainContentLayout.getHeight() + mCommentLayout.getHeight();
        }
        AnimationUtil.startTranslateAnimation(mVideoAlbumListContainer, 0, 0, totalHeight, 0, 400);// 向上平移
    }

    // Maps the bean into player info, returning null for a null bean. The play url and the three
    // id fields are set only when present, and autoplaynext is always "0".
    private VDVideoInfo convertVDVideoInfo(NewsDataItemBean item) {
        if (item == null) {
            return null;
        }
        VDVideoInfo vdVideoInfo = new VDVideoInfo();

        vdVideoInfo.mLogInfo = new VDDacLogInfo();
        if (!TextUtils.isEmpty(item.videoUrl)) {
            vdVideoInfo.mPlayUrl = item.videoUrl;
        }
        if (!TextUtils.isEmpty(item.videoId)) {
            vdVideoInfo.mVMSId = item.videoId;
            vdVideoInfo.mVideoId = item.videoId;
            vdVideoInfo.mLogInfo.vpid = item.videoId;
        }
        vdVideoInfo.mTitle = item.short_title;
        vdVideoInfo.mPsrc = "page_match";
        vdVideoInfo.mPsrx.put("title", item.short_title);
        vdVideoInfo.mPsrx.put("autoplaynext", "0");
        return vdVideoInfo;
    }

    // Parses the play-page response: it returns null when the status is missing or not a success,
    // and otherwise decodes the "data" object into a bean. It also copies
    // comments.doc_info.comment_id into commentCIG and reads hongbaoToken.
    private static class NewVideoFirstPageDataParser implements AResponseParser<NewsDataItemBean> {

        @Override
        public NewsDataItemBean parse(byte[] data, String charset) throws Exception {
            Status header = Status.parse(data, charset);
            if (header == null || header.result == null || !header.isSuccess()) {
                return null;
            }
            String dataJson = header.result.optString("data");

            NewsDataItemBean tmpBean = new NewsDataItemBean();
            tmpBean.decodeJSON(dataJson);
            tmpBean.display_tpl = "tpl_new_video_info";
            JSONObject dataObj = new JSONObject(dataJson);
            JSONObject commentsObj = dataObj.optJSONObject("comments");
            if (commentsObj != null) {
                JSONObject docInfoObj = commentsObj.optJSONObject("doc_info");
                if (docInfoObj != null) {
                    tmpBean.commentCIG = docInfoObj.optString("comment_id");
                }
            }

            tmpBean.hongbaoToken = dataObj.optString("hongbaoToken");
            return tmpBean;
        }
    }

    // Mutable holder for the completion flag, read and written by the progress and completion
    // listeners.
    private static class VideoCompletedStatus {
        public boolean completed = false;
    }
}
