/*
 * Rule that decides when a slide gesture triggers the jump: a minimum distance in pixels in a
 * given direction. The public constructor accepts any direction over 150 px; subclasses choose
 * other values through the protected constructor.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 滑动跳转的条件: 按方向滑过的最小距离(像素)
 */
public class BaseSaxSlideCondition {
    /**
     * 任意方向
     */
    public static final int DIRECTION_ANY = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_LEFT = 2;
    /**
     * Pixels, not dp, so the same distance covers less screen on denser displays.
     */
    private static final float DEFAULT_DISTANCE = 150;

    private final float distance;
    private final int direction;

    public BaseSaxSlideCondition() {
        this(DEFAULT_DISTANCE, DIRECTION_ANY);
    }

    protected BaseSaxSlideCondition(float distance, int direction) {
        this.distance = distance;
        this.direction = direction;
    }

    public float getDistance() {
        return distance;
    }

    public int getDirection() {
        return direction;
    }
}
