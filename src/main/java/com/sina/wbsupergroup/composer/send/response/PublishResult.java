/*
 * Common base for publish results: the raw response string plus any send failure; it implements
 * Serializable so results can be serialized.
 */
package com.sina.wbsupergroup.composer.send.response;

import com.sina.wbsupergroup.composer.send.exception.SendException;

import java.io.Serializable;

public abstract class PublishResult implements Serializable {

    /**
     * Raw server response text, kept as received.
     */
    public String response;
    public SendException exception;

    public SendException getException() {
        return exception;
    }

    public void setException(SendException e) {
        this.exception = e;
    }
}
