/*
 * Displays an empty-state card with an icon, a main description, a secondary description and a
 * button, all taken from a CardEmptyContent model. update() loads the icon, sets the texts through
 * updateText, and passes the button model to the CommonButton.
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardEmptyContent;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.weibo.wcff.WeiboContext;

public class CardEmptyContentView extends BaseCardView {
    public CardEmptyContentView(WeiboContext context) {
        super(context);
    }

    public CardEmptyContentView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
    }

    private CardEmptyContent mModel;
    private ImageView mIcon;
    private TextView mDesc;
    private TextView mSubDesc;
    private CommonButton mCommonButton;

    @Override
    protected View initLayout() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.sg_foundation_card_empty_content, null);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        mIcon = (ImageView) root.findViewById(R.id.icon);
        mDesc = (TextView) root.findViewById(R.id.desc);
        mSubDesc = (TextView) root.findViewById(R.id.sub_desc);
        mCommonButton = (CommonButton) root.findViewById(R.id.common_btn);
    }

    @Override
    protected void update() {
        mModel = (CardEmptyContent) getPageCardInfo();
        // Returns early when there is no model, leaving the previous content on screen.
        if (mModel == null) {
            return;
        }

        // With an empty icon URL no load is started, so the ImageView keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(mModel.getIcon())) {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(mModel.getIcon())
                    .into(mIcon);
        }

        updateText();
        mCommonButton.update(mModel.getButtonModel());
    }

    private void updateText() {
        String desc = mModel.getDesc();
        // Without a main description, that line is hidden and the sub-description grows from 12 to
        // 14 dp to take its place. With a description, both lines show and the sub-description
        // goes back to 12 dp.
        if (TextUtils.isEmpty(desc)) {
            mDesc.setVisibility(GONE);
            mSubDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            mSubDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mDesc.setVisibility(VISIBLE);
            mDesc.setText(desc);
        }
        mSubDesc.setText(mModel.getSubDesc());
    }
}
