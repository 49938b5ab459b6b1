/*
 * Shows the action bar under one comment on a post's detail page. update(Object) takes an ItemData
 * carrying a FloorCommentViewData and the parent Status. It stores both and redraws the forward,
 * comment and like icons, like count, date, floor number, source, approval button and comment
 * cards. Click hooks check login, then the status's disable prompts, then call the listeners held
 * by the base class; liking also redraws the bar at once and posts an update event. mJsonComment
 * and mStatus are read by the click and button handlers, so update must bind a comment before
 * setIsInApprovalCommentList or any tap.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.DetailWeiboViewFactory;
import com.sina.wbsupergroup.display.detail.comment.interfaces.ExtendIItemChanger;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.event.JsonCommentUpdateEvent;
import com.sina.wbsupergroup.sdk.view.PageLikeAnimation;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.models.WeiboSource;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.MBlogUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.List;

public class CommentButtonsView extends AbsCommentButtonsView implements ExtendIItemChanger<JsonComment> {
    private JsonComment mJsonComment;
    private Status mStatus;
    /**
     * Holds a Drawable despite its name: the normal background recorded by changeBackground and
     * used as the end state of highlight's cross-fade.
     */
    private Drawable backgroundResId;
    private boolean mInApprovalCommentList;
    /**
     * Touch-tracking state for onTouchEvent: whether the current gesture has become a drag, and
     * where it began.
     */
    private boolean move;
    private float downX;
    private float downY;
    /**
     * Drag threshold in pixels: a finger travelling more than 8dp on either axis counts as a drag.
     */
    private int moveArea = SizeUtils.dp2px(8);

    public CommentButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentButtonsView(Context context) {
        super(context);
    }

    /**
     * Assumes update has just reset the source view to hidden, grey and without a click listener.
     * This method only adds visibility, link colour and a click handler on top of that reset.
     */
    private void setUpCommentSource() {
        if (mJsonComment == null) {
            return;
        }
        String source = mJsonComment.getFormatSourceDesc();
        if (!TextUtils.isEmpty(source)) {
            mTvSource.setVisibility(VISIBLE);
            mTvSource.setText(source);
        }
        if (MBlogUtils.isSourceAllowClick(mJsonComment.getSourceAllowClick())) {
            int textColor = Theme.getInstance(getContext()).getColorFromIdentifier(R.color.sg_wcff_main_link_text_color);
            mTvSource.setTextColor(textColor);
            mTvSource.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-parses the raw source on each tap and opens only the first entry's URL. A
                    // null first entry yields an empty scheme string instead of returning early.
                    List<WeiboSource> sources = Utils.getFormatSource(mJsonComment.getSource());
                    if (sources == null) {
                        return;
                    }
                    if (sources.isEmpty()) {
                        return;
                    }
                    WeiboSource source = sources.get(0);
                    String scheme = source == null ? "" : source.getUrl();
                    SchemeUtils.openSchemeWithContext(getContext(), scheme);
                }
            });
        }
    }

    /**
     * 审批列表中显示审批按钮，否则显示转发、评论、点赞按钮，评论关闭时隐藏评论按钮
     */
    private void updateButtons() {
        // Approval mode has three states. Passed gives a disabled grey "passed" label with no
        // spinner. Approving gives a disabled label with the spinner shown. Otherwise the label is
        // enabled in link blue.
        if (mInApprovalCommentList) {
            llCommentButtons.setVisibility(GONE);
            llCommentApprovalButtons.setVisibility(VISIBLE);
            if (mJsonComment.isApprovalPassed()) {
                tvApprovalComment.setEnabled(false);
                tvApprovalComment.setText(getContext().getString(R.string.comment_approval_pass));
                tvApprovalComment.setTextColor(mTheme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
                loadingView.setVisibility(GONE);
            } else if (mJsonComment.isApproving()) {
                tvApprovalComment.setEnabled(false);
                tvApprovalComment.setText(getContext().getString(R.string.approve_comment));
                tvApprovalComment.setTextColor(mTheme.getColorFromIdentifier(R.color.common_404_text));
                loadingView.setVisibility(VISIBLE);
            } else {
                tvApprovalComment.setEnabled(true);
                tvApprovalComment.setText(getContext().getString(R.string.approve_comment));
                tvApprovalComment.setTextColor(mTheme.getColorFromIdentifier(R.color.common_link_blue));
                loadingView.setVisibility(GONE);
            }
        } else {
            llCommentButtons.setVisibility(VISIBLE);
            llCommentApprovalButtons.setVisibility(GONE);
            // Outside approval mode, the comment icon is hidden when the comment disallows replies
            // and shown otherwise, so a reused row does not keep the previous state.
            if(mJsonComment.isReplyDisable()) {
                ivComment.setVisibility(GONE);
            }
            else {
                ivComment.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void changeBackground(Drawable backgroundResId) {
        // Recorded so highlight can later fade back to this background; highlight does nothing
        // until this has been called.
        this.backgroundResId = backgroundResId;
        setBackground(this.backgroundResId);
    }

    @Override
    void clickComment() {
        // Same gate order in all three click hooks: send a guest to login, then show the status's
        // disable prompt as a toast and stop, then notify the listener. The listener receives null
        // instead of the tapped view.
        if (!StaticInfo.isLoginUser()) {
            StaticInfo.gotoLoginActivity(getContext());
            return;
        }
        if (mStatus != null && !TextUtils.isEmpty(mStatus.getCommentDisablePrompt())) {
            ToastUtils.showLongToast(mStatus.getCommentDisablePrompt());
            return;
        }
        if (mClickCommentListener != null) {
            mClickCommentListener.onClick(null);
        }
    }

    @Override
    void clickForward() {
        if (!StaticInfo.isLoginUser()) {
            StaticInfo.gotoLoginActivity(getContext());
            return;
        }

        if (mStatus != null && !TextUtils.isEmpty(mStatus.getRetweetDisablePrompt())) {
            ToastUtils.showLongToast(mStatus.getRetweetDisablePrompt());
            return;
        }
        if (mClickForwardListener != null) {
            mClickForwardListener.onClick(null);
        }
    }

    @Override
    void clickLike() {
        if (!StaticInfo.isLoginUser()) {
            StaticInfo.gotoLoginActivity(getContext());
            return;
        }
        if (mStatus != null && !TextUtils.isEmpty(mStatus.getLikeDisablePrompt())) {
            ToastUtils.showLongToast(mStatus.getLikeDisablePrompt());
            return;
        }
        // Redraws the opposite state immediately. Example: liked with 5 likes shows 4 and the
        // unliked icon; not liked with 0 shows 1. This method changes only the display; liked and
        // like_counts on the model are left as they are.
        int likeCount = mJsonComment.liked ? mJsonComment.like_counts - 1 : mJsonComment.like_counts + 1;
        setLikeBtnUI(!mJsonComment.liked, likeCount, true);
        if (mClickLikeListener != null) {
            mClickLikeListener.onClick(null);
        }
        // The event is posted only when a status is bound, and the comment is stamped with the
        // status id first so receivers can tell which post it belongs to.
        if (mStatus != null) {
            JsonCommentUpdateEvent event = new JsonCommentUpdateEvent();
            mJsonComment.setSrcid(mStatus.getId());
            event.setmComment(mJsonComment);
            BusSaferUtil.safePost(event);
        }
    }

    @Override
    protected void clickApprovalComment() {
    }

    @Override
    public void highlight(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        Theme.getInstance();
        if (backgroundResId == null) {
            return;
        }
        final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                drawable,
                backgroundResId
        });
        setBackground(td);
        // A Handler created without a Looper posts to the calling thread's looper, so this must be
        // called from a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                td.startTransition(600);
            }
        }, 1000);
    }

    @Override
    public boolean isDividerShowing() {
        return true;
    }

    @Override
    public void showDivider(boolean isShow) {

    }

    @Override
    protected void initView() {
        tvCommentCount.setVisibility(GONE);
        setBackgroundColor(mTheme.getColorFromIdentifier(android.R.color.white));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a parent there is nothing to negotiate interception with, so the event is not
        // consumed.
        if (getParent() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                move = false;
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return !move;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > moveArea || Math.abs(ev.getY() - downY) > moveArea) {
                    move = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                return true;
        }
        return false;
    }

    /**
     * 设置正常背景或者高亮背景
     *
     * @param highlight true为高亮，false为正常背景
     */
    @Override
    public void setBackgroundState(boolean highlight) {
        if (highlight) {
            setBackground(ThemeTool.commonPureBackGround(
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_highlighted_color, getContext())));
        } else {
            setBackground(ThemeTool.commonPureBackGround(
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext())));
        }
    }

    /**
     * Redraws the buttons at once, which reads mJsonComment, so a comment must already be bound
     * through update.
     */
    public void setIsInApprovalCommentList(boolean isInApprovalCommentList) {
        mInApprovalCommentList = isInApprovalCommentList;
        updateButtons();
    }

    /**
     * Used for the immediate redraw after a like tap. A positive count is shown, formatted when
     * the number display strategy is on, or as a plain number otherwise. A zero or negative count
     * shows the literal label "赞" instead. The animation scales the heart and runs only when
     * requested.
     */
    public void setLikeBtnUI(boolean liked, int likeCount, boolean animalte) {
        if (likeCount > 0) {
            tvLikeCount.setVisibility(VISIBLE);
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                tvLikeCount.setText(String.valueOf(Utils.formatCount(getContext(),
                        likeCount, mStatus, 4)));
            } else {
                tvLikeCount.setText(String.valueOf(likeCount));
            }
        } else {
            tvLikeCount.setText("赞");
        }
        if (liked) {
            ivLike.setImageDrawable(mLikeDrawable);
            tvLikeCount.setTextColor(mLikeTextYellowColor);
        } else {
            ivLike.setImageDrawable(mUnLikeDrawable);
            tvLikeCount.setTextColor(mLikeTextGrayColor);
        }
        if (animalte) {
            if (ivLike != null) {
                ivLike.startAnimation(new PageLikeAnimation(1.5F, 0.8F, 1.0F));
            }
        }
    }

    @Override
    public void update(Object data) {
        // Any other kind of data is ignored. The payload is cast directly to FloorCommentViewData,
        // and the bound blog is read without a null check, so the caller must supply both.
        if (!(data instanceof DetailWeiboViewFactory.ItemData)) {
            return;
        }

        FloorCommentViewData commentViewData = (FloorCommentViewData) ((DetailWeiboViewFactory.ItemData) data).data;
        if (commentViewData == null || commentViewData.getComment() == null) {
            return;
        }
        mJsonComment = commentViewData.getComment();
        mStatus = ((DetailWeiboViewFactory.ItemData) data).blog;
        // An icon is disabled only when the action is forbidden and no prompt exists. When a
        // prompt exists the icon stays enabled so the click hook can show it as a toast. The
        // comment and like icons below follow the same rule.
        if (mStatus.isForwardForbidden() && TextUtils.isEmpty(mStatus.getRetweetDisablePrompt())) {
            ivShare.setEnabled(false);
            ivShare.setImageDrawable(mRedirectDisableDrawable);
        } else {
            ivShare.setEnabled(true);
            ivShare.setImageDrawable(mRedirectDrawable);
        }

        if (mStatus.isCommentForbidden() && TextUtils.isEmpty(mStatus.getCommentDisablePrompt())) {
            ivComment.setEnabled(false);
            ivComment.setImageDrawable(mCommentDisableDrawable);
        } else {
            ivComment.setEnabled(true);
            ivComment.setImageDrawable(mCommentDrawable);
        }

        // A forbidden like with no prompt shows the disabled icon in grey regardless of whether
        // the comment is liked.
        if (mStatus.isLikeForbidden() && TextUtils.isEmpty(mStatus.getLikeDisablePrompt())) {
            ivLike.setEnabled(false);
            ivLike.setImageDrawable(mLikeDisableDrawable);
            tvLikeCount.setTextColor(mLikeTextGrayColor);
        } else {
            ivLike.setEnabled(true);
            if (mJsonComment.liked) {
                ivLike.setImageDrawable(mLikeDrawable);
                tvLikeCount.setTextColor(mLikeTextYellowColor);
            } else {
                ivLike.setImageDrawable(mUnLikeDrawable);
                tvLikeCount.setTextColor(mLikeTextGrayColor);
            }
        }

        // Same display rule as setLikeBtnUI, except that with the strategy off the count still
        // goes through Utils.formatCount here rather than being shown as a raw number.
        if (mJsonComment.like_counts > 0) {
            tvLikeCount.setVisibility(VISIBLE);
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                tvLikeCount.setText(String.valueOf(Utils.formatCount(getContext(),
                        mJsonComment.like_counts, mStatus, 4)));
            } else {
                tvLikeCount.setText(Utils.formatCount(getContext(), mJsonComment.like_counts));
            }
        } else {
            tvLikeCount.setText("赞");
        }

        String date = Utils.formatDateWeiboDetail(getContext(), mJsonComment.getDate());
        mTvDate.setText(date);

        // The floor label appears only when the bulletin flag is 1 and the floor is positive; for
        // floor 12 the string "12" is inserted into the comment_floor_number format.
        if (mJsonComment.getIsShowBulletin() == 1 && mJsonComment.getFloorNumber() > 0) {
            mTvFloorNumber.setText(String.format(getResources().getString(R.string.comment_floor_number),
                    String.valueOf(mJsonComment.getFloorNumber())));
            mTvFloorNumber.setVisibility(View.VISIBLE);
        } else {
            mTvFloorNumber.setVisibility(View.GONE);
        }
        // Resets the source view to hidden, grey and without a listener before setUpCommentSource
        // runs, so nothing from a previously bound comment lingers.
        int sourceColor = Theme.getInstance(getContext()).getColorFromIdentifier(R.color.sg_res_common_gray_93);
        mTvSource.setVisibility(GONE);
        mTvSource.setOnClickListener(null);
        mTvSource.setTextColor(sourceColor);
        setUpCommentSource();

        // Runs after mJsonComment is set, because both calls read the newly bound comment.
        updateButtons();
        updateCommentCard(mJsonComment);
    }

    /**
     * An empty or missing list hides and clears the card text. Otherwise the titles of non-null
     * entries are concatenated into one line. If nothing is appended, the view's text and
     * visibility are left unchanged.
     */
    protected void updateCommentCard(JsonComment jsonComment) {
        if(jsonComment == null) return;
        if (CollectionUtil.isEmpty(jsonComment.getCommentInfos())) {
            mCommentCards.setText(null);
            mCommentCards.setVisibility(GONE);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        for (JsonComment.SchemePair schemePair : jsonComment.getCommentInfos()){
            if (schemePair != null) {
                spannableStringBuilder.append(schemePair.getTitle());
            }
        }
        if (spannableStringBuilder.length() > 0) {
            mCommentCards.setText(spannableStringBuilder);
            mCommentCards.setVisibility(VISIBLE);
        }
    }

    @Override
    public JsonComment getData() {
        return mJsonComment;
    }

}
