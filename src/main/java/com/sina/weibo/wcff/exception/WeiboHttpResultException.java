/*
 * Checked exception for failed HTTP results, offering the four usual Exception constructor forms.
 */
package com.sina.weibo.wcff.exception;

public class WeiboHttpResultException extends Exception {
	/**
	 * A fixed serial id keeps serialized instances readable across builds of this class.
	 */
	private static final long serialVersionUID = 8586982116035007149L;
	public WeiboHttpResultException() {
		super();
	}

	public WeiboHttpResultException(String detailMessage) {
		super(detailMessage);
	}

	public WeiboHttpResultException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WeiboHttpResultException(Throwable throwable) {
		super(throwable);
	}
}
