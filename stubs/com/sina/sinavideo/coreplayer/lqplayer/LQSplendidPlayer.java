// Stand-in for the native LQ player engine's system-player bridge (the engine is native code that
// no registry serves): keeps the SurfaceView that the system player is to draw on.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.view.SurfaceView;

public class LQSplendidPlayer {
    private static SurfaceView sPlayerSurface;

    public static void Uim_Set_Player_Surface(SurfaceView surfaceView) {
        sPlayerSurface = surfaceView;
    }
}
