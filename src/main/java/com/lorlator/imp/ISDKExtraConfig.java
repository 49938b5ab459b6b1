package com.lorlator.imp;

import android.app.Activity;

/**
 * Actions the match module asks of the host app (ads, push notices, ...), by key.
 */
public interface ISDKExtraConfig {
    /**
     * @return true when the host handled the action
     */
    boolean sdkExtraAction(Activity activity, String actionKey, OnSDKActionCallbackListener listener, Object... params);
}
