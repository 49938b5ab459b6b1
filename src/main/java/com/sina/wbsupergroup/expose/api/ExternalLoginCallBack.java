/*
 * Interface with a single method taking no arguments and returning nothing.
 */
package com.sina.wbsupergroup.expose.api;

/**
 * Called by the host's login when the user has to register first.
 */
public interface ExternalLoginCallBack {
    void goRegisterPage();
}
