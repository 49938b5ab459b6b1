package com.sina.weibo.wcff.account;

/**
 * Event used to notify user login state changed
 */
public class LoginStateChangeEvent {
    /**
     * True for the logged-in state, false otherwise.
     */
    private boolean isLoginIn;
    public LoginStateChangeEvent(boolean isLoginIn) {
        this.isLoginIn = isLoginIn;
    }

    public boolean isLoginIn() {
        return isLoginIn;
    }

}
