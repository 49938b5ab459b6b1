/*
 * Caches the pixel size of the small font dimension in a static field, reading resources again
 * only while the cached value is not positive.
 */
package com.sina.wbsupergroup.sdk;

import android.content.Context;

import com.sina.wbsupergroup.foundation.R;

public class FontSizeSettingActivity {

    public static int getCurrentFontsize(Context context) {
        if (CURRENT_FONTSIZE > 0) {
            return CURRENT_FONTSIZE;
        }
        CURRENT_FONTSIZE = context.getResources().getDimensionPixelSize(R.dimen.font_size_small);
        return CURRENT_FONTSIZE;
    }

    private static int CURRENT_FONTSIZE = -1;

}
