/*
 * JS action that shows one tapped picture from the page, choosing a GIF viewer or a still-image
 * viewer by the end of the URL.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionClickSingleImage extends BaseJSAction {

    private String pic = "";
    @Override
    protected void decodeJson(JSONObject jasonObj) {
        pic = jasonObj.optString("pic");
    }

    @Override
    protected void executeAction(Context context,Object dataSource, OnJSActionCallbackListener onJSActionCallbackListener) {
        if (!TextUtils.isEmpty(pic)){
            // The check is case-sensitive and looks only at the end of the string, so a .GIF name,
            // or a URL with a query after .gif, goes to the still viewer.
            if (pic.endsWith(".gif")) {
                JumpUtils.showGifImage(context, pic);
            } else {
                JumpUtils.showImage(context, pic);
            }
        }
    }
}
