/*
 * Contract for driving one websocket: callers start or stop the connection, read or set its status
 * code, and send text, with sendMessage returning a boolean result.
 */
package com.lorlator.match.livenew.websocket;

/**
 * A websocket connection that WsManager keeps: its status (-1 not connected, 0 connecting,
 * 1 connected, 2 reconnecting), connecting, closing and sending.
 */
public interface IWsManager {
    int getCurrentStatus();

    void setCurrentStatus(int status);

    boolean isWsConnected();

    void startConnect();

    void stopConnect();

    boolean sendMessage(String msg);
}
