/*
 * Shows a push packet as a notification built from a custom layout, with a title, text, an icon
 * and an optional background image. prepare resolves the icon, click intent and bitmaps from the
 * packet. execute then builds the notification, takes a fresh id from NotificationIdQueue and
 * posts it. When a NotificationListener is set, it may change, delay or suppress the notification,
 * and delayed posts run on the task executor through DelayedCustomNotification. An exception
 * thrown from prepare stops the packet before execute runs.
 */
package com.sina.push.packetprocess;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.push.executor.TaskExecutor;

import com.sina.push.response.ACTS;
import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

@SuppressWarnings("unused")
public class CustomNotificationProcess extends PacketProcess {
	private String tickerText;
	private String imageUrl;
	private int iconId;
	private String contentTitle;
	private Bitmap backgroundBitmap;

	private Intent intent;
	private NotificationManager notificationManager;
	private Context context;
	private String actionType;
	private NotificationListener listener;

	public CustomNotificationProcess(Context context, PushDataPacket packet, NotificationListener listener) {
		super(context, packet);

		this.iconId = 0;
		this.context = context;
		this.listener = listener;

		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 开始发showNotification
	 */
	private void showCustomNotification() {
		// 自定义notification背景布局

        Notification notification =  new Notification(iconId, tickerText, System.currentTimeMillis());
        int defaults = 0;
                
    	// An empty sound leaves the notification without sound here, unlike NotificationProcess,
    	// which falls back to the default sound.
    	if (!TextUtils.isEmpty(packet.getMps().getSound())) {
    		String sound = packet.getMps().getSound();
    		
    		// The extension is cut before lookup, so "ding.mp3" becomes "ding" and is looked up as
    		// a raw resource of the app package.
    		if (sound.contains(".")) {
    			sound = sound.substring(0, sound.indexOf("."));
    		}
    		
    		// use raw resource
    		int soundResId = this.context.getResources().getIdentifier( this.context.getPackageName() + ":raw/" + sound, null, null);
    		
    		// A name with no matching raw resource falls back to the system default sound instead
    		// of staying silent.
    		if (soundResId == 0) {
    			defaults |= Notification.DEFAULT_SOUND;
    		} else {
    			// customize sound resource
    			notification.sound = Uri.parse("android.resource://" + this.context.getPackageName() +  "/" + soundResId);     			
    		}
    	}
    	
    	// vibrate
        if (packet.getMps().getVibrate() == 1) {
        	defaults |= Notification.DEFAULT_VIBRATE;
        }
               
        notification.defaults = defaults;

		// Plain assignment clears any earlier flags. Auto-cancel is OR-ed in after the green light
		// pattern of 2 s on and 3 s off.
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		notification.ledOnMS = 2000;
		notification.ledARGB = 0xff00ff00;
		notification.ledOffMS = 3000;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                
        int notificationViewId = getResourceId("mps_notification", "layout");
        
        // Without the layout resource nothing is posted, and this return comes before any id is
        // taken from the queue.
        if (notificationViewId <= 0) {
			return;
		}
        
        RemoteViews contentView = new RemoteViews(this.context.getPackageName(), notificationViewId);

		Bitmap bitmap = PushUtils.scaleBitmap(context, backgroundBitmap);
		if (bitmap != null) {
			// The background is set only when scaling produced a bitmap. Each view is found by its
			// resource name in the app package.
			contentView.setImageViewBitmap(getResourceId("notification_background", "id"), bitmap);
		}

		contentView.setImageViewResource(getResourceId("notification_icon", "id"), iconId);
		contentView.setTextViewText(getResourceId("notification_title", "id"), contentTitle);
		contentView.setTextViewText(getResourceId("notification_name", "id"), tickerText);
		
		notification.contentView = contentView;

		// Generating the id also enqueues it, which may cancel the oldest of the last five queued
		// notifications.
		int notifyId = NotificationIdQueue.getInstance(context).generateId();
		// Same click rules as NotificationProcess: a broadcast for action "6", otherwise an activity
		// PendingIntent, each keyed by notifyId.
		notification.contentIntent = "6".equals(actionType) ? PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_ONE_SHOT) : PendingIntent.getActivity(context, notifyId, intent, 0);

		if (listener != null) {
			boolean fromRemote = true;
			// The listener receives the built notification and its id and returns the values that
			// are actually used. If shouldNotify is false the notification is dropped, and a
			// positive delay posts it later on another thread.
			NotificationResult result = listener.onNotification(packet, new NotificationResult(notification, notifyId, fromRemote));			
			
			Notification postNote = result.getNotification();
			int postNoteId = result.getNotifyId();
			int delayMillis = result.getDelayMillis();
			
			if (result.shouldNotify()) {
				if (delayMillis > 0) {
					// 延时通知
					TaskExecutor.getInstance().execute(new DelayedCustomNotification(this, delayMillis, postNoteId, postNote));
				} else {
					postNotification(postNoteId, postNote);
				}
			}
		} else {
			// show now
			postNotification(notifyId, notification);
		}
	}

	/**
	 * 执行showNotification 操作
	 */
	@Override
	public void execute() {
		// iconId stays 0 only when neither the named drawable nor the application icon gives a
		// resource, and then nothing is shown.
		if (iconId == 0) {
            return;
        }

        try {
            showCustomNotification();
        } catch (Exception err) {
            PushLog.error("展示自定义Notification时出现异常：", err);
    	}
	}

	/**
	 * 解析数据配置
	 */
	@Override
	public void prepare() {
		MPS mps = packet.getMps();
		// The keyword array is passed as the format arguments, so %1$s takes the first keyword:
		// ["A","B"] gives "A". An empty list makes format throw.
		contentTitle = String.format("%1$s", mps.getKeywords().toArray());
		tickerText = mps.getDesc();
		String icon = mps.getIcon();
	
		//根据icon属性查找本地的drawable资源
		if (!TextUtils.isEmpty(icon)) {
			// "logo.png" becomes "logo" and resolves to the app's drawable named logo, or to 0
			// when none exists.
			if (icon.contains(".")) {
				icon = icon.substring(0, icon.indexOf("."));
			}
			iconId = context.getResources().getIdentifier( context.getPackageName() + ":drawable/" +icon,null,null);
		}
		
		//如果从本地未获取到对应icon，则使用应用自己的图标
		if (iconId == 0) {
			iconId = context.getApplicationInfo().icon;
		}

		// 获取点击notificationbar之后的动作配置,需要跳转并显示的页面或者跳转到activity的信息
		intent = createIntent(packet);

        if (packet.getActs() != null && packet.getActs().size() > 0) {
            // Only the first action's function name decides the click behaviour.
            actionType = ((ACTS) packet.getActs().get(0)).getFunName();
        }

        // For action "6" the click is delivered as a broadcast whose action ends with the app id
        // and which carries the packet as an extra. The image named in the data must load, or
        // prepare throws.
        if ("6".equals(actionType)) {
            intent.setAction("com.sina.showdialog.action." + PreferenceUtil.getInstance(context).getAppId());
            intent.putExtra("key.packet", packet);

            String image_url = mps.getData();
            PushLog.verbose("NotificationProcess mImageUrl : " + image_url);
            if (PushUtils.loadBitmapWithFallback(context, image_url) == null) {
                throw new IllegalArgumentException("load bitmap fail");
            }
        }

		imageUrl = mps.getData();
		// Only data starting with "http" is treated as a background image. A failed load throws,
		// so nothing is shown for this packet.
		if (imageUrl != null && imageUrl.length() > 0 && imageUrl.startsWith("http")) {
			PushLog.verbose("NotificationProcess backGround_ImageUrl : " + imageUrl);
			backgroundBitmap = PushUtils.loadBitmapWithFallback(context, imageUrl);
			if (backgroundBitmap == null){
				throw new IllegalArgumentException("load backGround bitmap fail");
			}
		}
	}

    /**
     * Reports the id to the listener before handing the notification to the system.
     * DelayedCustomNotification also calls this after its wait.
     */
    void postNotification(int _id, Notification _notification) {
    	if (listener != null) {
			listener.onNotificationPosted(packet, _id);
    	}
    	notificationManager.notify(_id, _notification);
    }
    
	/**
	 * Looks up a resource by plain name and type in the app package, returning 0 when it is
	 * absent.
	 */
	private int getResourceId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

    @Override
    public void release() {
	}
}
