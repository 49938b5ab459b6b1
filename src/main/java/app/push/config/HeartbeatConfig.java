package app.push.config;

/**
 * 网络心跳策略配置
 */
public class HeartbeatConfig {

    /**
     * Builder has no setter for timeout, so every built config holds 0.
     */
    public final int timeout;

    /**
     * The small icon of push notifications; 0 or less means the packaged default is used.
     */
    public final int defaultIconId;

    private HeartbeatConfig(Builder builder) {
        this.timeout = builder.timeout;
        this.defaultIconId = builder.defaultIconId;
    }

    public static class Builder {

        private int timeout;

        private int defaultIconId;

        public HeartbeatConfig build() {
            return new HeartbeatConfig(this);
        }
    }
}
