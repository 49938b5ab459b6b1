/*
 * Mutable holder that carries a single Context reference.
 */
package com.weibo.ssosdk.oaid.vendor;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
