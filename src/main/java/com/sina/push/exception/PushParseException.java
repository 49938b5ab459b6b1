package com.sina.push.exception;

/**
 * <P>
 * Description: 异常解析类
 * </p>
 */
public class PushParseException extends PushException {
	/**
     * <P>
     * Description: 序列号
     * </p>
     */
	private static final long serialVersionUID = 3132128578218204998L;
	
	/**
     * <p>
     * Description: 默认构造方法
     * </p>
     */
	public PushParseException() {
		// Subclass of PushException, so existing PushException handlers also catch parse failures.
		super();
	}
	
	/**
     * <p>
     * Description: 带异常描述的构造方法
     * </p>
     * @param exception 异常描述
     */
    public PushParseException(String exception) {
        super(exception);
    }

}
