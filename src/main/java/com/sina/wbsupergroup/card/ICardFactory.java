/*
 * Maps card data to views and models: a view can be looked up by card type, by a parsed
 * PageCardInfo, or by both, and getPageCardInfo builds the model from JSON for a given type.
 */
package com.sina.wbsupergroup.card;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public interface ICardFactory {
    BaseCardView getBaseCardView(WeiboContext context, int cardType);
    BaseCardView getBaseCardView(WeiboContext context, PageCardInfo pageCardInfo);
    BaseCardView getBaseCardView(WeiboContext context, PageCardInfo pageCardInfo, int cardType);
    int getCardTypeCount();
    /**
     * AsyncExcutePool passes the response's card_type here and casts the result to CardGroup. It
     * catches this exception along with any other failure and makes no update.
     */
    PageCardInfo getPageCardInfo(JSONObject json, int cardType) throws WeiboParseException;
}
