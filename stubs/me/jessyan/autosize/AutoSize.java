// Stand-in for the AndroidAutoSize library (not served by any registry): remembers the system's
// own density and font scale once, before any screen adapts them.
package me.jessyan.autosize;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSize {
    static float systemDensity;
    static float systemScaledDensity;

    public static synchronized void checkAndInit(Application application) {
        if (systemDensity > 0) {
            return;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        systemDensity = metrics.density;
        systemScaledDensity = metrics.scaledDensity;
    }
}
