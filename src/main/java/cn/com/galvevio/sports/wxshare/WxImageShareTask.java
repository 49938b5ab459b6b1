/*
 * Builds the WeChat image message for WxShareHelper.shareImage on an executor thread, then posts
 * WxImageSendTask to send it. A web or empty image path shares the bitmap pixels, while a local
 * path shares the file itself. A 100x100 PNG of the bitmap becomes the thumbnail, and the bitmap
 * is recycled whether or not that step succeeds.
 */
package cn.com.galvevio.sports.wxshare;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.FileUtils;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

class WxImageShareTask implements Runnable {
    WxShareHelper helper;
    Bitmap bitmap;
    String imagePath;
    boolean toTimeline;
    WxImageShareTask(WxShareHelper helper, final Bitmap bitmap, String gifUrl, boolean toTimeline){
        this.helper = helper;
        this.bitmap = bitmap;
        this.imagePath = gifUrl;
        this.toTimeline = toTimeline;
    }

    @Override
    public void run() {
        // A missing or already recycled bitmap ends the task without posting a send.
        if(bitmap == null || bitmap.isRecycled()){
            return;
        }
        WXImageObject imageObject;
        if(TextUtils.isEmpty(imagePath) || imagePath.startsWith("http:") || imagePath.startsWith("https:")){
            imageObject = new WXImageObject(bitmap);
        }else{
            imageObject = new WXImageObject();
            String path = imagePath;
            // From API 24 the path is replaced by a FileProvider content URI for the
            // com.tencent.mm package, since plain file access across apps is restricted from that
            // level.
            if(Build.VERSION.SDK_INT >= 24){
                path = FileUtils.getFileProviderUri(SportsApp.getAppContext(), new File(imagePath), "com.tencent.mm");
            }
            imageObject.setImagePath(path);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        try {
            // 将巨图压缩, 并输出bitmap到byte
            Bitmap bm = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            msg.thumbData = BitmapUtil.toPngBytes(bm, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so a thumbnail failure still recycles the bitmap and sends the message,
            // just without thumbData.
            bitmap.recycle();
            SportsApp.getMainHandler().post(new WxImageSendTask(this, msg));
        }
    }
}
