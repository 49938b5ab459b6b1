// Stand-in for the loader of the ijkplayer native libraries (native code no registry serves): there
// are none to load; WBIjkPlayer plays with android.media.MediaPlayer.
package com.sina.weibo.player.ijk;

public class IjkPlayerLibLoader {
    public static void preloadLibs() {
    }
}
