/*
 * A TextView that counts down to a target time set with setEndTime and shows the remaining whole
 * days after a fixed label. start schedules a java.util.Timer task that runs every second on a
 * background thread. Each tick computes the remaining seconds into the static distanceTime and
 * sends the text through mHandler, so setText runs on the looper of the thread that built the
 * view. When the remaining time reaches zero or below, the task shows zero days, cancels the timer
 * and calls ClockListener.timeEnd. A ContentObserver on system settings keeps mFormat in step with
 * the 12/24-hour preference while the view is attached.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CustomDigitalClock extends TextView{
	Calendar mCalendar;
	private final static String twelveHourFormat = "h:mm aa";
	private final static String twentyFourHourFormat  = "k:mm";
	private FormatChangeObserver mFormatChangeObserver;
	private String mFormat;
	/**
	 * Static, so every instance writes the same value; it holds the seconds left as of the latest
	 * tick of whichever clock ticked last.
	 */
	public static long distanceTime;
	private ClockListener mClockListener;
	private boolean canRun;
	private Timer mTimer ;
	private TimerTask task;
	private long endTime;
	/**
	 * Bound to the looper of the constructing thread, so text updates sent from the Timer thread
	 * are applied there and not on the timer thread.
	 */
	private Handler mHandler = new Handler(Looper.myLooper()){
		@Override
		public void handleMessage(android.os.Message msg) {
			String time = (String) msg.obj;
			setText("距离开赛："+time);
		};
	};

	public CustomDigitalClock(Context context) {
		super(context);
		initClock(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}

	private void initClock(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}

		mFormatChangeObserver = new FormatChangeObserver();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true,
				mFormatChangeObserver);

		setFormat();
	}

	/**
	 * Takes seconds, not milliseconds, and keeps only whole days by integer division: 90000 s /
	 * 86400 gives 1, so the result is "1天", and anything under 86400 gives "0天".
	 */
	public  String dealTime(long time){
		StringBuffer returnString = new StringBuffer();
		int day = (int) (time / (60 * 60 * 24));
		returnString.append( day  + "天");
		return returnString.toString();
	}

	/**
	 * Pads only a single-character string with one leading zero, so "7" becomes "07" and "12" is
	 * returned unchanged.
	 */
	private static String timeStrFormat(String timeStr){
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Unregistering first keeps the observer, which initClock already registered, from being
		// registered twice when the view is attached.
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true,
				mFormatChangeObserver);
		setFormat();
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		super.onDetachedFromWindow();
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}
	
	private boolean get24HourMode() {
		return DateFormat.is24HourFormat(getContext());
	}

	private void setFormat() {
		if(get24HourMode()){
			mFormat = twentyFourHourFormat;
		}else{
			mFormat = twelveHourFormat;
		}
	}
	
	public void setClockListener(ClockListener clockListener)
	{
		this.mClockListener = clockListener;
	}

	public void start()
	{
		Log.d("digitalClock", "onAttachedToWindow");
		// Cancelling the previous timer first means at most one countdown runs per view.
		if(task != null)
			stop();
			
		task = new TimerTask() {

			@Override
			public void run() {
				Log.d("digitalClock",toString()+"-------run-------------");
				long currentTime = System.currentTimeMillis();
				// Compares whole seconds: with endTime 1000300000 ms, the check matches while
				// currentTime/1000 is 1000000, exactly 300 s before the end.
				if(currentTime/1000 == endTime/1000 - 300)
				{
					mClockListener.remainFiveMinutes();
				}
				distanceTime = endTime - currentTime;
				// Integer division truncates toward zero, so 999 ms left gives 0 and -1500 ms
				// gives -1; both cases go to the ending branches below.
				distanceTime /=1000;
				Message message = mHandler.obtainMessage();
				//计算天
				if(distanceTime == 0){
					message.obj = "0天";
					mHandler.sendMessage(message);
					stop();
					if (mClockListener != null) mClockListener.timeEnd();
					
				}else{
					if(distanceTime < 0 ){
						message.obj = "0天";
						mHandler.sendMessage(message);
						stop();
						if (mClockListener != null) mClockListener.timeEnd();
						
					}else{
						String timeStr = dealTime(distanceTime);
						// Time remains here, so canRun is true and the timer keeps ticking; the
						// zero and negative cases above stop it.
						canRun = distanceTime > 0;
						message.obj = timeStr;
						mHandler.sendMessage(message);
						if(!canRun){
							stop();
							
						}
					}
				}
			}
		};
		mTimer = new Timer();
		// The first run is immediate, then one run every 1000 ms.
		mTimer.schedule(task, 0,1000);
	
	}
	public void stop()
	{
		if(task != null)
		{
			// A cancelled Timer cannot be reused, which is why start always builds a new one.
			mTimer.cancel();
			task = null;
		}
	}
	
	public interface ClockListener
	{
		//还剩五分钟就开始时回调
		void remainFiveMinutes();
		//比赛开始时的回调
		void timeEnd();
	}
}
