/*
 * Carries one button click as a type, an object id and a map of extra string data that can be
 * filled from several sources. getExtendDatas looks up a single key and returns null for an empty
 * key or a missing entry.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ButtonClickEvent implements Serializable {
    private Map<String, String> extendDatas = new HashMap<>();
    private String objectId;
    private String type;

    public ButtonClickEvent(String type, String objectId) {
        this.type = type;
        this.objectId = objectId;
    }

    public String getExtendDatas(String key) {
        return extendDatas != null && !TextUtils.isEmpty(key) ?
                extendDatas.get(key) : null;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getType() {
        return type;
    }

    /**
     * putAll overwrites existing keys, so for a shared key the last merged map wins; a null map is
     * ignored.
     */
    public void mergeExtendDatas(Map<String, String> datas) {
        if (datas != null) {
            extendDatas.putAll(datas);
        }
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
