/*
 * Runs one update in two steps that share state through SharedPrefUtil. downloadUpdateFile writes
 * the url under URL_NEW_VERSION and only then starts the service, because the service reads that
 * key. installApp later reads NAME_NEW_VERSION and apkfile_state from the same preferences. It
 * installs only when the stored state names that same version and the apk file exists.
 */
package cn.com.galvevio.update;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.DownloadApkService;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.SharedPrefUtil;

import java.io.File;

/**
 * One app update as SinaService runs it. The apk is fetched by the app's DownloadApkService
 * (notification, progress, install once stored), started the way AppUpdateManager and
 * ForceUpdateActivity start it; the url handed in is stored first as the one that service loads.
 */
public class Update {
    /**
     * The apk url; it may be null or empty, and downloadUpdateFile turns that down before touching
     * preferences.
     */
    private final String url;

    public Update(String url) {
        this.url = url;
    }

    /**
     * Starts DownloadApkService on the url; false for an empty url. The download goes on in the
     * service, so true only says that it was started.
     */
    public boolean downloadUpdateFile(Context context) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        SharedPrefUtil.getInstance().putString(context, "URL_NEW_VERSION", url);
        Intent intent = new Intent(context, DownloadApkService.class);
        // From Android 8.0 (API 26) on, a service is started as a foreground service; earlier
        // versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return true;
    }

    /**
     * Hands the apk to the installer when it is already stored (state and file as
     * ForceUpdateActivity reads them); DownloadApkService installs it itself when its download ends.
     */
    public void installApp(Context context) {
        // Without a stored version name, "0.0.0" is used, so both the file path and the expected
        // state are built for that version.
        String version = SharedPrefUtil.getInstance().getString(context, "NAME_NEW_VERSION", "0.0.0");
        String state = SharedPrefUtil.getInstance().getString(context, "apkfile_state", "");
        File apkFile = new File(new ApkFileBean(context, version).localPath);
        // The state must be exactly "apkfile_downloaded" plus the version: for version 2.1.0 it
        // must be "apkfile_downloaded2.1.0". A state left by another version's download, or a
        // missing file, means nothing happens.
        if (state.equals("apkfile_downloaded" + version) && apkFile.exists()) {
            AppUtils.installApk(context, apkFile);
        }
    }
}
