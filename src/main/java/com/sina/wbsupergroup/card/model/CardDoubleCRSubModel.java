/*
 * Holds one cell of the two-column card: a title, a scheme, an icon, a text color and an action
 * log. initFromJsonObject copies these as strings. getActionLog parses the stored action-log text
 * into a JSONObject on first use and caches it. sameUI tells whether two cells would look the
 * same.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class CardDoubleCRSubModel extends JsonDataObject implements Serializable {
    private String title;
    private String scheme;
    private String iconUrl;
    private String actionlog;
    private String textColor;
    /**
     * Transient cache of the parsed action log. It is not serialized and is rebuilt on demand.
     */
    private transient JSONObject actLogJSON;

    public CardDoubleCRSubModel() {
    }

    public CardDoubleCRSubModel(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public CardDoubleCRSubModel(JSONObject initObj) throws WeiboParseException {
        super(initObj);
    }

    public JSONObject getActionLog() {
        // Parsing runs only while the cache is empty and the text is non-empty. A parse failure is
        // swallowed and returns null, and the next call tries the parse again.
        if (actLogJSON == null && !TextUtils.isEmpty(actionlog)) {
            try {
                actLogJSON = new JSONObject(actionlog);
            } catch (Exception e) {
            }
        }
        return actLogJSON;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getScheme() {
        return scheme;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject obj) throws WeiboParseException {
        if (obj == null) {
            return this;
        }
        // JSON keys differ from field names: "title_sub" fills title, "icon" fills iconUrl and
        // "title_sub_color" fills textColor.
        title = obj.optString("title_sub");
        scheme = obj.optString("scheme");
        iconUrl = obj.optString("icon");
        textColor = obj.optString("title_sub_color");
        actionlog = obj.optString("act_log");
        return this;
    }

    /**
     * Compares only text color, title and icon. Scheme and action log are ignored, so two cells
     * that differ only in link count as the same. Two null values compare as equal.
     */
    public boolean sameUI(CardDoubleCRSubModel b) {
        if (b == null) {
            return false;
        }

        return TextUtils.equals(b.textColor, textColor) &&
                TextUtils.equals(b.title, title) &&
                TextUtils.equals(b.iconUrl, iconUrl);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
