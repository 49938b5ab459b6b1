package com.sina.push.exception;

/**
 * <P>
 * Description: 异常基类
 * </p>
 */
public class PushException extends Exception {
    /**
     * <P>
     * Description: 序列号
     * </p>
     */
    private static final long serialVersionUID = 7150272868136781718L;

    /**
     * <p>
     * Description: 默认构造方法
     * </p>
     */
    public PushException() {
        // Checked base of PushApiException and PushParseException. Catching it covers both.
        super();
    }

    /**
     * <p>
     * Description: 带异常描述的构造方法
     * </p>
     * @param exception 异常描述
     */
    public PushException(String exception) {
        super(exception);
    }
}
