package com.sina.weibo.wcff.network.exception;

/**
 * A request that needs a valid user was made without one.
 */
public class UserInvalidException extends Exception {

    public UserInvalidException(String message) {
        super(message);
    }
}
