/*
 * Shows short toasts and holds the switch for SIMA event logging; the logging calls themselves
 * come from the base Config that this class extends.
 */
package custom.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The log facade of the custom.android code (e, d and i log through com.base.log.Config, so only
 * while its isDebug is set), the tip toast, and the switch for SIMA event logging.
 */
public class Config extends com.base.log.Config {

    /**
     * Public and mutable, so any caller can turn SIMA event logging off at run time; it starts on.
     */
    public static boolean isSimaLogSwitchOn = true;

    public static void showTip(Context context, CharSequence text) {
        // A null context shows nothing instead of failing, so a caller whose context is gone loses
        // only the tip.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTip(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
