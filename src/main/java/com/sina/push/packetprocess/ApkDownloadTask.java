/*
 * Runs on a worker thread to start an APK download for an image dialog's action. It checks the SD
 * card, posts the download notification through the owning ImageDialogProcess, and then hands the
 * ACTS to HttpHelper.download with an ApkDownloadCallback.
 */
package com.sina.push.packetprocess;

import android.os.Looper;
import android.widget.Toast;

import com.sina.push.network.HttpHelper;
import com.sina.push.response.ACTS;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.LogUtil;

class ApkDownloadTask implements Runnable{
	
	final ImageDialogProcess owner;
	final ACTS acts;
	
	ApkDownloadTask(ImageDialogProcess dialogProcess, ACTS acts){
		owner = dialogProcess;
		this.acts = acts;
	}
	
	@Override
	public void run() {
		try {
			// Looper.prepare lets this worker thread show Toasts.
			Looper.prepare();
			if(!PushUtils.isSdCardMounted()){
				LogUtil.verbose("isSDCardExist false");
				Toast.makeText(owner.context2, "SD卡不存在，无法下载", Toast.LENGTH_LONG).show();
				return;
			}
			
			owner.showDownloadNotification();
			HttpHelper.download(owner.context2,acts,new ApkDownloadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.verbose("download apk  fail");
			Toast.makeText(owner.context2, "下载失败", Toast.LENGTH_LONG).show();
			owner.notificationManager.cancel(owner.notificationIcon);
		}
		
		Looper.loop();
	}
		
}
