/*
 * A single method that passes the listener and the parameter map along with the event name.
 */
package com.lorlator.imp;

import java.util.Map;

/**
 * Receives the events of LorlaTor.postAction.
 */
public interface ISDKEventConfig {
    void sendEvent(String event, ISDKEventListener listener, Map<String, Object> params);
}
