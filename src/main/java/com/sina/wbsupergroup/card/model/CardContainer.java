/*
 * Holds a layout container whose child cards are built by CardFactory from each object in
 * "item_cards". Besides the children it reads a direction, a row count, a line spacing and a left
 * offset for the first item, each 0 or empty when missing. Children are kept only when the factory
 * returns a BaseSubCard, so the list holds only sub-cards and can be shorter than the input array.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardContainer extends PageCardInfo {

    private String direction;

    private int rowCount;

    private int lineSpacing;

    /**
     * Public and read straight from "left_space_for_first". It has no getter.
     */
    public int left_space_for_first;

    private List<BaseSubCard> item_cards;

    public CardContainer() {
    }

    public String getDirection() {
        return direction;
    }

    public List<BaseSubCard> getItem_cards() {
        return item_cards;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public CardContainer(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data)
            throws WeiboParseException {
        super.initFromJsonObject(data);
        // The list is rebuilt on each parse and stays empty when "item_cards" is missing.
        item_cards = new ArrayList<BaseSubCard>();
        direction = data.optString("direction");
        rowCount = data.optInt("row_count");
        lineSpacing = data.optInt("line_spacing");
        left_space_for_first = data.optInt("left_space_for_first");
        JSONArray arr = data.optJSONArray("item_cards");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject cardObj = arr.optJSONObject(i);
                if (cardObj != null) {
                    // A missing "card_type" is passed to the factory as 0.
                    int cardType = cardObj.optInt("card_type");
                    PageCardInfo subCard = CardFactory.getInstance().getPageCardInfo(cardObj, cardType);
                    // A null from the factory, or any card that is not a BaseSubCard, is dropped
                    // without error. For example, three entries where the factory gives a plain
                    // PageCardInfo for one leave two items.
                    if (subCard != null && subCard instanceof BaseSubCard) {
                        item_cards.add((BaseSubCard) subCard);
                    }
                }
            }
        }
        return this;
    }

    public CardContainer(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
