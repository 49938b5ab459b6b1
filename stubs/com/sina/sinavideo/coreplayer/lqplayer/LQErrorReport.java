// Stand-in for the native LQ player engine's error report (the engine is native code that no
// registry serves): the engine hands one with an open or playback error; the player keeps it for
// its view to read.
package com.sina.sinavideo.coreplayer.lqplayer;

public class LQErrorReport {
}
