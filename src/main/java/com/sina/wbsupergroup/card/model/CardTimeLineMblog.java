/*
 * Timeline card wrapping one post: the "mblog" JSON text is parsed into a Status and the
 * "hidebtns" flag stored, then the BaseTimeLineCard parse runs; a null input returns null and sets
 * nothing.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardTimeLineMblog extends BaseTimeLineCard {

    private Status status;

    private int hidebtns;

    public CardTimeLineMblog(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardTimeLineMblog(String str) throws WeiboParseException {
        super(str);
    }

    public int getHidebtns() {
        return hidebtns;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Only the value 1 hides the buttons; 0, the default when the key is missing, or any other
     * number such as 2 keeps them.
     */
    public boolean needHideBtns() {
        return hidebtns == 1;
    }

    public void setHidebtns(int hidebtns) {
        this.hidebtns = hidebtns;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }

        // An absent "mblog" gives empty text, so status stays as it was.
        String mblog = jsonObject.optString("mblog");
        if (!TextUtils.isEmpty(mblog)) {
            status = new Status(mblog);
        }

        hidebtns = jsonObject.optInt("hidebtns");

        return super.initFromJsonObject(jsonObject);
    }
}
