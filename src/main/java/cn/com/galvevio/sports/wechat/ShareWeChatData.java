/*
 * Carries out PlatformShare requests for WeChat. Each share method fills the inherited title,
 * content, pageUrl and imageUrl fields, then calls startShare. startShare may load the image on a
 * pool thread, then posts a message to the handler, which chooses what WeChatModel sends. Whether
 * the share goes to the friend timeline is fixed at construction. The handler is bound to the
 * constructing thread's looper, so the object must be created on a thread that has one.
 */
package cn.com.galvevio.sports.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.share.PlatformShare;
import cn.com.galvevio.sports.share.ShareDataType;

import com.base.window.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import custom.android.threadpool.CommonThreadPoolFactory;

public class ShareWeChatData extends PlatformShare {
    /**
     * Written by the pool thread and read in the handler. No share method resets it.
     */
    private Bitmap bitmap = null;
    private boolean isShareFriendLine;
    private WeChatModel mModel;
    /**
     * Only shareNews changes it; album and match shares use the current value.
     */
    private boolean needDpool = true;

    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Preference order: a web page if there is a pageUrl, then the image alone, then the
            // content as text, then the title as text, and otherwise a web page with a fixed
            // fallback address.
            if (!TextUtils.isEmpty(pageUrl)) {
                int index = 0;
                if(pageUrl.contains("http")){
                    index = pageUrl.indexOf("http");
                }
                String newPageUrl = pageUrl.substring(index, pageUrl.length());
                mModel.sendWebPage(title, content, newPageUrl, bitmap, isShareFriendLine,needDpool);
            } else if (bitmap != null) {
                mModel.sendImage(bitmap, isShareFriendLine);
            } else if (!TextUtils.isEmpty(content)) {
                mModel.sendText(content, isShareFriendLine);
            } else if (!TextUtils.isEmpty(title)) {
                mModel.sendText(title, isShareFriendLine);
            } else {
                pageUrl = "http://t.cn/RBV0Djl";
                mModel.sendWebPage(title, content, pageUrl, bitmap, isShareFriendLine,needDpool);
            }
        }
    };

    public ShareWeChatData(Activity thisActivity, boolean isShareFriendLine) {
        this.isShareFriendLine = isShareFriendLine;
        mModel = new WeChatModel(thisActivity);
    }

    private void startShare() {
        // Only http or https image addresses are loaded. Anything else goes straight to the
        // handler with whatever bitmap is already held.
        if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http:") || imageUrl.startsWith("https:"))) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Blocks this pool thread until the image loads. A null result makes the
                    // handler skip the image-only case.
                    bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
                    handler.sendEmptyMessage(0);
                }
            });
        }else{
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void shareNews(Activity activity, String newsTitle, String newContent, String newsUrl, String imageUrl,boolean needDpool) {
        // shareNews is the only method that sets needDpool, which tells WeChatModel whether to
        // wrap the page URL.
        title = newsTitle;
        content = newContent;
        pageUrl = newsUrl;
        this.imageUrl = imageUrl;
        dataType = ShareDataType.ENewsText;
        this.needDpool = needDpool;
        startShare();
    }

    @Override
    public void shareAlbum(Activity activity, String newsTitle, String newsUrl, String imageUrl, String albumIntro) {
        this.title = newsTitle;
        this.dataType = ShareDataType.ENewsWithSlide;
        this.imageUrl = imageUrl;
        this.pageUrl = newsUrl;
        // Builds the text as the intro, then the title in 《》, then a fixed prompt, then the album
        // address.
        this.content = albumIntro + "《" + newsTitle + "》查看更多图片请点击：" + newsUrl;
        startShare();
    }

    @Override
    public void shareMatch(Activity activity, MatchItem matchItem, String title) {
        // A null match shows a toast and stops; startShare is never called.
        if (matchItem == null) {
            MyToast.show(activity, "比赛内容获取失败，无法分享");
            return;
        }
        dataType = ShareDataType.EMatch;
        // An empty or null title falls back to the match's own share title.
        if (TextUtils.isEmpty(title)) {
            initMatchShareData(matchItem, matchItem.getShareTitle());
        } else {
            initMatchShareData(matchItem, title);
        }
        startShare();
    }

    private void initMatchShareData(MatchItem data, String title) {
        this.title = title;
        this.content = "用手机看" + title;
        // FUTURE and ONGOING use the video live URL if set, else the live URL. FINISH uses the
        // news URL, then the share video URL, then the live URL. Any other status leaves pageUrl
        // as it was.
        switch (data.getStatus()) {
            case FUTURE:
            case ONGOING:
                if (!TextUtils.isEmpty(data.getVideoLiveUrl()))
                    pageUrl = data.getVideoLiveUrl();
                else
                    pageUrl = data.getLiveUrl();
                break;
            case FINISH:
                String NewsUrl = data.getNewsUrl();
                String VideoUrl = data.shareVideoUrl;
                if (!TextUtils.isEmpty(NewsUrl) || !TextUtils.isEmpty(VideoUrl)) {
                    if (!TextUtils.isEmpty(NewsUrl)) {
                        pageUrl = NewsUrl;
                    } else if (!TextUtils.isEmpty(VideoUrl)) {
                        pageUrl = VideoUrl;
                    }
                } else {
                    pageUrl = data.getLiveUrl();
                }
                break;
        }
    }
}
