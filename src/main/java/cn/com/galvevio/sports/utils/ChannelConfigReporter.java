/*
 * Sends the news and match channel ids to the log endpoint once per process, and only after
 * privacy consent. Each id string joined with '#SEPARATOR#' becomes a JSON list. The two JSON
 * strings are signed together with the device id and a Unix-seconds timestamp, then posted as form
 * parameters.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

import com.android.volley.Request;
import com.obneren.ObneRen;
import com.base.encode.SHA256;
import com.base.util.DeviceID;
import com.lorlator.LorlaTor;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelConfigReporter {
    private static boolean channelReported;

    public static void reportChannelConfig(Context context) {
        if (context != null && !channelReported && PrivacyUtil.isPrivacyAccepted(context)) {
            // The flag is set before the emptiness check, so a call made while both channel
            // strings are empty still uses up the single report.
            channelReported = true;
            String newsChannel = LorlaTor.getNewsChannel();
            String matchChannel = LorlaTor.getMatchChannel();
            if (!TextUtils.isEmpty(newsChannel + matchChannel)) {
                String newsChannelJsonString = channelJsonString(newsChannel);
                String matchChannelJsonString = channelJsonString(matchChannel);
                String deviceId = DeviceID.get(context);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // The sign is characters 5 to 24 of the SHA-256 text of the device id, match JSON,
                // news JSON, the salt constant and the time, concatenated in that order. Changing
                // the order or any of these values changes the sign.
                String sign = SHA256.get(deviceId + matchChannelJsonString + newsChannelJsonString + "YOUR_CONFIG_SALT" + time).substring(5, 25);
                ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + "log.sports.news.example/api/log/config").method(Request.Method.POST)
                        .header("Referer", "http://sports.news.example")
                        .param("newschannel", newsChannelJsonString)
                        .param("matchchannel", matchChannelJsonString)
                        .param("device_id", deviceId)
                        .param("time", time)
                        .param("sign", sign).execute();
            }
        }
    }

    private static String channelJsonString(String channelIds) {
        JSONObject json = toChannelJson(channelIds);
        if (json != null) {
            return json.toString();
        }
        return "";
    }

    private static JSONObject toChannelJson(String channelIds) {
        // For example, 'a#SEPARATOR#b' gives {"list":[{"id":"a"},{"id":"b"}]}. An empty string
        // splits into one empty id. A string made only of separators splits into nothing, which
        // yields null, and channelJsonString turns that into an empty string.
        String[] strings = channelIds.split("#SEPARATOR#");
        if (strings.length > 0) {
            try {
                JSONObject resultJson = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < strings.length; i++) {
                    JSONObject channelItem = new JSONObject();
                    channelItem.put("id", strings[i]);
                    jsonArray.put(channelItem);
                }
                resultJson.put("list", jsonArray);
                return resultJson;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
