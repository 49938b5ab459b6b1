/*
 * Sends shares to QQ through QqShareHelper. Each public entry point fills the inherited fields
 * shareTitle, shareUrl, shareContent and clientName, then calls doShare, which picks the mode from
 * those fields. A non-empty shareUrl shares a web page. Otherwise a non-empty clientName is
 * treated as an image: a local path is shared directly, and an http URL is first downloaded off
 * the caller's thread into the external cache. With neither set, the app's cached icon is shared.
 * Fields persist on the instance between calls, so values from an earlier share can affect the
 * mode chosen by a later one.
 */
package cn.com.galvevio.sports.qqshare;

import android.app.Activity;
import android.text.TextUtils;

import app.executor.ExecutorHolder;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.share.ShareContent;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.encode.StringEncoder;
import com.base.util.BitmapUtils2;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class QqShareTask extends ShareContent {
        @Override
        public void shareNewsFlagged(Activity activity, String shareTitle, String content, String shareUrl, String id, String clientName, boolean isGoods) {
            this.shareTitle = shareTitle;
            this.shareUrl = shareUrl;
            this.clientName = clientName;
            // The share-source string resource is appended, so the shared text always ends with
            // it.
            this.shareContent = content + activity.getResources().getString(R.string.share_source);
            doShare(activity);
        }

    @Override
    public void shareVideo(Activity activity, String shareTitle, String shareUrl, String id, String clientName, String content, boolean isOrigin) {
        // Delegates to the news path, passing isOrigin in the isGoods position.
        shareNewsFlagged(activity , shareTitle, content, shareUrl, id, clientName, isOrigin);
    }

    @Override
    public void shareNews(Activity activity, String title, String url, String id, String clientName, String summary) {
            this.shareTitle = title;
            this.shareUrl = url;
            this.clientName = clientName;
            this.shareContent = summary + activity.getResources().getString(R.string.share_source);
            doShare(activity);
        }
        @Override
        public void prepare(Activity activity, MatchItem item, String clientName) {
            // super.prepare fills the share fields from the match item before the URL check and
            // doShare.
            super.prepare(activity,item,clientName);
            // The URL is only swapped for one built from the livecast id when the prepared URL is
            // the match's own live URL.
            if(!TextUtils.isEmpty(shareUrl) && shareUrl.equals(item.getLiveUrl())){
                if(item.getDiscipline_cn().equals("")
                        ||item.getDiscipline_cn().equals("")
                        ||item.getDiscipline_cn().equals("")
                        ||item.getLeagueType_cn().equals(""))
                {
                    shareUrl = "" + item.getLivecast_id();
                }
            }

            doShare(activity);
        }

        @Override
        public void shareImages(Activity activity, String url, String []imgs, String clientName) {
            // The url argument becomes the title and clientName carries the image. doShare still
            // takes the web branch if shareUrl was left set by an earlier call.
            this.shareTitle = url;
            this.clientName = clientName;
            doShare(activity);
        }

    private void doShare(final Activity activity) {


        if (!TextUtils.isEmpty(shareUrl)) {//分享网页
            QqShareHelper.shareWebToQq(activity, shareUrl, shareTitle , shareContent , clientName);
        } else if (!TextUtils.isEmpty(clientName)) {//分享单图
            // An http prefix marks a remote image that must be fetched before QQ can share it;
            // anything else is passed on as a local file path.
            if (clientName.startsWith("http")) {
                // Glide's get() blocks until the bitmap is ready, so the download runs on the
                // shared executor rather than the calling thread.
                ExecutorHolder.getInstance().execute(new Runnable() {
                    @Override public void run() {
                        // getExternalCacheDir returns null when external storage is unavailable;
                        // in that case only an error toast is shown.
                        if(activity.getExternalCacheDir() != null){
                            // The file name is derived from the encoded URL, so the same image URL
                            // always maps to the same cache file.
                            String iconCachePath  = activity.getExternalCacheDir().getAbsolutePath() + File.separator + StringEncoder.encode(clientName) + ".jpg";
                            File file = new File(iconCachePath);
                            // An existing cache file is shared straight away without downloading
                            // again.
                            if(!file.exists()){
                                try {
                                    if(file.createNewFile()){
                                        // Loads the image at its original size and writes it to
                                        // the newly created file.
                                        boolean result = BitmapUtils2.saveBitmap(
                                                GlideHelper.withActivity(activity).asBitmap().load(clientName)
                                                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get(),
                                                file);
                                        // The share happens only when the save reports success.
                                        // The catch blocks below just print the stack trace, so a
                                        // failure ends without any share or message.
                                        if(result){
                                            QqShareHelper.shareImageToQq(activity,iconCachePath);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                QqShareHelper.shareImageToQq(activity,iconCachePath);
                            }
                        }else {
                            SportsToast.showErrorToast("");
                        }
                    }
                });
            } else {
                QqShareHelper.shareImageToQq(activity,clientName);
            }

        } else {//分享应用
            // App-share mode uses the cached app icon as the image and clears shareUrl. Both
            // values stay in the fields for later calls on this instance.
            clientName = AppUtils.getCachedIconPath(activity);
            shareUrl = "";
            QqShareHelper.shareWebToQq(activity, shareUrl, shareTitle , shareContent , clientName);
        }
    }
}
