/*
 * Decides whether and how to offer an app update. handleUpdateTip first calls
 * checkIsApkAlreadyDownload, which compares the stored download state with the APK file on disk
 * and sets the isApkAlreadyDownload flag that later picks the button label and the click action.
 * No dialog appears while this version is downloading, when no new version is flagged, or when the
 * config's get_new_version is "force" or "min_remind". Confirming either installs the ready APK
 * or, with a network and a stored URL, starts DownloadApkService, asking first when not on Wi-Fi.
 * handleUpdateTipFromSetting shows an up-to-date notice instead when no new version is flagged.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.DownloadApkService;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.prompt.DialogUtil;

import com.base.util.ProcessUtil;

import custom.android.util.FileUtil;
import custom.android.util.NetworkUtil;
import custom.android.util.SharedPrefUtil;

import java.io.File;

public class AppUpdateTool {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AppUpdateTool mInstance = null;

    /**
     * Set by the last checkIsApkAlreadyDownload; the update listener reads it when tapped, not
     * when the dialog is built.
     */
    private boolean isApkAlreadyDownload = false;

    private AppUpdateTool() {
    }

    public static AppUpdateTool getInstance() {
        if (mInstance == null) {
            synchronized (AppUpdateTool.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdateTool();
                }
            }
        }
        return mInstance;
    }

    public boolean isApkAlreadyDownload(){
        return isApkAlreadyDownload;
    }

    /**
     * Unlike handleUpdateTip, it tells the user when no new version is known instead of staying
     * silent.
     */
    public void handleUpdateTipFromSetting(Context context) {

        if (Variable.getInstance().isHasNewVersion()) {
            handleUpdateTip(context);
        } else {
            showAlreadyUpdateTip(context);
        }

    }


    /**
     * The APK counts as downloaded only if the stored state names this exact version, the file
     * exists, and its length equals the stored total. Otherwise, unless this version is still
     * downloading in DownloadApkService, the state is cleared and any file at that path is deleted.
     */
    public void checkIsApkAlreadyDownload(Context context) {

        // The version comes from the given context's prefs, while state and length come from the
        // application context's; the state value is a prefix plus the version, e.g.
        // "apkfile_downloaded" + "2.1.0".
        String newVersion = SharedPrefUtil.getInstance().getString(context, "NAME_NEW_VERSION", "0.0.0");

        String stateFromMainPref = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "apkfile_state", "");
        long apkTotalLen = SharedPrefUtil.getInstance().getLong(SportsApp.getContext(), "apkfile_total_length", 0L);
        ApkFileBean apkBeanFromMainPref = new ApkFileBean(context, newVersion);
        File apkFile = new File(apkBeanFromMainPref.localPath);

        // A stored length of 0, the default when unset, never passes, so an empty file cannot
        // match a missing length.
        if (stateFromMainPref.equals("apkfile_downloaded" + newVersion) &&
                apkFile.exists() && 0 != apkTotalLen && apkFile.length() == apkTotalLen) {
            isApkAlreadyDownload = true;
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "apkfile_downloaded" + newVersion);
        } else {
            isApkAlreadyDownload = false;
            // Cleanup is skipped only while a download of this same version is both recorded and
            // its service is still running, so a partial file in progress is left alone.
            if (!stateFromMainPref.equals("apkfile_downloading" + newVersion)
                    || !ProcessUtil.isServiceRunning(context, DownloadApkService.class.getName())) {
                SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "");
                if (apkFile.exists()) {
                    FileUtil.deleteFile(apkFile);
                }
            }
        }
    }


    public void handleUpdateTip(final Context context) {

        // Must run first: it refreshes isApkAlreadyDownload and may clear the state read just
        // below.
        checkIsApkAlreadyDownload(context);

        String newVersion = SharedPrefUtil.getInstance().getString(context, "NAME_NEW_VERSION", "0.0.0");

        String stateFromMainPref = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "apkfile_state", "");

        if (stateFromMainPref.equals("apkfile_downloading" + newVersion)) {
            return;
        }


        if (!Variable.getInstance().isHasNewVersion()) {
            return;
        }

        final ApkFileBean apkBeanFromMainPref = new ApkFileBean(context, newVersion);
        final File apkFile = new File(apkBeanFromMainPref.localPath);

        // No dialog at all for these two config modes.
        if ("force".equals(ConfigModel.getInstance().getConfigInfo().get_new_version)
                || "min_remind".equals(ConfigModel.getInstance().getConfigInfo().get_new_version)) {
            return;
        }

        String strUpdateNow;
        // The label is fixed when the dialog is built; the action is chosen again at tap time.
        if (isApkAlreadyDownload) {
            strUpdateNow = "安装";
        } else {
            strUpdateNow = "立即更新";
        }
        String strLater = "以后再说";

        final DialogInterface.OnClickListener actionUpdate = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (isApkAlreadyDownload) {
                    AppUtils.installApk(context, apkFile);
                    return;
                }


                if (!NetworkUtil.isNetWorkAvailable(context)) {
                    ToastUtil.showToast("木有网络了");
                    return;
                }

                // With an empty URL, the tap only closes the dialog.
                String url = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "URL_NEW_VERSION", "");

                if (!TextUtils.isEmpty(url)) {
                    if (!NetworkUtil.isWifiMode(context)) {
                        DialogUtil.showNoWifiDilogDownload(context, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Only the positive button of the no-Wi-Fi prompt starts the
                                // download.
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    onStartDownloadApkService(context);
                                }
                            }
                        });
                    } else {
                        onStartDownloadApkService(context);
                    }

                }
            }
        };

        DialogInterface.OnClickListener actionCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };

        // "recommend" shows the dialog on every call; any other mode shows it once, because
        // IS_REMIND_SHOWED is set before the first show and is not reset here.
        if ("recommend".equals(ConfigModel.getInstance().getConfigInfo().get_new_version)) {
            getUpdateDialog(context, strUpdateNow, actionUpdate, strLater, actionCancel).show();
        } else {
            if (!SharedPrefUtil.getInstance().getBoolean(context, "IS_REMIND_SHOWED", false)) {
                SharedPrefUtil.getInstance().putBoolean(context, "IS_REMIND_SHOWED", true);
                getUpdateDialog(context, strUpdateNow, actionUpdate, strLater, actionCancel).show();
            }
        }

    }

    /**
     * Starts DownloadApkService with no extras, after a toast saying the download moved to the
     * background.
     */
    private void onStartDownloadApkService(Context context){

        ToastUtil.showToast("已切换到后台下载");

        Intent intent = new Intent(context, DownloadApkService.class);
        context.startService(intent);
    }

    private SportsDialog getUpdateDialog(Context context, String positiveText,
                                         DialogInterface.OnClickListener positiveAction,
                                         String negativeText,
                                         DialogInterface.OnClickListener negativeAction) {
        // Builder type 2 with the double confirm/cancel setters; outside touches don't dismiss it,
        // so the user has to pick a button.
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("更新提示");
        // Shows the stored version name, or nothing after the colon if none is stored.
        String version = "发现新版本：" + SharedPrefUtil.getInstance().getString(SportsApp.getContext(),
                "NAME_NEW_VERSION", "");
        builder.setMessage(version);
        builder.setDoubleConfirm(positiveText, positiveAction);
        builder.setDoubleCancel(negativeText, negativeAction);
        builder.setTouchOutSideDismiss(false);
        return builder.createDialog();
    }

    private void showAlreadyUpdateTip(Context context) {
        SportsDialog dialog = new SportsDialog.Builder(context, 1)
                .setTitle("更新提示")
                .setMessage("已经是最新版本!")
                .setSingalConfirm("确定", null)
                .createDialog();
        dialog.show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the application.
     */
    public void openUrl(Context context, String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
