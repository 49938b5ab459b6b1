/*
 * Drives an activity's screen orientation from the accelerometer, combined with the user's manual
 * landscape or portrait choices and the system auto-rotate setting. The activity constructs it,
 * calls setEnableGravitySensor(true) and registerListener(). The inner listener then classifies
 * each reading as vertical or horizontal, caches the absolute axis values, unlocks sensor rotation
 * and notifies the OnScreenOreintationChange callback when the detected orientation changes. A
 * manual click pins the orientation and sets a flag that stops sensor unlocking until the device
 * is physically held in the clicked orientation. State lives in plain fields that are read and
 * written by both the sensor callback and the public methods.
 */
package com.sina.sinavideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class GravitySensorManager {

	public final static String TAG = "GravitySensorManager";

	private Activity mActivity;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private SensorEventListener mSensorListener;
	/**
	 * Set by a manual landscape click and cleared only once the sensor sees the device held
	 * horizontally.
	 */
	private boolean mHasClickToLandScape = false;
	private boolean mHasClickToPortrait = false;
	private boolean mEnableGravitySensor = false;
	private OnScreenOreintationChange mOnScreenOreintationChange;
	private boolean mIsGravity;

	/**
	 * These values go into currentScreenOreintation and the last* fields. In those fields -1 means
	 * nothing has been detected yet, and 0 is the reset value.
	 */
	public final static int ScreenOreintationX = 1;// X
	public final static int ScreenOreintationY = 2;
	public final static int ScreenOreintationZ = 3;

	/**
	 * Absolute accelerometer readings from the last processed event; initScreenOreintation resets
	 * them to zero.
	 */
	public float axisX;
	public float axisY;
	public float axisZ;

	/**
	 * While true, the listener still tracks orientation and fires callbacks, but it no longer
	 * requests sensor-driven rotation.
	 */
	private boolean mRotateLocked = false;

	/**
	 * Holds the orientation from before the last detected change. Manual clicks overwrite it with
	 * the current one.
	 */
	private int lastScreenOreintationOld = -1;
	private int lastScreenOreintation = -1;
	private int currentScreenOreintation = 0;

	public GravitySensorManager(Activity activity) {
		mActivity = activity;
		mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorListener = new GravityEventListener();
	}

	public void printXY() {
		LogS.i("ScreenOreintation", "axisX = " + axisX + " , axisY = " + axisY + " , axisZ = " + axisZ);
	}

	public void initScreenOreintation() {
		setRotateLocked(false);
		lastScreenOreintationOld = -1;
		lastScreenOreintation = -1;
		currentScreenOreintation = 0;
		axisX = 0;
		axisY = 0;
		axisZ = 0;
	}

	/**
	 * Compares the cached absolute values, so the answer reflects the last event processed while
	 * enabled, not a live reading.
	 */
	public boolean isVerticalOreintation() {
		LogS.i("ScreenOreintation", "isVerticalOreintation " + "axisX = " + axisX + " , axisY = " + axisY + " , axisZ = " + axisZ);
		return axisY > axisX && axisY > axisZ;
	}

	public boolean isHorizontalOreintation() {
		LogS.i("ScreenOreintation", "isHorizontalOreintation " + "axisX = " + axisX + " , axisY = " + axisY + " , axisZ = " + axisZ);
		return axisX > axisY && axisX > axisZ;
	}

	public int getCurrentScreenOreintation() {
		return currentScreenOreintation;
	}

	/**
	 * After a reset and a first upright reading, Old is -1 and current is 2, so this returns true.
	 */
	public boolean isScreenOreintationChanged() {
		LogS.i(TAG, "isScreenOreintationChanged ? lastScreenOreintationOld = " + lastScreenOreintationOld
				+ " , currentScreenOreintation = " + currentScreenOreintation);
		return lastScreenOreintationOld != currentScreenOreintation;
	}

	public boolean hasClickToLandScape() {
		return mHasClickToLandScape;
	}

	public boolean hasClickToPortrait() {
		return mHasClickToPortrait;
	}

	public void setOnScreenOreintationChange(OnScreenOreintationChange onScreenOreintationChange) {
		mOnScreenOreintationChange = onScreenOreintationChange;
	}

	public void setRotateLocked(boolean enable) {
		LogS.i("rotate_lock", "setRotateLocked " + enable);
		mRotateLocked = enable;
	}

	public boolean isRotateLocked() {
		return mRotateLocked;
	}

	private final class GravityEventListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Readings are ignored unless enabled. The auto-rotate setting is rechecked on every
			// event, so a change in system settings takes effect without re-registering.
			if (mEnableGravitySensor) {
				mIsGravity = getSystemGravity(mActivity);

				// 如果系统重力感应没有打开
				if (!mIsGravity) {

					// 如果当前不是横屏，并且没有主动点击过横屏，那么就需要竖屏
					if (!isLandScape(mActivity) && !mHasClickToLandScape) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					return;
				}

				// Android reports device X, Y and Z in m/s². With the phone upright, gravity lands
				// mostly on Y; lying on its side, mostly on X.
				float valuesX = event.values[0];
				float valuesY = event.values[1];
				float valuesZ = event.values[2];

				GravitySensorManager.this.axisX = Math.abs(valuesX);
				GravitySensorManager.this.axisY = Math.abs(valuesY);
				GravitySensorManager.this.axisZ = Math.abs(valuesZ);

				// This is a rough classification by the dominant axis. It only updates
				// currentScreenOreintation and triggers nothing, and a tie keeps the previous
				// value.
				if (Math.abs(valuesY) > Math.abs(valuesX) && Math.abs(valuesY) > Math.abs(valuesZ)) {
					currentScreenOreintation = ScreenOreintationY;
				} else if (Math.abs(valuesY) < Math.abs(valuesX) && Math.abs(valuesZ) < Math.abs(valuesX)) {
					currentScreenOreintation = ScreenOreintationX;
				}
				// Strict upright window: for example, (1.0, 9.5, 2.0) qualifies, but a phone
				// tilted back to (1.0, 6.0, 7.0) does not.
				if (Math.abs(valuesX) <= 3 && Math.abs(valuesY) >= 7 && Math.abs(valuesZ) <= 6) {

					currentScreenOreintation = ScreenOreintationY;

					// A pending manual landscape choice keeps the forced landscape until the
					// horizontal branch clears it.
					if (!mHasClickToLandScape && !mRotateLocked) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
						} else {
							mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}

					// The callback fires once per change, not on every reading in the same
					// orientation.
					if (lastScreenOreintation != currentScreenOreintation) {
						lastScreenOreintationOld = lastScreenOreintation;
						lastScreenOreintation = currentScreenOreintation;

						if (mOnScreenOreintationChange != null) {
							mOnScreenOreintationChange.onScreenOreintationVertical();
						}
					}

					// Being held upright satisfies any earlier manual portrait request, so the
					// horizontal branch may again unlock rotation.
					mHasClickToPortrait = false;
				}
				// Horizontal window, for example (9.0, 1.0, 3.0). Readings that fall between the
				// two windows change nothing beyond the rough classification above.
				if (Math.abs(valuesX) >= 7.2f && Math.abs(valuesY) <= 3.5f && Math.abs(valuesZ) <= 6) {
					currentScreenOreintation = ScreenOreintationX;

					if (!mHasClickToPortrait && !mRotateLocked) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
						} else {
							mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}
					if (lastScreenOreintation != currentScreenOreintation) {
						lastScreenOreintationOld = lastScreenOreintation;
						lastScreenOreintation = currentScreenOreintation;

						if (mOnScreenOreintationChange != null) {
							mOnScreenOreintationChange.onScreenOreintationHrizontal();
						}
					}
					// Clearing this lets the next upright reading unlock sensor rotation again.
					mHasClickToLandScape = false;
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	}

	public interface OnScreenOreintationChange {
		public void onScreenOreintationVertical();

		public void onScreenOreintationHrizontal();
	}

	/**
	 * Events arrive only between this call and unRegisterListener, and they are acted on only
	 * while enabled.
	 */
	public void registerListener() {
		mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unRegisterListener() {
		mSensorManager.unregisterListener(mSensorListener, mSensor);
	}

	/**
	 * 隐藏状态栏
	 */
	public void hideStatusBar(boolean hide) {
		// Toggles FLAG_FULLSCREEN on the window's current attributes and keeps the other flags.
		Window window = mActivity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		if (hide) {
			lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		window.setAttributes(lp);
	}

	public void setEnableGravitySensor(boolean enable) {
		mEnableGravitySensor = enable;
	}

	/**
	 * Forces sensor-landscape and sets the flag that stops upright readings from unlocking
	 * rotation until the device is actually turned horizontal.
	 */
	public void menualLandscapeClick() {
		mHasClickToLandScape = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Makes isScreenOreintationChanged read false right after the click, until
		// currentScreenOreintation moves.
		lastScreenOreintationOld = currentScreenOreintation;
		LogS.d(TAG, "menualLandscapeClick");
	}

	public void menualPortraitClick() {
		mHasClickToPortrait = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		lastScreenOreintationOld = currentScreenOreintation;
		LogS.d(TAG, "menualPortraitClick");
	}

	public static boolean isLandScape(Context context) {
		Configuration cf = context.getResources().getConfiguration();
		int ori = cf.orientation;
		// Reads the applied configuration, so it reflects the layout actually in use rather than
		// the sensor reading.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取系统重力感应
	 */
	public static boolean getSystemGravity(Context context) {
		// Reads the system auto-rotate setting. A missing setting counts as off, which makes the
		// listener force portrait.
		boolean isAuto = false;
		try {
			int isAutoInt = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
			if (isAutoInt != 0) {
				isAuto = true;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			isAuto = false;
		}
		return isAuto;
	}
}
