// Stand-in for the native LQ player engine's constants (the engine is native code that no registry
// serves): the table of player slots, one per native player instance; 1 marks a slot in use.
package com.sina.sinavideo.coreplayer.lqplayer;

public class LQMediaPlayerConstants {
    public static class MultiPlayerConfig {
        /** The engine keeps a fixed number of native players; a new LQMediaPlayer takes a free slot. */
        public static final int[] player = new int[8];
    }
}
