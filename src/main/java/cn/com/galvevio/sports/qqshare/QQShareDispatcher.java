/*
 * Routes share requests to QQ. Each public entry point first fills the inherited title, liveUrl,
 * appName and content fields, then calls doShare. doShare sends a web-page share when liveUrl is
 * usable and an image share otherwise, with appName used as the image source. A remote image is
 * downloaded on a pool thread into the external cache under the MD5 of its URL, and a file already
 * there is reused. When there is no image at all, the cached app icon is shared as a web share
 * with an empty target. The fields stay set after a call, so later calls see earlier values.
 */
package cn.com.galvevio.sports.qqshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.share.ShareContent;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.encode.MD5;
import com.base.util.BitmapUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lorlator.bean.MatchItem;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class QQShareDispatcher extends ShareContent {

    @Override
    public void shareWebPageWithOption(Activity activity, String title, String imgStr, String uri, String uriimg,
                                       String desc, boolean favorite) {
        this.title = title;
        this.liveUrl = uri;
        this.appName = desc;
        // The summary is the second argument followed by the share-source string resource.
        content = imgStr + activity.getResources().getString(R.string.share_source_without_parentheses);
        doShare(activity);
    }

    @Override
    public void shareLink(Activity activity, String url, String title, String desc, String ks, String img,
                          boolean canWechal) {
        shareWebPageWithOption(activity, url, img, title, desc, ks, canWechal);
    }

    @Override
    public void shareWebPage(Activity activity, String uri, String title, String uriimg, String desc, String keys) {
        this.title = uri;
        this.liveUrl = title;
        this.appName = desc;
        // The summary is built from keys plus the same share-source suffix used by the other
        // web-page entry point.
        content = keys + activity.getResources().getString(R.string.share_source_without_parentheses);
        doShare(activity);
    }

    @Override
    public void populateFromMatch(Activity activity, MatchItem item, String sharePic) {
        // The superclass fills the share fields from the match first; only afterwards may liveUrl
        // be rewritten.
        super.populateFromMatch(activity, item, sharePic);
        // liveUrl is replaced by the livecast id, turned into a string, only when it still equals
        // the item's own live URL and one of the name checks holds.
        if (!TextUtils.isEmpty(liveUrl) && liveUrl.equals(item.getLiveUrl())) {
            if (item.getDiscipline_cn().equals("") || item.getDiscipline_cn().equals("") || item
                    .getDiscipline_cn().equals("")
                    || item.getLeagueType_cn().equals("")) {
                liveUrl = "" + item.getLivecast_id();
            }
        }

        doShare(activity);
    }

    @Override
    public void shareImages(Activity activity, String imageMd5, String[] ks, String imgurl) {
        // Only title and appName are set, so a liveUrl left over from an earlier call still makes
        // doShare choose the web-page branch.
        this.title = imageMd5;
        this.appName = imgurl;
        doShare(activity);
    }

    private void doShare(final Activity activity) {
        // The literal "null" text is rejected along with null and empty, because string
        // concatenation elsewhere can produce it.
        if (!TextUtils.isEmpty(liveUrl) && !"null".equals(liveUrl)) {
            QQShareHelper.shareWebToQQ(activity, liveUrl, title, content, appName);
        } else {
            if (!TextUtils.isEmpty(appName)) {
                // The prefix test also matches https URLs; any other non-empty value is treated as
                // a local file path.
                if (appName.startsWith("http")) {
                    // The Glide get() call blocks until the bitmap loads, so the download runs on
                    // the shared executor rather than the calling thread.
                    CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // getExternalCacheDir returns null when external storage is
                            // unavailable, and that case shows an error toast instead of sharing.
                            if (activity.getExternalCacheDir() != null) {
                                // Naming the file by the URL's MD5 lets the same image URL map to
                                // the same cache file on later shares.
                                String dirPath = activity.getExternalCacheDir().getAbsolutePath() + File.separator +
                                        MD5.EncoderByMD5(appName) + ".jpg";
                                File imgFile = new File(dirPath);
                                if (!imgFile.exists()) {
                                    try {
                                        // The download happens only when this call creates the
                                        // file, and the image is shared only when saveBitmap2File
                                        // reports success.
                                        if (imgFile.createNewFile()) {
                                            Bitmap bitmap = Glide.with(activity).asBitmap().load(appName)
                                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                            boolean isSuccess = BitmapUtil.saveBitmap2File(bitmap, imgFile);
                                            if (isSuccess) {
                                                QQShareHelper.shareImageToQQ(activity, dirPath);
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // An existing cache file is shared directly with no new
                                    // download.
                                    QQShareHelper.shareImageToQQ(activity, dirPath);
                                }
                            } else {
                                SportsToast.showErrorToast("");
                            }
                        }
                    });
                } else {
                    QQShareHelper.shareImageToQQ(activity, appName);
                }
            } else {
                //默认图标分享
                appName = AppUtils.getCachedIconPath(activity);
                // The empty target URL makes the fallback a web share that uses the icon path as
                // its local image.
                liveUrl = "";
                QQShareHelper.shareWebToQQ(activity, liveUrl, title, content, appName);
            }
        }
    }
}
