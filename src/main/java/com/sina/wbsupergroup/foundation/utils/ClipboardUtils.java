/*
 * Copies plain text to the system clipboard using the context from Utils, so callers pass no
 * Context.
 */
package com.sina.wbsupergroup.foundation.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sina.weibo.wcfc.utils.Utils;

public class ClipboardUtils {
    /**
     * Puts plain text on the system clipboard.
     */
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is available, the copy is skipped without any error.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
