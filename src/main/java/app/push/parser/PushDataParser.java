/*
 * Builds a PushDataPacket from one push message's JSON text. The top-level "mps" object and
 * integer "app-id" are required, and a JSONException from either propagates to the caller. The mps
 * fields fill an MPS object; title and content each accept either a structured object or a plain
 * value, and content also yields a numeric type code. Optional "acts" strings become ACTS entries,
 * and "extra" is copied key by key as strings.
 */
package app.push.parser;

import com.sina.push.response.ACTS;
import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.PushLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushData包解析
 */
public class PushDataParser {

    public static PushDataPacket parse(final String msgid, String content) throws JSONException {
        PushDataPacket pushData = new PushDataPacket();
        pushData.setSrcJson(content);
        pushData.setMsgId(msgid);
        JSONObject srcObj = new JSONObject(content);
        JSONObject pushObj = srcObj.getJSONObject("mps");
        int appid = srcObj.getInt("app-id");
        pushData.setAppId(appid);
        MPS mps = new MPS();
        pushData.setMps(mps);
        mps.setBadge(pushObj.optString("badge"));
        mps.setSound(pushObj.optString("sound"));
        mps.setIcon(pushObj.optString("icon"));
        mps.setLounchImage(pushObj.optString("launch-image"));
        mps.setDisplay(pushObj.optString("display"));
        mps.setReserved1(pushObj.optString("is_recall_message"));
        mps.setReserved2(pushObj.optString("recall_message_id"));

        // isNull is true for a missing key or a JSON null, so act-button is set only when a real
        // value is present.
        if (!pushObj.isNull("act-button")) {
            String actBuTag = pushObj.getString("act-button");
            mps.setActButton(actBuTag == null ? "" : actBuTag);
        }
        mps.setUniqId(pushObj.optString("uniq_id"));

        try {
            // Structured titles use loc-key as the title and loc-args as keywords. Any
            // JSONException, such as a title given as a plain string, falls back to the title
            // "normal" with the raw title added as a keyword.
            JSONObject cntObj = pushObj.getJSONObject("title");
            mps.setTitle(cntObj.getString("loc-key"));
            JSONArray arr = cntObj.getJSONArray("loc-args");
            for (int i = 0; i < arr.length(); i++) {
                mps.addKeyword(arr.getString(i));
            }
        } catch (JSONException e) {
            mps.setTitle("normal");
            mps.addKeyword(pushObj.getString("title"));
        }
        int type = 0;
        try {
            JSONObject data = pushObj.getJSONObject("content");
            // Content without a "type" gets code 10, with loc-key as the content and loc-args as
            // tags.
            if (data.isNull("type")) {
                type = 10;
                mps.setType(type);
                if (!data.isNull("loc-key")) {
                    mps.setContent(data.getString("loc-key"));
                }
                if (!data.isNull("loc-args")) {
                    JSONArray arr = data.getJSONArray("loc-args");
                    for (int i = 0; i < arr.length(); i++) {
                        mps.addTag(arr.getString(i));
                    }
                }
            } else {
                // The type code is a MIME base (0 for text/html or an unlisted type, 20 png, 30
                // wav, 40 mp4, 50 zip) plus the payload kind (1 url, 2 bin, 3 text). For example,
                // image/png with a url gives 21, and text/html with text gives 3.
                String ct_type = data.getString("type");
                if ("text/html".equals(ct_type)) {
                    // HTML content keeps type 0
                } else if ("image/png".equals(ct_type)) {
                    type = 20;
                } else if ("audio/x-wav".equals(ct_type)) {
                    type = 30;
                } else if ("video/mp4".equals(ct_type)) {
                    type = 40;
                } else if ("application/zip".equals(ct_type)) {
                    type = 50;
                }
                if (!data.isNull("desc")) {
                    mps.setDesc(data.getString("desc"));
                }
                // Only the first present of url, bin and text is stored; if none is present, only
                // the base code is kept.
                if (!data.isNull("url")) { // url is 1
                    type += 1;
                    mps.setData(data.getString("url"));
                } else if (!data.isNull("bin")) { // bin is 2
                    type += 2;
                    mps.setData(data.getString("bin"));
                } else if (!data.isNull("text")) {// text is 3
                    type += 3;
                    mps.setData(data.getString("text"));
                    // tts is set only when present and not JSON null.
                    if (!data.isNull("tts")) {
                        mps.setTts(data.getString("tts"));
                    }
                }
                mps.setType(type);
            }
        } catch (JSONException e) {
            // Content that is not an object, such as a plain string, is stored as data with the
            // type reached so far, which is 0 in that case.
            mps.setData(pushObj.getString("content"));
            mps.setType(type);
        }
        if (!srcObj.isNull("acts")) {
            JSONArray arr = srcObj.getJSONArray("acts");
            int len = arr.length();
            PushLog.notice("act.length=" + len);
            for (int i = 0; i < len; i++) {
                ACTS as = new ACTS();
                // Each act is a comma list: "share,a,b" gives the function name "share" and the
                // args "a" and "b".
                String[] strArr = arr.getString(i).split(",");
                PushLog.notice("strArr[0]=" + strArr[0]);
                as.setFunName(strArr[0]);
                for (int j = 1, strArrLen = strArr.length; j < strArrLen; j++) {
                    PushLog.notice("strArr[" + j + "]=" + strArr[j]);
                    as.addArg(strArr[j]);
                }
                pushData.addAct(as);
            }
        }

        if (!srcObj.isNull("extra")) {
            JSONObject extra = srcObj.getJSONObject("extra");
            for (Iterator<String> iter = extra.keys(); iter.hasNext(); ) {
                String key = iter.next();
                String value = extra.getString(key);
                pushData.putExtra(key, value);
            }
        }
        return pushData;
    }
}
