package app.push.config;

/**
 * 网络心跳策略配置
 */
public class HeartbeatConfig {

    /**
     * Builder has no setter for timeout, so every built config holds 0.
     */
    public final int timeout;

    private HeartbeatConfig(Builder builder) {
        this.timeout = builder.timeout;
    }

    public static class Builder {

        private int timeout;

        public HeartbeatConfig build() {
            return new HeartbeatConfig(this);
        }
    }
}
