/*
 * Posts a prepared custom notification after a wait. The sleep blocks the executor thread running
 * this task for the full delay. An interruption or a posting error is printed, and the
 * notification is then not shown.
 */
package com.sina.push.packetprocess;

import android.app.Notification;

class DelayedCustomNotification implements Runnable {
	final CustomNotificationProcess process;
	final int delayMillis;
	final int notifyId;
	final Notification notification;

	DelayedCustomNotification(CustomNotificationProcess process, int delayMillis, int notifyId, Notification notification) {
		this.process = process;
		this.delayMillis = delayMillis;
		this.notifyId = notifyId;
		this.notification = notification;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			process.postNotification(notifyId, notification);
		} catch (Throwable err) {
            err.printStackTrace();
        }
	}
}
