/*
 * Renders one follow entry in a timeline card: a portrait picture or a user avatar, a title line,
 * a description line and an optional action button, all placed into the base class's timeline
 * stub. inflateContentView caches the child views and registers this view as click listener.
 * update copies the bound CardTimeLineFollow into those views. onMeasure caps both text widths to
 * the room left by the portrait and the button. timeLineFollow is shared by update and onClick and
 * stays null until update sees a CardTimeLineFollow, so clicks before that do nothing.
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardTimeLineFollow;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

/**
 * 时间线 - 第二层 - Follow（关注的用户）
 */
public class CardTLFollowView extends CardBaseTimeLView implements View.OnClickListener {

    private CommonButton commonButton;

    /**
     * Gap beside the button, read from a dimension resource in initViews; onMeasure subtracts it
     * only while the button is visible.
     */
    private int buttonMarginRight;

    private WBAvatarView avatarView;
    private View contentView;
    private View portraitLayout;
    private RoundedImageView ivPortrait;

    private TextView tv1;
    private TextView tv2;
    private CardTimeLineFollow timeLineFollow;

    public CardTLFollowView(WeiboContext context) {
        super(context);
    }

    public CardTLFollowView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContentView() {
        // The stub is swapped for card_tl_follow_content first, so the lookups below can reach the
        // newly inflated views through mLayout.
        ViewStub viewStub = (ViewStub) mLayout.findViewById(R.id.timeline_viewstub);
        viewStub.setLayoutResource(R.layout.card_tl_follow_content);
        contentView = viewStub.inflate();
        portraitLayout = mLayout.findViewById(R.id.follow_portrait_layout);
        ivPortrait = (RoundedImageView) mLayout.findViewById(R.id.follow_round_iv);
        avatarView = (WBAvatarView) mLayout.findViewById(R.id.follow_avatar);
        tv1 = (TextView) mLayout.findViewById(R.id.card_follow_tv1);
        tv2 = (TextView) mLayout.findViewById(R.id.card_follow_tv2);
        commonButton = (CommonButton) mLayout.findViewById(R.id.card_f_common_button);

        // The avatar has its own registration so onClick can tell an avatar tap apart from a tap
        // anywhere else on the card.
        avatarView.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        buttonMarginRight = (int) getContext().getResources().getDimension(R.dimen.tl_follow_button_margin_r);
    }

    @Override
    public void onClick(View v) {
        // Nothing is bound yet, so there is no scheme to open.
        if (timeLineFollow == null) {
            return;
        }
        if (v == avatarView) {
            // An empty avatar scheme makes the avatar tap a no-op; it does not fall through to the
            // card scheme.
            if (TextUtils.isEmpty(timeLineFollow.getAvatarScheme())) {
                return;
            }
            SchemeUtils.openSchemeWithContext(getContext(), timeLineFollow.getAvatarScheme());
            return;
        }

        openCardScheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the children measured widths for the calculation below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 1000 px content area with a visible 150 px portrait and a visible 180 px
        // button with a 30 px margin leaves 1000 - 150 - 210 = 640 px per text line; hidden parts
        // subtract 0.
        int maxTextWidth = contentView.getMeasuredWidth() -
                (portraitLayout.getVisibility() == VISIBLE ? portraitLayout.getMeasuredWidth() : 0) -
                (commonButton.getVisibility() == VISIBLE ? commonButton.getMeasuredWidth() + buttonMarginRight : 0);
        tv1.setMaxWidth(maxTextWidth);
        tv2.setMaxWidth(maxTextWidth);
        // The second pass measures again so the new max widths take effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0, DeviceInfo.convertDpToPx(18));
    }

    @Override
    protected void update() {
        super.update();
        PageCardInfo mCardInfo = this.mCardInfo;
        // instanceof is already false for null; any other card type leaves the views and
        // timeLineFollow as they were.
        if (mCardInfo != null && mCardInfo instanceof CardTimeLineFollow) {
            timeLineFollow = (CardTimeLineFollow) mCardInfo;

            // With a follow picture the rounded image is shown and the avatar hidden; otherwise
            // the avatar shows the bound user with the large avatar URL.
            if (!TextUtils.isEmpty(timeLineFollow.getFollowPic())) {
                ivPortrait.setVisibility(VISIBLE);
                avatarView.setVisibility(GONE);

                ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                        .url(timeLineFollow.getFollowPic())
                        .into(ivPortrait);
            } else {
                ivPortrait.setVisibility(GONE);
                avatarView.setVisibility(VISIBLE);
                avatarView.showAvatarV(timeLineFollow.getUser());
                avatarView.displayAvatarImage(timeLineFollow.getUser(),
                        IAvatarUrlInterface.AvatarUrlType.LARGE);
            }

            // The user's screen name is the fallback title; if both are empty, tv1 keeps whatever
            // text it had before.
            if (TextUtils.isEmpty(timeLineFollow.getFollowTitle())) {
                if (timeLineFollow.getUser() != null &&
                        !TextUtils.isEmpty(timeLineFollow.getUser().screen_name)) {
                    tv1.setText(timeLineFollow.getUser().screen_name);
                }
            } else {
                tv1.setText(timeLineFollow.getFollowTitle());
            }

            tv2.setText(timeLineFollow.getFollowDesc());

            // The button's update decides its visibility, so the 64x30 dp size is applied only
            // when the model made it visible.
            commonButton.setStatisticContext(mContext);
            commonButton.update(timeLineFollow.getCommonButtonModel());
            if (commonButton.getVisibility() == VISIBLE) {
                commonButton.setButtonViewSize(
                        DeviceInfo.convertDpToPx(64),
                        DeviceInfo.convertDpToPx(30));
            }

        }
    }
}
