package com.base.ucrop.util;

/**
 * A cubic function allows for the progression to change speed. The speed can increase, decrease, or both.
 */
public final class CubicEasing {

    /**
     * end is the total change, not the target: at time == duration each returns start + end, e.g.
     * start 10, end 5 gives 15. duration must be nonzero.
     */
    public static float easeOut(float time, float start, float end, float duration) {
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    public static float easeIn(float time, float start, float end, float duration) {
        return end * (time /= duration) * time * time + start;
    }

    public static float easeInOut(float time, float start, float end, float duration) {
        if ((time /= duration / 2) < 1) {
            return end / 2 * time * time * time + start;
        }
        return end / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
