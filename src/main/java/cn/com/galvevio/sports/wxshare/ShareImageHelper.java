/*
 * Gathers share text, a link and an image source from the ShareContent entry points, gets a bitmap
 * for that source, and hands everything to WxShare. Each entry point fills the fields and calls
 * loadAndShare. loadAndShare loads a web image with Glide on a pool thread or decodes a local file
 * in place, and every branch ends by sending message 0. The handler then reads the fields as they
 * stand. With no link it shares an image, text or a fallback webpage. With a link it shares a
 * video after shareLink, or a webpage otherwise. The fields are the only channel between these
 * steps, so they must all be set before loadAndShare runs.
 */
package cn.com.galvevio.sports.wxshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.galvevio.sports.share.ShareContent;

import com.base.log.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lorlator.bean.MatchItem;
import com.lorlator.threadpool.CommonThreadPoolFactory;

import java.util.concurrent.ExecutionException;

public class ShareImageHelper extends ShareContent {
    private Activity activity;
    private WxShare shareHelper;
    /**
     * True targets the timeline and false a chat session; the value is passed unchanged to each
     * WxShare call.
     */
    private boolean scene;
    /**
     * Written by the pool thread or the file decode and read by the handler. Null means no image,
     * which moves the no-link case on to text.
     */
    private Bitmap bitmap = null;
    private boolean useJumpLink = true;
    /**
     * Only shareLink sets this; once true, a non-empty link is shared as a video instead of a
     * webpage.
     */
    private boolean fromNetwork;
    // what is shared: the text, the link and the image source (a web URL, file:// URI or path)
    private String description;
    private String url;
    private String imageUrl3;


    public ShareImageHelper(Activity activity, boolean scene) {
        this.activity = activity;
        this.scene = scene;
        shareHelper = new WxShare(activity);
    }

    @Override
    public void shareLink(Activity activity, String newsId, String liveId, String channleId, String imagePath, String url, boolean useJumpLink) {
        // The arguments are remapped: newsId becomes the title, url the description, liveId the
        // link and imagePath the image source.
        this.title = newsId;
        this.description = url;
        this.url = liveId;
        this.imageUrl3 = imagePath;
        this.useJumpLink = useJumpLink;
        this.fromNetwork = true;
        loadAndShare();
    }

    private void loadAndShare() {
        if (!TextUtils.isEmpty(imageUrl3) &&
                (imageUrl3.startsWith("http:") || imageUrl3.startsWith("https:"))) {
            // Glide's get() blocks, so the load runs on the pool thread. The handler message
            // brings the result back to the helper's looper. On interrupt or load failure the
            // message is sent without an image, so the text or webpage branches can run.
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // SIZE_ORIGINAL in both dimensions asks Glide for the image at full size
                        // rather than scaled to a view.
                        bitmap = Glide.with(activity).asBitmap()
                                .load(imageUrl3)
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        bitmap = null;
                        handler.sendEmptyMessage(0);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        bitmap = null;
                        handler.sendEmptyMessage(0);
                    }

                }
            });
        } else if (!TextUtils.isEmpty(imageUrl3) && imageUrl3.startsWith("file://")) {
            imageUrl3 = imageUrl3.substring(7);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decodes on the calling thread. decodeFile returns null for a missing or undecodable
            // file, which leaves the handler without an image.
            bitmap = BitmapFactory.decodeFile(imageUrl3, options);
            if (bitmap != null) {
                Config.d("dbg-- bitmap " + bitmap.getByteCount() + ", w = " + bitmap.getWidth() + ",h = " + bitmap.getHeight());
            }
            handler.sendEmptyMessage(0);
        } else if (!TextUtils.isEmpty(imageUrl3) && imageUrl3.startsWith("/")) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(imageUrl3, options);
            handler.sendEmptyMessage(0);
        } else {
            // With no usable image source, the handler runs with whatever bitmap the field holds,
            // which is null on a fresh helper.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void shareWebPageWithOption(Activity activity, String newsId, String liveId, String channleId, String imagePath, String url, boolean useJumpLink) {
        // Here liveId becomes the description, channleId the link and url the image source;
        // fromNetwork is left as it was.
        this.title = newsId;
        this.description = liveId;
        this.url = channleId;
        this.imageUrl3 = url;
        this.useJumpLink = useJumpLink;
        loadAndShare();
    }

    @Override
    public void shareWebPage(Activity activity, String newsId, String url, String content, String imageUrl, String hashTag) {
        this.title = newsId;
        this.imageUrl3 = imageUrl;
        this.url = url;
        this.description = hashTag + "《" + newsId + "》查看更多图片请点击：" + url;
        loadAndShare();
    }

    @Override
    public void populateFromMatch(Activity activity, MatchItem mi, String type) {
        super.populateFromMatch(activity, mi, type);
        loadAndShare();
    }

    @Override
    public void shareImages(Activity activity, String title, String[] imgs, String url) {
        // Only the url argument is stored, as the image source.
        this.imageUrl3 = url;
        loadAndShare();
    }

    /**
     * Bound to the looper of the thread that builds the helper, so the helper must be created on a
     * thread that has one; the share calls run there.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(final Message m) {
            // Both an empty string and the literal "null" count as no link.
            if (TextUtils.isEmpty(url) || "null".equals(url)) {
                if (bitmap != null) {
                    shareHelper.shareImage(imageUrl3, bitmap, scene);
                }else if (!TextUtils.isEmpty(description)){
                    shareHelper.shareText(description,scene);
                }else if (!TextUtils.isEmpty(title)){
                    shareHelper.shareText(title,scene);
                } else {
                    // With no image, description or title, a fixed link is shared as a webpage,
                    // and WxShare substitutes its default icon for the null bitmap.
                    url = "http://short.example/share";
                    shareHelper.shareWebpage(title, description, url, bitmap, scene, useJumpLink);
                }

            } else {
                int i = url.contains("http") ? url.indexOf("http") : 0;
                String s = url.substring(i);
                if (fromNetwork) {
                    shareHelper.shareVideo(title, description, s, bitmap, scene, useJumpLink);
                } else {
                    shareHelper.shareWebpage(title, description, s, bitmap, scene, useJumpLink);
                }
            }
        }
    };


}
