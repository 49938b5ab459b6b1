/*
 * Handles the update prompt's confirm button. It installs the apk already on disk. Otherwise, when
 * a download URL is stored and a network is available, it starts the background download, asking
 * first when on mobile data.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.base.util.NetworkUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.toast.SportsToast;

import java.io.File;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AppUpdateManager appUpdateManager;
    final Context context;
    final File file;

    UpdateClickListener(AppUpdateManager appUpdateManager, Context context, File file) {
        this.appUpdateManager = appUpdateManager;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface antoDialog, int which) {
        if (antoDialog != null) {
            antoDialog.dismiss();
        }
        //安装
        if (appUpdateManager.downloaded) {
            AppUtils.installApk(context, file);
        } else {
            if (!NetworkUtil.isNetWorkAvailable(context)) {
                SportsToast.showToast(R.string.sssdk_net_error_msg);
                return;
            }
            // With no stored URL_NEW_VERSION, nothing happens after the dialog closes and no
            // message is shown.
            if (!TextUtils.isEmpty(SharedPrefUtil.getInstance().getString(SportsApp.getContext()
                    , "URL_NEW_VERSION", ""))) {
                if (!NetworkUtil.isWifiMode(context)) {
                    // Off Wi-Fi the user must confirm first; BackgroundDownloadListener reuses
                    // this listener's manager and context.
                    DialogHelper.showMobileDataWarning(context, new BackgroundDownloadListener(UpdateClickListener.this));
                } else {
                    appUpdateManager.startBackgroundDownload(context);
                }
            }
        }
    }
}
