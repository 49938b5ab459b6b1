/*
 * Delayed posting for NotificationProcess. It sleeps delayMillis on its executor thread, then
 * posts with the id the listener chose. Any Throwable, including an interrupt during the sleep, is
 * printed and the post is skipped.
 */
package com.sina.push.packetprocess;

import android.app.Notification;

class DelayedNotification implements Runnable {
	final NotificationProcess process;
	final int delayMillis;
	final int notifyId;
	final Notification notification;

	DelayedNotification(NotificationProcess process, int delayMillis, int notifyId, Notification notification) {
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
