/*
 * ChannelTag is a name and scheme pair read from one JSON object and compared by value.
 */
package com.sina.wbsupergroup.card.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelTag implements Serializable{

    private static final long serialVersionUID = 8617830605255142204L;

    private static final String KEY_NAME = "name";
    private static final String KEY_SCHEME = "scheme";

    private String name;
    private String scheme;

    /**
     * getString makes "name" required and throws JSONException when it is missing, which Channel
     * catches to drop that tag; "scheme" is optional and becomes "" when absent.
     */
    public ChannelTag(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString(KEY_NAME);
        this.scheme = jsonObject.optString(KEY_SCHEME);
    }

    public String getScheme() {
        return scheme;
    }

    public String getName() {
        return name;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ChannelTag)){
            return false;
        }
        ChannelTag tag=(ChannelTag)o;
        return !(this.name==null && tag.name!=null)
                && !(this.name!=null && !this.name.equals(tag.name))
                && !(this.scheme==null && tag.scheme!=null)
                && !(this.scheme!=null && !this.scheme.equals(tag.scheme));
    }
}
