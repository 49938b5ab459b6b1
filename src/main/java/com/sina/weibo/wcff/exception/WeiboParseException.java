/*
 * Parse-failure subtype of WeiboHttpResultException, so any handler for HTTP result errors also
 * catches parsing errors.
 */
package com.sina.weibo.wcff.exception;

public class WeiboParseException extends WeiboHttpResultException {
	/**
	 * Its own fixed serial id, separate from the parent's.
	 */
	private static final long serialVersionUID = 3132128578218204998L;
	public WeiboParseException() {
		super();
	}

	public WeiboParseException(String detailMessage) {
		super(detailMessage);
	}

	public WeiboParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WeiboParseException(Throwable throwable) {
		super(throwable);
	}
}
