/*
 * Typed wrapper for one value delivered to onPush through getPayload.
 */
package com.sina.push.spns.receiver;

/**
 * An event the SPNS client hands to the app's PushMsgRecvService.
 */
public interface IEvent<T> {
    T getPayload();
}
