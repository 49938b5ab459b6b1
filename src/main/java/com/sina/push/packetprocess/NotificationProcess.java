/*
 * Builds and posts a standard notification for a push packet. prepare fills the title, text, icon
 * ids and click intent from the packet. execute then builds the notification, using
 * NotificationCompat below Android O or the platform builder with a channel from O on, takes an id
 * from NotificationIdQueue and posts it. When a NotificationListener is set, it may replace, delay
 * or suppress the notification, and delays are handled by DelayedNotification on the task
 * executor. The context and the preference helper are static and are replaced by every new
 * instance.
 */
package com.sina.push.packetprocess;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.push.PushManager;
import app.push.executor.TaskExecutor;

import com.sina.push.response.ACTS;
import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.NotificationServices;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

/**
 * 封装一个Notification对象
 */
@SuppressWarnings("unused")
public class NotificationProcess extends PacketProcess {
	/**
	 * Static, so all instances use the context of the most recently constructed one.
	 */
	private static Context sContext;
	private static PreferenceUtil settings;

	private String title;
	private String text;
	private int iconId;
	private Intent intent;
	private NotificationManager notificationManager;
	private String actionType ;
	private int smallIconId;
	private int largeIconId;
    private NotificationListener listener;

	public NotificationProcess(Context context, PushDataPacket packet, NotificationListener listener) {
		super(context, packet);

		this.iconId = 0;
        this.smallIconId = 0;
        this.largeIconId = 0;
        
		sContext = context;
        this.listener = listener;
		settings = PreferenceUtil.getInstance(sContext);
		this.notificationManager = NotificationServices.getInstance(sContext).getNotificationManager();
	}

	
	/**
	 * Used only by the pre-O builder. From O on, sound and vibration come from the chosen channel.
	 */
	private void applySound(NotificationCompat.Builder builder) {
		// Starts with default sound and lights, so a packet without a sound still plays the system
		// sound.
		int defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		
		// play the default sound when a packet has no sound property
		if (TextUtils.isEmpty(packet.getMps().getSound())) {
			PushLog.notice("the packet has not a sound,set a default sound");
		} else {
			String sound = packet.getMps().getSound();
			
			PushLog.info("the packet has a sound, the name is " + sound);
			
			// delete the ending of the file name
			if (sound.contains(".")) {
				// "bell.ogg" becomes "bell" and is looked up as the raw resource bell of the app
				// package.
				sound = sound.substring(0, sound.indexOf("."));
			}
			
			// use raw resource
			int soundResId = sContext.getResources().getIdentifier(sContext.getPackageName() + ":raw/" + sound, null, null);
			
			if (soundResId != 0) {
				// customize sound resource
				builder.setSound(Uri.parse("android.resource://" + sContext.getPackageName() + "/" + soundResId));
				// With a custom sound, DEFAULT_SOUND is dropped, because it would make the system
				// default play instead of the set URI.
				defaults = Notification.DEFAULT_LIGHTS;
			}
		}
		
		// vibrate
		if (packet.getMps().getVibrate() == 1) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}

        builder.setDefaults(defaults);

	}
	
	
	/**
	 * 加载LargeIcon
	 */
	private void applyLargeIcon(NotificationCompat.Builder builder) {
		Bitmap bitmap = loadLargeIcon();
		if (bitmap != null) {
			builder.setLargeIcon(bitmap);
		}
	}
	
	/**
	 * Decodes the icon resource and draws it into a 44 dp square with 8 dp corners; at density 2.0
	 * that is 88 px with a 16 px radius. Errors are swallowed: if rounding throws, the unrounded
	 * decoded bitmap is returned, and a null decode ends as null.
	 */
	private Bitmap loadLargeIcon() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(sContext.getResources(), iconId);
			int pxIconSize = dpToPx(sContext, 44);
			bitmap = roundCorners(bitmap, pxIconSize, pxIconSize,  dpToPx(sContext, 8));
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * parse a packet into title, text, icons and click intent
	 * 
	 */
	@Override
	public void prepare() {
        // 解析出通知栏配置数据  
		MPS mps = packet.getMps();
		// Type 0 takes the body from the data field, and any other type takes it from the
		// description.
		int style = mps.getType();

		// %1$s takes the first keyword from the array, so ["A","B"] gives "A". An empty list makes
		// format throw.
		title = String.format("%1$s", mps.getKeywords().toArray());

		if (style == 0) {
			text = mps.getData();
		} else {
			text = mps.getDesc();
		}
		String icon = mps.getIcon();
		// 根据icon属性查找本地的drawable资源
		if (!TextUtils.isEmpty(icon)) {
			if (icon.contains(".")) {
				icon = icon.substring(0, icon.indexOf("."));
			}
			iconId = sContext.getResources().getIdentifier(sContext.getPackageName() + ":drawable/" + icon, null, null);
                    
		}
		
		// 如果从本地未获取到对应icon，则使用widgets_image_default，
		// 如果也没有，则使用应用自己的图标
		if (iconId == 0) {
			iconId = sContext.getResources().getIdentifier(sContext.getPackageName() + ":drawable/widgets_image_default", null, null);
		}
		if (iconId == 0){
			iconId = sContext.getApplicationInfo().icon;
		}
        if (smallIconId == 0){
            // The configured default icon wins. A value of 0 or below falls back to a named
            // drawable in the app package.
            smallIconId = PushManager.getConfig().defaultIconId;
            if (smallIconId <= 0){
                smallIconId = sContext.getResources().getIdentifier(sContext.getPackageName() + ":drawable/queue_icon_weibo", null, null);
            }
        }
		if (largeIconId == 0){
		    largeIconId = sContext.getResources().getIdentifier(sContext.getPackageName() + ":drawable/widgets_image_default", null, null);
        }

		// 获取点击notificationbar之后的动作配置,需要跳转并显示的页面或者跳转到activity的信息
		intent = createIntent(packet);

        if (packet.getActs() != null && packet.getActs().size() > 0) {
            // Only the first action's function name is used.
            actionType = ((ACTS) packet.getActs().get(0)).getFunName();
        }

        // For action "6" the click becomes a broadcast whose action ends with the app id and which
        // carries the packet. If the image fails to load, the exception stops the task before
        // execute runs.
        if ("6".equals(actionType)) {
            intent.setAction("com.sina.showdialog.action." + PreferenceUtil.getInstance(sContext).getAppId());
            intent.putExtra("key.packet", packet);
            
            String image_url = mps.getData();
            PushLog.verbose("NotificationProcess mImageUrl" + image_url);
            if (PushUtils.loadBitmapWithFallback(sContext, image_url) == null) {
                throw new IllegalArgumentException("load bitmap fail");
            }
        }
	}
	
    /** 
     * 获得圆角图片的方法 
     */  
    public static Bitmap roundCorners(Bitmap bitmap, int viewWidth, int viewHeight,  int roundPx) {

        // The output has the requested size, and the whole source bitmap is scaled into it.
        Bitmap output = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // -1 means: use the bitmap's own size
        if (viewWidth == -1) {
			viewWidth = bitmap.getWidth();
		}
		if (viewHeight == -1) {
			viewHeight = bitmap.getHeight();
		}
        final Rect rectF = new Rect(0, 0, viewWidth,viewHeight);

        paint.setAntiAlias(true);
        float radius = roundPx;
        // The rounded rectangle acts as a mask: with SRC_IN, the bitmap drawn next keeps only the
        // pixels inside it, which leaves transparent corners.
        canvas.drawRoundRect(new RectF(rectF), radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return output;  
    }  

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 44 dp at density 1.33 is
		// 58.52, plus 0.5 gives 59.02, which truncates to 59.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
    
	@TargetApi(Build.VERSION_CODES.O)
	private void applyChannel(Notification.Builder builder) {
        // A vibrate value of 1 picks one channel id, and any other value picks the sound channel.
        // From O, a channel must already exist for the notification to show.
        if (packet.getMps().getVibrate() == 1) {
            builder.setChannelId("weibo_news_push_channel");
        } else {
            builder.setChannelId("weibo_push_channel_sound");
        }
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void applyLargeIcon(Notification.Builder builder) {		
		Bitmap bitmap = loadLargeIcon();
		if (bitmap != null) {
			builder.setLargeIcon(bitmap);
		}
	}

	/**
	 * Each notification gets a fresh id from the bounded queue. Activity and action-6 broadcast
	 * PendingIntents use it as request code so they stay distinct; the broadcast uses
	 * FLAG_ONE_SHOT. If creation fails, the content intent is null.
	 */
	private int applyContentIntent(NotificationCompat.Builder builder) {
		// Each call enqueues a new id, which may cancel the oldest of the last five queued
		// notifications.
		int notifyId = NotificationIdQueue.getInstance(sContext).generateId();

        PendingIntent contentIntent = null;
        try {
            if ("6".equals(actionType)) {
                contentIntent = PendingIntent.getBroadcast(sContext, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                contentIntent = PendingIntent.getActivity(sContext, notifyId, intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setContentIntent(contentIntent);
		builder.setDeleteIntent(createDeletePendingIntent(packet.getMsgId()));

		return notifyId;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private int applyContentIntent(Notification.Builder builder) {
		// Platform-builder twin of the NotificationCompat version, with the same id and intent
		// rules.
		int notifyId = NotificationIdQueue.getInstance(sContext).generateId();

        PendingIntent contentIntent = null;
        try {
            if ("6".equals(actionType)) {
                contentIntent = PendingIntent.getBroadcast(sContext, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                contentIntent = PendingIntent.getActivity(sContext, notifyId, intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setContentIntent(contentIntent);
		builder.setDeleteIntent(createDeletePendingIntent(packet.getMsgId()));

		return notifyId;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void execute() {
		// iconId is 0 only when prepare found no drawable and the app has no icon, and then
		// nothing is shown.
		if (iconId == 0) {
			return;
		}

		try {
			
			int notifyId = 0;
			Notification notification = null;
			
			// Below O the compat builder applies sound and defaults directly. From O the platform
			// builder relies on a channel instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext)
							.setWhen(System.currentTimeMillis())
                            .setShowWhen(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSmallIcon(smallIconId)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setTicker(text);

				// applyCommon runs after the first setTicker and overwrites it with the title and
				// text joined by a space.
				applyCommon(builder);
				applyLargeIcon(builder);

                // The big-text style is optional; if it fails, the notification is still built
                // without it.
                try {
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(text);
                    builder.setStyle(style);
                } catch (Exception e) {
                    e.printStackTrace();
                }

				// The content intent and id come last, so an exception earlier in building means
				// no id is taken from the queue.
				notifyId = applyContentIntent(builder);
				notification = builder.build();

			} else {
                Notification.Builder builder = new Notification.Builder(sContext);
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                builder.setSmallIcon(smallIconId);
                builder.setContentTitle(title).setContentText(text);
                builder.setTicker(text);

				applyCommon(builder);
				applyLargeIcon(builder);

				notifyId = applyContentIntent(builder);
				notification = builder.build();
			}
			
			
			if (listener != null) {
				boolean fromRemote = true;
				// The listener gets the built notification and its id and returns what is posted.
				// If shouldNotify is false nothing is shown, and a positive delay hands posting to
				// another thread.
				NotificationResult result = listener.onNotification(packet, new NotificationResult(notification, notifyId, fromRemote));			
				
				Notification postNote = result.getNotification();
				int postNoteId = result.getNotifyId();
				int delayMillis = result.getDelayMillis();
				
				if (result.shouldNotify()) {
					if (delayMillis > 0) {
						// 延时通知
						TaskExecutor.getInstance().execute(new DelayedNotification(this, delayMillis, postNoteId, postNote));
					} else {
						postNotification(postNoteId, postNote);
					}
				}
			} else {
				// show now
				postNotification(notifyId, notification);
			}
			
		} catch (Throwable err) {
            // Any failure in this method, including one inside the listener, is printed, and the
            // packet is not shown.
            err.printStackTrace();
        }
	}
    
    private void applyCommon(NotificationCompat.Builder builder) {    	
		// Sound and the delayed reset apply only when alarm wake-up is enabled. The reset starts
		// only when PushUtils.isPort1004 also reports true, and otherwise applySound is skipped.
		boolean isAlarmWakeUp = settings.isAlarmWakeUp();

		if (isAlarmWakeUp) {
			if (PushUtils.isPort1004(sContext)) {
				PushUtils.startDelayedReset(sContext);
			}

			applySound(builder);
		}

        builder.setAutoCancel(true);
        // Green light with 2000 ms on and 3000 ms off. Auto-cancel removes the notification when
        // it is tapped.
        builder.setLights(0xff00ff00, 2000, 3000);
		builder.setTicker(title + " " + text);
    }
    
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void applyCommon(Notification.Builder builder) {
		boolean isAlarmWakeUp = settings.isAlarmWakeUp();

		// From O, when wake-up is enabled the channel depends on vibrate; otherwise the silent
		// channel is used.
		if (isAlarmWakeUp) {
			if (PushUtils.isPort1004(sContext)) {
				PushUtils.startDelayedReset(sContext);
			}

			applyChannel(builder);
		} else {
            builder.setChannelId("weibo_push_channel_silent");
		}

        builder.setAutoCancel(true);
        builder.setLights(0xff00ff00, 2000, 3000);
		builder.setTicker(title + " " + text);
	}

	
    /**
     * Calls the listener's posted hook before notify. DelayedNotification also calls this after
     * its wait.
     */
    void postNotification(int _id, Notification _notification) {
    	if (listener != null) {
			listener.onNotificationPosted(packet, _id);
    	}
    	notificationManager.notify(_id, _notification);
    }
    
    @Override
    public void release() {
		
	}
}
