/*
 * Holds the socket endpoint strings, the message-type markers matched against incoming socket
 * text, and package-private timing and retry values.
 */
package com.lorlator.match.livenew.websocket;

public class OkHttpConstants {

    public static final String WS_TEST_URL = "ws://10.211.21.19:8080/";
    public static final String WS_URL = "ws://live-socket.example/";

    public static final String RAPID_CHAT = "rapid:chat";//直播室聊天室内容
    public static final String RAPID_LIVE = "rapid:live";//直播室的直播消息
    public static final String PARK_NOTICE = "park:notice";
    public static final String BONUS_RWD = "bonus:rwd";

    /**
     * These four are package-private, readable only inside this websocket package.
     */
    static final int TIMEOUT = 2500;
    static final int PING_INTERVAL = 60;
    static final int HEART_INTERVAL = 50;
    static final int RECONNECT_TIMES = 3;
}
