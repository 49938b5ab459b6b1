/*
 * Process-wide eager singleton flag that stays false until setMPS is called.
 */
package app.settings.push;

/**
 * Which push client feeds the app: MPS (the unified push client that MpsPushManager starts) or
 * the older SPNS client. The vendor and SPNS receivers read it to tell whose messages they hand on.
 */
public class MpsConfig {
    public static final MpsConfig INSTANCE = new MpsConfig();

    /**
     * volatile, so a value set on one thread is seen by receivers on other threads without
     * locking.
     */
    private volatile boolean mps = false;

    private MpsConfig() {
    }

    public boolean isMPS() {
        return mps;
    }

    public void setMPS(boolean mps) {
        this.mps = mps;
    }
}
