// Stand-in for the set-up of Cronet, the network stack of the native media cache (the native
// cache is not here): there is nothing for it to set up.
package com.sina.sinavideo.coreplayer.lqplayer;

import android.content.Context;

public class CronetInitializer {
    public static void ensureInitialized(Context context) {
    }
}
