/*
 * Gets three kinds of result from the download: the file name at start, percent values while it
 * runs, and the file Uri at the end. It holds only the task and reaches the notification and
 * context through the task's owner.
 */
package com.sina.push.packetprocess;

import android.content.Intent;
import android.net.Uri;

import com.sina.push.utils.LogUtil;

/**
 * Shows the progress of an APK download (ApkDownloadTask) in the owner's download notification
 * and opens the installer for the finished file.
 */
class ApkDownloadCallback implements ImageDialogProcess.ActionCallback {
	final ApkDownloadTask task;

	ApkDownloadCallback(ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onResult(String filename) {
		LogUtil.verbose("download start: " + filename);
	}

	@Override
	public void onResult(int percent) {
		ImageDialogProcess owner = task.owner;
		// Progress is dropped while the owner has no notification with a custom view.
		if (owner.notification == null || owner.notification.contentView == null) {
			return;
		}
		// Max is 100, so percent maps directly; 42 fills 42% of the bar and shows "42%".
		owner.notification.contentView.setProgressBar(owner.getResourceId("update_notification_progressbar", "id"), 100, percent, false);
		owner.notification.contentView.setTextViewText(owner.getResourceId("update_notification_progresstext", "id"), percent + "%");
		// notificationIcon serves as the notification id, so each update replaces the previous
		// one.
		owner.notificationManager.notify(owner.notificationIcon, owner.notification);
	}

	@Override
	public void onResult(Uri file) {
		ImageDialogProcess owner = task.owner;
		// The progress notification is removed before the installer opens.
		owner.notificationManager.cancel(owner.notificationIcon);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(file, "application/vnd.android.package-archive");
		// NEW_TASK is needed because context2 may not be an Activity, and starting an activity
		// from any other context requires it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context2.startActivity(intent);
	}
}
