/*
 * Both callbacks receive a context, so the caller can go on with its screen work after login.
 */
package com.lorlator.imp;

import android.content.Context;

/**
 * Result of LorlaTor.gotoLogin: the host's login screen reports success or cancel.
 */
public interface OnLoginCompletedListener {
    void loginCompleted(Context context);

    void loginFailed(Context context);
}
