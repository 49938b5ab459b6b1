/*
 * Asks the native player to start a video over the area the page reports. The "pos" box is scaled
 * by the screen density to whole pixels and sent in a "playVideo" bundle with the url and the
 * indexes. Both index values default to "0" when the page leaves them out.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "playVideo")
public class MethodPlayVideo extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null)
            return false;
        JSONObject posObject = data.optJSONObject("pos");
        // Without a "pos" object all six values stay 0, so the location array is all zeros.
        double width = 0, height = 0, left = 0,
                top = 0, right = 0, bottom = 0;
        if (posObject != null) {
            // optDouble yields NaN for a missing key, and casting NaN to int gives 0, so a missing
            // edge also ends up as 0.
            width = posObject.optDouble("width");
            height = posObject.optDouble("height");
            left = posObject.optDouble("left");
            top = posObject.optDouble("top");
            right = posObject.optDouble("right");
            bottom = posObject.optDouble("bottom");
        }

        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "playVideo");
            double density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: a width of 101 at density
            // 2.75 gives 277.75 + 0.5 = 278.25, which becomes 278. The order is width, height,
            // left, top, right, bottom.
            int[] pos = new int[]{
                    (int) (width * density + 0.5),
                    (int) (height * density + 0.5),
                    (int) (left * density + 0.5),
                    (int) (top * density + 0.5),
                    (int) (right * density + 0.5),
                    (int) (bottom * density + 0.5)
            };
            bundle.putIntArray("location", pos);
            bundle.putString("url", data.optString("url"));
            bundle.putString("groupIndex", data.optString("groupIndex", "0"));
            bundle.putString("index", data.optString("index", "0"));
            listener.jsActionCallback(bundle);
            return true;
        } else {
            return false;
        }
    }
}
