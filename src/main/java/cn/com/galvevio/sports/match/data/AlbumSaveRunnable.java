/*
 * Runnable that finishes saving a shared image: it hides the share loading indicator, registers
 * the file in the gallery with the share bitmap's size, scans its path, then toasts success.
 */
package cn.com.galvevio.sports.match.data;

import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.utils.ImageSaver;
import cn.com.galvevio.sports.utils.UiUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.io.File;

class AlbumSaveRunnable implements Runnable{
    final ShareRunnable runnable;
    final File file;


    AlbumSaveRunnable(ShareRunnable runnable,File file){
        this.runnable = runnable;
        this.file = file;
    }

    @Override
    public void run() {
        ShareUtil.hiddenLoading();
        // The width and height are read from runnable.fragment.shareBitmap, so that bitmap must
        // still be set when run executes.
        ImageSaver.insertToGallery(SportsApp.getAppContext(), file.getAbsolutePath(), 0L,runnable.fragment.shareBitmap.getWidth(),
                runnable.fragment.shareBitmap.getHeight());
        ImageSaver.scanFile(SportsApp.getAppContext(), file.getAbsolutePath());
        // mView is cast to ViewGroup, so a view of any other type throws ClassCastException here.
        SportsToast.showToast((ViewGroup) runnable.fragment.mView, UiUtils.getString(R.string.jurisdiction_save_success));
    }


}
