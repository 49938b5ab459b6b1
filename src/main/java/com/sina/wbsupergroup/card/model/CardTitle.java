/*
 * Title card whose equality depends only on the inherited group id; title and titlePos are private
 * and are set only through the setters.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardTitle extends PageCardInfo {
    private static final long serialVersionUID = 6553396255619776700L;
    private int titlePos;
    private String title;

    public CardTitle() {
    }

    public CardTitle(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardTitle(String str) throws WeiboParseException {
        super(str);
    }

    /**
     * A null or empty own group id makes titles unequal, even a title compared with itself;
     * otherwise the ids must match exactly, e.g. "g1" with "g1".
     */
    private boolean equalsGroupId(CardTitle title) {
        if (TextUtils.isEmpty(this.mGroupId)) {
            return false;
        }

        return this.mGroupId.equals(title.mGroupId);
    }

    @Override
    public boolean equals(Object o) {
        // Null and any object that is not a CardTitle are unequal.
        if (!(o instanceof CardTitle)) {
            return false;
        }
        return equalsGroupId((CardTitle) o);
    }

    public String getTitle() {
        return title;
    }

    public int getTitlePos() {
        return titlePos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePos(int titlePos) {
        this.titlePos = titlePos;
    }
}
