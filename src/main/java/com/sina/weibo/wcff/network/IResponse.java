/*
 * Exposes a finished response's success flag, status code, body text and message.
 */
package com.sina.weibo.wcff.network;

public interface IResponse {public boolean isSuccessful();

    public int getCode();

    public String getString() throws Exception;

    public String getMessage();

}
