/*
 * Handles the mobile-data warning dialog. Only the positive button starts the background download,
 * using the manager and context held by the UpdateClickListener that created it.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

class BackgroundDownloadListener implements DialogInterface.OnClickListener {
    final UpdateClickListener updateClickListener;

    BackgroundDownloadListener(UpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            updateClickListener.appUpdateManager.startBackgroundDownload(updateClickListener.context);
        }
    }
}
