/*
 * Hands out notification ids and keeps the five most recent in a FIFO queue, cancelling the oldest
 * notification when a new id pushes it out. One process-wide instance is created on first use and
 * keeps the context it was first given.
 */
package com.sina.push.packetprocess;

import android.app.NotificationManager;
import android.content.Context;

import com.sina.push.utils.NotificationServices;
import com.sina.push.utils.PushLog;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class NotificationIdQueue {
	private static NotificationIdQueue instance;
	private Queue<Integer> ids = null;
	private NotificationManager notificationManager = null;
	private Context context = null;	
	/**
	 * Cap on remembered ids: with 5, the sixth id evicts the first and cancels its notification.
	 */
	private int maxSize = 5;
	
	private NotificationIdQueue(Context context) {
		this.context = context;
		ids = new LinkedList<Integer>();
		notificationManager = NotificationServices.getInstance(this.context).getNotificationManager();
	}
	
	public synchronized static NotificationIdQueue getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationIdQueue(context);
		}
		return instance;
	}
	
	private void cancelNotification(int notifyId) {
		try {
			if(notificationManager == null) {
				// Falls back to the system service when NotificationServices supplied no manager.
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			notificationManager.cancel(notifyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean containsId(int notifyId) {
		boolean result = false;
		
		if (ids == null) {
			// 这种情况实际不可能发生
			ids = new LinkedList<Integer>();
		} else {
			try {
				// Boxed ids compare by value, so this finds an equal id.
				result = ids.contains(new Integer(notifyId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int generateId() {
		// Ids are random in 0..9999 and are drawn again while they match one still in the queue,
		// so a new id never equals a queued one. An id evicted earlier may come back.
		int result = new Random().nextInt(10000);
		while (containsId(result)) {
			PushLog.debug("Queue: notifyId exist.");
			result = new Random().nextInt(10000);
		}
		enqueueId(result);
		
		return result;
	}
	
	private void logQueue() {
		try {
			StringBuffer sb = new StringBuffer("Queue:");
			Object[] items = ids.toArray();
			for (int i = 0; i < items.length; i++) {
				sb.append("->" + ((Integer)items[i]).intValue());
			}
			PushLog.debug(sb.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void enqueueId(int notifyId) {
		if (ids == null) {
			// 这种情况实际不可能发生
			ids = new LinkedList<Integer>();
		}
		
		try {
			if (ids.size() >= maxSize) {
				// 队列已满
				int oldId = ids.poll().intValue();
				// Cancelling the evicted id removes its notification if it is still shown.
				cancelNotification(oldId);
			}
			
			Integer item = new Integer(notifyId);
			ids.offer(item);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		logQueue();
	}
}
