/*
 * Shows a mandatory-update screen that downloads and then installs a newer APK. onCreate reads the
 * saved download state and the new version name from shared preferences and puts the button into
 * one of three modes: install, downloading or update. The update click starts DownloadApkService,
 * which sends progress as local broadcasts with action "apk_download_progress". progressReceiver
 * maps each percent onto the same three modes, and at 100 it stores the reported path in apkFile
 * for installClickListener. The receiver is registered in onCreate and unregistered in onDestroy
 * on the same LocalBroadcastManager.
 */
package cn.com.galvevio.sports.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.base.app.BaseActivity;
import com.base.util.FileUtil;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.toast.SportsToast;

import java.io.File;

public class ForceUpdateActivity extends BaseActivity implements View.OnClickListener {
    private ProgressBar progressBar;
    private Button cancelButton;
    private LocalBroadcastManager localBroadcastManager;
    private File apkFile;
    /**
     * Percent 100 means the download finished and the intent carries the file path. Values 0 to 99
     * mean it is still running. Any other value, such as -1, counts as a failure and puts the
     * button back into download mode. For example, percent 42 disables the button and moves the
     * bar to 42.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int percent = intent.getIntExtra("percent", 0);
            if (percent == 100) {
                String path = intent.getStringExtra("filepath");
                // Replaces the path guessed in onCreate with the path the service reported, so the
                // install button uses the file that was actually downloaded.
                apkFile = new File(path);
                cancelButton.setEnabled(true);
                cancelButton.setText("立即安装");
                cancelButton.setOnClickListener(installClickListener);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (percent < 100 && percent >= 0) {
                cancelButton.setEnabled(false);
                cancelButton.setText("正在下载");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(percent);
            } else {
                SportsToast.showErrorToast("下载失败，请稍后尝试更新");
                cancelButton.setEnabled(true);
                cancelButton.setText("立即更新");
                cancelButton.setOnClickListener(downloadClickListener);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Starts a download only when the network is up and a new-version URL is stored. With an empty
     * stored URL the click does nothing and shows no message.
     */
    View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isNetWorkAvailable(v.getContext())) {
                SportsToast.showToast(R.string.sssdk_net_error_msg);
                return;
            }
            String sinaDir = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "URL_NEW_VERSION", "");
            if (!TextUtils.isEmpty(sinaDir)) {
                //下载APK文件
                progressBar.setVisibility(View.VISIBLE);
                cancelButton.setText("正在下载");
                cancelButton.setEnabled(false);
                Intent intent = new Intent(v.getContext(), DownloadApkService.class);
                // From Android O onward a started service may have to be launched with
                // startForegroundService, and that service is then expected to call
                // startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.getContext().startForegroundService(intent);
                } else {
                    v.getContext().startService(intent);
                }

            }
        }
    };

    View.OnClickListener installClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Installs only when a file is known and still on disk; otherwise the click is
            // silently ignored.
            if (apkFile != null && apkFile.exists()) {
                AppUtils.installApk(ForceUpdateActivity.this, apkFile);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only btn_ok is handled here, and it just closes the screen. btn_cancel instead has its
        // own listener swapped between download and install.
        switch (v.getId()) {
            case R.id.btn_ok:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("apk_download_progress");

        // Uses the application context's manager, which is the same instance onDestroy unregisters
        // from.
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        localBroadcastManager.registerReceiver(progressReceiver, intentFilter);

        // The saved state is a fixed prefix joined with a version name, so a state saved for
        // another version never matches the checks below.
        String state = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "apkfile_state", "");
        String newVersionName = SharedPrefUtil.getInstance().getString(this, "NAME_NEW_VERSION", "0.0.0");
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("发现新版本V" + newVersionName);
        ApkFileBean apkBean = new ApkFileBean(this, newVersionName);
        apkFile = new File(apkBean.localPath);

        // Install is offered only when storage is available, the state says this exact version
        // finished downloading, and the file is on disk.
        if (DeviceInfoHelper.getInstance().isStorageAvailable() && state.equals("apkfile_downloaded" + newVersionName) && apkFile.exists()) {
            cancelButton.setEnabled(true);
            cancelButton.setText("立即安装");
            cancelButton.setOnClickListener(installClickListener);
            progressBar.setVisibility(View.INVISIBLE);
        } else if (DeviceInfoHelper.getInstance().isStorageAvailable() && state.equals("apkfile_downloading" + newVersionName) && ProcessUtil.isServiceRunning(this, DownloadApkService.class.getName())) {
            cancelButton.setEnabled(false);
            cancelButton.setText("正在下载");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Every other case clears the saved state and deletes any file at the expected path,
            // so the next download starts from scratch.
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "apkfile_state", "");
            if (apkFile.exists()) {
                FileUtil.deleteFile(apkFile);
            }
            cancelButton.setEnabled(true);
            cancelButton.setText("立即更新");
            cancelButton.setOnClickListener(downloadClickListener);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
