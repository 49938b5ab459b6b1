/*
 * Turns JSON describing an external account into an ExternalUser, or into a JSON string with its
 * tokens decrypted, using a key string assembled once from byte chunks. getPublicKey builds and
 * caches that string. decryptUser, parse and parseEncrypt each pass encrypted values to
 * CryptoTools.decryptBase64edRsa with it. parseEncrypt writes its decrypted tokens back into the
 * JSONObject it is given, so the order in which parse and parseEncrypt run on one object matters.
 */
package com.sina.weibo.wcff.account;

import android.text.TextUtils;

import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.weibo.wcff.security.Base64;
import com.sina.weibo.wcff.security.CryptoTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部帐号解析器
 */
public class ExternalUserParser {

    public static final byte PUBLIC_KEY_HEADER[] = {};
    public static final byte PUBLIC_KEY_END[] = {};
    /**
     * JSON 字段 外部帐号中用户名
     */
    private static final String KEY_EXTERNAL_USER_SCREEN_NAME = "screen_name";
    /**
     * JSON 字段 外部帐号中用户UID
     */
    private static final String KEY_EXTERNAL_USER_UID = "uid";
    /**
     * JSON 字段 外部帐号中用户access token
     */
    private static final String KEY_EXTERNAL_USER_ACCESS_TOKEN = "access_token";
    /**
     * JSON 字段 外部帐号中用户refresh token
     */
    private static final String KEY_EXTERNAL_USER_REFRESH_TOKEN = "refresh_token";
    /**
     * JSON 字段 外部帐号中用户头像
     */
    private static final String KEY_EXTERNAL_USER_PROFILE_URL = "profile_image_url";
    private static String PUBLIC_KEY_SEC;

    /**
     * Returns null for null or empty input and also when decryption throws, so callers cannot tell
     * the two cases apart.
     */
    public static String decryptUser(String encrypt){
        if(TextUtils.isEmpty(encrypt)) {
            return null;
        }
        String result = null;
        try {
            result = CryptoTools.decryptBase64edRsa(encrypt, getPublicKey());
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * The result is cached in PUBLIC_KEY_SEC after the first build; the emptiness check is
     * repeated inside the class lock before building.
     */
    public static String getPublicKey() {
        if (TextUtils.isEmpty(PUBLIC_KEY_SEC)) {
            synchronized (ExternalUserParser.class) {
                if (TextUtils.isEmpty(PUBLIC_KEY_SEC)) {
                    int contentLength = 0;
                    // The size is header plus end plus each non-null chunk minus its one skipped
                    // byte. For example, a 3-byte header, a 2-byte end and chunks of 5 and 6 bytes
                    // give 3 + 2 + 4 + 5 = 14.
                    int length = PUBLIC_KEY_HEADER.length + PUBLIC_KEY_END.length;
                    byte contents[][] = ExternalUserUtils.PUBLIC_KEY_CONTENT;
                    for (byte content[] : contents) {
                        if (content != null) {
                            length += (content.length - 1);
                        }
                    }
                    byte key[] = new byte[length];
                    System.arraycopy(PUBLIC_KEY_HEADER, 0, key, contentLength,
                            PUBLIC_KEY_HEADER.length);
                    contentLength += PUBLIC_KEY_HEADER.length;
                    contents = ExternalUserUtils.PUBLIC_KEY_CONTENT;
                    // each content chunk carries one filler byte, at an index growing per chunk, that is skipped
                    int index = 1;
                    // With index 1, a 5-byte chunk contributes bytes 0, 2, 3 and 4; the next
                    // non-null chunk uses index 2 and drops its byte 2. Null chunks neither count
                    // nor advance index, and a chunk whose length is not greater than its index
                    // makes arraycopy throw.
                    for (byte content[] : contents) {
                        if (content != null) {
                            System.arraycopy(content, 0, key, contentLength, index);
                            System.arraycopy(content, index + 1, key, contentLength + index,
                                    content.length - index - 1);
                            contentLength += (content.length - 1);
                            index++;
                        }
                    }
                    System.arraycopy(PUBLIC_KEY_END, 0, key, contentLength, PUBLIC_KEY_END.length);
                    // The assembled bytes are Base64 text; the decoded bytes become the key string
                    // through the platform default charset.
                    PUBLIC_KEY_SEC = new String(Base64.decode(key));
                }
            }
        }
        return PUBLIC_KEY_SEC;
    }

    /**
     * Absent keys read as "" through optString. An ExternalUser is built only when uid, token and
     * screen name are all non-empty, otherwise the result is null; the profile URL may be empty.
     */
    public static ExternalUser parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ExternalUser user = null;
        String uid = jsonObject.optString(KEY_EXTERNAL_USER_UID);
        String token = jsonObject.optString(KEY_EXTERNAL_USER_ACCESS_TOKEN);
        // If decryption throws, token keeps the value read from the JSON.
        try {
            token = CryptoTools.decryptBase64edRsa(token, getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String screenName = jsonObject.optString(KEY_EXTERNAL_USER_SCREEN_NAME);
        String profileUrl = jsonObject.optString(KEY_EXTERNAL_USER_PROFILE_URL);

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(screenName)) {
            user = new ExternalUser();
            user.uid = uid;
            user.token = token;
            user.portrait_url = profileUrl;
            user.screen_name = screenName;
        }
        return user;
    }

    /**
     * Decrypts access_token and refresh_token and puts them back into jsonObject itself. It
     * returns the object's string form when uid and token are non-empty, else null. A throw on the
     * access token leaves both tokens as read; a throw on the refresh token leaves only that one
     * as read.
     */
    public static String parseEncrypt(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String uid = jsonObject.optString(KEY_EXTERNAL_USER_UID);
        String token = jsonObject.optString(KEY_EXTERNAL_USER_ACCESS_TOKEN);
        String refreshToken = jsonObject.optString(KEY_EXTERNAL_USER_REFRESH_TOKEN);
        try {
            token = CryptoTools.decryptBase64edRsa(token, getPublicKey());
            refreshToken = CryptoTools.decryptBase64edRsa(refreshToken, getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            try {
                jsonObject.put(KEY_EXTERNAL_USER_ACCESS_TOKEN, token);
                jsonObject.put(KEY_EXTERNAL_USER_REFRESH_TOKEN, refreshToken);
            } catch (JSONException e) {
                return null;
            }
            return jsonObject.toString();
        }
        return null;
    }

}
