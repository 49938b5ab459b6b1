/*
 * Shows the tab strip for a post detail page: repost, comment, like and pending-approval-comment
 * tabs with their counts, plus a line under the selected tab. Tabs carry Integer tags 0 to 3, and
 * changeSelected finds them by tag to set the selected state and move the line. onDraw redraws the
 * line on every frame and slides it from mStartView to mEndView over 200 ms, but only after a tab
 * click has set mIsClickEvent. The updateUi overloads route counts through the update methods,
 * which also write them back into the stored Status.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.DetailOrderSelectHeaderView;
import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.List;

public class DetailWeiboMiddleTab extends LinearLayout implements View.OnClickListener,
        DetailOrderSelectHeaderView.OnOrderSelectStateChangeListener {

    private static final int NEWLIKECOUNT = 3;
    public static final int SELECT_UP = 0;
    public static final int SELECT_DOWN = 1;

    private TextView tvRedirectCount;
    private TextView tvCommentCount;
    private TextView tvLikedCount;
    private TextView tvApprovalCommentCount;
    private Theme mTheme;
    private View mStartView, mEndView;
    private RectF mIndicatorLineRect = new RectF();
    private Paint mIndicatorLinePaint;
    private int mMinIndicatorLineWidth;
    private int mIndicatorLineHeight = 0;
    /**
     * Gradient colours for the line; initSkin sets both to the same theme colour, so the line is
     * drawn in one solid colour.
     */
    private int[] mIndicatorTwoColors = {Color.parseColor("#000000"), Color.parseColor("#000000")};
    private int mLinePadding;
    private boolean mIsAnimRunning;
    private boolean mIsHideRedirect = false;
    private boolean mIsShowCommentApproval = false;
    /**
     * Zero means no animation frame has been timed yet; onDraw records the first frame's time here
     * and clears it once no animation is running.
     */
    private long mAnimStartTime;
    private final float mAnimDuration = 200f;
    /**
     * Progress from mStartView (0) to mEndView (1); computeIndicatorLine uses it to interpolate
     * both position and width.
     */
    private float mAnimationRatio;
    private LinearGradient mLinearGradientView;
    private Rect mStartViewRect = new Rect();
    private Rect mEndViewRect = new Rect();
    private WBAvatarView[] mProfile = new WBAvatarView[3];
    /**
     * Set by a tab click so that the next selection change animates; without it, onDraw jumps the
     * line straight to the target.
     */
    private boolean mIsClickEvent = false;
    private OnMiddleTabClickListener mCheckedChangeListener;
    private TextView tvCommentCount2;
    private TextView tvLikedCount2;
    private Status blog;
    protected int selectIndex;

    public DetailWeiboMiddleTab(Context context) {
        super(context);
        init();
    }

    public DetailWeiboMiddleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Interpolates between the centres and widths of the two views. Example: centres at 100 and
     * 300 with ratio 0.5 give indicatorX 200. Each width is the view's visible width minus its
     * paddings and 2 × mLinePadding, raised to at least mMinIndicatorLineWidth, so narrow tabs
     * still get an 18 dp line. The width is halved to place left and right around the centre. The
     * line sits 3 dp above the bottom edge, and the shader is rebuilt each call because the
     * gradient spans the new left and right.
     */
    private void computeIndicatorLine() {
        mStartView.getGlobalVisibleRect(mStartViewRect);
        mEndView.getGlobalVisibleRect(mEndViewRect);
        int startX = (mStartViewRect.left + mStartViewRect.right) / 2;
        int endX = (mEndViewRect.left + mEndViewRect.right) / 2;
        float indicatorX = startX + (endX - startX) * mAnimationRatio;
        int targetStartWidth = mStartViewRect.right - mStartView.getPaddingRight() - mStartViewRect.left - mStartView.getPaddingLeft() - mLinePadding * 2;
        if (targetStartWidth < mMinIndicatorLineWidth) {
            targetStartWidth = mMinIndicatorLineWidth;
        }
        int targetEndWidth = mEndViewRect.right - mEndView.getPaddingRight() - mEndViewRect.left - mEndView.getPaddingLeft() - mLinePadding * 2;
        if (targetEndWidth < mMinIndicatorLineWidth) {
            targetEndWidth = mMinIndicatorLineWidth;
        }
        float indicatorWidth = targetStartWidth + (targetEndWidth - targetStartWidth) * mAnimationRatio;
        indicatorWidth = indicatorWidth / 2;
        mIndicatorLineRect.left = indicatorX - indicatorWidth;
        mIndicatorLineRect.right = indicatorX + indicatorWidth;
        mIndicatorLineRect.bottom = getHeight() - DeviceInfo.convertDpToPx(3);
        mIndicatorLineRect.top = mIndicatorLineRect.bottom - mIndicatorLineHeight;
        mLinearGradientView = new LinearGradient(mIndicatorLineRect.left, 0, mIndicatorLineRect.right, 0,
                mIndicatorTwoColors, null, Shader.TileMode.CLAMP);
        mIndicatorLinePaint.setShader(mLinearGradientView);
    }

    /**
     * Jumps the line with no animation: start and end are the same view, so any ratio draws it in
     * the same place.
     */
    private void setIndicatorPosition(View view) {
        mStartView = view;
        mEndView = view;
        mAnimationRatio = 0;
        invalidate();
    }

    /**
     * The previous target becomes the start, so the line slides from wherever it last settled;
     * onDraw decides whether this animates or snaps.
     */
    private void startIndicatorAnim(TextView view) {
        mStartView = mEndView;
        mEndView = view;
        mIsAnimRunning = true;
        invalidate();
    }

    /**
     * Tag indices are 0 repost, 1 comment, 2 like, 3 approval. findViewWithTag matches the tag by
     * equals against the boxed Integer. Any exception for one tab is swallowed, so the loop still
     * updates the other tabs.
     */
    public void changeSelected(int selectIndex) {
        for (int i = 0; i < 4; ++i) {
            TextView view = (TextView) findViewWithTag(i);
            try {
                if (i == selectIndex) {
                    view.setSelected(true);
                    view.getPaint().setFakeBoldText(true);
                    startIndicatorAnim(view);
                } else {
                    view.setSelected(false);
                    view.getPaint().setFakeBoldText(false);
                }
            } catch (Throwable e) {

            }
        }
    }

    public interface OnMiddleTabClickListener {

        /**
         * selectIndex is the index selected before this click; the listener is expected to call
         * setSelectedTab to actually change it.
         */
        void onMiddleTabClick(View view, int tag, int selectIndex);
    }

    /**
     * The tags set here must match the indices used by changeSelected and onClick. The line starts
     * under the comment tab. setWillNotDraw(false) is required because a LinearLayout skips onDraw
     * by default, and without it the line would never be drawn. initSkin runs last because it
     * needs the views found above.
     */
    public void init() {
        LinearLayout.inflate(getContext(), R.layout.middletably, this);
        tvRedirectCount = (TextView) findViewById(R.id.tv_retweet_count);
        tvRedirectCount.setTag(Integer.valueOf(0));
        tvRedirectCount.setOnClickListener(this);

        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        tvCommentCount.setTag(Integer.valueOf(1));
        tvCommentCount.setOnClickListener(this);
        tvCommentCount2 = (TextView) findViewById(R.id.tv_comment_count2);
        // The second comment view has no tag, so it forwards to the tagged view instead of
        // reaching onClick, which would fail to read a tag.
        tvCommentCount2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCommentCount.performClick();
            }
        });
        tvLikedCount = (TextView) findViewById(R.id.tv_liked_count);
        tvLikedCount.setTag(Integer.valueOf(2));
        tvLikedCount.setOnClickListener(this);
        tvLikedCount2 = (TextView) findViewById(R.id.tv_liked_count2);
        tvLikedCount2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLikedCount.performClick();
            }
        });
        //审批评论
        tvApprovalCommentCount = (TextView) findViewById(R.id.tv_approval_comment_count);
        tvApprovalCommentCount.setTag(Integer.valueOf(3));
        tvApprovalCommentCount.setOnClickListener(this);

        mProfile[0] = (WBAvatarView) this.findViewById(R.id.detail_new_liked_photo0_portrait);
        mProfile[1] = (WBAvatarView) this.findViewById(R.id.detail_new_liked_photo1_portrait);
        mProfile[2] = (WBAvatarView) this.findViewById(R.id.detail_new_liked_photo2_portrait);
        tvLikedCount.setBackgroundDrawable(null);

        tvRedirectCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvCommentCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvLikedCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvApprovalCommentCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        mMinIndicatorLineWidth = DeviceInfo.convertDpToPx(18);
        mIndicatorLineHeight = DeviceInfo.convertDpToPx(3);
        mLinePadding = DeviceInfo.convertDpToPx(18);
        mIndicatorLinePaint = new Paint();
        mIndicatorLinePaint.setAntiAlias(true);
        mIndicatorLinePaint.setStyle(Paint.Style.FILL);
        mStartView = tvCommentCount;
        mEndView = tvCommentCount;
        this.setWillNotDraw(false);
        this.initSkin();
    }

    public void initSkin() {
        mTheme = Theme.getInstance(getContext());

        final int textColorInt = ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext());
        tvRedirectCount.setTextColor(textColorInt);
        tvCommentCount.setTextColor(textColorInt);
        tvLikedCount.setTextColor(textColorInt);
        tvApprovalCommentCount.setTextColor(textColorInt);

        int color = ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext());
        mIndicatorTwoColors = new int[]{color, color};
        ImageView image = (ImageView) findViewById(R.id.segment_view);
        image.setImageDrawable(mTheme.getDrawableFromIdentifier(R.drawable.statusdetail_comment_top_rule));
    }

    @Override
    public void onClick(View v) {
        int tag = ((Integer) v.getTag()).intValue();
        if (mCheckedChangeListener != null) {
            mIsClickEvent = true;
            mCheckedChangeListener.onMiddleTabClick(v, tag, selectIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Timing example: on the first frame the start time is recorded and the ratio is 0; at 100
        // ms the ratio is 0.5; from 200 ms it is clamped to 1 and both flags clear. invalidate()
        // keeps frames coming until then.
        if (mIsAnimRunning) {
            if (mIsClickEvent) {
                long currentTime = System.currentTimeMillis();
                if (mAnimStartTime == 0) {
                    mAnimStartTime = currentTime;
                    mAnimationRatio = 0;
                } else {
                    float timeInterval = currentTime - mAnimStartTime;
                    if (timeInterval < mAnimDuration) {
                        mAnimationRatio = timeInterval / mAnimDuration;
                    } else {
                        mAnimationRatio = 1;
                        mIsAnimRunning = false;
                        mIsClickEvent = false;
                    }
                }
                invalidate();
            } else {
                // A selection change that did not come from a click snaps to the target in one
                // frame.
                mAnimationRatio = 1;
                mIsAnimRunning = false;
            }
        } else {
            mAnimStartTime = 0;
        }
        computeIndicatorLine();
        final float radius = DeviceInfo.convertDpToPx(1.5f);
        canvas.drawRoundRect(mIndicatorLineRect, radius, radius, mIndicatorLinePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mProfile != null) {
            for (WBAvatarView wbAvatarView : mProfile
            ) {
                // Uses half the measured width as the corner radius, so each avatar is drawn as a
                // circle.
                wbAvatarView.setCornerRadius(wbAvatarView.getMeasuredWidth() >> 1);
            }
        }
    }

    public void setApprovalCommentVisibility(int visibilityApprovalComment) {
        tvApprovalCommentCount.setVisibility(visibilityApprovalComment);
        // While the approval tab is shown, the three avatar views are hidden; they are not made
        // visible again here when it is hidden.
        mIsShowCommentApproval = (visibilityApprovalComment == VISIBLE) ? true : false;
        if (mIsShowCommentApproval) {
            mProfile[0].setVisibility(GONE);
            mProfile[1].setVisibility(GONE);
            mProfile[2].setVisibility(GONE);
        }
    }

    public void setCheckedChangeListener(OnMiddleTabClickListener checkedChangeListener) {
        this.mCheckedChangeListener = checkedChangeListener;
    }

    public void setEnanbleSwitchTab(boolean enabled) {
        tvRedirectCount.setEnabled(enabled);
        tvCommentCount.setEnabled(enabled);
        tvLikedCount.setEnabled(enabled);
        tvApprovalCommentCount.setEnabled(enabled);
    }

    public void setIsHiddenRedirect(boolean isHidden) {
        mIsHideRedirect = isHidden;
    }

    /**
     * Besides showing or hiding the repost tab, this resets the line without animation to the
     * repost tab if it is visible, otherwise to the comment tab.
     */
    public void setRedirectVisibility(int visibility) {
        tvRedirectCount.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setIndicatorPosition(tvRedirectCount);
        } else {
            setIndicatorPosition(tvCommentCount);
        }
    }

    public void setSelectedTab(int index) {
        selectIndex = index;
        changeSelected(index);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Reapplies the stored flags on each visibility change: becoming visible re-hides the
        // repost tab if requested, and any other visibility re-marks the approval tab as visible.
        if (mIsHideRedirect && visibility == View.VISIBLE) {
            setRedirectVisibility(View.GONE);
        }
        if (mIsShowCommentApproval && visibility != View.VISIBLE) {
            setApprovalCommentVisibility(View.VISIBLE);
        }
    }

    public void updateApprovalCommentCount(int commentCount) {

        // Negative counts are shown as 0, and the clamped value is also written back to the post.
        if (commentCount < 0) {
            commentCount = 0;
        }
        if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
            tvApprovalCommentCount.setText(String.format(getResources().getString(R.string.detailweibo_approval_comment_count), Utils.formatCount(getContext(), commentCount, blog, 2)));
        } else {
            tvApprovalCommentCount.setText(String.format(getResources().getString(R.string.detailweibo_approval_comment_count), Utils.formatDetailWeiboCount(getContext(), commentCount)));
        }

        if (blog != null) {
            blog.setPendingApprovalCount(commentCount);
        }
    }

    public void updateCommentNum(int cmNum) {
        try {
            if (blog != null) {
                // The label and the number are in separate views; when a post is set, its data is
                // passed to the formatter.
                tvCommentCount.setText(getResources().getString(R.string.detailweibo_comment_count));
                tvCommentCount2.setText(Utils.formatCount(getContext(), cmNum, blog, 1));
            } else {
                tvCommentCount.setText(getResources().getString(R.string.detailweibo_comment_count));
                tvCommentCount2.setText(Utils.formatCount(getContext(), cmNum));
            }
            if (blog != null) {
                blog.setComments_count(cmNum);
            }
        } catch (Exception e) {
            LogUtils.e("DetailWeiboMiddleTab", "21737066");
        }
    }

    /**
     * Negative like counts are clamped to 0 before they are formatted and stored.
     */
    public void updateLikedNum(int count) {
        if (count < 0) {
            count = 0;
        }
        try {
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                tvLikedCount.setText(getResources().getString(R.string.detailweibo_liked_count));
                tvLikedCount2.setText(Utils.formatCount(getContext(), count, blog, 4));
            } else {
                tvLikedCount.setText(getResources().getString(R.string.detailweibo_liked_count));
                tvLikedCount2.setText(Utils.formatDetailWeiboCount(getContext(), count));
            }
            if (blog != null) {
                blog.setAttitudes_count(count);
            }
        } catch (Exception e) {
            LogUtils.e("DetailWeiboMiddleTab", "21600289");
        }
    }

    public void updateNewLikedPhoto(List list) {

    }

    /**
     * The post is stored before the updates so that the formatters receive it and the counts are
     * written back into it.
     */
    public void updateUi(Status blog) {
        if (blog == null) {
            return;
        }
        this.blog = blog;

        //更新评论数目
        int cmNum = blog.getComments_count();
        updateCommentNum(cmNum);

        //更新赞数目
        int count = blog.getAttitudes_count();
        updateLikedNum(count);

        //更新审批评论数目
        int commentCount = blog.getPendingApprovalCount();
        updateApprovalCommentCount(commentCount);
    }

    /**
     * Does not replace the stored post, so the counts are written into whichever post the last
     * updateUi(Status) call set.
     */
    public void updateUi(JsonMBlogCRNum mblognum) {

        //更新评论数目
        int cmNum = mblognum.mCmNum;
        updateCommentNum(cmNum);

        //更新赞数目
        int count = mblognum.mAttitudesCount;
        updateLikedNum(count);

        //更新审批评论数目
        int commentCount = mblognum.mPendingApprovalCount;
        updateApprovalCommentCount(commentCount);
    }

    public void updateUi(int rtNum, int cmNum, int attitudesNum, int approvalNum) {
        //更新评论数目
        updateCommentNum(cmNum);

        //更新赞数目
        updateLikedNum(attitudesNum);
        //更新审批评论数目
        updateApprovalCommentCount(approvalNum);
    }

    @Override
    public void onChanged(boolean upSelected, int index) {
    }
}
