/*
 * Hides the soft keyboard for a view by forwarding to AppUtils2.hideKeyboard.
 */
package custom.android.util;

import android.content.Context;
import android.view.View;

import com.base.util.AppUtils2;

/**
 * System-service helpers of the custom.android code.
 */
public class CommonServiceUtil {

    public static void hideInputMethod(Context context, View view) {
        AppUtils2.hideKeyboard(context, view);
    }
}
