/*
 * Adapts FloorCommentItemView for nested sub-comment rows. Each constructor runs init() after the
 * superclass has built the views. init() shrinks the text sizes, resets the paddings, sets the
 * avatar to 38dp and the badge to 10dp, right-aligns the like area and hides the comment entry.
 * update() stores the comment and again hides the host-liked marker and the comment layout, while
 * showing the date. A like tap toggles the stored comment's liked flag and posts a
 * JsonCommentUpdateEvent keyed by the blog id. isEnd decides whether the divider counts as
 * showing.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.event.JsonCommentUpdateEvent;
import com.sina.wbsupergroup.feed.view.MBlogTextView;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class SubCommentItemView extends FloorCommentItemView {

    /**
     * Set by update(). onClick reads it and changes its liked flag, so a like tap expects update()
     * to have run first.
     */
    private JsonComment cm;
    private int SUB_COMMNET_ITEM_DIVIDING_LINE_MARGIN_LEFT;

    public SubCommentItemView(Context context, JsonComment reply, Status compose, boolean showLikedIcon, int colorType, boolean isDarkMode) {
        super(context, reply, compose, showLikedIcon, colorType, isDarkMode);
        init();
    }

    public SubCommentItemView(Context context, JsonComment status, boolean showDivider, int colorType, boolean isDarkMode) {
        super(context, status, showDivider, colorType, isDarkMode);
        init();
    }

    /**
     * All sizes are given in dp and converted to pixels, for example 16dp of right padding on the
     * like area, so the layout scales with screen density.
     */
    void init() {
        int LIKED_PADDING_TOP = (int) SizeUtils.dp2px(6);
        int LIKED_PADDING_RIGHT = (int) SizeUtils.dp2px(16);
        int LIKED_PADDING_LEFT = (int) SizeUtils.dp2px(18);
        int RL_BASE_INFO_PADDING_LEFT = (int) SizeUtils.dp2px(26);
        int CMTITEM_PORTRAIT_MARGIN_RIGHT = (int) SizeUtils.dp2px(38);
        int CONTENT_CONTAINER_PADDING_LEFT = SizeUtils.dp2px(70);
        int CONTENT_CONTAINE_PADDING_RIGHT = SizeUtils.dp2px(18);
        SUB_COMMNET_ITEM_DIVIDING_LINE_MARGIN_LEFT = getResources().getDimensionPixelSize(R.dimen.sub_commnet_item_dividing_line_margin_left);

        // 右边的大拇指点赞布局
        final View cmtitem_liked_layout = findViewById(R.id.cmtitem_liked_layout);
        cmtitem_liked_layout.setPadding(LIKED_PADDING_LEFT, 0, LIKED_PADDING_RIGHT, 0);
        // Hidden here and again after every update(), so the reply entry stays hidden whatever the
        // superclass does while binding.
        mCommentLayout.setVisibility(View.GONE);
        // The right-align rule is added only when the like area sits in a RelativeLayout; other
        // parent layouts keep their own positioning.
        if (cmtitem_liked_layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cmtitem_liked_layout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }

        mNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFloor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mDateTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        final MBlogTextView tvItemCmtContent = (MBlogTextView) this.findViewById(R.id.tvItemCmtContent);
        tvItemCmtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvItemCmtContent.setPadding(0,LIKED_PADDING_TOP,0,0);

        // 楼中楼缩小头像尺寸
        WBAvatarView imgPortrait = (WBAvatarView) this.findViewById(R.id.cmtitem_portrait);
        // The same 38dp value is used for both width and height, giving a square avatar smaller
        // than the superclass layout's.
        final int portraitSize = (int) CMTITEM_PORTRAIT_MARGIN_RIGHT;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imgPortrait.getAvatarLayoutParams();
        if (params != null) {
            params.width = portraitSize;
            params.height = portraitSize;

            imgPortrait.setAvatarLayoutParams(params);
        }

        final RelativeLayout rl_baseInfo = ((RelativeLayout) findViewById(R.id.rl_baseInfo));
        rl_baseInfo.setPadding(RL_BASE_INFO_PADDING_LEFT, 0, 0, 0);

        final LinearLayout ll_contentContainer = (LinearLayout) findViewById(R.id.ll_contentContainer);
        ll_contentContainer.setPadding(CONTENT_CONTAINER_PADDING_LEFT, 0, CONTENT_CONTAINE_PADDING_RIGHT, 0);

        imgPortrait.showAvatarV(cm.user);
        ViewGroup.MarginLayoutParams avParams = (ViewGroup.MarginLayoutParams) imgPortrait.getAvatarVLayoutParams();
        if (avParams != null) {
            // The verification badge is sized to 10dp square to match the smaller avatar.
            int avatarSize = (int) SizeUtils.dp2px(10.0f);
            avParams.width = avatarSize;
            avParams.height = avatarSize;
            imgPortrait.setAvatarVLayoutParams(avParams);
        }

        ((TextView) this.findViewById(R.id.cmtitem_liked_num)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    }

    /**
     * Runs after the superclass colors are applied, so the gray here overrides the date and floor
     * colors. The nickname's margins are reset to zero.
     */
    protected void initSkin() {
        super.initSkin();
        final Theme theme = Theme.getInstance(getContext());
        RelativeLayout.LayoutParams mNicknameViewParams = (RelativeLayout.LayoutParams) mNickname.getLayoutParams();
        if (mNicknameViewParams != null) {
            mNicknameViewParams.setMargins(0, 0, 0, 0);
            mNickname.setLayoutParams(mNicknameViewParams);
        }

        mDateTime.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
        mFloor.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
    }

    /**
     * 添加分割线上边距高度
     */
    public void addBottomMarginHight(int height) {
        // Sets the divider's top margin to height pixels and its left margin to the dimension read
        // in init(). The right and bottom margins become 0. Nothing happens if the divider has no
        // layout params.
        final View dividerView = this.findViewById(R.id.cmtlist_custom_divider);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(SUB_COMMNET_ITEM_DIVIDING_LINE_MARGIN_LEFT, height, 0, 0);
            dividerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void update(Object data, boolean closable) {
        // The superclass binds first; the comment is then stored and the sub-comment visibility
        // rules are applied on top.
        super.update(data, closable);
        cm = (JsonComment) data;
        mHostLiked.setVisibility(View.GONE);
        this.setCmtDataVisiable(true);
        mCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the tap first. Only the child-comment like layout gets the extra
        // handling below.
        super.onClick(v);
        if (v.getId() == R.id.detailweibo_child_comment_like_layout) {
            // Flips the stored flag before the listener runs, so mLikedListener already sees the
            // new state. The event is posted only when a blog is attached, with its id as the
            // source id.
            cm.setLiked(!cm.isLiked());
            if (mLikedListener != null) {
                mLikedListener.onClick(v);
            }
            if (null != mMblog) {
                JsonCommentUpdateEvent jsonCommentUpdateEvent = new JsonCommentUpdateEvent();
                cm.setSrcid(mMblog.getId());
                jsonCommentUpdateEvent.setmComment(cm);
                BusSaferUtil.safePost(jsonCommentUpdateEvent);
            }
        }
    }


    /**
     * Does nothing if the superclass has no date view. Otherwise the date and its container are
     * shown or hidden together.
     */
    public void setCmtDataVisiable(boolean isVisiable) {

        if (mDateTime == null) {
            return;
        }

        if (isVisiable) {
            mDateTime.setVisibility(View.VISIBLE);
            layoutDate.setVisibility(View.VISIBLE);
        } else {
            layoutDate.setVisibility(View.GONE);
            mDateTime.setVisibility(View.GONE);
        }
    }

    /**
     * True for the last row in a group, where isDividerShowing reports that no divider is shown.
     */
    private boolean isEnd;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    @Override
    public boolean isDividerShowing() {
        return !isEnd;
    }

    @Override
    public void showDivider(boolean flag) {
        View view = findViewById(R.id.cmtlist_custom_divider);
        if (view != null) {
            if (flag) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
