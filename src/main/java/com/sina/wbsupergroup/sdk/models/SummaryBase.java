/*
 * Base for summary items that share a count, an icon path and a scheme, parsed here, while each
 * subclass supplies its own summary text, SummaryType and list of StatusComment entries.
 * SummaryType ties numeric type codes to drawable icons.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public abstract class SummaryBase extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = -836749321583816928L;

    /**
     * Read from the JSON key "icon" but exposed through getIconPath and setIconPath.
     */
    private String icon;

    private String scheme;

    private int count;

    public abstract String getSummaryInfo();

    public abstract SummaryType getSummaryType();

    public abstract List<StatusComment> getStatusComments();

    public SummaryBase(String content) throws WeiboParseException {
        super(content);
    }

    public SummaryBase(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public int getCount() {
        return count;
    }

    public String getIconPath() {
        return icon;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * Returns null for a null input and this otherwise; missing keys give a count of 0 and empty
     * icon and scheme strings.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject != null) {
            count = jsonObject.optInt("count");
            icon = jsonObject.optString("icon");
            scheme = jsonObject.optString("scheme");
        } else {
            return null;
        }
        return this;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIconPath(String iconPath) {
        this.icon = iconPath;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public enum SummaryType {
        /**
         * NONE carries 0 in place of a drawable resource.
         */
        NONE(0, 0),
        LIKE(1, R.drawable.timeline_topic_icon_like),
        FORWARD(2, R.drawable.timeline_topic_icon_retweet),
        COMMENT(3, R.drawable.timeline_topic_icon_comment);

        private int type;
        private int iconRes;

        SummaryType(int type, int iconRes) {
            this.type = type;
            this.iconRes = iconRes;
        }

        /**
         * Maps a code to its constant; any unknown code, such as 7 or -1, falls back to LIKE
         * rather than NONE.
         */
        public static SummaryType trasferOf(int type) {
            switch (type) {
                case 0:
                    return NONE;
                case 1:
                    return LIKE;
                case 2:
                    return FORWARD;
                case 3:
                    return COMMENT;
                default:
                    return LIKE;
            }
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so these setters change the value for every
         * user of that constant.
         */
        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
