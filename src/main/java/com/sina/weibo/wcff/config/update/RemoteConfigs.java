/*
 * Wraps a parsed remote-config JSON object and gives string lookups by key on it.
 */
package com.sina.weibo.wcff.config.update;

import com.sina.weibo.wcff.network.parser.Parser;

import org.json.JSONObject;

@Parser(RemoteConfigsParser.class)
public class RemoteConfigs {

    private JSONObject jsonObject;

    public RemoteConfigs(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }


    public String getString(String key) {
        // optString returns an empty string, not null, when the key is missing.
        return jsonObject.optString(key);
    }
}
