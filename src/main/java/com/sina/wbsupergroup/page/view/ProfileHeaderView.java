/*
 * Renders a user's profile header in an immersive header slot: avatar, name, gender icon,
 * description, follower count, an optional follow button and a stack of extension cards built by
 * CardFactory. updateHeaderUI does all the work and can be called again with new data. The other
 * ImmersiveHeadView callbacks have empty bodies here. The WeiboContext handed to the follow button
 * and the card factory is set only by the WeiboContext constructor, so a view built through a
 * plain Context constructor passes null to both.
 */
package com.sina.wbsupergroup.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.model.ProfileHeadData;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.supertopic.view.ExtCardLayout;
import com.sina.wbsupergroup.card.supertopic.view.ImmersiveHeadView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

import java.util.List;

public class ProfileHeaderView extends FrameLayout implements ImmersiveHeadView {

    private View ly_header;
    private TextView userTitle_other;
    private ImageView sexImg_other;
    private TextView userDesc_other;
    private TextView fansNumber;
    private WBAvatarView avatarImg_other;
    private CommonButton followButton_other;
    private ExtCardLayout extCardLayout;
    /**
     * Stays null unless the WeiboContext constructor was used.
     */
    private WeiboContext context;

    public ProfileHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public ProfileHeaderView(@NonNull WeiboContext context) {
        // Chains to the Context constructors with the activity, and those inflate the layout
        // before this field is assigned.
        this(context.getActivity());
        this.context = context;
    }

    public ProfileHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this view itself, so root is this FrameLayout and each find searches its
        // children.
        View root = FrameLayout.inflate(getContext(), R.layout.immersive_profile_header_view_layout, this);
        ly_header = root.findViewById(R.id.ly_header_other_profile);
        userTitle_other =  root.findViewById(R.id.other_profile_title);
        sexImg_other =  root.findViewById(R.id.sex_img_other_profile);
        userDesc_other =  root.findViewById(R.id.desc_tv_other_profile);
        fansNumber =  root.findViewById(R.id.fans_num);
        avatarImg_other =  root.findViewById(R.id.user_avatar_other_profile);
        followButton_other =  root.findViewById(R.id.follow_common_button);
        extCardLayout =  root.findViewById(R.id.ext_card_layout);
    }

    @Override
    public void updateHeaderUI(ImmersiveHeadCard headerCard) {
        // Only a non-null card with data type 1002 is drawn. Any other card hides the whole header
        // block and leaves the earlier content in the child views.
        if(headerCard == null || headerCard.getData_type() != 1002){
            ly_header.setVisibility(GONE);
            return;
        }
        // The cast to ProfileHeadData depends on the data-type check above.
        ProfileHeadData profileCard = (ProfileHeadData) headerCard;

        JsonUserInfo userInfo = profileCard.getJsonUserInfo();
        avatarImg_other.displayAvatarImage(userInfo, IAvatarUrlInterface.AvatarUrlType.LARGE);
        avatarImg_other.showAvatarV(userInfo);

        // A gender other than "m" or "f", including null, leaves the icon as it was.
        if ("m".equals(profileCard.getGender())) {
            sexImg_other.setImageResource(R.drawable.profile_gender_icon_male);
        } else if ("f".equals(profileCard.getGender())) {
            sexImg_other.setImageResource(R.drawable.profile_gender_icon_female);
        }

        userTitle_other.setText(profileCard.getName());
        // 用户描述
        final String descString = profileCard.getDescription();
        boolean verifiedFlag = profileCard.isVerified();

        // An empty description shows a placeholder, while a null description leaves the previous
        // text in place.
        if (descString != null && descString.length() == 0) {
            userDesc_other.setText("暂无介绍");
        }

        if (descString != null && descString.length() != 0) {
            String text;
            // Verified users get a verification prefix and others an introduction prefix, both
            // before the same description.
            if (verifiedFlag) {
                text = "微博认证：" + profileCard.getDescription();
            } else {
                text = "简介：" + profileCard.getDescription();
            }
            userDesc_other.setText(text);
        }

        //粉丝
        fansNumber.setText(Utils.formatDetailWeiboCount(getContext(), profileCard.getFollowers_count()));

        // 按钮
        if(profileCard.getFollowButton() != null){
            // When a button is present, it is sized to fill its parent and given the stored
            // context for statistics before update applies the button data.
            followButton_other.setVisibility(VISIBLE);
            followButton_other.setStatisticContext(context);
            followButton_other.setButtonViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            followButton_other.update(profileCard.getFollowButton());
        }else{
            followButton_other.setVisibility(GONE);
        }

        // Cleared first so that repeated updates do not stack the cards and spacers from earlier
        // calls.
        extCardLayout.removeAllViews();
        // ext cards
        List<PageCardInfo> cardInfos = profileCard.getExtCards();
        if( !CollectionUtil.isEmpty(cardInfos)){
            for (PageCardInfo pageCardInfo: cardInfos) {
                // Each extension card is created by CardFactory from its info, added to the
                // layout, then updated with the same info.
                BaseCardView extCardView = CardFactory.getInstance().getBaseCardView(context, pageCardInfo);
                extCardLayout.addView(extCardView);
                extCardView.update(pageCardInfo);
            }
        }
        // An 8dp spacer is appended after the cards on every update, even when there are none.
        View spaceView = new View(getContext());
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));
        spaceView.setLayoutParams(dividerParams);
        extCardLayout.addView(spaceView);
    }

    @Override
    public void attach(WeiboContext context) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void setLoadingVisibility(int visibility) {

    }

    @Override
    public void updateTopicImage(String url) {

    }

    @Override
    public void updateCoverHeight(int height) {

    }

}
