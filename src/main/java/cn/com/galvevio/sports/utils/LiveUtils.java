/*
 * Returns a pseudo-random int from start up to but not including end, returns start when the
 * bounds are equal, and returns 0 when start exceeds end.
 */
package cn.com.galvevio.sports.utils;

import java.util.Random;

public class LiveUtils {
    public static int getRandom(int start, int end) {
        int random = 0;
        if (start > end) {
            random = 0;
        } else if (start == end) {
            random = start;
        } else {
            // Example: start 3 and end 6 calls nextInt(3), giving 3, 4 or 5; end itself never
            // comes back.
            random = start + new Random().nextInt(end - start);
        }
        return random;
    }
}
