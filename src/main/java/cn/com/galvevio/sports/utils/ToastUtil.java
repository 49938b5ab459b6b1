/*
 * Shows short centred messages through one shared Toast, built once in a static initializer from
 * the application context with a custom layout. Each show posts to the main handler, so callers on
 * any thread update and show the same toast, and the latest call replaces its text. Reflection
 * reaches the Toast's internal window params so the enter and exit animation can be swapped per
 * call. Failures while posting are swallowed.
 */
package cn.com.galvevio.sports.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import java.lang.reflect.Field;

public class ToastUtil {
	private int DEFAULT = 2000;
	private int duration;
	private int currDuration;
	private static TextView mContentView = null;
	private static Toast mToast = null;

	private static WindowManager.LayoutParams params;
	
	static {
		mToast = Toast.makeText(SportsApp.getContext(), "", Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER,0,0);
		View view = LayoutInflater.from(SportsApp.getContext()).inflate(R.layout.toast_error, null);
		mToast.setView(view);
		mContentView = (TextView) mToast.getView().findViewById(R.id.message);
		mContentView.setGravity(Gravity.CENTER);
		// If either internal field is absent, getField throws, the exception is logged, params
		// stays null and later calls show the toast with its default animation.
		try {
			Object mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");

                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.toast_alpha;
                }
            }
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	public static void showNetErrorToast() {
		showToast("木有网络了");
	}

	public static void showToast(final CharSequence text) {
        if (params != null) params.windowAnimations = R.style.toast_alpha;
		try {
			SportsApp.getMainHandler().post(new Runnable() {
				
				public void run() {
					mContentView.setText(text);
					mToast.show();
				}
			});
			
		} catch (Exception e) {}
	}

    public static void showToastNoAnimationIn(final CharSequence text) {
        // Changes the shared params, so the exit-only animation stays until
        // showToast(CharSequence) sets it back.
        if (params != null) params.windowAnimations = R.style.toast_alpha_only_exit;
        try {
            SportsApp.getMainHandler().post(new Runnable() {

                public void run() {
                    mContentView.setText(text);
                    mToast.show();
                }
            });

        } catch (Exception e) {}
    }

	/**
	 * Leaves the animation as the last call set it.
	 */
	public static void showToast(final int resId) {
		
		try {
			SportsApp.getMainHandler().post(new Runnable() {
				
				public void run() {
					mContentView.setText(resId);
					mToast.show();
				}
			});
			
		} catch (Exception e) {}
	}
	
	private static Object getField(Object object, String fieldName) throws NoSuchFieldException,
			IllegalAccessException {
		Field field = object.getClass().getDeclaredField(fieldName);
		Object o = null;
		if (field != null) {
			field.setAccessible(true);
			o = field.get(object);
		}
		return o;
	}
	

}
