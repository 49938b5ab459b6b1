/*
 * Runs the bottom comment bar of a content page: it shows an input box plus share, collect,
 * praise, comment-list and gift controls, and it sends taps to host-supplied listeners or to
 * built-in defaults. The defaults open CommentEditDialog, jump to a comment list, toggle
 * collection or post a gift-list event. onCreateView finds the views, and onViewCreated then
 * applies the arguments through resetFragment, which restyles the bar for the caller kind in from
 * (initView) and requests the comment count. onActivityCreated wires the click listeners
 * afterwards. Collect and praise changes are posted on EventBus with getContext().toString() as a
 * tag. The subscriber methods accept only events that carry the same tag and a matching id, so
 * bars under one host stay in step. EventBus registration lasts from onCreate to onDestroy.
 */
package com.lorlator.comment;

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

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.selvolia.ARouter;
import com.obneren.parser.StringParser;
import com.base.log.Config;
import com.base.util.DensityUtil;
import cn.com.galvevio.sports.share.ShareBaseData;
import cn.com.galvevio.sports.wechat.ShareDialog;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.eventbus.Events;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.http.SDKVolley;
import com.lorlator.http.Status;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.PreferDefaultUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.TopicEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the state of one bar. The from code selects the layout, the statistics tag and the count
 * behaviour, and each public setter replaces one host callback.
 */
public class CommentFragment extends BaseReceiverFragment {
    //评论
    public static final String MID = "mid";
    /**
     * Bundle key that resetFragment reads into nick, which is passed to the dialog together with
     * the mid.
     */
    public static final String NICK = "nick";
    /**
     * Defaults to "ty" in resetFragment, and also when resetCommentData receives an empty channel.
     * It is joined with commentID and commentGroup to form the comment-count id.
     */
    private String commentChannel; //频道
    /**
     * An empty value makes requestCommentCount and requestCommentCountForNews return at once. It
     * is also the id that praise events must match.
     */
    private String commentID; //比赛Id
    /**
     * Defaults to "0", both from the arguments and in resetCommentData.
     */
    private String commentGroup; //比赛group
    /**
     * Sent as key_extra_Discipline_type in both comment-list routes. resetCommentData sets it to
     * empty.
     */
    private String commentRequestType; //比赛类型
    private String log_id; //Log日志记录
    private String log_title; //Log日志Title
    /**
     * Used by showEdit() and by the default input tap as the dialog's submit URL. showEdit(mid,
     * nick) passes null instead.
     */
    private String commentSubmitUrl; //评论提交地址
    /**
     * The mid handed to the dialog when the stored values are used. resetCommentData sets it to
     * empty.
     */
    private String commentMid; //评论获取mid
    private String nick; //评论获取nick

    /**
     * Caller kinds stored in from. initView picks a layout for each value, initTags picks a
     * statistics tag, and updateCommentCount hides the count for FROM_MATCH and
     * FROM_DIALOG_IN_BLACK_VIDEO. No constant has the value 4. Only showReplyEdit uses
     * FROM_MESSAGE_REPLY, and initView treats it through its default branch.
     */
    public static final int FROM_NEWS = 1;      //新闻
    public static final int FROM_MATCH = 2;     //运动员
    public static final int FROM_ALBUM = 3;     //图说比赛
    public static final int FROM_COMMENT = 5;    //新闻评论列表
    public static final int FROM_VIDEO = 6;   //视频详情页
    public static final int FROM_COMMENT_REPLY = 7;    // 新闻详情页，评论回复
    public static final int FROM_MESSAGE_REPLY = 8;    //  消息里回复
    public static final int FROM_PARK = 9;    //  梧桐
    public static final int FROM_NEW_VIDEO = 10;
    public static final int FROM_DIALOG_IN_BLACK_VIDEO = 11;    //  暗黑视频播放界面dialog引用
    public static final int FROM_DIALOG_IN_ALBUM = 12;    //  图说详情界面dialog引用
    public static final int FROM_SINGLE_COMMENT = 13;    //  单条评论列表展示页面
    public static final int FROM_WEIBO_DETAIL = 14;     //  微博详情界面
    /**
     * Set from the "type" argument, by resetCommentData for the "park" type, and by initView (and
     * so by changeTheme). It is also written to the saved state under "type".
     */
    private int from; //请求接口来源

    /**
     * At most one edit dialog is held here. showEdit dismisses the previous one before it builds
     * another, and onDestroy dismisses the dialog and clears this field.
     */
    private CommentEditDialog dialog;
    private OnCommentCountRequestListener commentCountRequestListener;
    private OnCommitSuccessListener mOnCommitSuccessListener;
    /**
     * When set, this runs instead of the default edit-dialog opening on an input tap.
     */
    private View.OnClickListener mEditTextClickListener;
    /**
     * When set, this runs instead of the default comment-list jump.
     */
    private View.OnClickListener mCommentListButtonClickListener;

    /**
     * The only action of a share tap apart from the statistics report. With no listener set, or
     * when the fragment has no activity, the tap does nothing else.
     */
    private View.OnClickListener mShareButtonClickListener;
    private OnPraiseCountRequestListener praiseCountRequestListener;
    /**
     * The fragment does not toggle praise on a tap by itself. The host decides, and calls praiseOn
     * or praiseOff.
     */
    private View.OnClickListener mPraiseClickListener;
    /**
     * Passed to every dialog built by showEdit through setSendComment.
     */
    private CommentEditDialog.SendCommentListener mSendCommentListener;
    private View.OnClickListener mCollectClickListener;
    /**
     * Receives the new rec id after a collect or a cancel succeeds. The empty string means not
     * collected.
     */
    private OnCollectChangedListener collectChangedListener;

    private View mViews;
    /**
     * The text here acts as the draft. showEdit copies it into the dialog, and onDialogDismiss
     * writes unsent text back, so reopening the dialog shows what was typed.
     */
    private TopicEditText mContent;
    /**
     * The tag is "1" when gifts are closed and "0" when they are open, mirroring the
     * forbid_live_flag preference that onActivityCreated restores.
     */
    private ImageView mForbidBtn;
    private View mDivideLine;
    private ImageView iv_emotion;
    private ImageView mCommentIV;
    private TextView mCommentCountTV;//评论数
    /**
     * Shown only through setFlipperShow, and so only when LorlaTor.fromSport() holds.
     */
    private FrameLayout mGiftLayout;//直播礼物区域
    /**
     * Advanced twice by showGiftLayout and stopped in onDestroy or when the gifts are hidden.
     */
    private ViewFlipper mFlipper;
    private ImageView mFlBox,mFlPressMe;
    private RelativeLayout layout_comment_edit;

    /**
     * Visible only in the FROM_NEW_VIDEO, FROM_DIALOG_IN_BLACK_VIDEO and FROM_WEIBO_DETAIL
     * layouts. The other initView branches set it to GONE.
     */
    private FrameLayout mPraiseLayout;//点赞区域
    /**
     * Shown in place of mPraiseIV while the praise animation plays. The end listener in
     * onActivityCreated swaps them back.
     */
    private LottieAnimationView mLottiePraise;
    private ImageView mPraiseIV, mCollectIV, mShareIV;
    /**
     * Every initView branch sets these two layouts to GONE. updatePraiseStatus restyles the
     * black-theme praise views only while mPraiseLLForBlack is visible.
     */
    private LinearLayout mShareLLForBlack, mPraiseLLForBlack;
    private ImageView mPraiseIVForBlack;
    /**
     * Looked up from tv_praise_count_for_black. It shows the formatted praise count, or "赞" when
     * the formatted value is empty.
     */
    private TextView mPraiseCountTV;

    /**
     * Hold the last values given to updateCommentCount and updatePraiseCount. praiseOn and
     * praiseOff also change currPraiseCount by one.
     */
    private int currCommentCount, currPraiseCount;
    /**
     * Read from the "isPraised" argument and changed by praiseOn and praiseOff. initView and
     * onActivityCreated reapply it to the icons.
     */
    private boolean isPraised;
    /**
     * Set by initTags. For from values without a case there, it keeps its earlier value.
     */
    private String mTags;//打点统计标识

    /**
     * Pixel sizes computed once in onCreate. Every initView branch uses DP_44 for the bar height
     * and DP_30 for the edit box height.
     */
    private int DP_30;
    private int DP_34;
    private int DP_44;
    private int DP_50;

    /**
     * Sent with docID when collecting. CollectChanged events are accepted only when their newsID
     * equals this value.
     */
    private String newsID = "";//新闻id
    private String docID = ""; //doc id
    private String newsUrl = "";//新闻链接
    /**
     * A non-empty value means the item is collected. It comes from "key_rec_id", is stored on a
     * collect success, is cleared on a cancel success, or is replaced by a matching CollectChanged
     * event.
     */
    private String recId = ""; //收藏时返回的收藏ID
    /**
     * Passed to the dialog as the comment-list entry source. resetCommentData sets it to 0.
     */
    private int enterFrom; //进评论列表的来源
    /**
     * Stored only by resetCommentData and returned unchanged by getCallbackMethod.
     */
    private String callbackMethod; //js回调
    /**
     * Set by the emoji tap so that the next dialog opens with the emoji panel first. showEdit
     * clears it after building the dialog.
     */
    private boolean isEmotionFirst = false; //是否表情先出来
    /**
     * A non-empty value switches the count request to CommentRequestUtil.getChatCommentCount. An
     * empty value uses getCommentCount.
     */
    private String mLiveCastId; //聊天室id，用于区分聊天和评论数
    /**
     * The values 2 and 3 send requestCommentCount to requestCommentCountForWeiBo. Any value is
     * also passed to every edit dialog.
     */
    private int requestType;
    /**
     * Read from the arguments. When true, onViewCreated opens the edit dialog right after
     * resetFragment.
     */
    private boolean isShowEditDialog;

    /**
     * One dispatcher for the bar's views, which branches on the view id. For the input, the
     * comment-list button, share and praise, a host listener replaces or is the whole action. For
     * collect, the host listener runs in addition to the built-in toggle.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Without a host listener, the dialog opens with the stored mid and nick and with
            // commentSubmitUrl as its submit URL.
            if (id == R.id.et_content) {
                if (mEditTextClickListener != null) {
                    mEditTextClickListener.onClick(v);
                } else {
                    showEdit(commentSubmitUrl);
                }
            } else if (id == R.id.iv_comment_list) {
                if (mCommentListButtonClickListener != null) {
                    mCommentListButtonClickListener.onClick(v);
                } else {
                    // News, album and video callers use the route that carries key_enter_from, so
                    // the list receives the caller kind. All other kinds use the shorter route.
                    if (from == FROM_NEWS || from == FROM_ALBUM || from == FROM_VIDEO){
                        jumpToContentCommentList(from);
                    }else {
                        jumpToCommentList();
                    }
                }
            } else if (id == R.id.forbid_btn) {
                // Tag "0" means gifts are open, so this tap closes them: it saves true to
                // forbid_live_flag, sets the tag to "1", changes the icon and shows the closed
                // tip. The else branch reverses each of these steps.
                if ("0".equals(v.getTag())) {
                    PreferDefaultUtils.setPrefBoolean(v.getContext(), "forbid_live_flag", true);
                    mForbidBtn.setTag("1");
                    mForbidBtn.setImageResource(R.drawable.sssdk_icon_bottombar_gift_close);
                    SportsToast.showToast(R.string.sssdk_close_reward_tip);
                } else {
                    PreferDefaultUtils.setPrefBoolean(v.getContext(), "forbid_live_flag", false);
                    mForbidBtn.setTag("0");
                    mForbidBtn.setImageResource(R.drawable.sssdk_icon_bottombar_gift_open);
                    SportsToast.showToast(R.string.sssdk_open_reward_tip);
                }
            } else if (id == R.id.gift_vf || id == R.id.gift_vf_box
                    || id == R.id.gift_vf_press_me || id == R.id.fl_gift) {
                SimaUtil.reportSima(mContext,"A2","O4331");
                Events.LiveGiftListEvent event = new Events.LiveGiftListEvent() ;
                EventBus.getDefault().post(event);
            } else if (id == R.id.ll_share_for_black || id == R.id.iv_share) {
                // The statistic is reported on every share tap, even when no share listener is
                // set.
                SimaUtil.reportSima(mContext, "A2", "O24");
                if (mShareButtonClickListener != null && getActivity() != null) {
                    mShareButtonClickListener.onClick(v);
                }
            } else if (id == R.id.iv_emotion) {
                // showEdit() reads this flag while building the dialog and then resets it, so the
                // emoji-first mode applies to this one opening only.
                isEmotionFirst = true;
                showEdit();
            } else if (id == R.id.iv_collect) {
                // When the user is not logged in, clickCollect runs only from loginCompleted. A
                // failed login leaves recId and the icon unchanged.
                if(!LorlaTor.isLogin()){
                    LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                        @Override
                        public void loginCompleted(Context context) {
                            clickCollect();
                        }

                        @Override
                        public void loginFailed(Context context) {

                        }
                    });
                }else {
                    clickCollect();
                }
                // The host collect listener runs on the tap itself, whatever the login state. It
                // does not wait for the collect request, whose result arrives later in
                // clickCollect's callbacks.
                if (mCollectClickListener != null && getActivity() != null) {
                    mCollectClickListener.onClick(v);
                }
            } else if (id == R.id.iv_praise || id == R.id.ll_praise_for_black) {
                // Without a host praise listener, a praise tap has no effect.
                if (mPraiseClickListener != null && getActivity() != null) {
                    mPraiseClickListener.onClick(v);
                }
            }
        }
    };

    /**
     * Receives the dialog's results. A successful submit clears the bar's draft, and a dismissal
     * copies the unsent text back into the bar.
     */
    private CommentEditDialog.CommentSubmitOverCallbackListener mCallbackListener = new CommentEditDialog.CommentSubmitOverCallbackListener() {
        @Override
        public void commitSuccess(CommentSubmitInfoData info) {
            if (mOnCommitSuccessListener != null) {
                // The nick is replaced with "我" only when a success listener exists, just before
                // the data is handed to it.
                info.setNick("我");
                mOnCommitSuccessListener.success(info);
            }
            // Cleared so that the next dialog starts with no draft after a successful submit.
            mContent.setText("");
        }

        @Override
        public void onDialogDismiss(String sendContent) {
            Config.d("EditText == CommentFragment赋值到的 " + sendContent);
            // The dialog's unsent text becomes the bar text, and showEdit passes it back as the
            // draft on the next opening.
            mContent.setText(sendContent);
        }
    };

    /**
     * An empty recId means not collected, so this collects through newsID and docID. Otherwise it
     * cancels using recId. In both callbacks, state 1 is success and state 2 is failure; other
     * states change nothing. For example, a collect success with recIdTemp "r1" sets recId to
     * "r1", sets the icon on, passes "r1" to the listener and posts an event carrying (context
     * tag, newsID, "r1").
     */
    private void clickCollect(){
        if (TextUtils.isEmpty(recId)) {
            CollectUtil.collectNews(newsID, docID, new CollectUtil.OnCollectListener() {
                @Override
                public void collect(int state, String msg, String recIdTemp) {
                    if (state == 1) {
                        // Storing the id makes the next tap cancel, and it makes isCollected
                        // return true.
                        CommentFragment.this.recId = recIdTemp;
                        mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_on_44);
                        if (collectChangedListener != null) {
                            collectChangedListener.collectChanged(recIdTemp);
                        }
                        if (getContext() != null) {
                            // The event is tagged with this context's string, so collectChanged
                            // updates every registered fragment that has the same context and
                            // newsID. This fragment hears its own event too and reapplies the same
                            // recId.
                            EventBus.getDefault().post(new Events.CollectChanged(getContext().toString(), newsID, recIdTemp));
                        }
                        // When the server gives no message, a fixed success text is shown instead.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "收藏成功";
                        }
                        SportsToast.showSuccessToast(msg);
                    } else if (state == 2) {
                        // After a failed collect the icon shows off, and recId stays empty.
                        mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_off_44);
                        if (TextUtils.isEmpty(msg)) {
                            msg = "收藏失败";
                        }
                        SportsToast.showErrorToast(msg);
                    }
                }
            });
        } else {
            CollectUtil.cancelCollect(recId, new CollectUtil.OnCancelCollectListener() {
                @Override
                public void cancelCollect(int state, String msg) {
                    if (state == 1) {
                        mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_off_44);
                        if (TextUtils.isEmpty(msg)) {
                            msg = "已取消收藏";
                        }
                        SportsToast.showSuccessToast(msg);
                        // recId is cleared before the listener is notified, so the listener and
                        // the event both carry the empty string that means not collected.
                        recId = "";
                        if (collectChangedListener != null) {
                            collectChangedListener.collectChanged(recId);
                        }
                        if (getContext() != null) {
                            EventBus.getDefault().post(new Events.CollectChanged(getContext().toString(), newsID, recId));
                        }
                    } else if (state == 2) {
                        // After a failed cancel the icon shows on again, and recId keeps its old
                        // value.
                        mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_on_44);
                        if (TextUtils.isEmpty(msg)) {
                            msg = "取消收藏失败";
                        }
                        SportsToast.showErrorToast(msg);
                    }
                }
            });
        }
    }

    //根据不同的来源选择
    private void initTags() {
        // Only news, match, video, park and album have a tag. The other kinds leave mTags
        // unchanged.
        switch (from) {
            case FROM_NEWS:
                mTags = "news_view";
                break;
            case FROM_MATCH:
                mTags = "matchinfo";
                break;
            case FROM_VIDEO:
                mTags = "video";
                break;
            case FROM_PARK:
                mTags = "park";
                break;
            case FROM_ALBUM:
                mTags = "gallery_view";
                break;
        }
    }

    /**
     * Records from even when the views do not exist yet, and returns early in that case.
     * resetFragment, called from onViewCreated, calls it again once mViews is set. Every branch
     * sets the bar to DP_44 and the edit box to DP_30, and hides both black-theme layouts. The
     * branches differ in the bar background and in which of the share, collect, praise, comment
     * and gift controls are shown.
     */
    private void initView(int from) {

        this.from = from;

        Config.e("ZBJ: initView from = " + from);

        if (mViews == null) {
            return;
        }

        // Hidden for every caller kind. The later setImageResource calls change the image only and
        // never make it visible.
        iv_emotion.setVisibility(View.GONE);

        switch (from) {
            case FROM_NEWS:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ViewGroup.LayoutParams layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.VISIBLE);
                // The collect icon follows recId: on when it is non-empty, off when it is empty.
                if (TextUtils.isEmpty(recId)) {
                    mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_on_44);
                }
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                // Reapplies the stored count so that updateCommentCount's visibility rule runs for
                // the new kind.
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);

                break;
            // Comment-list and reply screens show only the input box. Share, collect, praise, gift
            // and the comment icon are all hidden.
            case FROM_COMMENT:
            case FROM_COMMENT_REPLY:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.GONE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);

                break;
            // Album uses a dark bar background and the black edit drawable, but the same dark text
            // colour as the other kinds.
            case FROM_ALBUM:
                mViews.setBackgroundColor(Color.parseColor("#1E1E1E"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit_black);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit_black);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(recId)) {
                    mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_on_44);
                }
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);


                break;

            // Match is the only kind that asks for the gift area, and setFlipperShow still hides
            // it outside the sports client. The comment icon and count are hidden.
            case FROM_MATCH:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(true);
                mCommentIV.setVisibility(View.GONE);
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);

                break;
            case FROM_PARK:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);

                break;
            // New video shows the praise area and reapplies the stored praised state and count to
            // it.
            case FROM_NEW_VIDEO:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.VISIBLE);
                updatePraiseStatus(isPraised);
                updatePraiseCount(currPraiseCount);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);

                break;
            // The black video dialog shows praise with its stored state and count. It hides the
            // comment icon and count, and updateCommentCount keeps them hidden for this kind.
            case FROM_DIALOG_IN_BLACK_VIDEO:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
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
            // The album dialog shows share and collect, with the collect icon set from recId.
            // Praise, the comment icon and the count are hidden.
            case FROM_DIALOG_IN_ALBUM:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(recId)) {
                    mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_off_44);
                } else {
                    mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_on_44);
                }
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;

            // The single comment page, like the comment list, shows only the input box.
            case FROM_SINGLE_COMMENT:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.GONE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.GONE);
                mCommentCountTV.setVisibility(View.GONE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;

            // The praise area is made visible here without reapplying the praised state or count.
            // The icons keep whatever they last showed.
            case FROM_WEIBO_DETAIL:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());
                mCommentCountTV.setVisibility(View.VISIBLE);
                mPraiseLayout.setVisibility(View.VISIBLE);

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
            // Covers FROM_MESSAGE_REPLY and any unknown code, including the 0 that resetFragment
            // reads when "type" is missing.
            default:
                mViews.setBackgroundColor(Color.parseColor("#FFFFFF"));
                layoutParams = mViews.getLayoutParams();
                layoutParams.height = DP_44;
                mViews.setLayoutParams(layoutParams);
                mContent.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                mContent.setTextColor(Color.parseColor("#FF1E1E1E"));
                layout_comment_edit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
                layoutParams = layout_comment_edit.getLayoutParams();
                layoutParams.height = DP_30;
                layout_comment_edit.setLayoutParams(layoutParams);
                iv_emotion.setImageResource(R.drawable.sssdk_ic_emotion);
                mShareIV.setVisibility(View.VISIBLE);
                mCollectIV.setVisibility(View.GONE);
                mPraiseLayout.setVisibility(View.GONE);
                setFlipperShow(false);
                mCommentIV.setVisibility(View.VISIBLE);
                updateCommentCount(getCurrCommentCount());

                mShareLLForBlack.setVisibility(View.GONE);
                mPraiseLLForBlack.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The gift area and the forbid button follow isShow, and both are forced hidden outside the
     * sports client. The divider becomes INVISIBLE rather than GONE, so it keeps its place in the
     * layout.
     */
    private void setFlipperShow(boolean isShow) {
        // 礼物区域只在体育客户端内显示
        if (!LorlaTor.fromSport()) {
            isShow = false;
        }
        Config.e("ZBJ: flipper isShow = " + isShow);
        int visi = isShow ? View.VISIBLE : View.GONE;
        mGiftLayout.setVisibility(visi);
        mForbidBtn.setVisibility(visi);
        mDivideLine.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTextViewStyles(TextView textView, String color1, String color2) {
        if (textView != null && textView.getPaint() != null && textView.getText() != null && !TextUtils.isEmpty(color1) && !TextUtils.isEmpty(color2)) {
            // The gradient width is estimated as text size times character count. For example, a
            // text size of 30px and the text "12" give 60px. CLAMP extends the end colours past
            // that width.
            float textWidth = textView.getPaint().getTextSize() * textView.getText().length();
            LinearGradient lg = new LinearGradient(0, 0, textWidth, 0,
                    Color.parseColor(color1), Color.parseColor(color2), Shader.TileMode.CLAMP);
            textView.getPaint().setShader(lg);
            textView.invalidate();
        }
    }

    /**
     * Opens a reply dialog without a fragment instance, marked as FROM_MESSAGE_REPLY. It does
     * nothing when the context is null or commentID is empty.
     */
    public static void showReplyEdit(Context context, String channel, String commentID, String mid, int requestType, String nick, CommentEditDialog.CommentSubmitOverCallbackListener callbackListener) {
        if (context == null || TextUtils.isEmpty(commentID))
            return;
        CommentEditDialog.createBuilder()
                .setCommentChannel(channel)
                .setCommentID(commentID)
                .setCommentMid(mid)
                .setRequestType(requestType)
                .setNick(nick)
                .setEnterFrom(FROM_MESSAGE_REPLY)
                .setSubmitOverCallbackListener(callbackListener)
                .show(context);
    }

    /**
     * Stores the count and notifies the praise listener. It then formats the count with
     * HolderUtils, and shows "赞" when the formatted value is empty.
     */
    private void updatePraiseCount(int count) {
        currPraiseCount = count;
        if (praiseCountRequestListener != null) {
            praiseCountRequestListener.showPraiseCount(count);
        }
        if (mPraiseCountTV != null) {
            String showCount = HolderUtils.getCountShowValue(count);
            if (TextUtils.isEmpty(showCount)) {
                mPraiseCountTV.setText("赞");
            } else {
                mPraiseCountTV.setText(showCount);
            }
        }
    }

    /**
     * The position is used directly as a from code, so it must be one of the FROM_ constants to
     * get a specific layout.
     */
    public void changeTheme(int position) {
        initView(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectChanged(Events.CollectChanged action) {
        if (action == null) {
            return;
        }
        String context = action.getContext();
        if (TextUtils.isEmpty(context) || getContext() == null
                || !context.equals(getContext().toString())) {
            return;
        }
        String newsID = action.getNewsID();
        if (TextUtils.isEmpty(newsID) || !newsID.equals(this.newsID)) {
            return;
        }
        recId = action.getRecID();
        if (TextUtils.isEmpty(recId)) {
            mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_off_44);
        } else {
            mCollectIV.setImageResource(R.drawable.sssdk_ic_collect_on_44);
        }
    }

    public String getCallbackMethod() {
        return callbackMethod;
    }

    /**
     * The last count passed to updateCommentCount. It starts at 0 before any response arrives.
     */
    public int getCurrCommentCount() {
        return currCommentCount;
    }

    /**
     * True while recId is non-empty, that is, after a collect success or a matching event.
     */
    public boolean isCollected() {
        return !TextUtils.isEmpty(recId);
    }

    public void jumpToCommentList() {
        // Parameters are joined without encoding. For example, channel "ty", id "123", group "0"
        // and an empty type give ?key_channel=ty&id=123&group=0&key_extra_Discipline_type=.
        String url = "sinasports://match.detail.chat" + "?key_channel=" + commentChannel + "&id=" + commentID
                + "&group=" + commentGroup + "&key_extra_Discipline_type=" + commentRequestType;
        ARouter.jump(getContext(), url);
    }

    public void jumpToContentCommentList(int from) {
        // The same route as jumpToCommentList, with key_enter_from appended. For example, a news
        // caller adds &key_enter_from=1.
        String url = "sinasports://match.detail.chat"
                + "?key_channel=" + commentChannel
                + "&id=" + commentID
                + "&group=" + commentGroup
                + "&key_extra_Discipline_type=" + commentRequestType
                + "&key_enter_from=" + from;
        ARouter.jump(getContext(), url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化直播礼物入口状态
        if (PreferDefaultUtils.getPrefBoolean(getContext(), "forbid_live_flag", false)) {
            mForbidBtn.setTag("1");
            mForbidBtn.setImageResource(R.drawable.sssdk_icon_bottombar_gift_close);
        } else {
            mForbidBtn.setTag("0");
            mForbidBtn.setImageResource(R.drawable.sssdk_icon_bottombar_gift_open);
        }
        mForbidBtn.setOnClickListener(mOnClickListener);

        mContent.setOnClickListener(mOnClickListener);
        iv_emotion.setOnClickListener(mOnClickListener);
        mCommentIV.setOnClickListener(mOnClickListener);

        mGiftLayout.setOnClickListener(new LoginClickListener(mOnClickListener));

        mFlipper.setOnClickListener(new LoginClickListener(mOnClickListener));
        mFlBox.setOnClickListener(new LoginClickListener(mOnClickListener));
        mFlPressMe.setOnClickListener(new LoginClickListener(mOnClickListener));

        // Reapplies the praised state and count that resetFragment read, now that the praise views
        // exist.
        updatePraiseStatus(isPraised);
        updatePraiseCount(currPraiseCount);
        mPraiseIV.setOnClickListener(mOnClickListener);
        mLottiePraise.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLottiePraise.setVisibility(View.GONE);
                mPraiseIV.setVisibility(View.VISIBLE);
                mPraiseIV.setImageResource(R.drawable.sssdk_ic_praise_on_44);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mCollectIV.setOnClickListener(mOnClickListener);
        mShareIV.setOnClickListener(mOnClickListener);
        mShareLLForBlack.setOnClickListener(mOnClickListener);
        mPraiseLLForBlack.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        DP_30 = DensityUtil.dp2px(getContext(), 30);
        DP_34 = DensityUtil.dp2px(getContext(), 34);
        DP_44 = DensityUtil.dp2px(getContext(), 44);
        DP_50 = DensityUtil.dp2px(getContext(), 50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.sssdk_fragment_comment, container, false);
        layout_comment_edit = mViews.findViewById(R.id.layout_comment_edit);
        mForbidBtn = mViews.findViewById(R.id.forbid_btn);
        mContent = mViews.findViewById(R.id.et_content);
        mDivideLine = mViews.findViewById(R.id.divide_line);
        iv_emotion = (ImageView) mViews.findViewById(R.id.iv_emotion);
        mCommentIV = mViews.findViewById(R.id.iv_comment_list);
        mCommentCountTV = mViews.findViewById(R.id.tv_comment_count);

        mGiftLayout = mViews.findViewById(R.id.fl_gift);
        mFlipper = mViews.findViewById(R.id.gift_vf);
        mFlBox = mViews.findViewById(R.id.gift_vf_box);
        mFlPressMe = mViews.findViewById(R.id.gift_vf_press_me);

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
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (mFlipper != null) {
            mFlipper.stopFlipping();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("id", commentID);
        outState.putString("group", commentGroup);
        outState.putInt("type", from);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetFragment(getArguments());
        if (isShowEditDialog) {
            showEdit();
        }
    }

    /**
     * Lowers the count by one but never below zero; a count of 0 stays 0. It posts UpdatePraise
     * with the context tag, or with "" when detached, and the receiver then reapplies the same
     * values to matching bars.
     */
    public void praiseOff() {
        if (currPraiseCount > 0) {
            currPraiseCount--;
        }
        isPraised = false;
        updatePraiseStatus(isPraised);
        updatePraiseCount(currPraiseCount);
        EventBus.getDefault().post(new Events.UpdatePraise(getContext() != null ? getContext().toString() : "", commentID,
                currPraiseCount, false));
    }

    /**
     * Raises the count, hides the static icon and plays the animation unless it is already
     * running. Matching bars learn the new count through the posted UpdatePraise event.
     */
    public void praiseOn() {
        currPraiseCount++;
        isPraised = true;
        updatePraiseStatus(isPraised);
        if(mLottiePraise != null){
            mLottiePraise.setVisibility(View.VISIBLE);
            mPraiseIV.setVisibility(View.GONE);
            if(!mLottiePraise.isAnimating()){
                mLottiePraise.playAnimation();
            }

        }

        updatePraiseCount(currPraiseCount);
        EventBus.getDefault().post(new Events.UpdatePraise(getContext() != null ? getContext().toString() : "", commentID,
                currPraiseCount, true));
    }

    //依据不同的请求类型进行评论数请求
    public void requestCommentCount() {
        // Does nothing when commentID is empty. Request types 2 and 3 go to
        // requestCommentCountForWeiBo with commentID as the mid; any other type goes to
        // requestCommentCountForNews.
        if(TextUtils.isEmpty(commentID)){
            return;
        }
        if(requestType == 3 || requestType == 2){
            requestCommentCountForWeiBo(commentID);
        }else{
            requestCommentCountForNews();
        }
    }

    public void requestCommentCountForNews() {
        if (TextUtils.isEmpty(commentID)) {
            return;
        }
        // Skipped for comment-list and reply screens. For example, channel "ty", id "123" and
        // group "0" give the id "ty:123:0".
        if (FROM_COMMENT != from && FROM_COMMENT_REPLY != from) {
            String id = commentChannel + ":" + commentID + ":" + commentGroup;
            CommentCountParser commentCountParser = new CommentCountParser(id);
            String url = TextUtils.isEmpty(mLiveCastId) ? CommentRequestUtil.getCommentCount(id) : CommentRequestUtil.getChatCommentCount(id, mLiveCastId);
            HttpUtil.addRequest(new SDKSportRequest<>(url, commentCountParser, new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // Only a CommentCountParser result with code 0 updates the bar. Other results
                    // are ignored.
                    if (parser instanceof CommentCountParser && parser.getCode() == 0) {
                        CommentCountParser commentParser = (CommentCountParser) parser;
                        int showCount = commentParser.getShow();
                        int total = commentParser.getTotal();
                        // Match screens always use show. Other screens use show below 30 and total
                        // otherwise. For example, show 12 and total 40 give 12, while show 35 and
                        // total 40 give 40.
                        int count = (from == FROM_MATCH || showCount < 30) ? showCount : total;
                        updateCommentCount(count);
                    }
                }
            }));
        }
    }


    //微博评论、赞
    public void requestCommentCountForWeiBo(String mid) {
        // Sends the mid as the ids parameter and reads the first item of result.data. A response
        // that fails parsing or the status check, or that has empty data, changes nothing.
        SDKVolley.with()
                .parser(new StringParser())
                .url("http://saga.sports.galvevio.com.cn/api/weibo/statuses_count")
                .param("ids", mid)
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Status status = Status.parse(response);
                        if (status == null || status.result == null || !status.isSuccess()) {
                            return;
                        }
                        JSONArray obj = status.result.optJSONArray("data");
                        if (obj == null || obj.length() == 0) {
                            return;
                        }
                        JSONObject data = obj.optJSONObject(0);
                        if (data == null) {
                            return;
                        }
                        // 微博评论数
                        String countString = data.optString("comments");
                        // The comment count and the praise count are parsed separately, so a bad
                        // comment value still lets the attitudes value update praise.
                        if (!TextUtils.isEmpty(countString)) {
                            try {
                                int count = Integer.parseInt(countString);
                                updateCommentCount(count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 微博赞数
                        String praiseCount = data.optString("attitudes");
                        if (!TextUtils.isEmpty(praiseCount)) {
                            try {
                                int count = Integer.parseInt(praiseCount);
                                updatePraiseCount(count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).execute();
    }

    /**
     * Configures the bar from page-supplied values. It resets the group, type, mid, nick, log
     * fields and enterFrom to defaults. from changes only for the "park" type. It then re-renders
     * the bar if the views exist and requests the count again.
     */
    public void resetCommentData(String submitUrl, String channel, String id, String type, String jsMethod) {
        commentSubmitUrl = submitUrl;
        commentChannel = channel;
        if (TextUtils.isEmpty(commentChannel)) {
            commentChannel = "ty";
        }
        commentID = id;
        // Any type other than "park" keeps the current caller kind.
        if ("park".equals(type)) {
            from = FROM_PARK;
        }
        callbackMethod = jsMethod;
        commentGroup = "0";
        commentRequestType = "";
        log_id = "";
        log_title = "";
        enterFrom = 0;
        commentMid = "";
        nick = "";

        initTags();//重新设置打点Tag
        if (mViews != null) {
            initView(from);
        }
        requestCommentCount();
    }

    public void resetFragment(Bundle bundle) {
        // Every key has a default, so missing keys give an empty string, "ty", "0", false or 0. A
        // null bundle keeps all fields as they are and skips initTags, but the bar is still
        // redrawn and the count still requested.
        if (bundle != null) {
            from = bundle.getInt("type");
            enterFrom = bundle.getInt("key_enter_from");
            commentSubmitUrl = bundle.getString("extra_submit_comment_url", "");
            commentChannel = bundle.getString("key_channel", "ty");
            commentGroup = bundle.getString("group", "0");
            commentID = bundle.getString("id", "");
            commentMid = bundle.getString(MID, "");
            commentRequestType = bundle.getString("key_extra_Discipline_type", "");
            newsID = bundle.getString("key_news_id", "");
            newsUrl = bundle.getString("extra_news_url", "");
            docID = bundle.getString("key_doc_id", "");
            recId = bundle.getString("key_rec_id", "");
            nick = bundle.getString(CommentFragment.NICK, "");
            isPraised = bundle.getBoolean("isPraised", false);
            currPraiseCount = bundle.getInt("praise_count", 0);
            log_id = bundle.getString("key_log_id", "");
            log_title = bundle.getString("key_log_title", "");
            // A non-empty value here switches requestCommentCountForNews to the chat count URL.
            mLiveCastId = bundle.getString("live_cast_d", "");
            isShowEditDialog = bundle.getBoolean("isShowEditDialog", false);

            initTags();
        }
        if (mViews != null) {
            initView(from);
        }
        requestCommentCount();
    }

    public void setCollectClickListener(View.OnClickListener collectClickListener) {
        // Runs after the built-in collect toggle on every collect tap.
        mCollectClickListener = collectClickListener;
    }

    /**
     * 设置评论列表页按钮的点击监听,优先级高于默认列表跳转
     */
    public void setCommentListButtonClickListener(View.OnClickListener editTextClickListener) {
        // Passing null restores the default jump.
        mCommentListButtonClickListener = editTextClickListener;
    }

    /**
     * 设置输入框的点击监听
     */
    public void setEditTextClickListener(View.OnClickListener editTextClickListener) {
        // Passing null restores the default dialog opening.
        mEditTextClickListener = editTextClickListener;
    }

    public void setOnCollectChangedListener(OnCollectChangedListener collectChangedListener) {
        // Notified only after a collect or cancel succeeds, with the new rec id.
        this.collectChangedListener = collectChangedListener;
    }

    public void setOnCommentCountRequestListener(OnCommentCountRequestListener commentCountRequestListener) {
        // Receives every count given to updateCommentCount, including on screens where the count
        // view stays hidden.
        this.commentCountRequestListener = commentCountRequestListener;
    }

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        // Without this listener, a successful submit only clears the draft.
        mOnCommitSuccessListener = onCommitSuccessListener;
    }

    public void setOnPraiseCountRequestListener(OnPraiseCountRequestListener praiseCountRequestListener) {
        // Receives every count given to updatePraiseCount, whether or not a praise view is
        // visible.
        this.praiseCountRequestListener = praiseCountRequestListener;
    }

    public void setPraiseClickListener(View.OnClickListener praiseClickListener) {
        mPraiseClickListener = praiseClickListener;
    }

    public void setRequestType(int requestType) {
        // Takes effect on the next count request and the next dialog. It does not refresh the
        // count on its own.
        this.requestType = requestType;
    }

    public void setSendCommentListener(CommentEditDialog.SendCommentListener listener) {
        // Passed to each dialog when showEdit builds it. Dialogs that are already open keep their
        // old listener.
        mSendCommentListener = listener;
    }

    /** What an older page gives the bar's share button: its match, else its news (newstitle, newsurl, imageurl). */
    public interface OnSubmitShareListener {
        /**
         * Read only when getMatchItem returns null. Its keys newstitle, newsurl and imageurl feed
         * shareNews.
         */
        Bundle getShareData();

        /**
         * A non-null match is shared in preference to the news bundle, with its own share title.
         */
        cn.com.galvevio.sports.parser.MatchItem getMatchItem();

        /**
         * Called first on every share tap, before any share data is read.
         */
        void onClick();
    }

    /** The share button tells the listener of the tap and shares what it gives. */
    public void setOnSubmitShareListener(final OnSubmitShareListener listener) {
        // Replaces any earlier share listener. When neither a match nor a news bundle is given,
        // the tap ends after listener.onClick and no dialog is shown.
        setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
                ShareDialog dialog = new ShareDialog(getActivity(), (ShareBaseData) null);
                cn.com.galvevio.sports.parser.MatchItem match = listener.getMatchItem();
                Bundle news = listener.getShareData();
                if (match != null) {
                    dialog.shareMatch(match, match.getShareTitle());
                } else if (news != null) {
                    dialog.shareNews(news.getString("newstitle"), news.getString("newsurl"), news.getString("imageurl"));
                } else {
                    return;
                }
                dialog.show();
            }
        });
    }

    /** Draws the bar's comment count again. */
    public void notifyDataSetChanged() {
        // Reruns updateCommentCount with the stored count, so the listener and the count view are
        // refreshed without a request.
        updateCommentCount(currCommentCount);
    }

    public void setShareButtonClickListener(View.OnClickListener shareButtonClickListener) {
        // Runs only while getActivity() is non-null, after the share statistic is reported.
        mShareButtonClickListener = shareButtonClickListener;
    }

    public void showEdit() {
        // Uses the stored mid, nick and submit URL, and marks the call as native.
        showEdit(commentMid, nick, true, commentSubmitUrl);
    }

    public void showEdit(String submitUrl) {
        // Like showEdit(), but with the given submit URL in place of commentSubmitUrl.
        showEdit(commentMid, nick, true, submitUrl);
    }

    public void showEdit(String mid, String nick) {
        // Uses the given mid and nick, with the native flag false and a null submit URL.
        showEdit(mid, nick, false, null);
    }

    private void showEdit(String mid, String nick, boolean isNaviteCall, String submitUrl) {
        // Closes the previous dialog first, so at most one is open. The current bar text goes into
        // the new dialog as its draft, together with the caller kind, the list entry source and
        // the emoji-first flag.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Config.d("abc3:" + this.enterFrom);
        String currEditContent = "";
        if (mContent != null && mContent.getText() != null) {
            currEditContent = mContent.getText().toString();
            Config.d("EditText == CommentFragment获取到的 " + currEditContent);
        }
        dialog = CommentEditDialog.createBuilder()
                .setCommentChannel(commentChannel)
                .setCommentID(commentID)
                .setCommentMid(mid)
                .setNick(nick)
                .setSubmitUrl(submitUrl)
                .setEnterFrom(from)
                .setCommentListEnterFrom(this.enterFrom)
                .setNativeCall(isNaviteCall)
                .setCommentContent(currEditContent)
                .setSubmitOverCallbackListener(mCallbackListener)
                .setSendComment(mSendCommentListener)
                .setEmotionLayoutShowFirst(isEmotionFirst)
                .setRequestType(requestType)
                .show(getActivity());
        if (from == FROM_NEWS || from == FROM_COMMENT_REPLY) {
            if (newsUrl.contains("k.sina.cn")) {
            }
        }
        // Clears the emoji flag after the dialog is built, so only the opening triggered by the
        // emoji tap shows the emoji panel first.
        if (isEmotionFirst) {
            isEmotionFirst = false;
        }
    }

    public void showGiftLayout(String title, int giftOpen, boolean haveLive) {
        // Returns when detached, since getString needs a context.
        if (getContext() == null) {
            return;
        }
        boolean isShow = false;
        // The gift area shows only when the title equals the live tab string, giftOpen is exactly
        // 1 and haveLive is true. For example, a matching title with giftOpen 0 hides the area.
        isShow = getString(R.string.sssdk_tab_word_live_new).equals(title)
                && 1 == giftOpen
                && haveLive;
        if(isShow){
            setFlipperShow(true);
            // Advances the flipper once after 10 seconds and once more 2 seconds later, that is,
            // two steps in total and not a continuous rotation.
            mFlipper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFlipper.showNext();
                    mFlipper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFlipper.showNext();
                        }
                    },2000);
                }
            }, 10000);
        }else{
            setFlipperShow(false);
            mFlipper.stopFlipping();
        }
    }

    public void updateCommentCount(int count) {
        // Stores the count and notifies the listener for every caller kind. Match and the black
        // video dialog always hide the count and the comment icon.
        currCommentCount = count;
        if (commentCountRequestListener != null) {
            commentCountRequestListener.showCommentCount(count);
        }
        if (from != FROM_MATCH && from != FROM_DIALOG_IN_BLACK_VIDEO) {
            if (mCommentCountTV != null) {
                String showCount = HolderUtils.getCountShowValue(count);
                // An empty formatted value hides the count view. Otherwise the view is shown with
                // the formatted text.
                if (TextUtils.isEmpty(showCount)) {
                    mCommentCountTV.setVisibility(View.GONE);
                } else {
                    mCommentCountTV.setVisibility(View.VISIBLE);
                    mCommentCountTV.setText(showCount);
                }
            }
            if (mViews != null) {
                // Rebuilds the bar's drawing cache after the count changes.
                mViews.setDrawingCacheEnabled(true);
                mViews.buildDrawingCache();
            }
        }else {
            ViewUtils.GONE(mCommentCountTV, mCommentIV);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseCountReceiver(Events.UpdatePraise action) {
        if (action == null) {
            return;
        }
        String context = action.getContext();
        if (TextUtils.isEmpty(context) || getContext() == null || !context.equals(getContext().toString())) {
            return;
        }
        String id = action.getID();
        if (!TextUtils.isEmpty(id) && id.equals(commentID)) {
            updatePraiseStatus(action.isGreat());
            updatePraiseCount(action.getCount());
        }
    }

    public void updatePraiseStatus(boolean isGreat) {
        // Only icons that are visible are changed. Praised uses the on icons and an orange-to-red
        // count gradient; not praised uses the off icons and a flat grey gradient.
        if (isGreat) {
            if (mPraiseIV.getVisibility() == View.VISIBLE) {
                mPraiseIV.setImageResource(R.drawable.sssdk_ic_praise_on_44);
            }
            if (mPraiseLLForBlack.getVisibility() == View.VISIBLE) {
                mPraiseIVForBlack.setImageResource(R.drawable.sssdk_ic_praise_on_for_black);
                setTextViewStyles(mPraiseCountTV, "#FFFF5B2B", "#FFFF3934");
            }

        } else {
            if (mPraiseIV.getVisibility() == View.VISIBLE) {
                mPraiseIV.setImageResource(R.drawable.sssdk_ic_praise_off_44);
            }
            if (mPraiseLLForBlack.getVisibility() == View.VISIBLE) {
                mPraiseIVForBlack.setImageResource(R.drawable.sssdk_ic_praise_off_for_black);
                setTextViewStyles(mPraiseCountTV, "#FF626262", "#FF626262");
            }
        }
    }

    public interface OnCollectChangedListener {
        /**
         * An empty rec id means the item is no longer collected.
         */
        void collectChanged(String recId);
    }

    public interface OnCommentCountRequestListener {
        /**
         * Called with every comment count that updateCommentCount receives.
         */
        void showCommentCount(int commentCount);
    }

    public interface OnCommitSuccessListener {
        /**
         * The data arrives with its nick already set to "我".
         */
        void success(CommentSubmitInfoData data);
    }

    public interface OnPraiseCountRequestListener {
        /**
         * Called with every praise count, including the local changes made by praiseOn and
         * praiseOff.
         */
        void showPraiseCount(int praiseCount);
    }
}
