/*
 * Runs on a background executor: it renders the detached share view to a bitmap, saves it as PNG
 * and posts the next step to the main handler. Album shares go to the picture directory and are
 * followed by SaveAlbumRunnable; every other platform uses an app-owned path and is followed by
 * ShareImageRunnable. A failed save only logs and cancels the loading toast.
 */
package cn.com.galvevio.sports.match.data;

import android.app.Activity;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.utils.StorageUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.CircleBitmapUtil;
import com.base.util.FileUtils;
import com.base.util.FragmentStateUtils;
import com.base.util.ViewUtils;

import common.core.log.Logger;

import java.io.File;

class ShareRunnable implements Runnable {
    /**
     * The fragment receives the rendered bitmap and is read by the follow-up runnables for its
     * view, player info and competition.
     */
    final QuarterPlayerPropsFragment fragment;
    final Activity activity;
    final View view;
    final SharePlatformType shareType;

    ShareRunnable(QuarterPlayerPropsFragment fragment, Activity activity, View view, SharePlatformType shareType) {
        this.fragment = fragment;
        this.activity = activity;
        this.view = view;
        this.shareType = shareType;
    }


    @Override
    public void run() {
        // Stops before any work if the activity is no longer valid, for example when it is
        // finishing by the time the executor runs this task.
        if (FragmentStateUtils.isInvalid(activity)) {
            return;
        }
        //获取最终分享图片
        fragment.shareBitmap = ViewUtils.renderToBitmap(view);
        if(shareType == SharePlatformType.ALBUM) {
            // Album images are written under the shared picture directory so they can be added to
            // the media store.
            File file = new File(FileUtils.createFilePath(StorageUtils.pictureDir, "quarter_cache", "png"));
            if (CircleBitmapUtil.saveBitmap(fragment.shareBitmap, file)) {
                // UI work and media registration are posted to the main handler, because this
                // method runs off the main thread.
                SportsApp.getHandler().post(new SaveAlbumRunnable(ShareRunnable.this, file));
            } else {
                SportsApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("存储失败");
                        SportsToast.cancelToast();
                    }
                });
            }
        } else {
            // Non-album shares use a file path built from the app context, used only to hand the
            // image to the share dispatcher.
            File file = new File(FileUtils.createFilePath(SportsApp.getContext(), "quarter", "quarter_cache", "png"));
            if (CircleBitmapUtil.saveBitmap(fragment.shareBitmap, file)) {
                SportsApp.getHandler().post(new ShareImageRunnable(ShareRunnable.this, file));
            } else {
                // On failure the loading toast from shareHandle is cancelled, so it does not stay
                // on screen.
                SportsApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("存储失败");
                        SportsToast.cancelToast();
                    }
                });
            }
        }
    }
}
