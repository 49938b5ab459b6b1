/*
 * Shows one user entry of an airborne card: an avatar with its badge and border, a title and a
 * description. On each update it binds the current AirborneCard and picks colors from the card's
 * style. A tap opens the card's scheme and then logs its action log.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.AirborneCard;
import com.sina.wbsupergroup.card.sdk.utils.AirborneContacts;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class CardAirborneItemView extends BaseSubCardView {

    private AirborneCard mCard;
    private WBAvatarView avatarView;
    private TextView nameTv;
    private TextView descTv;

    public CardAirborneItemView(WeiboContext context) {
        super(context);
    }

    @Override
    protected View initLayout() {
        // The root is inflated with a null parent, so layout params declared on the XML root are
        // not applied here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_airborne_item, null);
        avatarView = view.findViewById(R.id.airborne_icon);
        nameTv = view.findViewById(R.id.airborne_name);
        descTv = view.findViewById(R.id.airborne_desc);
        return view;
    }

    @Override
    protected void update() {
        // A null card or one of another type returns early. The view's previous content and
        // visibility are left unchanged.
        if (mCardInfo == null || !(mCardInfo instanceof AirborneCard)) return;
        mCard = (AirborneCard) mCardInfo;
        avatarView.displayAvatarImage(mCard.getUserInfo(), IAvatarUrlInterface.AvatarUrlType.LARGE);
        avatarView.showAvatarV(mCard.getUserInfo());
        // Sizes are given in dp and converted to pixels for the current screen density.
        avatarView.setAvatarVSize(SizeUtils.dp2px(16));
        avatarView.setAvatarVMargin(0, 0, SizeUtils.dp2px(4), SizeUtils.dp2px(4));
        avatarView.setAvatarBorderWidth(SizeUtils.dp2px(1));
        // highlight tints both the avatar border and the description with the online color. normal
        // and every other style use a transparent border and gray text.
        if (mCard.getStyle().equals(AirborneContacts.AIRBORNE_SYTLE_HIGHLIGHT)) {
            avatarView.setAvatarBorderColor(getContext().getResources().getColor(R.color.card_user_state_online));
            descTv.setTextColor(getContext().getResources().getColor(R.color.card_user_state_online));
        } else if (mCard.getStyle().equals(AirborneContacts.AIRBORNE_SYTLE_NORMAL)) {
            avatarView.setAvatarBorderColor(getContext().getResources().getColor(R.color.transparent));
            descTv.setTextColor(getContext().getResources().getColor(R.color.sg_res_common_gray_93));
        } else {
            avatarView.setAvatarBorderColor(getContext().getResources().getColor(R.color.transparent));
            descTv.setTextColor(getContext().getResources().getColor(R.color.sg_res_common_gray_93));
        }
        descTv.setText(mCard.getDesc());
        nameTv.setText(mCard.getTitle());
        // A new listener is set on each update. It reads mCard when clicked, so it always acts on
        // the most recently bound card.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.openScheme(mContext, mCard.getScheme());
                // Logs against the activity, or against the context from Utils when mContext is
                // null.
                LogHelper.log(mContext == null ? Utils.getContext() : mContext.getActivity(), mCard.getActionLog());
            }
        });

        // The view is made visible only after a successful bind.
        setVisibility(View.VISIBLE);
    }
}
