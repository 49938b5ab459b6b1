package cn.com.galvevio.sports.match.cheer;

import java.util.Random;

public class RandomUtil {

    /**
     * 在最小值(包含)到最大值(不包含)之间取个随机值.
     * @param from 最小值
     * @param to 最大值
     * @return 随机数
     */
    public static int randomBetween(final int from, final int to) {
        // When from > to, the result is 0, not from.
        if (from > to) {
            return 0;
        } else if (from == to) {
            return from;
        }
        // For example, randomBetween(0, 6) returns 0 to 5.
        return from  +
                        new Random().nextInt(to -  from);
    }
}
