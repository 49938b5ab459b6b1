/*
 * Parses a response body into RemoteConfigs. It returns null when the body is empty or the JSON
 * object has no keys, and lets a JSON parse error propagate to the caller.
 */
package com.sina.weibo.wcff.config.update;

import android.text.TextUtils;

import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResultParser;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigsParser implements IResultParser<RemoteConfigs> {

    @Override
    public RemoteConfigs parse(IResponse response, Type type) throws Throwable {
        String content = response.getString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Malformed JSON throws here and leaves through the Throwable in the signature.
        JSONObject jsonObject = new JSONObject(content);
        JSONArray names = jsonObject.names();
        // The object has no keys, for example a body of "{}", so no config object is produced.
        if (names == null || names.length() == 0) {
            return null;
        }
        RemoteConfigs configs = new RemoteConfigs(jsonObject);
        return configs;
    }
}
