// Stand-in for the SwipeBackLayout library's Utils (not served by the registry).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {
    /**
     * Makes the activity's window translucent so the page behind shows while this one slides out.
     */
    public static void convertActivityToTranslucent(Activity activity, Object listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below Android 11 this stub does nothing and ignores the listener, unlike the
            // library, which works on older versions through reflection.
            activity.setTranslucent(true);
        }
    }
}
