/*
 * Detects a shake gesture from the accelerometer's x axis. After two qualifying swings it vibrates
 * and passes a refresh to every registered SportsListener. getInstance lazily keeps one shared
 * instance, and the constructor already registers the sensor callback, so open is only needed
 * after close. lastShakeTime and shakeCount carry the gesture state from one sensor event to the
 * next.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import cn.com.galvevio.sports.inter.SportsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SportsSensor {

    private static SportsSensor mSportsSensor = null;
    private List<SportsListener> mSportsListeners = new ArrayList<SportsListener>();
    private SensorManager mSensorManager;
    private Vibrator mVibrator;

    private long lastShakeTime = 0;
    private int shakeCount = 0;// 计次

    public SportsSensor(Context context) {
        mSensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        mVibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Returns the first instance ever created, so the context passed on later calls is ignored.
     */
    public static SportsSensor getInstance(Context context) {
        if (mSportsSensor == null) {
            mSportsSensor = new SportsSensor(context);
        }
        return mSportsSensor;
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float xvalue = event.values[0];// x轴方向的重力加速度，向右为正
            int SPECIAL_NUMBER = 19;
            // Only readings whose x magnitude exceeds 19 m/s² count as a swing. Weaker movement
            // leaves the time and counter untouched.
            if (Math.abs(xvalue) > SPECIAL_NUMBER) {
                long curShakeTime = System.currentTimeMillis();
                if (lastShakeTime > 0) {
                    long timediff = curShakeTime - lastShakeTime;
                    // A gap over 1000 ms starts a new sequence at count 1. A gap of 100 to 1000 ms
                    // adds to the count. A gap under 100 ms is ignored, so a burst of samples from
                    // one swing does not add up. For example, swings at t=0 and t=400 reach count
                    // 2 and fire, while swings at t=0 and t=1500 leave the count at 1.
                    if (timediff > 1000) {
                        shakeCount = 0;
                        lastShakeTime = curShakeTime;
                        shakeCount++;
                    } else if (timediff >= 100) {
                        lastShakeTime = curShakeTime;
                        shakeCount++;
                    }
                } else {
                    // The very first qualifying reading only records its time and starts the
                    // count.
                    lastShakeTime = curShakeTime;
                    shakeCount++;
                }
                if (shakeCount >= 2) {
                    // With no listeners the count is not reset, so it keeps rising until a gap
                    // over 1000 ms resets it to 1.
                    if (mSportsListeners.isEmpty()) {
                        return;
                    }
                    // Vibrates for 1000 ms and resets the count, so the next gesture needs two
                    // fresh swings. It then notifies the listeners with null params.
                    mVibrator.vibrate(1000);
                    shakeCount = 0;
                    refresh(null);
                }
            }
        }
    };

    /**
     * Passes the same params map to each listener in registration order, skipping null entries.
     */
    private void refresh(Map<?, ?> params) {
        for (SportsListener sportsListener : mSportsListeners) {
            if (sportsListener == null) {
                continue;
            }
            sportsListener.refresh(params);
        }
    }

    /**
     * Duplicates are not checked, so a listener registered twice receives each refresh twice.
     * List.remove takes out only the first matching entry per call.
     */
    public void registerListener(SportsListener listener) {
        if (listener == null) {
            return;
        }
        mSportsListeners.add(listener);
    }

    public void unregisterListener(SportsListener listener) {
        if (listener == null) {
            return;
        }
        mSportsListeners.remove(listener);
    }

    public void open() {
        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Stops sensor callbacks but keeps the listeners and the shake counters, so open resumes with
     * the old lastShakeTime.
     */
    public void close() {
        mSensorManager.unregisterListener(mSensorEventListener);
    }
}
