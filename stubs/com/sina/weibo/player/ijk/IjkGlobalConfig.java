// Stand-in for the ijkplayer native engine's global settings (native code no registry serves):
// there is no native engine to tell whether the app is in the background.
package com.sina.weibo.player.ijk;

public class IjkGlobalConfig {
    public static void syncBackgroundStatus() {
    }
}
