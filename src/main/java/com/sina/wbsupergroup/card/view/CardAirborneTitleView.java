/*
 * Shows a one-line title card whose text may contain HTML and whose horizontal alignment comes
 * from the model.
 */
package com.sina.wbsupergroup.card.view;

import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.AirborneTitleCard;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;

public class CardAirborneTitleView extends BaseCardView {

    private AirborneTitleCard mModel;

    private TextView mTitle;

    public CardAirborneTitleView(WeiboContext context) {
        super(context);
    }

    public CardAirborneTitleView(WeiboContext context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void initViews(View layout) {
        mTitle = (TextView) layout.findViewById(R.id.title_tv);
    }

    @Override
    protected View initLayout() {
        View layout = LayoutInflater.from(getContext())
                .inflate(R.layout.card_title_airborne, null);
        initViews(layout);
        return layout;
    }

    @Override
    protected void update() {
        mModel = (AirborneTitleCard) getPageCardInfo();
        // Empty or null text skips setText, so the view keeps whatever text it already shows.
        if (!TextUtils.isEmpty(mModel.getText())) {
            mTitle.setText(Html.fromHtml(mModel.getText()));
        }
        // Only the exact strings "right" and "center" change alignment; any other value, including
        // null, aligns left.
        if ("right".equals(mModel.getAlignment())) {
            mTitle.setGravity(Gravity.RIGHT);
        } else if ("center".equals(mModel.getAlignment())) {
            mTitle.setGravity(Gravity.CENTER);
        } else {
            mTitle.setGravity(Gravity.LEFT);
        }
    }
}
