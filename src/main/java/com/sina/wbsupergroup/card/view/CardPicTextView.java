/*
 * Shows a card row made of a text line, an image and an arrow; update() fills them from mCardInfo,
 * but only when it is a CardPicText. Through the inCardList=false constructor the view adds its
 * layout right away and skips the base background and padding adjustment; otherwise the base class
 * gets the layout from initLayout().
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardPicText;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcff.WeiboContext;

public class CardPicTextView extends BaseCardView {
    private CardPicText mCard;
    private RoundedImageView ivAvatar;
    private TextView tv;
    private ImageView ivArrow;
    private boolean mInCardList = true;

    /**
     * Each call inflates a new layout and points tv, ivAvatar and ivArrow at its views.
     */
    private View initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.card_pic_text_layout, null);

        tv = v.findViewById(R.id.tv_text);
        ivAvatar = v.findViewById(R.id.iv_avatar);
        ivArrow = v.findViewById(R.id.iv_arrow);

        return v;
    }

    @Override
    protected void adjustBackgroundAndPadding(PageCardInfo cardInfo) {
        // Outside a card list the base background and padding are left untouched.
        if (!mInCardList) {
            return;
        }
        super.adjustBackgroundAndPadding(cardInfo);
    }

    @Override
    protected View initLayout() {
        return initView();
    }

    public CardPicTextView(WeiboContext context) {
        super(context);
    }

    @Override
    protected void update() {
        if (mCardInfo != null && mCardInfo instanceof CardPicText) {
            mCard = (CardPicText) mCardInfo;
            tv.setText(mCard.getText());
            // The shared gray resource is passed as the default colour when the card's text colour
            // is used.
            tv.setTextColor(ColorUtils.parseColor(mCard.getTextColor(), getResources().getColor(R.color.sg_res_common_gray_66)));
            // If the image fails to load, the common_ec colour is shown instead.
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(mCard.getPicUrl()).error(R.color.common_ec).into(ivAvatar);
            // The icon value only controls whether the arrow is visible; it is not loaded as an
            // image.
            if (!TextUtils.isEmpty(mCard.getIcon())) {
                ivArrow.setVisibility(View.VISIBLE);
            } else {
                ivArrow.setVisibility(View.GONE);
            }
        }
    }

    public CardPicTextView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPicTextView(WeiboContext context, boolean inCardList) {
        super(context);
        this.mInCardList = inCardList;
        if (!mInCardList) {
            addView(initView());
        }
    }
}
