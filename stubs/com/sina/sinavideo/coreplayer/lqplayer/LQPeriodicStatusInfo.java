// Stand-in for the native LQ player engine's periodic status record (the engine is native code
// that no registry serves): filled by LQMediaPlayer.getPeriodicStatusInfo.
package com.sina.sinavideo.coreplayer.lqplayer;

public class LQPeriodicStatusInfo {
    public int downloadSpeed;
}
