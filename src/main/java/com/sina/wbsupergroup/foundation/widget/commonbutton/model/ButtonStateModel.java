/*
 * Serializable look of one button state, parsed from JSON: a state code, a style code, the title
 * text and size, normal and transparent icon URLs, and colors kept as raw strings. getIconUrl
 * returns the transparent icon when a runtime flag forces it, or when night mode is on and a
 * transparent icon is present; otherwise it returns the normal icon. That flag is transient and is
 * set only through setIsTransIcon.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonStateModel extends JsonDataObject implements Serializable {
    /**
     * Codes for the state field; nothing here checks that a parsed value is one of them.
     */
    public static final int NORMAL = 0;
    public static final int LOADING = 1;
    public static final int DISABLE = 2;

    /**
     * Style codes are not declared in numeric order. STYLE_NONE is the parse default when
     * btn_style is absent.
     */
    public static final int STYLE_NONE = -1;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ICON = 3;
    public static final int STYLE_MINI = 4;
    public static final int STYLE_VERTICAL = 2;
    public static final int STYLE_OUT_DECIDE = 5;
    public static final int STYLE_ANTI_DEFAULT = 6;
    public static final int STYLE_MATCH_DEFAULT = 7;
    public static final int STYLE_WHITE = 1;
    /** 为true时始终使用透明icon */
    private transient boolean isTransIcon = false;
    private int state;
    private int style;
    private String title;
    private int title_size;
    /** 正常icon链接 */
    private String icon;
    /** 透明icon链接 */
    private String transIcon;
    private String iconH;
    private String transIconH;
    private String titleColor;
    private String bgColor;
    private String borderColor;

    public ButtonStateModel() {
    }

    public ButtonStateModel(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public ButtonStateModel(String json) throws WeiboParseException {
        super(json);
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /** 普通场景下，使用getIconUrl */
    @Deprecated
    public String getIcon() {
        return icon;
    }

    public String getIconH() {
        return iconH;
    }

    public String getIconUrl() {
        // Order matters here: the forced flag returns transIcon even when it is empty, while the
        // night-mode branch needs a non-empty transIcon. For example, in night mode with no
        // trans_icon, the code falls through to icon.
        if (isTransIcon) {
            return transIcon;
        }
        // 开了夜间模式
        if (!TextUtils.isEmpty(transIcon) && DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES) {
            return transIcon;
        }
        return icon;
    }

    public int getState() {
        return state;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitle_size() {
        return title_size;
    }

    /** 普通场景下，使用getIconUrl */
    @Deprecated
    public String getTransIcon() {
        return transIcon;
    }

    public String getTransIconH() {
        return transIconH;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        // A missing btn_state reads as 0, which is NORMAL.
        state = json.optInt("btn_state");
        // Unlike the other ints, a missing btn_style becomes STYLE_NONE (-1) rather than 0, which
        // is STYLE_DEFAULT, so an absent style can be told apart from the default.
        style = json.optInt("btn_style", STYLE_NONE);
        title = json.optString("title");
        title_size = json.optInt("title_size");
        // Missing strings become empty rather than null, so callers test them with isEmpty, as
        // getIconUrl does.
        icon = json.optString("icon");
        transIcon = json.optString("trans_icon");
        iconH = json.optString("icon_h");
        transIconH = json.optString("trans_icon_h");
        titleColor = json.optString("title_color");
        // Colors stay as text; turning them into color ints is left to the caller.
        bgColor = json.optString("bg_color");
        borderColor = json.optString("border_color");
        return this;
    }

    public boolean isTransIcon() {
        return isTransIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconH(String iconH) {
        this.iconH = iconH;
    }

    public void setIsTransIcon(boolean isTransIcon) {
        this.isTransIcon = isTransIcon;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitle_size(int title_size) {
        this.title_size = title_size;
    }

    public void setTransIcon(String transIcon) {
        this.transIcon = transIcon;
    }

    public void setTransIconH(String transIconH) {
        this.transIconH = transIconH;
    }
}
