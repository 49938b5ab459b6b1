/*
 * Callback contract for browser events, activity results and state changes, each identified by
 * integer codes.
 */
package com.sina.wbsupergroup.jsbridge.interfaces;

import android.content.Intent;
import android.os.Bundle;

public interface BrowserEventListener {
    void onEvent(int eventType, Bundle data);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStateChanged(int state);
}
