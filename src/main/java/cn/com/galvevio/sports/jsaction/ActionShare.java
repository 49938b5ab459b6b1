/*
 * Handler for the "share" key: decodeJson copies title, pic, intro and url from the bridge data.
 * executeAction fills a ShareNewsData with the title, url and picture, then shows a ShareDialog
 * built on it.
 */
package cn.com.galvevio.sports.jsaction;

import android.app.Activity;
import android.content.Context;

import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.wechat.ShareDialog;

import org.json.JSONObject;

/**
 * Description: 分享Action
 */
public class ActionShare extends BaseJSAction {
    private String title = "";
    private String pic = "";
    private String intro = "";
    private String url = "";

    @Override
    protected void executeAction(Context context) {
        // ShareDialog is built from an Activity, so any other Context, such as an application
        // Context, skips sharing entirely.
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            ShareNewsData shareData = new ShareNewsData();
            shareData.newsTitle = title;
            shareData.newsUrl = url;
            // The pic value becomes the image URL of the shared item.
            shareData.imageUrl = pic;

            ShareDialog dlgShare = new ShareDialog(activity, shareData );
            dlgShare.show();
            return;
        }
    }

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        pic = jsonObject.optString("pic");
        intro = jsonObject.optString("intro");
        url = jsonObject.optString("url");
    }

}
