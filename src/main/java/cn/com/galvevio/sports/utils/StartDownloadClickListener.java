/*
 * Dialog handler that, only for the positive button, calls startBackgroundDownload on the
 * UpdateClickListener's appUpdateManager with that listener's context. Other buttons are ignored.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

class StartDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateClickListener updateListener;

    StartDownloadClickListener(UpdateClickListener manager) {
        this.updateListener = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            updateListener.appUpdateManager.startBackgroundDownload(updateListener.context);
        }
    }
}
