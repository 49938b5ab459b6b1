/*
 * Builds WeChat OpenSDK SendMessageToWX requests for text, an image or a web page and sends them
 * through the app-wide IWXAPI. In every request, scene 1 targets the timeline and scene 0 a chat
 * session. Each request gets a transaction tag made of its type and the current millisecond time.
 */
package cn.com.galvevio.sports.wechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import cn.com.galvevio.sports.wxshare.BitmapEncoder;

public class WeChatModel {
    // Minimum WeChat API level that supports sharing to the friend timeline
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    /**
     * Thumbnails are scaled to 150×150, whatever the source's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    private Resources resources;
    private IWXAPI api;


    public WeChatModel(Context context) {
        resources = context.getResources();
        // Uses the shared IWXAPI instance, not one made here.
        api = SportsApp.getIwxapi();
    }

    public void sendText(String text, boolean isToFriendLine) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The description repeats the text, so previews show it.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = isToFriendLine ? 1 : 0;

        api.sendReq(req);
    }

    public void sendImage(Bitmap bmp, boolean isToFriendLine) {
        // A null or recycled bitmap sends nothing and gives no feedback.
        if (bmp != null && !bmp.isRecycled()) {
            WXImageObject wxImageObject = new WXImageObject(bmp);
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            wxMediaMessage.thumbData = BitmapEncoder.toPngBytes(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = wxMediaMessage;
            req.scene = isToFriendLine ? 1 : 0;

            api.sendReq(req);
        }
    }

    public void sendWebPage(String title, String description, String webpageUrl, Bitmap bitmap, boolean isToFriendLine,boolean needDpool) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The URL is used directly when wrapping is off or it already contains ".sina.cn/".
        // Otherwise it is encoded and appended to the jump URL.
        if(!needDpool||(!TextUtils.isEmpty(webpageUrl) && webpageUrl.contains(".sina.cn/"))){
            webpage.webpageUrl = webpageUrl;
        }else{
            // Uri.encode percent-encodes the page URL, so its own query characters stay inside the
            // jump address's url parameter.
            webpage.webpageUrl = "http://dp.sina.cn/dpool/cms/jump.php?url=" + Uri.encode(webpageUrl);
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // An empty title falls back to the app name, and an empty description falls back to a
        // share-source string.
        if (TextUtils.isEmpty(title)) msg.title = resources.getString(R.string.app_name);
        else msg.title = title;

        if (TextUtils.isEmpty(description)) msg.description = resources.getString(R.string.share_source_without_parentheses);
        else msg.description = description;

        // A missing or recycled bitmap falls back to the launcher icon, so a web-page share always
        // has a thumbnail.
        if (bitmap == null || bitmap.isRecycled()) bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_sportlauncher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapEncoder.toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        if (isToFriendLine) {
            // On an older WeChat, the user gets a toast and the share goes to a chat session
            // instead. Only this web-page path makes the check; sendText and sendImage set scene 1
            // without it.
            if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                Toast.makeText(SportsApp.getContext(), "您的微信版本过低，不能分享到朋友圈！", Toast.LENGTH_SHORT).show();
                isToFriendLine = false;
            }
        }

        req.scene = isToFriendLine ? 1 : 0;

        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond time; otherwise it gives, for example, "img"
        // followed by the millisecond time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
