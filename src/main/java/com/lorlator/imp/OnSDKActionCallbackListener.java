/*
 * Callback through which the host answers an extra SDK action with a result of type T.
 */
package com.lorlator.imp;

/**
 * Answer of the host to LorlaTor.doSDKExtraAction.
 */
public interface OnSDKActionCallbackListener<T> {
    void sdkActionCallback(T info);
}
