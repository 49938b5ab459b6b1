/*
 * Wraps the WeChat API to send text, webpage, video and image messages to a chat or the timeline.
 * Webpage and video sends run on the caller's thread. They fill in a default title and
 * description, optionally route the link through a jump page, shrink the thumbnail to a 100x100
 * PNG on white and send at once. Image sends go to WxImageShareTask on an executor and then to
 * WxImageSendTask on the main handler, which share wxApi, loadingDialog and buildTransaction with
 * this class.
 */
package cn.com.galvevio.sports.wxshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import app.executor.ExecutorHolder;

import com.base.util.AppUtils3;
import com.base.util.BitmapUtils2;
import com.sina.simasdk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxShareHelper {
    private Activity activity;
    private Resources resources;
    /**
     * Package-private so the image tasks can send through the same API object and close the same
     * dialog.
     */
    IWXAPI wxApi;
    Dialog loadingDialog;

    public WxShareHelper(Activity activity){
        this.activity = activity;
        resources = activity.getResources();
        wxApi = SportsApp.getWxApi();
    }

    /**
     * A usable thumb passed in is always recycled by this call, either directly after scaling or
     * inside toThumbnail when scaling returns the same object, so callers must not reuse it.
     */
    public void shareWebpage(String title, String desc, String url, Bitmap thumb, boolean toTimeline, boolean wrapUrl){
        WXWebpageObject webpage = new WXWebpageObject();
        // With wrapUrl set, empty links and links without ".m-portal.example/" go through the jump
        // page, with url encoded and appended.
        if(wrapUrl && (TextUtils.isEmpty(url) || !url.contains(".m-portal.example/"))){
            webpage.webpageUrl = "http://dp.m-portal.example/dpool/cms/jump.php?url="+Uri.encode(url);
        }else {
            webpage.webpageUrl = url;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if(TextUtils.isEmpty(title)){
            msg.title = resources.getString(R.string.app_name);
        }else{
            msg.title = title;
        }
        if(TextUtils.isEmpty(desc)){
            msg.description = resources.getString(R.string.intro_text);
        }else{
            msg.description = desc;
        }
        // Descriptions longer than 1024 characters keep only their first 1024, so a 1500-character
        // text is cut to its first 1024.
        if(msg.description.length() > 1024){
            msg.description =  msg.description.substring(0 , 1024);
        }
        if(thumb == null || thumb.isRecycled()){
            thumb = BitmapUtils2.drawableToBitmap(resources.getDrawable(R.drawable.share_urls));
        }

        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        if(bmp != thumb){ thumb.recycle(); }
        // toThumbnail flattens the 100x100 bitmap onto white and recycles bmp; toSquarePngBytes
        // then keeps the full 100x100 square as RGB_565 and recycles that too.
        msg.thumbData = BitmapUtil.toSquarePngBytes(toThumbnail(bmp), true);
        // A thumbnail larger than 32768 bytes (32 KB) is dropped and the message goes without one.
        if(msg.thumbData.length > 32768){
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Below this reported API level the timeline is not offered: the user gets a toast and the
        // message goes to a chat instead.
        if(toTimeline && wxApi.getWXAppSupportAPI() < 553779201){
            SportsToast.showToast("您的微信版本过低，不能分享到朋友圈！");
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    /**
     * text is used unchecked as both body and description; ShareImageController calls this only
     * with a non-empty string.
     */
    public void shareText(String text, boolean toTimeline){
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Shows the loading dialog only if the activity is still alive, then builds and sends the
     * message off the calling thread; the task recycles bitmap, so the caller must not keep using
     * it.
     */
    public void shareImage(String desc, String gifUrl, final Bitmap bitmap, boolean toTimeline){
        if(!AppUtils3.isDestroyed(activity)){
            loadingDialog = ShareUtil.shareLoading(activity);
        }

        ExecutorHolder.getInstance().execute(new WxImageShareTask(this, bitmap, gifUrl, toTimeline));
    }

    /**
     * Mirrors shareWebpage but fills a WXVideoObject with the link and reuses the webpage
     * transaction prefix; the same thumbnail, length and version rules apply, and thumb is
     * recycled the same way.
     */
    public void shareVideo(String title, String desc, String url, Bitmap thumb, boolean toTimeline, boolean wrapUrl){
        WXVideoObject videoObject = new WXVideoObject();
        if(wrapUrl && (TextUtils.isEmpty(url) || !url.contains(".m-portal.example/"))){
            videoObject.videoUrl = "http://dp.m-portal.example/dpool/cms/jump.php?url="+Uri.encode(url);
        }else {
            videoObject.videoUrl = url;
        }
        WXMediaMessage msg = new WXMediaMessage(videoObject);
        if(TextUtils.isEmpty(title)){
            msg.title = resources.getString(R.string.app_name);
        }else{
            msg.title = title;
        }
        if(TextUtils.isEmpty(desc)){
            msg.description = resources.getString(R.string.intro_text);
        }else{
            msg.description = desc;
        }
        if(msg.description.length() > 1024){
            msg.description =  msg.description.substring(0 , 1024);
        }
        if(thumb == null || thumb.isRecycled()){
            thumb = BitmapUtils2.drawableToBitmap(resources.getDrawable(R.drawable.share_urls));
        }

        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        if(bmp != thumb){ thumb.recycle(); }
        msg.thumbData = BitmapUtil.toSquarePngBytes(toThumbnail(bmp), true);
        if(msg.thumbData.length > 32768){
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if(toTimeline && wxApi.getWXAppSupportAPI() < 553779201){
            SportsToast.showToast("您的微信版本过低，不能分享到朋友圈！");
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    /**
     * Draws the bitmap onto an opaque white ARGB_8888 canvas of the same size so transparent
     * pixels turn white, then recycles the input and returns the new bitmap.
     */
    private Bitmap toThumbnail(Bitmap bitmap){
        Bitmap thumbBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbBmp);
        canvas.drawColor(Color.parseColor("#ffffffff"));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        bitmap.recycle();
        return thumbBmp;
    }

    /**
     * Tags a request with type plus the current milliseconds, so text and 12345 give text12345; a
     * null type gives only the number.
     */
    String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
