/*
 * Opens a tapped image directly instead of going through the listener. The ending of the "pic"
 * address picks the viewer: a name ending in ".gif" goes to the GIF viewer, and anything else goes
 * to the touch image viewer. An empty or missing address opens nothing and returns false.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "imgClick")
public class MethodImgClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null)
            return false;
        String img = data.optString("pic");
        if (!TextUtils.isEmpty(img)) {
            if (img.endsWith(".gif")) {
                AppNavigator.openGifViewer(context, img);
            } else {
                AppNavigator.openImageTouch(context, img);
            }
            return true;
        }
        return false;
    }
}
