/*
 * Base for card views nested inside another card. After the parent's postInit it sets both margin
 * values to 0.
 */
package com.sina.wbsupergroup.card.sdk.view;

import com.sina.weibo.wcff.WeiboContext;

public abstract class BaseSubCardView extends BaseCardView {
    public BaseSubCardView(WeiboContext context) {
        super(context);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0, 0);
    }
}
