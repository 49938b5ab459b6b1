/*
 * Shows the replies to one comment inside a collapsible app bar, either as a drag-to-dismiss panel
 * or as a full page. A nonzero "height" argument selects the panel mode. In that mode show()
 * collapses the bar so the panel slides up, close() expands it, and dragging the top control strip
 * moves the bar's offset directly until release snaps it open or shut. Two child fragments are
 * added: the reply list, which gets this fragment's own arguments, and a bottom comment input
 * whose results are posted on the default EventBus, tagged with the host context's string. The
 * offset listener is attached only between onResume and onPause, and the share-event subscription
 * lasts from onCreate to onDestroy.
 */
package cn.com.galvevio.sports.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.CommentShareEvent;
import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.data.StringQuad;
import cn.com.galvevio.sports.data.StringTriple;
import cn.com.galvevio.sports.fragment.NewCommentReplyFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.toast.SportsToast;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论回复列表dialog
 */
@ARouter(uri = "sinasports://comment.reply.page")
public class CommentReplyListDialog extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private String cid;
    private String nick;
    private String weiBoID;
    private String commentCIG;
    private String commentID;
    private String commentChannel;
    /**
     * Parsed from the "height" argument string. It is 0 when that argument is missing or
     * unparsable, which selects full-page mode; it is also the lowest offset a drag can reach, as
     * its negative.
     */
    private int dialogHeight;

    private String shareTitle;
    private String sharePic;
    private String shareLink;
    private String shareID;

    /**
     * A positive distance: releasing a drag at an offset of -closeOffset or below collapses the
     * bar.
     */
    private double closeOffset;
    /**
     * Becomes true the first time the bar's offset goes below zero. Until then, offset-0 callbacks
     * are ignored, so the starting layout does not post a NameHolder.
     */
    private boolean isShowed;
    private boolean isShowByDialog = true;

    private AppBarLayout appBarLayout;
    /**
     * Taken from the bar's CoordinatorLayout params; it stays null if the layout gives the bar
     * another behavior, and then dragging does not move the bar.
     */
    private AppBarLayout.Behavior appBarLayoutBehavior;
    private CommentFragment commentFragment;
    private RelativeLayout touchControlLayout;

    /**
     * Moves the bar by the finger's vertical travel since the down event, added to the offset the
     * bar had at that moment. For example, with height 1000 and a start offset of -600, moving 200
     * px down gives -400, while moving 500 px up gives -1100, clamped to -1000.
     */
    class AppBarTouchListener implements View.OnTouchListener {

        private int touchStartY;
        private int startOffset;
        private int currentOffset;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getRawY is measured against the screen, so the reference point does not
                    // shift as the strip moves with the bar.
                    touchStartY = (int) event.getRawY();
                    if (appBarLayoutBehavior != null) {
                        startOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    }
                    // Reset so a tap with no move releases at 0, which is above any negative
                    // threshold and expands the bar.
                    currentOffset = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrollDistanceY = ((int) event.getRawY()) - touchStartY;
                    Config.e("scrollDistanceY = " + scrollDistanceY);
                    currentOffset = startOffset + scrollDistanceY;
                    // Only the lower end is clamped; downward drags past 0 are passed to the
                    // behavior unchanged.
                    if (currentOffset < -dialogHeight) {
                        currentOffset = -dialogHeight;
                    }
                    if (appBarLayoutBehavior != null) {
                        appBarLayoutBehavior.setTopAndBottomOffset(currentOffset);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (appBarLayout != null) {
                        if (currentOffset <= -closeOffset) {
                            appBarLayout.setExpanded(false, true);
                        } else {
                            appBarLayout.setExpanded(true, true);
                        }
                    }
                    break;
            }
            // Consuming every event, the down event included, keeps the move and up events coming
            // to this listener.
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; needed for the commentShare subscriber.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String heightStr = arguments.getString("height", "0");
            try {
                dialogHeight = Integer.parseInt(heightStr);
            } catch (Exception e) {
                e.printStackTrace();
                dialogHeight = 0;
            }
            cid = arguments.getString("cid");
            nick = arguments.getString("nick");
            weiBoID = arguments.getString("wid");
            commentCIG = arguments.getString("cig");
            commentChannel = arguments.getString("channel");
            commentID = arguments.getString("id");

            shareTitle = arguments.getString("s_title");
            sharePic = arguments.getString("s_pic");
            shareLink = arguments.getString("s_link");
            shareID = arguments.getString("s_id");

            // When no id is given but a cig is, channel and id come from a colon-separated cig of
            // exactly three parts: "a:b:c" gives channel "a" and id "b". With any other part
            // count, both keep their argument values.
            if (TextUtils.isEmpty(commentID) && !TextUtils.isEmpty(commentCIG)) {
                String[] cigArr = commentCIG.split(":");
                if (3 == cigArr.length) {
                    commentChannel = cigArr[0];
                    commentID = cigArr[1];
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment_reply_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dialogHeight == 0) {
            isShowByDialog = false;
            // A height of 0 means the page is not shown as a dialog. The drag area is hidden, and
            // the close threshold is 80% of the measured layout height, set once it is laid out.
        } else {
            isShowByDialog = true;
            // Dialog mode sets the close threshold to 80% of the dialog height. For example, a
            // height of 1000 gives 800, so a release at offset -850 collapses the bar and a
            // release at -500 expands it. The tappable area above the panel takes the rest: the
            // measured height minus the dialog height, set once it is laid out.
            closeOffset = dialogHeight * 0.8D;
        }
        appBarLayout = view.findViewById(R.id.appbar_layout);
        if (appBarLayout != null) {
            ViewGroup.LayoutParams lp = appBarLayout.getLayoutParams();
            if (lp instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                }
            }
        }

        View viewTopTranslate = view.findViewById(R.id.view_top_translate);
        ViewGroup.LayoutParams layoutParams = viewTopTranslate.getLayoutParams();
        // In full-page mode the height is 0, so this spacer takes no room.
        layoutParams.height = dialogHeight;
        viewTopTranslate.setLayoutParams(layoutParams);

        final View viewTopSeize = view.findViewById(R.id.view_top_seize);
        // Tapping the area above the panel expands the bar, which is the same as pressing back in
        // panel mode.
        viewTopSeize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Posted so the height is read after the page is laid out; before that it measures 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int realLayoutHeight = view.getMeasuredHeight();
                int touchLayoutHeight;
                if (isShowByDialog) {
                    touchLayoutHeight = realLayoutHeight - dialogHeight;
                } else {
                    closeOffset = realLayoutHeight * 0.8D;
                    touchLayoutHeight = 0;
                }
                ViewGroup.LayoutParams lp = viewTopSeize.getLayoutParams();
                lp.height = touchLayoutHeight;
                viewTopSeize.setLayoutParams(lp);
            }
        });

        touchControlLayout = view.findViewById(R.id.layout_top_control);
        touchControlLayout.setOnTouchListener(new AppBarTouchListener());
        // The drag strip exists only in panel mode, so full-page mode cannot be dismissed by
        // dragging.
        if (isShowByDialog) {
            touchControlLayout.setVisibility(View.VISIBLE);
        } else {
            touchControlLayout.setVisibility(View.GONE);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment commentReplyFragment = new NewCommentReplyFragment();
        // The reply list reads the same bundle, so cid, nick, id and the other keys reach it
        // unchanged.
        commentReplyFragment.setArguments(getArguments());
        ft.replace(R.id.layout_dialog, commentReplyFragment);
        // Allowed after state is saved, at the cost of the transaction possibly being lost if
        // state is restored.
        ft.commitAllowingStateLoss();
        addCommentFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so appBarLayout is already looked up. The collapse is
        // animated, which produces the negative offsets that set isShowed.
        if (isShowByDialog) {
            show();
        }
    }

    /**
     * Expanding the bar brings the offset back to 0. If the listener is attached and isShowed is
     * true, onOffsetChanged then posts a NameHolder.
     */
    public void close() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    private void addCommentFragment() {
        // Without a context, or with the input already created, nothing is added, so each instance
        // builds at most one input fragment.
        if (getContext() == null) {
            return;
        }
        if (commentFragment != null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 7);
        commentFragment.setArguments(bundle);
        commentFragment.setSendCommentListener(new CommentEditDialog.SendCommentListener() {
            @Override
            public boolean send(String comment_content) {
                try {
                    // GBK encodes ASCII in one byte and common Chinese characters in two, so 70
                    // Chinese characters (140 bytes) pass and 71 (142 bytes) are stopped with a
                    // toast and true. Empty content and an unavailable encoding both fall through
                    // to false.
                    if (!TextUtils.isEmpty(comment_content) && comment_content.getBytes("gbk").length > 140) {
                        SportsToast.showToast("评论内容不能大于140个字符");
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        commentFragment.setOnCommitSuccessListener(new CommentFragment.OnCommitSuccessListener() {
            @Override
            public void success(CommentSubmitInfoData data) {
                if (data != null) {
                    // The tag is the context's string, so listeners can match events from the same
                    // host.
                    SimaManager.getInstance().sendEvent("CL_video_succ", "custom", "CLICK", "", "", "sinasports");
                    if (getContext() != null) {
                        String tag = getContext().toString();
                        EventBus.getDefault().post(new StringTriple(tag, data.getContent(), data.getId()));
                    }
                }
            }
        });
        commentFragment.setEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int replyCommentType = 0;
                // Reply type 3 is used when a weibo id was passed, otherwise 0.
                if (!TextUtils.isEmpty(weiBoID)) {
                    replyCommentType = 3;
                }
                CommentFragment.showReplyEdit(v.getContext(), commentChannel, commentID, cid, replyCommentType, nick, new CommentEditDialog.CommentSubmitOverCallbackListener() {
                    @Override
                    public void commitSuccess(CommentSubmitInfoData data) {
                        if (getContext() != null) {
                            String tag = getContext().toString();
                            // Unlike the triple posted for a new comment, this event also carries
                            // the nick of the user being replied to.
                            EventBus.getDefault().post(new StringQuad(tag, nick, data.getContent(), data.getId()));
                        }
                    }

                    @Override
                    public void onDialogDismiss(String content) {
                    }
                });
            }
        });
        ft.replace(R.id.layout_bottom_comment, commentFragment);
        ft.commitAllowingStateLoss();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // In panel mode, back expands the bar and consumes the key. In full-page mode, or for
        // other keys, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isShowByDialog) {
                close();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void show() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
        }
    }

    /**
     * Delivered on the main thread. It checks only that a tag and a type are present and a context
     * is attached, and acts only on the "comment/reply/list" type. The bean takes content,
     * channel, parent id and extra from the event, while its userName, avatarUrl, time and
     * commentId fields are filled from the share title, picture, link and id arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentShare(CommentShareEvent holder) {
        if (holder == null) {
            return;
        }
        if (TextUtils.isEmpty(holder.getTag()) || getContext() == null) {
            return;
        }
        String type = holder.getType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("comment/reply/list".equals(type)) {
            CommentClickLongHelper.CommentClickBean mCommentClickBean = new CommentClickLongHelper.CommentClickBean();
            mCommentClickBean.content = holder.getContent();
            mCommentClickBean.channel = holder.getChannel();
            mCommentClickBean.parentId = holder.getParentId();
            mCommentClickBean.extra = holder.getExtra();
            mCommentClickBean.userName = shareTitle;
            mCommentClickBean.avatarUrl = sharePic;
            mCommentClickBean.time = shareLink;
            mCommentClickBean.commentId = shareID;
            if (getContext() != null) {
                AppNavigator.openCommentShare(getContext(), mCommentClickBean);
                LogReporter.reportClick("CL_comment_share");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Config.e("onOffsetChanged_verticalOffset = " + verticalOffset);
        if (!isShowed) {
            if (verticalOffset < 0) {
                isShowed = true;
            }
        } else {
            if (verticalOffset == 0) {
                if (getContext() != null) {
                    String tag = getContext().toString();
                    EventBus.getDefault().post(new NameHolder(tag));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            // Detached while paused so offset changes made in the background post no events;
            // onResume attaches it again.
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }
}
