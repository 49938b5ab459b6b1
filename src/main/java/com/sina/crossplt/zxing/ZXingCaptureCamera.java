/*
 * Runs a camera preview for barcode scanning and sends preview frames to the "/zxing/decode" route
 * through CpltUtil.invoke. Once a surface exists, startPreview opens a back camera, starts preview
 * with a one-shot frame callback and starts auto-focus. The listener supplies the crop rectangle
 * and receives results: returning true from OnImageDecode stops preview, while false re-arms the
 * callback for another frame. The surface callbacks drive the lifecycle: creation starts preview,
 * a change picks the preview size and restarts, and destruction stops preview and releases the
 * camera.
 */
package com.sina.crossplt.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sina.crossplt.CpltUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class ZXingCaptureCamera implements Camera.PreviewCallback,
        SurfaceHolder.Callback {
    private Context context;
    private Camera mCamera;
    private boolean previewing;
    private boolean hasSurface;
    private IZXingListener listener;

    private AutoFocusManager autoFocusManager;

    public ZXingCaptureCamera(Context context, IZXingListener listener) {

        this.context = context;
        previewing = false;
        hasSurface = false;
        this.listener = listener;
    }

    /**
     * 关闭预览
     */
    public synchronized void stopPreivew() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (mCamera != null && previewing) {
            // Clearing the one-shot callback keeps a pending frame from reaching onPreviewFrame
            // after preview ends.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 开启预览
     */
    public synchronized void startPreview(SurfaceHolder holder) {
        // The camera is opened once and reused across restarts until surfaceDestroyed releases it.
        if (mCamera == null) {
            mCamera = openCamera(-1);
        }

        if(mCamera == null){
            // 2002: 相机打开失败
            listener.OnImageDecode(2002,"");
            return;
        }

        if (hasSurface) {
            try {
                if(holder != null)mCamera.setPreviewDisplay(holder);
                // A one-shot callback delivers a single frame, so it is set again on every call,
                // including the restarts from onPreviewFrame with a null holder.
                mCamera.setOneShotPreviewCallback(this);
                // When preview is already running, only the callback is re-armed, and no second
                // auto-focus manager is created.
                if (!previewing) {
                    mCamera.startPreview();
                    previewing = true;
                    autoFocusManager = new AutoFocusManager(context, mCamera);
                }
            } catch (IOException ie) {
            }
        } else {
            // Without a surface, this only registers for surface callbacks; surfaceCreated calls
            // back in with hasSurface set.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    // 视频截图
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = camera.getParameters().getPreviewSize().width;
        int height = camera.getParameters().getPreviewSize().height;
        // The listener may return null to decode the whole frame, e.g. a 640x480 preview gives
        // Rect(0,0,640,480).
        Rect cropper = listener.OnImageCropper(width,height);
        if(cropper == null) cropper = new Rect(0,0,width,height);
        ByteArrayInputStream ir = new ByteArrayInputStream(data);

        String strDecode = "";
        try {
            JSONObject jcmd = new JSONObject();
            jcmd.put("width", width);
            jcmd.put("height", height);
            jcmd.put("l", cropper.left);
            jcmd.put("t", cropper.top);
            jcmd.put("w", cropper.width());
            jcmd.put("h", cropper.height());
            // This uses the same 90 degrees as the display orientation set in surfaceChanged.
            jcmd.put("rotate", 90);
            strDecode = CpltUtil.invoke("/zxing/decode", jcmd.toString(), ir,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result, including the empty string left by an exception above, counts as
        // nothing found, so the callback is re-armed.
        if (!strDecode.isEmpty()) {
            // 0: 解码成功
            if (listener.OnImageDecode(0, strDecode)) {
                stopPreivew();
            } else {
                startPreview(null);
            }
            return;
        }
        startPreview(null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (mCamera != null) {
            // Preview is stopped before the new parameters are applied, and restarted afterwards
            // with the new holder.
            boolean needRestart = previewing;
            if (needRestart) {
                stopPreivew();
            }
            // Width and height are swapped to match the 90-degree display orientation, e.g. a
            // 1080x1920 surface asks for a size near 1920x1080.
            Point size = new Point(height, width);
            Camera.Parameters parameters = mCamera.getParameters();
            Point bestSize = CameraConfigurationUtils
                    .findBestPreviewSizeValue(parameters, size);
            CameraConfigurationUtils.setFocus(parameters, true, true, true);
            parameters.setPreviewSize(bestSize.x, bestSize.y);
            mCamera.setDisplayOrientation(90);
            mCamera.setParameters(parameters);
            if (needRestart) {
                startPreview(holder);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is nulled after release, so the next startPreview opens it again.
        stopPreivew();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        hasSurface = false;
    }

    /**
     * 打开相机
     */
    private Camera openCamera(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        boolean explicitRequest = cameraId >= 0;
        if (!explicitRequest) {
            // 查找后置摄像头,找不到时cameraId等于numCameras
            int index;
            for (index = 0; index < numCameras; index++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
            // Example: with two cameras that both face front, index ends at 2, which is out of
            // range, so camera 0 is opened below.
            cameraId = index;
        }
        Camera camera = null;
        if (cameraId < numCameras) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // An explicit id past the last camera returns null instead of falling back to
                // camera 0.
                if (explicitRequest) {
                    camera = null;
                } else {
                    camera = Camera.open(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
        // The result is null when there is no camera or opening failed; startPreview reports that
        // as code 2002.
        return camera;
    }
}
