// Stand-in for Vitamio's library set-up (Vitamio is native code that no registry serves): the
// stand-in player needs no native libraries, so it is set up once it has been asked to be.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    private static boolean sInitialized;

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static boolean initialize(Context context) {
        sInitialized = true;
        return true;
    }
}
