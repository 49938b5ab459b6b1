/*
 * A toast-like view shown by adding it directly to the window manager as a non-touchable,
 * non-focusable overlay. Callers set size, gravity, margins, window animation and duration on the
 * instance, then call show. show adds the view and schedules hide on the instance's handler. hide
 * clears every pending post on that handler and removes the view. setView must be called before
 * show, and each show is paired with one hide.
 */
package cn.com.galvevio.sports.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class Toast {
	/**
	 * Show the view for a short period of time.
	 */
	public static final int LENGTH_SHORT = 0;

	/**
	 * Show the view for a long period of time.
	 */
	public static final int LENGTH_LONG = 1;

	/**
	 * Created in the constructor, so the auto-hide runs on the looper of the thread that built the
	 * toast.
	 */
	private Handler mHandler;

	private int mDuration;

	private View mShowView;

	private WindowManager mWindowManager;
	
	private WindowManager.LayoutParams mWindowParams;
	
	private float mVerticalMargin;
	
	private float mHorizontalMargin;
	
	public Toast(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mWindowParams = new WindowManager.LayoutParams();
		mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
	                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	
		mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowParams.format = PixelFormat.TRANSLUCENT;
		mWindowParams.setTitle("Toast");
		mHandler = new Handler();
	}

	public void setWidth(int width) {
		mWindowParams.width = width;
	}

	public void setHeight(int height) {
		mWindowParams.height = height;
	}
	
	public void setGravity(int gravity, int x, int y) {
		mWindowParams.gravity = gravity;
		// Fill gravity on an axis also sets that axis's weight to 1 so the window stretches along
		// it; other gravities leave any earlier weight as it was.
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
			mWindowParams.horizontalWeight = 1.0f;
        }
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
			mWindowParams.verticalWeight = 1.0f;
        }
		mWindowParams.x = x;
		mWindowParams.y = y;		
	}
	
	public void setMargin(float horizontalMargin, float verticalMargin) {
		mWindowParams.verticalMargin = verticalMargin;
		mWindowParams.horizontalMargin = horizontalMargin;
	}
	
	public void setView(View view) {
		mShowView = view;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}
	
	public void setWindowAnimations(int windowAnimations) {
		mWindowParams.windowAnimations = windowAnimations;
	}

	public void show() {
		// Converts the duration to milliseconds. LENGTH_SHORT gives 1000, LENGTH_LONG gives 3000,
		// and any other value below 1000 gives 1000. Any other value of 1000 or more keeps the
		// default of 3000 rather than using the value itself, so 5000 still shows for 3 s.
		int timer = 3000;
		switch (mDuration) {
		case LENGTH_SHORT:
			timer = 1000;
			break;

		case LENGTH_LONG:
			timer = 3000;
			break;

		default:
			if(mDuration <1000)
			{
				timer = 1000;
			}
			break;
		}
		
		mWindowManager.addView(mShowView, mWindowParams);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hide();
			}
		}, timer);
	}

	/**
	 * The delayed runnable also calls this, and a manual hide cancels the scheduled
	 * removeView.
	 */
	public void hide() {
		// A null token removes all callbacks and messages on this handler, not only the scheduled
		// hide.
		mHandler.removeCallbacksAndMessages(null);
		mWindowManager.removeView(mShowView);
	}
}
