package com.sina.wbsupergroup.sdk.log;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The action log the server attaches to a button or card, sent through LogHelper when it is used.
 */
public class ActionLog implements Serializable {
    private transient JSONObject log;

    public ActionLog(JSONObject log) {
        this.log = log;
    }

    public JSONObject getLog() {
        return log;
    }
}
