/*
 * Shares news, video, match or image content to WeChat through WxShareHelper, choosing among
 * image, text, webpage and video messages. Four of the entry points store their arguments in the
 * inherited share fields, with the image source in clientName, and all five call prepareAndSend.
 * prepareAndSend loads a bitmap from a web URL on a background executor or decodes a local file
 * directly. Each of its paths then sends message 0 to uiHandler, which reads the shared bitmap and
 * fields to pick the message type. The bitmap must therefore be set before that message is sent.
 */
package cn.com.galvevio.sports.wxshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.share.ShareContent;

import app.res.log.Logger;
import com.bumptech.glide.request.target.Target;
import app.executor.ExecutorHolder;

import java.util.concurrent.ExecutionException;

public class ShareImageController extends ShareContent {

    private WxShareHelper shareHelper;
    private boolean toTimeline;
    private Activity activity;
    private Bitmap bitmap = null;
    private String textContent = "";

    public ShareImageController(Activity activity, boolean toTimeline){
        this.activity = activity;
        this.toTimeline = toTimeline;
        shareHelper = new WxShareHelper(activity);
    }

    /**
     * The url argument becomes the image source in clientName and pic becomes the link in
     * shareUrl; isNews decides whether the link is routed through the jump page.
     */
    @Override
    public void shareNewsFlagged(Activity activity, String title, String content, String pic, String dataId, String url, boolean isNews) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = pic;
        this.clientName = url;
        this.wrapUrl = isNews;
        prepareAndSend();
    }

    @Override
    public void shareNews(Activity activity, String title, String dataId, String url, String pic, String content) {
        // dataId serves as the link and is appended to the text: for title T, content C and dataId
        // L the text becomes C《T》查看更多图片请点击：L. A non-empty dataId therefore leads to a webpage
        // share.
        this.shareTitle = title;
        this.clientName = pic;
        this.shareUrl = dataId;
        this.shareContent = content + "《" + title + "》" + "查看更多图片请点击：" +dataId;
        prepareAndSend();
    }

    /**
     * Sets isVideo so that, when url is non-empty, the handler sends a video message; original is
     * the image source for the thumbnail.
     */
    @Override
    public void shareVideo(Activity activity, String title, String url, String cover, String original, String content, boolean isVideo) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
        this.clientName = original;
        this.wrapUrl = isVideo;
        this.isVideo = true;
        prepareAndSend();
    }

    @Override
    public void prepare(Activity activity, MatchItem matchItem, String extra) {
        super.prepare(activity, matchItem, extra);
        prepareAndSend();
    }

    /**
     * desc becomes the caption passed to shareImage and descEn the image source; shareUrl is left
     * as it was, so the handler takes the image branch only when it is empty.
     */
    @Override
    public void shareImages(Activity activity, String desc, String[] imgUrl, String descEn) {
        this.textContent = desc;
        this.clientName = descEn;
        prepareAndSend();
    }

    /**
     * wrapUrl defaults to true and is changed only by shareNewsFlagged and shareVideo; isVideo is
     * set only by shareVideo and never reset.
     */
    private boolean isVideo;
    private boolean wrapUrl = true;
    private void prepareAndSend() {
        if(!TextUtils.isEmpty(clientName) && (clientName.startsWith("http:") || clientName.startsWith("https:"))){
            ExecutorHolder.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Glide's blocking get must run off the main thread, hence the executor;
                        // SIZE_ORIGINAL keeps full resolution. The bitmap field is written here
                        // and read later by the handler.
                        bitmap = GlideHelper.withActivity((Activity) activity).asBitmap().load(clientName).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        uiHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        uiHandler.sendEmptyMessage(0);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            });
        }else if(!TextUtils.isEmpty(clientName) && clientName.startsWith("file://")){
            clientName = clientName.substring(7);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency; decodeFile
            // returns null if the file cannot be decoded, leaving bitmap null.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(clientName, options);

            if(bitmap != null){
                Logger.log("share-- bitmap " + bitmap.getByteCount() + ", w = " + bitmap.getWidth() +  ",h = " + bitmap.getHeight());
            }
            uiHandler.sendEmptyMessage(0);
        }else if(!TextUtils.isEmpty(clientName) && clientName.startsWith("/")){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(clientName, options);
            uiHandler.sendEmptyMessage(0);
        }else{
            // With no usable image source, the handler runs with whatever bitmap is already held.
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Built on the looper of the thread that constructs the controller, so handleMessage and every
     * WxShareHelper call run on that thread.
     */
    private final Handler uiHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            int pos;
            // Without a link the order is image, then shareContent as text, then shareTitle as
            // text. Only when all are empty does it fall back to a webpage with a fixed short
            // link, which then also stays in shareUrl.
            if(TextUtils.isEmpty(shareUrl)){
                if(bitmap != null){
                    shareHelper.shareImage(textContent, clientName, bitmap, toTimeline);
                }else if(!TextUtils.isEmpty(shareContent)){
                    shareHelper.shareText(shareContent, toTimeline);
                }else if(!TextUtils.isEmpty(shareTitle)){
                    shareHelper.shareText(shareTitle, toTimeline);
                }else{
                    shareUrl = "http://t.cn/E23ZCVF";
                    shareHelper.shareWebpage(shareTitle, shareContent, shareUrl, bitmap, toTimeline, wrapUrl);
                }
            }else {
                pos = shareUrl.contains("http") ? shareUrl.indexOf("http") : 0;
                String url = shareUrl.substring(pos);
                if(isVideo){
                    shareHelper.shareVideo(shareTitle, shareContent, url, bitmap, toTimeline, wrapUrl);
                }else{
                    shareHelper.shareWebpage(shareTitle, shareContent, url, bitmap, toTimeline, wrapUrl);
                }
            }
        }
    };
}
