/*
 * Only onSucceed has to be implemented, because onFailed has a default that hands off to
 * PermissionCallbackDefaults. That makes a lambda usable as the callback.
 */
package com.lorlator.contract.permission.callback;

import java.util.List;

/**
 * Result of LorlaTor.requestPermission. Callers that only care about success leave onFailed as it
 * is (PermissionCallbackDefaults.onFailed ignores it).
 */
public interface IPermissionCallback {
    void onSucceed(int requestCode, List<String> grantPermissions);

    default void onFailed(int requestCode, List<String> deniedPermissions) {
        PermissionCallbackDefaults.onFailed(this, requestCode, deniedPermissions);
    }
}
