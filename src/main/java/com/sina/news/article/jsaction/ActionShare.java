/*
 * Opens the native share dialog for article data supplied by a page, and tells the page that the
 * share action ran. decodeJson fills the decoder plus the token and project strings, which
 * executeAction then uses. The decoder loads the cover picture and, once it is ready, the share
 * content for the dialog is built. The Bundle with token and project goes to the listener
 * regardless of how that load turns out.
 */
package com.sina.news.article.jsaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.share.ShareJSONDecoder;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 * <pre>
 * 分享Action
 * </pre>
 *
 */
public class ActionShare extends BaseJSAction {
    private final ShareJSONDecoder shareJSONDecoder = new ShareJSONDecoder();

    private String token = "";
    private String project = "";

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        // A null message leaves the decoder untouched and token and project empty, which is what
        // the listener then receives.
        if (null == jsonObject) {
            return;
        }
        shareJSONDecoder.decode(jsonObject);
		token = jsonObject.optString("token");
		project = jsonObject.optString("project");
    }

    @Override
    protected void executeAction(Context context, Object groupBuyHelper, OnJSActionCallbackListener listener) {
        shareJSONDecoder.loadPic(new ShareJSONDecoder.OnPicLoadedListener() {
            @Override
            public void onPicLoaded(String coverPath) {
                // The dialog needs an Activity, so any other context skips sharing silently.
                if (context instanceof Activity) {
                    NewsShareInfo shareContent = new NewsShareInfo();
                    shareContent.content3 = shareJSONDecoder.title;
                    shareContent.title = shareJSONDecoder.intro;
                    shareContent.imageUrl2 = shareJSONDecoder.url;
                    shareContent.imageUrl = coverPath;
                    new ShareDialog((Activity) context, shareContent, 6).show();
                    SportsToast.cancelToast();
                }
            }
        });

        Bundle data = new Bundle();
        data.putString("action", "share");
        data.putString("callback", callbackMethodName);
		data.putString("token", token);
		data.putString("project", project);

        // The listener is optional here; the picture load and dialog run either way.
        if (null != listener) {
            listener.jsActionCallback(data);
        }
    }
}
