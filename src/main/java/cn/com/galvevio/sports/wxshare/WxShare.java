/*
 * Builds WeChat SendMessageToWX requests for webpage, video, text and image shares and sends them
 * through the app-wide IWXAPI. Webpage and video shares run on the calling thread. They default
 * the title and description, cap the description, make a 100x100 PNG thumbnail, and fall back to a
 * chat session when the timeline is unsupported. Image shares build the thumbnail on a pool thread
 * and post the send to the main handler. A non-null, unrecycled bitmap passed to the webpage,
 * video or image share ends up recycled, so callers must not use it afterwards.
 */
package cn.com.galvevio.sports.wxshare;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.BitmapUtil;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

/**
 * 微信分享的入口。
 */
public class WxShare {
    IWXAPI api;
    private Activity activity;
    private Resources resources;

    public WxShare(Activity activity) {
        this.activity = activity;
        resources = activity.getResources();
        api = SportsApp.getWxApi();
    }


    public void shareWebpage(String title, String description, String url, Bitmap bitmap, boolean scene, boolean useJumpLink) {
        WXWebpageObject webpage = new WXWebpageObject();
        // With useJumpLink, links that are empty or outside ".sports-portal.example/" are wrapped
        // in the jump URL. The link is encoded and appended.
        if (useJumpLink && (TextUtils.isEmpty(url) || !url.contains(".sports-portal.example/"))) {
            webpage.webpageUrl = "http://dp.sports-portal.example/dpool/cms/jump.php?url=" + Uri.encode(url);
        } else {
            webpage.webpageUrl = url;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);

        if (TextUtils.isEmpty(title)) {
            msg.title = resources.getString(R.string.app_name);
        } else {
            msg.title = title;
        }
        if (TextUtils.isEmpty(description)) {
            msg.description = resources.getString(R.string.share_source_without_parentheses);
        } else {
            msg.description = description;
        }
        // Keeps only the first 1024 characters of the description.
        if (msg.description.length() > 1024) {
            msg.description = msg.description.substring(0, 1024);
        }
        // A missing or recycled bitmap is replaced by the default share icon, so the thumbnail
        // steps below always have a bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.drawableToBitamp(resources.getDrawable(R.drawable.ic_share_default));
        }


        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        int x = 0, y = 0, s = 0;

        // Centre square crop. A 200x300 (w x h) bitmap gives s = 200, x = 0, y = 50, and a 300x200
        // bitmap gives s = 200, x = 50, y = 0.
        if (h / w >= 1) {
            x = 0;
            s = (int) w;
            y = (int) ((h - w) * 0.5f);
        } else {
            y = 0;
            s = (int) h;
            x = (int) ((w - h) * 0.5f);
        }
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, x, y, s, s);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap1, 100, 100, true);
        // createScaledBitmap may return its input unchanged; in that case the original is not
        // recycled here but by toArgbCopy.
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        // toArgbCopy puts the thumb on white ARGB and recycles it. toSquarePngBytes then keeps the
        // full 100x100 square in RGB_565, recycles the copy and returns the PNG bytes.
        msg.thumbData = BitmapEncoder.toSquarePngBytes(toArgbCopy(thumb), true);
        if(msg.thumbData.length > 32 * 1024 ){//缩略图超过32KB时不带缩略图
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // If the installed WeChat reports an API level below timeline support, the user is told
        // and the share goes to a chat session instead.
        if (scene && api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
            SportsToast.showToast("您的微信版本过低，不能分享到朋友圈！");
            scene = false;
        }
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    /**
     * Text shares carry no thumbnail and skip the timeline version check; the text also fills the
     * message description.
     */
    public void shareText(String text, boolean scene) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("text");

        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * The loading toast is shown unless ProcessUtil.assertIsDestroy(activity) returns true, and
     * WxSendTask cancels it on the main thread.
     */
    public void shareImage(final String path, final Bitmap bitmap, final boolean scene) {
        if (!ProcessUtil.assertIsDestroy(activity)) {
            SportsToast.showLoadingToast("请稍后...");
        }

        CommonThreadPoolFactory.getDefaultExecutor().execute(new WxImageShareTask(bitmap, path, scene));
    }

    /**
     * Runs on a pool thread. It builds the image object, encodes a thumbnail and posts the actual
     * send to the main handler.
     */
    class WxImageShareTask implements Runnable {
        private final Bitmap bitmap;
        private final String imagePath;
        private final boolean scene;

        WxImageShareTask(Bitmap bitmap, String imagePath, boolean scene) {
            this.bitmap = bitmap;
            this.imagePath = imagePath;
            this.scene = scene;
        }

        @Override
        public void run() {

            // A null or recycled bitmap sends nothing and ends the task here.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            WXImageObject imgObj;
            // An empty or web path sends the bitmap's pixels, while a local path is sent as a path
            // for WeChat to read.
            if (TextUtils.isEmpty(imagePath) || imagePath.startsWith("http:") || imagePath.startsWith("https:")) {
                imgObj = new WXImageObject(bitmap);
            } else {
                imgObj = new WXImageObject();
                String sharedPath = imagePath;
                // On API 24 and up, when WeChat reports at least 0x27000D00, the file is passed as
                // a URI from FileUtil.getFileUri for "com.tencent.mm"; a null URI keeps the raw
                // path.
                if(Build.VERSION.SDK_INT >= 24 && api.getWXAppSupportAPI() >= 0x27000D00) {
                    Uri uri = FileUtil.getFileUri(SportsApp.getContext(), new File(imagePath), "com.tencent.mm");
                    if(uri != null){
                        sharedPath = uri.toString();
                    }
                }
                imgObj.setImagePath(sharedPath);
            }


            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            try {
                // A plain 100x100 scale with no centre crop and no 32 KB check. toPngBytes
                // recycles the thumb after encoding.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                msg.thumbData = BitmapEncoder.toPngBytes(thumb, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when the thumbnail fails, so the source is recycled and the message is
                // still sent, without thumbData.
                bitmap.recycle();
                SportsApp.getMainHandler().post(new WxSendTask(msg));
            }

        }

        /**
         * Runs on the main handler and reads scene from the enclosing task; no timeline version
         * check is made here.
         */
        class WxSendTask implements Runnable {
            final WXMediaMessage message;

            WxSendTask(WXMediaMessage message) {
                this.message = message;
            }

            @Override
            public void run() {
                SportsToast.cancelToast();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = message;
                req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        }
    }

    /**
     * The same steps as shareWebpage, but with a WXVideoObject and no centre crop: the whole
     * bitmap is scaled straight to 100x100.
     */
    public void shareVideo(String title, String description, String url, Bitmap bitmap, boolean scene, boolean useJumpLink) {
        WXVideoObject webpage = new WXVideoObject();
        if (useJumpLink && (TextUtils.isEmpty(url) || !url.contains(".sports-portal.example/"))) {
            webpage.videoUrl = "http://dp.sports-portal.example/dpool/cms/jump.php?url=" + Uri.encode(url);
        } else {
            webpage.videoUrl = url;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);

        if (TextUtils.isEmpty(title)) {
            msg.title = resources.getString(R.string.app_name);
        } else {
            msg.title = title;
        }
        if (TextUtils.isEmpty(description)) {
            msg.description = resources.getString(R.string.share_source_without_parentheses);
        } else {
            msg.description = description;
        }
        if (msg.description.length() > 1024) {
            msg.description = msg.description.substring(0, 1024);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.drawableToBitamp(resources.getDrawable(R.drawable.ic_share_default));
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData = BitmapEncoder.toSquarePngBytes(toArgbCopy(thumb), true);

        if(msg.thumbData.length > 32 * 1024 ){//缩略图超过32KB时不带缩略图
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (scene && api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
            SportsToast.showToast("您的微信版本过低，不能分享到朋友圈！");
            scene = false;
        }
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns a same-size ARGB_8888 copy on an opaque white background, so transparent pixels come
     * out white. It takes the activity's screen density and recycles the source.
     */
    private Bitmap toArgbCopy(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setDensity(activity.getResources().getDisplayMetrics().densityDpi);
        Canvas cache = new Canvas(result);
        cache.drawColor(Color.parseColor("#ffffffff"));
        Paint paint = new Paint();
        cache.drawBitmap(source, 0, 0, paint);
        source.recycle();
        return result;
    }

    private String buildTransaction(final String type) {
        // The type plus the current milliseconds, such as "img" followed by the millis; a null
        // type gives just the millis.
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }


}
