package com.sina.weibo.player.net;

/**
 * Sends a request of the player SDK and gives the response body.
 */
public interface RequestEngine {
    <T> String doRequest(HttpRequest<T> request) throws NetException;
}
