// Stand-in for the native LQ player engine's display callback (the engine is native code that no
// registry serves): LQMediaPlayer tells its view when the surface or texture it draws on changes.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface IDisplayCallback {
    void surfaceCreated(SurfaceHolder holder);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceDestoryed(SurfaceHolder holder);

    void textureCreated(SurfaceTexture surfaceTexture);

    void textureChanged(SurfaceTexture surfaceTexture, int width, int height);

    void textureDestoryed(SurfaceTexture surfaceTexture);
}
