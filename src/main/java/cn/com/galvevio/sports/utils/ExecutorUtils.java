/*
 * Hands out one lazily created single-thread executor, so tasks submitted through it run one at a
 * time, in submission order.
 */
package cn.com.galvevio.sports.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {

    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

}
