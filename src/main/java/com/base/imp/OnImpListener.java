/*
 * Declares one abstract method, so a lambda can act as the listener.
 */
package com.base.imp;

/**
 * Result of an asynchronous request: the value, whether it succeeded, and the server's message.
 */
public interface OnImpListener<T> {
    void callback(T result, Code code, String msg);
}
