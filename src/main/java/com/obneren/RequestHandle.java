/*
 * Gives holders of a built request one question only: whether it has finished.
 */
package com.obneren;

/**
 * RequestBuilder 构建出的请求
 */
public interface RequestHandle {
    boolean isFinished();
}
