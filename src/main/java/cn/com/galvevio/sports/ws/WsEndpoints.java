/*
 * Chooses the WebSocket address once, when the class loads: the test address if the
 * enable_ws_test_url preference is true, otherwise the default address.
 */
package cn.com.galvevio.sports.ws;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.PreferenceUtils;

public class WsEndpoints {
    public static final String url = PreferenceUtils
            .getBoolean2(SportsApp.getAppContext(), "enable_ws_test_url", false) ? "ws://203.0.113.19:8080/" : "ws://ably.sports.example/";
}
