/*
 * Interface with one method; completion receives whether the renewal succeeded.
 */
package com.sina.wbsupergroup.expose.api;

/**
 * Told when the host has renewed an outdated authorisation.
 */
public interface AsyncAuthenCallBack {
    void completion(boolean success);
}
