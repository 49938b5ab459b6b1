/*
 * Builds a SubCardViewHolder for a format type by asking the CardFactory singleton for a card
 * view.
 */
package com.sina.wbsupergroup.card.view.viewholder;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.sdk.view.BaseSubCardView;
import com.sina.weibo.wcff.WeiboContext;

public class ViewHolderFactory {
    public static SubCardViewHolder getViewHolder(WeiboContext weiboContext, int formatType) {
        BaseCardView cardView = CardFactory.getInstance().getBaseCardView(weiboContext, formatType);
        // Returns null when the factory has no view for formatType or its view is not a
        // BaseSubCardView, so callers must handle null.
        if (cardView != null && cardView instanceof BaseSubCardView){
            BaseSubCardView subCardView = (BaseSubCardView) cardView;
            return new SubCardViewHolder(subCardView);
        }
        return null;
    }
}
