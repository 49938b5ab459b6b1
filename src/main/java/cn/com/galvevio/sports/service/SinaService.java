/*
 * Started service that downloads and installs an app update. `onStartCommand` reads `ActionType`;
 * for `Type_Update`, the url in `ActionString` is posted to a handler, which starts an
 * `UpdateThread`. That thread shows a notification, downloads through `Update`, and removes the
 * notification. On success it posts `Type_UpdateOver` back to the handler, which installs. Only
 * one download thread reference is kept. `START_REDELIVER_INTENT` has the system resend the last
 * intent if the process is killed.
 */
package cn.com.galvevio.sports.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.update.Update;

public class SinaService extends Service {
    public static final int Type_UnKnown = 0;
    public static final int Type_Update = 2;
    /**
     * Private because only the download thread sends it, so a caller cannot ask for an install
     * directly.
     */
    private static final int Type_UpdateOver = 3;
    
    /**
     * Extra keys are prefixed with the class's simple name so they do not clash with other extras
     * in the same intent.
     */
    public static final String ActionType = SinaService.class.getSimpleName()+"_ActionType";
    public static final String ActionString = SinaService.class.getSimpleName()+"_ActionString";
    public static final String ActionObject = SinaService.class.getSimpleName()+"_ActionObject";
    
    /**
     * Created in `onCreate`, so it is bound to the main thread's looper. `onStartCommand` always
     * follows `onCreate`, so the handler exists before any message is posted.
     */
    private MyHandler mHandler = null;
    private final int Icon_ID = R.drawable.ic_block_luncher;
    
    private NotificationManager updateNM = null;
    private final int Notification_ID_Update = 1000;//升级通知
    
    private UpdateThread updateThread = null;
    
	@Override
	public IBinder onBind(Intent i) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initHandler();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopUpdate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkOnStartCommandIntent(intent);
		return START_REDELIVER_INTENT;
	}
	
	private void initHandler() {
		mHandler = new MyHandler();
	}
	
	private void checkOnStartCommandIntent(Intent intent) {
		if(intent != null) {
			// A missing extra falls back to `Type_UnKnown`, and it is ignored along with any
			// unlisted type.
			final int type = intent.getIntExtra(ActionType, Type_UnKnown);
			switch(type) {
			case Type_UnKnown:
				break;
			case Type_Update:
				String url = intent.getStringExtra(ActionString);
				notifyStartUpdate(Type_Update, url);
				break;
			}
		}
	}
	
	/**
	 * The url travels in the message's Bundle under `ActionString`, which `startUpdate(Message)`
	 * reads back.
	 */
	private void notifyStartUpdate(final int type,final String url) {
		Message msg = mHandler.obtainMessage(type);
		msg.getData().putString(ActionString, url);
		mHandler.sendMessage(msg);
	}
	
	private void startUpdate(Message msg) {
		if(msg != null) {
			startUpdate(msg.getData().getString(ActionString));
		}
	}
	
	private void stopUpdate() {
		if(updateThread != null) {
			updateThread.interrupt();
		}
	}
	
	/**
	 * `interrupt()` only sets the old thread's interrupt status and returns at once. The reference
	 * is then replaced by the new thread.
	 */
	private void startUpdate(final String url) {
		if(updateThread != null) {
			updateThread.interrupt();
		}
		updateThread = new UpdateThread(url);
		updateThread.start();
	}

	/**
	 * Sends the finished `Update` to the handler, so the install runs on the main thread rather
	 * than on the download thread.
	 */
	private void notifyUpdateDownLoadOver(final Update update) {
    	Message msg = mHandler.obtainMessage(Type_UpdateOver);
    	msg.obj = update;
    	mHandler.sendMessage(msg);
    }
	
	private void installApp(final Message msg) {
		if(msg.obj != null) {
			Update update = (Update) msg.obj;
			if(update != null) {
				update.installApp(SinaService.this);
			}
		}
	}
	
	/**
	 * The fixed id 1000 means repeated calls replace one notification. Tapping it opens
	 * `MainActivity`, and `FLAG_AUTO_CANCEL` removes it on tap. `tickerText` becomes the content
	 * text.
	 */
	private void starUpdateNotification(final String tickerText) {
		if(updateNM == null) {
			updateNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		Intent intent = new Intent();
		intent.setClass(SinaService.this, MainActivity.class);
		final String appName = getString(R.string.app_name);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification(R.drawable.ic_block_luncher, "下载" + appName, System.currentTimeMillis());
		final String contentTitle = "正在下载" + appName + "...";
		notification.setLatestEventInfo(SinaService.this, contentTitle, tickerText, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		updateNM.notify(Notification_ID_Update, notification);
	}
    
    /**
     * A null manager means no notification was ever shown, so there is nothing to cancel.
     */
    private void cancelUpdateNotification() {
    	if(updateNM != null) {
    		updateNM.cancel(Notification_ID_Update);
    	}
    }
	
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case Type_Update:
				startUpdate(msg);
				break;
			case Type_UpdateOver:
				installApp(msg);
				break;
			}
		}
	}
	
	public class UpdateThread extends Thread {
        private Update update = null;

        public UpdateThread(final String url) {
            update = new Update(url);
        }

        /**
         * Runs off the main thread because the download blocks. The notification is cancelled
         * whether or not the download succeeds, and the install is requested only on success.
         */
        @Override
        public void run() {
        	starUpdateNotification("");
            boolean isSuccess = update.downloadUpdateFile(SinaService.this);
            cancelUpdateNotification();
            if(isSuccess) {
            	notifyUpdateDownLoadOver(update);
            }
        }
    }
}
