/*
 * Shows a user's avatar, screen name, description and an online indicator as a card. initViews
 * wires two click targets: the avatar opens the model's avatar scheme and logs a fixed code, while
 * the rest of the card goes through the base click handling. update reads the bound CardUserState,
 * fills the views, and colors the indicator from one of two color resources according to the
 * online flag.
 */
package com.sina.wbsupergroup.card.view;

import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardUserState;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class CardUserStateView extends BaseCardView {

    private CardUserState mModel;

    private WBAvatarView mAvatarView;
    private TextView mNameView;
    private TextView mDescView;
    private ImageView mOnlineStateView;

    public CardUserStateView(WeiboContext context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CardUserStateView(WeiboContext context) {
        super(context);
    }

    @Override
    protected void postInit() {
        super.postInit();
        // Clears both margin values after the base setup has run.
        setMarginValues(0, 0);
    }

    @Override
    protected View initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_user_state_layout, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        if (view == null) {
            return;
        }

        mAvatarView = (WBAvatarView) view.findViewById(R.id.card_portrait);
        mAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mModel is read at click time, so the scheme comes from the card most recently
                // bound by update.
                SchemeUtils.openSchemeWithContext(getContext(), mModel.getAvatarScheme());
                LogHelper.log(getContext(), "3992");
            }
        });
        mNameView = (TextView) view.findViewById(R.id.card_name);
        mDescView = (TextView) view.findViewById(R.id.card_desc);
        mOnlineStateView = (ImageView) view.findViewById(R.id.online_state);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEvent();
            }
        });
    }

    @Override
    protected void update() {

        // A null card returns early and leaves the views showing whatever was bound before.
        mModel = (CardUserState) getPageCardInfo();

        if (mModel == null) {
            return;
        }

        JsonUserInfo user = mModel.getUserInfo();
        mAvatarView.displayAvatarImage(user, IAvatarUrlInterface.AvatarUrlType.PROFILE);
        mAvatarView.showAvatarV(user);

        // A missing user yields an empty name rather than keeping the old one; the avatar calls
        // above receive the user as is, null included.
        mNameView.setText(user == null ? "" : user.getScreenName());
        mDescView.setText(mModel.getDesc());
        // The indicator is a plain color fill, with one color resource for online and another for
        // offline.
        if (mModel.isOnline()) {
            mOnlineStateView.setImageDrawable(new ColorDrawable(Utils.getContext().getResources().getColor(R.color.card_user_state_online)));
        }else {
            mOnlineStateView.setImageDrawable(new ColorDrawable(Utils.getContext().getResources().getColor(R.color.card_user_state_offline)));
        }
    }
}
