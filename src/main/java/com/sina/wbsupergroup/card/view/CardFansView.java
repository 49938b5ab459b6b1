/*
 * Shows one row with an avatar, a line of description and an optional arrow, all taken from a
 * CardFansLevel model. Taps anywhere on the card are sent to handleClickEvent.
 */
package com.sina.wbsupergroup.card.view;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardFansLevel;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.weibo.wcff.WeiboContext;

public class CardFansView extends BaseCardView {
    public CardFansView(WeiboContext context) {
        super(context);
    }

    public CardFansView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
    }

    private WBAvatarView avatarView; //头像
    private TextView tv1;
    private ImageView ivArrow;  //箭头


    private CardFansLevel card;

    @Override
    protected View initLayout() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.card_fans_level_layout, null);
        avatarView = root.findViewById(R.id.avartar_view);
        tv1 = root.findViewById(R.id.tv1);
        ivArrow = root.findViewById(R.id.iv_arrow);
        // The listener is set on the card itself rather than on a child view, so the whole card
        // area responds to taps.
        setCardOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEvent();
            }
        });

        return root;
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0, 0);
    }

    @Override
    protected void update() {
        PageCardInfo mCardInfo = this.mCardInfo;
        // Any other model type, or none, leaves the previous content untouched.
        if (mCardInfo != null && mCardInfo instanceof CardFansLevel) {
            card = (CardFansLevel) mCardInfo;
            avatarView.displayAvatarImage(card.avatarUrl);

            tv1.setText(card.userDesc);

            if (card.showArrow()) {
                ivArrow.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space in the layout whether or not
                // it is shown.
                ivArrow.setVisibility(View.INVISIBLE);
            }

        }
    }
}
