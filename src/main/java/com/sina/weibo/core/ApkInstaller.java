/*
 * Downloads an APK and passes it to the system installer only when its signature matches the
 * expected one. shouldDownload allows the download only for an ApkInfo model whose package is not
 * installed, and only on Wi-Fi when the model requires it. onDownloadSuccess copies the file into
 * the app cache via ConcurrentManager, then verifies and installs that copy.
 */
package com.sina.weibo.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.core.task.ConcurrentManager;
import com.sina.weibo.core.utils.NetUtils;
import com.sina.weibo.core.utils.SignatureVerify;
import com.sina.weibo.core.utils.Utils;
import com.sina.weibo.wcfc.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class ApkInstaller extends DownloadTask {

  Context context;

  /**
   * Null when the model is not an ApkInfo, which makes shouldDownload return false.
   */
  ApkInfo apkInfo;

  Handler mainHandler = new Handler(Looper.getMainLooper());

  public ApkInstaller(Context ctx, DownloadModel downloadModel) {
    super(downloadModel);
    if (downloadModel instanceof ApkInfo) {
      apkInfo = (ApkInfo) downloadModel;
    }
    this.context = ctx;
  }

  @Override
  public boolean shouldDownload() {
    if (apkInfo == null || context == null) {
      return false;
    }

    if (apkInfo.isWifiOnly() && !NetUtils.isWifi(context)) {
      return false;
    }
    return !Utils.isAppInstalled(context, apkInfo.getPkgName());
  }

  @Override
  public void onDownloadSuccess(final String filePath) {
    ConcurrentManager.getInstance()
        .execute(new Runnable() {

          @Override
          public void run() {
            // 签名校验通过后交给系统安装
            // The download lies in shared storage, where another app can swap it: the check and the
            // install both read the same private copy.
            String apkPath = new File(context.getCacheDir(), new File(filePath).getName()).getAbsolutePath();
            try {
              FileUtils.copy(filePath, apkPath);
            } catch (IOException e) {
              // A failed copy ends the task without installing anything.
              return;
            }
            if (apkInfo != null && SignatureVerify.verify(apkPath, apkInfo.getSignature())) {
              Utils.openAPKFileByOS(context, apkPath);
            }
          }
        });
  }

  @Override
  public void onDownloadStart() {

  }

  @Override
  public void onDownloadFail() {

  }

}
