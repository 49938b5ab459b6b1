/*
 * Groups sub-cards read from the "group" array into a two-column layout. initFromJsonObject reads
 * the base fields, then wraps each array entry in a CardDoubleCRSubModel. getRows derives the row
 * count from the number of sub-cards and caches it in a transient field.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardDoubleCRModel extends PageCardInfo {
    private List<CardDoubleCRSubModel> mSubCards;
    /**
     * Transient, so it resets to 0 after deserialization and getRows computes it again.
     */
    private transient int mRows;

    private static final long serialVersionUID = 3L;

    public CardDoubleCRModel() {
    }

    public int getRows() {
        // The count is cached only once it is positive. An empty or null list gives 0, which is
        // computed again on every call. A positive value is kept even if setSubCards later changes
        // the list.
        if (mRows <= 0) {
            // An odd count rounds up. For example, 5 sub-cards give 3 rows, and the fifth card
            // has a row of its own.
            mRows = (mSubCards == null) ? 0 : Math.round(mSubCards.size() / 2f);
        }
        return mRows;
    }

    public List<CardDoubleCRSubModel> getSubCards() {
        return mSubCards;
    }

    public void setSubCards(List<CardDoubleCRSubModel> cRSubCardList) {
        this.mSubCards = cRSubCardList;
    }

    public CardDoubleCRModel(JSONObject initObj) throws WeiboParseException {
        super(initObj);
    }

    public CardDoubleCRModel(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject obj) throws WeiboParseException {
        super.initFromJsonObject(obj);
        // The null check comes after the base call, so the base class receives the null as well.
        if (obj == null) {
            return this;
        }
        JSONArray list = obj.optJSONArray("group");
        // With no "group" array, mSubCards stays as it was, null on a fresh instance, and getRows
        // returns 0.
        if (list != null) {
            mSubCards = new ArrayList<>();
            int count = list.length();
            for (int i = 0; i < count; i++) {
                JSONObject subObj = list.optJSONObject(i);
                // Each entry is wrapped in a sub-model even when optJSONObject yields null for a
                // non-object entry, so the list length always matches the array length.
                CardDoubleCRSubModel cardCRSubModel = new CardDoubleCRSubModel(subObj);
                mSubCards.add(cardCRSubModel);
            }
        }

        return this;
    }
}
