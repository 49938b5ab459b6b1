/*
 * Checked base exception for app-level failures, built from a message or a cause.
 */
package com.sina.weibo.wcff.exception;

/**
 * appexception
 *
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

	public AppException(Throwable cause) {
		super(cause);
	}
}
