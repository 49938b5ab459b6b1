/*
 * Creates a four-thread fixed pool on the first call and returns the stored pool once it exists.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单例,获取广告线程池
 */
public class AdExecutor {

    public static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
        return executor;
    }

    private static ExecutorService executor;
}
