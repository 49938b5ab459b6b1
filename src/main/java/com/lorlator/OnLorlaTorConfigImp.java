/*
 * The single object the host supplies gives the module its identity strings for requests, a state
 * recorder and the auto-play setting. It also provides two calls out of the module: event
 * reporting and login.
 */
package com.lorlator;

import com.lorlator.contract.log.monitor.IStateRecorder;
import com.lorlator.imp.OnLoginCompletedListener;

import java.util.Map;

/**
 * What the host app hands to LorlaTor.init: its identity, its log channel and its login screen.
 */
public interface OnLorlaTorConfigImp {
    String userAgentString();

    String fromCode();

    String deviceID();

    IStateRecorder iStateRecorder();

    String appVersion();

    boolean isVideoAutoPlay();

    void sendSinaSportsSIMA(String eventType, String atlas, String element, String itemId, String eventLinks,
                            String eventLogTime, Map<String, Object> ext);

    /**
     * The outcome comes back through the listener's loginCompleted or loginFailed.
     */
    void login(OnLoginCompletedListener listener);
}
