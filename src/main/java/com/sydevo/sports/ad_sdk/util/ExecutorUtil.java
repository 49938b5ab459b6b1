/*
 * Gives one shared pool of three threads, made on first use; synchronized so two threads cannot
 * create two pools.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告监测请求用的线程池
 */
public class ExecutorUtil {
	private static ExecutorService plural;

	public static synchronized ExecutorService getPlural() {
		if (plural == null) {
			plural = Executors.newFixedThreadPool(3);
		}
		return plural;
	}
}
