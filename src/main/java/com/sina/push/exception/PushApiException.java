/*
 * Reports a failed API call, keeping its error code and reason as a key-value pair and folding
 * both into the exception message.
 */
package com.sina.push.exception;

import com.sina.push.response.KeyValuePair;

/**
 * <P>
 * Description: 方法调用异常
 * </p>
 */
public class PushApiException extends PushException {

	private static final long serialVersionUID = -4385856054404960519L;
	
	private KeyValuePair error;
	

	public KeyValuePair getError() {
		return error;
	}

	/**
     * <p>
     * Description: 默认构造方法
     * </p>
     */
    public PushApiException() {
        super();
    }
    
    /**
     * A null error fails at once because its key and value are read. The no-argument constructor
     * leaves getError returning null.
     */
    public PushApiException(KeyValuePair error) {
    	super("Error Code:" + error.getKey() + ",Reason:" + error.getValue());
    	this.error = error;
    }

}
