/*
 * Runs the in-app upgrade prompts, with all state held in AppConfigStore keys ("NAME_NEW_VERSION",
 * "apkfile_state", "apkfile_total_length", "IS_REMIND_SHOWED") rather than in memory.
 * checkDownloadState matches the stored download state against the local APK file and sets
 * apkDownloaded. showUpdateDialog always calls it first, then decides from the config mode whether
 * to show a dialog, labelling the action "install" or "update" by that flag. checkUpdate is the
 * manual entry point and falls back to a "latest version" notice; showInstallDialog offers to
 * install the file for the stored version.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import cn.com.galvevio.sports.app.DownloadApkService;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.AppConfigStore;
import com.base.util.FileUtils;
import com.base.util.ProcessUtil;

import java.io.File;

public class ApkUpdateManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ApkUpdateManager instance;

    private ApkUpdateManager() { }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static ApkUpdateManager getInstance() {
        if (instance == null) {
            synchronized (ApkUpdateManager.class) {
                if (instance == null) {
                    instance = new ApkUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * On API 26 and above a service must be started with startForegroundService, and the service
     * then has to call startForeground soon after.
     */
    void startDownloadService(Context context) {
        SportsToast.showToast("已切换到后台下载");
        Intent intent = new Intent(context, DownloadApkService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void showLatestVersionDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 1);
        builder.setTitle("更新提示");
        builder.setMessage( "已经是最新版本!");
        builder.setNeutralButton("确定", null);
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Set only by checkDownloadState, so it stays false until that has run once.
     */
    boolean apkDownloaded = false;

    public boolean isApkDownloaded() {
        return apkDownloaded;
    }

    /**
     * Treats the APK as complete only when every check holds: the state is "apkfile_downloaded"
     * plus the version, the file exists, and the recorded total length is non-zero and equal to
     * the file length. Example: version "2.1.0", state "apkfile_downloaded2.1.0", stored length
     * 5000000 and a 5000000-byte file gives true; a 4000000-byte file gives false.
     */
    public void checkDownloadState(Context context) {
        String newVersion = AppConfigStore.getInstance().getString(context, "NAME_NEW_VERSION", "0.0.0");
        String state = AppConfigStore.getInstance().getString(SportsApp.getAppContext(), "apkfile_state", "");
        long totalLength = AppConfigStore.getInstance().getLong(SportsApp.getAppContext(), "apkfile_total_length", (long) 0);
        ApkFileBean apkFile = new ApkFileBean(context, newVersion);
        File f = new File(apkFile.localPath);
        if (state.equals("apkfile_downloaded" + newVersion) && f.exists() && (0 != totalLength && f.length() == totalLength)) {
            apkDownloaded = true;
            AppConfigStore.getInstance().putString(SportsApp.getAppContext(), "apkfile_state", "apkfile_downloaded" + newVersion);
        } else {
            apkDownloaded = false;
            // An in-progress download is left alone only if the state names this version and
            // DownloadApkService is still running. Otherwise the state is cleared and any leftover
            // file is deleted, so the next download starts from nothing. Example: state
            // "apkfile_downloading2.1.0" with the service stopped is cleared.
            if (!state.equals("apkfile_downloading" + newVersion) || !ProcessUtil.isServiceRunning(context, DownloadApkService.class.getName())) {
                AppConfigStore.getInstance().putString(SportsApp.getAppContext(), "apkfile_state", "");
                if (f.exists()) {
                    FileUtils.deleteFile(f);
                }
            }
        }
    }

    public void checkUpdate(Context context) {
        if (AppSettings.getInstance().isHasNewVersion()) {
            showUpdateDialog(context, null);
        } else {
            showLatestVersionDialog(context);
        }
    }

    /**
     * 弹出新版本更新对话框，新版本已下载时按钮为"安装"，
     * 强制更新或最小提醒模式下不弹出
     */
    public void showUpdateDialog(Context context, final DialogInterface.OnDismissListener listener) {
        // Must run first so that apkDownloaded and the state read next are current; it may clear a
        // stale state.
        checkDownloadState(context);
        final String newVersion = AppConfigStore.getInstance().getString(context, "NAME_NEW_VERSION", "0.0.0");
        String state = AppConfigStore.getInstance().getString(SportsApp.getAppContext(), "apkfile_state", "");
        // While this version is downloading, no dialog is shown. Callers waiting on dismissal
        // still get onDismiss, with a null dialog, as on every early exit below.
        if (state.equals("apkfile_downloading" + newVersion)) {
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        }

        if (!AppSettings.getInstance().isHasNewVersion()) {
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        }

        ApkFileBean apkFile = new ApkFileBean(context, newVersion);
        final File f = new File(apkFile.localPath);
        // Mode "force" and "min_remind" only notify the listener, "recommend" shows the dialog
        // every time, and any other value shows it once, tracked by IS_REMIND_SHOWED.
        String getNewVersion = ConfigModel.getInstance().getConfigInfo().get_new_version;
        if ("force".equals(getNewVersion)) {
            if (listener != null) {
                listener.onDismiss(null);
            }
        } else if ("min_remind".equals(getNewVersion)) {
            if (listener != null) {
                listener.onDismiss(null);
            }
        } else {
            String positiveText = apkDownloaded ? "安装" : "立即更新";

            final UpdateClickListener updateClickListener = new UpdateClickListener(this, context, f);
            // Only dismisses; the caller's listener then runs through the dismiss listener set in
            // buildUpdateDialog.
            DialogInterface.OnClickListener later = new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };

            if ("recommend".equals(getNewVersion)) {
                buildUpdateDialog(context, positiveText, updateClickListener, "以后再说", later, listener).show();
            } else {
                if (!AppConfigStore.getInstance().getBoolean(context, "IS_REMIND_SHOWED", false)) {
                    // The flag is stored before showing, so after the first prompt later calls in
                    // this mode only notify the listener.
                    AppConfigStore.getInstance().putValue(context, "IS_REMIND_SHOWED", true);
                    buildUpdateDialog(context, positiveText, updateClickListener, "以后再说", later, listener).show();
                } else if (listener != null) {
                    listener.onDismiss(null);
                }
            }
        }
    }

    /**
     * The update action goes on the negative button and "later" on the positive one. An outside
     * touch cannot dismiss the dialog.
     */
    private CustomDialog buildUpdateDialog(Context context, String pText, DialogInterface.OnClickListener pListener, String nText,
                                 DialogInterface.OnClickListener nListener, DialogInterface.OnDismissListener dismissListener){
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 2);
        builder.setTitle("更新提示");
        builder.setMessage("发现新版本：" + AppConfigStore.getInstance().getString(SportsApp.getAppContext(),
                "NAME_NEW_VERSION", ""));
        builder.setNegativeButton(pText, pListener);
        builder.setPositiveButton(nText, nListener);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog dialog = builder.create();
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /**
     * The version is read when the dialog is built; the click rebuilds the file path from it and
     * passes that file to AppUtils.installApk.
     */
    public void showInstallDialog(final Context context, DialogInterface.OnClickListener listener) {
        final String newVersion = AppConfigStore.getInstance().getString(SportsApp.getAppContext(), "NAME_NEW_VERSION", "0.0.0");
        DialogInterface.OnClickListener installListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApkFileBean apkFile = new ApkFileBean(context, newVersion);
                File f = new File(apkFile.localPath);
                AppUtils.installApk(context, f);
            }
        };

        // Same button layout as buildUpdateDialog: install is the negative button, and the
        // caller's listener handles "later".
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 2);
        builder.setTitle("提示");
        builder.setMessage("新版本：" + newVersion + "已经下载完成");
        builder.setNegativeButton("安装", installListener);
        builder.setPositiveButton("以后再说", listener);
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }
}
