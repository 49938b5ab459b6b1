package com.sina.push.exception;

/**
 * <P>
 * Description: 异常基类
 * </p>
 */
public class MPSPException extends Exception {
    /**
     * <P>
     * Description: 序列号
     * </p>
     */
    private static final long serialVersionUID = 5096251402414646296L;

    /**
     * <p>
     * Description: 默认构造方法
     * </p>
     */
    public MPSPException() {
        // Extends Exception directly, not PushException, so a handler catching PushException does
        // not catch this.
        super();
    }

    /**
     * <p>
     * Description: 包装异常的构造方法
     * </p>
     * @param cause 被包装的异常
     */
    public MPSPException(Throwable cause) {
        super(cause);
    }
}
