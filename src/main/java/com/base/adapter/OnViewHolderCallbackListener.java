/*
 * Listener the adapter passes to every holder before showing it.
 */
package com.base.adapter;

import android.os.Bundle;
import android.view.View;

public interface OnViewHolderCallbackListener {
    void callback(View view, int type, Bundle bundle);
}
