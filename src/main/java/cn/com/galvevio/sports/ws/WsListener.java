/*
 * Callbacks that WsClient reports for socket open, close and closing, incoming text, failures and
 * reconnect requests.
 */
package cn.com.galvevio.sports.ws;

import okhttp3.Response;

public interface WsListener {
    void onOpen(Response response);

    void onClosed(int code, String reason);

    void onMessage(String text);

    void onReconnect();

    void onClosing(int code, String reason);

    void onFailure(Throwable t, Response response);
}
