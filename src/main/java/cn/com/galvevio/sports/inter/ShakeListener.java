/*
 * Registers itself on the default accelerometer at game rate between start and stop, keeps only
 * readings at least 70 ms apart, and turns each axis's change since the last kept reading into a
 * speed. When that speed reaches SPEED_SHRESHOLD, the OnShakeListener set through
 * setOnShakeListener is told; with none set, readings are still tracked but nothing is reported.
 */
package cn.com.galvevio.sports.inter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer between start and stop, and reports a shake: a change of speed
 * above a threshold within a short interval.
 */
public class ShakeListener implements SensorEventListener {

    /** Speed above which a move counts as a shake. */
    private static final int SPEED_SHRESHOLD = 3000;
    /** Minimum interval between two readings, in ms. */
    private static final int UPTATE_INTERVAL_TIME = 70;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        // May be null; start and stop then do nothing.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no registration, so it never reports a shake.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        // Readings that come too early are dropped without moving lastUpdateTime, so the next kept
        // reading measures over the whole gap.
        if (interval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Length of the change vector per ms, times 10000: a change of length 21 over 70 ms gives
        // 21 / 70 * 10000 = 3000, which just reaches the threshold. The first reading, taken while
        // lastUpdateTime is still 0, divides by the whole clock value, so its speed comes out
        // tiny.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // Fires on every reading that qualifies, so one vigorous shake can report several times,
        // about 70 ms apart.
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShakeStart();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Told when the phone is shaken. */
    public interface OnShakeListener {
        void onShakeStart();
    }
}
