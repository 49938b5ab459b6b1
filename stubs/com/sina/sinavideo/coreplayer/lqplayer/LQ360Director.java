// Stand-in for the native LQ player engine's 360-degree view director (the engine is native code
// that no registry serves): turns touch drags, or the rotation sensor when sensor mode is on, into
// the model-view-projection matrix that LQVideoRender hands to the GL renderer.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.MotionEvent;

public class LQ360Director {
    private static final float FOVY = 60f;
    private static final float DRAG_DEGREES_PER_PIXEL = 0.2f;

    private final float[] mProjection = new float[16];
    private final float[] mModelView = new float[16];
    private final float[] mSensor = new float[16];
    private final float[] mFinal = new float[16];
    private boolean mSensorMode;
    private float mYaw;
    private float mPitch;
    private float mLastX;
    private float mLastY;

    public LQ360Director(boolean sensorMode) {
        Matrix.setIdentityM(mProjection, 0);
        Matrix.setIdentityM(mSensor, 0);
        initModelView(sensorMode);
    }

    public void initModelView(boolean sensorMode) {
        mSensorMode = sensorMode;
        mYaw = 0;
        mPitch = 0;
        Matrix.setIdentityM(mSensor, 0);
        update();
    }

    public void updateProjection(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Matrix.perspectiveM(mProjection, 0, FOVY, (float) width / height, 0.1f, 100f);
        update();
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mYaw += (event.getX() - mLastX) * DRAG_DEGREES_PER_PIXEL;
                mPitch = Math.max(-90f, Math.min(90f, mPitch + (event.getY() - mLastY) * DRAG_DEGREES_PER_PIXEL));
                mLastX = event.getX();
                mLastY = event.getY();
                update();
                break;
            default:
                break;
        }
    }

    public void handleSensorChanged(SensorEvent event) {
        if (mSensorMode && event.sensor != null && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(mSensor, event.values);
            update();
        }
    }

    public float[] getfinalMVPMatrix() {
        return mFinal;
    }

    private void update() {
        Matrix.setIdentityM(mModelView, 0);
        Matrix.rotateM(mModelView, 0, mPitch, 1f, 0f, 0f);
        Matrix.rotateM(mModelView, 0, mYaw, 0f, 1f, 0f);
        float[] view = new float[16];
        Matrix.multiplyMM(view, 0, mSensorMode ? mSensor : mModelView, 0, mSensorMode ? mModelView : mSensor, 0);
        Matrix.multiplyMM(mFinal, 0, mProjection, 0, view, 0);
    }
}
