package com.sina.weibo.unifypushsdk;

/**
 * This exception will be thrown if push is not available for a given system
 * channel.
 * 
 */
public class SysChannelException extends Exception {
    public static final long serialVersionUID = -1343360202944649928L;

    /**
     * SysChannelStrategy throws this form, with no message, for an unsupported system type or a
     * missing vendor channel.
     */
    public SysChannelException() {
    }

    public SysChannelException(String message, Throwable cause) {
        super(message, cause);
    }

    public SysChannelException(String detailMessage) {
        super(detailMessage);
    }

    public SysChannelException(Throwable throwable) {
        super(throwable);
    }
}
