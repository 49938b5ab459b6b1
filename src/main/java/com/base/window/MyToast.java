/*
 * Shows a short-duration Android Toast with the given message text.
 */
package com.base.window;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast
 */
public class MyToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
