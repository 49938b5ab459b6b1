/*
 * Card model for a page attached to a post: URL, image, name, description, type, action log and
 * buttons. initFromJsonObject fills it from JSON, the string and JSONObject constructors pass
 * their input to JsonDataObject, and productToExtendPage builds one from a WbProduct. Two pages
 * compare equal when their URLs match.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MBlogExtendPage extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = 1707838484260758644L;

    /**
     * JSON keys read by initFromJsonObject; the "actionlog" key is written inline there.
     */
    public static final String URL = "url";
    public static final String IMG = "img";
    public static final String NAME = "name";
    public static final String DESC = "desc";
    public static final String TYPE = "type";
    public static final String BUTTONS = "buttons";

    public String url;
    public String img;
    public String name;
    public String desc;
    public int type;
    /**
     * Wrapper whose content field holds the action log string.
     */
    public ActionLogForGson actionlog;

    @Override
    public boolean equals(Object o) {
        // Because of the exact-class check, a subclass instance never equals a MBlogExtendPage.
        // Equality then rests on url alone, which matches hashCode.
        if (o == null || o.getClass() != MBlogExtendPage.class) {
            return false;
        }
        return url.equals(((MBlogExtendPage) o).getUrl());
    }

    @Override
    public int hashCode() {
        // Only url feeds the hash, consistent with equals, and a null url hashes to 0.
        return url == null ? 0 : url.hashCode();
    }

    public List<JsonButton> buttons;

    /**
     * Returns "" rather than null when no action log has been set.
     */
    public String getActionlog() {
        if (actionlog != null) {
            return actionlog.content;
        } else {
            return "";
        }
    }

    public List<JsonButton> getButtons() {
        return buttons;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject)
            throws WeiboParseException {
        // optString turns missing keys into "" and optInt turns them into 0, so parsed pages never
        // hold null text fields.
        url = jsonObject.optString(URL);
        img = jsonObject.optString(IMG);
        name = jsonObject.optString(NAME);
        desc = jsonObject.optString(DESC);
        type = jsonObject.optInt(TYPE);
        // A fresh wrapper and a fresh button list replace any earlier values, so parsing again
        // does not pile up buttons.
        actionlog = new ActionLogForGson();
        actionlog.content = jsonObject.optString("actionlog");
        buttons = new ArrayList<JsonButton>();
        JSONArray array = jsonObject.optJSONArray(BUTTONS);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Array entries that are not JSON objects are skipped.
                if (object != null) {
                    buttons.add(new JsonButton(object));
                }
            }
        }
        return this;
    }

    /**
     * Creates the wrapper on first use, so getActionlog can return the stored text afterwards.
     */
    public void setActionlog(String actionlog) {
        if (this.actionlog == null) {
            this.actionlog = new ActionLogForGson();
        }
        this.actionlog.content = actionlog;
    }

    public void setButtons(List<JsonButton> buttons) {
        // Copies the buttons into this page's own list, clearing any previous ones. The argument
        // must not be null, since addAll would throw.
        if (this.buttons == null) {
            this.buttons = new ArrayList<JsonButton>();
        }
        this.buttons.clear();
        this.buttons.addAll(buttons);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MBlogExtendPage() {
    }

    public static MBlogExtendPage productToExtendPage(final WbProduct wbProduct) {
        MBlogExtendPage extendPage = new MBlogExtendPage();
        extendPage.setName(wbProduct.getName());
        extendPage.setImg(wbProduct.getImg());
        // The price follows a ¥ sign, so a price of 12 gives the description "¥12".
        extendPage.setDesc("¥" + wbProduct.getPrice());
        extendPage.setType(wbProduct.getType());
        extendPage.setUrl(wbProduct.getUrl());
        extendPage.setButtons(wbProduct.getButtons());
        return extendPage;
    }

    public MBlogExtendPage(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public MBlogExtendPage(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }
}
