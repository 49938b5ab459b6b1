/*
 * Drives the bottom comment bar shown under news, match, album, video and similar pages: an input
 * field that opens a comment-edit dialog, a comment-count badge, share, collect and praise
 * buttons, and a gift flipper with a switch to turn gifts off. The host passes settings in a
 * Bundle or through resetCommentData; initView then picks which controls appear for the current
 * `from` value, and requestCommentCount fetches a count from one of two back ends. Collect and
 * praise changes go out as EventBus events keyed by the host context's toString(), so bars sharing
 * one context stay in step. Hosts can replace or extend the default click behaviour through
 * setter-installed listeners.
 */
package cn.com.galvevio.sports.fragment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.sports.base.common.comment.CommentEditDialog;
import lib.sports.base.common.data.ApiResponse;
import lib.sports.base.common.event.CollectChangedEvent;
import lib.sports.base.common.event.GiftClickEvent;
import lib.sports.base.common.event.PraiseUpdateEvent;
import lib.sports.base.common.request.CommentUrls;
import lib.sports.base.common.request.ParsedRequest;
import lib.sports.base.common.request.RequestManager;
import cn.com.galvevio.sports.stat.SimaManager;

import util.common.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentCountParser;
import cn.com.galvevio.sports.parser.CommentSubmitInfoData;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ClickListenerWrapper;
import cn.com.galvevio.sports.utils.CollectUtil;
import cn.com.galvevio.sports.utils.CommentBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.PreferenceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.TopicEditText;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;
import com.base.app.BaseFragment;
import com.base.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment {

    /**
     * Display modes stored in `from`; they choose the layout branch in initView, the analytics tag
     * in initTags and the comment-list screen opened on click. Values 4 and other unlisted
     * numbers, including FROM_VIDEO and the bundle default of 0, fall to the default branch of
     * initView.
     */
    public static final int FROM_NEWS = 1;
    public static final int FROM_MATCH = 2;
    public static final int FROM_ALBUM = 3;
    public static final int FROM_COMMENT = 5;
    public static final int FROM_VIDEO = 6;
    public static final int FROM_COMMENT_REPLY = 7;
    public static final int FROM_MESSAGE_REPLY = 8;
    public static final int FROM_PARK = 9;
    public static final int FROM_NEW_VIDEO = 10;
    public static final int FROM_DIALOG_IN_BLACK_VIDEO = 11;
    public static final int FROM_DIALOG_IN_ALBUM = 12;
    public static final int FROM_SINGLE_COMMENT = 13;
    public static final int FROM_WEIBO_DETAIL = 14;

    /**
     * Bundle keys for the comment being replied to and its author's nickname; resetFragment reads
     * them, and the no-argument showEdit hands them to the dialog.
     */
    public static final String MID = "mid";
    public static final String NICK = "nick";

    private View mViews;
    private FrameLayout mGiftLayout;
    private ViewFlipper mFlipper;
    private ImageView mForbidBtn;
    private RelativeLayout layout_comment_edit;
    private TopicEditText mContent;
    private ImageView iv_emotion;
    private ImageView mFlBox;
    private ImageView mFlPressMe;
    private ImageView mCommentIV;
    private TextView mCommentCountTV;
    private View mDivideLine;
    private ImageView mShareIV;
    private ImageView mCollectIV;
    private FrameLayout mPraiseLayout;
    private LottieAnimationView mLottiePraise;
    private ImageView mPraiseIV;
    private LinearLayout mShareLLForBlack;
    private LinearLayout mPraiseLLForBlack;
    private ImageView mPraiseIVForBlack;
    private TextView mPraiseCountTV;

    /**
     * Pixel sizes converted once in onCreate; initView sets every bar to DP_44 high and every edit
     * box to DP_30. DP_34 and DP_50 are computed but not read here.
     */
    private int DP_30, DP_34, DP_44, DP_50;

    /**
     * When set, these two replace the fragment's own handling of input-field and comment-icon
     * clicks; when null, the fragment opens the edit dialog or the comment list itself.
     */
    private View.OnClickListener mEditTextClickListener;
    private View.OnClickListener mCommentListButtonClickListener;

    /**
     * Unlike the two above, these are forwarded only: share and praise do nothing else in this
     * fragment, and collect runs its own logic before the listener is called.
     */
    private View.OnClickListener mShareButtonClickListener;
    private View.OnClickListener mCollectClickListener;
    private View.OnClickListener mPraiseClickListener;

    /**
     * Read from the bundle in resetFragment; when true, onViewCreated opens the edit dialog right
     * after the view is set up.
     */
    private boolean isShowEditDialog;// 是否显示编辑评论窗口

    /**
     * Analytics tag sent with comment-list clicks; initTags sets it for five modes and leaves the
     * previous value, null at first, for the rest.
     */
    private String mTags;

    /**
     * Set only by the emotion icon so the next dialog opens on the emoji panel; showEdit sends its
     * statistic and clears it, so it affects a single opening.
     */
    private boolean isEmotionFirst = false;
    //赞相关
    private boolean isPraised;
    /**
     * Praise count shown in the bar; praiseOn and praiseOff change it by one, and
     * updatePraiseCount overwrites it from server data or events.
     */
    private int currPraiseCount;
    private int from;

    /**
     * Submit URL handed to the edit dialog; empty string when the bundle has no value.
     */
    private String commentSubmitUrl;
    private CommentEditDialog.SendCommentListener mSendCommentListener;
    private CommitSuccessListener mOnCommitSuccessListener;
    //设置负责评论的接口
    private CommentCountRequestListener commentCountRequestListener;
    private PraiseCountRequestListener praiseCountRequestListener;

    private String commentChannel;
    private String commentGroup;
    private String commentID;
    private String commentMid;
    private String commentRequestType;
    private String nick;
    private String callbackMethod;
    /**
     * Last count passed to updateCommentCount; initView reads it back through getCurrCommentCount
     * so a theme change keeps the badge.
     */
    private int currCommentCount;

    /**
     * Record id of the user's collect entry; empty means not collected. It decides the collect
     * icon, whether a click collects or cancels, and what isCollected returns.
     */
    private String mRecId = "";
    private String mNewsId = "";
    private String mDocId = "";
    private String mNewsUrl = "";

    /**
     * Content id and title appended to comment-list tracking events as "id,<value>" and
     * "title,<value>".
     */
    private String log_id, log_title;
    private int enterFrom;

    /**
     * Chooses the count back end in requestCommentCount: 2 or 3 use the statuses_count endpoint,
     * anything else the news comment-count API. It is also passed to the edit dialog, and only
     * setRequestType changes it.
     */
    private int requestType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy; the two @Subscribe methods below
        // receive events only between those calls.
        EventBus.getDefault().register(this);

        DP_30 = DensityUtil.dp2px(getContext(), 30);
        DP_34 = DensityUtil.dp2px(getContext(), 34);
        DP_44 = DensityUtil.dp2px(getContext(), 44);
        DP_50 = DensityUtil.dp2px(getContext(), 50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching so the parent's layout params are kept; initView later reads
        // and changes the height through getLayoutParams.
        mViews = inflater.inflate(R.layout.fragment_comment, container, false);
        layout_comment_edit = mViews.findViewById(R.id.layout_comment_edit);
        mForbidBtn = mViews.findViewById(R.id.forbid_btn);
        mContent = mViews.findViewById(R.id.et_content);
        mDivideLine = mViews.findViewById(R.id.divide_line);
        iv_emotion = mViews.findViewById(R.id.iv_emotion);
        mCommentIV = mViews.findViewById(R.id.iv_comment_list);
        mCommentCountTV = mViews.findViewById(R.id.tv_comment_count);
        mGiftLayout = mViews.findViewById(R.id.fl_gift);
        mFlipper = mViews.findViewById(R.id.gift_vf);
        mFlBox = mViews.findViewById(R.id.gift_vf_box);
        mFlPressMe = mViews.findViewById(R.id.gift_vf_press_me);

        //赞
        mPraiseLayout = mViews.findViewById(R.id.fl_praise);
        mLottiePraise = mViews.findViewById(R.id.li_praise_animation_view);
        mPraiseIV = mViews.findViewById(R.id.iv_praise);

        mCollectIV = mViews.findViewById(R.id.iv_collect);
        mShareIV = mViews.findViewById(R.id.iv_share);

        mShareLLForBlack = mViews.findViewById(R.id.ll_share_for_black);
        mPraiseLLForBlack = mViews.findViewById(R.id.ll_praise_for_black);
        mPraiseIVForBlack = mViews.findViewById(R.id.ic_praise_for_black);
        mPraiseCountTV = mViews.findViewById(R.id.tv_praise_count_for_black);
        return mViews;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tag "1" means gifts are switched off and "0" means on; the forbid-button click branch
        // reads this tag to decide which way to toggle, so the tag and the stored flag must stay
        // in step.
        if (PreferenceUtils.getBoolean(SportsApp.getInstance(), "forbid_live_flag", false)) {
            mForbidBtn.setTag("1");
            mForbidBtn.setImageResource(R.drawable.icon_bottombar_gift_close);
        } else {
            mForbidBtn.setTag("0");
            mForbidBtn.setImageResource(R.drawable.icon_bottombar_gift_open);
        }

        mForbidBtn.setOnClickListener(mOnClickListener);
        mContent.setOnClickListener(mOnClickListener);
        iv_emotion.setOnClickListener(mOnClickListener);
        mCommentIV.setOnClickListener(mOnClickListener);
        // Only the four gift views get wrapped listeners; all of them end up in the same gift
        // branch of mOnClickListener.
        mGiftLayout.setOnClickListener(new ClickListenerWrapper(mOnClickListener));
        mFlipper.setOnClickListener(new ClickListenerWrapper(mOnClickListener));
        mFlBox.setOnClickListener(new ClickListenerWrapper(mOnClickListener));
        mFlPressMe.setOnClickListener(new ClickListenerWrapper(mOnClickListener));

        //点赞数初始化
        updatePraiseStatus(isPraised);
        updatePraiseCount(currPraiseCount);
        mPraiseIV.setOnClickListener(mOnClickListener);
        // praiseOn hides the static icon and plays this animation; when it ends the animation view
        // is hidden again and the icon comes back in the praised state, which is the only place
        // that icon is made visible again.
        mLottiePraise.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mLottiePraise.setVisibility(View.GONE);
                mPraiseIV.setVisibility(View.VISIBLE);
                mPraiseIV.setImageResource(R.drawable.ic_praise_on_44);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mCollectIV.setOnClickListener(mOnClickListener);
        mShareIV.setOnClickListener(mOnClickListener);

        mShareLLForBlack.setOnClickListener(mOnClickListener);
        mPraiseLLForBlack.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView and before onActivityCreated, so initView inside resetFragment
        // finds the views but click listeners are not yet attached.
        super.onViewCreated(view, savedInstanceState);

        // 页面第一次被创建，参数实际保存在Arguments中。
        resetFragment(getArguments());
        if (isShowEditDialog) {
            showEdit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same "id", "group" and "type" keys that resetFragment reads from a bundle.
        outState.putString("id", commentID);
        outState.putString("group", commentGroup);
        outState.putInt("type", from);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here closes any dialog still open when the fragment is destroyed; clearing
        // the field lets the next showEdit skip the dismiss step.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (mFlipper != null) {
            mFlipper.stopFlipping();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set this before the count request you want affected: resetFragment and resetCommentData call
     * requestCommentCount straight away, and the value is read at that moment.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setShareButtonClickListener(View.OnClickListener listener) {
        this.mShareButtonClickListener = listener;
    }

    public void setCollectClickListener(View.OnClickListener listener) {
        this.mCollectClickListener = listener;
    }

    public void setPraiseClickListener(View.OnClickListener listener) {
        this.mPraiseClickListener = listener;
    }

    public void setEditTextClickListener(View.OnClickListener listener) {
        this.mEditTextClickListener = listener;
    }

    public void setCommentListButtonClickListener(View.OnClickListener listener) {
        this.mCommentListButtonClickListener = listener;
    }

    /**
     * Passed to every edit dialog built by showEdit; replacing it affects only dialogs opened
     * afterwards.
     */
    public void setSendCommentListener(CommentEditDialog.SendCommentListener listener) {
        mSendCommentListener = listener;
    }

    public void setOnCommitSuccessListener(CommitSuccessListener listener) {
        this.mOnCommitSuccessListener = listener;
    }

    public void setOnCommentCountRequestListener(CommentCountRequestListener commentCountRequester) {
        this.commentCountRequestListener = commentCountRequester;
    }

    public void setOnPraiseCountRequestListener(PraiseCountRequestListener praiseCountRequester) {
        this.praiseCountRequestListener = praiseCountRequester;
    }

    /**
     * 重置当前的ID，用评论内容，即当前Tab的评论
     */
    public void resetFragment(Bundle bundle) {
        if (bundle != null) {
            from = bundle.getInt("type");
            enterFrom = bundle.getInt("key_enter_from");
            commentSubmitUrl = bundle.getString("extra_submit_comment_url", "");
            commentChannel = bundle.getString("key_channel", "ty");
            commentGroup = bundle.getString("group", "0");
            commentID = bundle.getString("id", "");
            commentMid = bundle.getString(MID, "");
            commentRequestType = bundle.getString("key_extra_Discipline_type", "");
            mNewsId = bundle.getString("key_news_id", "");
            mNewsUrl = bundle.getString("extra_news_url", "");
            mDocId = bundle.getString("key_doc_id", "");
            mRecId = bundle.getString("key_rec_id", "");
            nick = bundle.getString(NICK, "");
            isPraised = bundle.getBoolean("isPraised", false);
            currPraiseCount = bundle.getInt("praise_count", 0);
            log_id = bundle.getString("key_log_id", "");
            log_title = bundle.getString("key_log_title", "");
            isShowEditDialog = bundle.getBoolean("isShowEditDialog", false);
            // Must come after `from` is read, because the tag is chosen from it.
            initTags();
        }

        // Before onCreateView the views are null and only the fields are stored; onViewCreated
        // calls this method again once the layout exists.
        if (mViews != null) {
            initView(from);
        }
        requestCommentCount();
    }

    /**
     * 重置当前的ID，用评论内容，即当前Tab的评论
     */
    public void resetCommentData(String url, String channel, String commentID, String show, String callbackMethod) {
        this.commentSubmitUrl = url;
        this.commentChannel = channel;
        // An empty or null channel falls back to "ty", the same default resetFragment uses.
        if (TextUtils.isEmpty(commentChannel)) {
            commentChannel = "ty";
        }
        this.commentID = commentID;

        if ("park".equals(show)) {
            from = FROM_PARK;
        }

        this.callbackMethod = callbackMethod;

        this.commentGroup = "0";
        this.commentRequestType = "";
        this.log_id = "";
        this.log_title = "";
        this.enterFrom = 0;
        this.commentMid = "";
        this.nick = "";
        initTags();
        if (mViews != null) {
            initView(from);
        }
        requestCommentCount();
    }

    private void initTags() {
        // Only news, match, album, video and park set a tag; for any other mode mTags keeps
        // whatever it held before.
        switch (from) {
            case FROM_NEWS:
                mTags = "news_view";
                break;
            case FROM_MATCH:
                mTags = "matchinfo";
                break;
            case FROM_ALBUM:
                mTags = "gallery_view";
                break;
            case FROM_VIDEO:
                mTags = "video";
                break;
            case FROM_PARK:
                mTags = "park";
                break;
        }
    }

    /**
     * Also overwrites `from`, so later click routing, tags and count requests follow the new mode.
     */
    public void changeTheme(int from) {
        initView(from);
    }

    /**
     * Shows the gift area only on the live tab at position 1 when isAttention is true, and then
     * advances the flipper once after 10 s and again 2 s later. Any other case hides the area and
     * stops automatic flipping. Returns early without a context because getString needs one.
     */
    public void showGiftLayout(String currentTabTitle, int position, boolean isAttention) {
        if (getContext() == null) {
            return;
        }
        if (this.getString(R.string.tab_word_live_new).equals(currentTabTitle)) {
            if (1 == position && isAttention) {
                setFlipperShow(true);
                mFlipper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFlipper.showNext();
                        mFlipper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFlipper.showNext();
                            }
                        }, 2000);
                    }
                }, 10000);
                return;
            }
        }
        setFlipperShow(false);
        mFlipper.stopFlipping();
    }

    /**
     * Applies the layout for a display mode: background colour, bar height DP_44, edit-box height
     * DP_30, and which of share, collect, praise, gifts and comment count are visible. Each branch
     * sets all of these, so switching modes leaves no state from the previous mode. It also stores
     * the mode, even when called before the view exists.
     */
    private void initView(int from) {
        this.from = from;
        Logger.info("DBG: initView from = " + from);
        if (mViews == null) {
            return;
        }
        // Hidden here for every mode; the branches below change only its image, never its
        // visibility.
        iv_emotion.setVisibility(View.GONE);
        switch (from) {
            case FROM_ALBUM:
                // Album mode is the only dark bar: dark background and black edit drawable, while
                // the text colour is the same dark colour the light modes use.
                mViews.setBackgroundColor(Color.parseColor("#1E1E1E"));
                ViewGroup.LayoutParams params01 = mViews.getLayoutParams();
                params01.height = DP_44;
                mViews.setLayoutParams(params01);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit_black);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit_black);

                ViewGroup.LayoutParams edit_params_01 = layout_comment_edit.getLayoutParams();
                edit_params_01.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_01);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.VISIBLE);
                // The collect icon follows mRecId: empty shows the off state and any value shows
                // the on state. The same check is repeated in the news and album-dialog branches.
                if (TextUtils.isEmpty(mRecId)) {
                    mCollectIV.setImageResource(R.drawable.ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.ic_collect_on_44);
                }
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                // Reapplies the stored count so the badge matches currCommentCount after a theme
                // change, and notifies commentCountRequestListener again.
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_COMMENT:
            case FROM_COMMENT_REPLY:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams params02 = mViews.getLayoutParams();
                params02.height = DP_44;
                mViews.setLayoutParams(params02);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_02 = layout_comment_edit.getLayoutParams();
                edit_params_02.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_02);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.GONE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_SINGLE_COMMENT:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                ViewGroup.LayoutParams params013 = mViews.getLayoutParams();
                params013.height = DP_44;
                mViews.setLayoutParams(params013);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_013 = layout_comment_edit.getLayoutParams();
                edit_params_013.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_013);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.GONE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);
                // The count text is hidden explicitly here; in modes that do not call
                // updateCommentCount it would otherwise keep the visibility from the previous
                // mode.
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_NEWS:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams params03 = mViews.getLayoutParams();
                params03.height = DP_44;
                mViews.setLayoutParams(params03);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_03 = layout_comment_edit.getLayoutParams();
                edit_params_03.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_03);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mRecId)) {
                    mCollectIV.setImageResource(R.drawable.ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.ic_collect_on_44);
                }
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_MATCH:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams params04 = mViews.getLayoutParams();
                params04.height = DP_44;
                mViews.setLayoutParams(params04);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_04 = layout_comment_edit.getLayoutParams();
                edit_params_04.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_04);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                // Match mode is the only branch in initView that shows the gift area and forbid
                // switch.
                setFlipperShow(true);
                mCommentIV.setVisibility(View.GONE);
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_PARK:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams params05 = mViews.getLayoutParams();
                params05.height = DP_44;
                mViews.setLayoutParams(params05);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_05 = layout_comment_edit.getLayoutParams();
                edit_params_05.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_05);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_NEW_VIDEO:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams params06 = mViews.getLayoutParams();
                params06.height = DP_44;
                mViews.setLayoutParams(params06);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_06 = layout_comment_edit.getLayoutParams();
                edit_params_06.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_06);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                // Praise is shown only in new-video, black-video-dialog and weibo-detail modes;
                // the first two also refresh its icon and count from the stored fields.
                mPraiseLayout.setVisibility(View.VISIBLE);
                updatePraiseStatus(isPraised);
                updatePraiseCount(currPraiseCount);

                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_DIALOG_IN_BLACK_VIDEO:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                ViewGroup.LayoutParams params0 = mViews.getLayoutParams();
                params0.height = DP_44;
                mViews.setLayoutParams(params0);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params_0 = layout_comment_edit.getLayoutParams();
                edit_params_0.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params_0);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.VISIBLE);
                updatePraiseStatus(isPraised);
                updatePraiseCount(currPraiseCount);

                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_DIALOG_IN_ALBUM:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                ViewGroup.LayoutParams params = mViews.getLayoutParams();
                params.height = DP_44;
                mViews.setLayoutParams(params);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params = layout_comment_edit.getLayoutParams();
                edit_params.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mRecId)) {
                    mCollectIV.setImageResource(R.drawable.ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.ic_collect_on_44);
                }
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            case FROM_WEIBO_DETAIL:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams weiboParams = mViews.getLayoutParams();
                weiboParams.height = DP_44;
                mViews.setLayoutParams(weiboParams);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params10 = layout_comment_edit.getLayoutParams();
                edit_params10.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params10);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());
                mCommentCountTV.setVisibility(View.VISIBLE);
                // Praise layout is made visible here without calling updatePraiseStatus or
                // updatePraiseCount, so it shows whatever icon and count it last had.
                mPraiseLayout.setVisibility(View.VISIBLE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            default:
                // Used for FROM_VIDEO, FROM_MESSAGE_REPLY and any unlisted value, including 0 when
                // the bundle has no "type".
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams params0Default = mViews.getLayoutParams();
                params0Default.height = DP_44;
                mViews.setLayoutParams(params0Default);

                mContent.setBackgroundResource(R.drawable.bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));

                layout_comment_edit.setBackgroundResource(R.drawable.bg_comment_edit);

                ViewGroup.LayoutParams edit_params0Default = layout_comment_edit.getLayoutParams();
                edit_params0Default.height = DP_30;
                layout_comment_edit.setLayoutParams(edit_params0Default);

                iv_emotion.setImageResource(R.drawable.ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);

                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                // 设置评论数
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
        }
    }

    public String getCallbackMethod() {
        return callbackMethod;
    }

    public int getCurrCommentCount() {
        return currCommentCount;
    }

    /**
     * Gift container and forbid switch collapse with GONE, but the divider uses INVISIBLE, so it
     * keeps its space in the layout when hidden.
     */
    private void setFlipperShow(boolean isShow) {
        Logger.info("DBG: flipper isShow = " + isShow);
        mGiftLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mForbidBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mDivideLine.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Paints the text with a horizontal gradient whose width is estimated as text size times
     * character count. With a 36 px size and the text "128" the gradient spans 108 px, and CLAMP
     * keeps the end colour past that. Null views and empty colour strings are ignored.
     */
    private void setTextViewStyles(TextView textView, String startColor, String endColor) {
        if (null == textView || null == textView.getPaint() || null == textView.getText() || android.text.TextUtils.isEmpty(startColor) || android.text.TextUtils.isEmpty(endColor)) {
            return;
        }
        //获取当前文本长度
        float textLen = textView.getPaint().getTextSize() * textView.getText().length();
        //渐变效果
        Shader shader = new LinearGradient(0, 0, textLen, 0, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }


    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every control; the view id picks the action, and ids with no
            // case are ignored.
            switch (v.getId()) {
                case R.id.fl_gift:
                case R.id.gift_vf:
                case R.id.gift_vf_box:
                case R.id.gift_vf_press_me:
                    // Gift clicks only send a statistic and post GiftClickEvent; the subscriber
                    // that acts on the event lives elsewhere.
                    SimaManager.getInstance().sendEvent("CL_live_gifticon", "custom", "CLICK", "", "", "sinasports");
                    EventBus.getDefault().post(new GiftClickEvent());
                    break;
                case R.id.forbid_btn:
                    // Tag "0" (gifts on) switches to off, and any other tag switches to on; the
                    // stored flag, tag, icon and toast change together.
                    if ("0".equals(v.getTag())) {
                        PreferenceUtils.putBoolean(SportsApp.getInstance(), "forbid_live_flag", true);
                        mForbidBtn.setTag("1");
                        mForbidBtn.setImageResource(R.drawable.icon_bottombar_gift_close);
                        SportsToast.showToast(R.string.close_reward_tip);
                    } else {
                        PreferenceUtils.putBoolean(SportsApp.getInstance(), "forbid_live_flag", false);
                        mForbidBtn.setTag("0");
                        mForbidBtn.setImageResource(R.drawable.icon_bottombar_gift_open);
                        SportsToast.showToast(R.string.open_reward_tip);
                    }
                    break;
                case R.id.et_content:
                    if (mEditTextClickListener != null) {
                        mEditTextClickListener.onClick(v);
                    } else {
                        // Passes the stored submit URL, so this call behaves the same as the
                        // no-argument showEdit.
                        showEdit(commentSubmitUrl);
                    }
                    break;
                case R.id.iv_emotion:
                    isEmotionFirst = true;
                    showEdit();
                    break;
                case R.id.iv_comment_list:
                    if (mCommentListButtonClickListener != null) {
                        mCommentListButtonClickListener.onClick(v);
                    } else {
                        // News, album and video open the content-specific comment list and pass
                        // the mode as channel id; other modes open the generic list.
                        if (from == FROM_NEWS || from == FROM_ALBUM || from == FROM_VIDEO) {
                            jumpToContentCommentList(from);
                        } else {
                            jumpToCommentList();
                        }
                    }
                    break;
                case R.id.ll_praise_for_black:
                case R.id.iv_praise:
                    // The fragment does not toggle praise itself; the host's listener is expected
                    // to call praiseOn or praiseOff. Without a listener or activity the click does
                    // nothing.
                    if (mPraiseClickListener != null && getActivity() != null) {
                        mPraiseClickListener.onClick(v);
                    }
                    break;
                case R.id.iv_collect:
                    // A logged-out user gets the login flow first, and collecting runs only if
                    // that flow completes; cancelling does nothing.
                    if (!AccountUtils.isLogin()) {
                        AccountUtils.login(getActivity(), new LoginListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onComplete() {
                                clickCollect();
                            }
                        });
                        ClickTracker.getInstance().onEvent("uc_login");
                    } else {
                        clickCollect();
                    }
                    // Runs right away, before the asynchronous collect result and even while login
                    // is still pending, so the host cannot rely on mRecId having changed yet.
                    if (mCollectClickListener != null && getActivity() != null) {
                        mCollectClickListener.onClick(v);
                    }
                    break;
                case R.id.ll_share_for_black:
                case R.id.iv_share:
                    if (mShareButtonClickListener != null && getActivity() != null) {
                        mShareButtonClickListener.onClick(v);
                    }
                    break;
            }
        }
    };

    /**
     * Toggles the collect state according to mRecId: empty sends a collect request, otherwise a
     * cancel for that record. Status 1 is treated as success and 2 as failure; any other status
     * changes nothing. On success the new state also goes to the collect listener and to an event
     * for other bars in the same context.
     */
    private void clickCollect() {
        if (TextUtils.isEmpty(mRecId)) {
            // collect
            CollectUtil.collect(mNewsId, mDocId, new CollectUtil.IdCallback() {
                @Override
                public void onResultWithId(int status, String msg, String id) {
                    if (1 == status) {
                        // Storing the returned id here is what makes the next click cancel rather
                        // than collect again.
                        mRecId = id;
                        mCollectIV.setImageResource(R.drawable.ic_collect_on_44);
                        if (collectChangedListener != null) {
                            collectChangedListener.onCollectChanged(id);
                        }
                        if (getContext() != null) {
                            // The event key is the context's toString(), matching the filter in
                            // collectChanged; this fragment receives its own event and sets the
                            // same record id again.
                            EventBus.getDefault().post(new CollectChangedEvent(getContext().toString(), mNewsId, id));
                        }
                        // Falls back to a built-in message when the server gives none; the failure
                        // and cancel branches do the same.
                        SportsToast.showSuccessToast(TextUtils.isEmpty(msg) ? "收藏成功" : msg);
                    } else if (2 == status) {
                        mCollectIV.setImageResource(R.drawable.ic_collect_off_44);
                        SportsToast.showErrorToast(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                    }
                }
            });
        } else {
            // cancel collect
            CollectUtil.cancelCollect(mRecId, new CollectUtil.SimpleCallback() {
                @Override
                public void onResult(int status, String msg) {
                    if (1 == status) {
                        mCollectIV.setImageResource(R.drawable.ic_collect_off_44);
                        SportsToast.showSuccessToast(TextUtils.isEmpty(msg) ? "已取消收藏" : msg);
                        // Cleared only after a successful cancel; on failure the record id stays,
                        // so the icon returns to the on state.
                        mRecId = "";
                        if (collectChangedListener != null) {
                            collectChangedListener.onCollectChanged("");
                        }
                        if (getContext() != null) {
                            EventBus.getDefault().post(new CollectChangedEvent(getContext().toString(), mNewsId, ""));
                        }
                    } else if (2 == status) {
                        mCollectIV.setImageResource(R.drawable.ic_collect_on_44);
                        SportsToast.showErrorToast(TextUtils.isEmpty(msg) ? "取消收藏失败" : msg);
                    }
                }
            });
        }
    }

    public void jumpToCommentList() {
        // Opens the list for the current channel, id, group and request type, then logs a view
        // event with mTags and the log fields.
        Bundle bundle = CommentBundleUtils.buildCommentListBundle(commentChannel, commentID, commentGroup, commentRequestType);
        JumpUtils.openCommentList(getActivity(), bundle);
        ClickTracker.getInstance().onEventWithParams("SPViewComment", mTags, "id," + log_id, "title," + log_title);
    }

    public void jumpToContentCommentList(int channelId) {
        Bundle bundle = CommentBundleUtils.buildContentCommentListBundle(commentChannel, commentID, commentGroup, commentRequestType, channelId);
        JumpUtils.openCommentList(getActivity(), bundle);
        ClickTracker.getInstance().onEventWithParams("SPViewComment", mTags, "id," + log_id, "title," + log_title);
    }

    /**
     * Opens a reply dialog without any fragment instance, always in FROM_MESSAGE_REPLY mode; does
     * nothing when the context is null or the comment id is empty.
     */
    public static void showReplyEdit(Context context, String channel, String commentId, String mid,
            int requestType, String nickname, CommentEditDialog.CommentSubmitCallback mCallbackListener) {
        if (context == null || TextUtils.isEmpty(commentId)) {
            return;
        }
        CommentEditDialog.Builder builder = CommentEditDialog.builder();
        builder.setChannel(channel);
        builder.setCommentId(commentId);
        builder.setMid(mid);
        builder.setRequestType(requestType);
        builder.setNick(nickname);
        builder.setFrom(FROM_MESSAGE_REPLY);
        builder.setCallbackListener(mCallbackListener);
        builder.show(context);
    }

    /**
     * Shared by every dialog from showEdit. A successful submit clears the bar's field, and each
     * text change in the dialog is copied into it, so the next showEdit starts from that draft.
     */
    private CommentEditDialog.CommentSubmitCallback mCallbackListener = new CommentEditDialog.CommentSubmitCallback() {
        @Override
        public void onSubmitSuccess(CommentSubmitInfoData obj) {
            if (mOnCommitSuccessListener != null) {
                // The nickname is overwritten with "我" ("me") only when a commit listener exists,
                // right before it receives the data.
                obj.setNick("我");
                mOnCommitSuccessListener.onCommitSuccess(obj);
            }
            //提交评论后动态设置评论框里的的文字
            mContent.setText("");
        }

        @Override
        public void onTextChanged(String editor) {
            //得到编辑框的文字
            Logger.debug("EditText == CommentFragment赋值到的 " + editor);
            mContent.setText(editor);
        }
    };

    /**
     * 评论数的回调
     */
    public interface CommentCountRequestListener {
        void onCommentCountChanged(int count);
    }

    public interface PraiseCountRequestListener {
        void onPraiseCountChanged(int count);
    }

    /**
     * 评论成功时的回调
     */
    public interface CommitSuccessListener {
        void onCommitSuccess(CommentSubmitInfoData infoData);
    }

    private CollectChangedListener collectChangedListener;

    public void setOnCollectChangedListener(CollectChangedListener l) {
        collectChangedListener = l;
    }

    public interface CollectChangedListener {
        void onCollectChanged(String recId);
    }

    /**
     * Keeps the collect icon in step when another bar in the same context changes the collect
     * state of the same news id. Events from other contexts or for other news are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectChanged(CollectChangedEvent event) {
        if (event == null) {
            return;
        }
        String contextKey = event.getContextKey();
        if (TextUtils.isEmpty(contextKey) || getContext() == null) {
            return;
        }
        if (contextKey.equals(getContext().toString())) {
            String newsId = event.getNewsId();
            if (!TextUtils.isEmpty(newsId) && newsId.equals(mNewsId)) {
                mRecId = event.getRecId();
                if (TextUtils.isEmpty(mRecId)) {
                    mCollectIV.setImageResource(R.drawable.ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.ic_collect_on_44);
                }
            }
        }
    }

    /**
     * True whenever a collect record id is held; changed by clickCollect and collectChanged.
     */
    public boolean isCollected() {
        return !TextUtils.isEmpty(mRecId);
    }

    private CommentEditDialog dialog;

    /**
     * Reply entry point for a specific comment: isInit is false and no submit URL is passed,
     * unlike the two overloads below, which use the fragment's own mid, nick and URL.
     */
    public void showEdit(String mid, String nickname) {
        showEdit(mid, nickname, false, null);
    }

    public void showEdit(String submitUrl) {
        showEdit(commentMid, nick, true, submitUrl);
    }

    public void showEdit() {
        showEdit(commentMid, nick, true, commentSubmitUrl);
    }

    /**
     * Closes any open dialog first so only one exists, then builds a new one from the fragment's
     * state and the current text of the bar's field, and keeps it in `dialog`. After showing it,
     * sends a reply-button statistic for news and comment-reply modes, and an emoji-button
     * statistic when the emotion icon opened it.
     */
    private void showEdit(String mid, String nickname, boolean isInit, String submitUrl) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Logger.debug("abc3:" + enterFrom);
        String text = "";
        // Passing the field text to the builder keeps the draft that onTextChanged copied back
        // from the last dialog.
        if (mContent != null && mContent.getText() != null) {
            text = mContent.getText().toString();
            Logger.debug("EditText == CommentFragment获取到的 " + text);
        }
        CommentEditDialog.Builder builder = CommentEditDialog.builder();
        builder.setChannel(commentChannel);
        builder.setCommentId(commentID);
        builder.setMid(mid);
        builder.setNick(nickname);
        builder.setSubmitUrl(submitUrl);
        builder.setFrom(from);
        builder.setEnterFrom(enterFrom);
        builder.setInit(isInit);
        builder.setContent(text);
        builder.setCallbackListener(mCallbackListener);
        builder.setSendCommentListener(mSendCommentListener);
        builder.setEmotionFirst(isEmotionFirst);
        builder.setRequestType(requestType);
        // Built on getActivity(); the result is kept so onDestroy and the next call can dismiss
        // it.
        dialog = builder.show(getActivity());

        if (from == FROM_NEWS || from == FROM_COMMENT_REPLY) {
            // Open type is "kandian" when the news URL contains "feed.example" and "text"
            // otherwise; a null mNewsUrl would throw here, but resetFragment and the field
            // initialiser give it a non-null value.
            String type = mNewsUrl.contains("feed.example") ? "kandian" : "text";
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("doc_id", mDocId);
            extra.put("open_type", type);
            SimaManager.getInstance().sendEventWithAttrs("CL_articlereply_replybutton", "custom", "click", "", "", "sinasports", extra);
        }

        if (isEmotionFirst) {
            SimaManager.getInstance().sendEventWithAttribute("CL_articlereply_facebutton", "custom", "click", "", "", "sinasports", "", "");
            // Reset after one use so later openings from the input field do not start on the emoji
            // panel.
            isEmotionFirst = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseCountReceiver(PraiseUpdateEvent event) {
        if (event == null) {
            return;
        }
        String contextKey = event.getContextKey();
        if (TextUtils.isEmpty(contextKey) || getContext() == null) {
            return;
        }
        if (contextKey.equals(getContext().toString())) {
            // 只处理当前Fragment打开的点赞状态变化请求, 因为是静态的事件广播
            String commentId = event.getCommentId();
            // Applies only events for this bar's comment id; this also receives the events this
            // fragment posts itself from praiseOn and praiseOff.
            if (!TextUtils.isEmpty(commentId)
                    && commentId.equals(commentID)) {
                updatePraiseStatus(event.isPraised());
                updatePraiseCount(event.getCount());
            }
        }
    }

    /**
     * Updates only icons that are currently visible, so a hidden icon keeps its old image until
     * the next call made while it is shown. The black-style row also gets a red gradient on its
     * count text when praised and a flat grey one when not.
     */
    public void updatePraiseStatus(boolean isPraised) {
        if (isPraised) {
            if (mPraiseIV.getVisibility() == View.VISIBLE) {
                mPraiseIV.setImageResource(R.drawable.ic_praise_on_44);
            }
            if (mPraiseLLForBlack.getVisibility() == View.VISIBLE) {
                mPraiseIVForBlack.setImageResource(R.drawable.ic_praise_on_for_black);
                setTextViewStyles(mPraiseCountTV, "#FFFF5B2B", "#FFFF3934");
            }
        } else {
            if (mPraiseIV.getVisibility() == View.VISIBLE) {
                mPraiseIV.setImageResource(R.drawable.ic_praise_off_44);
            }
            if (mPraiseLLForBlack.getVisibility() == View.VISIBLE) {
                mPraiseIVForBlack.setImageResource(R.drawable.ic_praise_off_for_black);
                setTextViewStyles(mPraiseCountTV, "#FF626262", "#FF626262");
            }
        }
    }

    /**
     * The count never goes below zero. The updated count and state are posted with this context's
     * key so other bars for the same comment id follow.
     */
    public void praiseOff() {
        if (currPraiseCount > 0) {
            currPraiseCount--;
        }
        isPraised = false;
        updatePraiseStatus(isPraised);
        updatePraiseCount(currPraiseCount);
        EventBus.getDefault().post(new PraiseUpdateEvent(getContext() != null ? getContext().toString() : "", commentID, currPraiseCount, false));
    }

    public void praiseOn() {
        // No upper check; the count simply goes up by one. For example, 9 becomes 10 and the event
        // sends 10 with praised true.
        currPraiseCount++;
        isPraised = true;
        updatePraiseStatus(isPraised);
        // updatePraiseStatus has already run while the icon was visible; the icon is hidden for
        // the animation and comes back through the animation-end listener.
        if (mLottiePraise != null) {
            mLottiePraise.setVisibility(View.VISIBLE);
            mPraiseIV.setVisibility(View.GONE);
            if (!mLottiePraise.isAnimating()) {
                mLottiePraise.playAnimation();
            }
        }
        updatePraiseCount(currPraiseCount);
        EventBus.getDefault().post(new PraiseUpdateEvent(getContext() != null ? getContext().toString() : "", commentID, currPraiseCount, true));
    }

    /**
     * Always stores the count and notifies commentCountRequestListener, even in match and
     * black-video-dialog modes, where the badge and icon are hidden instead of shown. An empty
     * string from formatCount hides the badge.
     */
    public void updateCommentCount(int count) {
        currCommentCount = count;// 更新当前的评论数
        if (commentCountRequestListener != null)// 外部请求评论数时，需要回调
            commentCountRequestListener.onCommentCountChanged(count);
        if (from == FROM_MATCH || from == FROM_DIALOG_IN_BLACK_VIDEO) {
            TextViewUtils.hideViews(new View[]{mCommentCountTV, mCommentIV});
        } else {
            if (mCommentCountTV != null) {
                String commentCount = AppUtils.formatCount(count);
                if (TextUtils.isEmpty(commentCount)) {
                    mCommentCountTV.setVisibility(View.GONE);
                } else {
                    mCommentCountTV.setVisibility(View.VISIBLE);
                    mCommentCountTV.setText(commentCount);
                }
            }
            if (mViews != null) {
                // Rebuilds the view's drawing cache after the badge text changes.
                mViews.setDrawingCacheEnabled(true);
                mViews.buildDrawingCache();
            }
        }
    }

    /**
     * Does nothing without a comment id. Request types 2 and 3 use commentID as the id for the
     * statuses_count endpoint; every other value goes to the news comment-count API.
     */
    public void requestCommentCount() {
        if (TextUtils.isEmpty(commentID)) {
            return;
        }
        if (requestType != 3 && requestType != 2) {
            requestCommentCountForNews();
        } else {
            requestCommentCountForWeiBo(commentID);
        }
    }

    /**
     * @param mid 微博id
     */
    public void requestCommentCountForWeiBo(String mid) {
        // Asks the stats endpoint for counts of one id and reads the first item of "data":
        // "comments" becomes the comment count and "attitudes" the praise count. A missing, failed
        // or empty response changes nothing, and a value that is not an integer is logged and
        // skipped without touching the other count.
        RequestBuilder builder = ObnerenClient.newRequest();
        builder.setParser(new StringParser());
        // The host prefix comes from DevelopOptionsFragment, so that setting changes which server
        // answers.
        String url = DevelopOptionsFragment.httpDomainPrefix + "stats.example/api/weibo/statuses_count";
        builder.setUrl(url);
        builder.addParam("ids", mid);
        builder.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String parser) {
                ApiResponse response = ApiResponse.parse(parser);
                if (response == null || response.json == null) return;
                if (response.isSuccess()) {
                    JSONArray jsonArray = response.json.optJSONArray("data");
                    if (jsonArray == null || jsonArray.length() == 0) return;
                    JSONObject data = jsonArray.optJSONObject(0);
                    if (data == null) return;
                    String commentH = data.optString("comments");
                    if (!TextUtils.isEmpty(commentH)) {
                        try {
                            int commentH1 = Integer.parseInt(commentH);
                            updateCommentCount(commentH1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String praiseH = data.optString("attitudes");
                    if (!TextUtils.isEmpty(praiseH)) {
                        try {
                            int praiseCount = Integer.parseInt(praiseH);
                            updatePraiseCount(praiseCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        builder.send();
    }

    /**
     * Stores the count, notifies praiseCountRequestListener, and shows the formatted number. If
     * formatCount returns an empty string the label falls back to "赞" ("like") instead of a
     * number.
     */
    private void updatePraiseCount(int count) {
        currPraiseCount = count;
        if (praiseCountRequestListener != null) {
            praiseCountRequestListener.onPraiseCountChanged(count);
        }
        // 设置赞数量, 若为空, 显示成"赞"
        if (mPraiseCountTV != null) {
            String praiseCount = AppUtils.formatCount(count);
            if (TextUtils.isEmpty(praiseCount)) {
                mPraiseCountTV.setText("赞");
            } else {
                mPraiseCountTV.setText(praiseCount);
            }
        }
    }

    /**
     * 获取评论数
     */
    public void requestCommentCountForNews() {
        // Comment and comment-reply modes never request a count; they hide the badge in initView.
        if (TextUtils.isEmpty(commentID) || FROM_COMMENT == from || FROM_COMMENT_REPLY == from) {
            return;
        }
        // Key format is channel:id:group, for example "ty:abc:0"; it is used for both the URL and
        // the parser.
        String requestKey = commentChannel + ":" + commentID + ":" + commentGroup;
        CommentCountParser parser = new CommentCountParser(requestKey);
        ParsedRequest request = new ParsedRequest<>(CommentUrls.getCountUrl(requestKey), parser, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (!(parser instanceof CommentCountParser)) {
                    return;
                }
                // Only code 0 updates the count; other codes and parsers of other types are
                // ignored without error.
                if (parser.getCode() == 0) {
                    CommentCountParser countParser = (CommentCountParser) parser;
                    int show = countParser.getShow();
                    int total = countParser.getTotal();
                    // Match mode always uses `show`. Other modes use `show` while it is below 30
                    // and switch to `total` from 30 up. For example, show 12 with total 40 gives
                    // 12, and show 30 with total 45 gives 45.
                    int count = from == FROM_MATCH ? show : (show < 30) ? show : total;
                    updateCommentCount(count);
                }
            }
        });
        RequestManager.add(request);
    }
}
