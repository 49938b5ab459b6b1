/*
 * Foreground service that downloads the app update whose URL and version name were saved in shared
 * preferences, then starts installation. onStartCommand starts at most one download, guarded by
 * the downloading flag, and FileDownloader answers through the OnRequestFileListener callbacks.
 * Progress updates notification 1001 and goes out as local apk_download_progress broadcasts
 * carrying a percent and a file path. A saved state string records downloading or downloaded plus
 * the version. Success posts an install notification, launches the installer and stops the
 * service. Failure deletes the partial file, clears the state, cancels the notification,
 * broadcasts -1 and stops.
 */
package cn.com.galvevio.sports.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.base.log.Config;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.http.OnRequestFileListener;
import com.lorlator.toast.SportsToast;

import java.io.File;

public class DownloadApkService extends Service implements OnRequestFileListener {

    private NotificationCompat.Builder notificationBuilder;
    private ApkFileBean apkFile;
    private String newVersion;
    /**
     * Starts at -1, so the first real percent always differs from it and is shown.
     */
    private int lastPercent = -1;
    /**
     * Set just before a download starts and cleared on error or completion. While it is true,
     * further start commands do nothing.
     */
    private volatile boolean downloading;

    @Override
    public boolean isCancelCall() {return false;}

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!downloading) {
            startDownload();
        }
        // START_STICKY lets the system recreate the service after it is killed. The guard above
        // keeps a repeated start from launching a second download.
        return START_STICKY;
    }

    /**
     * Receivers get -1 on failure, 5 to 100 during progress, and 100 with the file path on
     * completion.
     */
    private void broadcastProgress(int current, String msg) {
        Intent i = new Intent();
        i.setAction("apk" + "_download_progress");
        i.putExtra("percent", current);
        i.putExtra("filepath", msg);
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(i);
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        Config.e("Notification：download execute");
        // With an empty URL, no download starts, downloading stays false and the builder stays
        // null. On Android O and later the service must still enter the foreground, so a bare
        // notification on the sound channel is used.
        newVersion = SharedPrefUtil.getInstance().getString(this, "NAME_NEW_VERSION", "0.0.0");
        String apkUrl = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "URL_NEW_VERSION", "");
        if (!TextUtils.isEmpty(apkUrl)) {
            apkFile = new ApkFileBean(SportsApp.getContext(), newVersion);
            apkFile.url = apkUrl;
            FileDownloader downloader = new FileDownloader(apkFile.url, apkFile.localPath);
            downloader.setListener(this);
            // Set before start2, so a start command that arrives during the download is ignored.
            downloading = true;
            downloader.start2();
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "apkfile_downloading" + newVersion);
            notificationBuilder = NotificationUtils.createDownloadNotification(this, 1001, "示例应用V" + newVersion, "正在下载");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder != null) {
                startForeground(1001, notificationBuilder.build());
            } else {
                NotificationUtils.createSoundChannel(getApplicationContext());
                startForeground(1001, new Notification.Builder(getApplicationContext(), "有声通知").build());
            }
        }
    }

    @Override
    public void onError(Exception e) {
        downloading = false;
        SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "");
        SportsToast.showErrorToast("下载失败，请稍后尝试更新");
        e.printStackTrace();
        // apkFile is assigned whenever a downloader was created, so its local path is available
        // when that downloader reports an error.
        FileUtil.deleteFile(new File(apkFile.localPath));
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        broadcastProgress(-1, "");
        stopSelf();
    }

    @Override
    public void onStart(long length) {
        SharedPrefUtil.getInstance().putLong(SportsApp.getContext(), "apkfile_total_length", length);
    }

    @Override
    public void onProgressUpdate(long downloaded, long total) {
        if (notificationBuilder != null) {
            // Skips updates where the total is unknown or zero, where nothing has arrived yet, or
            // where the counts are inconsistent.
            if (total > 0 && downloaded > 0 && downloaded <= total) {
                // Integer percent. For example, 1,000,000 of 60,000,000 bytes gives 1, which is
                // broadcast as 5 while the notification shows 1%. 3,000,000 of the same total
                // gives 5.
                int percent = (int) (downloaded * 100 / total);
                // Repeated percents are dropped, so the notification is rebuilt at most once per
                // whole percent.
                if (percent == lastPercent) {
                    return;
                }
                lastPercent = percent;
                if (percent < 5) {
                    broadcastProgress(5,"");
                } else
                    broadcastProgress(percent,"");
                notificationBuilder.setProgress(100, percent, false)
                        .setContentText("正在下载" + percent + "%");
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null)
                    manager.notify(1001, notificationBuilder.build());
            }
        }
    }

    @Override
    public void onCompletion(File file) {
        downloading = false;
        // A null or missing file only clears the saved state; nothing is broadcast and no install
        // is started.
        if (file != null && file.exists()) {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "apkfile_downloaded" + newVersion);
            showInstallNotification(file);
            broadcastProgress(100, file.getAbsolutePath());
            AppUtils.installApk(getApplicationContext(), file);
            stopSelf();
        } else {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "");
        }
    }

    /**
     * 创建安装更新通知
     */
    private void showInstallNotification(File file) {
        // Reuses id 1001, turning the ongoing progress notification into a dismissible one whose
        // tap opens the install intent.
        notificationBuilder.setProgress(100, 100, false)
                .setContentText("下载完成，点击安装")
                .setOngoing(false)
                .setAutoCancel(true);
        Intent intent = ProcessUtil.installApk(this, file == null ? new File(apkFile.localPath) : file);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 1001,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.notify(1001, notificationBuilder.build());
    }
}
