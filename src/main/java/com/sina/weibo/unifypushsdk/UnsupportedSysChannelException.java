/*
 * A checked exception with no behaviour of its own. Its four constructors pass a message, a cause,
 * both or neither straight to Exception.
 */
package com.sina.weibo.unifypushsdk;

public class UnsupportedSysChannelException extends Exception {
    /**
     * A fixed id keeps the serialized form stable, since Exception is Serializable.
     */
    private static final long serialVersionUID = -1343360202944649928L;

    public UnsupportedSysChannelException() {
        super();
    }

    public UnsupportedSysChannelException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportedSysChannelException(String detailMessage) {
        super(detailMessage);
    }

    public UnsupportedSysChannelException(Throwable cause) {
        super(cause);
    }
}
