/*
 * Runs on the main thread after ShareRunnable has written the PNG: it registers the file in the
 * media store using the rendered bitmap's size, asks the scanner to index it and shows a success
 * toast over the overlay.
 */
package cn.com.galvevio.sports.match.data;

import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.MediaUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.io.File;

class SaveAlbumRunnable implements Runnable {
    final File file;
    final ShareRunnable shareRunnable;

    SaveAlbumRunnable(ShareRunnable shareRunnable, File file) {
        this.shareRunnable = shareRunnable;
        this.file = file;
    }

    @Override
    public void run() {
        // Reads fragment.shareBitmap, which ShareRunnable set before posting this runnable, so the
        // dimensions match the file just saved.
        MediaUtils.insertImage(SportsApp.getContext(), file.getAbsolutePath(), 0L, shareRunnable.fragment.shareBitmap.getWidth(),
                shareRunnable.fragment.shareBitmap.getHeight());
        MediaUtils.scanFile(SportsApp.getContext(), file.getAbsolutePath());
        SportsToast.showToast((ViewGroup) shareRunnable.fragment.mView, ResourceUtils.getString(R.string.save_album_success));
    }
}
