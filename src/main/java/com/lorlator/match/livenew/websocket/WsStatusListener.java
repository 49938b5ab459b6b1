package com.lorlator.match.livenew.websocket;

import cn.com.galvevio.sports.ws.WsListener;

/**
 * The module's name for the app's websocket listener (open, message, reconnect, closing, closed,
 * failure); WsManager calls it on the main thread.
 */
public interface WsStatusListener extends WsListener {
}
