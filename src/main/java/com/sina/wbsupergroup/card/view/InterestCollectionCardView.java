/*
 * Card view for an interest collection. initLayout creates one InteresetCollectionView the first
 * time it is called and returns it as the card's content. update casts the bound card info to
 * InterestCollectionCard and hands it to that view. The background follows the theme's main
 * background color.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wbsupergroup.card.model.InterestCollectionCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcff.WeiboContext;

public class InterestCollectionCardView extends BaseCardView  {

    private InteresetCollectionView interesetCollectionView;

    public InterestCollectionCardView(WeiboContext context) {
        super(context);
    }

    public InterestCollectionCardView(WeiboContext context, AttributeSet attrs) {

        super(context, attrs);

    }

    @Override
    protected void adjustBackgroundAndPadding(PageCardInfo card) {
        Context context = getContext();
        if(null == context) {
            return;
        }
        // The color comes from a theme attribute, so it follows the active theme. Without a
        // context the method returns before changing anything.
        setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, context));
    }

    @Override
    protected View initLayout() {
        if (interesetCollectionView == null) {
            interesetCollectionView = new InteresetCollectionView(mContext);
        }
        return interesetCollectionView;
    }

    @Override
    protected void update() {
        // The cast assumes the bound PageCardInfo is an InterestCollectionCard; any other subtype
        // throws ClassCastException.
        InterestCollectionCard card = (InterestCollectionCard) getPageCardInfo();
        // The null check covers update running before initLayout has created the view.
        if(null != interesetCollectionView) {
            interesetCollectionView.update(card);
        }
    }
}
