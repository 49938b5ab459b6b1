/*
 * Provides an abstract action bar for a comment row. It inflates the comment_trend_buttons layout
 * into itself, resolves the themed like, forward and comment icons and two like-count colours
 * once, and binds its child views. Taps on the share, comment, like and approval views are routed
 * to click hooks. Each constructor calls the private initView(Context), which ends by calling the
 * subclass's initView() once every field is bound. Subclasses supply update(Object) and the hooks,
 * and decide when to call the listeners stored through the setters.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;
import com.sina.wbsupergroup.widget.loading.WBLoadingView;

public abstract class AbsCommentButtonsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Click callbacks are only stored here; the subclass click hooks decide whether and when to
     * invoke them.
     */
    protected View.OnClickListener mClickForwardListener;
    protected Theme mTheme;
    protected Drawable mLikeDrawable;
    protected Drawable mLikeDisableDrawable;
    protected Drawable mRedirectDrawable;
    protected Drawable mRedirectDisableDrawable;
    protected Drawable mCommentDrawable;
    protected Drawable mCommentDisableDrawable;
    protected Drawable mUnLikeDrawable;
    protected TextView mTvSource;
    protected TextView mTvContentMark;
    protected TextView mTvFloorNumber;
    protected View.OnClickListener mClickLikeListener;
    protected View.OnClickListener mClickCommentListener;
    protected ImageView ivShare;
    protected ImageView ivComment;
    protected TextView tvCommentCount;
    protected ImageView ivLike;
    protected TextView tvLikeCount;
    /**
     * Resolved colour values, not resource ids: grey is the default, and the other colour marks a
     * liked comment.
     */
    protected int mLikeTextYellowColor;
    protected int mLikeTextGrayColor;
    protected TextView mTvDate;
    protected View divider;
    protected WBLoadingView loadingView;
    // 评论审批
    protected LinearLayout llCommentButtons;
    /**
     * Shown instead of llCommentButtons when the row sits in an approval list; the subclass
     * toggles the two.
     */
    protected LinearLayout llCommentApprovalButtons;
    protected TextView tvApprovalComment;
    protected ApproveCommentListener mApproveCommentListener;
    // 评论卡片
    protected TextView mCommentCards;

    public AbsCommentButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsCommentButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AbsCommentButtonsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Order matters: the theme must exist before any drawable or colour lookup, and inflation must
     * come before findViewById. Each view must be found before a listener is attached to it. Runs
     * inside the superclass constructor, so subclass field initializers have not yet run when the
     * abstract initView() at the end is called.
     */
    private void initView(Context context) {
        mTheme = Theme.getInstance(context);

        mLikeDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_like);
        mUnLikeDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_unlike);
        mLikeDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_like_disable);
        mRedirectDrawable = mTheme.getDrawableFromIdentifier(R.drawable.commentlist_icon_retweet);
        mRedirectDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.commentlist_icon_retweet_disable);
        mCommentDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_comment);
        mCommentDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_comment_disable);
        mLikeTextGrayColor = mTheme.getColorFromIdentifier(R.color.common_grey_99);
        mLikeTextYellowColor = mTheme.getColorFromIdentifier(R.color.feed_comment_like_color);

        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.comment_trend_buttons, this);

        llCommentButtons = findViewById(R.id.ll_comment_buttons);
        llCommentApprovalButtons = findViewById(R.id.ll_comment_approval_buttons);

        mTvSource = findViewById(R.id.tvSource);
        mTvContentMark = findViewById(R.id.tv_content_mark);

        mTvFloorNumber = findViewById(R.id.tv_floor_number);
        mTvDate = findViewById(R.id.tvDate);

        ivShare = findViewById(R.id.iv_share_icon);
        ivShare.setOnClickListener(this);

        ivComment = findViewById(R.id.iv_comment_icon);
        ivComment.setOnClickListener(this);

        tvCommentCount = findViewById(R.id.tv_comment_count_trend);

        ivLike = findViewById(R.id.iv_like_icon);
        ivLike.setOnClickListener(this);

        tvLikeCount = findViewById(R.id.tv_like_count);

        divider = findViewById(R.id.view_divider);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setLoadingDrawable(R.drawable.loading_drawable);
        tvApprovalComment = findViewById(R.id.tv_approval_comment);
        tvApprovalComment.setOnClickListener(this);

        // Starting state before any data is bound: grey count, enabled forward and comment icons,
        // unliked heart.
        tvLikeCount.setTextColor(mLikeTextGrayColor);

        ivShare.setImageDrawable(mRedirectDrawable);
        ivComment.setImageDrawable(mCommentDrawable);
        ivLike.setImageDrawable(mUnLikeDrawable);

        mCommentCards = findViewById(R.id.tvItemCmtCards);
        // Needed so tappable image or link spans placed in the card text respond to touches.
        mCommentCards.setMovementMethod(ImageLinkMovementMethod.getInstance());

        initView();
    }

    /**
     * Subclass hook called last from the constructor path; it may use every bound view but not its
     * own initialized fields.
     */
    protected abstract void initView();

    public abstract void update(Object data);

    @Override
    public void onClick(View v) {
        // Dispatch by view id; only the four views given this listener in initView can reach here,
        // and any other id falls through silently.
        if (v.getId() == R.id.iv_share_icon) {
            clickForward();
        } else if (v.getId() == R.id.iv_comment_icon) {
            clickComment();
        } else if (v.getId() == R.id.iv_like_icon) {
            clickLike();
        } else if (v.getId() == R.id.tv_approval_comment) {
            clickApprovalComment();
        }
    }

    /**
     * Package-private abstract hooks, so concrete subclasses must live in this package.
     */
    abstract void clickLike();

    /**
     * No-op by default so subclasses without approval handling need not override it.
     */
    protected void clickApprovalComment() {
    }

    abstract void clickComment();

    abstract void clickForward();


    public void setApproveCommentListener(ApproveCommentListener approveCommentListener) {
        this.mApproveCommentListener = approveCommentListener;
    }

    public void setClickCommentListener(View.OnClickListener clickCommentListener) {
        this.mClickCommentListener = clickCommentListener;
    }

    public void setClickForwardListener(View.OnClickListener clickForwardListener) {
        this.mClickForwardListener = clickForwardListener;
    }

    public void setClickLikeListener(View.OnClickListener clickLikeListener) {
        this.mClickLikeListener = clickLikeListener;
    }

    public void setShowDivider(boolean showDivider) {
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so the row height
        // does not change.
        divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Callback pair for the result of approving a comment; this class only stores the listener.
     */
    public interface ApproveCommentListener {
        void onCommentApprove(JsonComment comment);

        void onCommentApproveFailed(JsonComment comment);
    }
}
