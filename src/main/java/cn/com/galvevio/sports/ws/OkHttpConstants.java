package cn.com.galvevio.sports.ws;

/**
 * Shared connection settings: a public endpoint and request timeout, package-private timeout,
 * interval and retry counts, plus two public string keys.
 */
public class OkHttpConstants {
    public static final String WS_URL = "ws://live.example/";

    static final int TIMEOUT = 2500;
    static final int HEART_INTERVAL = 50;
    static final int RECONNECT_TIMES = 3;
    static final int PING_INTERVAL = 3;

    public static final int REQUEST_TIME_OUT = 2500;
    public static final String RAPID_LIVE = "rapid:live";
    public static final String BONUS_RWD = "bonus:rwd";
}
