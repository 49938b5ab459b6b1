/*
 * One entry of a forward list parsed from JSON: id, repost count, creation time, text, the posting
 * user and any URL cards. The creation time must match a fixed English date pattern, or the whole
 * parse fails with WeiboParseException. URL cards are built from the url_struct array by
 * parseUrls.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForwardListItem extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 2633176973628432966L;
    /**
     * Shared by every instance. Locale.US makes weekday and month names parse in English whatever
     * the device locale is.
     */
    private static final SimpleDateFormat dateFormat;

    public String mForwardId;
    public Date mForwardData;
    public String mForwardContent;
    public int mRepostount;
    public JsonUserInfo mForwardUserInfo;
    private List<MblogCard> urlCards;

    static {
        dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy",
                Locale.US);
    }

    public ForwardListItem(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public ForwardListItem(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public ForwardListItem() {
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject)
            throws WeiboParseException {
        // The id and reposts_count are stored before the date is parsed, so when the date fails
        // these two fields are already set.
        mForwardId = jsonObject.optString("id");

        String date = jsonObject.optString("created_at");
        mRepostount = jsonObject.optInt("reposts_count");

        try {
            // A missing created_at becomes an empty string through optString. parse rejects that,
            // and the error is rethrown as WeiboParseException with PARSE_ERROR.
            mForwardData = dateFormat.parse(date);
        } catch (ParseException e) {
            throw new WeiboParseException(JsonDataObject.PARSE_ERROR, e);
        }

        mForwardContent = jsonObject.optString("text");

        JSONObject userObject = jsonObject.optJSONObject("user");
        // Without a user object, mForwardUserInfo keeps its previous value, which is null on a new
        // instance.
        if (userObject != null) {
            mForwardUserInfo = new JsonUserInfo(userObject);
        }
        parseUrls(jsonObject.optJSONArray("url_struct"));

        return this;
    }

    private void parseUrls(JSONArray jsonArray) throws WeiboParseException {
        if (jsonArray == null) {
            return;
        }
        JSONObject jsonObject;
        // Cards are appended to any existing list, and entries that are not JSON objects are
        // skipped. A missing array returns early and leaves urlCards untouched.
        if (urlCards == null) {
            urlCards = new ArrayList<>();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                MblogCard card = new MblogCard(jsonObject);
                urlCards.add(card);
            }
        }
    }

    public void setUrlCards(List<MblogCard> urlCards) {
        this.urlCards = urlCards;
    }

    public List<MblogCard> getUrlCards() {
        return urlCards;
    }
}
