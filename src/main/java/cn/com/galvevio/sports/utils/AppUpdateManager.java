/*
 * Drives the in-app update flow for the version stored under NAME_NEW_VERSION. checkDownloadState
 * checks the saved apkfile_state marker and the recorded total length against the file at the
 * ApkFileBean path, sets the shared downloaded flag and deletes stale partial files.
 * showUpdateDialog runs that check first. It then either fires a callback, shows a one-time prompt
 * or shows a prompt on every call, chosen by the configured get_new_version mode. The prompt's
 * update button goes to UpdateClickListener, which installs the apk or starts DownloadApkService
 * through startBackgroundDownload. Code that reads downloaded needs checkDownloadState to have run
 * first.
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

import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SportsDialog;

import java.io.File;

public class AppUpdateManager {
    /**
     * Written only by checkDownloadState. It is package-private so UpdateClickListener can read it
     * at click time to choose between installing and downloading.
     */
    boolean downloaded = false;
    private static AppUpdateManager instance;

    private AppUpdateManager() {
    }

    /**
     * Creates the single shared manager on first use. The second null check inside the lock stops
     * two threads that both passed the first check from each creating one.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 静默下载
     */
    final void startBackgroundDownload(Context context) {
        // Starts DownloadApkService and tells the user it now runs in the background. On API 26
        // and later, startForegroundService is used, and the service must then call
        // startForeground within a few seconds.
        SportsToast.showToast("已切换到后台下载");
        Intent bindIntent = new Intent(context, DownloadApkService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(bindIntent);
        } else {
            context.startService(bindIntent);
        }
    }

    /**
     * 最新版本提示
     */
    private void showLatestVersionDialog(Context context) {
        // Single-button dialog (builder mode 1) with no confirm listener, shown by checkUpdate
        // when no newer version exists.
        new SportsDialog.Builder(context, 1)
                .setTitle("更新提示")
                .setMessage("已经是最新版本!")
                .setSingalConfirm("确定", null)
                .createDialog()
                .show();
    }

    /**
     * Reports the result of the last checkDownloadState call, and false before any check has run.
     */
    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * Counts the apk as complete only when all of these hold: the stored state names this exact
     * version, the file exists, a total length was recorded, and the file length equals it. For
     * example, state "apkfile_downloaded1.2.3" with version 1.2.3 and 5,000,000 bytes both stored
     * and on disk. Anything else, unless DownloadApkService is still downloading this version,
     * clears the state and deletes the file.
     */
    public void checkDownloadState(Context context) {
        String newVersion = SharedPrefUtil.getInstance().getString(context, "NAME_NEW_VERSION"
                , "0.0.0");
        String apkFileState = SharedPrefUtil.getInstance().getString(SportsApp.getContext()
                , "apkfile_state", "");
        long size = SharedPrefUtil.getInstance().getLong(SportsApp.getContext(), "apkfile_total_length", 0L);
        ApkFileBean apkFileBean = new ApkFileBean(context, newVersion);
        File file = new File(apkFileBean.localPath);
        if (apkFileState.equals("apkfile_downloaded" + newVersion)
                && file.exists() && 0 != size && file.length() == size) {
            downloaded = true;
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "apkfile_downloaded" + newVersion);
        } else {
            downloaded = false;
            // A download counts as live only when the marker names this version and the service is
            // running. For example, marker apkfile_downloading1.2.3 with the service stopped is
            // treated as abandoned, so the marker is cleared and the partial file is deleted.
            if (!apkFileState.equals("apkfile_downloading" + newVersion)
                    || !ProcessUtil.isServiceRunning(context, DownloadApkService.class.getName())) {
                SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "");
                if (file.exists()) {
                    FileUtil.deleteFile(file);
                }
            }
        }
    }

    /**
     * Entry point for a check the user starts. With a newer version it shows the update prompt
     * with no dismiss callback; otherwise it shows the latest-version dialog.
     */
    public void checkUpdate(Context context) {
        if (DeviceInfoHelper.getInstance().hasNewVersion()) {
            showUpdateDialog(context, null);
        } else {
            showLatestVersionDialog(context);
        }
    }

    /**
     * 新版本提示
     */
    public void showUpdateDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        // Runs first so that downloaded matches the file on disk. Afterwards apkfile_state is
        // the downloaded or downloading marker for this version, or empty.
        checkDownloadState(context);
        String newVersion = SharedPrefUtil.getInstance().getString(context, "NAME_NEW_VERSION"
                , "0.0.0");
        String apkFileState = SharedPrefUtil.getInstance().getString(SportsApp.getContext()
                , "apkfile_state", "");
        // A download for this version is already running, so no prompt is shown. The caller's
        // listener is called with a null dialog, and it does the same on every other path that
        // shows nothing.
        if (apkFileState.equals("apkfile_downloading" + newVersion)) {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(null);
            }
            return;
        }
        if (DeviceInfoHelper.getInstance().hasNewVersion()) {
            ApkFileBean apkFileBean = new ApkFileBean(context, newVersion);
            File file = new File(apkFileBean.localPath);
            // In force and min_remind modes no dialog is built here; the caller only gets the
            // callback.
            if ("force".equals(ConfigModel.getInstance().getConfigInfo().get_new_version)) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(null);
                }
            } else if ("min_remind".equals(ConfigModel.getInstance().getConfigInfo().get_new_version)) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(null);
                }
            } else {
                // The label reflects downloaded when the dialog is built, while
                // UpdateClickListener reads the flag again when clicked.
                String title2 = downloaded ? "安装" : "立即更新";
                UpdateClickListener updateClickListener = new UpdateClickListener(
                        AppUpdateManager.this, context, file);
                DialogInterface.OnClickListener cancelClicklistener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface antoDialog, int which) {
                        if (antoDialog != null) {
                            antoDialog.dismiss();
                        }
                    }
                };
                // recommend mode shows the prompt on every call.
                if ("recommend".equals(ConfigModel.getInstance().getConfigInfo().get_new_version)) {
                    createUpdateDialog(
                            context,
                            title2,
                            updateClickListener,
                            "以后再说",
                            cancelClicklistener,
                            onDismissListener
                    ).show();
                } else {
                    // Any other mode shows the prompt once. The flag is saved to shared
                    // preferences before showing, so every later call, including on later
                    // launches, goes straight to the callback.
                    if (!SharedPrefUtil.getInstance().getBoolean(context, "IS_REMIND_SHOWED", false)) {
                        SharedPrefUtil.getInstance().putBoolean(context, "IS_REMIND_SHOWED", true);
                        createUpdateDialog(context,
                                title2,
                                updateClickListener,
                                "以后再说",
                                cancelClicklistener,
                                onDismissListener
                        ).show();
                    } else if (onDismissListener != null) {
                        onDismissListener.onDismiss(null);
                    }
                }
            }
        } else {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(null);
            }
        }
    }

    private SportsDialog createUpdateDialog(Context context,
                                           String doubleConfirmTitle,
                                           DialogInterface.OnClickListener updateButtonListener,
                                           String doubleCancelTitle,
                                           DialogInterface.OnClickListener cancelButtonListener,
                                           DialogInterface.OnDismissListener onDismissListener) {
        // Builder mode 2 is the two-button layout, and outside touches do not close it. The
        // caller's dismiss listener is attached to the built dialog.
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("更新提示");
        // Uses an empty default, unlike the 0.0.0 default used elsewhere, so a missing value shows
        // only the prefix.
        builder.setMessage("发现新版本：" + SharedPrefUtil.getInstance().getString(SportsApp.getContext()
                , "NAME_NEW_VERSION", ""));
        builder.setDoubleConfirm(doubleConfirmTitle, updateButtonListener);
        builder.setDoubleCancel(doubleCancelTitle, cancelButtonListener);
        builder.setTouchOutSideDismiss(false);
        SportsDialog dialog = builder.createDialog();
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    /**
     * 新版本已下载安装提示
     */
    public void showInstallDialog(final Context context, DialogInterface.OnClickListener onClickListener) {
        // The version is captured when the dialog is built, and the apk path is rebuilt from it on
        // click, so the install targets that version's file.
        final String newVersion = SharedPrefUtil.getInstance().getString(SportsApp.getContext()
                , "NAME_NEW_VERSION", "0.0.0");
        //安装
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface antoDialog, int which) {
                if (antoDialog != null) {
                    antoDialog.dismiss();
                }
                ApkFileBean apkFileBean = new ApkFileBean(context, newVersion);
                File file = new File(apkFileBean.localPath);
                AppUtils.installApk(context, file);
            }
        };
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("提示");
        builder.setMessage("新版本：" + newVersion + "已经下载完成");
        builder.setDoubleConfirm("安装", listener);
        builder.setDoubleCancel("以后再说", onClickListener);
        builder.setTouchOutSideDismiss(false);
        builder.show();
    }
}
