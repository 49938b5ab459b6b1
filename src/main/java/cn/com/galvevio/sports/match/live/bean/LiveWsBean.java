/*
 * Base for beans built from live websocket text messages. The public constructor parses the
 * message as JSON and hands its "c" and "g" objects to the subclass's parseSelf, one call for each
 * that is present. Because parseSelf runs inside this constructor, it runs before the subclass's
 * own field initializers, which then overwrite any such field it set.
 */
package cn.com.galvevio.sports.match.live.bean;

import android.text.TextUtils;

import com.base.log.Logger;

import com.base.aholder.AHolderBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveWsBean extends AHolderBean {

    private static final long serialVersionUID = -3488090054344932092L;

    /**
     * Creates an empty bean without parsing; being package-private, only code in this package can
     * call it.
     */
    LiveWsBean() {
    }

    private void tryParse(String text) {
        // Null or empty text leaves the bean unparsed and never calls parseSelf.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // Only this constructor can throw JSONException here; the later has/opt calls do not.
            JSONObject jsonObject = new JSONObject(text);
            BaseUserInfo userInfo = null;
            if (jsonObject.has("s")) {
                userInfo = new BaseUserInfo();
                userInfo.parseUserInfo(jsonObject.optJSONObject("s"));
            }

            if (jsonObject.has("r")) {
                jsonObject.optString("r");
            }

            if (jsonObject.has("t")) {
                jsonObject.optString("t");
            }

            if (jsonObject.has("u")) {
                jsonObject.optString("u");
            }

            if (jsonObject.has("b")) {
                jsonObject.optString("b");
            }

            JSONObject detailObj = null;
            // A message with both "c" and "g" calls parseSelf twice, "c" first, so values from "g"
            // are written last.
            if (jsonObject.has("c")) {
                detailObj = jsonObject.optJSONObject("c");
                if (detailObj != null) {
                    parseSelf(detailObj);
                }
            }

            JSONObject giftObj = null;
            if (jsonObject.has("g")) {
                giftObj = jsonObject.optJSONObject("g");
                if (giftObj != null) {
                    parseSelf(giftObj);
                }
            }
        } catch (JSONException e) {
            // Malformed text is only logged; the bean is still created, without parseSelf having
            // run.
            Logger.log(e.getMessage());
        }
    }

    public LiveWsBean(String msg) {
        tryParse(msg);
    }

    /**
     * Always called with a non-null object.
     */
    public abstract void parseSelf(JSONObject jsonObject);


    static class BaseUserInfo implements Serializable {

        private static final long serialVersionUID = -8868342511018934273L;

        private void parseUserInfo(JSONObject jsonObject) {
            if (jsonObject != null) {
                if (jsonObject.has("nickname")) {
                    jsonObject.optString("nickname");
                }
                if (jsonObject.has("headpic")) {
                    jsonObject.optString("headpic");
                }
                if (jsonObject.has("uid")) {
                    jsonObject.optString("uid");
                }

            }
        }
    }
}
