/*
 * Shows the comment list for a ShortVideoItem passed in the "data" argument, either as a bottom
 * sheet over a transparent top strip or, when data.from is "news" or "weibo", as a plain page. An
 * AppBarLayout sets where the panel sits: collapsing it (show) brings the list into view,
 * expanding it (close) pushes it away, and a drag layer moves its behavior offset directly.
 * onViewCreated adds two child fragments, a NewCommentListFragment for the list and a
 * CommentFragment for the input bar, whose callbacks handle sharing, praise, send checks and reply
 * editing. Reply lists open in place or in an overlay, driven by EventBus events, most keyed by
 * the host context's toString(). onCreate must run first, since it reads the arguments and works
 * out the heights and mode that the layout uses.
 */
package cn.com.galvevio.sports.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.data.CommentCountEvent;
import cn.com.galvevio.sports.data.CommentReplyEvent;
import cn.com.galvevio.sports.data.CommentShareEvent;
import cn.com.galvevio.sports.data.IdHolder;
import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.data.StringQuad;
import cn.com.galvevio.sports.data.StringTriple;
import cn.com.galvevio.sports.data.SubtitleHolder;
import cn.com.galvevio.sports.fragment.NewCommentListFragment;
import cn.com.galvevio.sports.fragment.NewCommentReplyFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.OpenParamsData;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.util.WeiBoPraiseTool;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed screen that hosts the comment list and its input bar, and listens to its own app bar's
 * offset to notice when the panel has been pushed fully away.
 */
@ARouter(uri = "sinasports://comment.page")
public class CommentListDialog extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Comment id and nickname of the reply list now open; both are empty strings when no reply
     * list is open, and the reply editor sends them as its target.
     */
    private String replyCommentCid = "";
    private String replyCommentNick = "";
    /**
     * Theme code handed to CommentFragment in the "type" argument; addCommentFragment picks 11, 12
     * or 13, and closeCommentReplyFragment restores it after the reply theme 7.
     */
    private int commentUITheme = 13;
    /**
     * Set only while a reply list is shown in place in fl_comment_reply_container; null otherwise.
     */
    private NewCommentReplyFragment replyFragment;
    /**
     * Set while a reply list is shown in the overlay container; while it is non-null, commentShare
     * events are ignored. Only closeCommentList sets it back to null.
     */
    private CommentReplyListDialog commentReplyListDialog;

    private FrameLayout replyFragmentReplaceLayout;
    private FrameLayout replyFragmentDialogLayout;
    /**
     * Video or news item read from the "data" argument in onCreate; may stay null, and every use
     * checks for that.
     */
    private ShortVideoItem data;
    /**
     * Defaults to "0" when the "hotcmnt" argument is missing, and is passed through to the list
     * fragment unchanged.
     */
    private String hotcmnt;
    private CommentFragment commentFragment;
    /**
     * AppBarLayout's CoordinatorLayout behavior, so the drag listener can move the bar by setting
     * its offset in pixels; stays null when the layout params carry some other behavior.
     */
    private AppBarLayout.Behavior appBarLayoutBehavior;
    /**
     * Computed in onCreate as 255dp minus the status bar height, in pixels.
     */
    private int DP_TOP_MARGIN;// 顶部透明区域高度
    /**
     * SCREEN_HEIGHT minus DP_TOP_MARGIN; it is also the height given to the top tool bar layout
     * and the lowest offset the drag can reach.
     */
    private int MAIN_HEIGHT;// 主体高度
    /**
     * Compared as a negative offset: when a drag ends at or below -HALF_HEIGHT, the panel stays
     * open.
     */
    private double HALF_HEIGHT;// 收起阈值，主体高度的80%

    private AppBarLayout appBarLayout;
    private View mainLayout;
    private FrameLayout touchControlLayout; // 触控拖动布局
    /**
     * Starts as the measured screen height and is replaced by a positive "height" argument when
     * one is given.
     */
    private int SCREEN_HEIGHT;// 屏幕实际显示高度


    // 是否以底部弹出方式展示
    private boolean isShowByDialog = true;

    /**
     * Lets the user drag the panel up and down by moving the app bar behavior's offset with the
     * finger, then snaps it open or shut on release.
     */
    class TouchDragListener implements View.OnTouchListener {
        /**
         * Raw screen Y at ACTION_DOWN; raw coordinates are used so the distance is not thrown off
         * as the view under the finger moves.
         */
        private int touchDownY;
        /**
         * Behavior offset at ACTION_DOWN; each move adds the finger's travel to this start value.
         */
        private int startTopOffset;
        /**
         * Reset to 0 on each ACTION_DOWN, so a tap with no MOVE events ends at 0 and the release
         * expands the bar, the same as close().
         */
        private int currentTopOffset;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true from DOWN claims the gesture, so the later MOVE and UP events
                    // come to this listener.
                    touchDownY = (int) event.getRawY();
                    if (appBarLayoutBehavior != null) {
                        startTopOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    }
                    currentTopOffset = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int scrollDistanceY = (int) event.getRawY() - touchDownY;
                    Config.e("scrollDistanceY = " + scrollDistanceY);
                    // Example: with MAIN_HEIGHT 1310, start offset -1310, and a drag of 200 pixels
                    // down, the offset becomes -1110.
                    currentTopOffset = startTopOffset + scrollDistanceY;

                    // Only the lower bound is clamped here, keeping the bar from scrolling past
                    // its full MAIN_HEIGHT travel.
                    if (currentTopOffset < -MAIN_HEIGHT) {
                        currentTopOffset = -MAIN_HEIGHT;
                    }

                    if (appBarLayoutBehavior != null) {
                        appBarLayoutBehavior.setTopAndBottomOffset(currentTopOffset);
                    }

                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (appBarLayout != null) {
                        // Example: with HALF_HEIGHT 1048, an offset of -1110 collapses the bar
                        // (panel stays open), while -1010 expands it (panel closes). CANCEL is
                        // handled like UP so an interrupted drag still snaps to one end.
                        if (currentTopOffset <= -HALF_HEIGHT) {
                            appBarLayout.setExpanded(false, true);
                        } else {
                            appBarLayout.setExpanded(true, true);
                        }
                    }
                    return true;
            }
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Styling and the finish hook apply only when the host is a SubActivityTitle; other hosts
        // get neither.
        if (getActivity() instanceof SubActivityTitle) {
            SubActivityTitle subActivityList = (SubActivityTitle) getActivity();
            subActivityList.setActivityFinishListener(new SubActivityTitle.ActivityFinishListener() {
                @Override
                public void activityFinish() {
                    // When the host finishes and closeAction is "gotoNews", the router jumps to
                    // the article detail for data.newsID.
                    if (data != null && "gotoNews".equals(data.closeAction)) {
                        com.selvolia.ARouter.jump(getContext(), "sinasports://article.detail?id=" + data.newsID);
                    }
                }
            });
            subActivityList.setActivityContentColor(Color.parseColor("#FFFFFFFF"));

            TextView titleView = subActivityList.getTitleView();
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor("#1E1E1E"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.getPaint().setFakeBoldText(true);
            }
        }

        replyFragmentReplaceLayout = view.findViewById(R.id.fl_comment_reply_container);
        replyFragmentDialogLayout = view.findViewById(R.id.dialog_comment_reply_container);

        appBarLayout = view.findViewById(R.id.appbar_layout_comment_list_dialog);
        // The behavior can only be read from CoordinatorLayout params; if the app bar or its
        // behavior is missing, dragging does nothing and the release still calls setExpanded.
        if (appBarLayout != null) {
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                }
            }
        }

        View topLayout = view.findViewById(R.id.view_tool_bar_layout);
        ViewGroup.LayoutParams topLayoutLayoutParams = topLayout.getLayoutParams();
        // In popup mode the top tool bar layout is MAIN_HEIGHT tall, giving the app bar its
        // collapse range; in page mode it has no height, so the bar cannot hide the list.
        if (isShowByDialog) {
            topLayoutLayoutParams.height = MAIN_HEIGHT;
        } else {
            topLayoutLayoutParams.height = 0;
        }
        topLayout.setLayoutParams(topLayoutLayoutParams);

        View topTransLayout = view.findViewById(R.id.ll_top_trans_layout);
        ViewGroup.LayoutParams topTransLayoutParams = topTransLayout.getLayoutParams();
        // The transparent strip above the panel has DP_TOP_MARGIN height only in popup mode; a tap
        // on it closes the panel.
        if (isShowByDialog) {
            topTransLayoutParams.height = DP_TOP_MARGIN;
        } else {
            topTransLayoutParams.height = 0;
        }
        topTransLayout.setLayoutParams(topTransLayoutParams);
        topTransLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        touchControlLayout = view.findViewById(R.id.layout_control);
        touchControlLayout.setOnTouchListener(new TouchDragListener());
        // The drag layer is shown only in popup mode; the listener is attached either way but gets
        // no touches while the layer is GONE.
        if (isShowByDialog) {
            touchControlLayout.setVisibility(View.VISIBLE);
        } else {
            touchControlLayout.setVisibility(View.GONE);
        }

        Fragment fragment = new NewCommentListFragment();
        Bundle bundle = new Bundle();
        // page_type is always 1 here; the other arguments are added only when data exists, so with
        // null data the list fragment gets page_type alone.
        bundle.putInt("page_type", 1);
        if (data != null) {
            bundle.putString("video_type", data.video_type);
            if (data.openParams != null) {
                OpenParamsData openParams = data.openParams;
                bundle.putString("mid", openParams.mid);
                bundle.putString("comment_id", openParams.comment_id);
                bundle.putString("comment_sort", openParams.comment_sort);
            }
            bundle.putString("channel", data.commentChannel);
            bundle.putString("group", data.commentGroup);
            bundle.putString("type", data.commentType);
            bundle.putString("news_id", data.commentID);
            bundle.putString("from", data.from);
            bundle.putString("hotcmnt", hotcmnt);
        }
        fragment.setArguments(bundle);

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        FrameLayout frameLayout = view.findViewById(R.id.fl_comment_list_container);
        fragmentTransaction.replace(frameLayout.getId(), fragment);
        // commitAllowingStateLoss lets the fragment be added even if state has already been saved,
        // at the cost of losing it if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Must come after the list fragment's transaction is built, since both use the child
        // fragment manager; addCommentFragment commits its own transaction.
        addCommentFragment(data);

        // Posted so the height is set after the first layout pass, once getResources and
        // getActivity can be used for bar sizes.
        view.post(new Runnable() {
            @Override
            public void run() {
                mainLayout = view.findViewById(R.id.ll_main_layout);

                ViewGroup.LayoutParams mainLayoutParams = mainLayout.getLayoutParams();
                if (isShowByDialog) {
                    mainLayoutParams.height = SCREEN_HEIGHT;
                } else {
                    // Page mode subtracts a 44dp title, the status bar and the navigation bar.
                    // Example: SCREEN_HEIGHT 2000, 44dp = 132, status bar 75, navigation bar 126,
                    // gives 1667.
                    mainLayoutParams.height = SCREEN_HEIGHT - DensityUtil.dp2px(getContext(), 44)
                            - ScreenUtils.getStatusBarHeight(getResources()) - ScreenUtils.getNavigationBarHeight2(getActivity());
                }
                mainLayout.setLayoutParams(mainLayoutParams);
            }
        });
    }

    /**
     * Builds the bottom CommentFragment once: it returns at once if there is no context or a
     * fragment already exists, then sets the arguments and all click and result callbacks before
     * committing.
     */
    private void addCommentFragment(ShortVideoItem data) {
        if (getContext() == null) {
            return;
        }
        if (commentFragment != null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        commentFragment = new CommentFragment();

        Bundle bundle = new Bundle();
        if (data != null) {
            if (data.openParams != null) {
                // A non-empty mid wins over comment_id: both give theme 11, but mid uses request
                // type 2 and passes mid as the id.
                if (!TextUtils.isEmpty(data.openParams.mid)) {
                    commentUITheme = 11;
                    commentFragment.setRequestType(2);
                    bundle.putString("id", data.openParams.mid);
                } else if (!TextUtils.isEmpty(data.openParams.comment_id)) {
                    commentUITheme = 11;
                    commentFragment.setRequestType(0);
                    // comment_id is taken only when it splits into exactly three parts on ":";
                    // "a:b:c" gives key_channel "a" and id "b", while "a:b" adds nothing.
                    String[] split = data.openParams.comment_id.split(":");
                    if (3 == split.length) {
                        bundle.putString("key_channel", split[0]);
                        bundle.putString("id", split[1]);
                    }
                }
            }

            // A non-empty newsID overrides the earlier choice: request type becomes 0 and "id" is
            // replaced by commentID. A from value other than "news" or "album" keeps the theme set
            // earlier.
            if (!TextUtils.isEmpty(data.newsID)) {// 新闻、专辑评论列表
                if ("news".equals(data.from)) { // 新闻评论列表
                    commentUITheme = 13;
                } else if ("album".equals(data.from)) { // 专辑评论列表
                    commentUITheme = 12;
                }
                commentFragment.setRequestType(0);
                bundle.putString("key_channel", data.commentChannel);
                bundle.putString("group", data.commentGroup);
                bundle.putString("id", data.commentID);
                bundle.putString("key_extra_Discipline_type", data.commentType);
                bundle.putString("key_news_id", data.newsID);
                bundle.putString("key_doc_id", data.docID);
                bundle.putString("key_rec_id", data.recID);
            }

            // Checked last, so it wins. Example: mid set, newsID empty, from "weibo" gives 11 and
            // then 13.
            if ("weibo".equals(data.from)) {  // 微博评论列表
                commentUITheme = 13;
            }
            // The theme goes into the arguments only when data is non-null; with null data no
            // "type" key is set.
            bundle.putInt("type", commentUITheme);
        }

        if (data != null && data.interaction != null) {
            try {
                // Boolean.parseBoolean returns true only for "true" in any letter case; null or
                // any other text gives false.
                bundle.putBoolean("isPraised", Boolean.parseBoolean(data.interaction.favorited));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Integer.parseInt throws on null or non-numeric text; the catch then leaves
                // "praise_count" out of the bundle.
                bundle.putInt("praise_count", Integer.parseInt(data.interaction.attitudes_count));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bundle.putBoolean("isShowEditDialog", isShowEditDialog);
        commentFragment.setArguments(bundle);

        // 分享点击事件
        commentFragment.setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaManager.getInstance().sendEvent("CL_video_share", "custom", "CLICK", "", "", "sinasports");
                NewsShareInfo newsShareInfo = new NewsShareInfo();// 默认分享信息
                // Without shareInfo the share dialog gets a default NewsShareInfo with no fields
                // filled in.
                if (data != null && data.shareInfo != null) {
                    newsShareInfo.content3 = data.shareInfo.title;
                    newsShareInfo.imageUrl2 = data.shareInfo.link;
                    newsShareInfo.content = WeiboHelper.getWeiBoShareLinkSuffix();
                    newsShareInfo.title = data.shareInfo.intro;
                    newsShareInfo.imageUrl = data.shareInfo.pic;
                }

                ShareDialog2 shareDialog2 = new ShareDialog2(getActivity(), newsShareInfo, 1, true);
                shareDialog2.show();
            }
        });

        commentFragment.setPraiseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise requires login; all work happens in onComplete, and a cancelled login
                // does nothing.
                AccountUtils.login(v.getContext(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        String mid = "";
                        if (data != null && data.openParams != null) {
                            mid = data.openParams.mid;
                        }

                        // The current state is read from data.interaction.favorited, which each
                        // branch rewrites after a change, so the next click toggles back.
                        boolean isPraised = false;
                        if (data != null && data.interaction != null) {
                            isPraised = Boolean.parseBoolean(data.interaction.favorited);
                        }

                        if (isPraised) {// 已点赞，取消点赞
                            // With no mid the praise changes locally at once; with a mid the
                            // remote call runs first, and the UI and stored state change only when
                            // it succeeds, otherwise an error toast is shown.
                            if (TextUtils.isEmpty(mid)) {
                                commentFragment.praiseOff();
                                if (data != null && data.interaction != null) {
                                    data.interaction.favorited = "false";
                                }
                            } else {
                                // 微博取消点赞
                                WeiBoPraiseTool.unWeiBoPraise(v.getContext(), mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                                    @Override
                                    public void weiBoPraise(boolean success, String msg) {
                                        if (success) {
                                            commentFragment.praiseOff();
                                            if (data != null && data.interaction != null) {
                                                data.interaction.favorited = "false";
                                            }
                                        } else {
                                            SportsToast.showErrorToast("操作失败");
                                        }
                                    }
                                });
                            }
                        } else {// 未点赞，执行点赞
                            // The click event is sent only when praising, not when removing
                            // praise.
                            SimaManager.getInstance().sendEvent("CL_video_blacklike", "custom", "CLICK", "", "", "sinasports");

                            if (TextUtils.isEmpty(mid)) {
                                commentFragment.praiseOn();
                                if (data != null && data.interaction != null) {
                                    data.interaction.favorited = "true";
                                }

                                // The reward report runs only on the local path, not after a
                                // successful remote praise.
                                IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                            } else {
                                // 微博点赞
                                WeiBoPraiseTool.doWeiBoPraise(v.getContext(), mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                                    @Override
                                    public void weiBoPraise(boolean success, String msg) {
                                        if (success) {
                                            commentFragment.praiseOn();
                                            if (data != null && data.interaction != null) {
                                                data.interaction.favorited = "true";
                                            }
                                        } else {
                                            SportsToast.showErrorToast("操作失败");
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        // 收藏
        commentFragment.setCollectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 评论内容最大长度
        commentFragment.setSendCommentListener(new CommentEditDialog.SendCommentListener() {
            @Override
            public boolean send(String msg) {
                try {
                    // Length is measured in GBK bytes, where ASCII takes one byte and a Chinese
                    // character two. Example: 70 Chinese characters are 140 bytes and pass, 71 are
                    // 142 and show the toast.
                    if (!TextUtils.isEmpty(msg) && msg.getBytes("gbk").length > 140) {
                        SportsToast.showToast("评论内容不能大于140个字符");
                        // Returns true after showing the toast, and false otherwise, including
                        // when GBK encoding is not available.
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // 评论提交成功回调
        commentFragment.setOnCommitSuccessListener(new CommentFragment.OnCommitSuccessListener() {

            @Override
            public void success(CommentSubmitInfoData info) {
                if (info == null) {
                    return;
                }
                SimaManager.getInstance().sendEvent("CL_video_succ", "custom", "CLICK", "", "", "sinasports");
                // The shown count goes up by one locally after a successful send, without asking
                // the server again.
                commentFragment.updateCommentCount(commentFragment.getCurrCommentCount() + 1);
                if (getContext() != null) {
                    // The host context's toString() serves as a key, so listeners can tell which
                    // screen the new comment came from.
                    String cacheKey = getContext().toString();
                    EventBus.getDefault().post(new StringTriple(cacheKey, info.getContent(), info.getId()));
                }
            }
        });

        // 评论数量回调
        commentFragment.setOnCommentCountRequestListener(new CommentFragment.OnCommentCountRequestListener() {
            @Override
            public void showCommentCount(int count) {
                if (getContext() != null) {
                    String cacheKey = getContext().toString();
                    // Every count the CommentFragment reports is re-posted with this screen's key.
                    EventBus.getDefault().post(new CommentCountEvent(cacheKey, count));
                }
            }
        });

        commentFragment.setEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply editor is used only while the in-place reply list is visible;
                // otherwise the editor opens for a new comment.
                if (replyFragmentReplaceLayout != null && replyFragmentReplaceLayout.getVisibility() == View.VISIBLE) {
                    int videoType = 0;
                    String channel = "";
                    String id = "";

                    if (data != null) {
                        if (data.openParams != null) {
                            // Target resolution follows addCommentFragment: mid gives video type
                            // 3, a three-part comment_id gives channel and id. Example: "x:y:z"
                            // gives channel "x", id "y", type 0.
                            if (!TextUtils.isEmpty(data.openParams.mid)) {
                                id = data.openParams.mid;
                                videoType = 3;
                            } else if (!TextUtils.isEmpty(data.openParams.comment_id)) {
                                videoType = 0;
                                String[] split = data.openParams.comment_id.split(":");
                                if (3 == split.length) {
                                    channel = split[0];
                                    id = split[1];
                                }
                            }
                        }
                    }

                    // Fallback when neither openParams field gave an id: use commentChannel and
                    // commentID.
                    if (TextUtils.isEmpty(id) && data != null) {
                        channel = data.commentChannel;
                        id = data.commentID;
                    }

                    // replyCommentCid and replyCommentNick were saved by addCommentReplyFragment,
                    // so the reply goes to the comment whose list is open.
                    CommentFragment.showReplyEdit(v.getContext(), channel, id, replyCommentCid, videoType, replyCommentNick,
                            new CommentEditDialog.CommentSubmitOverCallbackListener() {
                                @Override
                                public void commitSuccess(CommentSubmitInfoData info) {
                                    if (getContext() != null) {
                                        String cacheKey = getContext().toString();
                                        // The posted StringQuad includes the nickname of the
                                        // comment being replied to, along with the new content and
                                        // its id.
                                        EventBus.getDefault().post(new StringQuad(cacheKey,
                                                replyCommentNick, info.getContent(), info.getId()));
                                    }
                                }

                                @Override
                                public void onDialogDismiss(String msg) {
                                }
                            });
                } else {
                    commentFragment.showEdit();
                }
            }
        });

        // The input bar lives in its own container, separate from the list container used in
        // onViewCreated.
        fragmentTransaction.replace(R.id.fl_bottom_comment_container, commentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.WHITE);
        // 弹窗模式下弹出评论列表
        if (isShowByDialog) {
            // Collapsing the bar with animation makes the panel slide into view when the screen
            // opens.
            show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        SCREEN_HEIGHT = ScreenUtils.getScreenHeight2(getActivity());
        // 获得参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only a ShortVideoItem is accepted; any other Serializable under "data" is ignored
            // and data stays null.
            Serializable object = arguments.getSerializable("data");
            if (object instanceof ShortVideoItem) {
                data = (ShortVideoItem) object;
            }

            int height = arguments.getInt("height", 0);
            if (height > 0) {
                SCREEN_HEIGHT = height;
            }
            isShowEditDialog = arguments.getBoolean("isShowEditDialog", false);
            hotcmnt = arguments.getString("hotcmnt", "0");
        }
        // Example: at density 3, 255dp is 765 pixels; with a 75-pixel status bar DP_TOP_MARGIN is
        // 690, and with SCREEN_HEIGHT 2000 MAIN_HEIGHT is 1310 and HALF_HEIGHT 1048.
        DP_TOP_MARGIN = DensityUtil.dp2px(getContext(), 255) - ScreenUtils.getStatusBarHeight(getResources());
        MAIN_HEIGHT = SCREEN_HEIGHT - DP_TOP_MARGIN;
        HALF_HEIGHT = MAIN_HEIGHT * 0.80;

        // 新闻和微博评论列表不以弹窗方式展示
        if (data != null && ("news".equals(data.from) || "weibo".equals(data.from))) {
            isShowByDialog = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An open reply list is closed first and consumes the back press, so one press closes
            // the reply list and the next closes the panel.
            if (closeCommentReplyFragment()) {
                return true;
            }

            if (isShowByDialog) {// Dialog模式时需要返回键拦截
                // close() only expands the app bar; the fragment stays attached.
                close();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * False until the bar first reports a negative offset, so the initial offset 0 seen before
     * show() animates is not taken as a close.
     */
    private boolean isShowed;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Config.e("onOffsetChanged_verticalOffset = " + verticalOffset);
        if (!isShowed) {
            if (verticalOffset < 0) {
                isShowed = true;
            }
            return;
        }
        // Once the panel has been shown, an offset of 0 means it was pushed fully away; the
        // NameHolder keyed to this context reaches closeCommentList and drops the overlay reply
        // list.
        if (verticalOffset == 0) {
            if (getContext() != null) {
                String cacheKey = getContext().toString();
                EventBus.getDefault().post(new NameHolder(cacheKey));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            // The listener is added in onResume and removed in onPause, so offsets are not tracked
            // while the fragment is paused.
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    public void show() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
        }
    }

    public void close() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * Read from the "isShowEditDialog" argument in onCreate (default false) and passed on to
     * CommentFragment.
     */
    private boolean isShowEditDialog;

    //------------------EventBus Subscribe Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentShare(CommentShareEvent event) {
        if (event == null) {
            return;
        }

        if (TextUtils.isEmpty(event.getCommentId())) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (commentReplyListDialog != null) {
            return;
        }

        CommentClickLongHelper.CommentClickBean bean = new CommentClickLongHelper.CommentClickBean();
        bean.content = event.getContent();
        bean.nick = event.getNick();
        bean.avatar = event.getAvatar();
        bean.time = event.getTime();

        if (data != null && data.shareInfo != null) {
            ShareInfoData shareInfoData = data.shareInfo;
            bean.title = shareInfoData.title;
            bean.pic = shareInfoData.pic;
            bean.link = shareInfoData.link;
            bean.newsId = shareInfoData.news_id;
        }

        if (getContext() != null) {
            AppNavigator.openCommentShare(getContext(), bean);
            LogReporter.reportClick("CL_comment_share");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(CommentReplyEvent event) {
        if (event == null) {
            return;
        }

        String cacheKey = event.getCacheKey();
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (cacheKey.equals(getContext().toString())) {
            addCommentReplyFragment(event.getCommentId(), event.getNick(), !isShowByDialog);
        }
    }

    // 关闭回复界面，仅处理发给当前界面的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentReplyDialog(IdHolder event) {
        if (event == null) {
            return;
        }

        String cacheKey = event.getId();
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (cacheKey.equals(getContext().toString())) {
            closeCommentReplyFragment();
        }
    }

    // 关闭评论列表界面，仅处理发给当前界面的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentList(NameHolder event) {
        if (event == null) {
            return;
        }

        String cacheKey = event.getName();
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // Hides the overlay container even when no overlay fragment exists; the title shadow is
        // reset only when one was removed.
        if (cacheKey.equals(getContext().toString())) {
            // 关闭回复列表弹窗
            replyFragmentDialogLayout.setVisibility(View.GONE);
            if (commentReplyListDialog != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(commentReplyListDialog);
                fragmentTransaction.commitAllowingStateLoss();
                commentReplyListDialog = null;

                if (getActivity() instanceof SubActivityTitle) {
                    SubActivityTitle subActivityTitle = (SubActivityTitle) getActivity();
                    subActivityTitle.setTitleLayoutShadow(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(SubtitleHolder event) {
        if (event == null) {
            return;
        }

        String cacheKey = event.getSubtitle();
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (cacheKey.equals(getContext().toString())) {
            commentFragment.showEdit();
        }
    }

    //------------------------- 替换式，回复列表
    private void addCommentReplyFragment(String comment_id, String user_name, boolean isShowByFragment) {
        // Saved before the context check, so the reply editor targets this comment even if the
        // method then returns early.
        replyCommentCid = comment_id;// 保存ID和昵称
        replyCommentNick = user_name;

        Bundle bundle = new Bundle();
        bundle.putString("cid", comment_id);
        if (data != null) {
            if (data.openParams != null) {
                bundle.putString("wid", data.openParams.mid);
                // Values from openParams come first; a non-null commentID then overwrites "cig",
                // "id" and "channel".
                if (!TextUtils.isEmpty(data.openParams.comment_id)) {
                    bundle.putString("cig", data.openParams.comment_id);
                    String[] split = data.openParams.comment_id.split(":");
                    if (3 == split.length) {
                        bundle.putString("channel", split[0]);
                        bundle.putString("id", split[1]);
                    }
                }
            }
            if (data.commentID != null) {
                bundle.putString("cig", data.commentID);
                bundle.putString("id", data.commentID);
                bundle.putString("channel", data.commentChannel);
                bundle.putString("video_type", data.video_type);
            }
        }

        if (getContext() == null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (!isShowByFragment) {
            // In-place mode shows the reply list over the comment list and switches the input bar
            // to theme 7 until closeCommentReplyFragment restores commentUITheme.
            replyFragmentReplaceLayout.setVisibility(View.VISIBLE);
            replyFragment = new NewCommentReplyFragment();
            replyFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_comment_reply_container, replyFragment);
            commentFragment.changeTheme(7);// 回复列表主题
        } else {
            replyFragmentDialogLayout.setVisibility(View.VISIBLE);
            commentReplyListDialog = new CommentReplyListDialog();
            bundle.putString("page_type", "1");
            // The overlay gets this view's measured height as text, or "0" when there is no view
            // yet.
            bundle.putString("height", String.valueOf(getView() != null ? getView().getMeasuredHeight() : 0));
            bundle.putString("nick", user_name);

            if (data != null && data.shareInfo != null) {
                bundle.putString("s_title", data.shareInfo.title);
                bundle.putString("s_pic", data.shareInfo.pic);
                bundle.putString("s_link", data.shareInfo.link);
                bundle.putString("s_id", data.shareInfo.news_id);
            }

            commentReplyListDialog.setArguments(bundle);
            fragmentTransaction.replace(R.id.dialog_comment_reply_container, commentReplyListDialog);

            if (getActivity() instanceof SubActivityTitle) {
                SubActivityTitle subActivityTitle = (SubActivityTitle) getActivity();
                subActivityTitle.setTitleLayoutShadow(true);
                // Tapping the title shadow asks the overlay to close itself; the shadow is turned
                // off again in closeCommentList.
                subActivityTitle.getTitleLayoutShadow().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentReplyListDialog != null) {
                            commentReplyListDialog.close();
                        }
                    }
                });
            }
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns true if a reply list was open, which lets onKeyDown consume the back press. It
     * clears the saved reply target and hides the in-place container whichever mode is in use.
     */
    private boolean closeCommentReplyFragment() {
        if (replyFragment == null && commentReplyListDialog == null) {
            return false;
        }
        // 清除ID和昵称
        replyCommentCid = "";
        replyCommentNick = "";

        replyFragmentReplaceLayout.setVisibility(View.GONE);

        if (replyFragment != null && getContext() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(replyFragment);
            fragmentTransaction.commitAllowingStateLoss();
            replyFragment = null;

            // The bar goes back to the theme chosen in addCommentFragment.
            commentFragment.changeTheme(commentUITheme);// 当前界面主题
        }

        if (commentReplyListDialog != null) {
            // The overlay closes itself; the reference is not cleared here, only in
            // closeCommentList.
            commentReplyListDialog.close();
        }

        return true;
    }
    //------------------------- 替换式，回复列表
}
